/*
 * Holds what the dashboard screen shows: chart items, selected year, year choices and callbacks.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.dashboard

data class DashboardArgs(
    val dashboardItems: List<DashboardItem>,
    val year: String,
    val years: List<String>,
    val toEditAccountBookRecord: () -> Unit,
    val setYear: (String) -> Unit,
)
