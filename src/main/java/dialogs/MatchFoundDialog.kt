/*
 * Shows a full-width dialog saying a match was found, titled by the user's ride role, and on
 * confirmation moves the user to a date. onCreateView logs a view event and inflates the binding,
 * onStart sizes and insets the window, and onViewCreated wires the button and loads the profile to
 * pick the title. The click handler reads a stored redirect time and clamps it. It then either
 * hands the date to a HubFragment found just below the top of the activity's fragment list or
 * restarts HomeActivity with the date as an extra. The binding exists only between onCreateView
 * and onDestroyView.
 */
package dialogs

import dialog.BaseDialogFragment
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import app.analytics2.AnalyticsManager
import app.config.AppSettings
import app.data.models.UserProfile.RideRole
import app.model4.DateValue
import app.ride.UserMeRepository
import app.ui.binding.MatchFoundDialogBinding
import app.util.DateUtils
import app.util.InstanceHolder
import dagger.hilt.android.AndroidEntryPoint
import fr.belsavel.belsavel.app.ui.screens.home.HomeActivity
import fr.belsavel.belsavel.app.ui.screens.hub.hub.HubFragment
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MatchFoundDialog : BaseDialogFragment(), View.OnClickListener {

    companion object {
        /**
         * Takes no arguments; the dialog's content comes from the profile and stored settings at
         * runtime.
         */
        fun newInstance(): MatchFoundDialog = MatchFoundDialog()
    }

    private var binding : MatchFoundDialogBinding? = null
    /**
     * Throws if read while binding is null, that is before onCreateView or after onDestroyView.
     */
    private val requireBinding get() = binding!!

    @Inject lateinit var userMeRepository : UserMeRepository
    @Inject lateinit var analyticsManager: AnalyticsManager
    @Inject lateinit var settingsStore : AppSettings

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, fr.belsavel.belsavel.R.style.BaseDialogFragment)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A tap outside the dialog does not dismiss it, so the confirm button is the way forward.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Logged each time the view is created, so a recreated view, such as after a rotation,
        // logs the event again.
        analyticsManager.trackActionEvent("match_found_dialog_seen")
        binding = MatchFoundDialogBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not hold the destroyed view hierarchy.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // The window exists by onStart. Its width matches the screen, its height wraps the
        // content, and the screen behind is dimmed to half.
        dialog?.window?.let { window ->
            window.attributes?.let { attributes ->
                attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
                attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
                attributes.dimAmount = 0.5f
                attributes.flags = attributes.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            }
        }
        // The transparent inset background leaves a little_margin gap on every side of the
        // full-width window.
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(InsetDrawable(
                ColorDrawable(Color.TRANSPARENT),
                resources.getDimensionPixelSize(fr.belsavel.belsavel.R.dimen.little_margin)
            ))
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding.dialogButton.setOnClickListener(this)
        lifecycleScope.launch {
            // A failed fetch yields null here, which leads to the default title below.
            val profile = userMeRepository.fetchProfile(false).getOrNull()

            val role = profile?.role
            // A missing profile, or any role other than driver or passenger, gets the default
            // title.
            val titleResId = when (role) {
                RideRole.driver -> fr.belsavel.belsavel.R.string.driver_match_found_title
                RideRole.passenger -> fr.belsavel.belsavel.R.string.passenger_match_found_title
                else -> fr.belsavel.belsavel.R.string.default_match_found_title
            }
            requireBinding.titleView.text = getString(titleResId)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            requireBinding.dialogButton.id -> {
                // The dialog is dismissed first, then the click is logged and navigation runs.
                dismiss()
                analyticsManager.trackActionEvent("match_found_dialog_confirm")
                // A stored date before the end of today falls back to now
                var redirectDate = Date(settingsStore.getMatchFoundDialogRedirectTime())
                // For example, a stored time of 0 gives the epoch, which is before the cutoff, so
                // now is used; only a time after the endOfDay result is kept.
                if (redirectDate.before(DateUtils.endOfDay(Date()))) {
                    redirectDate = Date()
                }

                val fragmentManager = activity?.supportFragmentManager
                val fragmentList = fragmentManager?.fragments
                // With no activity the list is null and size becomes 0, which takes the final else
                // branch.
                val size = fragmentList?.size ?: 0

                // When the hub sits right below, update its date instead of relaunching home
                if (size >= 2) {
                    // Index size - 2 is the fragment just before the last one in the list; with
                    // three fragments it reads index 1. The match is made by simple class name
                    // only.
                    val previousFragmentName = fragmentList?.get(size - 2)?.javaClass?.simpleName
                    if (previousFragmentName == HubFragment::class.java.simpleName) {
                        // The date reaches the hub through InstanceHolder's post, and the current
                        // activity stays open.
                        InstanceHolder.getInstance().post(DateValue(redirectDate))
                    } else {
                        val homeActivityIntent = Intent(activity, HomeActivity::class.java).apply {
                            putExtra("extra_date_filter", redirectDate)
                        }
                        activity?.startActivity(homeActivityIntent)
                        // Finishing the current activity keeps it out of the back stack behind the
                        // new HomeActivity.
                        activity?.finish()
                    }
                } else {
                    val homeActivityIntent = Intent(activity, HomeActivity::class.java).apply {
                        putExtra("extra_date_filter", redirectDate)
                    }
                    activity?.startActivity(homeActivityIntent)
                    activity?.finish()
                }
            }
        }
    }
}
