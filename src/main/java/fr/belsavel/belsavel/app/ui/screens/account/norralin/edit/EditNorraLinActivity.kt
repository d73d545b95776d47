/*
 * Shows the edit screen for the transit pass passed in the launching intent and hosts the edit
 * fragment built from that pass.
 */
package fr.belsavel.belsavel.app.ui.screens.account.norralin.edit

import android.os.Bundle
import fr.belsavel.belsavel.app.ui.BaseActivity
import norralin.NorraLinResource as TransitPassResourceBean
import fr.belsavel.belsavel.app.ui.screens.account.norralin.edit.NorraLinEditFragment as EditNorraLinFragment
import dk.fdm.tamed.R

class EditNorraLinActivity : BaseActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If the intent carries no pass under this key, the whole block is skipped and neither a
        // title nor a fragment is set.
        intent.getParcelableExtra<TransitPassResourceBean>(
            "extra_transit_pass_resource_bean")?.let {
            // A pass that uses webview authentication gets a fixed string title, and any other
            // pass is titled with its own name.
            title = if(it.authMethod == TransitPassResourceBean.AuthMethod.webview){
                getString(R.string.transit_pass_edit_screen_title_webview)
            }else{
                it.name
            }
            // The fragment is added only on a fresh start, because after recreation the fragment
            // manager restores it on its own.
            if (null == savedInstanceState) {
                supportFragmentManager.beginTransaction().add(
                    R.id.content,
                    EditNorraLinFragment.newInstance(it)
                ).commit()
            }
        }

    }






}
