package fr.belsavel.belsavel.app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.callbacks2.DialogListener
import app.ui.binding.ImagePairBinding
import fr.belsavel.belsavel.R

/**
 * View providing an image for the air quality classification (currently
 * 0 to 5) and a right image mini warning.
 */
class AirQualityView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs), View.OnClickListener {

    private val binding: ImagePairBinding
    private var dialogActionListener: DialogListener? = null
    private var airQualityClass: String? = null

    init {
        binding = ImagePairBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
    }

    /**
     * Sets the image best matching the classification provided.
     *
     * @param airQualityClass air quality indicator currently running from 'class_0' to 'class_5' and 'class_unclassified'
     * @param addWarning shows the warning image on the right side
     */
    fun setAirQuality(airQualityClass: String, addWarning: Boolean) {
        // The same listener is attached again on every call; this has no further effect.
        this.airQualityClass = airQualityClass
        binding.leftImage.setOnClickListener(this)

        // applying specific classification or marking unclassified
        when (airQualityClass) {
            "class_0" -> binding.leftImage.setImageResource(R.drawable.ic_air_quality_class_0)
            "class_1" -> binding.leftImage.setImageResource(R.drawable.ic_air_quality_class_1)
            "class_2" -> binding.leftImage.setImageResource(R.drawable.ic_air_quality_class_2)
            "class_3" -> binding.leftImage.setImageResource(R.drawable.ic_air_quality_class_3)
            "class_4" -> binding.leftImage.setImageResource(R.drawable.ic_air_quality_class_4)
            "class_5" -> binding.leftImage.setImageResource(R.drawable.ic_air_quality_class_5)
            "class_unclassified" -> binding.leftImage.setImageResource(R.drawable.ic_air_quality_class_unclassified)
        }

        // adding the warning image on the right side (invisible if not visible)
        binding.rightImage.visibility = if (addWarning) VISIBLE else INVISIBLE
    }

    override fun onClick(v: View?) {
        // retrieving defined id from XML layout
        when (v?.id) {
            // A click on the image is forwarded as onDateConfirmed. It does nothing if no listener
            // is set.
            binding.leftImage.id -> dialogActionListener?.onDateConfirmed()
        }
    }

    /**
     * Sets the listener notified when the air quality image is clicked
     *
     * @param onDialogActionListener performing an air quality action
     */
    fun setOnDialogActionListener(onDialogActionListener: DialogListener) {
        dialogActionListener = onDialogActionListener
    }
}
