/*
 * Builds its view model from an assisted factory with the optional user id taken from the
 * arguments. It then observes the loaded profile to fill the name, rating and avatar, and keeps
 * the latest profile so clicks can pass it on. loadProfile is called only after the observer is
 * registered, and clicks before the first profile arrives do nothing.
 */
package fr.belsavel.belsavel.app.ui.screens.publicprofile.publicprofile

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.analytics2.ImageManager
import app.config.AppSettings
import app.data.models.UserProfile
import dagger.hilt.android.AndroidEntryPoint
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.publicprofile.profilepicture.ProfilePictureActivity
import fr.belsavel.belsavel.app.ui.screens.publicprofile.profilepicture.ProfilePictureFragment
import fr.belsavel.belsavel.app.ui.screens.publicprofile.ratingslist.RatingsListActivity
import javax.inject.Inject

/**
 * A user's public profile, or the signed-in user's own one when no id is given: picture, name and
 * rating. The picture opens in full, the rating opens the user's ratings.
 */
@AndroidEntryPoint
class PublicProfileFragment : Hilt_PublicProfileFragment(), View.OnClickListener {

    @Inject
    lateinit var imageManager: ImageManager

    @Inject
    lateinit var viewModelFactory: PublicProfileViewModel.AssistedFactory

    @Inject
    lateinit var appSettings: AppSettings

    private lateinit var publicProfileViewModel: PublicProfileViewModel
    /**
     * Latest profile from userLiveData; it stays null until the first value arrives, and onClick
     * returns early while it is null.
     */
    private var user: UserProfile? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.public_profile, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.public_profile_avatar)!!.setOnClickListener(this)
        view.findViewById<View>(R.id.public_profile_rating)!!.setOnClickListener(this)

        // The id is null when newInstance got null or the arguments are missing; the factory
        // receives it unchanged.
        val factory = PublicProfileViewModel.provideFactory(viewModelFactory, arguments?.getString("extra_user_id"))
        // Stored in baseViewModel first and then cast back for the profile-specific calls;
        // observeViewModel runs only after it is set.
        baseViewModel = ViewModelProvider(this, factory)[PublicProfileViewModel::class.java]
        publicProfileViewModel = baseViewModel as PublicProfileViewModel
        observeViewModel()
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // captured view is never touched afterwards.
        publicProfileViewModel.userLiveData.observe(viewLifecycleOwner) { user ->
            this.user = user
            view.findViewById<TextView>(R.id.public_profile_name)!!.text = user.name
            // A user no one has rated has no score (NaN).
            view.findViewById<TextView>(R.id.public_profile_rating)!!.text = if (user.score.isNaN())
                getString(R.string.public_profile_no_rating) else getString(R.string.public_profile_rating, user.score)
            // The avatar is loaded from description, and onClick sends that same value as the
            // full-size picture.
            imageManager.loadUserAvatar(user.description, view.findViewById<ImageView>(R.id.public_profile_avatar)!!, user.gender)
        }
        // Requests the profile; the result reaches the screen only through the observer above.
        publicProfileViewModel.loadProfile()
    }

    override fun onClick(view: View) {
        val user = user ?: return
        if (view.id == R.id.public_profile_avatar) {
            startActivity(Intent(activity, ProfilePictureActivity::class.java)
                .putExtra(ProfilePictureFragment.EXTRA_PICTURE, user.description))
        } else if (view.id == R.id.public_profile_rating) {
            // The whole profile goes into the extra, so putExtra accepts UserProfile only as a
            // Parcelable or Serializable.
            startActivity(Intent(activity, RatingsListActivity::class.java).putExtra("extra_user", user))
        }
    }

    companion object {
        fun newInstance(userId: String?): PublicProfileFragment {
            val fragment = PublicProfileFragment()
            // A null userId is stored as null and read back as null in onViewCreated.
            fragment.arguments = Bundle().apply { putString("extra_user_id", userId) }
            return fragment
        }
    }
}
