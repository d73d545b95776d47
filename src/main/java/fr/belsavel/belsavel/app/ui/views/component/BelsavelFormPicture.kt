package fr.belsavel.belsavel.app.ui.views.component

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.model.FormFieldDefinition
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.BaseCameraFragment

/**
 * A form field of type picture: its label, the picture chosen for it and a button that asks the
 * hosting camera screen for one. The view's tag, from BaseCameraFragment.generatedTag(), names it
 * when the picture comes back through setPictureUri, and the picture's uri becomes the field's
 * value.
 */
class BelsavelFormPicture @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), View.OnClickListener {

    /** Implemented by the screen that receives the pictures. */
    interface PictureCallback {
        fun onImageReady(destinationPictureUri: Uri)

        /** Whether the screen's tutorial, if it has one, has been gone through. */
        fun isTutorialResultOk(): Boolean = true

        fun openTutorial() {}
    }

    /** Whether the picked picture goes through the crop screen. */
    var editable = true

    private val titleView = TextView(context)
    private val imageView = ImageView(context)
    private val button = Button(context)
    private var field: FormFieldDefinition? = null
    private var circle = false
    private var allowCamera = true
    private var allowGallery = true
    private var cameraFragment: BaseCameraFragment? = null
    private var callback: PictureCallback? = null

    init {
        orientation = VERTICAL
        button.setText(R.string.form_picture_button)
        button.setOnClickListener(this)
        addView(titleView)
        addView(imageView)
        addView(button)
        tag = BaseCameraFragment.generatedTag()
    }

    fun setParent(fragment: BaseCameraFragment) {
        cameraFragment = fragment
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    /** Binds the field; edit and circle are handed to the picker with each request. */
    fun setupField(field: FormFieldDefinition, fields: List<FormFieldDefinition>, edit: Boolean, circle: Boolean) {
        this.field = field
        this.editable = edit
        this.circle = circle
        titleView.text = field.hint
        field.value?.takeIf { it.isNotEmpty() }?.let { imageView.setImageURI(Uri.parse(it)) }
    }

    fun bindField(
        field: FormFieldDefinition,
        fields: List<FormFieldDefinition>,
        displayLabels: Boolean,
        allowCamera: Boolean,
        allowGallery: Boolean,
        callback: PictureCallback,
    ) {
        setupField(field, fields, editable, false)
        titleView.visibility = if (displayLabels) View.VISIBLE else View.GONE
        this.allowCamera = allowCamera
        this.allowGallery = allowGallery
        this.callback = callback
    }

    /** The picture the crop wrote to the file at [uri], decoded from it as the host's image decoder can read it. */
    fun setPictureUri(uri: Uri) {
        imageView.setImageBitmap(BitmapFactory.decodeFile(uri.path))
        field?.value = uri.toString()
    }

    override fun onClick(view: View) {
        val fragment = cameraFragment ?: return
        // A screen with a tutorial shows it before the first picture is taken.
        callback?.takeIf { !it.isTutorialResultOk() }?.let { it.openTutorial(); return }
        if (allowGallery) {
            fragment.startPickupPicture(tag as Int, editable, circle)
        } else if (allowCamera) {
            fragment.startCameraCapture(tag as Int, editable, circle)
        }
    }
}
