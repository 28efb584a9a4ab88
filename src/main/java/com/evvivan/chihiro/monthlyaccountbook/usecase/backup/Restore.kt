package com.evvivan.chihiro.monthlyaccountbook.usecase.backup

import com.evvivan.chihiro.monthlyaccountbook.data.sqldelight.MonthlyAccountBookDb
import com.evvivan.chihiro.monthlyaccountbook.usecase.UseCase
import com.evvivan.chihiro.photomemocamera.usecase.backup.ZipManager
import java.io.File
import java.util.zip.ZipInputStream

class Restore : UseCase<Restore.Req, Restore.Res>() {
    override fun execute(req: Req): Res {
        // Stays false when no entry name contains the database file name, leaving the current
        // database untouched.
        var isSuccess = false
        // Any extracted entry whose name contains the database file name replaces the current database
        ZipManager.unzip(req.zip).forEach { (name, file) ->
            if (name.contains(MonthlyAccountBookDb.DB_NAME)) {
                // If several entries match, each overwrites the previous, so the last one wins.
                file.copyTo(File(req.databasePath), overwrite = true)
                isSuccess = true
            }
            // The extracted copy is no longer needed once read.
            file.delete()
        }
        return Res(isSuccess = isSuccess)
    }

    data class Req(
        val databasePath: String,
        val zip: ZipInputStream
    ) : UseCase.Req

    data class Res(
        val isSuccess: Boolean
    ) : UseCase.Res

}
