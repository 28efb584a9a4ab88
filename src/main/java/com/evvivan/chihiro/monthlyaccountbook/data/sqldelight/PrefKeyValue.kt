/*
 * Lists stored preferences, each with its database key and value type.
 */
package com.evvivan.chihiro.monthlyaccountbook.data.sqldelight

enum class PrefKeyValue(val key: String, val prefType: PrefType) {

    /**
     * 通貨表記
     */
    CURRENCY_DISPLAY_NAME(
        key = "currencyDisplayName",
        prefType = PrefType.STRING
    )
}
