/*
 * Keeps one shared helper, bound to the application context, that moves file data into the app's
 * cache directory and inspects content URIs. Callers get it through getInstance. Content-URI
 * copies and HTTP downloads use the same 1024-byte read/write loop into a cache File. Their I/O
 * errors are logged and turned into a null result. getFileProperties reads the display name, MIME
 * type and size from the content resolver and falls back to fixed defaults.
 */
package app.util

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.ProtocolException
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The private constructor means the only way to obtain an instance is getInstance.
 */
class FileCache private constructor(private val context: Context) {

    companion object {
        private lateinit var instance: FileCache
        /**
         * Only the first call's context is kept, converted to the application context. Later calls
         * return that same instance whatever context they pass.
         */
        fun getInstance(context: Context): FileCache {
            if (!this::instance.isInitialized) {
                instance = FileCache(context.applicationContext)
            }
            return instance
        }
    }

    fun getUriForFile2(authority: String, file: File): Uri {
        return FileProvider.getUriForFile(context, authority, file)
    }

    fun getFileProperties(uri: Uri): FileProperties {
        // These defaults come back unchanged when the scheme is not "content", the cursor is null
        // or empty, or a column is absent.
        val fileProperties = FileProperties("temporary_name", "tmp", -1)
        if (uri.scheme == "content") {
            val returnCursor = context.contentResolver.query(uri, null, null, null, null)
            returnCursor?.use {
                if (it.moveToFirst()) {
                    val nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (nameIndex > -1)
                        // Only the last extension is dropped: "report.final.pdf" becomes
                        // "report.final". A name with no dot is kept whole.
                        fileProperties.name = returnCursor.getString(nameIndex).substringBeforeLast(".")

                    val mimeTypeIndex = returnCursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE)
                    if (mimeTypeIndex > -1)
                        // The extension comes from the MIME subtype, not the display name:
                        // "image/png" gives "png", and a type with no slash gives "".
                        fileProperties.extension = returnCursor.getString(mimeTypeIndex).substringAfter("/", "")

                    val sizeIndex: Int = returnCursor.getColumnIndex(OpenableColumns.SIZE)
                    if (sizeIndex > -1) fileProperties.size = returnCursor.getInt(sizeIndex)
                }
            }
        }
        return fileProperties
    }

    /**
     * Any existing content is replaced, and `use` closes the stream even when write throws.
     */
    fun writeBytesToFile(bytes: ByteArray, file: File) {
        FileOutputStream(file).use { fos ->
            fos.write(bytes)
        }
    }

    fun copyUriToTempFile(uri: Uri, filename: String, fileExtension: String): File? {
        try {
            // The name is fixed rather than randomised, so a second copy with the same filename
            // and extension overwrites the first.
            val tmpFile = File(context.cacheDir, "$filename.$fileExtension")
            FileOutputStream(tmpFile).use { fos ->
                val inputStream = context.contentResolver?.openInputStream(uri)

                // If the resolver returns no stream, the loop is skipped and an empty file is
                // still returned.
                inputStream?.use {
                    val buf = ByteArray(1024)
                    var len: Int
                    // read returns -1 at end of stream, which ends the loop. Only the bytes
                    // actually read are written.
                    while (it.read(buf).also { len = it } > 0) {
                        fos.write(buf, 0, len)
                    }
                }
            }

            return tmpFile
        } catch (e: FileNotFoundException) {
            Logger.instance.logError("Tamed", "copyTmpFile", e)
        } catch (e: IOException) {
            Logger.instance.logError("Tamed", "copyTmpFile", e)
        }

        return null
    }

    fun createImageFile(extension: String = "jpg"): File {
        // The timestamp only labels the file. createTempFile adds its own random part, so two
        // calls in the same second still get distinct files.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.FRANCE).format(Date())
        return File.createTempFile("PIC_$timeStamp", ".$extension", context.cacheDir)
    }

    fun downloadToTempFile(path: String, filename: String, fileExtension: String): File? {
        try {
            val endpoint = URL(path)
            val conn = endpoint.openConnection() as HttpURLConnection
            try {
                // HttpURLConnection follows redirects only within the same protocol, so an
                // http-to-https redirect is not followed.
                conn.instanceFollowRedirects = true
                conn.connect()
                // filename must be at least three characters long, or createTempFile throws
                // IllegalArgumentException, which none of the catches below handle.
                val tmpFile = File.createTempFile(filename, ".$fileExtension", context.cacheDir)
                FileOutputStream(tmpFile).use { fos ->
                    val inputStream: InputStream = conn.inputStream
                    inputStream.use {
                        val buf = ByteArray(1024)
                        var len: Int
                        while (it.read(buf).also { len = it } > 0) {
                            fos.write(buf, 0, len)
                        }
                    }
                }
                return tmpFile
            } finally {
                conn.disconnect()
            }
        } catch (e: MalformedURLException) {
            Logger.instance.logError("Tamed", "downloadTmpFile", e)
        } catch (e: ProtocolException) {
            Logger.instance.logError("Tamed", "downloadTmpFile", e)
        } catch (e: IOException) {
            Logger.instance.logError("Tamed", "downloadTmpFile", e)
        }
        return null
    }

    /**
     * Existence is judged only by the resolver returning a cursor. An empty cursor still counts as
     * available.
     */
    fun isUriAvailable(uriString: String?): Boolean {
        val cursor = context.contentResolver.query(Uri.parse(uriString),
            null,
            null,
            null,
            null)
        val fileExist = cursor != null
        cursor?.close()
        return fileExist
    }

    /**
     * The fields are mutable so that getFileProperties can overwrite its defaults one column at a
     * time.
     */
    data class FileProperties(var name: String, var extension: String, var size: Int)

}
