/*
 * Reads and writes string preferences keyed by PrefKeyValue, ignoring keys of any other PrefType.
 */
package com.evvivan.chihiro.monthlyaccountbook.data.sqldelight

import velsalio.PreferenceQueries

/**
 * Preference に関するデータへアクセスするクラス
 */
class PreferenceDa(
    private val preferenceQueries: PreferenceQueries
) {
    /**
     * 引数のキー名で String 値を取り出す
     * @param prefKeyValue
     */
    fun getString(prefKeyValue: PrefKeyValue): String? {
        // Returns null both for a non-STRING key and for a key with no stored row.
        return if (prefKeyValue.prefType == PrefType.STRING) {
            preferenceQueries
                .selectByKey(prefKeyValue.key)
                .executeAsOneOrNull()
                ?.prefValue
        } else {
            null
        }
    }

    /**
     * 引数のキー名で String 値を設定する
     * @param value
     * @param prefKeyValue Preference 用のキー
     */
    fun setString(value: String?, prefKeyValue: PrefKeyValue) {
        if (prefKeyValue.prefType != PrefType.STRING) return

        // A null value is stored as an empty string, so a later getString returns that empty
        // string, not null.
        preferenceQueries.upsert(key = prefKeyValue.key, value = value ?: "")
    }
}
