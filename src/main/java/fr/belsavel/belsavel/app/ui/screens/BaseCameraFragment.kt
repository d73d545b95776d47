/*
 * Lets a subclass get a picture from the gallery picker or the camera, crops it with UCrop into a
 * JPEG file and passes the cropped file to onImageReady. Both sources end in startCrop, which
 * records the source size and dimensions and launches UCrop; onActivityResult receives the camera
 * and crop results, checks the cropped size and then calls onImageReady. The URIs, the tag, the
 * flags and the source metadata are written in onSaveInstanceState and read back in onViewCreated,
 * so a flow can finish after the fragment is recreated. The picker launcher is registered in
 * onCreate, and fileManagerUtils must be assigned before either flow starts.
 */
package fr.belsavel.belsavel.app.ui.screens

import android.Manifest.permission.CAMERA
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.google.firebase.Firebase
import com.yalantis.ucrop.UCrop
import com.google.firebase.crashlytics.crashlytics
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.exceptions.FileTooLargeException
import java.io.File
import androidx.activity.result.PickVisualMediaRequest
import app.util.FileCache
import app.util.ImageUtils
import app.util.Logger
import app.util.ToastStyler

abstract class BaseCameraFragment : Hilt_BaseCameraFragment() {
    /**
     * Creates the empty image files used for camera output and crop output; being lateinit, it
     * must be assigned before a capture or pick, or reading it throws.
     */
    lateinit var fileManagerUtils: FileCache

    /**
     * Assigned in onCreate; startPickupPicture throws if it is called before that.
     */
    private lateinit var photoPickerActivityLauncher: ActivityResultLauncher<PickVisualMediaRequest>
    /**
     * File that UCrop writes the cropped image to; a new one is created for each capture or pick
     * and passed to onImageReady after a successful crop.
     */
    lateinit var destinationPictureUri: Uri
    /**
     * File the camera app writes into; after capture it becomes the crop source.
     */
    private lateinit var cameraPictureUri: Uri

    /**
     * Caller-supplied id telling the subclass which view the picture is for; kept across
     * recreation.
     */
    open var pictureViewTag: Int = 0
    open var pictureEdit = true
    open var circlePicture = false

    /**
     * -1 means the source length is unknown; these three values are only used when a cropped file
     * is reported as too large.
     */
    private var sourceFileSize: Long = -1
    private var sourceFileDimensions: String? = null
    private var sourceFileOrigin: String? = null

    /**
     * Open picker
     */
    open fun startPickupPicture(tag: Int, edit: Boolean, circle: Boolean) {
        // Tag and flags are stored before launching because the pick result arrives later and
        // startCrop reads circlePicture then.
        Logger.logVerbose("RideApp", "BaseCameraFragment.startPickupPicture pictureViewTag = $tag")
        pictureViewTag = tag
        pictureEdit = edit
        circlePicture = circle
        // ImageOnly limits the system picker to images; the result goes to the callback built in
        // registerPhotoPicker.
        photoPickerActivityLauncher.launch(PickVisualMediaRequest(PickVisualMedia.ImageOnly))
    }

    open fun startCameraCapture(tag: Int, edit: Boolean, circle: Boolean) {
        pictureViewTag = tag
        pictureEdit = edit
        circlePicture = circle
        // Without camera permission the capture waits for onRequestPermissionsResult, which calls
        // dispatchTakePictureIntent on a grant.
        if (ContextCompat.checkSelfPermission(requireContext(), CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Uses the fragment's own permission API, so the answer comes back to
            // onRequestPermissionsResult under REQUEST_CAMERA_PERMISSION.
            requestPermissions(arrayOf(CAMERA), REQUEST_CAMERA_PERMISSION)
        }
        else {
            dispatchTakePictureIntent()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only one permission was requested, so only the first result is checked; an empty array,
        // as on a cancelled request, is handled as a refusal.
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Logger.logVerbose("RideApp", "BaseCameraFragment.onRequestPermissionsResult() REQUEST_CAMERA_PERMISSION PERMISSION_GRANTED")
                dispatchTakePictureIntent()
            } else {
                val toast = Toast.makeText(
                    activity,
                    getString(R.string.please_grant_permission, "RideApp"),
                    Toast.LENGTH_SHORT
                )
                ToastStyler.styleToast(toast).show()
            }
        }
    }

    /**
     * Creates two files, one for the camera and one for the crop result, so the crop never writes
     * over its source.
     */
    private fun dispatchTakePictureIntent() {
        Logger.logVerbose("RideApp", "BaseCameraFragment.dispatchTakePictureIntent()")
        // Local copy so the null check and the later uses see the same activity.
        val activity = activity
        if (activity != null) {
            val imageFile: File = fileManagerUtils.createImageFile()
            cameraPictureUri = Uri.fromFile(imageFile)
            destinationPictureUri = Uri.fromFile(fileManagerUtils.createImageFile())
            // The camera app receives a FileProvider content URI, since a file URI cannot be
            // handed to another app on recent Android; the authority must match a declared
            // provider or getUriForFile throws.
            val providerPictureUri: Uri = FileProvider.getUriForFile(activity, "com.example.rideapp.provider", imageFile)
            val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, providerPictureUri)
            Logger.logVerbose("RideApp", "BaseCameraFragment.dispatchTakePictureIntent() providerPictureUri = $providerPictureUri")
            // If no app handles the capture intent, nothing is launched and the call ends
            // silently.
            if (takePictureIntent.resolveActivity(activity.packageManager) != null) {
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE)
                Logger.logVerbose("RideApp", "BaseCameraFragment.dispatchTakePictureIntent() startActivityForResult (REQUEST_IMAGE_CAPTURE)")
            }
        }
    }

    /**
     * Branch order matters: every crop result except RESULT_ERROR enters the first branch, so a
     * cancelled crop (RESULT_CANCELED) enters it and does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            requestCode == UCrop.REQUEST_CROP && resultCode != UCrop.RESULT_ERROR -> {
                if (resultCode == RESULT_OK) {
                    // The size check only reports; onImageReady is called whatever the size.
                    checkFileSize(destinationPictureUri)
                    onImageReady(destinationPictureUri)
                }
            }
            requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR -> {
                // An error result without data shows nothing.
                if (data != null) {
                    val cropError = UCrop.getError(data)
                    if (cropError != null) {
                        Logger.logError("RideApp", "handleCropError: ", cropError)
                        val toast = Toast.makeText(activity, cropError.message, Toast.LENGTH_LONG)
                        ToastStyler.styleToast(toast).show()
                    } else {
                        val toast = Toast.makeText(activity, R.string.toast_crop_error, Toast.LENGTH_SHORT)
                        ToastStyler.styleToast(toast).show()
                    }
                }
            }
            // A cancelled capture does nothing; on success the camera file is cropped into the
            // destination file created in dispatchTakePictureIntent.
            requestCode == REQUEST_IMAGE_CAPTURE -> {
                if (resultCode == RESULT_OK) {
                    sourceFileOrigin = "camera"
                    startCrop(cameraPictureUri, destinationPictureUri)
                }
            }
        }
    }

    /**
     * Threshold is 1,000,000 bytes: a 1,200,000-byte crop is reported, a 900,000-byte one is not;
     * an unknown (null) length is never reported.
     */
    private fun checkFileSize(uri: Uri) {
        val croppedImageSize = ImageUtils.getFileLength(context, uri)
        if (croppedImageSize != null && croppedImageSize > 1000 * 1000) {
            reportLargeFile(uri, croppedImageSize)
        }
    }

    /**
     * Logs the source and cropped details, sets them as Crashlytics custom keys and then records a
     * non-fatal FileTooLargeException, so those keys are attached to that report.
     */
    private fun reportLargeFile(uri: Uri, croppedImageSize: Long) {
        val croppedImageDimensions = ImageUtils.formatImageSize(uri)
        val logMessage = ("Large file detected : file size above 1 Mo\n" +
            "            source file size : $sourceFileSize\n" +
            "            source file dimensions : $sourceFileDimensions\n" +
            "            source file origin : $sourceFileOrigin\n" +
            "            destination file size : $croppedImageSize\n" +
            "            destination file dimensions : $croppedImageDimensions\n" +
            "        ").trimIndent()
        Logger.logDebug("Cropped image", logMessage)
        val crashReporter = Firebase.crashlytics
        crashReporter.setCustomKey("source_file_size", sourceFileSize)
        // Null source values are left out, since setCustomKey is given a non-null String here.
        if (sourceFileDimensions != null) {
            sourceFileDimensions?.let { crashReporter.setCustomKey("source_file_dimensions", it) }
        }
        if (sourceFileOrigin != null) {
            sourceFileOrigin?.let { crashReporter.setCustomKey("source_file_origin", it) }
        }
        crashReporter.setCustomKey("destination_file_size", croppedImageSize)
        crashReporter.setCustomKey("destination_file_dimensions", croppedImageDimensions)
        crashReporter.recordException(FileTooLargeException())
    }

    /**
     * Called only after a successful crop, with the cropped file's URI.
     */
    abstract fun onImageReady(uri: Uri)

    /**
     * Registers a photo picker activity launcher in single-select mode.
     *
     * The picked image is cropped into a new destination file.
     */
    private fun registerPhotoPicker(): ActivityResultLauncher<PickVisualMediaRequest> {
        // A null URI means the user closed the picker without choosing; nothing happens then.
        return registerForActivityResult(PickVisualMedia()) { imageUri: Uri? ->
            if (imageUri != null) {
                sourceFileOrigin = "gallery"
                // A new destination file for each pick, so a later pick does not overwrite an
                // earlier result.
                destinationPictureUri = Uri.fromFile(fileManagerUtils.createImageFile())
                startCrop(imageUri, destinationPictureUri)
            }
        }
    }


    private fun startCrop(sourceUri: Uri, destinationUri: Uri) {
        val imageUtils = ImageUtils
        // Source details are taken before cropping, for reportLargeFile; -1 when the length cannot
        // be read.
        sourceFileSize = imageUtils.getFileLength(context, sourceUri) ?: -1
        sourceFileDimensions = imageUtils.formatImageSize(sourceUri)
        val options = UCrop.Options()
        options.setHideBottomControls(true)
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG)
        options.setCompressionQuality(90)
        // UI customizing
        options.setStatusBarColor(ContextCompat.getColor(requireContext(), R.color.gradient_1_top))
        options.setToolbarTitle(getString(R.string.crop_title))
        // Circle mode hides the grid and dims outside a circle; otherwise the user may freely
        // change the crop frame's aspect.
        if (circlePicture) {
            options.setShowCropGrid(false)
            options.setCircleDimmedLayer(true)
        } else {
            options.setFreeStyleCropEnabled(true)

        }

        val initiator = UCrop.of(sourceUri, destinationUri)
        // Circle crops are forced to a 1:1 square.
        if (circlePicture)
            initiator.withAspectRatio(1f, 1f)
        // These calls set options on the initiator itself, which getIntent then builds from; the
        // output fits within 800 by 800 pixels, as JPEG at quality 90.
        initiator.withMaxResultSize(800, 800)
            .withOptions(options)
        // The result comes back to onActivityResult under UCrop.REQUEST_CROP.
        startActivityForResult(
            initiator.getIntent(requireContext()),
            UCrop.REQUEST_CROP
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered on every creation, including after recreation, because the Activity Result
        // API requires registration before the fragment starts.
        photoPickerActivityLauncher = registerPhotoPicker()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The lateinit URIs are saved only once assigned, because reading an unassigned one
        // throws.
        if (this::destinationPictureUri.isInitialized) {
            outState.putParcelable(STATE_DESTINATION_PICTURE_URI, destinationPictureUri)
            Logger.logVerbose("RideApp", "BaseCameraFragment destinationPictureUri saved $destinationPictureUri")
        }
        if (this::cameraPictureUri.isInitialized) {
            outState.putParcelable(STATE_CAMERA_PICTURE_URI, cameraPictureUri)
        }
        outState.putInt(STATE_CURRENT_PICTURE_VIEW_TAG, pictureViewTag)
        outState.putBoolean(IS_PICTURE_EDIT, pictureEdit)
        outState.putBoolean(IS_CIRCLE_PICTURE, circlePicture)

        outState.putLong(STATE_SOURCE_URI_SIZE, sourceFileSize)
        outState.putString(STATE_SOURCE_URI_DIMEN, sourceFileDimensions)
        outState.putString(STATE_SOURCE_URI_ORIGIN, sourceFileOrigin)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing URI key leaves that field unassigned; the other keys are always written by
        // onSaveInstanceState.
        savedInstanceState?.let {
            it.getParcelable<Uri>(STATE_DESTINATION_PICTURE_URI)?.let { uri ->
                destinationPictureUri = uri
                Logger.logVerbose("RideApp", "BaseCameraFragment destinationPictureUri read $destinationPictureUri")
            }
            it.getParcelable<Uri>(STATE_CAMERA_PICTURE_URI)?.let { uri ->
                cameraPictureUri = uri
            }
            pictureViewTag = it.getInt(STATE_CURRENT_PICTURE_VIEW_TAG)
            pictureEdit = it.getBoolean(IS_PICTURE_EDIT)
            circlePicture = it.getBoolean(IS_CIRCLE_PICTURE)
            sourceFileSize = it.getLong(STATE_SOURCE_URI_SIZE)
            sourceFileDimensions = it.getString(STATE_SOURCE_URI_DIMEN)
            sourceFileOrigin = it.getString(STATE_SOURCE_URI_ORIGIN)
        }
    }

    companion object {
        const val STATE_CURRENT_PICTURE_VIEW_TAG = "current_picture_view_tag"
        const val STATE_CAMERA_PICTURE_URI = "state_camera_picture_uri"
        const val STATE_DESTINATION_PICTURE_URI = "state_destination_picture_uri"
        const val STATE_SOURCE_URI_SIZE = "source_uri_size"
        const val STATE_SOURCE_URI_DIMEN = "source_uri_dimen"
        const val STATE_SOURCE_URI_ORIGIN = "source_uri_origin"
        const val IS_PICTURE_EDIT = "is_picture_edit"
        const val IS_CIRCLE_PICTURE = "is_circle_picture"
        /**
         * Request codes only need to differ from other codes this fragment receives.
         */
        private const val REQUEST_CAMERA_PERMISSION = 4587
        private const val REQUEST_IMAGE_CAPTURE = 2484

        /**
         * Tag generator
         */
        fun generatedTag(): Int {
            // The tag is the absolute hash of "picture" followed by a random number from 0 to
            // 100000 inclusive.
            val nextLong = (0..100000).random()
            val tag = "picture$nextLong"
            val hashCode: Int = Math.abs(tag.hashCode())
            Logger.logVerbose("RideApp", "BelsavelFormPicture generatedTag() : $hashCode")
            return hashCode
        }
    }
}
