/*
 * Builds the argument bundle for the account item records screen, either from a live view model or
 * as a fixed sample that needs no view model. The composable overload reads the view model's two
 * state flows as current values, so the screen recomposes when the selection changes, and passes
 * everything else through unchanged.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.accountBook

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.evvivan.chihiro.monthlyaccountbook.common.DateConverter
import com.evvivan.chihiro.monthlyaccountbook.domain.AccountItem
import com.evvivan.chihiro.monthlyaccountbook.domain.AccountItemType
import java.math.BigDecimal
import java.util.Calendar

object AccountItemRecordsScreenArgsFactory {
    /**
     * This overload has to be composable because collectAsState only works inside a composition.
     * accountItems and currencyText are plain reads, so changes to them trigger no recomposition.
     */
    @Composable
    fun create(
        viewModel: AccountItemRecordsViewModel,
        toEditAccountBookRecord: (Long) -> Unit,
        openDrawer: () -> Unit,
    ): AccountItemRecordsArgs {
        return AccountItemRecordsArgs(
            accountItemRecords = viewModel.accountItemRecords.collectAsState().value,
            accountItem = viewModel.accountItem.collectAsState().value,
            accountItems = viewModel.accountItems,
            currencyText = viewModel.currencyText,
            setAccountItem = viewModel::setAccountItem,
            toEditAccountBookRecord = toEditAccountBookRecord,
            openDrawer = openDrawer,
        )
    }

    // Sample arguments with 20 consecutive daily records
    fun create(): AccountItemRecordsArgs {
        val calendar = Calendar.getInstance()
        // The day is advanced before each record is built, so day 1 falls tomorrow and day 20
        // falls twenty days ahead.
        val accountItemRecords = (1..20).map { day: Int ->
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            AccountItemRecord(
                accountBookId = day.toLong(),
                value = BigDecimal.valueOf((day * day).toLong()),
                recordDate = DateConverter.convert(calendar.time),
            )
        }
        return AccountItemRecordsArgs(
            accountItemRecords = accountItemRecords,
            accountItem = AccountItem(
                id = null,
                title = "Test".repeat(3),
                type = AccountItemType.ASSETS,
            ),
            accountItems = emptyList(),
            currencyText = "$",
            setAccountItem = {},
            toEditAccountBookRecord = {},
            openDrawer = {},
        )
    }
}
