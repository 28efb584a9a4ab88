/*
 * Calls the use cases directly on the Storage data-access objects, without UI, and reads results
 * back through Storage. It covers a record's whole life (a new book listing each item, save,
 * totals, edit keeping the id, delete), an item renamed and retyped and then deleted together with
 * its amounts in existing books, the currency setting falling back to the default locale's
 * currency until one is saved, and the CSV import rules for repeated titles, unknown items and
 * grouping rows by date. Each test builds its own Storage.
 */
package com.evvivan.chihiro.monthlyaccountbook.usecase

import com.evvivan.chihiro.monthlyaccountbook.FreshStart
import com.evvivan.chihiro.monthlyaccountbook.Storage
import com.evvivan.chihiro.monthlyaccountbook.common.DateConverter
import com.evvivan.chihiro.monthlyaccountbook.domain.AccountBookConfig
import com.evvivan.chihiro.monthlyaccountbook.domain.AccountBookRecord
import com.evvivan.chihiro.monthlyaccountbook.domain.AccountItem
import com.evvivan.chihiro.monthlyaccountbook.domain.AccountItemType
import com.evvivan.chihiro.monthlyaccountbook.usecase.accountBook.DeleteAccountBook
import com.evvivan.chihiro.monthlyaccountbook.usecase.accountBook.GetAccountBook
import com.evvivan.chihiro.monthlyaccountbook.usecase.accountBook.SaveAccountBook
import com.evvivan.chihiro.monthlyaccountbook.usecase.accountItem.DeleteAccountItem
import com.evvivan.chihiro.monthlyaccountbook.usecase.accountItem.GetAccountItem
import com.evvivan.chihiro.monthlyaccountbook.usecase.accountItem.SaveAccountItem
import com.evvivan.chihiro.monthlyaccountbook.usecase.currency.GetAccountBookConfig
import com.evvivan.chihiro.monthlyaccountbook.usecase.currency.SaveAccountBookConfig
import java.math.BigDecimal
import java.util.Currency
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StorageTest {
    @get:Rule
    val fresh = FreshStart()

    private fun date(text: String) = DateConverter.convert(text)

    /**
     * Keyed by title, so two records for one title would keep only the last; toPlainString writes
     * 100 rather than an exponent form such as 1E+2.
     */
    private fun List<AccountBookRecord>.amounts() = associate { it.accountItem.title to it.record.toPlainString() }

    @Test
    fun monthlyRecordIsSavedReadEditedAndDeleted() {
        val storage = Storage()
        storage.importItems("Cash,ASSETS", "Bank,ASSETS", "Loan,LIABILITIES")
        val getAccountBook = GetAccountBook(storage.accountBookDa, storage.accountItemDa)
        val saveAccountBook = SaveAccountBook(storage.accountBookDa)

        // A new book lists every item at zero, assets and liabilities apart.
        val new = getAccountBook(GetAccountBook.Req(null))
        // Within each type the items come in import order, Cash before Bank.
        assertEquals(listOf("Cash", "Bank"), new.assetRecords.map { it.accountItem.title })
        assertEquals(listOf("Loan"), new.liabilityRecords.map { it.accountItem.title })
        // A null id saves a new book, whose id is then read back below.
        saveAccountBook(SaveAccountBook.Req(
            null,
            new.assetRecords.map { it.copy(record = if (it.accountItem.title == "Cash") "100" else "50.5") },
            new.liabilityRecords.map { it.copy(record = "200") },
            date("2024/01/31")
        ))

        val saved = storage.books().single()
        assertEquals(date("2024/01/31"), saved.recordTime)
        assertEquals(mapOf("Cash" to "100", "Bank" to "50.5"), saved.assetRecords.amounts())
        assertEquals(mapOf("Loan" to "200"), saved.liabilityRecords.amounts())
        // 150.5 is Cash 100 plus Bank 50.5.
        assertEquals(BigDecimal("150.5"), saved.totalAssets)
        // Net asset is assets minus liabilities: 150.5 - 200 = -49.5.
        assertEquals(BigDecimal("-49.5"), saved.netAsset)

        // Editing keeps the book's id and rewrites its date and amounts.
        val edit = getAccountBook(GetAccountBook.Req(saved.id))
        saveAccountBook(SaveAccountBook.Req(
            saved.id,
            edit.assetRecords.map { it.copy(record = "70") },
            edit.liabilityRecords,
            date("2024/02/29")
        ))
        val edited = storage.books().single()
        assertEquals(saved.id, edited.id)
        assertEquals(date("2024/02/29"), edited.recordTime)
        // Every asset was set to 70 in the edit, so both read 70; liabilities were passed through
        // unchanged.
        assertEquals(mapOf("Cash" to "70", "Bank" to "70"), edited.assetRecords.amounts())

        // The id is non-null because the book was read back from storage.
        DeleteAccountBook(storage.accountBookDa)(DeleteAccountBook.Req(saved.id!!))
        assertEquals(emptyList<Any>(), storage.books())
        // A book asked for by the id of a deleted one comes back new and unsaved.
        assertEquals(null, getAccountBook(GetAccountBook.Req(saved.id)).accountBook.id)
    }

    @Test
    fun accountItemIsSavedRenamedAndDeletedWithItsRecords() {
        val storage = Storage()
        val saveAccountItem = SaveAccountItem(storage.accountItemDa)
        // No id and no type are given, so this creates an item with AccountItem's default type.
        saveAccountItem(SaveAccountItem.Req(AccountItem(title = "Wallet")))
        val id = storage.items().single().id!!

        // Reusing the id updates the item, changing both its title and its type.
        saveAccountItem(SaveAccountItem.Req(AccountItem(id, "Card", AccountItemType.LIABILITIES)))
        assertEquals(AccountItem(id, "Card", AccountItemType.LIABILITIES),
            GetAccountItem(storage.accountItemDa)(GetAccountItem.Req(id)).accountItem)

        storage.importItems("Cash,ASSETS")
        // Card is now a liability, so its row lands in the liabilities of the 2024/01/31 book,
        // beside Cash's asset row.
        storage.importRecords("Card,30,2024/01/31", "Cash,10,2024/01/31")
        DeleteAccountItem(storage.accountItemDa)(DeleteAccountItem.Req(id))
        assertEquals(listOf("Cash"), storage.items().map { it.title })
        assertEquals(null, storage.accountItemDa.load(id))
        val book = storage.books().single()
        // Deleting Card removes its amount from the book, leaving no liabilities, while the book
        // and Cash's amount stay.
        assertEquals(emptyList<Any>(), book.liabilityRecords)
        assertEquals(mapOf("Cash" to "10"), book.assetRecords.amounts())
    }

    @Test
    fun currencySettingFallsBackToTheLocaleUntilSaved() {
        val preferenceDa = Storage().preferenceDa
        val getConfig = GetAccountBookConfig(preferenceDa)
        // With nothing saved, the display name of the default locale's currency is returned.
        assertEquals(Currency.getInstance(Locale.getDefault()).displayName,
            getConfig(GetAccountBookConfig.Req()).accountBookConfig.currencyDisplayName)

        // Any text is accepted as the value; here a symbol is saved and then returned as is.
        SaveAccountBookConfig(preferenceDa)(SaveAccountBookConfig.Req(AccountBookConfig("€")))
        assertEquals("€", getConfig(GetAccountBookConfig.Req()).accountBookConfig.currencyDisplayName)
    }

    @Test
    fun csvImportAddsNewItemsAndOneBookPerDate() {
        val storage = Storage()
        storage.importItems("Cash,ASSETS", "Loan,LIABILITIES")
        // Titles already there are skipped.
        storage.importItems("Cash,LIABILITIES", "Bank,ASSETS")
        assertEquals(
            listOf("Cash" to AccountItemType.ASSETS, "Loan" to AccountItemType.LIABILITIES, "Bank" to AccountItemType.ASSETS),
            storage.items().map { it.title to it.type }
        )

        // Rows of unknown items add no record.
        storage.importRecords("Cash,100,2024/01/31", "Loan,40,2024/01/31", "Unknown,5,2024/01/31", "Cash,120.5,2024/02/29")
        val books = storage.books()
        // Two distinct dates give two books, listed here oldest first.
        assertEquals(listOf(date("2024/01/31"), date("2024/02/29")), books.map { it.recordTime })
        // January's Cash and Loan rows join one book; the Unknown row adds nothing to it.
        assertEquals(mapOf("Cash" to "100"), books[0].assetRecords.amounts())
        assertEquals(mapOf("Loan" to "40"), books[0].liabilityRecords.amounts())
        assertEquals(mapOf("Cash" to "120.5"), books[1].assetRecords.amounts())
    }
}
