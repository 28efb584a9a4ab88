/*
 * One value from one account book, tagged with that book's id and date.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.accountBook

import java.math.BigDecimal

data class AccountItemRecord(val accountBookId: Long, val value: BigDecimal, val recordDate: String)
