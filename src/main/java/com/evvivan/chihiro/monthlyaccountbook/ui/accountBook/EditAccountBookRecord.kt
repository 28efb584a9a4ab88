/*
 * Holds an account item with its record text; id defaults to null.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.accountBook

import com.evvivan.chihiro.monthlyaccountbook.domain.AccountItem

data class EditAccountBookRecord(
    val id: Long? = null,
    val accountItem: AccountItem,
    val record: String
)
