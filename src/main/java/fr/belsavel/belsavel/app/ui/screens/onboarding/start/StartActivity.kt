package fr.belsavel.belsavel.app.ui.screens.onboarding.start

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class StartActivity : BaseActivity() {
    override val isFullscreen: Boolean
        get() = true

    override val navigationMode: Int
        get() = 0

    override val canShowDialog: Boolean
        get() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh start; on recreation the restored fragment is reused instead of
        // duplicated.
        if (savedInstanceState == null) {
            supportFragmentManager.r().b(R.id.container, StartFragment.create()).h()
        }
    }
}
