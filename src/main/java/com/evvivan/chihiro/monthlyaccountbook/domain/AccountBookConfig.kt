/*
 * Carries the account book's currency display name as one immutable value.
 */
package com.evvivan.chihiro.monthlyaccountbook.domain

data class AccountBookConfig(
    val currencyDisplayName: String
)
