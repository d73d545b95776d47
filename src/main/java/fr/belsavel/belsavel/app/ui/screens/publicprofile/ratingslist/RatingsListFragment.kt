/*
 * Shows a paged list of ratings for the UserProfile in the fragment's arguments. The list lives in
 * RatingsListViewModel.ratings and is shared with ProfileItemsAdapter, so each change is made to
 * that list first and then reported to the adapter by position. Setup and the scroll listener both
 * append loadingItem and call loadNextPage. The ratingsLiveData observer then removes loadingItem,
 * appends the fetched page and sets canLoadMore again. Without a UserProfile argument none of the
 * loading setup runs.
 */
package fr.belsavel.belsavel.app.ui.screens.publicprofile.ratingslist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.RecyclerBinding
import app.analytics2.ImageManager
import app.adapter.DisplayableItem
import javax.inject.Inject
import app.model.DefaultCodeSource
import app.model.EmptyParcelable
import app.profile.ProfileItemsAdapter
import app.data.models.UserProfile
import app.util.Logger

@AndroidEntryPoint
class RatingsListFragment : Hilt_RatingsListFragment() {
    private var _binding: RecyclerBinding? = null
    /**
     * Throws when read before onCreateView or after onDestroyView, while _binding is null.
     */
    private val binding get() = _binding!!

    private lateinit var ratingsListViewModel: RatingsListViewModel

    @Inject lateinit var ratingsListViewModelFactory: RatingsListViewModel.Factory

    private lateinit var ratingsAdapter: ProfileItemsAdapter
    private val loadingItem = EmptyParcelable()

    /**
     * False while a page request is pending, so scrolling cannot start a second one.
     */
    private var canLoadMore = true

    private fun observeRatings() {
        ratingsListViewModel.ratingsLiveData.observe(viewLifecycleOwner) { ratingBeans ->
            canLoadMore = true
            // loadingItem is expected last, so after removal items.size equals its old index: with
            // 11 entries it sits at 10, removal leaves size 10, and position 10 is reported
            // removed.
            removeRatingItem(ratingsListViewModel.ratings, loadingItem)

            ratingBeans?.items?.let { items ->
                if (items.size > 0) {
                    appendRatings(ratingsListViewModel.ratings, items)
                    // A page under 10 entries is the last one, matching the ViewModel's rule, so a
                    // DefaultCodeSource item ends the list; an empty page adds nothing, while a
                    // null collection also gets one.
                    if (items.size < 10) {
                        addRatingItem(ratingsListViewModel.ratings, DefaultCodeSource())
                    }
                }
            }

            if (ratingBeans == null) {
                addRatingItem(ratingsListViewModel.ratings, DefaultCodeSource())
            }
        }
    }

    private fun removeRatingItem(items: MutableList<DisplayableItem>, item: DisplayableItem) {
        // Reports a removal only when the item was present.
        if (items.remove(item)) {
            ratingsAdapter.notifyItemRemoved(items.size)
        }
    }

    private fun addRatingItem(items: MutableList<DisplayableItem>, item: DisplayableItem) {
        items.add(item)

        // RecyclerView throws IllegalStateException if notified while computing a layout or
        // scrolling, which onScrolled can hit; the item is removed again so list and adapter
        // agree.
        try {
            ratingsAdapter.notifyItemInserted(items.size - 1)
        } catch (e: IllegalStateException) {
            Logger.instance.logError("Tamed","getPreviousrating from recycler.onscrolled  impossible to add item type " + item.getViewType(), e)
            items.remove(item)
        }
    }

    private fun appendRatings(items: MutableList<DisplayableItem>, newList: List<DisplayableItem>) {
        // Taken before addAll, so 20 existing plus 10 new reports positions 20 to 29.
        val oldItemCount = items.size
        items.addAll(newList)
        ratingsAdapter.notifyItemRangeInserted(oldItemCount, newList.size)
    }

    @Inject
    lateinit var imageManager: ImageManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = RecyclerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.layoutManager = layoutManager

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy >= 0) {
                    // firstVisibleItem holds the total item count, so loading starts once the
                    // first visible position plus attached children reaches it, e.g. 20 items,
                    // position 14, 6 children.
                    val firstVisibleItem = layoutManager.itemCount
                    val visibleItemCount = layoutManager.childCount
                    val pastVisiblesItems = layoutManager.findFirstVisibleItemPosition()
                    if (canLoadMore) {
                        // -987 means the last page has already been loaded
                        if (ratingsListViewModel.page != -987 && visibleItemCount + pastVisiblesItems >= firstVisibleItem) {
                            canLoadMore = false
                            addRatingItem(ratingsListViewModel.ratings, loadingItem)
                            ratingsListViewModel.loadNextPage()
                        }
                    }
                }
            }
        })
        arguments?.let { BundleCompat.getParcelable(it, "extra_user", UserProfile::class.java) }?.let { userBean ->
            val viewModelFactory: ViewModelProvider.Factory = RatingsListViewModel.provideFactory(ratingsListViewModelFactory, userBean)

            baseViewModel = ViewModelProvider(this, viewModelFactory)[RatingsListViewModel::class.java]
            ratingsListViewModel = baseViewModel as RatingsListViewModel

            // The ViewModel outlives the view, so each new view clears the shared list and
            // restarts at page 1.
            ratingsListViewModel.ratings.clear()
            ratingsListViewModel.page = 1

            observeViewModel()
            observeRatings()

            if (isAdded) activity?.title = userBean.subtitle

            ratingsAdapter = ProfileItemsAdapter(requireContext(), ratingsListViewModel.ratings, imageManager, recordSessionUtils = recordSessionUtils)
            binding.recyclerView.adapter = ratingsAdapter

            // Same three steps as the scroll path, giving the first page.
            canLoadMore = false
            addRatingItem(ratingsListViewModel.ratings, loadingItem)
            ratingsListViewModel.loadNextPage()
        }
    }

    companion object {
        /**
         * The key matches the one onViewCreated reads back.
         */
        fun newInstance(user: UserProfile?): RatingsListFragment {
            val fragment = RatingsListFragment()
            val argsBundle = Bundle()
            argsBundle.putParcelable("extra_user", user)
            fragment.arguments = argsBundle
            return fragment
        }
    }
}
