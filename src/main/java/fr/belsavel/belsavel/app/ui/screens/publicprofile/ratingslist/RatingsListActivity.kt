/*
 * Hosts RatingsListFragment in R.id.container, passing along the UserProfile read from the
 * intent's "extra_user" extra, which may be null.
 */
package fr.belsavel.belsavel.app.ui.screens.publicprofile.ratingslist

import android.os.Bundle
import androidx.core.content.IntentCompat
import androidx.fragment.app.commit
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity
import app.data.models.UserProfile

class RatingsListActivity : BaseActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val user = IntentCompat.getParcelableExtra(intent, "extra_user", UserProfile::class.java)

        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                add(R.id.container, RatingsListFragment.newInstance(user))
            }
        }
    }
}
