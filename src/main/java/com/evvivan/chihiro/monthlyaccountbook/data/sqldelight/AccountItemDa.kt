/*
 * Loads and saves the items that records are filed under, turning each table row into an
 * AccountItem. Saving chooses update when the item has an id and insert when it does not. The list
 * form wraps every write in one transaction.
 */
package com.evvivan.chihiro.monthlyaccountbook.data.sqldelight

import com.evvivan.chihiro.monthlyaccountbook.domain.AccountItem
import com.evvivan.chihiro.monthlyaccountbook.domain.AccountItemType
import velsalio.AccountItemQueries
import velsalio.AccountItemTable

/**
 * 家計簿の記録に使う項目に関するデータへアクセスするクラス
 */
class AccountItemDa(
    private val accountItemQueries: AccountItemQueries,
) {
    fun load(id: Long): AccountItem? {
        // An id with no row, such as a deleted item's, gives null.
        return accountItemQueries.selectById(id).executeAsOneOrNull()?.let { convert(it) }
    }

    fun load(): List<AccountItem> {
        return accountItemQueries.select().executeAsList().map { convert(it) }
    }

    fun upsert(accountItem: AccountItem) {
        // Unlike the list form, a single item is written without an enclosing transaction.
        if (accountItem.id != null) {
            update(accountItem)
        } else {
            insert(accountItem)
        }
    }

    fun upsert(accountItems: List<AccountItem>) {
        accountItemQueries.transaction {
            accountItems.forEach {
                if (it.id != null) {
                    update(it)
                } else {
                    insert(it)
                }
            }
        }
    }

    private fun insert(accountItem: AccountItem) {
        // The database assigns the id, and it is not returned here, so a caller must reload to
        // learn it.
        accountItemQueries.insert(accountItem.title, accountItem.type)
    }

    private fun update(accountItem: AccountItem) {
        accountItem.id?.let {
            accountItemQueries.update(
                title = accountItem.title,
                type = accountItem.type,
                id = it
            )
        }
    }

    private fun convert(accountItemTable: AccountItemTable): AccountItem {
        return AccountItem(
            id = accountItemTable.id,
            title = accountItemTable.title,
            type = accountItemTable.type ?: AccountItemType.ASSETS
        )
    }

    fun delete(id: Long) {
        accountItemQueries.delete(id)
    }
}
