package app.util

import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.provider.OpenableColumns
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import java.io.File
import java.io.FileNotFoundException
import java.util.Hashtable
import kotlin.math.roundToInt

object ImageUtils {

    // Callers reach it as ImageUtils.instance as well.
    val instance: ImageUtils get() = this

    /**
     * Decodes only the header (inJustDecodeBounds), so no pixel memory is allocated. Returns
     * (height, width) in that order; with a null path nothing is decoded and both keep their
     * initial values.
     */
    private fun readImageSize(uri: Uri): Pair<Int, Int> {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        uri.path?.let {
            BitmapFactory.decodeFile(File(it).absolutePath, options)
        }
        return Pair(options.outHeight, options.outWidth)
    }

    /**
     * Convert size in dp to size in px.
     */
    fun dpToPx(dp: Int, context: Context): Int {
        // Rounds to nearest: 7 dp at density 1.5 is 10.5, which becomes 11 px.
        return (dp * context.resources.displayMetrics.density).roundToInt()
    }

    /**
     * Text to QR Code bitmap converter.
     */
    @Throws(WriterException::class)
    fun createQrCode(content: String?, size: Int): Bitmap {
        // Get QR code
        val qrCodeWriter = QRCodeWriter()

        val hints = Hashtable<EncodeHintType, Any>()
        hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H

        val bitMatrix =
            qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, size, size, hints)

        // The bitmap's dimensions come from the matrix, not from size.
        val width = bitMatrix.width
        val height = bitMatrix.height

        // Start to create bitmap from bitmatrix
        val pixels = IntArray(width * height)
        for (row in 0 until height) {

            // Row-major layout: with width 200, row 3 column 5 lands at index 605, which matches
            // the stride given to setPixels.
            val offset = row * width

            for (column in 0 until width) {
                pixels[offset + column] = if (bitMatrix.get(column, row)) Color.BLACK else Color.WHITE
            }
        }

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)

        return bitmap
    }

    /**
     * Formats the given image size into a readable format.
     */
    fun formatImageSize(uri: Uri): String {
        val imageSize: Pair<Int, Int> = readImageSize(uri)
        // Height comes first, so a 300-tall, 400-wide image reads "300x400".
        return imageSize.first.toString() + "x" + imageSize.second.toString()
    }

    /**
     * Makes magic to get file length as accurately as possible.
     */
    fun getFileLength(context: Context?, uri: Uri): Long? {
        val resolver: ContentResolver = context?.getContentResolver() ?: return null

        var result: AssetFileDescriptor? = null
        try {
            // Only FileNotFoundException is caught; any other failure from the resolver reaches
            // the caller.
            result = resolver.openAssetFileDescriptor(uri, "r")
        } catch (e: FileNotFoundException) {
            Logger.logDebug("getFileLength", "FileNotFound : " + uri.path)
        }

        // A known length from an opened descriptor is returned as is. The cursor query runs only when
        // no descriptor could be opened or its length is unknown.
        var size = result?.length
        result?.close()
        if (size != null && size != AssetFileDescriptor.UNKNOWN_LENGTH) {
            return size
        }

        // Only content URIs are queried; any other scheme without a descriptor returns null.
        if (uri.scheme?.startsWith("content") == true) {
            val cursor = resolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)
            // use closes the cursor even if the lookup throws, and it accepts a null cursor.
            cursor.use {
                if (cursor != null) {
                    val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                    if (sizeIndex != -1) {
                        // On an empty cursor getLong throws, and the catch turns that into a null
                        // size.
                        cursor.moveToFirst()
                        size = try {
                            cursor.getLong(sizeIndex)
                        } catch (e: Throwable) {
                            null
                        }
                    }
                }
            }
        }

        return size
    }
}
