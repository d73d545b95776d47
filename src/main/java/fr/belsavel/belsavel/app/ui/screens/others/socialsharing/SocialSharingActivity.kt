/*
 * Hosts the social sharing screen and forwards its intent extras to a SocialSharingFragment. The
 * presence of a share-details parcel changes the navigation mode the activity reports.
 */
package fr.belsavel.belsavel.app.ui.screens.others.socialsharing

import android.os.Bundle
import androidx.core.content.IntentCompat
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity
import app.model.ShareDetailsBean
import app.parcel.Gift

class SocialSharingActivity : BaseActivity() {

    companion object

    /**
     * Set in onCreate before super.onCreate and read by getNavigationMode.
     */
    private var hasShareDetails: Boolean = false

    /**
     * Returns mode 1 when share details were supplied, otherwise the inherited mode.
     */
    override fun getNavigationMode(): Int {
        return if (hasShareDetails) {
            1
        } else {
            super.getNavigationMode()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val shareDetailsBean = IntentCompat.getParcelableExtra(
                intent,
                "extra_share_details",
                ShareDetailsBean::class.java
        )
        if (shareDetailsBean != null) {
            hasShareDetails = true
        }

        // Runs after hasShareDetails is set, so any getNavigationMode call during base setup
        // already sees the flag.
        super.onCreate(savedInstanceState)

        setTitle(R.string.social_sharing_title)

        val afterShareAction = intent.getStringExtra("data")
        val userId = intent.getStringExtra("extra_user_id")
        val matchId = intent.getStringExtra("extra_match_id")
        val slotGift = IntentCompat.getParcelableExtra(
                intent,
                "extra_slot_machine_result",
                Gift::class.java
        )

        // Any extra may be null; the fragment receives whatever was present, and is added only on
        // first creation.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.activity_root_container, SocialSharingFragment.newInstance(afterShareAction, shareDetailsBean, userId, matchId, slotGift))
                    .commit()
        }
    }
}
