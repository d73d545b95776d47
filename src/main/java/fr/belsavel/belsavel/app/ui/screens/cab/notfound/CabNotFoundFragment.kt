/*
 * Shows the no-cab message layout and closes the hosting activity when its retry button is tapped.
 * The view binding exists only between onCreateView and onDestroyView, and onViewCreated attaches
 * the click listener within that window.
 */
package fr.belsavel.belsavel.app.ui.screens.cab.notfound

import dagger.hilt.android.AndroidEntryPoint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.base.ScreenFragment
import app.ui.binding.ImageMessageBinding

@AndroidEntryPoint
class CabNotFoundFragment : Hilt_CabNotFoundFragment(), View.OnClickListener {
    private var binding: ImageMessageBinding? = null

    /**
     * Throws if read while no view exists, so use it only between onCreateView and onDestroyView.
     */
    private val requireBinding: ImageMessageBinding
        get() = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ImageMessageBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not hold on to the destroyed view hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireBinding.retryButton.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            requireBinding.retryButton.id -> {
                // Finishing returns the user to the screen below in the back stack.
                // CabRequestFragment finishes its own activity before opening this one, so that is
                // the screen before the request.
                activity?.finish()
            }
        }
    }

    companion object {
        fun newInstance(): CabNotFoundFragment {
            return CabNotFoundFragment()
        }
    }
}
