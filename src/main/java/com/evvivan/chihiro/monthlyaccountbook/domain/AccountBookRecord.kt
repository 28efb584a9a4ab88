/*
 * Pairs one account item with its BigDecimal amount; id defaults to null.
 */
package com.evvivan.chihiro.monthlyaccountbook.domain

import java.math.BigDecimal

data class AccountBookRecord(
    val id: Long? = null,
    val accountItem: AccountItem,
    val record: BigDecimal,
)
