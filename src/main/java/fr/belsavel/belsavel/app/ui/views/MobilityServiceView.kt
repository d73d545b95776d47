/*
 * Shows one mobility service as a labelled card with a thumbnail and opens the service's url in a
 * web browser on click. imageManager is an injected lateinit field and must be set before bind
 * runs, or bind throws.
 */
package fr.belsavel.belsavel.app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.model3.AddressRecord
import app.ui.binding.LinearLabelBinding
import javax.inject.Inject
import app.analytics2.ImageManager
import app.util.ExternalAppLauncher

class MobilityServiceView constructor(context: Context, attrs: AttributeSet? = null) :
    HiltMobilityServiceViewLayout(context, attrs) {

    @Inject lateinit var imageManager: ImageManager

    private val binding = LinearLabelBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
    }

    fun bind(mobilityServiceBean: AddressRecord) {

        binding.card.preventCornerOverlap = false
        binding.label.text = mobilityServiceBean.name

        imageManager.loadThumbnail(context, mobilityServiceBean.imageUrl, binding.image)

        // The click listener captures the record passed to this call, so a later bind replaces
        // which url opens.
        binding.container.setOnClickListener{ onServiceClicked(mobilityServiceBean, this)}
    }

    private fun onServiceClicked(mobilityServiceBean: AddressRecord, view: MobilityServiceView) {
        ExternalAppLauncher.openWebBrowser(view.context, mobilityServiceBean.url)
    }
}
