/*
 * Packs the database file into a zip archive inside the caller's directory and returns that
 * archive file. The archive name carries a timestamp taken from the current time by the shared
 * formatter.
 */
package com.evvivan.chihiro.monthlyaccountbook.usecase.backup

import com.evvivan.chihiro.monthlyaccountbook.usecase.UseCase
import com.evvivan.chihiro.photomemocamera.usecase.backup.ZipManager
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date

class Backup : UseCase<Backup.Req, Backup.Res>() {
    override fun execute(req: Req): Res {
        val fileName = "MonthlyAccountBookDb_${sdf.format(Date())}.zip"
        val backupFile = File(req.dir, fileName)
        ZipManager.zip(FileOutputStream(backupFile), arrayListOf(req.databasePath))
        return Res(backupFile)
    }

    data class Req(
        val databasePath: String,
        val dir: File
    ) : UseCase.Req

    data class Res(
        val backupFile: File
    ) : UseCase.Res

    /**
     * Uses the default locale and time zone, and yields fourteen digits from year down to second,
     * so names sort in time order.
     */
    private val sdf = SimpleDateFormat("yyyyMMddHHmmss")
}
