/*
 * Shows the sponsored users in a vertical list. onViewCreated sets up the adapter and view model,
 * the sponsors LiveData pushes each non-null list into the adapter, and refresh requests data once
 * the observers are attached. The binding is valid only between onCreateView and onDestroyView.
 */
package fr.belsavel.belsavel.app.ui.screens.account.sponsorship.sponsoredusers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics2.ImageManager
import app.ui.binding.SponsoredUsersBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import sponsorship.ui.SponsorshipViewModel as SponsoredUsersViewModel
import sponsorship.ui.UserListAdapter

@AndroidEntryPoint
class SponsoredUsersFragment : Hilt_SponsoredUsersFragment() {

    @Inject
    lateinit var imageManager: ImageManager

    private var binding: SponsoredUsersBinding? = null
    private fun getBinding(): SponsoredUsersBinding = binding!!

    private lateinit var sponsoredUsersViewModel: SponsoredUsersViewModel
    private lateinit var sponsoredUsersAdapter: UserListAdapter


    companion object {

        fun newInstance(): SponsoredUsersFragment {
            val f = SponsoredUsersFragment()
            return f
        }

    }

    /**
     * Bound to viewLifecycleOwner, so updates stop once the view is destroyed. Null lists are
     * ignored, and each non-null list replaces the adapter's contents with a full redraw.
     */
    private fun observeUsers() {
        sponsoredUsersViewModel.sponsors.observe(viewLifecycleOwner, Observer { users ->
            if (users != null) {
                sponsoredUsersAdapter.setUsers(users)
                sponsoredUsersAdapter.notifyDataSetChanged()
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SponsoredUsersBinding.inflate(inflater, container, false)
        return getBinding().root
    }


    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        val layoutManager = LinearLayoutManager(activity)
        getBinding().recyclerView.layoutManager = layoutManager
        // A new adapter is built each time the view is created, since the old RecyclerView is
        // discarded with its view.
        sponsoredUsersAdapter = UserListAdapter(imageManager, recordSessionUtils)
        getBinding().recyclerView.adapter = sponsoredUsersAdapter

        // Scoped to the fragment, so a recreated view reuses the same view model and its current
        // sponsors value.
        baseViewModel = ViewModelProvider(this).get(SponsoredUsersViewModel::class.java)
        sponsoredUsersViewModel = baseViewModel as SponsoredUsersViewModel

        observeViewModel()
        observeUsers()

        sponsoredUsersViewModel.refresh()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
