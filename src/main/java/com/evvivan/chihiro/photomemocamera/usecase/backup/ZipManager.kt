/*
 * Packs files from disk into a zip written to a caller's stream, and unpacks a zip stream into
 * temporary files keyed by bare file name. zip names each entry by its full given path, but unzip
 * keeps only the final path segment.
 */
package com.evvivan.chihiro.photomemocamera.usecase.backup

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.HashMap
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

object ZipManager {

    @Throws(FileNotFoundException::class)
    fun zip(outputStream: OutputStream, filePaths: List<String>) {
        // Closing the zip stream here also closes the caller's output stream.
        ZipOutputStream(outputStream).use { zipStream ->
            filePaths.forEach { filePath ->
                FileInputStream(File(filePath)).use { input ->
                    zipStream.putNextEntry(ZipEntry(filePath))
                    input.copyTo(zipStream, 1024)
                }
            }
        }
    }

    fun unzip(zip: ZipInputStream): Map<String, File> {
        val files = HashMap<String, File>()
        var zipEntry = zip.nextEntry
        while (zipEntry != null) {
            if (!zipEntry.isDirectory) {
                // Example: "photos/a.jpg" becomes key "a.jpg"; entries sharing a final name
                // overwrite earlier map entries.
                val fileName = zipEntry.name.split("/").last()
                // The temp file gets a generated name; only the map key keeps the entry name.
                val createdFile = File.createTempFile(fileName, "")
                FileOutputStream(createdFile).use { fos ->
                    zip.copyTo(fos, 1024)
                }
                files[fileName] = createdFile
            }
            zipEntry = zip.nextEntry
        }

        return files
    }
}
