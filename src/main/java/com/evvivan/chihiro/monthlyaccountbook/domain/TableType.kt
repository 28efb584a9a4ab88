/*
 * Each constant pairs a kind of table with the string resource that names it.
 */
package com.evvivan.chihiro.monthlyaccountbook.domain

import com.evvivan.chihiro.monthlyaccountbook.R

/**
 * テーブル識別子
 */
enum class TableType(val resString: Int) {
    ACCOUNT_BOOK_RECORD(R.string.account_book_record),
    ACCOUNT_ITEM(R.string.account_item)
}
