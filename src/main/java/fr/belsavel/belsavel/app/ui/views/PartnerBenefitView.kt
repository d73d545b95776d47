/*
 * Shows a partner benefit as a card with its name and icon; a click opens a PartnerBenefitDialog,
 * and confirming it starts the screen that matches the benefit type. bind stores the benefit and
 * tint that the click path reads later, and bind is also where the click listener is set. The
 * dialog can therefore open only after bind, when the lateinit benefit is already set.
 */
package fr.belsavel.belsavel.app.ui.views

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import app.model3.PartnerBenefit
import app.ui.binding.LinearCardBinding
import dialogs.PartnerBenefitDialog
import fr.belsavel.belsavel.app.ui.screens.account.norralin.landing.NorraLinLandingActivity
import fr.belsavel.belsavel.app.ui.screens.account.vehicle.vehicleedit.VehicleEditActivity
import app.callbacks2.DialogListener

class PartnerBenefitView(context: Context, val fragmentManager: FragmentManager) : LinearLayout(context){

    val binding : LinearCardBinding = LinearCardBinding.inflateWithParent(LayoutInflater.from(context), this, false)
    private lateinit var partnerBenefitBean: PartnerBenefit

    /**
     * 0 means no tint: bind skips the color filter and the dialog receives 0.
     */
    private var tintColor = 0

    init {
        addView(binding.root)
    }

    fun bind(partnerBenefitBean: PartnerBenefit, tintColor: Int = 0) {
        this.partnerBenefitBean = partnerBenefitBean
        this.tintColor = tintColor

        binding.label.text = partnerBenefitBean.name
        binding.icon.setImageResource(partnerBenefitBean.getIconResId())
        // Tint 0 leaves the icon's existing color filter unchanged.
        if(tintColor != 0)
            binding.icon.setColorFilter(tintColor)

        setOnClickListener{ showBenefitDialog() }
    }

    private fun showBenefitDialog(){
        val dialog = PartnerBenefitDialog.newInstance(partnerBenefitBean, tintColor)
        dialog.setListener(object : DialogListener{
            override fun onConfirm() {
                // Parking opens VehicleEditActivity, transit_pass opens NorraLinLandingActivity,
                // and any other type does nothing on confirm.
                when(partnerBenefitBean.type){
                    PartnerBenefit.BenefitType.parking -> {
                        context.startActivity(Intent(context, VehicleEditActivity::class.java))
                    }
                    PartnerBenefit.BenefitType.transit_pass -> {
                        context.startActivity(Intent(context, NorraLinLandingActivity::class.java))
                    }
                    else -> {}
                }
            }
        })
        dialog.show(fragmentManager, "dialog")

    }
}
