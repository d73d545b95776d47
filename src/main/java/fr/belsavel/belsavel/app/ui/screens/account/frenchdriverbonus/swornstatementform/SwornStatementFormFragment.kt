/*
 * Collects an address for a sworn statement, runs an electronic signing flow in a separate
 * activity and reacts to its outcome. onCreate registers the result launcher. onViewCreated binds
 * the views, creates a UniversignViewModel scoped to this fragment, subscribes to it and loads the
 * user, whose name and surname are prefilled and locked. A submit click or the debug menu item
 * sends an address to startSigning. Each signUrl the view model emits launches UniversignActivity,
 * and its success outcome leads to verifyTransaction while a refusal shows a dialog. onDataLoaded
 * finally closes the host activity.
 */
package fr.belsavel.belsavel.app.ui.screens.account.frenchdriverbonus.swornstatementform

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.MultiFieldFormBinding
import dagger.hilt.android.AndroidEntryPoint
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.others.webview.signature.UniversignActivity
import signing.ui.UniversignViewModel
import app.util.DialogStyler

@AndroidEntryPoint
class SwornStatementFormFragment : Hilt_SwornStatementFormFragment(),
    View.OnClickListener,
    MenuProvider {


    companion object {
        fun createInstance(): SwornStatementFormFragment =
            SwornStatementFormFragment()
    }

    /**
     * Non-null only between onCreateView and onDestroyView; using requireBinding outside that
     * window throws a NullPointerException.
     */
    private var binding: MultiFieldFormBinding? = null
    private val requireBinding get() = binding!!

    private lateinit var swornStatementFormViewModel: UniversignViewModel
    private lateinit var webViewActivityLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Result launchers must be registered before the fragment is started, so this is done in
        // onCreate and not when signing begins.
        webViewActivityLauncher = registerOutcomeLauncher()
    }

    private fun registerOutcomeLauncher(): ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                val activityFragment: FragmentActivity? = activity
                // The result can arrive after the fragment has been detached, and the host
                // activity is needed as the dialog's context.
                if (activityFragment != null) {
                    // Reads the outcome string extra from the returned intent; a missing extra or
                    // any value other than success or refusal does nothing.
                    when (activityResult.data?.extras?.getString("outcome")) {
                        "success" -> {
                            analyticsManager.trackActionEvent(
                                actionName = "sworn_statement_signature_flow_done"
                            )
                            swornStatementFormViewModel.verifyTransaction()
                        }

                        "refusal" -> {
                            val dialog = AlertDialog.Builder(activityFragment)
                            dialog.setTitle(R.string.signature_fail_title)
                            dialog.setMessage(R.string.signature_fail_content)
                                .setPositiveButton(R.string.ok) { di, _ -> di.dismiss() }
                            val alertDialog: AlertDialog = dialog.create()
                            alertDialog.show()
                            DialogStyler.styleDialog(activityFragment, alertDialog)
                        }
                    }
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = MultiFieldFormBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding.submitButton.setOnClickListener(this)
        val menuHost: MenuHost = requireActivity() as MenuHost
        // Binding the provider to viewLifecycleOwner removes it when the view is destroyed, and it
        // only takes part while the lifecycle is RESUMED.
        menuHost.addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
        // The same instance is kept in the base class's baseViewModel field and cast back here for
        // the typed calls below.
        baseViewModel = ViewModelProvider(this).get(UniversignViewModel::class.java)
        swornStatementFormViewModel = baseViewModel as UniversignViewModel
        observeViewModel()
        observeFormFields()
        observeSignatureUrl()
        // Runs after the observers are attached; the loaded user reaches observeFormFields through
        // userLiveData.
        swornStatementFormViewModel.loadUser()
    }

    private fun observeSignatureUrl() {
        swornStatementFormViewModel.signUrl.observe(viewLifecycleOwner) { docSignUrl ->
            analyticsManager.trackActionEvent(actionName = "sworn_statement_signature_flow_start")

            // Adds the redirect address as the only query parameter with '?', leaving docSignUrl
            // itself unchanged.
            val signUrlWithRedirectionUri =
                "$docSignUrl?redirect_url=https://app.example/redirect_uri_document_cee"

            val targetIntent = Intent(activity, UniversignActivity::class.java)
            targetIntent.putExtra("url", signUrlWithRedirectionUri)
            // Each emitted URL launches the signing activity once, and its result comes back to
            // the callback in registerOutcomeLauncher.
            webViewActivityLauncher.launch(targetIntent)
        }
    }

    private fun observeFormFields() {
        swornStatementFormViewModel.userLiveData.observe(viewLifecycleOwner) { user ->
            requireBinding.run {
                thirdField.apply {
                    setText(user.name)
                    // Name and surname come from the loaded user and are disabled, so they can't
                    // be edited on this form.
                    setEnable(false)
                }
                fourthField.apply {
                    setText(user.surname)
                    setEnable(false)
                }
            }
        }
    }

    override fun onDataLoaded() {
        super.onDataLoaded()
        // After the base handling, closes the hosting activity and ends the form screen; does
        // nothing if already detached.
        activity?.finish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the fragment keeps no destroyed views.
        binding = null
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Field mapping: firstField is the street line, fifthField the postcode and
            // secondField the city, each sent as typed with no checks here.
            requireBinding.submitButton.id -> swornStatementFormViewModel.startSigning(
                firstLine = requireBinding.firstField.text.toString(),
                postcode = requireBinding.fifthField.text.toString(),
                city = requireBinding.secondField.text.toString()
            )
        }
    }

    /**
     * Adds no items, but selections of items already in the host menu, such as R.id.debug, still
     * reach onMenuItemSelected.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
    }

    // The debug item starts the signing flow with a fixed test address
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean = when (menuItem.itemId) {
        R.id.debug -> {
            swornStatementFormViewModel.startSigning(
                firstLine = "1 rue de l'Exemple",
                postcode = "75009",
                city = "Paris",
                isTest = true
            )
            // True marks the selection as handled, while false lets other providers or the
            // activity handle it.
            true
        }
        else -> false
    }
}
