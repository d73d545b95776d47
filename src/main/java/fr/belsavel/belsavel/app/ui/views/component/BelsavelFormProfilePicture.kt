/*
 * Profile picture control for a form: an avatar plus an action button, both of which open an
 * options dialog to pick from the gallery, take a photo, or view the current picture. The hosting
 * BaseCameraFragment, passed in through setParent, runs the camera and gallery flows under this
 * view's request code and supplies the fragment managers for dialogs. loadPicture records the
 * remote URL that decides whether viewing is offered, while setPictureUri only shows a local
 * image. imageManager, analyticsManager and setParent are lateinit, so all three must be set
 * before the view is used.
 */
package fr.belsavel.belsavel.app.ui.views.component

import app.analytics2.AnalyticsManager
import app.analytics2.ImageManager
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import app.ui.binding.FabAvatarBinding
import app.callbacks2.DialogListener
import dialogs.InfoDialog.InfoDialogFactory.ButtonPosition
import dialogs.OptionsDialog
import dialogs.ProfilePictureDialog
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.BaseCameraFragment
import fr.belsavel.belsavel.app.ui.screens.publicprofile.profilepicture.ProfilePictureFragment
import app.data.models.UserProfile

class BelsavelFormProfilePicture(
    context: Context,
    attrs: AttributeSet?,
) : CameraPictureView(context, attrs),
    View.OnClickListener {
    lateinit var imageManager: ImageManager
    lateinit var analyticsManager: AnalyticsManager
    private val binding =
        FabAvatarBinding.inflate(
            LayoutInflater.from(context),
            this,
            false,
        )
    private lateinit var baseCameraFragment: BaseCameraFragment
    private var pictureUrl: String? = null
    /**
     * Generated once per instance, stored as the view tag, and passed with every gallery or camera
     * request.
     */
    private var cameraRequestCode: Int

    init {
        addView(binding.root)
        binding.avatar.setOnClickListener(this)
        binding.actionButton.setOnClickListener(this)
        cameraRequestCode = BaseCameraFragment.generatedTag()
        tag = cameraRequestCode
    }

    private fun showProfilePictureFragment() {
        val fragment = ProfilePictureFragment.newInstance(pictureUrl)
        // Replaces main_container of the host activity and goes on the back stack, so back returns
        // to the form. Nothing happens if the host fragment has no activity.
        baseCameraFragment.activity
            ?.supportFragmentManager
            ?.beginTransaction()
            ?.setCustomAnimations(
                R.anim.fade_in,
                android.R.anim.fade_out,
                android.R.anim.fade_in,
                R.anim.fade_out,
            )?.replace(
                R.id.main_container,
                fragment,
            )?.addToBackStack(null)
            ?.commit()
    }

    private fun showActionsDialog() {
        val resIds =
            if (TextUtils.isEmpty(pictureUrl)) {
                // View picture is offered only when a URL has been loaded, so the third button
                // position exists only then.
                arrayListOf(R.string.choose_from_gallery, R.string.take_pic)
            } else {
                arrayListOf(R.string.choose_from_gallery, R.string.take_pic, R.string.view_picture)
            }

        val actionsDialog = OptionsDialog.newInstance(resIds)

        actionsDialog.setListener(
            object : DialogListener {
                override fun onOptionSelected(position: ButtonPosition) {
                    when (position) {
                        ButtonPosition.FIRST -> {
                            baseCameraFragment.startPickupPicture(cameraRequestCode, true, true)
                        }

                        ButtonPosition.SECOND -> {
                            baseCameraFragment.startCameraCapture(cameraRequestCode, true, true)
                        }

                        else -> {
                            showProfilePictureFragment()
                        }
                    }
                }
            },
        )
        actionsDialog.show(baseCameraFragment.childFragmentManager, "ActionsDialog")
    }

    fun showFeedbackDialog() {
        ProfilePictureDialog.newInstance().apply {
            // The listener is set right after show. Dismissal is tracked as ignored, while the
            // restart choice is tracked and reopens the options dialog.
            this.show(baseCameraFragment.childFragmentManager, "dialog")
            this.setListener(
                object : DialogListener {
                    override fun onDismissed() {
                        analyticsManager.trackActionEvent("profile_picture_feedback_ignored")
                    }

                    override fun onDateConfirmed() {
                        analyticsManager.trackActionEvent("profile_picture_feedback_restart")
                        showActionsDialog()
                    }
                },
            )
        }
    }

    fun loadPicture(
        url: String?,
        gender: UserProfile.Gender?,
    ) {
        // Kept for the options dialog and the full-screen view; a null or empty URL leaves out the
        // view option.
        pictureUrl = url
        imageManager.loadUserAvatar(url, binding.avatar, gender)
    }

    override fun onClick(view: View?) {
        val buttonId = view?.id
        // The avatar and the action button lead to the same dialog, and a null view or any other
        // id does nothing.
        when {
            (buttonId != null && buttonId == binding.actionButton.id) -> {
                showActionsDialog()
            }

            (buttonId != null && buttonId == binding.avatar.id) -> {
                showActionsDialog()
            }
        }
    }

    override fun setParent(fragment: BaseCameraFragment) {
        baseCameraFragment = fragment
    }

    override fun setPictureUri(uri: Uri) {
        // Shows a local image directly and leaves pictureUrl as is, so the view option still
        // follows the last loadPicture.
        binding.avatar.setImageURI(uri)
    }
}
