/*
 * Gathers fixed string keys in one object so every caller shares one spelling; each is a const
 * val, so it is inlined at compile time and can be used in annotations and when branches.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui

object RootScreenDest {

    const val DASHBOARD = "dashboard"

    const val BACKUP = "backup"
    const val RESTORE = "restore"
    const val CSV_IMPORT = "csvImport"
    const val TERM_OF_SERVICE = "termOfService"
    const val PRIVACY_POLICY = "privacyPolicy"

    const val ACCOUNT_BOOK_ID = "accountBookId"
    const val ACCOUNT_BOOK_CONFIG = "AccountBookConfig"
    const val ACCOUNT_BOOK_RECORD = "accountBookRecord"
    const val EDIT_ACCOUNT_BOOK_RECORD = "editAccountBookRecord"

    const val ACCOUNT_ITEM_ID = "accountItemId"
    const val ACCOUNT_ITEMS = "accountItems"
    const val EDIT_ACCOUNT_ITEM = "editAccountItem"
}
