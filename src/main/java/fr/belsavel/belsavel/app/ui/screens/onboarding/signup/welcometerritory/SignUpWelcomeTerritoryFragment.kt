/*
 * Shows a partner-branded welcome screen during sign-up, or skips it when the current user has no
 * territory partner. onViewCreated wires the button, calls OnboardingNavigationUtil.navigateNext
 * on first creation only, gets the view model, subscribes to its userMe LiveData and then asks it
 * to fetch the user. When a partner is found, the observer fills the avatar, title, body,
 * background and button tint from the partner's fields, falling back to string and drawable
 * resources. With no partner, or when the button is clicked, navigateOnward starts the resolved
 * next screen and finishes the host activity. The view binding lives only between onCreateView and
 * onDestroyView.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.signup.welcometerritory

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.AndroidEntryPoint
import app.database.DatabaseManager
import app.ui.binding.PrimaryButtonLayoutBinding
import fr.belsavel.belsavel.R
import javax.inject.Inject
import app.analytics2.ImageManager
import app.data.models.UserMeBean
import onboarding.OnboardingNavigationUtil
import app.config.SessionPrefs
import viewmodels.SignUpWelcomeTerritoryViewModel

@AndroidEntryPoint
class SignUpWelcomeTerritoryFragment : Hilt_SignUpWelcomeTerritoryFragment(), OnClickListener {
    @Inject
    lateinit var sessionStore: SessionPrefs

    @Inject
    lateinit var imageManager: ImageManager

    @Inject
    lateinit var dbManager: DatabaseManager


    private var _binding: PrimaryButtonLayoutBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so use it only while the view
     * exists.
     */
    private val binding get() = _binding!!
    private lateinit var signUpWelcomeTerritoryViewModel: SignUpWelcomeTerritoryViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = PrimaryButtonLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to release the
        // destroyed views.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.primaryButton.setOnClickListener(this)
        if (savedInstanceState == null) {
            OnboardingNavigationUtil.navigateNext(
                requireActivity(),
                this,
                dbManager,
                analyticsManager,
                sessionStore,
                SignUpWelcomeTerritoryActivity::class
            )
        }
        baseViewModel =
            ViewModelProvider(this).get(SignUpWelcomeTerritoryViewModel::class.java)
        // The cast relies on baseViewModel having just been set to a
        // SignUpWelcomeTerritoryViewModel on the line above.
        signUpWelcomeTerritoryViewModel = baseViewModel as SignUpWelcomeTerritoryViewModel
        observePartner()
        signUpWelcomeTerritoryViewModel.fetchUserMe()
    }

    private fun observePartner() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, which keeps
        // the binding reads inside the observer valid.
        signUpWelcomeTerritoryViewModel.userMe.observe(viewLifecycleOwner, Observer { userMe: UserMeBean? ->
            val partner = userMe?.findTerritoryContact()?.partner
            if (partner != null) {
                imageManager.loadWithFallback(partner.logoUrl, binding.avatar)
                // A non-empty landingTitle wins; otherwise the title is formatted from a string
                // resource with the partner name and a fixed second argument.
                if (!partner.landingTitle.isNullOrEmpty()) {
                    binding.title.text = partner.landingTitle
                } else {
                    binding.title.text =
                        getString(R.string.signUp_partner_title, partner.name, "Velmora")
                }
                if (!partner.landingDescription.isNullOrEmpty()) {
                    binding.body.text = partner.landingDescription
                } else {
                    binding.body.text =
                        getString(R.string.signUp_partner_body, partner.name, "Velmora")
                }
                // A non-empty landingBackground is loaded remotely; otherwise the bundled
                // territory welcome image is shown.
                if (!partner.landingBackground.isNullOrEmpty()) {
                    imageManager.loadImage(partner.landingBackground, binding.image)
                } else {
                    binding.image.setImageResource(R.drawable.img_bg_territory_welcome)
                }

                // Change the color of the button
                if (partner.iconColor != "#000000") {
                    // Color.parseColor throws IllegalArgumentException if iconColor is not a
                    // parseable color string.
                    val colorInt = Color.parseColor(partner.iconColor)
                    val layerDrawable =
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_button_bg) as? LayerDrawable
                    // This expects ic_button_bg to be a LayerDrawable whose layer 0 is itself a
                    // LayerDrawable with a GradientDrawable at index 1, and that inner layer is
                    // the one recolored.
                    val secondLayer = (layerDrawable?.getDrawable(0) as? LayerDrawable)
                        ?.getDrawable(1) as GradientDrawable
                    secondLayer.setColor(colorInt)
                    binding.primaryButton.background = layerDrawable
                }
            } else {
                // No partner to show: go straight to the next screen
                navigateOnward()
            }
        })
    }

    /**
     * Reached both from the observer when there is no partner and from the button click.
     */
    private fun navigateOnward() {
        val activity = requireActivity()
        startActivity(
            OnboardingNavigationUtil.resolveNextScreen(
                activity,
                dbManager,
                analyticsManager,
                sessionStore,
                SignUpWelcomeTerritoryActivity::class
            )
        )
        // Finishing the host activity removes this welcome step from the back stack once the next
        // screen starts.
        this.activity?.finish()
    }

    override fun onClick(view: View) {
        if (view.id == binding.primaryButton.id) {
            // The click is logged before leaving the screen.
            analyticsManager.trackActionEvent("signup_welcome_territory_clicked")
            navigateOnward()
        }
    }

    companion object {
        /**
         * Takes no arguments, so the fragment gets its data only through the view model.
         */
        fun create(): SignUpWelcomeTerritoryFragment {
            return SignUpWelcomeTerritoryFragment()
        }
    }
}
