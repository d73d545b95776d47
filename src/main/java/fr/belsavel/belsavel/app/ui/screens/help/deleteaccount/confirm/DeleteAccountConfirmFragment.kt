/*
 * Shows the account-deleted message and one button that restarts the app at StartActivity in a
 * fresh task. The view binding exists from onCreateView to onDestroyView. Within that window,
 * onViewCreated fills the body text and wires the button to onClick, which navigates.
 */
package fr.belsavel.belsavel.app.ui.screens.help.deleteaccount.confirm

import dagger.hilt.android.AndroidEntryPoint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.base.ScreenFragment
import app.ui.binding.ScrollPrimaryButtonBinding
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.onboarding.start.StartActivity

@AndroidEntryPoint
class DeleteAccountConfirmFragment : Hilt_DeleteAccountConfirmFragment(), View.OnClickListener {

    private var binding: ScrollPrimaryButtonBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView. Every use here falls inside that
     * window, because clicks can only come from the live view.
     */
    private val _binding get() = binding!!

    companion object {

        fun newInstance(): DeleteAccountConfirmFragment {
            return DeleteAccountConfirmFragment()
        }
    }

    override fun onClick(view: View) {
        when {
            view.id == _binding.primaryButton.id -> {
                navigateToStart()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ScrollPrimaryButtonBinding.inflate(inflater, parent, false)

        return _binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops the views because the fragment can outlive its view and should not keep references
        // to it.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding.body.text = getString(R.string.delete_account_confirm_text, "Example Rides")
        _binding.primaryButton.setOnClickListener(this)
    }

    private fun navigateToStart() {
        val intent = Intent(activity, StartActivity::class.java)
        // CLEAR_TASK together with NEW_TASK empties the current task, so pressing back from
        // StartActivity cannot return to the deletion screens.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }
}
