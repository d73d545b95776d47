/*
 * Shows and submits the form that links or edits a transit pass account for the one transit pass
 * resource passed in the fragment arguments. onViewCreated builds the view model from that
 * resource, restores saved field values and picture tags, then observes the user profile; each
 * non-null profile rebuilds the form views from the resource's field definitions, filled from the
 * profile and from the saved values. The button either starts the web-auth path or validates and
 * saves directly. onDataLoaded then either launches the web activity, whose result goes back to
 * the host activity, or shows a success toast and finishes.
 */
package fr.belsavel.belsavel.app.ui.screens.account.norralin.edit

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat
import androidx.lifecycle.ViewModelProvider
import norralin.NorraLin.NorraLinState as TransitPassState
import norralin.NorraLinResource as TransitPassResource
import norralin.NorraLinResource.AuthMethod as TransitPassAuthMethod
import app.config.AppSettings
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.NorraLinEditBinding
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.others.webview.WebViewActivity
import fr.belsavel.belsavel.app.ui.screens.others.webview.norralin.NorraLinWebActivity
import fr.belsavel.belsavel.app.ui.views.component.BelsavelDateFieldView
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormFieldView
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormPicture
import javax.inject.Inject
import app.model.FormFieldDefinition
import app.model.FormFieldDefinition.FormFieldType
import org.json.JSONObject
import app.data.models.UserMeBean
import app.util.DateUtils
import app.util.Logger
import app.util.StringUtils
import app.util.ToastStyler

// The legal notice under the form, shown in the binding's second body.
private val NorraLinEditBinding.infoLegalTextView get() = secondBody

/**
 * The fragment is its own click listener, so onClick has to check which view fired before acting.
 */
@AndroidEntryPoint
class NorraLinEditFragment : Hilt_NorraLinEditFragment(), View.OnClickListener {
    /**
     * Read only for its URL list; the entry at index 1 is the base of the terms-of-use link built
     * in subscribeUserBean.
     */
    @Inject
    lateinit var settingsStore: AppSettings

    /**
     * Wrapped with the resource bean by createFactory in onViewCreated, so the view model is built
     * around the resource this fragment was opened with.
     */
    @Inject
    lateinit var norraLinEditViewModelFactory: NorraLinEditViewModel.AssistedFactory

    /**
     * Set once in onCreate, because registerForActivityResult must run before the fragment is
     * started; it cannot be registered lazily from a click or a data callback.
     */
    private lateinit var webviewActivityLauncher: ActivityResultLauncher<Intent>

    /**
     * Non-null only between onCreateView and onDestroyView; requireBinding throws outside that
     * window, so every caller must run while the view exists.
     */
    private var _binding: NorraLinEditBinding? = null
    private fun requireBinding(): NorraLinEditBinding = _binding!!

    /**
     * Assigned in onViewCreated; as a lateinit, any read before that throws.
     */
    private lateinit var norraLinEditViewModel: NorraLinEditViewModel

    companion object {
        /**
         * Stores the resource under the same key onViewCreated reads back; a fragment created any
         * other way falls back to an empty resource.
         */
        fun newInstance(norraLinResourceBean: TransitPassResource): NorraLinEditFragment {
            val fragment = NorraLinEditFragment()
            val arguments = Bundle()
            arguments.putParcelable("extra_transit_pass_resource_bean", norraLinResourceBean)
            fragment.arguments = arguments

            return fragment
        }
    }

    /**
     * True once the observed profile has a location, meaning an account is already linked; before
     * the profile arrives it is false, so events sent earlier carry is_edit false.
     */
    private fun hasUserAccount(): Boolean {
        return norraLinEditViewModel.resultLiveData.value?.location != null
    }

    /**
     * Launcher of the transit pass web authentication, registered in onCreate.
     */
    private fun registerWebviewLauncher(): ActivityResultLauncher<Intent> {
        // Only a RESULT_OK that carries a non-empty redirect_uri, with a resource whose id is
        // non-empty, closes the host activity with those two extras; any other result leaves the
        // screen open and sets no result.
        return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                val result = activityResult.data
                val redirectUri = result?.extras?.getString("redirect_uri")
                // The id is read when the result arrives, from the view model's current resource
                // bean.
                val norraLinResourceId = norraLinEditViewModel.norraLinResourceBean.id
                // return the redirect uri and the transit pass resource id to the caller
                if (!redirectUri.isNullOrEmpty() && !norraLinResourceId.isNullOrEmpty()) {
                    val resultIntent = Intent()
                    resultIntent.putExtra("redirect_uri", redirectUri)
                    resultIntent.putExtra("transit_pass_resource_id_extras", norraLinResourceId)
                    activity?.setResult(Activity.RESULT_OK, resultIntent)
                    activity?.finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        webviewActivityLauncher = registerWebviewLauncher()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = NorraLinEditBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view go; the view model lives on with the
        // fragment.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Turns session recording off every time this screen resumes.
        recordSessionUtils.setSessionRecording(false)
    }

    /**
     * Copies the resource's current field definitions into the view model and the bundle, and
     * saves each picture view's tag, so onViewCreated can restore both after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // keep the current form fields in the view model
        norraLinEditViewModel.formFields = norraLinEditViewModel.norraLinResourceBean.formFields
        Logger.logVerbose(
            "Tamed",
            "EditNorraLinFragment.onSaveInstanceState ${norraLinEditViewModel.formFields}"
        )

        outState.putParcelableArrayList("state_required_fields", norraLinEditViewModel.formFields)

        val viewTags = mutableListOf<Int>()
        norraLinEditViewModel.pictures.forEach {
            // Each picture view's tag must be an Int; the list keeps the order in which the
            // picture fields were built, which the restore in subscribeUserBean relies on when it
            // hands tags back by position.
            val tag = it.tag as Int
            viewTags.add(tag)
        }
        outState.putIntegerArrayList("state_picture_view_tags", ArrayList(viewTags))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup the button
        requireBinding().button.setOnClickListener(this)

        // Falls back to an empty resource when there are no arguments or no resource under the
        // key, so the view model always gets a non-null bean.
        var norraLinResourceBean = TransitPassResource()
        arguments?.let {
            norraLinResourceBean =
                BundleCompat.getParcelable(
                    it,
                    "extra_transit_pass_resource_bean",
                    TransitPassResource::class.java
                ) ?: TransitPassResource()
        }

        // ViewModel
        val norraLinEditViewModelAssistedFactory = NorraLinEditViewModel.createFactory(
            norraLinEditViewModelFactory,
            norraLinResourceBean
        )
        // Scoped to this fragment, so an existing view model is returned when the view is
        // recreated; the factory, and the resource it carries, is used only when none exists yet.
        baseViewModel = ViewModelProvider(
            this,
            norraLinEditViewModelAssistedFactory
        )[NorraLinEditViewModel::class.java]
        norraLinEditViewModel = baseViewModel as NorraLinEditViewModel

        // The restore has to come before observeViewModel and subscribeUserBean, because the form
        // rebuild reads formFields and pictureIds; without a saved state both keep what the view
        // model already holds.
        if (savedInstanceState != null) {
            norraLinEditViewModel.formFields = BundleCompat.getParcelableArrayList(
                savedInstanceState,
                "state_required_fields",
                FormFieldDefinition::class.java
            )
            norraLinEditViewModel.pictureIds =
                savedInstanceState.getIntegerArrayList("state_picture_view_tags")
            Logger.logVerbose(
                "Tamed",
                "EditNorraLinFragment.onViewCreated savedInstanceState = ${norraLinEditViewModel.formFields}"
            )
        }

        // Observe the data
        observeViewModel()
        subscribeUserBean()
        // Called on every view creation, after both observers are attached.
        norraLinEditViewModel.loadUserMe()
    }

    /**
     * Finds the picture view by searching the whole window from the root view for the tag held in
     * pictureViewTag; the cast needs a view with that tag to exist and be a BelsavelFormPicture.
     */
    override fun onImageReady(destinationPictureUri: Uri) {
        Logger.logVerbose(
            "Tamed",
            "EditNorraLinFragment.setPictureUri($destinationPictureUri) for viewTag = $pictureViewTag")

        val pictureView = view
            ?.rootView
            ?.findViewWithTag<View>(pictureViewTag) as BelsavelFormPicture

        // send the picture uri to the picture view
        pictureView.setPictureUri(destinationPictureUri)
    }

    /**
     * Both branches pass the consent checkbox state on; only the webview branch first sends a
     * connection-start event with the pass title, whether an account exists and its validation
     * state.
     */
    override fun onClick(view: View) {
        if (view.id == requireBinding().button.id) {
            if (norraLinEditViewModel.norraLinResourceBean.authMethod ==
                TransitPassAuthMethod.webview) {
                // Track transit_pass_account_connection_start
                val norraLinNameEdit = JSONObject()
                    .put("transit_pass_name", norraLinEditViewModel.norraLinResourceBean.title)
                    .put("is_edit", hasUserAccount())
                // Falls back to state none when no profile or no linked location is loaded, so the
                // event always carries a validation_state.
                val norraLinEditState =
                    norraLinEditViewModel.resultLiveData.value?.location?.state
                        ?: TransitPassState.none
                norraLinNameEdit.put("validation_state", norraLinEditState)
                analyticsManager.trackActionEvent(
                    "transit_pass_account_connection_start",
                    norraLinNameEdit
                )

                // webview auth
                norraLinEditViewModel.onSaveFinished(requireBinding().checkBox.isChecked)
            } else {
                // this transit pass does not need a webview auth
                norraLinEditViewModel.validateAndSave(requireBinding().checkBox.isChecked)
            }
        }
    }

    /**
     * Rebuilds the header, legal link, checkbox and every field view on each non-null profile; a
     * null emission changes nothing. Text and email values are filled in two passes: first from
     * the profile when an account exists, then overwritten by restored form values when formFields
     * is non-null, so values saved before recreation win over the profile. Field definitions are
     * changed in place, so the values stay on the resource bean between rebuilds.
     */
    private fun subscribeUserBean() = with(norraLinEditViewModel) {resultLiveData.observe(
        viewLifecycleOwner
    ) { userMeBean: UserMeBean? ->
        Logger.logVerbose("Tamed", "EditNorraLinFragment.subscribeUserBean")
        userMeBean ?: return@observe

        // Inside with(norraLinEditViewModel), this is the view model, so the fragment is
        // captured explicitly for binding, settings and analytics access.
        val fragment = this@NorraLinEditFragment

        val norraLinEditViewModel = fragment.norraLinEditViewModel
        val norraLinResourceBean = norraLinEditViewModel.norraLinResourceBean

        // Webview passes show the explanatory body and a save button; other passes hide it, use a
        // continue button and send a sending-start event each time the form is rebuilt.
        if (norraLinResourceBean.authMethod == TransitPassAuthMethod.webview) {
            fragment.requireBinding().sectionTitle.text = norraLinResourceBean.title
            fragment.requireBinding().body.visibility = View.VISIBLE
            fragment.requireBinding().button.text = fragment.getString(R.string.save_transit_pass_button_text)
        } else {
            // Track transit_pass_sending_start
            val norraLinName = JSONObject()
                .put("transit_pass_name", norraLinResourceBean.title)
                .put("is_edit", fragment.hasUserAccount())
            fragment.analyticsManager.trackActionEvent(
                "transit_pass_sending_start",
                norraLinName
            )

            fragment.requireBinding().sectionTitle.text = String.format(fragment.getString(R.string.send_data_to_transit_pass_alert),
                norraLinResourceBean.title)
            fragment.requireBinding().body.visibility = View.GONE
            fragment.requireBinding().button.text = fragment.getString(R.string.continue_button_text)
        }

        val acceptPart = fragment.getString(R.string.transit_pass_accept_cgp)
        val spannable = SpannableString(acceptPart)
        val intent = Intent(fragment.activity, WebViewActivity::class.java)
        // Joins the base URL, the resource id and the profile id as they are, so ids a and b give
        // base + "/transit_pass_eula/?transit_pass_uuid=a&user_uuid=b".
        val norraLinWebViewUrl =
            fragment.settingsStore.getUrls().get(1) +
                "/transit_pass_eula/?transit_pass_uuid=" +
                norraLinEditViewModel.norraLinResourceBean.id +
                "&user_uuid=" + userMeBean.id
        intent.putExtra("url", norraLinWebViewUrl)
        StringUtils.setClickableLink(fragment.requireActivity(),
            fragment.requireBinding().infoLegalTextView,
            spannable,
            fragment.getString(R.string.terms_and_conditions_use),
            intent)

        // Pre-checks the consent box for existing accounts; nothing here unchecks it, so without
        // an account the box keeps its current state.
        if (fragment.hasUserAccount()) {
            fragment.requireBinding().checkBox.isChecked = true
        }

        // The list holds only the picture views built by this pass.
        norraLinEditViewModel.pictures.clear()
        // So does the layout: a profile emitted again (a rebuilt view, then loadUserMe) redraws the fields once.
        fragment.requireBinding().firstLayout.removeAllViews()
        // Counts only picture fields, and only while restored picture ids exist, so the nth
        // picture field gets the nth saved tag: with ids [7, 9] and three picture fields, the
        // third gets no tag.
        var index = 0
        norraLinResourceBean.formFields.forEach {
            when (it.type) {
                FormFieldType.text -> {
                    if (fragment.hasUserAccount()) {
                        when (it.name) {
                            "last_name" -> {
                                it.value = norraLinEditViewModel.resultLiveData.value?.surname
                            }

                            "first_name" -> {
                                it.value = norraLinEditViewModel.resultLiveData.value?.name
                            }

                            "customer_id" -> {
                                it.value = norraLinEditViewModel.resultLiveData.value?.location?.customerId
                            }
                        }
                    }

                    // Restored values replace the profile values for these three names, even with
                    // null when the saved list has no field of that name.
                    if (norraLinEditViewModel.formFields != null) {
                        when (it.name) {
                            "last_name" -> {
                                it.value = norraLinEditViewModel.formFields
                                    ?.firstOrNull { field -> field.name == "last_name" }?.value
                            }

                            "first_name" -> {
                                it.value = norraLinEditViewModel.formFields
                                    ?.firstOrNull { field -> field.name == "first_name" }?.value
                            }

                            "customer_id" -> {
                                it.value = norraLinEditViewModel.formFields
                                    ?.firstOrNull { field ->
                                        field.name == "customer_id"
                                    }?.value
                            }
                        }
                    }

                    val formField = BelsavelFormFieldView(fragment.requireContext())
                    formField.fieldDefinition = it
                    fragment.requireBinding().firstLayout.addView(formField)
                }

                FormFieldType.email -> {
                    // Only a field named email is filled; the restored value, when formFields is
                    // set, overrides the profile email.
                    if (fragment.hasUserAccount() && it.name == "email") {
                        it.value = norraLinEditViewModel.resultLiveData.value?.location?.email
                    }

                    if (norraLinEditViewModel.formFields != null && it.name == "email") {
                        it.value = norraLinEditViewModel.formFields
                            ?.firstOrNull { field -> field.name == "email" }?.value
                    }

                    val formField = BelsavelFormFieldView(fragment.requireContext())
                    formField.fieldDefinition = it
                    fragment.requireBinding().firstLayout.addView(formField)
                }

                FormFieldType.date -> {
                    // Only birth_date is filled, from the profile date formatted by DateUtils;
                    // restored form values are not read for date fields.
                    if (fragment.hasUserAccount() && it.name == "birth_date") {
                        it.value = DateUtils.formatDate(norraLinEditViewModel.resultLiveData.value?.birthDate)
                    }

                    val formField = BelsavelDateFieldView(fragment.requireContext())
                    formField.fieldDefinition = it
                    formField.setActivity(fragment.requireActivity())
                    fragment.requireBinding().firstLayout.addView(formField)
                }

                FormFieldType.picture -> {
                    // Only an empty picture value takes the account picture id, so a value already
                    // on the definition survives rebuilds.
                    if (fragment.hasUserAccount() && it.value == null) {
                        // use the picture of the linked account
                        it.value = norraLinEditViewModel.resultLiveData.value?.location?.pictureId
                    }

                    val picture = BelsavelFormPicture(fragment.requireContext())
                    val forms = ArrayList<FormFieldDefinition>()
                    forms.add(it)
                    picture.setupField(it, forms, false, true)
                    picture.setParent(fragment)
                    fragment.requireBinding().firstLayout.addView(picture)

                    // Do we have taken pictures ?
                    norraLinEditViewModel.pictureIds?.let { pictureIds ->
                        if (pictureIds.size > index) {
                            // The tag is what onImageReady searches for and what
                            // onSaveInstanceState saves; a picture field with no restored id at
                            // its position keeps its current tag.
                            picture.tag = pictureIds[index]
                        }
                        index += 1
                    }

                    // add it to the list
                    norraLinEditViewModel.pictures.add(picture)
                }

                else -> {}
            }
        }
    }}

    /**
     * Completes the save: webview passes open NorraLinWebActivity with the resource url and, when
     * set, the redirect uri, and the launcher callback handles its result; other passes show a
     * success toast, finish the activity and send user properties and a sending-done event.
     */
    override fun onDataLoaded() {
        val norraLinResourceBean = norraLinEditViewModel.norraLinResourceBean

        if (norraLinResourceBean.authMethod == TransitPassAuthMethod.webview) {
            val intent = Intent(activity, NorraLinWebActivity::class.java)
            intent.putExtra("url", norraLinResourceBean.url)
            norraLinResourceBean.redirectUri?.let {
                intent.putExtra("redirect_uri", it)
            }
            // the result is handled by the launcher callback
            webviewActivityLauncher.launch(intent)
        } else {
            // this transit pass can save without redirect, no webview needed
            val toast = Toast.makeText(
                activity,
                getString(R.string.save_transit_pass_toast_success),
                Toast.LENGTH_LONG
            )
            ToastStyler.styleToast(toast).show()

            // finish only schedules the close, so the analytics calls below still run.
            activity?.finish()

            analyticsManager.trackUserProperties()

            // Track transit_pass_sending_done
            val norraLinName = JSONObject()
                .put("transit_pass_name", norraLinResourceBean.title)
                .put("is_edit", hasUserAccount())
            analyticsManager.trackActionEvent(
                "transit_pass_sending_done",
                norraLinName
            )
        }
    }
}
