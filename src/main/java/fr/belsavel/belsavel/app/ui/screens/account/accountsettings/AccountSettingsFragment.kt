/*
 * Shows four switches bound to the user's account settings and keeps them in step with
 * AccountSettingsViewModel. On view creation the fragment sets itself as the listener of every
 * switch, gets the view model, starts its observers and asks for a profile refresh. A user tap
 * goes from onCheckedChanged to updateSetting. The view model answers through updateResults, which
 * drives an analytics event and a toast, or through toggleEvents, which flips the switch back.
 * Profile data arriving in settings overwrites all four switch states, and every observer is tied
 * to viewLifecycleOwner so none outlives the view.
 */
package fr.belsavel.belsavel.app.ui.screens.account.accountsettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.SettingsScrollBinding
import fr.belsavel.belsavel.R
import org.json.JSONObject
import app.util.ToastStyler

/**
 * Fragment displaying editable account settings.
 */
@AndroidEntryPoint
class AccountSettingsFragment : Hilt_AccountSettingsFragment(), CompoundButton.OnCheckedChangeListener {

    /**
     * Held only while the view exists; onDestroyView clears it so the fragment does not keep the
     * destroyed view hierarchy.
     */
    private var binding: SettingsScrollBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView, so use it
     * only from view-lifecycle callbacks and observers.
     */
    private val requireBinding get() = binding!!
    private lateinit var viewModel: AccountSettingsViewModel

    companion object {
        /**
         * Creates a new [AccountSettingsFragment].
         */
        fun newInstance() = AccountSettingsFragment()
    }

    /**
     * Result of mapping one update: an optional analytics event name and the text resource for the
     * toast.
     */
    private data class UpdateSwitchSuccessfullyBean(
            val event: String?,
            @StringRes val messageRes: Int
    )

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = SettingsScrollBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding.apply {
            // All four switches share this fragment as their listener; onCheckedChanged tells them
            // apart by view id.
            switchThird.setOnCheckedChangeListener(this@AccountSettingsFragment)
            switchFourth.setOnCheckedChangeListener(this@AccountSettingsFragment)
            switchFifth.setOnCheckedChangeListener(this@AccountSettingsFragment)
            switchSecond.setOnCheckedChangeListener(this@AccountSettingsFragment)
        }
        // Kept both in the inherited baseViewModel field and, cast, in the typed viewModel field.
        baseViewModel = ViewModelProvider(this).get(AccountSettingsViewModel::class.java)
        viewModel = baseViewModel as AccountSettingsViewModel

        observeViewModel()
        observeSettings()
        observeUpdateResults()
        observeToggleEvents()

        // Runs on every view creation, so the switches are reloaded each time the view is rebuilt.
        viewModel.refreshSettings()
    }

    private fun observeSettings() {
        viewModel.settings.observe(viewLifecycleOwner) { user ->
            requireBinding.apply {
                // Setting isChecked here fires onCheckedChanged, but the isPressed guard there
                // keeps these programmatic changes from sending updates.
                switchThird.isChecked = user.termsAccepted
                switchFourth.isChecked = user.identityChecked
                switchFifth.isChecked = user.privacyAccepted
                switchSecond.isChecked = user.phoneVerified
            }
        }
    }

    private fun observeUpdateResults() {
        viewModel.updateResults.observe(viewLifecycleOwner) { (type, enabled) ->
            val (trackEvent, message) = when (type) {
                AccountSettingsViewModel.NotificationType.non_profit -> UpdateSwitchSuccessfullyBean(
                        event = null,
                        messageRes = if (enabled) R.string.settings_non_profit_on else R.string.settings_non_profit_off
                )

                AccountSettingsViewModel.NotificationType.recommendation_alert -> UpdateSwitchSuccessfullyBean(
                        messageRes = if (enabled) R.string.settings_recommendation_alerts_enabled else R.string.settings_recommendation_alerts_disabled,
                        event = "update_recommendation_alerts_preference"
                )

                AccountSettingsViewModel.NotificationType.support_alert -> UpdateSwitchSuccessfullyBean(
                        messageRes = if (enabled) R.string.settings_support_alerts_enabled else R.string.settings_support_alerts_disabled,
                        event = "update_support_alerts_preference"
                )

                AccountSettingsViewModel.NotificationType.marketing_alert -> UpdateSwitchSuccessfullyBean(
                        messageRes = if (enabled) R.string.settings_marketing_alerts_enabled else R.string.settings_marketing_alerts_disabled,
                        event = "update_marketing_alerts_preference"
                )
            }
            // Only a non-null event is tracked, so a non_profit change shows a toast but makes no
            // analytics call; the payload records state enabled or disabled and source app.
            trackEvent?.let {
                analyticsManager.trackActionEvent(it, JSONObject().apply { put("state", if (enabled) "enabled" else "disabled")
                    put("source", "app")
                })
            }

            // requireContext throws when the fragment is not attached, so the toast is skipped in
            // that case.
            if (isAdded) {
                val toast = Toast.makeText(requireContext(), getString(message), Toast.LENGTH_LONG)
                ToastStyler.styleToast(toast).show()
            }
        }
    }

    private fun observeToggleEvents() {
        viewModel.toggleEvents.observe(viewLifecycleOwner) { type ->
            val switch = when (type) {
                AccountSettingsViewModel.NotificationType.non_profit -> requireBinding.switchThird
                AccountSettingsViewModel.NotificationType.recommendation_alert -> requireBinding.switchFourth
                AccountSettingsViewModel.NotificationType.support_alert -> requireBinding.switchFifth
                AccountSettingsViewModel.NotificationType.marketing_alert -> requireBinding.switchSecond
            }
            // Detaching the listener keeps this reverting flip from reaching onCheckedChanged;
            // toggle sets the switch back to its state before the failed tap.
            switch.setOnCheckedChangeListener(null)
            switch.toggle()
            switch.setOnCheckedChangeListener(this)
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // isPressed is true only while the user is touching the switch, so only user taps send
        // updates.
        if (buttonView.isPressed) {
            when (buttonView.id) {
                requireBinding.switchThird.id -> viewModel.updateSetting(
                        AccountSettingsViewModel.NotificationType.non_profit,
                        isChecked
                )

                requireBinding.switchFourth.id -> viewModel.updateSetting(
                        AccountSettingsViewModel.NotificationType.recommendation_alert,
                        isChecked
                )

                requireBinding.switchFifth.id -> viewModel.updateSetting(
                        AccountSettingsViewModel.NotificationType.support_alert,
                        isChecked
                )

                requireBinding.switchSecond.id -> viewModel.updateSetting(
                        AccountSettingsViewModel.NotificationType.marketing_alert,
                        isChecked
                )
            }
        }
    }
}
