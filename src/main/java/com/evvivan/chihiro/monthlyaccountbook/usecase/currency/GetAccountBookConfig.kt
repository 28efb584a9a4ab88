/*
 * Builds the account-book configuration from the stored currency display name. When no name has
 * been stored, it falls back to the name of the default locale's currency.
 */
package com.evvivan.chihiro.monthlyaccountbook.usecase.currency

import com.evvivan.chihiro.monthlyaccountbook.data.sqldelight.PrefKeyValue
import com.evvivan.chihiro.monthlyaccountbook.data.sqldelight.PreferenceDa
import com.evvivan.chihiro.monthlyaccountbook.domain.AccountBookConfig
import com.evvivan.chihiro.monthlyaccountbook.usecase.UseCase
import java.util.Currency
import java.util.Locale

class GetAccountBookConfig(private val preferenceDa: PreferenceDa) :
    UseCase<GetAccountBookConfig.Req, GetAccountBookConfig.Res>() {
    override fun execute(req: Req): Res {
        // The fallback is localized by the default locale, for example "US Dollar" under en_US.
        // For a locale with no country, Currency.getInstance throws IllegalArgumentException, so
        // the fallback holds only for locales that name a country.
        val currencyDisplayName = preferenceDa.getString(PrefKeyValue.CURRENCY_DISPLAY_NAME)
            ?: Currency.getInstance(Locale.getDefault()).displayName
        return Res(AccountBookConfig(currencyDisplayName))
    }

    class Req : UseCase.Req

    data class Res(val accountBookConfig: AccountBookConfig) : UseCase.Res

}
