package app.analytics2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.WindowManager
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.data.models.UserProfile
import app.util.PaymentValidator
import app.util.Logger
import app.util.ScaleSquareTransform
import app.util.ScaleWidthTransform
import app.util.UxCamManager
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import fr.belsavel.belsavel.R
import java.io.IOException
import java.net.URL
import java.net.URLConnection

/**
 * Loading images utils
 */
class ImageManager(
    private val context: Context,
    private val recordSessionUtils: UxCamManager
) {

    /**
     * These are shared across all instances and overwritten by every constructor call in init. The
     * loaders below read whichever values were set last.
     */
    companion object {
        private var defaultPlaceholder: Drawable? = null
        private var femalePlaceholder: Drawable? = null
        private var malePlaceholder: Drawable? = null
        private var fallbackPlaceholder: Drawable? = null

        /**
         * Convert bitmap to circle bitmap
         * @param bitmap The bitmap to convert to circle.
         * @return Circle bitmap.
         */
        fun cropToCircle(bitmap: Bitmap): Bitmap {
            val output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(output)

            val color = -0x10000
            val paint = Paint()
            val rect = Rect(0, 0, bitmap.getWidth(), bitmap.getHeight())
            val rectF = RectF(rect)

            paint.setAntiAlias(true)
            canvas.drawARGB(0, 0, 0, 0)
            paint.setColor(color)
            canvas.drawOval(rectF, paint)

            // SRC_IN keeps the bitmap's pixels only where the oval was painted, leaving the
            // corners transparent. The oval's own colour never shows.
            paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC_IN))
            canvas.drawBitmap(bitmap, rect, rect, paint)

            bitmap.recycle()

            return output
        }
    }

    /**
     * Picasso rejects an empty path but accepts null, which loads nothing and shows any
     * placeholder, so empty strings are mapped to null.
     */
    private fun createRequest(url: String?): RequestCreator {
        return Picasso.get().load(url?.takeIf { it.isNotEmpty() })
    }

    /**
     * Load generic image
     * @param url  The url to load.
     * @param view The view for load.
     */
    fun loadImage(url: String?, view: ImageView?) {
        createRequest(url).into(view)
    }

    fun loadWithFallback(url: String?, imageView: ImageView) {
        recordSessionUtils.occludeView(imageView)
        // If the placeholder is null, no load is started and the view keeps whatever it showed.
        fallbackPlaceholder?.let { placeholder ->
            createRequest(url).placeholder(placeholder).into(imageView)
        }
    }

    fun loadWithHorizontalMargin(url: String?, view: ImageView?, marginDp: Int) {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        // Screen width minus the margin on both sides. For example, 1080 px wide with marginDp 16
        // gives 1048.
        val marginPx = size.x - (marginDp * 2)
        createRequest(url).transform(ScaleWidthTransform(marginPx)).into(view)
    }

    /**
     * Load circle image
     * @param url  The image url.
     * @param view The view for load.
     */
    fun loadCircleImage(url: String?, view: ImageView?) {
        createRequest(url).fit().centerCrop().into(view)
    }

    /**
     * Load user avatar
     * @param url       The image url.
     * @param imageView The view for load.
     * @param gender    The gender is used to obtain the placeholder.
     */
    fun loadUserAvatar(url: String?, imageView: ImageView, gender: UserProfile.Gender?) {
        recordSessionUtils.occludeView(imageView)

        val placeholder = when (gender) {
            UserProfile.Gender.female -> femalePlaceholder
            UserProfile.Gender.male -> malePlaceholder
            else -> defaultPlaceholder
        }

        // As with the fallback, a null placeholder means the avatar is never requested.
        placeholder?.let { drawable ->
            createRequest(url).placeholder(drawable).into(imageView)
        }
    }

    /**
     * Load square thumbnail
     * @param context The context for load.
     * @param url     The image url.
     * @param view    The view for load.
     */
    fun loadThumbnail(context: Context, url: String?, view: ImageView?) {

        val step2Margin = context.getResources().getDimensionPixelSize(R.dimen.step_2_margin)

        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)

        // A quarter of the screen width, using integer division, minus step_2_margin. For example,
        // 1080 / 4 = 270, and with a 24 px margin the square side is 246.
        val marginPx = (size.x / 4) - step2Margin

        createRequest(url).transform(ScaleSquareTransform(marginPx)).into(view)
    }

    /**
     * Cancel image load
     * @param url The url of image
     */
    fun cancelImage(url: String?) {
        createRequest(url).fetch()
    }

    /**
     * Get bitmap from url
     * @param url  The image url.
     * @param size The image size.
     * @return The bitmap.
     */
    fun getBitmapFromUrl(url: String?, size: Int): Bitmap? {
        // Opens a connection on the calling thread. On Android's main thread that raises
        // NetworkOnMainThreadException, which is not caught here. A null or malformed url throws
        // MalformedURLException, an IOException, so the method returns null, as it does for an
        // undecodable stream.
        try {
            val url = URL(url)
            val options = BitmapFactory.Options()
            options.outHeight = PaymentValidator.dpToPx(context, size)
            options.outWidth = PaymentValidator.dpToPx(context, size)
            val connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as URLConnection
            val bitmap = connection.getInputStream().use { input -> BitmapFactory.decodeStream(input) } ?: return null
            // size is in dp, so the result is a square of dpToPx(size) pixels. cropToCircle
            // recycles only this scaled copy, not the decoded original.
            val scaledBitmap = Bitmap.createScaledBitmap(bitmap, PaymentValidator.dpToPx(context, size), PaymentValidator.dpToPx(context, size), true)
            return cropToCircle(scaledBitmap)
        } catch (e: IOException) {
            Logger.instance.logError("Tamed",
                    "ImageManager.getBitmapFromUrl", e)
            return null
        }

    }

    init {
        defaultPlaceholder = ContextCompat.getDrawable(context, R.drawable.placeholder_profile)
        femalePlaceholder = ContextCompat.getDrawable(context, R.drawable.placeholder_profile_woman)
        malePlaceholder = ContextCompat.getDrawable(context, R.drawable.placeholder_profile_man)
        fallbackPlaceholder = ContextCompat.getDrawable(context, R.drawable.placeholder_profile_fallback)
    }
}
