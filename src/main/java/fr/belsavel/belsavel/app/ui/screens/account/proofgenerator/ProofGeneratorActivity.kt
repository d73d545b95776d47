/*
 * Hosts the proof generator screen by setting its title and adding ProofGeneratorFragment only
 * when savedInstanceState is null. On recreation the fragment manager restores the existing
 * fragment instead.
 */
package fr.belsavel.belsavel.app.ui.screens.account.proofgenerator

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class ProofGeneratorActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // APP TITLE
        setTitle(R.string.proff_generator)

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, ProofGeneratorFragment.newInstance())
                .commit()
        }
    }
}
