/*
 * Web page fragment for a legal document that passes its URL and name to the view model's
 * acceptLegalDocument once the view exists. When a page fails to load, it falls back to a local
 * path held by that view model. Both steps read values that create stored in the arguments, and a
 * missing value quietly skips the step.
 */
package fr.belsavel.belsavel.app.ui.screens.help.legaldocument

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import app.account.AccountViewModel
import app.util.FileCache
import app.util.Logger
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class LegalDocumentFragment : Hilt_LegalDocumentFragment() {

    @Inject
    lateinit var fileManagerUtils: FileCache

    companion object Factory {
        fun create(
            url: String?,
            legalDocument: String
        ): LegalDocumentFragment {
            val fragment = LegalDocumentFragment()
            val bundle = Bundle()
            bundle.putString("url", url)
            bundle.putString(
                "extra_legal_document_name",
                legalDocument
            )
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var legalDocumentViewModel: AccountViewModel

    /**
     * Needs onViewCreated to have set legalDocumentViewModel first. The local path is loaded only
     * if it is non-null, FileCache reports it as available, and a WebView was given.
     */
    override fun onPageLoadFailed(view: WebView?) {
        // Fall back to the local copy of the document when it is available.
        arguments?.getString("extra_legal_document_name")?.let { legalDocument ->
            val localPath = legalDocumentViewModel.getAccountValue(legalDocument)
            if (localPath != null && fileManagerUtils.isUriAvailable(localPath) && view != null) {
                view.loadUrl(localPath)
            }
        }
    }

    override fun openExternalUrl(view: WebView?, request: WebResourceRequest?) {
        // Any failure to start a viewer, including having no app to handle the URL, is logged and
        // swallowed.
        try {
            val intent = Intent(Intent.ACTION_VIEW, request?.url)
            startActivity(intent)
        } catch (e: Exception) {
            Logger.instance.logVerbose("Tamed", "WebViewFragment error: ${e.message}")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        baseViewModel = ViewModelProvider(this)[AccountViewModel::class.java]
        legalDocumentViewModel = baseViewModel as AccountViewModel

        // Both arguments must be present: a null url passed to create is stored as null, and this
        // call is then skipped.
        arguments?.getString("url")?.let {
            arguments?.getString("extra_legal_document_name")?.let { legalDocument ->
                legalDocumentViewModel.acceptLegalDocument(it, legalDocument)
            }
        }
    }
}
