/*
 * Shows the signed-in user's verification status for phone, email, identity documents and linked
 * sign-in providers, and lets the user start or change each one. In onViewCreated the fragment
 * wires its click listeners, gets the view model and subscribes to its LiveData streams. Each
 * emission of contactInfoLiveData redraws every row and rebuilds the provider list. Clicks open
 * popup menus, dialogs or other activities, and token, link and unlink results go back through the
 * view model. The fragment also listens on an Otto bus, between onResume and onStop, and reloads
 * contact info when a user-updated event arrives.
 */
package fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validatecontactinfo

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.core.os.BundleCompat
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.data.models.UserMeBean
import app.data.models.UserMeBean.ContactType
import app.data.models.UserMeBean.DocumentIssue
import app.data.models.UserProfile
import com.google.i18n.phonenumbers.NumberParseException
import com.squareup.otto.Subscribe
import app.config.AppSettings
import app.config.RemoteConfigStore
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ScrollSectionsBinding
import app.model4.UserUpdatedEvent
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.account.profileedit.ProfileEditActivity
import fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validateidentitydocuments.ValidateIdentityDocumentsActivity
import fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validatemailphone.ValidateMailActivity
import fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validatemailphone.ValidatePhoneActivity
import fr.belsavel.belsavel.app.ui.screens.others.webview.sso.SSOAuthenticationActivity
import kotlinx.coroutines.launch
import org.json.JSONObject
import app.social.SocialProvider
import app.social.SsoButtonFactory as SocialProviders
import app.social.DefaultTokenProvider as SsoProvider
import app.social.TokenProvider
import app.util.DialogStyler
import app.util.InstanceHolder
import app.util.StringUtils
import app.util.ToastStyler
import verification.TokenProviderView
import verification.linkButton
import verification.linkedButton
import verification.menuSSOButton
import verification.ValidateContactInfoViewModel
import javax.inject.Inject

@AndroidEntryPoint
class ValidateContactInfoFragment : Hilt_ValidateContactInfoFragment(), View.OnClickListener, MenuProvider {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the binding!! calls are only valid
     * while the view exists.
     */
    private var binding: ScrollSectionsBinding? = null
    /**
     * Assigned in onViewCreated. Any path that runs before that, such as an early bus event, would
     * hit an uninitialized lateinit.
     */
    private lateinit var validateContactInfoViewModel: ValidateContactInfoViewModel
    /**
     * Registered in onCreate because registerForActivityResult must be called before the fragment
     * reaches STARTED. Registering later throws.
     */
    private lateinit var ssoAuthenticationActivityLauncher: ActivityResultLauncher<Intent>

    @Inject
    lateinit var settingsStore: AppSettings

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback registered here handles every SSO activity result that
        // onProviderActionClick starts.
        ssoAuthenticationActivityLauncher = this.registerSsoLauncher()
    }

    private fun refreshFromUser() {
        // Runs on the main thread through onUserUpdatedEvent. It reloads the data, and the
        // contactInfoLiveData observer then redraws the screen.
        validateContactInfoViewModel.loadContactInfo()
    }

    private fun registerSsoLauncher(): ActivityResultLauncher<Intent> {
        // Only the returned data decides what happens, not the result code. A token is validated
        // only when the intent carries both the provider parcel and a string under that provider's
        // extraKey. Any missing piece silently does nothing.
        return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            val intent = result.data
            if (intent != null) {
                val tokenProvider: SocialProvider? =
                    IntentCompat.getParcelableExtra(intent, "extra_token_provider_with_sso", SocialProvider::class.java)
                if (tokenProvider != null) {
                    // Each provider names its own extra key, so the token key differs per
                    // provider.
                    val token = intent.getStringExtra(tokenProvider.extraKey)
                    if (token != null) {
                        validateContactInfoViewModel.validateToken(tokenProvider, token)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val menuHost: MenuHost = requireActivity() as MenuHost
        // With RESUMED, the menu items are active only while this fragment is resumed, and they
        // are dropped when the view lifecycle ends.
        menuHost.addMenuProvider(this, this.getViewLifecycleOwner(), Lifecycle.State.RESUMED)

        // With the remote flag off, the identity-documents section is hidden. Its listeners are
        // still set below, but nothing on screen can trigger them.
        if (!RemoteConfigStore.getInstance(requireContext()).getBoolean("has_kyc_feature")) {
            this.binding!!.secondLayout.visibility = View.GONE
        }

        this.binding!!.layout.setOnClickListener(this)
        this.binding!!.identityDocumentsMenuButton.setOnClickListener(this)
        this.binding!!.secondLabel.setOnClickListener(this)
        this.binding!!.menuEmailButton.setOnClickListener(this)
        this.binding!!.thirdLabel.setOnClickListener(this)
        this.binding!!.menuPhoneButton.setOnClickListener(this)

        // The same instance is also stored in baseViewModel, so both references point to one view
        // model.
        baseViewModel = ViewModelProvider(this).get(ValidateContactInfoViewModel::class.java)
        validateContactInfoViewModel = baseViewModel as ValidateContactInfoViewModel

        // Must run after the view model is assigned, because it calls sendVerificationCode on it.
        this.startVerificationFromArguments()

        // The observers use viewLifecycleOwner, so they are removed in onDestroyView and
        // registered again on each new view.
        this.observeViewModel()
        this.observeContactInfoState()
        this.observeEmailVerified()
        this.observeAccountLinkState()
        this.observeDisconnection()
        this.observeCookieClear()
    }

    private fun startVerificationFromArguments() {
        // Only the presence of the code matters here; it is read again from args below. The code
        // is removed from the arguments once sent, so a rebuilt view does not send it again.
        val confirmationCode = this.getArguments()?.getString("c")
        if (confirmationCode != null) {
            val args = this.getArguments()
            if (args != null) {
                // The cast requires the caller, through newInstanceWithCode, to pass a non-null
                // type whenever a code is present. A null type makes this line throw.
                val contactType: ContactType =
                    BundleCompat.getParcelable(args, "extra_verification_type", ContactType::class.java) as ContactType
                validateContactInfoViewModel.sendVerificationCode(contactType, args.getString("c"))
                args.remove("c")
            }
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
    }

    /**
     * Both items request a new verification. The first resends the email code with the third
     * argument set to true. The second forces KYC validation. Returning false for other ids lets
     * other menu providers handle them.
     */
    override fun onMenuItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_resend_email_verification_sms_code -> { validateContactInfoViewModel.sendVerificationCode(ContactType.email, null, true); true }
            R.id.action_resend_email_verification_voice_code -> { validateContactInfoViewModel.forceKycValidation(); true }
            else -> false
        }
    }

    public override fun onDestroyView() {
        super.onDestroyView()
        // The binding must not outlive the view it inflated. Callbacks that run after this point
        // cannot use binding!!.
        this.binding = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        this.binding = ScrollSectionsBinding.inflate(inflater, container, false)
        // Inflated with attachToParent false, because the fragment manager attaches the returned
        // root itself.
        return getBinding().root
    }

    /**
     * Unregistering here pairs with the register call in onResume. Any IllegalArgumentException
     * from the bus, for example for an object that is not registered, is ignored so that stopping
     * never crashes.
     */
    public override fun onStop() {
        try {
            InstanceHolder.getInstanceThreadEnforcer().unregister(this)
        } catch (_: IllegalArgumentException) {
        }
        super.onStop()
    }

    public override fun onResume() {
        super.onResume()
        // Reloads on every resume, so changes made in the activities opened from this screen show
        // up when the user returns.
        validateContactInfoViewModel.loadContactInfo()
        try {
            // Registration happens on each resume while unregistration waits for onStop. A pause
            // and resume without a stop registers again, and any IllegalArgumentException that
            // raises is ignored.
            InstanceHolder.getInstanceThreadEnforcer().register(this)
        } catch (_: IllegalArgumentException) {
        }
    }

    @Subscribe
    fun onUserUpdatedEvent(userUpdatedEvent: UserUpdatedEvent) {
        // Bus events can arrive on any thread. The refresh is moved to the UI thread, and it is
        // skipped when the fragment is no longer attached to an activity.
        val activity: Activity? = this.getActivity()
        if (activity != null) {
            activity.runOnUiThread { this.refreshFromUser() }
        }
    }

    private fun observeContactInfoState() {
        val contactInfoLiveData: LiveData<UserMeBean?> = validateContactInfoViewModel.contactInfoLiveData
        contactInfoLiveData.observe(
            getViewLifecycleOwner(),
            { userMe: UserMeBean? ->
                if (userMe == null) return@observe
                try {
                    // formatNational throws NumberParseException for a number it cannot parse. The
                    // raw phone string is then shown instead.
                    this.binding!!.thirdLabel.text = StringUtils.instance.formatNational(userMe.phone)
                } catch (_: NumberParseException) {
                    this.binding!!.thirdLabel.text = userMe.phone
                }

                // isActive drives the phone row: a checked icon and a menu button when true, an
                // invalidated icon and no menu otherwise.
                if (userMe.isActive) {
                    this.binding!!.menuPhoneButton.visibility = View.VISIBLE
                    this.binding!!.thirdLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_state_checked, 0, 0, 0)
                } else {
                    this.binding!!.menuPhoneButton.visibility = View.GONE
                    this.binding!!.thirdLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_state_invalidated, 0, 0, 0)
                }

                // Each KYC status sets the icon, title, description and menu button of the
                // identity row together. Statuses not listed leave the row as it was.
                when (userMe.kycStatus) {
                    UserMeBean.KycStatus.none -> {
                        this.binding!!.icon.setImageResource(R.drawable.ic_state_unlocked)
                        this.binding!!.label.text = this.getString(R.string.charge_identity_documents)
                        this.binding!!.descriptionLabel.visibility = View.GONE
                        this.binding!!.identityDocumentsMenuButton.visibility = View.GONE
                    }

                    UserMeBean.KycStatus.validation_asked -> {
                        this.binding!!.icon.setImageResource(R.drawable.ic_state_invalidated)
                        this.binding!!.label.text = this.getString(R.string.identity_in_processing)
                        this.binding!!.descriptionLabel.visibility = View.VISIBLE
                        this.binding!!.descriptionLabel.text = this.getString(R.string.identity_in_processing_description)
                        this.binding!!.descriptionLabel.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.text_secondary))
                        this.binding!!.identityDocumentsMenuButton.visibility = View.VISIBLE
                    }

                    UserMeBean.KycStatus.refused -> {
                        this.binding!!.icon.setImageResource(R.drawable.ic_state_refused)
                        this.binding!!.label.text = this.getString(R.string.identity_refused)
                        this.binding!!.descriptionLabel.visibility = View.VISIBLE
                        this.binding!!.descriptionLabel.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.text_primary))

                        // Builds one line per document issue. For example, [DOCUMENT_BLURRED,
                        // DOCUMENT_TOO_DARK] gives the blurred text, a newline, then the too-dark
                        // text. An empty list leaves the builder empty, and the generic
                        // special-case text is used instead.
                        val builder = StringBuilder()
                        val issues: List<DocumentIssue?> = userMe.documentIssues
                        for (issue in issues) {
                            // Entries are expected to be non-null. A null entry fails the !! here.
                            val issueText = this.getDocumentIssueText(issue!!)
                            if (builder.isNotEmpty()) {
                                builder.append("\n")
                            }
                            builder.append(issueText)
                        }
                        if (builder.isNotEmpty()) {
                            this.binding!!.descriptionLabel.text = builder
                        } else {
                            this.binding!!.descriptionLabel.text = this.getString(R.string.document_error_special)
                        }
                        this.binding!!.identityDocumentsMenuButton.visibility = View.VISIBLE
                    }

                    UserMeBean.KycStatus.validated -> {
                        this.binding!!.icon.setImageResource(R.drawable.ic_state_checked)
                        this.binding!!.label.text = this.getString(R.string.identity_validated)
                        this.binding!!.descriptionLabel.visibility = View.GONE
                        this.binding!!.identityDocumentsMenuButton.visibility = View.GONE
                        this.binding!!.layout.setBackgroundColor(Color.WHITE)
                        // Removing the listener makes the validated identity row inert. onClick's
                        // identity branch would do nothing for this status anyway.
                        this.binding!!.layout.setOnClickListener(null)
                    }

                    else -> {}
                }

                // Email block
                if (userMe.email.isNullOrEmpty()) {
                    this.binding!!.secondLabel.text = this.getString(R.string.general_unknown)
                    this.binding!!.menuEmailButton.visibility = View.GONE
                    this.binding!!.secondLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_state_unlocked, 0, 0, 0)
                } else {
                    this.binding!!.secondLabel.text = userMe.email
                    // isAvailable drives the email row in the same way isActive drives the phone
                    // row.
                    if (userMe.isAvailable) {
                        this.binding!!.menuEmailButton.visibility = View.VISIBLE
                        this.binding!!.secondLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_state_checked, 0, 0, 0)
                    } else {
                        this.binding!!.menuEmailButton.visibility = View.GONE
                        this.binding!!.secondLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_state_invalidated, 0, 0, 0)
                    }
                }

                // Called last so the provider rows reflect the same emission as the rows above.
                renderState(userMe)
            }
        )
    }

    private fun renderState(userMe: UserMeBean) {
        // Clearing first keeps repeated emissions from stacking duplicate provider rows.
        this.binding!!.firstLayout.removeAllViews()

        val providers: List<SocialProvider> = SocialProviders.availableProviders(requireContext(), this.settingsStore)
        // Rows are added in the order orderProviders returns.
        val orderedProviders: List<SocialProvider> = SocialProviders.orderProviders(providers)

        for (provider in orderedProviders) {
            // Only show providers that are enabled or already linked to the account
            if (!SocialProviders.isProviderEnabled(requireContext(), this.settingsStore, provider)
                && !userMe.tags.contains(provider.id)
            ) {
                continue
            }

            // A provider counts as linked when its id appears in the user's tags. For example, a
            // disabled provider whose id is tagged is still listed, with the linked button.
            val linked = userMe.tags.contains(provider.id)

            val ssoView = TokenProviderView(requireContext())
            ssoView.bindTokenProvider(provider)

            // Exactly one of the link and linked buttons is visible, depending on the linked
            // state.
            if (!linked) {
                ssoView.binding.linkButton.visibility = View.VISIBLE
                ssoView.binding.linkedButton.visibility = View.GONE
            } else {
                ssoView.binding.linkButton.visibility = View.GONE
                ssoView.binding.linkedButton.visibility = View.VISIBLE
            }

            // The link button starts linking. The linked button and the menu button both open the
            // same unlink popup.
            ssoView.binding.linkButton.setOnClickListener { v: View? ->
                onProviderActionClick(provider)
            }

            ssoView.binding.linkedButton.setOnClickListener { v: View? ->
                onSsoEditClick(ssoView, provider, v)
            }

            ssoView.binding.menuSSOButton.setOnClickListener { v: View? ->
                onSsoMenuClick(ssoView, provider, v)
            }

            // Each row is a new view, so the click listeners capture this emission's provider.
            this.binding!!.firstLayout.addView(ssoView)
        }
    }

    private fun onProviderActionClick(provider: SocialProvider) {
        // The provider matching the default token provider's id gets its token in-app, inside
        // lifecycleScope. Any other provider goes through the web SSO activity, whose result comes
        // back to the launcher registered in onCreate.
        if (provider.id == SsoProvider().id) {
            lifecycleScope.launch {
                // A coroutine launched in lifecycleScope is cancelled when the fragment is
                // destroyed, so the callback does not run after that.
                SsoProvider.requestToken(requireContext()) { token: String ->
                    validateContactInfoViewModel.validateToken(SsoProvider(), token)
                }
            }
        } else {
            val intent: Intent = Intent(this.getActivity(), SSOAuthenticationActivity::class.java)
            // The URL comes from the settings store and the provider. The provider parcel lets the
            // result callback know which key holds the token.
            intent.putExtra("url", SocialProviders.buildSsoUrl(settingsStore, provider))
            intent.putExtra("extra_token_provider_with_sso", provider)
            ssoAuthenticationActivityLauncher.launch(intent)
        }
    }

    private fun onSsoEditClick(view: TokenProviderView, tokenProvider: SocialProvider, v: View?) {
        // Both the linked button and the menu button anchor the popup to the menu button, so the
        // menu appears in the same place either way.
        this.showSsoMenu(view.binding.menuSSOButton, tokenProvider)
    }

    private fun onSsoMenuClick(view: TokenProviderView, tokenProvider: SocialProvider, v: View?) {
        this.showSsoMenu(view.binding.menuSSOButton, tokenProvider)
    }

    /**
     * Dispatches by view id. Each row's action depends on the latest contactInfoLiveData value,
     * which can be null before the first load.
     */
    override fun onClick(view: View) {
        val id: Int = view.getId()
        if (id == this.binding!!.secondLabel.getId()) { // Email
            val userMe: UserMeBean? = validateContactInfoViewModel.contactInfoLiveData.value
            val email: String? = userMe?.email
            // A null user counts as having no email, so clicking before data arrives opens profile
            // editing.
            if (email.isNullOrEmpty()) {
                this.startActivity(Intent(this.getActivity(), ProfileEditActivity::class.java))
            } else {
                // The same LiveData value is read again here, typed as UserProfile, which
                // UserMeBean must extend for this assignment to compile.
                val userInfo: UserProfile? = validateContactInfoViewModel.contactInfoLiveData.value
                if (userInfo != null && userInfo.isAvailable) {
                    this.showVerificationMenu(this.binding!!.menuEmailButton, ContactType.email)
                } else {
                    this.startActivity(Intent(this.getActivity(), ValidateMailActivity::class.java))
                }
            }
        } else if (id == this.binding!!.layout.getId()) { // Identity
            val userMe: UserMeBean? = validateContactInfoViewModel.contactInfoLiveData.value
            // none opens the upload screen directly. validation_asked and refused open a menu.
            // validated or no data does nothing.
            when (userMe?.kycStatus) {
                UserMeBean.KycStatus.none -> this.openIdentityDocuments()
                UserMeBean.KycStatus.validation_asked, UserMeBean.KycStatus.refused -> this.showVerificationMenu(this.binding!!.identityDocumentsMenuButton, ContactType.identity)
                else -> {}
            }
        } else if (id == this.binding!!.menuEmailButton.getId()) { // Email menu
            this.showVerificationMenu(this.binding!!.menuEmailButton, ContactType.email)
        } else if (id == this.binding!!.thirdLabel.getId()) { // Phone
            val userMe: UserProfile? = validateContactInfoViewModel.contactInfoLiveData.value
            // An inactive or unknown phone opens the phone validation activity. An active phone
            // opens the change menu.
            if (userMe != null && userMe.isActive) { // = validée
                this.showVerificationMenu(this.binding!!.menuPhoneButton, ContactType.phone)
            } else {
                this.startActivity(Intent(this.getActivity(), ValidatePhoneActivity::class.java))
            }
        } else if (id == this.binding!!.menuPhoneButton.getId()) { // Phone menu
            this.showVerificationMenu(this.binding!!.menuPhoneButton, ContactType.phone)
        } else if (id == this.binding!!.identityDocumentsMenuButton.getId()) { // Identity menu
            this.showVerificationMenu(this.binding!!.identityDocumentsMenuButton, ContactType.identity)
        }
    }

    private fun showVerificationMenu(view: View, contactType: ContactType) {
        // The popup holds one item chosen by contact type. Any other type shows an empty popup.
        val popup: PopupMenu = PopupMenu(this.requireContext(), view)
        when (contactType) {
            ContactType.email -> {
                popup.menu.add(Menu.NONE, R.id.action_modify_email, Menu.NONE, this.getContext()?.getString(R.string.forgot_email)).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER)
            }

            ContactType.phone -> {
                popup.menu.add(Menu.NONE, R.id.action_modify_phone, Menu.NONE, this.getContext()?.getString(R.string.forgot_phone)).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER)
            }

            ContactType.identity -> {
                popup.menu.add(Menu.NONE, R.id.action_modify_identity, Menu.NONE, this.getContext()?.getString(R.string.modify_documents)).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER)
            }

            else -> {}
        }
        // All items are handled by onVerificationMenuItemClick, which reads the item id, not the
        // contact type.
        popup.setOnMenuItemClickListener { item -> onVerificationMenuItemClick(item) }
        popup.show()
    }

    /**
     * Email and phone changes both go to the profile editor. For identity, a pending validation
     * asks for confirmation before reopening the upload screen, while a refusal opens it directly.
     * Always returns true, which marks the click as consumed.
     */
    private fun onVerificationMenuItemClick(item: MenuItem): Boolean {
        val id: Int = item.getItemId()
        if (id == R.id.action_modify_email) {
            this.startActivity(Intent(this.getActivity(), ProfileEditActivity::class.java))
        } else if (id == R.id.action_modify_phone) {
            this.startActivity(Intent(this.getActivity(), ProfileEditActivity::class.java))
        } else if (id == R.id.action_modify_identity) {
            val userMe: UserMeBean? = validateContactInfoViewModel.contactInfoLiveData.value
            when (userMe?.kycStatus) {
                UserMeBean.KycStatus.validation_asked -> this.showIdentityDocumentsDialog()
                UserMeBean.KycStatus.refused -> this.openIdentityDocuments()
                else -> {}
            }
        }
        return true
    }

    private fun showSsoMenu(view: View, provider: SocialProvider) {
        // The menu has one item, using id 0, so the click handler does not need to check the item.
        val popup: PopupMenu = PopupMenu(requireContext(), view)

        // The provider's display name is inserted into the unlink label.
        val unlink: String = requireContext().getString(R.string.unlink, provider.displayName)
        popup.menu.add(0, 0, 0, unlink).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER)

        popup.setOnMenuItemClickListener { item: MenuItem -> onSsoMenuItemClick(provider, item) }
        popup.show()
    }

    private fun onSsoMenuItemClick(provider: SocialProvider, item: MenuItem): Boolean {
        onProviderSelected(provider)
        return true
    }

    /**
     * Both branches start from the current LiveData value. A null user is treated as having no
     * email.
     */
    private fun onProviderSelected(provider: SocialProvider) {
        val userInfo: UserMeBean? = validateContactInfoViewModel.contactInfoLiveData.value
        val email: String? = userInfo?.email

        // Unlinking is only offered when the account has an email address
        if (!email.isNullOrEmpty()) {
            // Despite its name, this dialog is the one that unlinks: its OK button calls
            // deactivateToken.
            this.showLinkProviderDialog(provider)
        } else {
            // With no email, this dialog only informs the user. Its single button dismisses it and
            // changes nothing.
            this.showUnlinkConfirmDialog(provider)
        }
    }

    private fun showLinkProviderDialog(provider: SocialProvider) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this.getActivity())
        // The message takes three format arguments: the provider's display name, a fixed app name,
        // and the provider's label.
        builder.setMessage(this.getString(R.string.account_sso_confirmation, provider.displayName, "ExampleRide", provider.label))
            .setPositiveButton(R.string.ok) { dialog, id -> validateContactInfoViewModel.deactivateToken(provider) }
            .setNegativeButton(R.string.cancel) { dialog, id -> dialog.dismiss() }

        val dialog: AlertDialog = builder.create()
        dialog.show()

        // Styling is applied after show(), once the dialog's views exist.
        DialogStyler.instance.styleDialog(this.getActivity(), dialog)
    }

    private fun showIdentityDocumentsDialog() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this.getActivity())
        // Only the Continue button leads on to the upload screen. Cancel just closes the dialog.
        builder.setMessage(this.getString(R.string.open_identity_documents_confirmation))
            .setPositiveButton(R.string.general_continue) { dialog, id -> openIdentityDocuments() }
            .setNegativeButton(R.string.general_cancel) { dialog, id -> dialog.dismiss() }

        val dialog: AlertDialog = builder.create()
        dialog.show()

        DialogStyler.instance.styleDialog(this.getActivity(), dialog)
    }

    private fun showUnlinkConfirmDialog(provider: SocialProvider) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this.getActivity())
        builder.setMessage(this.getString(R.string.account_sso_unlink_confirmation, provider.displayName))
            .setPositiveButton(R.string.got_it) { dialog, id -> dialog.dismiss() }

        val dialog: AlertDialog = builder.create()
        dialog.show()

        DialogStyler.instance.styleDialog(this.getActivity(), dialog)
    }

    private fun openIdentityDocuments() {
        // Shared by the none and refused paths and by the confirmation dialog.
        this.startActivity(Intent(this.getActivity(), ValidateIdentityDocumentsActivity::class.java))
    }

    private fun getBinding(): ScrollSectionsBinding {
        // Throws if called outside the view's lifetime, when binding is null.
        return this.binding!!
    }

    private fun observeDisconnection() {
        // On a conflict for a provider, WebView cookies are cleared and then flushed so the
        // cleared state is saved before the toast appears. A null provider does nothing.
        validateContactInfoViewModel.conflictEvent.observe(
            getViewLifecycleOwner(),
            { token: SocialProvider? ->
                if (token != null) {
                    // Passing null means no callback is wanted for the asynchronous removal.
                    CookieManager.getInstance().removeAllCookies(null)
                    CookieManager.getInstance().flush()

                    val message: String? = this.getString(R.string.account_sso_conflict_message, token.displayName, "ExampleRide")
                    val toast: Toast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT)
                    ToastStyler.styleToast(toast).show()
                }
            }
        )
    }

    private fun observeEmailVerified() {
        // The Boolean payload is not read. Every emission shows the toast and sends the
        // email_verified event with source set to app.
        validateContactInfoViewModel.emailVerifiedEvent.observe(
            this.viewLifecycleOwner,
            { aBoolean: Boolean ->
                val properties: JSONObject? = JSONObject()
                properties!!.put("source", "app")

                val toast: Toast = Toast.makeText(
                    getActivity(),
                    this.getString(R.string.email_verified),
                    Toast.LENGTH_LONG
                )
                ToastStyler.styleToast(toast).show()

                // User properties are sent before the action event.
                analyticsManager.trackUserProperties()
                analyticsManager.trackActionEvent("email_verified", properties)
            }
        )
    }

    private fun observeCookieClear() {
        // Each errorEvent emission clears and flushes the WebView cookies, whatever its Boolean
        // value.
        validateContactInfoViewModel.errorEvent.observe(
            this.viewLifecycleOwner,
            { aBoolean: Boolean ->
                CookieManager.getInstance().removeAllCookies(null)
                CookieManager.getInstance().flush()
            }
        )
    }

    private fun observeAccountLinkState() {
        // The Pair holds the provider and whether it was linked. True sends link_account and false
        // sends unlink_account, each with the provider id as a property.
        validateContactInfoViewModel.validationEvent.observe(
            viewLifecycleOwner,
            { (first, second): Pair<TokenProvider, Boolean> ->
                analyticsManager.trackUserProperties()
                val properties: JSONObject? = JSONObject()
                properties!!.put("provider", first.id)

                if (second) {
                    analyticsManager.trackActionEvent("link_account", properties)
                } else {
                    analyticsManager.trackActionEvent("unlink_account", properties)
                }
            }
        )
    }

    /**
     * The when has no else branch, so it must cover every DocumentIssue constant. Adding a
     * constant makes this fail to compile until it is mapped here.
     */
    private fun getDocumentIssueText(issue: DocumentIssue): String {
        return when (issue) {
            DocumentIssue.DOCUMENT_IS_CUT -> getString(R.string.document_error_cut)
            DocumentIssue.DOCUMENT_DO_NOT_MATCH_NAME -> getString(R.string.document_error_child)
            DocumentIssue.DOCUMENT_BLURRED -> getString(R.string.document_error_image_blurred)
            DocumentIssue.DOCUMENT_DAMAGED -> getString(R.string.document_error_damaged)
            DocumentIssue.DOCUMENT_HAS_CORNER_DAMAGED -> getString(R.string.document_error_corner_damaged)
            DocumentIssue.DOCUMENT_HAS_A_GLARE -> getString(R.string.document_error_glare)
            DocumentIssue.DOCUMENT_HAS_A_FLASH -> getString(R.string.document_error_flash)
            DocumentIssue.DOCUMENT_NOT_VISIBLE -> getString(R.string.document_error_not_visible)
            DocumentIssue.DOCUMENT_TOO_DARK -> getString(R.string.document_error_too_dark)
            DocumentIssue.DOCUMENT_DO_NOT_MATCH_ACCOUNT_DATA -> getString(R.string.document_error_mismatch_account_data)
            DocumentIssue.DOCUMENT_DO_NOT_MATCH_USER_DATA -> getString(R.string.document_error_mismatch_user_data)
            DocumentIssue.DOCUMENT_FALSIFIED -> getString(R.string.document_error_falsified)
            DocumentIssue.DOCUMENT_HAS_EXPIRED -> getString(R.string.document_error_expired)
            DocumentIssue.DOCUMENT_INCOMPLETE -> getString(R.string.document_error_incomplete)
            DocumentIssue.DOCUMENT_MISSING -> getString(R.string.document_error_missing)
            DocumentIssue.DOCUMENT_NOT_ACCEPTED -> getString(R.string.document_error_not_accepted)
            DocumentIssue.DOCUMENT_UNREADABLE -> getString(R.string.document_error_unreadable)
            DocumentIssue.SPECIFIC_CASE -> getString(R.string.document_error_special)
            DocumentIssue.UNDERAGE_PERSON -> getString(R.string.document_error_underage)
        }
    }

    companion object {
        fun newInstance(): ValidateContactInfoFragment {
            // Creates the fragment with no arguments, so startVerificationFromArguments does
            // nothing.
            return ValidateContactInfoFragment()
        }

        /**
         * The code is stored under the key startVerificationFromArguments checks. verificationType
         * must be non-null whenever a code is given, or that method's cast fails.
         */
        fun newInstanceWithCode(verificationType: ContactType?, confirmationCode: String): ValidateContactInfoFragment {
            val fragment: ValidateContactInfoFragment = ValidateContactInfoFragment()

            val bundle: Bundle = Bundle()
            bundle.putParcelable("extra_verification_type", verificationType)
            bundle.putString("c", confirmationCode)
            // Arguments survive fragment recreation. That is why the code is removed after it is
            // sent.
            fragment.setArguments(bundle)

            return fragment
        }
    }
}
