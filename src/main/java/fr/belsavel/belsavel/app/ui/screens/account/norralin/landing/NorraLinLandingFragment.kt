/*
 * Shows the user's linked transit passes and lets them add, open or remove one. onCreate registers
 * the edit-screen result launcher, and onCreateView and onViewCreated build the binding, attach
 * the menu, obtain the view model, wire every LiveData observer and then request a resource
 * refresh. Each emission of the pass data rebuilds the logo strip, the gradient and one
 * NorraLinView row per pass. Those rows call back into this fragment, which forwards to the view
 * model or starts another screen. Between onResume and onStop the fragment is registered for
 * NorraLinUpdatedEvent, which reloads the passes.
 */
package fr.belsavel.belsavel.app.ui.screens.account.norralin.landing

import com.squareup.otto.Subscribe
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import app.norralin.landing.NorraLinLandingViewModel
import app.norralin.landing.addNorraLinCards
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ScrollDetailBinding
import app.model4.NorraLinUpdatedEvent
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.account.norralin.edit.NorraLinEditActivity
import fr.belsavel.belsavel.app.ui.screens.others.webview.WebViewActivity
import fr.belsavel.belsavel.app.ui.views.NorraLinView
import fr.belsavel.belsavel.app.ui.views.NorraLinView.NorraLinActions
import app.analytics2.ImageManager
import org.json.JSONObject
import app.config.AppSettings
import norralin.NorraLin
import norralin.NorraLinResource
import app.util.DialogStyler
import app.util.InstanceHolder
import javax.inject.Inject

/**
 * Hilt injects the fields below before onCreate returns, so they are usable from onViewCreated
 * onward; the class is also the MenuProvider and the NorraLinActions handler given to each row.
 */
@AndroidEntryPoint
class NorraLinLandingFragment : Hilt_NorraLinLandingFragment(), MenuProvider, NorraLinActions {
    /**
     * Loads each resource's logoUrl into the overlapping logo ImageViews.
     */
    @Inject
    lateinit var imageManager: ImageManager

    /**
     * Its baseUrls[1] is the host of the FAQ page opened by onOpenRequested.
     */
    @Inject
    lateinit var settingsStore: AppSettings

    /**
     * Non-null only from onCreateView to onDestroyView; reading binding outside that window throws
     * a NullPointerException.
     */
    private var _binding: ScrollDetailBinding? = null
    val binding get() = _binding!!

    /**
     * Assigned in onViewCreated, which runs before onResume and before any row or menu callback
     * that uses it.
     */
    private lateinit var norraLinLandingViewModel: NorraLinLandingViewModel

    /**
     * Must be assigned in onCreate, because registerForActivityResult has to be called before the
     * fragment reaches STARTED.
     */
    private lateinit var editNorraLinActivityLauncher: ActivityResultLauncher<Intent>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = ScrollDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The host activity must implement MenuHost or this cast throws; with RESUMED the items
        // show only while resumed, and the provider is removed when the view lifecycle ends.
        val menuHost = requireActivity() as MenuHost
        menuHost.addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)

        binding.body.text = getString(R.string.transit_pass_navigo_description, "Ta\u2019Med")
        // ViewModelProvider(this) scopes the model to this fragment, so it survives configuration
        // changes; the inherited baseViewModel and the typed field refer to the same instance.
        baseViewModel = ViewModelProvider(this).get(NorraLinLandingViewModel::class.java)
        norraLinLandingViewModel = baseViewModel as NorraLinLandingViewModel

        // Observers are wired before refreshResources so the results of that refresh reach them.
        observeNorraLinData()
        observeViewModel()
        observeConnectionStart()
        observeConnectionDone()
        observeConnectionError()
        observeDeletedEvent()
        observeDialogEvents()

        norraLinLandingViewModel.refreshResources()
    }

    /**
     * Observes transit pass availability and updates UI accordingly.
     * Handles layout visibility, gradient colors, and pass previews.
     */
    private fun observeNorraLinData() {
        // Each emission rebuilds the sections from scratch; clearing the footer first keeps pass
        // rows from piling up across emissions.
        norraLinLandingViewModel.norraLinLiveData.observe(viewLifecycleOwner) {
            activity?.invalidateOptionsMenu()
            binding.footer.removeAllViews()

            //Show/hide sections depending on transit pass resources
            if (norraLinLandingViewModel.transitPasses.isEmpty()) {
                binding.bodyLayout.visibility = View.VISIBLE
                binding.actions.visibility = View.GONE
            } else {
                // The branch is chosen by transitPasses, but the logos and the gradient come from
                // norraLinList.
                val resources = norraLinLandingViewModel.norraLinList
                binding.bodyLayout.visibility = View.GONE
                binding.actions.visibility = View.VISIBLE

                //Apply gradient to second Image
                if (resources.size == 1) {
                    // With exactly one resource its color tints the gradient, e.g. "#FF0000" gives
                    // a top of 0x7DFF0000 (alpha 125 of 255) and an opaque red bottom;
                    // Color.parseColor throws on an unparseable string.
                    val firstColor = Color.parseColor((resources.firstOrNull() ?: norraLinLandingViewModel.transitPasses[0]).color)
                    val colors = intArrayOf(ColorUtils.setAlphaComponent(firstColor, 125), firstColor)
                    val gradient = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
                    binding.secondImage.background = gradient
                } else {
                    // Any other count of resources uses the app primary color with the same
                    // half-transparent top.
                    val defaultColor = ContextCompat.getColor(requireContext(), R.color.primaryColor)
                    val colors = intArrayOf(ColorUtils.setAlphaComponent(defaultColor, 125), defaultColor)
                    val gradient = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
                    binding.secondImage.background = gradient
                }

                //Add logos in firstLayout LinearLayout
                binding.firstLayout.removeAllViews()
                // Shows at most the first five logos: with 8 resources, 5 ImageViews are added.
                val list = resources.take(5)
                for (index in list.indices) {
                    val norraLinResource = list[index]
                    val imageView = ImageView(requireContext())
                    imageView.adjustViewBounds = true
                    imageManager.loadImage(norraLinResource.logoUrl, imageView)

                    val layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT
                    )

                    // Every logo after the first gets a negative left margin of _24sdp, so each
                    // one overlaps the one before; with no context the margin is 0 and there is no
                    // overlap.
                    if (index > 0) {
                        val sizeD = context?.resources?.getDimension(R.dimen._24sdp)?.toInt() ?: 0
                        layoutParams.setMargins(-sizeD, 0, 0, 0)
                    }
                    imageView.layoutParams = layoutParams
                    binding.firstLayout.addView(imageView)
                }

                //Add previews (one pass = one row)
                for (norraLinResource in norraLinLandingViewModel.transitPasses) {
                    // One row per transit pass; passing this routes the row's remove, open, retry,
                    // loaded and confirm actions to the overrides below.
                    val view = NorraLinView(requireContext())
                    // The location is null when norraLinLiveData has no value yet.
                    view.bindNorraLin(norraLinLandingViewModel.norraLinLiveData.value?.location, norraLinResource, this)
                    binding.footer.addView(view)
                }
            }
        }
    }

    /**
     * Reloading on each resume refreshes the list after returning from the edit or web screens.
     */
    override fun onResume() {
        super.onResume()
        norraLinLandingViewModel.loadTransitPasses()
        try {
            // An IllegalArgumentException from registration is ignored so that resume still
            // completes.
            InstanceHolder.getInstanceThreadEnforcer().register(this)
        } catch (ignored: IllegalArgumentException) {
        }
    }

    @Subscribe
    fun onNorraLinUpdatedEvent(event: NorraLinUpdatedEvent) {
        // Events can arrive after the fragment has been detached; returning here avoids touching
        // its view model and context then.
        if (!isAdded) return
        // The subscriber may be called off the main thread, so the reload is posted to the UI
        // thread.
        activity?.runOnUiThread {
            norraLinLandingViewModel.loadTransitPasses()
        }
    }

    override fun onStop() {
        try {
            // Pairs with the registration in onResume; an IllegalArgumentException is ignored so
            // that super.onStop still runs.
            InstanceHolder.getInstanceThreadEnforcer().unregister(this)
        } catch (ignored: IllegalArgumentException) {
        }
        super.onStop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        editNorraLinActivityLauncher = registerEditActivityLauncher()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the fragment holds no destroyed views while it stays in the
        // back stack.
        _binding = null
    }

    /**
     * Adds no items; onMenuItemSelected only reacts to item ids inflated elsewhere.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
    }

    /**
     * Known items return true; any other item returns false so other handlers can receive it.
     */
    override fun onMenuItemSelected(menuItem: MenuItem) = when (menuItem.itemId) {
        // Passes the fragment itself to addNorraLinCards.
        R.id.action_faq -> {
            addNorraLinCards(this)
            true
        }

        R.id.action_add_transit_pass -> {
            // The add action only asks the view model to refresh verification; the data flow
            // continues through the observed LiveData.
            norraLinLandingViewModel.refreshVerification()
            true
        }

        else -> {
            false
        }
    }

    override fun onRemoveRequested(norraLinResource: NorraLinResource) {
        // Removal goes through the edit screen; its result comes back to handleEditResult through
        // the launcher.
        val intent = Intent(requireContext(), NorraLinEditActivity::class.java)
        intent.putExtra("extra_transit_pass_resource_bean", norraLinResource)
        editNorraLinActivityLauncher.launch(intent)
    }

    override fun onOpenRequested(norraLinResource: NorraLinResource) {
        // The URL carries the pass id and the user uuid as raw query values, e.g. id "abc" gives
        // transit_pass_uuid=abc; baseUrls needs at least two entries.
        val intent = Intent(requireContext(), WebViewActivity::class.java)
        intent.putExtra("title", getString(R.string.transit_pass_navigo_title))
        // If norraLinLiveData has no value, the string template writes the text "null" as
        // user_uuid.
        intent.putExtra(
            "url",
            "${settingsStore.baseUrls[1]}/transit_pass_faq/?transit_pass_uuid=${norraLinResource.id}&user_uuid=${norraLinLandingViewModel.norraLinLiveData.value?.uuid}"
        )
        startActivity(intent)
    }

    override fun onRetryRequested() {
        // A retry from a row reloads the whole pass list.
        norraLinLandingViewModel.loadTransitPasses()
    }

    override fun onDataLoaded() {
        // Row callbacks below are forwarded unchanged to the view model.
        norraLinLandingViewModel.handleDataLoaded()
    }

    override fun onConfirmed() {
        norraLinLandingViewModel.handleConfirmation()
    }

    /**
     * Registers launcher to receive result from edit screen.
     */
    private fun registerEditActivityLauncher(): ActivityResultLauncher<Intent> {
        // The callback runs once the edit activity finishes, even after the fragment has been
        // recreated, because the launcher was registered during creation.
        return registerForActivityResult(StartActivityForResult()) {
            handleEditResult(it)
        }
    }

    /**
     * Handles the result from NorraLinEditActivity.
     * Triggers verification if both redirect and ID are present.
     */
    private fun handleEditResult(it: ActivityResult) {
        // Each guard returns silently; verifyNorraLin runs only for RESULT_OK with an intent,
        // extras, and both strings present and non-empty. For example, an empty redirect_uri makes
        // no call.
        if (it.resultCode != Activity.RESULT_OK) return
        val result = it.data ?: return
        val extras = result.extras ?: return
        val redirectUri = extras.getString("redirect_uri") ?: return
        val norraLinResourceId = extras.getString("transit_pass_resource_id_extras") ?: return
        if (redirectUri.isEmpty() || norraLinResourceId.isEmpty()) return
        norraLinLandingViewModel.verifyNorraLin(redirectUri, norraLinResourceId)
    }

    /**
     * Shows an information dialog when the transit pass account is already linked.
     */
    private fun observeDialogEvents() {
        // Each emission shows a new dialog naming the first transit pass; if there is none, the
        // name is formatted as "null".
        norraLinLandingViewModel.linkedAccountConflict.observe(viewLifecycleOwner) {
            val builder = AlertDialog.Builder(requireContext())
            builder.setMessage(
                getString(R.string.transit_pass_already_linked, norraLinLandingViewModel.transitPasses.firstOrNull()?.name, "Ta\u2019Med")
            )
                .setPositiveButton(R.string.ticket_save) { dialog: DialogInterface, _: Int ->
                    dialog.dismiss()
                }
            // The styler is applied after show(), because the dialog's views are created only when
            // it is shown.
            val alert = builder.create()
            alert.show()
            DialogStyler.styleDialog(requireContext(), alert)
        }
    }

    /**
     * Tracks analytics when a transit pass account connection starts.
     */
    private fun observeConnectionStart() {
        // Every loading emission counts as a connection start; is_edit is true when a location
        // exists, and validation_state falls back to none.
        norraLinLandingViewModel.loading.observe(viewLifecycleOwner) {
            val json = JSONObject()
            json.put("transit_pass_name", norraLinLandingViewModel.norraLinList.firstOrNull()?.name)
            json.put("is_edit", norraLinLandingViewModel.norraLinLiveData.value?.location != null)
            json.put(
                "validation_state",
                norraLinLandingViewModel.norraLinLiveData.value?.location?.validationState ?: NorraLin.NorraLinState.none
            )
            analyticsManager.trackActionEvent("transit_pass_account_connection_start", json)
        }
    }

    /**
     * Tracks analytics when a transit pass account connection completes.
     */
    private fun observeConnectionDone() {
        // Unlike the start event, the emitted status itself is recorded as validation_state.
        norraLinLandingViewModel.norraLinStatus.observe(viewLifecycleOwner) {
            val json = JSONObject()
            json.put("transit_pass_name", norraLinLandingViewModel.norraLinList.firstOrNull()?.name)
            json.put("is_edit", norraLinLandingViewModel.norraLinLiveData.value?.location != null)
            json.put("validation_state", it)
            analyticsManager.trackActionEvent("transit_pass_account_connection_done", json)
        }
    }

    /**
     * Tracks analytics for failed transit pass account connection.
     */
    private fun observeConnectionError() {
        // The error event sends only the name and edit flag, with no validation state.
        norraLinLandingViewModel.error.observe(viewLifecycleOwner) {
            val json = JSONObject()
            json.put("transit_pass_name", norraLinLandingViewModel.norraLinList.firstOrNull()?.name)
            json.put("is_edit", norraLinLandingViewModel.norraLinLiveData.value?.location != null)
            analyticsManager.trackActionEvent("transit_pass_account_connection_error", json)
        }
    }

    /**
     * Tracks analytics when a transit pass is deleted.
     */
    private fun observeDeletedEvent() {
        // Each emission of verified is tracked as transit_pass_deleted, using the first resource's
        // name or null.
        norraLinLandingViewModel.verified.observe(viewLifecycleOwner) {
            val json = JSONObject()
            json.put("transit_pass_name", norraLinLandingViewModel.norraLinList.firstOrNull()?.name)
            analyticsManager.trackActionEvent("transit_pass_deleted", json)
        }
    }

    companion object {
        /**
         * Takes no arguments, so the fragment depends on no Bundle extras.
         */
        fun newInstance() = NorraLinLandingFragment()
    }
}
