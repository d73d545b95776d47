/*
 * Lists the user's partners and opens TerritoryActivity from them. onViewCreated builds the
 * adapter, gets PartnersListViewModel, registers the observers and then asks for the partners.
 * There are three routes to TerritoryActivity. A card click starts it and keeps this screen. The
 * view model's click event and its finish event both finish the host activity first. Only the two
 * click routes pass the partner id as an extra.
 */
package fr.belsavel.belsavel.app.ui.screens.account.partners.territory.partnerslist

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.RecyclerListBinding
import app.data.models.UserPartnerBean
import fr.belsavel.belsavel.app.ui.screens.account.partners.territory.territory.TerritoryActivity
import app.analytics2.ImageManager
import javax.inject.Inject

@AndroidEntryPoint
class PartnersListFragment : Hilt_PartnersListFragment(), PartnersListAdapter.OnPartnerClickListener {

    private var _binding: RecyclerListBinding? = null
    private lateinit var partnersListViewModel: PartnersListViewModel
    private lateinit var partnersListAdapter: PartnersListAdapter
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    @Inject
    lateinit var imageManager: ImageManager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = RecyclerListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the destroyed view hierarchy is not kept while the fragment lives
        // on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.layoutManager = layoutManager
        partnersListAdapter = PartnersListAdapter(
            requireContext(),
            imageManager,
            this
        )
        binding.recyclerView.adapter = partnersListAdapter

        // The instance is stored in the base class field first. The next line casts it back, which
        // holds because the provider was asked for PartnersListViewModel.
        baseViewModel = ViewModelProvider(this).get(PartnersListViewModel::class.java)
        partnersListViewModel = baseViewModel as PartnersListViewModel
        observeViewModel()

        observePartners()
        observeUserPartnerClick()
        observeFinished()

        partnersListViewModel.loadPartners()
    }

    private fun observePartners() {
        partnersListViewModel.partnersLiveData.observe(viewLifecycleOwner) {
            // Each emission replaces the whole list and redraws every row.
            partnersListAdapter.partners.clear()
            partnersListAdapter.partners.addAll(it)
            partnersListAdapter.notifyDataSetChanged()
        }
    }

    /**
     * This route starts TerritoryActivity without a partner id extra.
     */
    private fun observeFinished() = partnersListViewModel.finishEvent.observe(viewLifecycleOwner) {
        activity?.finish()
        val intent = Intent(activity, TerritoryActivity::class.java)
        startActivity(intent)
    }

    private fun observeUserPartnerClick() =
        partnersListViewModel.userPartnerClickEvent.observe(viewLifecycleOwner) { partner ->
            activity?.finish()
            val intent = Intent(activity, TerritoryActivity::class.java)
            intent.putExtra(UserPartnerBean.EXTRA_USER_PARTNER_ID, partner.id)
            startActivity(intent)
        }

    /**
     * Unlike the view-model click event, this route leaves the host activity running, so back
     * returns to the list.
     */
    override fun onPartnerClick(userPartnerBean: UserPartnerBean) {
        val intent = Intent(context, TerritoryActivity::class.java)
        intent.putExtra(UserPartnerBean.EXTRA_USER_PARTNER_ID, userPartnerBean.id)
        startActivity(intent)
    }

    companion object {
        fun newInstance(): PartnersListFragment {
            return PartnersListFragment()
        }
    }
}
