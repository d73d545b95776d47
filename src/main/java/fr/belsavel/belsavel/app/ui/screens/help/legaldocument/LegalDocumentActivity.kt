/*
 * Shows one legal document. It picks the title and the remote-config URL key from the document
 * name in the intent, appends a language parameter, and hands the URL and name to a
 * LegalDocumentFragment.
 */
package fr.belsavel.belsavel.app.ui.screens.help.legaldocument

import android.os.Bundle
import android.view.Menu
import app.config.RemoteConfigStore
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class LegalDocumentActivity : BaseActivity() {

    override fun canShowDialog(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The extra is required: when it is missing, the cast to String throws.
        val legalDocument = intent.getStringExtra("extra_legal_document_name") as String

        when (legalDocument) {
            "data_policy" -> {
                setTitle(R.string.title_activity_data_policy)
            } else -> {
                setTitle(R.string.title_activity_eula)
                }
        }

        // "data_policy" reads data_policy_url, and any other name, such as "eula", reads eula_url.
        // The result looks like <config value>?lang=<backoffice_language>.
        val urlKey = if (legalDocument == "data_policy") "data_policy_url" else "eula_url"
        val query = RemoteConfigStore.getInstance(this).getString(urlKey)

        val webViewUrl = query.toString() + '?' + "lang=${getString(R.string.backoffice_language)}"

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.flExperienceContainer,
                    LegalDocumentFragment.create(webViewUrl, legalDocument)
                ).commit()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }
}
