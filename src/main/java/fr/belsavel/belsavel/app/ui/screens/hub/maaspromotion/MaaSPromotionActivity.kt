/*
 * Hosts MaaSPromotionFragment and hands it the ride, encoded edit data, name and logo URL from the
 * launching intent.
 */
package fr.belsavel.belsavel.app.ui.screens.hub.maaspromotion

import android.os.Bundle
import androidx.core.content.IntentCompat
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity
import app.model.ride.RideBean

class MaaSPromotionActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.profile_add_carpool)
        // A missing ride falls back to an empty RideBean. The string extras are cast to non-null,
        // so a missing one throws.
        val ride = IntentCompat.getParcelableExtra(intent, "extra_ride", RideBean::class.java) ?: RideBean()
        val dataBase64 = intent.getStringExtra("extra_base64_prepare_edit_ride_data") as String
        val name = intent.getStringExtra("name") as String
        val logoUrl = intent.getStringExtra("logo_url") as String
        // After recreation the fragment manager restores the fragment, so it is added only once.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(
                    R.id.content,
                    MaaSPromotionFragment.newInstance(ride, dataBase64, name, logoUrl)
                )
                .commit()
        }
    }
}
