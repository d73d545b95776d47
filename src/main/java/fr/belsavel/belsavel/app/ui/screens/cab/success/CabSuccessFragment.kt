/*
 * Displays a cab confirmation and runs its primary action. newInstance stores the confirmation in
 * the arguments under the same key the activity reads, and onViewCreated reads it back and fills
 * the card, body and button. onClick logs an analytics event, then opens a web view, dials a
 * number or finishes the activity, depending on the contact type.
 */
package fr.belsavel.belsavel.app.ui.screens.cab.success

import dagger.hilt.android.AndroidEntryPoint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import app.ui.base.ScreenFragment
import app.ui.binding.CardScrollBinding
import fr.belsavel.belsavel.R
import app.model.SupportContact as CabConfirmBean
import fr.belsavel.belsavel.app.ui.screens.others.webview.WebViewActivity
import org.json.JSONObject
import app.util.ExternalAppLauncher

@AndroidEntryPoint
class CabSuccessFragment : Hilt_CabSuccessFragment(), View.OnClickListener {

    private var _binding: CardScrollBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Assigned in onViewCreated from the arguments; reading it before then throws.
     */
    private lateinit var cabConfirmBean: CabConfirmBean

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = CardScrollBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.primaryButton.setOnClickListener(this)

        val args = arguments
        if (args != null) {
            // The cast throws if the arguments lack the parcelable, so the fragment is expected to
            // be created through newInstance.
            cabConfirmBean = BundleCompat.getParcelable(args, "extra_cab_confirm", CabConfirmBean::class.java) as CabConfirmBean
            bindCabConfirm()
        }
    }

    private fun bindCabConfirm() {
        // Label card
        if (!cabConfirmBean.label.isNullOrEmpty()) {
            binding.cardView.visibility = View.VISIBLE
            binding.confirmationText.text = cabConfirmBean.label
        } else {
            binding.cardView.visibility = View.GONE
        }

        // Description
        binding.body.text = cabConfirmBean.email

        // Address
        binding.primaryButton.text = cabConfirmBean.address
    }

    override fun onClick(view: View) {
        when (view.id) {
            binding.primaryButton.id -> {
                // The contact type goes in as action_type, so every branch below is logged under
                // the one event name.
                val eventProperties = JSONObject()
                eventProperties.put("action_type", cabConfirmBean.type)
                analyticsManager.trackActionEvent("cab_action_start", eventProperties)
                // A url opens WebViewActivity with the cab screen title, and a phone number dials
                // through the host activity, which is skipped if the fragment is detached. Any
                // other type just closes the screen.
                when (cabConfirmBean.type) {
                    CabConfirmBean.ContactType.url -> {
                        val intent = Intent(activity, WebViewActivity::class.java)
                        intent.putExtra("title", getString(R.string.screen_title_cab))
                        intent.putExtra("url", cabConfirmBean.url)
                        startActivity(intent)
                    }
                    CabConfirmBean.ContactType.phone -> {
                        activity?.let { ExternalAppLauncher.dial(it, cabConfirmBean.phone) }
                    }
                    else -> activity?.finish()
                }
            }
        }
    }

    companion object {
        fun newInstance(cabConfirmBean: CabConfirmBean): CabSuccessFragment {
            val fragment = CabSuccessFragment()

            val bundle = Bundle()
            bundle.putParcelable("extra_cab_confirm", cabConfirmBean)
            fragment.arguments = bundle

            return fragment
        }
    }
}
