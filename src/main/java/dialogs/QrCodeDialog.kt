/*
 * Builds the whole view in code: a vertical layout with a QR bitmap of the match id, then an
 * optional pickup-time text and an optional logo loaded by Picasso. newInstance packs the three
 * values into the arguments bundle and onCreateDialog reads them back from there.
 */
package dialogs

import android.app.Dialog
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.util.DateUtils
import app.util.ImageUtils
import app.util.PaymentValidator
import com.squareup.picasso.Picasso
import fr.belsavel.belsavel.R
import java.util.Date

/**
 * Shows the match's QR code, which the ticket checker reads as its barcode, with the pickup time and,
 * when there is one, the partner's logo.
 */
class QrCodeDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val args = requireArguments()
        val size = PaymentValidator.dpToPx(context, 220)
        val layout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // If newInstance stored a null match id, getString returns null and createQrCode receives
        // it as is.
        layout.addView(ImageView(context).apply { setImageBitmap(ImageUtils.createQrCode(args.getString(EXTRA_MATCH_ID), size)) })
        // newInstance writes no key for a null pickupTime; without this check getLong would return
        // 0 and show the epoch's time.
        if (args.containsKey(EXTRA_PICKUP_TIME)) {
            layout.addView(TextView(context).apply { text = DateUtils.formatTime(context, Date(args.getLong(EXTRA_PICKUP_TIME))) })
        }
        // A null, empty or blank URL adds no logo view at all.
        args.getString(EXTRA_LOGO_URL)?.takeIf { it.isNotBlank() }?.let { url ->
            layout.addView(ImageView(context).also { Picasso.get().load(url).into(it) })
        }
        // The button only dismisses; the dialog reports nothing back to its caller.
        return AlertDialog.Builder(context)
            .setView(layout)
            .setPositiveButton(R.string.accept) { dialog, _ -> dialog.dismiss() }
            .create()
    }

    companion object {
        private const val EXTRA_MATCH_ID = "extra_match_id"
        private const val EXTRA_PICKUP_TIME = "extra_pickup_time"
        private const val EXTRA_LOGO_URL = "extra_logo_url"

        fun newInstance(matchId: String?, pickupTime: Long?, logoUrl: String?): QrCodeDialog =
            QrCodeDialog().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_MATCH_ID, matchId)
                    pickupTime?.let { putLong(EXTRA_PICKUP_TIME, it) }
                    putString(EXTRA_LOGO_URL, logoUrl)
                }
            }
    }
}
