package com.evvivan.chihiro.monthlyaccountbook.data.sqldelight

/**
 * Preference のキー名に紐づく値の型
 */
enum class PrefType(val type: Int) {
    /**
     * Int
     */
    INT(1),

    /**
     * Long
     */
    LONG(2),

    /**
     * Short
     */
    SHORT(3),

    /**
     * Float
     */
    FLOAT(4),

    /**
     * Double
     */
    DOUBLE(5),

    /**
     * String
     */
    STRING(6),

    /**
     * ByteArray
     */
    BYTE_ARRAY(7)
}
