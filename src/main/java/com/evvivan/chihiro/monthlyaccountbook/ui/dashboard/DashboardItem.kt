/*
 * Pairs an account item with its chart points for one trend line.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.dashboard

import com.evvivan.chihiro.monthlyaccountbook.domain.AccountItem
import com.github.mikephil.charting.data.Entry

data class DashboardItem(val entries: List<Entry>, val account: AccountItem)
