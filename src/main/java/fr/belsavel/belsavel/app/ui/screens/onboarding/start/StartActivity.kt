/*
 * Full-screen host for the onboarding start screen that refuses dialogs and adds a new
 * StartFragment to R.id.container only on first creation, leaving restored fragments in place.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.start

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class StartActivity : BaseActivity() {
    override fun isFullscreen(): Boolean = true

    override fun getNavigationMode(): Int = 0

    override fun canShowDialog(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, StartFragment.newInstance()).commit()
        }
    }
}
