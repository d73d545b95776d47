/*
 * Shows the favourite users in a two-column grid, loading them through FavoriteUsersViewModel and
 * handling the adapter's callbacks. onViewCreated sets up the grid, its spacing decoration, the
 * adapter and the view model, clears the unseen-favourite flag and then starts the observers.
 * onResume calls loadUsers each time the fragment returns. The users LiveData switches between the
 * empty view and the list. Deleting runs from onDeleteClicked through a confirmation dialog to
 * deleteUser, and the resulting userDeleted event logs analytics and reloads the users. The view
 * binding exists only between onCreateView and onDestroyView.
 */
package fr.belsavel.belsavel.app.ui.screens.favoriteusers.favoriteusers

import app.favorites.FavoritesViewModel as FavoriteUsersViewModel
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

import app.ui.binding.RecyclerListBinding

import app.model4.UsersRefreshEvent

import fr.belsavel.belsavel.R
import app.data.models.TransactionBean as UserPublicBean
import fr.belsavel.belsavel.app.ui.screens.favoriteusers.favoriteusermatches.FavoriteUserMatchesActivity
import fr.belsavel.belsavel.app.ui.screens.match.rate.CarpoolerRateActivity
import fr.belsavel.belsavel.app.ui.screens.publicprofile.publicprofile.PublicProfileActivity

import app.analytics2.ImageManager

import org.json.JSONObject

import app.config.AppSettings

import app.util.InstanceHolder
import app.util.DialogStyler

/**
 * Hilt fills settingsStore and imageManager before onViewCreated reads them.
 */
@AndroidEntryPoint
class FavoriteUsersFragment : Hilt_FavoriteUsersFragment(), FavoriteUsersAdapter.FavoriteUserClickListener {
    @Inject
    lateinit var settingsStore: AppSettings

    @Inject
    lateinit var imageManager: ImageManager

    private lateinit var favoriteUsersViewModel: FavoriteUsersViewModel
    private lateinit var favoriteUsersAdapter: FavoriteUsersAdapter

    /**
     * Cleared in onDestroyView so the fragment holds no views once its view is gone.
     */
    private var binding: RecyclerListBinding? = null

    companion object {
        /**
         * Attaches an empty arguments Bundle.
         */
        fun newInstance(): FavoriteUsersFragment {
            val fragment = FavoriteUsersFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    /**
     * The message formats the user's title into str_delete_cooperator_msg, and DialogStyler is
     * applied after the dialog has been shown.
     */
    private fun showDeleteConfirmation(userBean: UserPublicBean) {
        val dialog: AlertDialog
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(getString(R.string.str_delete_cooperator_title))
        builder.setMessage(
            String.format(
                getString(R.string.str_delete_cooperator_msg),
                userBean.title
            )
        ).setPositiveButton(
            R.string.activity_referral_dialog_success_yes,
            object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    onDeleteConfirmed(userBean, dialog, which)
                }
            }).setNegativeButton(
            R.string.activity_referral_dialog_error_no,
            object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    onDeleteCancelled(dialog, which)
                }
            })
        dialog = builder.create()
        dialog.show()
        DialogStyler.styleDialog(context, dialog)
    }

    /**
     * Only requests the deletion; the list is refreshed later by observeUserDeleted when
     * userDeleted fires.
     */
    private fun onDeleteConfirmed(userBean: UserPublicBean, dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        favoriteUsersViewModel.deleteUser(userBean)
    }

    private fun onDeleteCancelled(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * checkNotNull throws IllegalStateException if called before onCreateView or after
     * onDestroyView.
     */
    private fun requireBinding(): RecyclerListBinding {
        return checkNotNull(binding)
    }

    private fun observeUserDeleted() {
        // Observing with viewLifecycleOwner stops the callbacks with the view, so requireBinding
        // in the users observer does not run after binding is cleared.
        favoriteUsersViewModel.userDeleted.observe(viewLifecycleOwner) {
            analyticsManager.trackActionEvent("favorite_user_deleted")
            favoriteUsersViewModel.loadUsers()
        }
    }

    private fun observeUsers() {
        // For an empty result the adapter is not updated; it keeps its previous entries while the
        // RecyclerView is hidden.
        favoriteUsersViewModel.users.observe(viewLifecycleOwner) { users ->
            if (users.isEmpty()) {
                requireBinding().emptyView.visibility = View.VISIBLE
                requireBinding().recyclerView.visibility = View.GONE
            } else {
                favoriteUsersAdapter.setUsers(users)
                favoriteUsersAdapter.notifyDataSetChanged()

                requireBinding().emptyView.visibility = View.GONE
                requireBinding().recyclerView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * All three navigation methods pass userBean.id under "extra_user_id".
     */
    override fun openProfile(userBean: UserPublicBean) {
        val intent = Intent(context, PublicProfileActivity::class.java)
        intent.putExtra("extra_user_id", userBean.id)
        startActivity(intent)
    }

    override fun openCarpoolerRate(userBean: UserPublicBean) {
        val data = JSONObject()
        data.put("from", "favorite_user")

        // The same "favorite_user" source is logged here and sent to CarpoolerRateActivity as the
        // "from" extra.
        analyticsManager.trackActionEvent("carpooler_rate_screen_seen", data)
        val intent = Intent(activity, CarpoolerRateActivity::class.java)
        intent.putExtra("extra_user_id", userBean.id)
        intent.putExtra("from", "favorite_user")
        startActivity(intent)
    }

    override fun openMatches(userBean: UserPublicBean) {
        val intent = Intent(activity, FavoriteUserMatchesActivity::class.java)
        intent.putExtra("extra_user_id", userBean.id)
        startActivity(intent)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = RecyclerListBinding.inflate(inflater, container, false)
        return requireBinding().getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Runs on every resume, including the first one, which follows the loadFavorites call made in
     * onViewCreated.
     */
    override fun onResume() {
        super.onResume()
        favoriteUsersViewModel.loadUsers()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val spacingInPixels = resources.getDimensionPixelSize(R.dimen.dimens_10dp)
        // Two columns here match the spanCount passed to GridSpacingDecoration; changing one
        // without the other misplaces the spacing.
        requireBinding().recyclerView.setLayoutManager(GridLayoutManager(requireContext(), 2))
        requireBinding().recyclerView.addItemDecoration(GridSpacingDecoration(2, spacingInPixels, true))

        // Marks favourites as seen and posts UsersRefreshEvent through InstanceHolder each time
        // the view is created.
        settingsStore.setHasUnseenFavorite(false)
        InstanceHolder.getInstance().post(UsersRefreshEvent())

        // The adapter has to exist before observeUsers, whose callback calls setUsers on it.
        favoriteUsersAdapter = FavoriteUsersAdapter(this, imageManager, recordSessionUtils)
        requireBinding().recyclerView.setAdapter(favoriteUsersAdapter)

        // The view model is stored in the inherited baseViewModel and also kept, cast, as
        // favoriteUsersViewModel for the calls in this class.
        baseViewModel = ViewModelProvider(this).get<FavoriteUsersViewModel>(
            FavoriteUsersViewModel::class.java
        )
        favoriteUsersViewModel = baseViewModel as FavoriteUsersViewModel
        favoriteUsersViewModel.loadFavorites()

        observeUsers()
        observeUserDeleted()
        observeViewModel()
    }

    override fun onDeleteClicked(userBean: UserPublicBean) {
        showDeleteConfirmation(userBean)
    }

    // Spreads the spacing evenly over the columns; with includeEdge the outer edges get it too.
    inner class GridSpacingDecoration(
            private val spanCount: Int,
            private val spacing: Int,
            private val includeEdge: Boolean) : RecyclerView.ItemDecoration() {
        /**
         * With includeEdge, spanCount 2 and spacing 10, column 0 gets left 10 and right 5, and
         * column 1 gets left 5 and right 10, so the inner gap is 10 and each edge 10. Only
         * positions 0 and 1 get a top of 10, and every item gets a bottom of 10. Without
         * includeEdge, column 0 gets 0 and 5 and column 1 gets 5 and 0, and every row after the
         * first gets a top of 10.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            val column = position % spanCount

            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount
                outRect.right = (column + 1) * spacing / spanCount

                if (position < spanCount) {
                    outRect.top = spacing
                }
                outRect.bottom = spacing
            } else {
                outRect.left = column * spacing / spanCount
                outRect.right = spacing - (column + 1) * spacing / spanCount

                if (position >= spanCount) {
                    outRect.top = spacing
                }
            }
        }
    }
}
