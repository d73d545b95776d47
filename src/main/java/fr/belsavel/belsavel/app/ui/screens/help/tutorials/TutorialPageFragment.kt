/*
 * Shows one tutorial page: an image, a title and a body text, chosen by a tutorial screen and a
 * ride role passed in the fragment's arguments. newInstance packs the screen, the role and a debug
 * flag into the arguments bundle. onCreateView inflates the layout binding. onViewCreated builds
 * the table that maps each screen and role to its resources, then calls bindTutorial, which reads
 * the arguments back and fills the views. The binding exists only between onCreateView and
 * onDestroyView, and the table must be built before bindTutorial reads it.
 */
package fr.belsavel.belsavel.app.ui.screens.help.tutorials

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import app.ui.binding.RelativeBodyBinding
import fr.belsavel.belsavel.R
import app.model.ride.RideBean
import app.model.ride.RideBean.RideRole.*
import tutorial.TutorialScreen
import tutorial.TutorialScreen.*
import app.util.Logger

class TutorialPageFragment : Fragment() {

    /**
     * Nullable backing field so the view hierarchy is not kept after onDestroyView; it is set in
     * onCreateView and cleared in onDestroyView.
     */
    private var _binding: RelativeBodyBinding? = null
    /**
     * Throws if read outside that window, so use it only from view lifecycle callbacks.
     */
    private val binding: RelativeBodyBinding get() = _binding!!

    /**
     * Each array holds a drawable resource id at index 0, the title string at index 1 and the body
     * string at index 2. bindTutorial casts by these positions, so any new entry must keep this
     * order and these types. The map is filled in onViewCreated.
     */
    private lateinit var screens: HashMap<TutorialScreen, HashMap<RideBean.RideRole, Array<Any>>>

    /**
     * Does nothing when there are no arguments; otherwise it reads the same keys that newInstance
     * writes.
     */
    private fun bindTutorial() {
        arguments?.let {

            // The screen argument is required: if it is absent, the cast of null fails and the
            // page throws.
            val screen: TutorialScreen =
                BundleCompat.getParcelable(it, "tutorial_screen", TutorialScreen::class.java) as TutorialScreen
            // A missing or null role falls back to driver_or_passenger, so newInstance(add_iban,
            // null) finds the add_iban entry keyed by driver_or_passenger.
            val role: RideBean.RideRole =
                BundleCompat.getParcelable(it, "extra_role", RideBean.RideRole::class.java) ?: driver_or_passenger
            val isDebug = arguments?.getBoolean("is_tutorial_debug", false) ?: false
            // Both lookups must find an entry. For example, newInstance(ticket_checking_start,
            // null) resolves the role to driver_or_passenger, but that screen declares only driver
            // and passenger, so the second !! throws.
            val screenBean = screens[screen]!![role]!!

            binding.image.setBackgroundResource(screenBean[0] as Int)
            binding.title.text = screenBean[1] as String

            if (screenBean[2] != 0)
                binding.secondBody.text = screenBean[2] as String
            else
                binding.secondBody.text = ""

            // Outside debug, firstBody keeps whatever visibility and text the layout gives it. In
            // debug it is shown with the screen and role names, to check which entry was picked.
            if (isDebug) {
                binding.firstBody.visibility = View.VISIBLE
                binding.firstBody.text = java.lang.String.format(
                    "DEBUG : \nscreen : %s\nrole : %s",
                    screen,
                    role
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = RelativeBodyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared here so the fragment does not hold views beyond the view's lifetime.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Built here rather than at construction because getString needs the fragment attached to
        // a context. The table is rebuilt each time the view is created, so the strings follow the
        // current configuration.
        screens = hashMapOf(
            // Ticket checking

            ticket_checking_principle_incentive to hashMapOf(
                driver to arrayOf(
                    R.drawable.i_tuto_safety_bin,
                    getString(R.string.tuto_safe_title),
                    getString(R.string.tuto_safe_ticket_driver)
                ),
                passenger to arrayOf(
                    R.drawable.i_tuto_safety_bin,
                    getString(R.string.tuto_safe_title),
                    getString(R.string.tuto_safe_ticket_passenger)
                )
            ),

            ticket_checking_start to hashMapOf(
                driver to arrayOf(
                    R.drawable.i_tuto_qrcode_driver,
                    getString(R.string.tuto_ticket_checking_start_title),
                    getString(R.string.tuto_ticket_checking_start_driver)
                ),

                passenger to arrayOf(
                    R.drawable.i_tuto_qrcode_driver,
                    getString(R.string.tuto_ticket_checking_start_title),
                    getString(R.string.tuto_ticket_checking_start_driver)
                )
            ),

            ticket_checking_verify to hashMapOf(
                driver to arrayOf(
                    R.drawable.i_tuto_qrcode_scanner_driver,
                    getString(R.string.tuto_ticket_checking_scanner_title),
                    getString(R.string.tuto_ticket_checking_scanner_driver)
                ),

                passenger to arrayOf(
                    R.drawable.i_tuto_qrcode_scanner_passenger,
                    getString(R.string.tuto_ticket_checking_scanner_validated_title),
                    getString(R.string.tuto_ticket_checking_scanner_passenger)
                )
            ),

            ticket_checking_conclusion_incentive to hashMapOf(
                driver to arrayOf(
                    R.drawable.i_tuto_safety_thumbs_up,
                    getString(R.string.tuto_ticket_checking_conclusion_title),
                    getString(R.string.tuto_ticket_checking_conclusion_driver)
                ),

                passenger to arrayOf(
                    R.drawable.i_tuto_safety_thumbs_up,
                    getString(R.string.tuto_ticket_checking_conclusion_title_passenger),
                    getString(R.string.tuto_ticket_checking_conclusion_passenger)
                )
            ),

            // IBAN

            add_iban to hashMapOf(
                driver_or_passenger to arrayOf(
                    R.drawable.i_gradient_iban,
                    getString(R.string.tuto_add_iban_title),
                    getString(R.string.tuto_add_iban_body)
                )
            ),
            add_identity_document to hashMapOf(
                driver_or_passenger to arrayOf(
                    R.drawable.i_gradient_identity_doc,
                    getString(R.string.tuto_add_identity_doc_title),
                    getString(R.string.tuto_add_identity_doc_body)
                )
            ),
            // Payment
            money_pot_payment to hashMapOf(
                driver_or_passenger to arrayOf(
                    R.drawable.i_gradient_money_pot,
                    getString(R.string.tuto_money_pot_payment_title),
                    getString(R.string.tuto_money_pot_payment_body)
                )
            ),
            // Payment option
            payment_option to hashMapOf(
                driver_or_passenger to arrayOf(
                    R.drawable.i_gradient_payment_option,
                    getString(R.string.tuto_payment_option_title),
                    getString(R.string.tuto_payment_option_body, "Li\u2019Nor")
                )
            ),
            payment_credit_card to hashMapOf(
                driver_or_passenger to arrayOf(
                    R.drawable.i_gradient_add_online_payment_card,
                    getString(R.string.tuto_payment_online_card_title),
                    getString(R.string.tuto_payment_online_card_body)
                )
            ),
            payment_wallet_add_money to hashMapOf(
                driver_or_passenger to arrayOf(
                    R.drawable.i_gradient_add_money_wallet,
                    getString(R.string.tuto_payment_wallet_title, "Li\u2019Nor"),
                    getString(R.string.tuto_payment_wallet_body, "Li\u2019Nor")
                )
            ),

            payment_post_carpool to hashMapOf(
                driver_or_passenger to arrayOf(
                    R.drawable.i_gradient_post_book_payment,
                    getString(R.string.tuto_payment_post_title),
                    getString(R.string.tuto_payment_post_body)
                )
            ),

            // Price sharing
            price_sharing to hashMapOf(
                driver_or_passenger to arrayOf(
                    R.drawable.i_gradient_safe_share_car,
                    getString(R.string.tuto_share_a_ride_title),
                    getString(R.string.tuto_share_a_ride_body)
                )
            ),
            // Ecology
            carpool_benefits to hashMapOf(
                driver_or_passenger to arrayOf(
                    R.drawable.i_gradient_earth,
                    getString(R.string.tuto_ecology_title),
                    getString(R.string.tuto_ecology_body)
                )
            ),
            // Social
            no_commission to hashMapOf(
                driver_or_passenger to arrayOf(
                    R.drawable.i_gradient_no_commission,
                    getString(R.string.tuto_social_title),
                    getString(R.string.tuto_social_body)
                )
            )
        )

        /*
        * Checks that each screen declares exactly the roles expected by its tutorial roles,
        * and logs the screens that don't.
        * */
        val screensMissingRoles = screens.entries.filter { it.key.tutorialRoles.roles != it.value.keys }.map { it.key }
        // This only logs. Binding still proceeds afterwards, and a screen that lacks the requested
        // role will still fail at the lookup in bindTutorial.
        if (screensMissingRoles.isNotEmpty()) Logger.logDebug(
            tag = "Linor",
            string = "TutorialPageFragment " + screensMissingRoles.size + " screen(s) are missing roles compare to TutorialsUtils.TUTORIAL_NAME declaration: " + screensMissingRoles
        )

        // Must run after screens is assigned above, since screens is lateinit and bindTutorial
        // reads it.
        bindTutorial()
    }

    /**
     * Create pages through newInstance so that the arguments hold the keys bindTutorial expects.
     */
    companion object Factory {

        /**
         * Create a new instance of the [TutorialPageFragment] for the given screen and role.
         */
        fun newInstance(screen: TutorialScreen, role: RideBean.RideRole?, isTutorialDebug: Boolean = false): TutorialPageFragment {
            val fragment = TutorialPageFragment()
            // The framework keeps fragment arguments across recreation, so after a rotation the
            // page rebinds the same screen and role.
            fragment.arguments = Bundle().apply {
                putParcelable("tutorial_screen", screen)
                // A null role is stored as is and read back later as null, which triggers the
                // driver_or_passenger fallback.
                putParcelable("extra_role", role)
                putBoolean("is_tutorial_debug", isTutorialDebug)
            }
            return fragment
        }
    }
}
