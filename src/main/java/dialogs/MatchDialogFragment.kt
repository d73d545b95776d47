/*
 * Shows one match's details in a full-width dialog that closes on its button or an outside tap.
 * newInstance stores the MatchBean in the arguments, onCreate reads it back, onCreateView inflates
 * the binding, and onViewCreated wires the button and calls updateContent to fill the labels.
 * updateContent picks one of two layouts: a vehicle layout when the match carries an avatar, and a
 * driver-text layout when it does not. The binding exists only between onCreateView and
 * onDestroyView, and recordSessionUtils must be injected before onViewCreated runs, because
 * updateContent calls it every time.
 */
package dialogs

import dialog.BaseDialogFragment
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.graphics.toColorInt
import androidx.core.os.BundleCompat
import app.model2.MatchBean
import app.ui.binding.DialogDetailBinding
import app.util.AppResources
import app.util.UxCamManager
import fr.belsavel.belsavel.R
import javax.inject.Inject

class MatchDialogFragment : BaseDialogFragment(), View.OnClickListener {

    /**
     * Every binding!! access assumes a call between onCreateView and onDestroyView. Outside that
     * window this field is null.
     */
    private var binding: DialogDetailBinding? = null
    /**
     * Stays null when newInstance got null. updateContent then finds no avatar and takes the
     * driver-text branch.
     */
    private var match: MatchBean? = null
    /**
     * Declared lateinit, so reading it before injection throws instead of returning null.
     */
    @Inject
    lateinit var recordSessionUtils: UxCamManager

    companion object {

        fun newInstance(match: MatchBean?): MatchDialogFragment {
            val fragment = MatchDialogFragment()

            // A null match attaches no Bundle at all, so arguments stays null and onCreate leaves
            // match unset.
            match?.run {
                val args = Bundle()
                args.putParcelable("extra_match", match)
                fragment.arguments = args
            }

            return fragment
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.DialogTheme)
        // The match comes from the arguments rather than a field set by the caller, so it is read
        // back again when the fragment is recreated.
        arguments?.run {
            match = BundleCompat.getParcelable(this, "extra_match", MatchBean::class.java)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        return super.onCreateDialog(savedInstanceState).apply {
            // A tap outside the dialog dismisses it, so the button is not the only way to close
            // it.
            setCanceledOnTouchOutside(true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DialogDetailBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the inflated views, because the fragment can outlive its view.
        binding = null
    }

    override fun onStart() {
        super.onStart()

        // The window fills the width and wraps its content. FLAG_DIM_BEHIND is OR-ed into the
        // existing flags so that dimAmount 0.5 darkens what lies behind the dialog.
        dialog?.window?.let { window ->

            window.attributes?.let { params ->
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                params.dimAmount = 0.5f
                params.flags = params.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            }

        }

        dialog?.window?.run {

            val colorDrawable = ColorDrawable(Color.TRANSPARENT)
            // The one-argument InsetDrawable insets all four sides by this many pixels, so the
            // transparent background shows the content inset from the screen edges.
            val horizontalMargin = resources.getDimensionPixelSize(R.dimen.margin_horizontal)

            setBackgroundDrawable(
                android.graphics.drawable.InsetDrawable(
                    colorDrawable, horizontalMargin
                )
            )

            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // onClick tells this button apart from other views by id.
        binding!!.dialogButton.setOnClickListener(this)

        updateContent()
    }

    override fun onClick(view: View) {

        if (view.id == binding!!.dialogButton.id) {
           dismiss()
        }
    }

    private fun updateContent() {

        // Keep personal data out of session recordings
        binding!!.titleView.let { view ->
            recordSessionUtils.occludeView(view)
        }

        // Null when either match or its matchWithUserBean is null.
        val licence = match?.run { matchWithUserBean?.subtitle }

        binding!!.titleView.text = getString(R.string.matched_offer_with, licence)

        val avatar = match?.run { matchWithUserBean?.avatar }

        // With an avatar, fourthText shows brand and model, firstText shows the colour-derived
        // name, and the icon follows the colour. secondText or thirdText shows depending on the
        // plate. Without one, only fifthText and a grey icon remain.
        if (avatar != null) {

            binding!!.fifthText.visibility = View.GONE

            // Brand and model are joined with a single space.
            binding!!.fourthText.text = "${avatar.brandName} ${avatar.modelName}"

            // The localized class name is looked up from avatar.color, the same string that tints
            // the icon below.
            val brand = AppResources.getClassLocalizedName(requireContext(), avatar.color)

            binding!!.firstText.text = String.format(getString(R.string.my_vehicle), brand)

            // White vehicles get a dedicated icon instead of a tinted one
            if (avatar.color == "#ffffff") {
                // The check is an exact, case-sensitive string match, so any other spelling of the
                // colour goes to the tinted branch.
                binding!!.iconView.setImageResource(R.drawable.ic_seat_warmer)
                // Clears any tint so the dedicated icon keeps its own colours.
                binding!!.iconView.colorFilter = null
            } else {
                binding!!.iconView.setImageResource(R.drawable.ic_car_base)
                // toColorInt parses the colour string. For example, "#ff0000" tints the base car
                // icon red.
                binding!!.iconView.setColorFilter(avatar.color!!.toColorInt())
            }

            // TextUtils.isEmpty treats null and "" alike, so either one shows thirdText instead of
            // the plate.
            if (!TextUtils.isEmpty(avatar.plate)) {

                binding!!.secondText.text = avatar.plate
                binding!!.secondText.visibility = View.VISIBLE

                binding!!.thirdText.visibility = View.GONE

            } else {
                binding!!.secondText.visibility = View.GONE

                binding!!.thirdText.visibility = View.VISIBLE
            }


        } else {

            // No avatar: every vehicle row is hidden, leaving only the driver text.
            binding!!.fourthText.visibility = View.GONE

            binding!!.firstText.visibility = View.GONE

            binding!!.secondText.visibility = View.GONE

            binding!!.thirdText.visibility = View.GONE

            // The view is occluded before its text is set, so it is covered by the time it holds
            // personal text.
            binding!!.fifthText.let { view ->
                recordSessionUtils.occludeView(view)
            }
            binding!!.fifthText.text = getString(
                R.string.dialog_match_driver,
                match?.run { matchWithUserBean?.subtitle })

            binding!!.fifthText.visibility = View.VISIBLE

            // No colour filter is set in this branch.
            binding!!.iconView.setImageResource(R.drawable.ic_seat_warmer_grey)

        }

    }
}
