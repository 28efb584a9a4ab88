/*
 * Holds one singleton Exception object, NoTag, nested inside a sealed class.
 */
package com.evvivan.chihiro.monthlyaccountbook.usecase

sealed class AppException {
    object NoTag: Exception()
}
