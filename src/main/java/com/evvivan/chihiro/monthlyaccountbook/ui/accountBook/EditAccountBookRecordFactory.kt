/*
 * Builds the EditAccountBookRecordArgs bundle for the record-editing screen, either from a live
 * view model or from fixed sample data. The composable variant reads the view model's state flows
 * as Compose state, so the screen recomposes when they change. It passes view-model method
 * references through as callbacks. The no-argument variant fills eight asset and eight liability
 * rows and supplies no-op callbacks.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.accountBook

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import com.evvivan.chihiro.monthlyaccountbook.domain.AccountItem
import kotlinx.coroutines.flow.flowOf
import java.util.Currency
import java.util.Date
import java.util.Locale

object EditAccountBookRecordFactory {

    @Composable
    fun create(
        viewModel: EditAccountBookRecordViewModel,
        toDashboardUi: () -> Unit,
    ): EditAccountBookRecordArgs {
        // Reading value inside composition subscribes it, so each new emission of these three
        // flows triggers recomposition.
        val assetRecords =
            viewModel.assetRecords.collectAsState().value
        val liabilityRecords =
            viewModel.liabilityRecords.collectAsState().value
        val recordDate =
            viewModel.recordDate.collectAsState().value

        // Keyed on Unit, this collector starts once when entering composition and runs until
        // leaving; each event calls toDashboardUi.
        LaunchedEffect(Unit) {
            viewModel.toDashboardUiEvent.collect {
                toDashboardUi()
            }
        }

        // Arguments are positional, so their order must match the EditAccountBookRecordArgs
        // constructor.
        return EditAccountBookRecordArgs(
            assetRecords,
            liabilityRecords,
            recordDate,
            viewModel.currencyText,
            viewModel.showDatePickerEvent,
            viewModel::setAssetRecord,
            viewModel::setLiabilityRecord,
            viewModel::setShowDatePicker,
            viewModel::setRecordDate,
            viewModel::deleteAccountBook,
            viewModel::saveAccountBook,
            toDashboardUi
        )
    }

    // Dummy records and no-op callbacks.
    fun create(): EditAccountBookRecordArgs {
        // Rows are titled title1 to title8 with amount "20"; the date is now, and the picker flow
        // emits true once.
        return EditAccountBookRecordArgs(
            (1..8).map {
                EditAccountBookRecord(
                    null,
                    AccountItem(
                        null,
                        "title$it"
                    ),
                    "20",
                )
            },
            (1..8).map {
                EditAccountBookRecord(
                    null,
                    AccountItem(
                        null,
                        "title$it"
                    ),
                    "20",
                )
            },
            Date(),
            Currency.getInstance(Locale.getDefault()).symbol,
            flowOf(true),
            { _, _ -> },
            { _, _ -> },
            {},
            {},
            {},
            {},
            {},
        )
    }
}
