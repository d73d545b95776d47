/*
 * Shows one picture and goes back when it is tapped. onCreateView inflates the binding, and
 * onViewCreated registers the fragment as the image's click listener and hands the EXTRA_PICTURE
 * argument to the injected ImageManager. onDestroyView drops the binding. The binding therefore
 * exists only between onCreateView and onDestroyView, and getBinding and the !! accesses throw
 * outside that window.
 */
package fr.belsavel.belsavel.app.ui.screens.publicprofile.profilepicture

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.AvatarItemBinding
import app.analytics2.ImageManager
import javax.inject.Inject

@AndroidEntryPoint
class ProfilePictureFragment : Hilt_ProfilePictureFragment(), View.OnClickListener {
    /**
     * Nulled in onDestroyView so the fragment holds no view hierarchy after its view is gone.
     */
    private var binding: AvatarItemBinding? = null

    /**
     * Hilt fills this when the fragment attaches, so it is ready by onViewCreated.
     */
    @Inject
    lateinit var imageManager: ImageManager

    private fun getBinding(): AvatarItemBinding {
        return binding!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = AvatarItemBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.avatarImage.setOnClickListener(this)
        // A missing argument yields null, which is passed to loadImage as is.
        val picture = arguments?.getString(EXTRA_PICTURE)
        imageManager.loadImage(picture, binding!!.avatarImage)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Tapping the picture goes back: it pops the host activity's back stack where the picture was
     * stacked over a form, and closes ProfilePictureActivity, which stacks nothing.
     */
    override fun onClick(v: View) {
        if (v.id == binding!!.avatarImage.id) {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    companion object {
        const val EXTRA_PICTURE = "extra_picture"

        fun newInstance(picture: String?): ProfilePictureFragment {
            return ProfilePictureFragment().apply {
                arguments =
                    Bundle().apply {
                        putString(EXTRA_PICTURE, picture)
                    }
            }
        }
    }
}
