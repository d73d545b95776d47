/*
 * Shows a fixed screen whose only button closes the hosting activity. The view binding exists only
 * between onCreateView and onDestroyView. The binding getter throws NullPointerException outside
 * that window, so nothing may touch it after the view is destroyed.
 */
package fr.belsavel.belsavel.app.ui.screens.match.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.base.ScreenFragment
import app.ui.binding.ScrollButtonBinding

class MatchNotFoundFragment : ScreenFragment(), View.OnClickListener {

    private var _binding: ScrollButtonBinding? = null

    private val binding: ScrollButtonBinding
        get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ScrollButtonBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.button.setOnClickListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the destroyed view hierarchy be collected while the fragment
        // itself lives on.
        _binding = null
    }

    override fun onClick(view: View) {
        if (view.id == binding.button.id) {
            activity?.finish()
        }
    }

    companion object Factory {

        fun newInstance(): MatchNotFoundFragment {
            return MatchNotFoundFragment()
        }
    }
}
