/*
 * Collects an identity document from the user: a document type picked from a remotely configured
 * list, front and back photos, and first name, last name and birth date fields, then hands
 * submission to ValidateIdentityDocumentsViewModel. onViewCreated obtains the view model, restores
 * saved state, then builds the menu, observers, picture fields and text fields in that order. The
 * view model's requiredFields and pictureRequiredFields hold the live field definitions. On save
 * they are copied into missingFields and missingPictureFields, and buildTextFields reads those
 * copies back by field name and list position. Analytics events tagged with the current KYC status
 * are sent at each step, and success finishes the host activity.
 */
package fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validateidentitydocuments

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.BundleCompat
import androidx.lifecycle.ViewModelProvider
import app.data.models.UserMeBean
import app.document.DocumentType
import app.model.FormFieldDefinition
import app.model.FormFieldDefinition.FormFieldType
import app.config.RemoteConfigStore
import app.ui.binding.PictureFormBinding
import app.util.DatePickerTrigger
import app.util.Logger
import app.util.ToastStyler
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityContract
import dagger.hilt.android.AndroidEntryPoint
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.tutorialvalidateidentitydocuments.TutorialValidateIdentityDocumentsActivity
import fr.belsavel.belsavel.app.ui.views.component.BelsavelDateFieldView
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormFieldView
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormPicture
import javax.inject.Inject
import org.json.JSONObject

@AndroidEntryPoint
class ValidateIdentityDocumentsFragment : Hilt_ValidateIdentityDocumentsFragment(), View.OnClickListener, BelsavelFormPicture.PictureCallback {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; it is nulled there so
     * the fragment does not keep the destroyed view hierarchy.
     */
    private var _binding: PictureFormBinding? = null
    /**
     * Throws if read while no view exists, so only use it from view-lifecycle callbacks.
     */
    private val binding get() = _binding!!

    private lateinit var viewModel: ValidateIdentityDocumentsViewModel

    private lateinit var tutorialActivityLauncher: ActivityResultLauncher<Intent>
    /**
     * Set to true only when the tutorial activity returns RESULT_OK; isTutorialResultOk reports
     * it.
     */
    private var tutorialResultOk: Boolean = false

    @Inject
    lateinit var viewModelFactory: ValidateIdentityDocumentsViewModel.Factory

    /**
     * Each read of this getter calls registerForActivityResult and builds a new launcher. It is
     * read once in onCreate, because activity-result registration has to happen before the
     * fragment is started.
     */
    private val tutorialLauncher: ActivityResultLauncher<Intent>
        private get() = registerForActivityResult<Intent, ActivityResult>(
            StartActivityContract()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                tutorialResultOk = true
            }
        }

    private fun addPictureFields() {
        // Recto picture
        val rectoName = "picture_" + System.currentTimeMillis()
        // Front picture definition with an empty label and empty value. It is added first so that
        // it sits at index 0 of pictureRequiredFields, which the restore code in buildTextFields
        // relies on.
        val rectoField = FormFieldDefinition(rectoName, "", type = FormFieldType.picture)
        rectoField.setValue("")
        // Clearing first keeps the list to exactly the front and back entries if the picture
        // fields are built again.
        viewModel.pictureRequiredFields.clear()
        viewModel.pictureRequiredFields.add(rectoField)
        binding.frontPicture.bindField(
            rectoField,
            viewModel.pictureRequiredFields,
            displayLabels = true,
            allowCamera = true,
            allowGallery = true,
            callback = this
        )
        binding.frontPicture.setParent(this)
        binding.frontPicture.setTitle(getString(R.string.validate_identity_documents_recto_label))
        // Not editable: the picture is set through the camera or gallery flow and the callbacks
        // below, not edited directly.
        binding.frontPicture.editable = false

        // Verso picture
        val versoName =
            "picture_" + (System.currentTimeMillis() + 1)
        // The +1 keeps the back field's name distinct from the front's even within one
        // millisecond. For example, 1000 gives "picture_1000" and "picture_1001".
        val versoField = FormFieldDefinition(versoName, "", type = FormFieldType.picture)
        versoField.setValue("")
        // Back picture definition goes to index 1 of pictureRequiredFields.
        viewModel.pictureRequiredFields.add(versoField)
        binding.backPicture.bindField(
            versoField,
            viewModel.pictureRequiredFields,
            displayLabels = true,
            allowCamera = true,
            allowGallery = true,
            callback = this
        )
        binding.backPicture.setParent(this)
        binding.backPicture.setTitle(getString(R.string.validate_identity_documents_verso_label))
        binding.backPicture.editable = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading the property here performs the registration and keeps the resulting launcher for
        // openTutorial.
        tutorialActivityLauncher = tutorialLauncher
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = PictureFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Turns session recording off each time this screen resumes.
        recordSessionUtils.setRecordingEnabled(false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState);
        // Snapshots the current field definitions into the view model's "missing" lists so the
        // same objects can go into the bundle and be read back by buildTextFields after
        // recreation.
        viewModel.missingFields = ArrayList(viewModel.requiredFields)
        viewModel.missingPictureFields = ArrayList(viewModel.pictureRequiredFields)

        val pictureViewRectoTag = binding.frontPicture.tag
        val pictureViewVersoTag = binding.backPicture.tag
        outState.putParcelableArrayList(STATE_REQUIRED_FIELDS, viewModel.missingFields)
        outState.putParcelableArrayList(STATE_PICTURE_REQUIRED_FIELDS, viewModel.missingPictureFields)
        outState.putParcelable(STATE_DOCUMENT_TYPE, viewModel.documentType.value)
        // Both picture views' tags must hold Int values here, or these casts throw. They are saved
        // so onImageReady can still find the requesting view by tag after recreation.
        outState.putInt(STATE_RECTO_PICTURE_TAG, (pictureViewRectoTag as Int))
        outState.putInt(STATE_VERSO_PICTURE_TAG, (pictureViewVersoTag as Int))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Stops the framework from restoring the document-type text itself; observeDocumentType
        // writes that text from the restored document type instead.
        binding.nameField.editText.isSaveEnabled = false

        binding.tertiaryButton.setOnClickListener(this)
        binding.primaryButton.setOnClickListener(this)

        val requiredFields: ArrayList<FormFieldDefinition> = ArrayList()
        val pictureRequiredFields: ArrayList<FormFieldDefinition> = ArrayList()
        // Fresh empty lists are passed to the factory. They matter only when the view model is
        // first created; later calls return the existing instance.
        val factory = ValidateIdentityDocumentsViewModel.provideFactory(viewModelFactory, requiredFields, pictureRequiredFields)
        baseViewModel = ViewModelProvider(this, factory)[ValidateIdentityDocumentsViewModel::class.java]
        viewModel = baseViewModel as ValidateIdentityDocumentsViewModel

        // Restoring happens before buildTextFields runs, so that method sees missingFields and
        // missingPictureFields and can refill values.
        if (savedInstanceState != null) {
            binding.frontPicture.tag = savedInstanceState.getInt(STATE_RECTO_PICTURE_TAG)
            binding.backPicture.tag = savedInstanceState.getInt(STATE_VERSO_PICTURE_TAG)
            viewModel.documentType.value = BundleCompat.getParcelable(savedInstanceState, STATE_DOCUMENT_TYPE, DocumentType::class.java) as DocumentType
            viewModel.missingFields = BundleCompat.getParcelableArrayList(savedInstanceState, STATE_REQUIRED_FIELDS, FormFieldDefinition::class.java)
            viewModel.missingPictureFields = BundleCompat.getParcelableArrayList(savedInstanceState, STATE_PICTURE_REQUIRED_FIELDS, FormFieldDefinition::class.java)
        }

        setupDocumentTypeMenu()
        observeSendingStart()
        observeSendingError()
        observeViewModel()
        observeDocumentType()
        // Picture fields are bound before buildTextFields so that restored picture URIs are
        // applied to views that already have their fields.
        addPictureFields()
        buildTextFields()
        viewModel.fetchUserDocuments()
    }

    private fun observeSendingError() {
        // Shows the error toast whenever alertEvent fires. The KYC status comes from the last
        // upload result and may be null; with org.json, putting a null value leaves the key out.
        viewModel.alertEvent.observe(viewLifecycleOwner) { _ ->
            val result = viewModel.uploadResult.value
            val eventProps = JSONObject()
            eventProps.put("kyc_identity", result?.kycStatus?.name)
            analyticsManager.trackActionEvent("identity_documents_sending_error", eventProps)

            val toast = Toast.makeText(activity, getString(R.string.validate_identity_documents_error_message), Toast.LENGTH_LONG)
            ToastStyler.styleToast(toast).show()
        }
    }

    private fun observeDocumentType() {
        viewModel.documentType.observe(viewLifecycleOwner) { t: DocumentType ->
            if (t.titleResId != R.string.validate_identity_documents_model_label) {
                binding.nameField.setText(getString(t.titleResId))
            }

            // Visibility rules: none hides both pictures, a type with a verso shows both, and any
            // other type shows only the front.
            if (t == DocumentType.none) {
                binding.backPicture.visibility = View.GONE
                binding.frontPicture.visibility = View.GONE
            } else if (t.hasVerso) {
                binding.frontPicture.visibility = View.VISIBLE
                binding.backPicture.visibility = View.VISIBLE
            } else {
                binding.frontPicture.visibility = View.VISIBLE
                binding.backPicture.visibility = View.GONE
            }
        }
    }

    private fun observeSendingStart() {
        // Sends the start event each time uploadResult emits a value, using that result's KYC
        // status.
        viewModel.uploadResult.observe(viewLifecycleOwner) { result: UserMeBean ->
            val eventProps = JSONObject()
            eventProps.put("kyc_identity", result.kycStatus.name)
            analyticsManager.trackActionEvent("identity_documents_sending_start", eventProps)
        }
    }

    /**
     * This method is called to instantiate the edit texts that will hold the data for
     * each of the required fields.
     */
    private fun buildTextFields() {
        Logger.logVerbose("Tamed", "ValidateIdentityDocumentsFragment.buildTextFields()")
        // Rebuilt from scratch on each call. Each call also appends new views to contentRow.
        viewModel.requiredFields.clear()
        viewModel.requiredFields.add(FormFieldDefinition("first_name", this.getString(R.string.validate_identity_documents_first_name_label), type = FormFieldType.text))
        viewModel.requiredFields.add(FormFieldDefinition("last_name", this.getString(R.string.validate_identity_documents_last_name_label), type = FormFieldType.text))
        viewModel.requiredFields.add(FormFieldDefinition("birth_date", this.getString(R.string.validate_identity_documents_birth_date_label), type = FormFieldType.date))

        // For each required field, restore its saved value if any and add a field view
        // to the content layout.
        for (field in viewModel.requiredFields) {
            when (field.type) {
                FormFieldType.text -> {
                    // missingFields is null on a first creation, so the definitions keep their
                    // default values. After restore, each value is copied from the saved entry
                    // with the same name, or set to null if no entry matches.
                    if (viewModel.missingFields != null) {
                        if (field.name == "first_name") {
                            field.setValue(viewModel.missingFields?.firstOrNull { it.name == "first_name" }?.getValue())
                        } else if (field.name == "last_name") {
                            field.setValue(viewModel.missingFields?.firstOrNull { it.name == "last_name" }?.getValue())
                        }
                    }
                    val textField = BelsavelFormFieldView(requireActivity())
                    textField.setFieldDefinition(field)
                    binding.contentRow.addView(textField)
                }

                FormFieldType.date -> {
                    if (viewModel.missingFields != null) {
                        if (field.name == "birth_date") {
                            field.setValue(viewModel.missingFields?.firstOrNull { it.name == "birth_date" }?.getValue())
                        }
                    }
                    // Date fields also get the activity, which the text fields do not need.
                    val dateField = BelsavelDateFieldView(requireActivity())
                    dateField.setFieldDefinition(field)
                    dateField.setActivity(requireActivity())
                    binding.contentRow.addView(dateField)
                }

                else -> {}
            }
        }

        // Positions follow addPictureFields: index 0 is the front picture and index 1 the back. A
        // null or empty saved path leaves that picture unset.
        if (viewModel.missingPictureFields != null) {
            if (viewModel.missingPictureFields!!.isNotEmpty()) {
                val rectoPath = viewModel.missingPictureFields!![0].getValue()
                if (!rectoPath.isNullOrEmpty()) {
                    binding.frontPicture.setPictureUri(Uri.parse(viewModel.missingPictureFields!![0].getValue()))
                }
            }

            if (viewModel.missingPictureFields!!.size > 1) {
                val versoPath = viewModel.missingPictureFields!![1].getValue()
                if (!versoPath.isNullOrEmpty()) {
                    binding.backPicture.setPictureUri(Uri.parse(viewModel.missingPictureFields!![1].getValue()))
                }
            }
        }
    }

    override fun onClick(v: View) {
        val vid = v.id

        // Buttons are told apart by view id: the tertiary button opens the tutorial and the
        // primary button asks the view model to validate and submit.
        if (vid == binding.tertiaryButton.id) {
            openTutorial()
        } else if (vid == binding.primaryButton.id) {
            viewModel.validateAndSubmit()
        }
    }

    private fun setupDocumentTypeMenu() {
        val documentTypes = mutableListOf<Pair<Pair<String, Any?>, DocumentType>>()

        // The accepted document types come from the remote config array
        // "kyc_acceptable_documents". Each entry's string form must equal a DocumentType constant
        // name.
        val documentsArray = RemoteConfigStore.getInstance(requireContext())
            .getJsonArray("kyc_acceptable_documents")

        for (i in 0 until documentsArray.length()) {
            try {
                val documentTypeName = documentsArray.get(i).toString()
                // valueOf throws IllegalArgumentException for names that match no DocumentType
                // constant, and the catch below logs and skips those entries.
                val documentType = DocumentType.valueOf(documentTypeName)

                // Each menu entry pairs the type's title text, with null as the second value, with
                // the DocumentType it selects.
                documentTypes.add(Pair(Pair(getString(documentType.titleResId), null), documentType))
            } catch (e: IllegalArgumentException) {
                val unknowItem = documentsArray.get(i)
                Logger.logVerbose("Tamed", "ValidateIdentityDocumentsFragment DOCUMENT_TYPE can't get value of $unknowItem")
            }
        }

        DatePickerTrigger.showDropdownMenu(
            this.activity,
            context,
            binding.nameField.editText,
            documentTypes,
            object : DatePickerTrigger.MenuItemListener {
                override fun onItemSelected(item: MenuItem) {
                    // The menu item's itemId is used as an index into documentTypes, so ids must
                    // match list positions. For example, with three config entries where the
                    // second is unknown, the list has two types and itemId 1 selects the third
                    // config entry.
                    val value = documentTypes[item.itemId]
                    viewModel.setDocumentType(value.second)
                }
            }
        )
    }

    override fun openTutorial() {
        val intent = Intent(activity, TutorialValidateIdentityDocumentsActivity::class.java)
        // The result is handled by the callback registered in tutorialLauncher, which only sets
        // tutorialResultOk.
        tutorialActivityLauncher.launch(intent)
    }

    override fun onImageReady(destinationPictureUri: Uri) {
        // pictureViewTag identifies which picture view started the pick. The view is found by that
        // tag under the root view, and the cast throws if no matching view exists.
        val tag = pictureViewTag
        val picture = view?.rootView?.findViewWithTag<View>(tag) as BelsavelFormPicture
        picture.setPictureUri(destinationPictureUri)
    }

    override fun startPickupPicture(source: Int, allowCrop: Boolean, allowGallery: Boolean) {
        // super starts the gallery pick; this override only adds the analytics event.
        super.startPickupPicture(source, allowCrop, allowGallery)

        val result = viewModel.uploadResult.value
        val eventProps = JSONObject()
        eventProps.put("kyc_identity", result?.kycStatus?.name)
        analyticsManager.trackActionEvent("identity_documents_sending_select_picture", eventProps)
    }

    override fun startCameraCapture(source: Int, allowCrop: Boolean, allowGallery: Boolean) {
        // super starts the camera capture; this override only adds the analytics event.
        super.startCameraCapture(source, allowCrop, allowGallery)

        val result = viewModel.uploadResult.value
        val eventProps = JSONObject()
        eventProps.put("kyc_identity", result?.kycStatus?.name)
        analyticsManager.trackActionEvent("identity_documents_sending_take_picture", eventProps)
    }

    override fun isTutorialResultOk(): Boolean {
        return tutorialResultOk
    }

    override fun onDataLoaded() {
        // Called once the submission has finished. It sends the done event, shows the success
        // toast, then closes the host activity, which also removes this fragment.
        val result = viewModel.uploadResult.value
        val eventProps = JSONObject()
        eventProps.put("kyc_identity", result?.kycStatus?.name)
        analyticsManager.trackActionEvent("identity_documents_sending_done", eventProps)

        val toast = Toast.makeText(activity, getString(R.string.validate_identity_documents_success_message), Toast.LENGTH_LONG)
        ToastStyler.styleToast(toast).show()

        activity?.finish()
    }

    companion object {
        /**
         * Bundle keys used by onSaveInstanceState and onViewCreated; both methods must use the
         * same keys.
         */
        private const val STATE_REQUIRED_FIELDS: String = "state_required_fields"
        private const val STATE_PICTURE_REQUIRED_FIELDS: String = "state_picture_required_fields"
        private const val STATE_DOCUMENT_TYPE: String = "state_document_type"
        private const val STATE_RECTO_PICTURE_TAG: String = "state_recto_picture_view_tag"
        private const val STATE_VERSO_PICTURE_TAG: String = "state_verso_picture_view_tag"

        fun newInstance(): ValidateIdentityDocumentsFragment {
            return ValidateIdentityDocumentsFragment()
        }
    }
}
