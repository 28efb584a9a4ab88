/*
 * Holds one dated snapshot of asset and liability records and derives its totals from them. The
 * totals are computed properties, recalculated on every read rather than stored.
 */
package com.evvivan.chihiro.monthlyaccountbook.domain

import com.evvivan.chihiro.monthlyaccountbook.common.yymmddTime

import java.math.BigDecimal
import java.util.Date

/**
 * recordTime defaults to yymmddTime of the current Date at construction, so two books built at
 * different moments can differ.
 */
data class AccountBook(
    val id: Long? = null,
    val assetRecords: List<AccountBookRecord> = emptyList(),
    val liabilityRecords: List<AccountBookRecord> = emptyList(),
    val recordTime: Long = Date().yymmddTime,
) {
    val recordDate: Date
        get() = Date(recordTime)

    /**
     * Sums record over assetRecords starting from 0, so an empty list gives 0.
     */
    val totalAssets: BigDecimal
        get() {
            var records = BigDecimal.valueOf(0)
            assetRecords.forEach { records = records.add(it.record) }
            return records
        }

    val totalLiability: BigDecimal
        get() {
            var record = BigDecimal.valueOf(0)
            liabilityRecords.forEach { record = record.add(it.record) }
            return record
        }

    /**
     * For example, assets of 100 and 50 against one liability of 30 give 150 - 30 = 120; with no
     * liabilities, netAsset equals totalAssets.
     */
    val netAsset: BigDecimal
        get() = totalAssets - totalLiability
}
