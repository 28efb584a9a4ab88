/*
 * Binds a fixed index so that a text change v calls setRecord(idx, v).
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.accountBook

class RecordValueChangeAction(
    private val setRecord: (Int, String) -> Unit,
    private val idx: Int
) : (String) -> Unit {
    override fun invoke(v: String) {
        setRecord(idx, v)
    }
}
