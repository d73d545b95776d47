/*
 * Builds the help screen from an inflated binding, fills in the version line, and sends taps on
 * nine views through one click handler that opens the matching screen. The binding exists only
 * between onCreateView and onDestroyView, and other members reach it through requireBinding.
 * onViewCreated runs in order: it wires the listeners, sets the container's visibility from the
 * session token, obtains the view model, then observes it.
 */
package fr.belsavel.belsavel.app.ui.screens.help.help

import customer.care.CustomerCareViewModel as HelpViewModel
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.config.SessionPrefs
import app.ui.binding.ProfileScreenBinding
import app.util.DeviceInfo
import app.util.LocaleManager
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import dagger.hilt.android.AndroidEntryPoint
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.chat.chat.ChatActivity
import fr.belsavel.belsavel.app.ui.screens.help.changelanguage.ChangeLanguageActivity
import fr.belsavel.belsavel.app.ui.screens.help.contact.ContactActivity
import fr.belsavel.belsavel.app.ui.screens.help.deleteaccount.reason.DeleteAccountReasonActivity
import fr.belsavel.belsavel.app.ui.screens.help.legaldocument.LegalDocumentActivity
import fr.belsavel.belsavel.app.ui.screens.help.phonesettings.PhoneSettingsActivity
import fr.belsavel.belsavel.app.ui.screens.help.tutoriallist.TutorialListActivity
import fr.belsavel.belsavel.app.ui.screens.others.webview.faq.FaqWebActivity
import javax.inject.Inject
import org.json.JSONObject

@AndroidEntryPoint
class HelpFragment : Hilt_HelpFragment(), View.OnClickListener {

    @Inject
    lateinit var sessionStore: SessionPrefs
    @Inject
    lateinit var languageUtils: LocaleManager

    /**
     * Null outside the view lifecycle, and cleared in onDestroyView so the fragment does not keep
     * the destroyed view tree.
     */
    private var binding: ProfileScreenBinding? = null

    companion object Factory {
        fun create(): HelpFragment {
            return HelpFragment()
        }
    }

    private lateinit var helpViewModel: HelpViewModel

    /**
     * Non-null shortcut to binding that throws NullPointerException if read before onCreateView or
     * after onDestroyView.
     */
    private val requireBinding: ProfileScreenBinding
        get() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ProfileScreenBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setVersionText()

        // All nine views share this fragment as their listener, and onClick tells them apart by
        // id, so a view wired here also needs a branch there.
        requireBinding.labelSeventh.setOnClickListener(this)
        requireBinding.labelFirst.setOnClickListener(this)
        requireBinding.labelSecond.setOnClickListener(this)
        requireBinding.labelThird.setOnClickListener(this)
        requireBinding.labelEighth.setOnClickListener(this)
        requireBinding.labelFifth.setOnClickListener(this)
        requireBinding.labelFourth.setOnClickListener(this)
        requireBinding.labelSixth.setOnClickListener(this)
        requireBinding.titleLabel.setOnClickListener(this)

        // This is read once when the view is created, so a token gained or lost later leaves the
        // container unchanged until the view is rebuilt.
        if ( sessionStore.hasToken ) {
            requireBinding.containerLayout.visibility = View.VISIBLE
        } else {
            requireBinding.containerLayout.visibility = View.GONE
        }

        // Scoped to this fragment, so a configuration change returns the same instance. It is also
        // stored in the inherited baseViewModel field and cast back for typed access.
        baseViewModel = ViewModelProvider(this)[HelpViewModel::class.java]
        helpViewModel = baseViewModel as HelpViewModel

        observeSectionVisibility()

        observeLoadingVisibility()
    }

    /**
     * Compares the tapped id with each bound view in turn. At most one branch runs, and an id that
     * matches none does nothing.
     */
    override fun onClick(view: View) {
        if ( view.id == requireBinding.labelSeventh.id) {
            val intent = Intent(activity, PhoneSettingsActivity::class.java)
            startActivity(intent)
        }else if ( view.id == requireBinding.labelFirst.id ) {
            // Track the event before opening the activity.
            val props = JSONObject()
            props.put("from", "help")
            // With no saved language the property is sent as "default", giving
            // {"from":"help","app_language":"default"}.
            props.put("app_language", languageUtils.getSavedLanguage() ?: "default")
            analyticsManager.trackActionEvent("change_app_language_start", props)
            val intent = Intent(activity, ChangeLanguageActivity::class.java)
            startActivity(intent)
        } else if ( view.id == requireBinding.labelSecond.id ) {
            // Users with chat access go to ChatActivity with their user id under extra_user_id.
            // Everyone else gets ContactActivity with no extras.
            if (helpViewModel.hasChatAccess()) {
                val intent = Intent(activity, ChatActivity::class.java)
                intent.putExtra("extra_user_id", helpViewModel.userId)
                startActivity(intent)
            } else {
                val intent = Intent(activity, ContactActivity::class.java)
                startActivity(intent)
            }
        } else if ( view.id == requireBinding.labelThird.id ) {
            val intent = Intent(activity, FaqWebActivity::class.java)
            startActivity(intent)
        } else if ( view.id == requireBinding.labelEighth.id ) {
            val intent = Intent(activity, TutorialListActivity::class.java)
            startActivity(intent)
        } else if ( view.id == requireBinding.labelFifth.id ) {
            val intent = Intent(activity, LegalDocumentActivity::class.java)
            // LegalDocumentActivity treats only "data_policy" specially and shows any other name,
            // this "eula" included, as the EULA.
            intent.putExtra("extra_legal_document_name", "eula")
            startActivity(intent)
        } else if ( view.id == requireBinding.labelFourth.id ) {
            val intent = Intent(activity, LegalDocumentActivity::class.java)
            intent.putExtra("extra_legal_document_name", "data_policy")
            startActivity(intent)
        } else if ( view.id == requireBinding.labelSixth.id ) {
            val intent = Intent(activity, OssLicensesMenuActivity::class.java)
            // The licenses screen gets its title as a localized string under the "title" key.
            intent.putExtra("title", getString(R.string.title_activity_open_source_license))
            startActivity(intent)
        } else if (view.id == requireBinding.titleLabel.id) {
            val intent = Intent(activity, DeleteAccountReasonActivity::class.java)
            startActivity(intent)
        }
    }

    private fun observeSectionVisibility() {
        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed and never reach a
        // null binding. When hidden, labelThird, which opens the FAQ, uses GONE and takes no
        // space.
        helpViewModel.isSectionVisible.observe(viewLifecycleOwner){ isVisible ->
            requireBinding.labelThird.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    private fun observeLoadingVisibility() {
        helpViewModel.loadingVisible.observe(viewLifecycleOwner) { isVisible ->
            requireBinding.labelSecond.visibility = View.VISIBLE
        }
    }

    private fun setVersionText() {
        // The format string gets two arguments in order: a fixed app label, then the SDK version
        // name reported by DeviceInfo.
        requireBinding.bodyText.text =
            String.format(
                getString(R.string.profile_version_format),
                "Ta\u2019Med",
                DeviceInfo.getInstance(requireContext()).getSdkVersionName()
            )
    }
}
