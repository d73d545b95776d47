/*
 * Lists the users of one partner, loading them page by page as the user scrolls down.
 * `onViewCreated` builds the list and adapter, reads the partner from the arguments, creates the
 * view model and starts observing it, then asks for the first page. Each page that arrives
 * replaces or inserts the count header at index 0 and appends the users. The `canLoadMore` flag
 * and a single loading row keep only one page request open at a time. That request is released
 * when a non-empty page arrives or when `endOfList` emits. Tapping a user opens that user's public
 * profile.
 */
package fr.belsavel.belsavel.app.ui.screens.account.partners.userslist

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.EmptyParcelable
import app.model.CodeBean as UsersHeaderBean
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.RecyclerListBinding
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.publicprofile.publicprofile.PublicProfileActivity
import app.analytics2.ImageManager
import javax.inject.Inject
import app.model3.PartnerBean
import app.data.models.TransactionBean as UserPublicBean
import app.util.Logger

@AndroidEntryPoint
class UsersListFragment : Hilt_UsersListFragment(), UsersListAdapter.OnUserItemClickListener {

    @Inject
    lateinit var imageManager: ImageManager

    @Inject
    lateinit var usersListViewModelFactory: UsersListViewModel.AssistedFactory

    private var _binding: RecyclerListBinding? = null
    private lateinit var usersListViewModel: UsersListViewModel

    private lateinit var usersListAdapter: UsersListAdapter

    /**
     * Scroll measurements, refreshed on each downward scroll and used to detect that the last row
     * is on screen.
     */
    private var firstVisibleItem = 0
    private var visibleItemCount = 0
    private var totalItemCount = 0
    /**
     * A single instance, so `remove` finds exactly this row wherever it was appended.
     */
    private val loadingItem = EmptyParcelable()

    /**
     * Valid only between `onCreateView` and `onDestroyView`; reading it outside that window
     * throws.
     */
    private val binding get() = _binding!!
    /**
     * Goes false when a page is requested and blocks new requests until a response re-enables it.
     */
    private var canLoadMore = true

    private fun observeLoadingState() {
        usersListViewModel.endOfList.observe(viewLifecycleOwner) {
            canLoadMore = true
            // The loading row is always appended last, so after removal its old position equals
            // the new size. For example, 21 items including the loader become 20, and position 20
            // is reported as removed.
            if (usersListAdapter.items.remove(loadingItem))
                usersListAdapter.notifyItemRemoved(usersListAdapter.items.size)
        }
    }

    private fun observeUsers() {
        usersListViewModel.usersPage.observe(viewLifecycleOwner) { itemHolder ->
            if (usersListAdapter.items.remove(loadingItem))
                usersListAdapter.notifyItemRemoved(usersListAdapter.items.size)

            // Index 0 is kept as the header: it is updated in place once it exists and inserted on
            // the first page.
            if (usersListAdapter.items.size > 0) {
                usersListAdapter.items[0] = UsersHeaderBean(itemHolder.count)
                usersListAdapter.notifyItemChanged(0)
            } else {
                usersListAdapter.items.add(0, UsersHeaderBean(itemHolder.count))
                usersListAdapter.notifyItemInserted(0)
            }
            if (itemHolder.items.size > 0) {
                usersListAdapter.items.addAll(itemHolder.items)
                // Start of the new rows. On a first page of 10 users the list holds the header
                // plus 10 items, so 11 − 10 = 1.
                val pos = usersListAdapter.items.size - itemHolder.items.size
                usersListAdapter.notifyItemRangeInserted(pos, itemHolder.items.size)
                // An empty page leaves requests blocked until `endOfList` emits.
                canLoadMore = true
            }
        }
    }

    companion object {
        fun newInstance(partnerBean: PartnerBean) = UsersListFragment().apply {
            val args = Bundle()
            // The key `extra_partner` must match the one `onViewCreated` reads.
            args.putParcelable("extra_partner", partnerBean)
            arguments = args
        }
    }

    override fun onUserClick(userBean: UserPublicBean) {
        val intent = Intent(context, PublicProfileActivity::class.java)
        intent.putExtra("extra_user_id", userBean.userId)
        startActivity(intent)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = RecyclerListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not held while the fragment lives on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Upward scrolls never trigger loading.
                if (dy >= 0) {
                    totalItemCount = layoutManager.itemCount
                    visibleItemCount = layoutManager.childCount
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                    if (!canLoadMore) return
                    // Load the next page once the end of the list is reached, unless the page marker is END_OF_LIST_SIGNAL
                    if (usersListViewModel.page != UsersListViewModel.END_OF_LIST_SIGNAL) {
                        // Loads when the last row is visible. For example, first 12 + visible 8 ≥
                        // total 20 triggers a load.
                        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                            // Cleared before anything else so further scroll events cannot queue a
                            // second request.
                            canLoadMore = false
                            usersListAdapter.items.add(loadingItem)
                            // RecyclerView can reject adapter changes made inside a scroll
                            // callback with IllegalStateException. The row is then taken out again
                            // so `items` matches what the list shows, but the page is still
                            // requested.
                            try {
                                usersListAdapter.notifyItemInserted(usersListAdapter.items.size - 1)
                            } catch (e: IllegalStateException) {
                                Logger.instance.logError(
                                    "Velmar",
                                    "UsersListFragment.onscrolled  impossible to add loading item",
                                    e
                                )
                                usersListAdapter.items.remove(loadingItem)
                            }
                            usersListViewModel.loadNextPage()
                        }
                    }
                }
            }
        })
        // Created after the listener is registered; the listener only reads the adapter when a
        // scroll happens.
        usersListAdapter =
            UsersListAdapter(requireContext(), imageManager, this, recordSessionUtils)
        binding.recyclerView.adapter = usersListAdapter
        // Without arguments the method stops here, before the view model is created or any
        // observer is registered.
        val arguments = arguments ?: return
        val partnerBean: PartnerBean? =
            BundleCompat.getParcelable(arguments, "extra_partner", PartnerBean::class.java)
        activity?.apply {
            val title = String.format(getString(R.string.partner_clients), partnerBean?.name)
            activity?.setTitle(title)
        }
        // The partner read from the arguments is handed to the view model's factory, so paging is
        // done for that partner.
        usersListViewModel = ViewModelProvider(
            this,
            UsersListViewModel.provideFactory(usersListViewModelFactory, partnerBean)
        ).get<UsersListViewModel>()
        this.baseViewModel = usersListViewModel
        observeViewModel()
        observeUsers()
        observeLoadingState()
        // The first page is requested only after both observers are attached, so its result
        // reaches `observeUsers`.
        usersListViewModel.loadNextPage()
    }
}
