/*
 * Stores the configuration's currency display name under the currency preference key. A later
 * GetAccountBookConfig then returns this name in place of the locale-based fallback.
 */
package com.evvivan.chihiro.monthlyaccountbook.usecase.currency

import com.evvivan.chihiro.monthlyaccountbook.data.sqldelight.PrefKeyValue
import com.evvivan.chihiro.monthlyaccountbook.data.sqldelight.PreferenceDa
import com.evvivan.chihiro.monthlyaccountbook.domain.AccountBookConfig
import com.evvivan.chihiro.monthlyaccountbook.usecase.UseCase

class SaveAccountBookConfig(private val preferenceDa: PreferenceDa) :
    UseCase<SaveAccountBookConfig.Req, SaveAccountBookConfig.Res>() {
    override fun execute(req: Req): Res {
        // The value comes first and the key second, the reverse of the order some stores use.
        preferenceDa.setString(req.accountBookConfig.currencyDisplayName, PrefKeyValue.CURRENCY_DISPLAY_NAME)
        return Res()
    }

    data class Req(val accountBookConfig: AccountBookConfig) : UseCase.Req

    /**
     * Carries no data, because completion is the only result.
     */
    class Res : UseCase.Res

}
