/*
 * Bundles the asset and liability record lists, record date, currency text and date-picker flow
 * with the update, save, delete and navigation callbacks into one argument object.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.accountBook

import java.util.Date
import kotlinx.coroutines.flow.Flow

/**
 * Generated equality also compares the Flow and lambda fields, which usually compare by identity,
 * so two instances built with new lambdas are unequal.
 */
data class EditAccountBookRecordArgs(
    val assetRecords: List<EditAccountBookRecord>,
    val liabilityRecords: List<EditAccountBookRecord>,
    val recordDate: Date,
    val currencyText: String,
    val showDatePickerEvent: Flow<Boolean>,
    val setAssetRecord: (selectedIndex: Int, value: String) -> Unit,
    val setLiabilityRecord: (selectedIndex: Int, value: String) -> Unit,
    val setShowDatePicker: (Boolean) -> Unit,
    val setRecordDate: (Date) -> Unit,
    val deleteAccountBook: () -> Unit,
    val saveAccountBook: () -> Unit,
    val toDashboardUi: () -> Unit,
)
