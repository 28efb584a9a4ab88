/*
 * Lists the two steps of the restore dialog: picking a backup, then restoring it.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.about

enum class RestoreDialogState { SELECT_BACKUP, RESTORE }
