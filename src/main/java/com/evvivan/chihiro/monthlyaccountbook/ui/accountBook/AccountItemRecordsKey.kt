/*
 * Maps an index to key(index, items[index]); an out-of-range index throws.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.accountBook

class AccountItemRecordsKey(private val key: ((index: Int, item: Any) -> Any), private val items: List<Any>) : (Int) -> Any {
    override fun invoke(idx: Int): Any = key(idx, items[idx])
}
