/*
 * Shows a partner's transit lines as one TransitLinesView row per item, or an empty state when the
 * list is empty. onViewCreated reads the partner id from the arguments and builds
 * TransitLinesViewModel with the injected assisted factory. It stores that model as baseViewModel
 * for observeViewModel, registers the list observer and then calls fetchUserPartner. The view
 * binding exists only between onCreateView and onDestroyView.
 */
package fr.belsavel.belsavel.app.ui.screens.account.partners.territory.transitlines

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.AndroidEntryPoint
import app.data.models.UserPartnerBean
import app.ui.binding.ScrollTwoBodyBinding
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.views.TransitLinesView
import javax.inject.Inject

/**
 * Fragment for TransitLinesActivity
 */
@AndroidEntryPoint
class TransitLinesFragment : Hilt_TransitLinesFragment() {
  /**
   * Throws if used before onCreateView or after onDestroyView.
   */
  private val binding: ScrollTwoBodyBinding get() = _binding!!
  private var _binding: ScrollTwoBodyBinding? = null

  @Inject
  lateinit var transitLinesViewModelFactory: TransitLinesViewModel.Factory
  private lateinit var transitLinesViewModel: TransitLinesViewModel

  /**
   * =====================================================
   * Observe
   * =====================================================
   */

  private fun observeLines() {
    // Bound to viewLifecycleOwner, so the observer is dropped with the view and never touches a
    // cleared binding.
    transitLinesViewModel.partnersLiveData.observe(viewLifecycleOwner) { it ->
      if (it.size > 0) {
        binding.secondBody.text =
          getString(R.string.social_details_address_body, transitLinesViewModel.userPartner.partner?.name)
        binding.secondBody.visibility = View.VISIBLE
        binding.firstBody.visibility = View.GONE
        binding.title.visibility = View.VISIBLE
        // Clears earlier rows so that a second emission replaces the list instead of appending to
        // it.
        binding.layout.removeAllViews()

        for (lines in it) {
          val lineRow = TransitLinesView(requireContext())
          lineRow.setTransitLines(lines)
          binding.layout.addView(
            lineRow,
            LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.MATCH_PARENT,
              LinearLayout.LayoutParams.WRAP_CONTENT,
            ),
          )
        }
      } else {
        // With an empty list, the first body is shown alongside the second body and the title is
        // hidden.
        binding.secondBody.visibility = View.VISIBLE
        binding.firstBody.visibility = View.VISIBLE
        binding.title.visibility = View.GONE
      }
    }
  }

  /**
   * =====================================================
   * Lifecycle
   * =====================================================
   */

  companion object {

    fun newInstance(partnerUuid: String?): TransitLinesFragment {
      return TransitLinesFragment().apply {
        arguments = Bundle().apply {
          putString(UserPartnerBean.EXTRA_USER_PARTNER_ID, partnerUuid)
        }
      }
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    _binding = ScrollTwoBodyBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val partnerUuid = arguments?.getString(UserPartnerBean.EXTRA_USER_PARTNER_ID)
    // Scoped to this fragment, so the same ViewModel survives configuration changes and the
    // factory runs only on first creation.
    baseViewModel = ViewModelProvider(
      this,
      TransitLinesViewModel.provideFactory(transitLinesViewModelFactory, partnerUuid),
    )[TransitLinesViewModel::class.java]
    transitLinesViewModel = baseViewModel as TransitLinesViewModel

    observeViewModel()
    observeLines()

    // Runs on every view creation, after both observers are registered.
    transitLinesViewModel.fetchUserPartner()
  }
}
