/*
 * Sets the screen title and, on a fresh start, puts a FrenchDriverBonusFragment built from the
 * caller's "come_from" extra into the container.
 */
package fr.belsavel.belsavel.app.ui.screens.account.frenchdriverbonus

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class FrenchDriverBonusActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.french_driver_bonus)
        val comeFrom: String? = intent.getStringExtra("come_from")

        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(
                    R.id.container,
                    FrenchDriverBonusFragment.create(comeFrom)
                )
                .commit()
        }
    }
}
