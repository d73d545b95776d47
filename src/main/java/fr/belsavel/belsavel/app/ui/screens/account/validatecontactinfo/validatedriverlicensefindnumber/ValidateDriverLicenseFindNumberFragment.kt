/*
 * Inflates a scroll-view root layout and shows it, holding the view binding only between
 * onCreateView and onDestroyView.
 */
package fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validatedriverlicensefindnumber

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import app.ui.base.ScreenFragment
import app.ui.binding.ScrollRootBinding

class ValidateDriverLicenseFindNumberFragment : ScreenFragment() {
    private var binding: ScrollRootBinding? = null
    /**
     * Throws IllegalStateException if called while no view exists, that is before onCreateView or
     * after onDestroyView.
     */
    private fun requireBinding(): ScrollRootBinding {
        return checkNotNull(binding)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = ScrollRootBinding.inflate(inflater, container, false)
        val view: ScrollView = requireBinding().root

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view be freed while the fragment instance lives
        // on.
        binding = null
    }

    companion object {
        fun newInstance(): ValidateDriverLicenseFindNumberFragment {
            return ValidateDriverLicenseFindNumberFragment()
        }
    }
}
