/*
 * Binds a CSV row's title and type columns by header name and converts it to an AccountItem that
 * has no id yet.
 */
package com.evvivan.chihiro.monthlyaccountbook.domain

import com.opencsv.bean.CsvBindByName

data class AccountItemCsv(
    @CsvBindByName(column = "title", locale = "String", required = true)
    val title: String = "",
    @CsvBindByName(column = "type", locale = "String", required = true)
    val type: String = AccountItemType.ASSETS.name
) {
    /**
     * AccountItemType.valueOf throws IllegalArgumentException unless type exactly matches a
     * constant name such as ASSETS.
     */
    fun toAccountItem(): AccountItem {
        return AccountItem(
            null,
            title,
            AccountItemType.valueOf(type)
        )
    }
}
