/*
 * Shows one match's itinerary. The match id goes from the fragment arguments into a view model
 * built through an assisted factory, and the view model's live data feeds the roadmap view. The
 * view model is only assigned in onViewCreated, so refresh in onResume relies on that step having
 * run first. The view binding exists only between onCreateView and onDestroyView.
 */
package fr.belsavel.belsavel.app.ui.screens.match.itinerary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ScrollRoadmapBinding
import javax.inject.Inject

@AndroidEntryPoint
class ItineraryFragment : Hilt_ItineraryFragment() {

    private lateinit var itineraryViewModel: ItineraryViewModel
    private var _binding: ScrollRoadmapBinding? = null
    /**
     * Non-null accessor that throws outside the view's lifetime, which is why the observer is tied
     * to viewLifecycleOwner.
     */
    private val binding get() = _binding!!

    companion object {
        const val EXTRA_MATCH_ID_KEY = "extra_match_id"

        fun newInstance(matchId: String?): ItineraryFragment {
            val fragment = ItineraryFragment()
            fragment.arguments = Bundle().apply {
                putString(EXTRA_MATCH_ID_KEY, matchId)
            }
            return fragment
        }
    }

    @Inject
    lateinit var itineraryViewModelFactory: ItineraryViewModel.ItineraryViewModelFactory

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        _binding = ScrollRoadmapBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View,
                               savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val matchId = arguments?.getString(EXTRA_MATCH_ID_KEY)
        baseViewModel =
            ViewModelProvider(this, ItineraryViewModel.provideFactory(itineraryViewModelFactory, matchId)).get(ItineraryViewModel::class.java)
        // The same instance is kept in the inherited baseViewModel field and in a typed field, so
        // itinerary calls need no cast each time.
        itineraryViewModel = baseViewModel as ItineraryViewModel

        observeViewModel()
        observeItinerary()
    }

    override fun onResume() {
        super.onResume()
        itineraryViewModel.refresh()
    }

    private fun observeItinerary() {
        itineraryViewModel.getItineraryLiveData().observe(viewLifecycleOwner) {
            // Both the emitted match and its expectedPickupTime must be non-null, or this observer
            // throws.
            binding.roadmap.bindMatch(requireActivity(), it!!, it.expectedPickupTime!!)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
