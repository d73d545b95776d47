/*
 * Shows the edit screen for the NorraLinResource passed in the launching intent, titling it from
 * that resource and filling R.id.container with a NorraLinEditFragment built from it.
 */
package fr.belsavel.belsavel.app.ui.screens.account.norralin.edit

import android.os.Bundle
import androidx.core.content.IntentCompat
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity
import norralin.NorraLinResource
import norralin.NorraLinResource.AuthMethod

class NorraLinEditActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val norraLinResourceBean = IntentCompat.getParcelableExtra(
            intent, "extra_transit_pass_resource_bean", NorraLinResource::class.java)

        // Without that extra, no title is set and no fragment is added.
        if (norraLinResourceBean != null) {
            // Webview-authenticated resources get a fixed title. Other resources use their own
            // title.
            title = if (norraLinResourceBean.authMethod == AuthMethod.webview) {
                getString(R.string.transit_pass_edit_title)
            } else {
                norraLinResourceBean.title!!
            }

            // Only on first creation. After recreation, the fragment manager restores the existing
            // fragment.
            if (savedInstanceState == null) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.container,
                        NorraLinEditFragment.newInstance(norraLinResourceBean))
                    .commit()
            }
        }
    }
}
