/*
 * Builds the app's object graph by hand. Each public function constructs one screen's view model
 * and pulls its use cases, data-access objects and helpers from the private functions below. Those
 * functions build data access on a SQLDelight database that wraps the driver from
 * MonthlyAccountBookDb. Nothing is cached except context, so every call builds fresh instances all
 * the way down, and two view models never share a use case, helper or SnackBarViewModel through
 * this module. Every provider chain eventually reads context, so App.context must be ready before
 * any provider is called.
 */
package com.evvivan.chihiro.monthlyaccountbook.di

import android.content.Context

import com.evvivan.chihiro.monthlyaccountbook.App
import com.evvivan.chihiro.monthlyaccountbook.data.sqldelight.AccountBookDa
import com.evvivan.chihiro.monthlyaccountbook.data.sqldelight.AccountBookRecordDa
import com.evvivan.chihiro.monthlyaccountbook.data.sqldelight.AccountItemDa
import com.evvivan.chihiro.monthlyaccountbook.data.sqldelight.MonthlyAccountBookDb
import com.evvivan.chihiro.monthlyaccountbook.data.sqldelight.PreferenceDa
import com.evvivan.chihiro.monthlyaccountbook.domain.AccountItemType
import com.evvivan.chihiro.monthlyaccountbook.sq.MonthlyAccountBookDatabase
import com.evvivan.chihiro.monthlyaccountbook.ui.about.BackupViewModel
import com.evvivan.chihiro.monthlyaccountbook.ui.about.CsvImportViewModel
import com.evvivan.chihiro.monthlyaccountbook.ui.about.RestoreViewModel
import com.evvivan.chihiro.monthlyaccountbook.ui.accountBook.AccountItemRecordsConverter
import com.evvivan.chihiro.monthlyaccountbook.ui.accountBook.AccountItemRecordsViewModel
import com.evvivan.chihiro.monthlyaccountbook.ui.accountBook.EditAccountBookRecordViewModel
import com.evvivan.chihiro.monthlyaccountbook.ui.accountItem.AccountItemsViewModel
import com.evvivan.chihiro.monthlyaccountbook.ui.accountItem.EditAccountItemViewModel
import com.evvivan.chihiro.monthlyaccountbook.ui.common.ResourcesHelper
import com.evvivan.chihiro.monthlyaccountbook.ui.common.SnackBarViewModel
import com.evvivan.chihiro.monthlyaccountbook.ui.currency.AccountBookConfigViewModel
import com.evvivan.chihiro.monthlyaccountbook.ui.dashboard.DashboardItemsConverter
import com.evvivan.chihiro.monthlyaccountbook.ui.dashboard.DashboardViewModel
import com.evvivan.chihiro.monthlyaccountbook.usecase.accountBook.DeleteAccountBook
import com.evvivan.chihiro.monthlyaccountbook.usecase.accountBook.GetAccountBook
import com.evvivan.chihiro.monthlyaccountbook.usecase.accountBook.GetAccountBooksOrderByRecordTime
import com.evvivan.chihiro.monthlyaccountbook.usecase.accountBook.GetAccountBooksOrderByRecordTimeDesc
import com.evvivan.chihiro.monthlyaccountbook.usecase.accountBook.ImportAccountBookCsv
import com.evvivan.chihiro.monthlyaccountbook.usecase.accountBook.SaveAccountBook
import com.evvivan.chihiro.monthlyaccountbook.usecase.accountItem.DeleteAccountItem
import com.evvivan.chihiro.monthlyaccountbook.usecase.accountItem.GetAccountItem
import com.evvivan.chihiro.monthlyaccountbook.usecase.accountItem.GetAccountItems
import com.evvivan.chihiro.monthlyaccountbook.usecase.accountItem.ImportAccountItemCsv
import com.evvivan.chihiro.monthlyaccountbook.usecase.accountItem.SaveAccountItem
import com.evvivan.chihiro.monthlyaccountbook.usecase.backup.Backup
import com.evvivan.chihiro.monthlyaccountbook.usecase.backup.Restore
import com.evvivan.chihiro.monthlyaccountbook.usecase.currency.GetAccountBookConfig
import com.evvivan.chihiro.monthlyaccountbook.usecase.currency.SaveAccountBookConfig
import com.squareup.sqldelight.EnumColumnAdapter
import com.squareup.sqldelight.android.AndroidSqliteDriver

import velsalio.AccountItemTable

/**
 * As a Kotlin object this is one process-wide instance; its only state is context, so once context
 * is available the providers can be called in any order.
 */
object DiModule {

    /**
     * The value App.context holds at first access is cached for the life of the process, and later
     * changes to App.context are not seen here.
     */
    val context: Context by lazy { App.context }

    /*
     * Presentation
     */

    fun providesDashboardViewModel(): DashboardViewModel =
        DashboardViewModel(providesGetAccountBooks(), providesDashboardItemsConverter())

    /**
     * The converter and res each receive their own ResourcesHelper, and both wrap the same cached
     * context.
     */
    fun providesAccountItemRecordsViewModel(): AccountItemRecordsViewModel =
        AccountItemRecordsViewModel(
            getAccountBooks = providesGetAccountBooksOrderByRecordTimeDesc(),
            getAccountBookConfig = providesGetAccountBookConfig(),
            converter = providesAccountItemRecordsConverter(),
            res = providesResourcesHelper()
        )

    /**
     * accountBookId is forwarded as given, null included, and this module attaches no meaning to
     * it. The SnackBarViewModel here is a new instance that no other screen built by this module
     * shares.
     */
    fun providesEditAccountBookRecordViewModel(accountBookId: Long?): EditAccountBookRecordViewModel =
        EditAccountBookRecordViewModel(
            accountBookId,
            getAccountBook = providesGetAccountBook(),
            deleteAccountBook = providesDeleteAccountBook(),
            saveAccountBook = providesSaveAccountBook(),
            getAccountBookConfig = providesGetAccountBookConfig(),
            res = providesResourcesHelper(),
            snackBarViewModel = providesSnackBarViewModel()
        )


    fun providesAccountItemsViewModel(): AccountItemsViewModel =
        AccountItemsViewModel(getAccountItems = providesGetAccountItems())


    /**
     * Builds the item editor and forwards accountItemId as given, null included. Get, save and
     * delete each receive a separate AccountItemDa, and so each receives a separate database
     * wrapper.
     */
    fun providesEditAccountViewModel(accountItemId: Long?): EditAccountItemViewModel =
        EditAccountItemViewModel(
            accountItemId = accountItemId,
            resourcesHelper = providesResourcesHelper(),
            getAccountItem = providesGetAccountItem(),
            saveAccountItem = providesSaveAccountItem(),
            deleteAccountItem = providesDeleteAccountItem(),
            snackBarViewModel = providesSnackBarViewModel(),
        )


    /**
     * Reading and saving the config go through two separate PreferenceDa instances, one inside
     * each use case.
     */
    fun providesAccountBookConfigViewModel(): AccountBookConfigViewModel =
        AccountBookConfigViewModel(
            getAccountBookConfig = providesGetAccountBookConfig(),
            res = providesResourcesHelper(),
            saveAccountBookConfig = providesSaveAccountBookConfig(),
            snackBarViewModel = providesSnackBarViewModel()
        )

    /**
     * Backup is constructed with no data-access dependency here, and only the view model receives
     * context.
     */
    fun providesBackupViewModel(): BackupViewModel =
        BackupViewModel(context, Backup())

    /**
     * Like backup, Restore gets no dependencies here; context and a fresh ResourcesHelper go to
     * the view model.
     */
    fun providesRestoreViewModel(): RestoreViewModel =
        RestoreViewModel(context, Restore(), providesResourcesHelper())

    /**
     * The item importer and the book importer are built independently, so each holds its own
     * AccountItemDa.
     */
    fun providesCsvImportViewModel(): CsvImportViewModel = CsvImportViewModel(
        importAccountItemCsv = providesImportAccountItemCsv(),
        importAccountBookCsv = providesImportAccountBookCsv(),
        res = providesResourcesHelper(),
        snackBarViewModel = providesSnackBarViewModel()
    )

    /*
     * UseCases
     */

    private fun providesGetAccountBooks(): GetAccountBooksOrderByRecordTime =
        GetAccountBooksOrderByRecordTime(providesAccountBookDa())

    /**
     * The records screen gets this descending variant, while the dashboard gets the ascending
     * GetAccountBooksOrderByRecordTime. Each of them reads through its own AccountBookDa.
     */
    private fun providesGetAccountBooksOrderByRecordTimeDesc(): GetAccountBooksOrderByRecordTimeDesc =
        GetAccountBooksOrderByRecordTimeDesc(providesAccountBookDa())

    private fun providesGetAccountItems(): GetAccountItems =
        GetAccountItems(providesAccountItemDa())

    private fun providesGetAccountItem(): GetAccountItem =
        GetAccountItem(providesAccountItemDa())

    private fun providesSaveAccountItem(): SaveAccountItem =
        SaveAccountItem(providesAccountItemDa())

    private fun providesDeleteAccountItem(): DeleteAccountItem =
        DeleteAccountItem(providesAccountItemDa())

    /**
     * Returns a new SnackBarViewModel on each call, so each view model that asks for one gets its
     * own.
     */
    private fun providesSnackBarViewModel(): SnackBarViewModel = SnackBarViewModel()

    /**
     * Loading a book needs both book and item data access, and the two Da objects come from
     * separate providesDb calls.
     */
    private fun providesGetAccountBook(): GetAccountBook =
        GetAccountBook(
            accountBookDa = providesAccountBookDa(), accountItemDa = providesAccountItemDa()
        )

    private fun providesDeleteAccountBook(): DeleteAccountBook =
        DeleteAccountBook(accountBookDa = providesAccountBookDa())

    private fun providesSaveAccountBook(): SaveAccountBook =
        SaveAccountBook(providesAccountBookDa())

    private fun providesGetAccountBookConfig(): GetAccountBookConfig =
        GetAccountBookConfig(providesPreferenceDa())

    private fun providesSaveAccountBookConfig(): SaveAccountBookConfig =
        SaveAccountBookConfig(providesPreferenceDa())

    /**
     * CSV book import also gets item data access, each part built from its own providesDb call.
     */
    private fun providesImportAccountBookCsv() = ImportAccountBookCsv(
        accountBookDa = providesAccountBookDa(), accountItemDa = providesAccountItemDa()
    )

    private fun providesImportAccountItemCsv() = ImportAccountItemCsv(
        accountItemDa = providesAccountItemDa()
    )

    /*
     * DataAccess
     */

    private fun providesDriver(): AndroidSqliteDriver = MonthlyAccountBookDb.getInstance(context)

    /**
     * Each call wraps the driver in a new MonthlyAccountBookDatabase. AccountItemTable's type
     * column goes through EnumColumnAdapter, which stores an AccountItemType by its enum name and
     * reads it back by name. Renaming or removing a constant therefore breaks rows that are
     * already saved.
     */
    private fun providesDb(): MonthlyAccountBookDatabase =
        MonthlyAccountBookDatabase(
            driver = providesDriver(),
            AccountItemTableAdapter = AccountItemTable.Adapter(
                typeAdapter = EnumColumnAdapter<AccountItemType>()
            )
        )

    /**
     * Calls providesDb twice, once for accountBookQueries and once inside providesAccountRecordDa.
     * The book queries and the record queries therefore come from two database wrappers over
     * whatever driver getInstance returns.
     */
    private fun providesAccountBookDa(): AccountBookDa =
        AccountBookDa(
            accountBookQueries = providesDb().accountBookQueries,
            accountRecordDa = providesAccountRecordDa()
        )

    private fun providesAccountRecordDa(): AccountBookRecordDa =
        AccountBookRecordDa(
            accountBookRecordQueries = providesDb().accountBookRecordQueries,
        )

    private fun providesAccountItemDa(): AccountItemDa =
        AccountItemDa(
            providesDb().accountItemQueries
        )

    /**
     * Config use cases read and write only through preferenceQueries.
     */
    private fun providesPreferenceDa(): PreferenceDa =
        PreferenceDa(preferenceQueries = providesDb().preferenceQueries)

    /*
     * Helper
     */

    private fun providesResourcesHelper(): ResourcesHelper =
        ResourcesHelper(context = context)

    /**
     * Each converter gets its own ResourcesHelper, built on the shared context.
     */
    private fun providesAccountItemRecordsConverter(): AccountItemRecordsConverter =
        AccountItemRecordsConverter(providesResourcesHelper())

    private fun providesDashboardItemsConverter(): DashboardItemsConverter =
        DashboardItemsConverter(providesResourcesHelper())
}
