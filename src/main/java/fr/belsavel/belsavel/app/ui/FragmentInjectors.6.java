package fr.belsavel.belsavel.app.ui;

import androidx.lifecycle.SavedStateHandle;
import app.analytics2.AnalyticsManager;
import app.analytics2.ImageManager;
import app.api.ApiClient;
import app.chatrooms.ChatRoomsInjector;
import app.company.CompanyInjector;
import app.config.AppSettings;
import app.config.PostOnboardingPreferences;
import app.config.SessionPrefs;
import app.database.DatabaseManager;
import app.database.rebuild.PromoCodeSender;
import app.daterange.ProofGeneratorInjector;
import app.profilepicture.ProfilePictureInjector;
import app.request.RequestTarget;
import app.request.RequestTargetInjector;
import app.review.AppReviewHelper;
import app.ride.ApiRepository;
import app.ride.AuthRepositoryImpl;
import app.ride.CardRepository;
import app.ride.LocalStorage;
import app.ride.RideRepository;
import app.ride.SessionRemoteSource;
import app.ride.SlotCheckerImpl;
import app.ride.SyncSettingsStoreImpl;
import app.ui.base.BaseDialogFragment_MembersInjector;
import app.ui.base.FileCacheInjector;
import app.user.partner.PartnerInjector;
import app.util.FileCache;
import app.util.LocaleManager;
import app.util.RecaptchaUtils;
import app.util.UxCamManager;
import app.webview.WebViewInjector;
import dialogs.MatchDialogFragment;
import dialogs.MatchDialogInjector;
import dialogs.PreviewPictureDialog;
import dialogs.PreviewPictureDialogInjector;
import fr.belsavel.belsavel.app.ui.screens.account.account.common.AccountCommonFragment;
import fr.belsavel.belsavel.app.ui.screens.account.accountsettings.AccountSettingsFragment;
import fr.belsavel.belsavel.app.ui.screens.account.challenge.ChallengeDetailsFragment;
import fr.belsavel.belsavel.app.ui.screens.account.moneypot.MoneyPotFragment;
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.addcompany.AddCompanyFragment;
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.company.CompanyFragment;
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.contactcompany.ContactCompanyFragment;
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.contactcompanymanager.ContactCompanyManagerBinder;
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.contactcompanymanager.ContactCompanyManagerFragment;
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.verifycompany.VerifyCompanyFragment;
import fr.belsavel.belsavel.app.ui.screens.account.payment.bankingsecurity.waitingapproval.BankingSecurityWaitingApprovalFragment;
import fr.belsavel.belsavel.app.ui.screens.account.payment.creditcard.CreditCardFragment;
import fr.belsavel.belsavel.app.ui.screens.account.payment.creditcard.CreditCardFragmentInjector;
import fr.belsavel.belsavel.app.ui.screens.account.payment.wallet.addmoney.WalletAddMoneyFragment;
import fr.belsavel.belsavel.app.ui.screens.account.payment.wallet.addmoney.WalletAddMoneyFragmentInjector;
import fr.belsavel.belsavel.app.ui.screens.account.payment.wallet.transactionhistory.WalletTransactionHistoryFragment;
import fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete.AddressAutocompleteWithConfirmFragment;
import fr.belsavel.belsavel.app.ui.screens.account.poi.list.PoiListFragment;
import fr.belsavel.belsavel.app.ui.screens.account.profileedit.ProfileEditFragment;
import fr.belsavel.belsavel.app.ui.screens.account.promocodes.PromoCodesFragment;
import fr.belsavel.belsavel.app.ui.screens.account.proofgenerator.ProofGeneratorFragment;
import fr.belsavel.belsavel.app.ui.screens.account.regularride.regularride.RegularRideFragment;
import fr.belsavel.belsavel.app.ui.screens.account.sponsorship.mysponsorsuccess.MySponsorSuccessFragment;
import fr.belsavel.belsavel.app.ui.screens.account.norralin.edit.NorraLinEditFragment;
import fr.belsavel.belsavel.app.ui.screens.account.norralin.landing.NorraLinLandingFragment;
import fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validateidentitydocuments.ValidateIdentityDocumentsFragment;
import fr.belsavel.belsavel.app.ui.screens.chat.chat.ChatFieldSetter;
import fr.belsavel.belsavel.app.ui.screens.chat.chat.ChatFragment;
import fr.belsavel.belsavel.app.ui.screens.chat.chatrooms.ChatRoomsFragment;
import fr.belsavel.belsavel.app.ui.screens.favoriteusers.favoriteusermatches.FavoriteUserMatchesFragment;
import fr.belsavel.belsavel.app.ui.screens.favoriteusers.favoriteusers.FavoriteUsersFragment;
import fr.belsavel.belsavel.app.ui.screens.help.changelanguage.ChangeLanguageFragment;
import fr.belsavel.belsavel.app.ui.screens.help.contact.ContactFragment;
import fr.belsavel.belsavel.app.ui.screens.help.help.HelpFragment;
import fr.belsavel.belsavel.app.ui.screens.hub.preparerideedit.PrepareRideEditFragment;
import fr.belsavel.belsavel.app.ui.screens.hub.preparerideedit.PrepareRideEditInjector;
import fr.belsavel.belsavel.app.ui.screens.hub.rideedit.RideEditFragment;
import fr.belsavel.belsavel.app.ui.screens.match.blacklist.BlacklistConfirmFragment;
import fr.belsavel.belsavel.app.ui.screens.match.copilot.CopilotFragment;
import fr.belsavel.belsavel.app.ui.screens.match.copilot.CopilotFragmentInjector;
import fr.belsavel.belsavel.app.ui.screens.match.copilot.CopilotMapFragment;
import fr.belsavel.belsavel.app.ui.screens.match.copilot.CopilotMapFragmentInjector;
import fr.belsavel.belsavel.app.ui.screens.match.detail.MatchValidatedFragment;
import fr.belsavel.belsavel.app.ui.screens.match.rate.CarpoolerRateTicketNotCheckedFragment;
import fr.belsavel.belsavel.app.ui.screens.match.receipt.ReceiptFragment;
import fr.belsavel.belsavel.app.ui.screens.match.receipt.ReceiptFragmentInjector;
import fr.belsavel.belsavel.app.ui.screens.onboarding.login.forgottenpassword.ForgottenPasswordFragment;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.interest.InterestFragment;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.galratra.SignUpGalraTraFragment;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.signup.SignUpFragment;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.success.SignUpSuccessFragment;
import fr.belsavel.belsavel.app.ui.screens.others.debug.DebugFragment;
import fr.belsavel.belsavel.app.ui.screens.others.socialsharing.SocialSharingFragment;
import fr.belsavel.belsavel.app.ui.screens.others.webview.WebViewFragment;
import fr.belsavel.belsavel.app.ui.screens.publicprofile.profilepicture.ProfilePictureFragment;
import fr.belsavel.belsavel.app.ui.screens.publicprofile.publicprofile.PublicProfileFragment;
import fr.belsavel.belsavel.app.ui.screens.publicprofile.publicprofile.PublicProfileFragmentMembersInjector;
import fr.belsavel.belsavel.app.ui.screens.publicprofile.ratingslist.RatingsListFragment;
import fr.belsavel.belsavel.app.ui.screens.publicprofile.ratingslist.RatingsListFragmentMembersInjector;
import profile.edit.ProfileEditInjector;
import profile.edit.ProfileEditInjector;

public final class FragmentInjectors {

  /**
   * Builder for the view-model-scoped component. Its two setters return the builder, so they can
   * be chained before build().
   */
  private static final class ViewModelComponentBuilder implements G8.f_2 {
    private final AppComponent appComponent;

    private final ActivityComponentImpl activityComponent;

    private SavedStateHandle savedStateHandle;

    private C8.c_2 module;

    /**
     * Both parent components are fixed here and passed unchanged to every component this builder
     * creates.
     */
    private ViewModelComponentBuilder(AppComponent appComponent,
        ActivityComponentImpl activityComponent) {
      this.appComponent = appComponent;
      this.activityComponent = activityComponent;
    }

    @Override
    public ViewModelComponentBuilder a(SavedStateHandle handle) {
      this.savedStateHandle = M8.d_2.b(handle);
      return this;
    }

    @Override
    public ViewModelComponentBuilder b(C8.c_2 componentModule) {
      this.module = M8.d_2.b(componentModule);
      return this;
    }

    /**
     * Each stored value is passed to M8.d_2.a with its expected class before the component is
     * built. The builder is not reset afterwards, so calling build() again gives a new component
     * with the same handle and module.
     */
    @Override
    public FragmentBase build() {
      M8.d_2.a(this.savedStateHandle, SavedStateHandle.class);
      M8.d_2.a(this.module, C8.c_2.class);
      return new ViewModelComponent(appComponent, activityComponent, savedStateHandle, module);
    }
  }

  // Fragment-level component: injects the app-wide dependencies and view model factories
  // into fragments and dialogs.
  private static final class FragmentComponentImpl extends FullScreenBase {
    private final AppComponent appComponent;

    private final ActivityComponentImpl activityComponent;

    /**
     * Providers of the view model factories handed to fragments. get() is called during each
     * injection, so every fragment instance receives whatever its provider returns at that moment.
     */
    private M8.e_2<fr.belsavel.belsavel.app.ui.screens.account.partners.company.contactcompanymanager.ContactCompanyManagerViewModel.AssistedFactory> contactCompanyManagerFactoryProvider;

    private M8.e_2<fr.belsavel.belsavel.app.ui.screens.account.payment.creditcard.CreditCardViewModel.AssistedFactory> creditCardFactoryProvider;

    private M8.e_2<fr.belsavel.belsavel.app.ui.screens.account.payment.wallet.addmoney.WalletAddMoneyViewModel.WalletAddMoneyViewModelFactory> walletAddMoneyFactoryProvider;

    private M8.e_2<fr.belsavel.belsavel.app.ui.screens.cab.request.CabRequestViewModel.ViewModelFactory> cabRequestFactoryProvider;

    private M8.e_2<fr.belsavel.belsavel.app.ui.screens.chat.chat.ChatViewModel.AssistedFactory> chatFactoryProvider;

    private M8.e_2<fr.belsavel.belsavel.app.ui.screens.favoriteusers.favoriteusermatches.FavoriteUserMatchesViewModel.FavoriteUserMatchesViewModelFactory> favoriteUserMatchesFactoryProvider;

    private M8.e_2<fr.belsavel.belsavel.app.ui.screens.hub.invitecarpool.askaddress.InviteAskAddressViewModel.AssistedFactory> inviteAskAddressFactoryProvider;

    private M8.e_2<fr.belsavel.belsavel.app.ui.screens.hub.preparerideedit.PrepareRideEditViewModel.AssistedFactory> prepareRideEditFactoryProvider;

    private M8.e_2<fr.belsavel.belsavel.app.ui.screens.hub.rideedit.RideEditViewModel.AssistedFactory> rideEditFactoryProvider;

    private M8.e_2<fr.belsavel.belsavel.app.ui.screens.match.blacklist.BlacklistViewModel.BlacklistViewModelFactory> blacklistFactoryProvider;

    private M8.e_2<fr.belsavel.belsavel.app.ui.screens.match.copilot.CopilotViewModel.AssistedFactory> copilotFactoryProvider;

    private M8.e_2<fr.belsavel.belsavel.app.ui.screens.match.detail.MatchViewModel.MatchViewModelAssistedFactory> matchFactoryProvider;

    private M8.e_2<fr.belsavel.belsavel.app.ui.screens.match.itinerary.ItineraryViewModel.ItineraryViewModelFactory> itineraryFactoryProvider;

    private M8.e_2<fr.belsavel.belsavel.app.ui.screens.match.matchaddressedit.MatchAddressEditViewModel.AssistedFactory> matchAddressEditFactoryProvider;

    private M8.e_2<fr.belsavel.belsavel.app.ui.screens.match.rate.CarpoolerRateViewModel.AssistedFactory> carpoolerRateFactoryProvider;

    private M8.e_2<fr.belsavel.belsavel.app.ui.screens.match.receipt.ReceiptViewModel.AssistedFactory> receiptFactoryProvider;

    private M8.e_2<fr.belsavel.belsavel.app.ui.screens.match.slotmachine.delivery.SlotMachineDeliveryViewModel.AssistedFactory> slotMachineDeliveryFactoryProvider;

    private M8.e_2<fr.belsavel.belsavel.app.ui.screens.match.slotmachine.result.SlotMachineResultViewModel.AssistedFactory> slotMachineResultFactoryProvider;

    private M8.e_2<fr.belsavel.belsavel.app.ui.screens.match.slotmachine.slotmachine.SlotMachineViewModel.AssistedFactory> slotMachineFactoryProvider;

    private M8.e_2<fr.belsavel.belsavel.app.ui.screens.match.ticketchecker.TicketCheckerViewModel.TicketCheckerAssistedFactory> ticketCheckerFactoryProvider;

    private M8.e_2<fr.belsavel.belsavel.app.ui.screens.onboarding.login.resetpassword.ResetPasswordViewModel.AssistedFactory> resetPasswordFactoryProvider;

    private M8.e_2<fr.belsavel.belsavel.app.ui.screens.onboarding.securitywall.SecurityWallViewModel.AssistedFactory> securityWallFactoryProvider;

    private M8.e_2<fr.belsavel.belsavel.app.ui.screens.publicprofile.publicprofile.PublicProfileViewModel.AssistedFactory> publicProfileFactoryProvider;

    private M8.e_2<fr.belsavel.belsavel.app.ui.screens.publicprofile.ratingslist.RatingsListViewModel.Factory> ratingsListFactoryProvider;

    /**
     * Shares copilotFactoryProvider with CopilotMapFragment. Changing this provider changes the
     * factory both Copilot screens receive.
     */
    private CopilotFragment injectCopilotFragmentMembers(CopilotFragment instance) {
      // Every fragment injected through BaseDialogFragment_MembersInjector gets UxCamManager and
      // then AnalyticsManager before its own fields. All helpers in this class keep that order.
      BaseDialogFragment_MembersInjector.injectUxCamManager(instance, (UxCamManager) appComponent.uxCamManager.get());
      BaseDialogFragment_MembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponent.analyticsManager.get());
      CopilotFragmentInjector.injectImageManager(instance, (ImageManager) appComponent.imageManager.get());
      CopilotFragmentInjector.injectAppSettings(instance, (AppSettings) appComponent.appSettings.get());
      CopilotFragmentInjector.injectAppReviewHelper(instance, (AppReviewHelper) appComponent.appReviewHelper.get());
      CopilotFragmentInjector.injectViewModelFactory(instance, copilotFactoryProvider.get());
      return instance;
    }

    /**
     * This fragment takes no view model factory. Its extra fields are settings, session
     * preferences and the locale manager.
     */
    private WebViewFragment injectWebViewFragmentMembers(WebViewFragment instance) {
      BaseDialogFragment_MembersInjector.injectUxCamManager(instance, (UxCamManager) appComponent.uxCamManager.get());
      BaseDialogFragment_MembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponent.analyticsManager.get());
      WebViewInjector.injectAppSettings(instance, (AppSettings) appComponent.appSettings.get());
      WebViewInjector.injectSessionPrefs(instance, (SessionPrefs) appComponent.sessionPrefs.get());
      WebViewInjector.injectLocaleManager(instance, (LocaleManager) appComponent.localeManager.get());
      return instance;
    }

    /**
     * Needs only the two base fields. WalletTransactionHistory, ContactCompany, PoiList and
     * Contact are injected the same way.
     */
    private PromoCodesFragment injectPromoCodesFragmentMembers(PromoCodesFragment instance) {
      BaseDialogFragment_MembersInjector.injectUxCamManager(instance, (UxCamManager) appComponent.uxCamManager.get());
      BaseDialogFragment_MembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponent.analyticsManager.get());
      return instance;
    }

    /**
     * The injector method names here do not describe the argument types. The second call receives
     * the wallet add-money view model factory.
     */
    private WalletAddMoneyFragment injectWalletAddMoneyFragmentMembers(
        WalletAddMoneyFragment instance) {
      BaseDialogFragment_MembersInjector.injectUxCamManager(instance, (UxCamManager) appComponent.uxCamManager.get());
      BaseDialogFragment_MembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponent.analyticsManager.get());
      WalletAddMoneyFragmentInjector.injectNavigator(instance, (AppSettings) appComponent.appSettings.get());
      WalletAddMoneyFragmentInjector.injectCallbacks(instance, this.walletAddMoneyFactoryProvider.get());
      return instance;
    }

    private WalletTransactionHistoryFragment injectWalletTransactionHistoryFragmentMembers(
        WalletTransactionHistoryFragment instance) {
      BaseDialogFragment_MembersInjector.injectUxCamManager(instance, (UxCamManager) appComponent.uxCamManager.get());
      BaseDialogFragment_MembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponent.analyticsManager.get());
      return instance;
    }

    /**
     * This dialog is not filled through BaseDialogFragment_MembersInjector. It gets UxCamManager
     * from its own injector and receives no AnalyticsManager.
     */
    private PreviewPictureDialog injectSessionTargetMembers(PreviewPictureDialog instance) {
      PreviewPictureDialogInjector.injectImageManager(instance, (ImageManager) appComponent.imageManager.get());
      PreviewPictureDialogInjector.injectUxCamManager(instance, (UxCamManager) appComponent.uxCamManager.get());
      return instance;
    }

    /**
     * RequestTarget receives only UxCamManager, through RequestTargetInjector.
     */
    private RequestTarget injectRequestTargetMembers(RequestTarget instance) {
      RequestTargetInjector.injectUxCamManager(instance, (UxCamManager) appComponent.uxCamManager.get());
      return instance;
    }

    /**
     * Besides the base fields, this fragment takes the image manager, app settings and the public
     * profile view model factory, in that order.
     */
    private PublicProfileFragment injectPublicProfileFragmentMembers(
        PublicProfileFragment instance) {
      BaseDialogFragment_MembersInjector.injectUxCamManager(instance, (UxCamManager) appComponent.uxCamManager.get());
      BaseDialogFragment_MembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponent.analyticsManager.get());
      PublicProfileFragmentMembersInjector.setDependency(instance, (ImageManager) appComponent.imageManager.get());
      PublicProfileFragmentMembersInjector.setListener(instance, (AppSettings) appComponent.appSettings.get());
      PublicProfileFragmentMembersInjector.setHelper(instance, publicProfileFactoryProvider.get());
      return instance;
    }

    private CreditCardFragment injectCreditCardFragmentMembers(CreditCardFragment instance) {
      BaseDialogFragment_MembersInjector.injectUxCamManager(instance, (UxCamManager) appComponent.uxCamManager.get());
      BaseDialogFragment_MembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponent.analyticsManager.get());
      CreditCardFragmentInjector.injectAppSettings(instance, (AppSettings) appComponent.appSettings.get());
      CreditCardFragmentInjector.injectViewModelFactory(instance, creditCardFactoryProvider.get());
      return instance;
    }

    private ContactCompanyFragment injectContactCompanyFragmentMembers(
        ContactCompanyFragment instance) {
      BaseDialogFragment_MembersInjector.injectUxCamManager(instance, (UxCamManager) appComponent.uxCamManager.get());
      BaseDialogFragment_MembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponent.analyticsManager.get());
      return instance;
    }

    /**
     * The second RatingsListFragmentMembersInjector call passes the ratings list view model
     * factory.
     */
    private RatingsListFragment injectRatingsListFragmentMembers(RatingsListFragment instance) {
      BaseDialogFragment_MembersInjector.injectUxCamManager(instance, (UxCamManager) appComponent.uxCamManager.get());
      BaseDialogFragment_MembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponent.analyticsManager.get());
      RatingsListFragmentMembersInjector.setDependency(instance, (ImageManager) appComponent.imageManager.get());
      RatingsListFragmentMembersInjector.setListener(instance, ratingsListFactoryProvider.get());
      return instance;
    }

    private ContactCompanyManagerFragment injectContactCompanyManagerFragmentMembers(
        ContactCompanyManagerFragment instance) {
      BaseDialogFragment_MembersInjector.injectUxCamManager(instance, (UxCamManager) appComponent.uxCamManager.get());
      BaseDialogFragment_MembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponent.analyticsManager.get());
      // This is the only dependency beyond the base fields: the contact-company-manager view model
      // factory.
      ContactCompanyManagerBinder.bindListener(instance, contactCompanyManagerFactoryProvider.get());
      return instance;
    }

    /**
     * Like PreviewPictureDialog, this dialog gets only UxCamManager, through MatchDialogInjector.
     */
    private MatchDialogFragment injectConsumerMembers(MatchDialogFragment instance) {
      MatchDialogInjector.injectUxCamManager(instance, (UxCamManager) appComponent.uxCamManager.get());
      return instance;
    }

    /**
     * This fragment has the most injected fields here: the image manager, the chat view model
     * factory, the file cache, app settings and post-onboarding preferences.
     */
    private ChatFragment injectChatFragmentMembers(ChatFragment instance) {
      BaseDialogFragment_MembersInjector.injectUxCamManager(instance, (UxCamManager) appComponent.uxCamManager.get());
      BaseDialogFragment_MembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponent.analyticsManager.get());
      ChatFieldSetter.setUser(instance, (ImageManager) appComponent.imageManager.get());
      ChatFieldSetter.setMessageListener(instance, chatFactoryProvider.get());
      ChatFieldSetter.setSession(instance, (FileCache) appComponent.fileCache.get());
      ChatFieldSetter.setRepository(instance, (AppSettings) appComponent.appSettings.get());
      ChatFieldSetter.setChannel(instance, (PostOnboardingPreferences) appComponent.postOnboardingPreferences.get());
      return instance;
    }

    private PoiListFragment injectPoiListFragmentMembers(PoiListFragment instance) {
      BaseDialogFragment_MembersInjector.injectUxCamManager(instance, (UxCamManager) appComponent.uxCamManager.get());
      BaseDialogFragment_MembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponent.analyticsManager.get());
      return instance;
    }

    private ProfilePictureFragment injectProfilePictureFragmentMembers(
        ProfilePictureFragment instance) {
      BaseDialogFragment_MembersInjector.injectUxCamManager(instance, (UxCamManager) appComponent.uxCamManager.get());
      BaseDialogFragment_MembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponent.analyticsManager.get());
      ProfilePictureInjector.injectImageManager(instance, (ImageManager) appComponent.imageManager.get());
      return instance;
    }

    private ProofGeneratorFragment injectProofGeneratorFragmentMembers(
        ProofGeneratorFragment instance) {
      BaseDialogFragment_MembersInjector.injectUxCamManager(instance, (UxCamManager) appComponent.uxCamManager.get());
      BaseDialogFragment_MembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponent.analyticsManager.get());
      ProofGeneratorInjector.injectLocaleManager(instance, (LocaleManager) appComponent.localeManager.get());
      return instance;
    }

    private VerifyCompanyFragment injectVerifyCompanyFragmentMembers(
        VerifyCompanyFragment instance) {
      BaseDialogFragment_MembersInjector.injectUxCamManager(instance, (UxCamManager) appComponent.uxCamManager.get());
      BaseDialogFragment_MembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponent.analyticsManager.get());
      PartnerInjector.injectImageManager(instance, (ImageManager) appComponent.imageManager.get());
      return instance;
    }

    /**
     * Builds a new ApiRepository on every call, so callers never share one instance through this
     * method. Only the ApiClient comes from the app component.
     */
    private ApiRepository provideGateway() {
      return new ApiRepository((ApiClient) appComponent.apiClient.get());
    }

    /**
     * The receipt view model factory is injected after the image manager.
     */
    private ReceiptFragment injectReceiptFragmentMembers(ReceiptFragment instance) {
      BaseDialogFragment_MembersInjector.injectUxCamManager(instance, (UxCamManager) appComponent.uxCamManager.get());
      BaseDialogFragment_MembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponent.analyticsManager.get());
      ReceiptFragmentInjector.injectImageManager(instance, (ImageManager) appComponent.imageManager.get());
      ReceiptFragmentInjector.injectViewModelFactory(instance, receiptFactoryProvider.get());
      return instance;
    }

    private ChatRoomsFragment injectChatRoomsFragmentMembers(ChatRoomsFragment instance) {
      BaseDialogFragment_MembersInjector.injectUxCamManager(instance, (UxCamManager) appComponent.uxCamManager.get());
      BaseDialogFragment_MembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponent.analyticsManager.get());
      ChatRoomsInjector.injectAppSettings(instance, (AppSettings) appComponent.appSettings.get());
      ChatRoomsInjector.injectImageManager(instance, (ImageManager) appComponent.imageManager.get());
      return instance;
    }

    private PrepareRideEditFragment injectPrepareRideEditFragmentMembers(
        PrepareRideEditFragment instance) {
      BaseDialogFragment_MembersInjector.injectUxCamManager(instance, (UxCamManager) appComponent.uxCamManager.get());
      BaseDialogFragment_MembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponent.analyticsManager.get());
      PrepareRideEditInjector.injectViewModelFactory(instance, prepareRideEditFactoryProvider.get());
      return instance;
    }

    /**
     * Uses the same copilotFactoryProvider as CopilotFragment. Unlike that fragment, it receives
     * no image manager, settings or review helper.
     */
    private CopilotMapFragment injectCopilotMapFragmentMembers(CopilotMapFragment instance) {
      BaseDialogFragment_MembersInjector.injectUxCamManager(instance, (UxCamManager) appComponent.uxCamManager.get());
      BaseDialogFragment_MembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponent.analyticsManager.get());
      CopilotMapFragmentInjector.injectViewModelFactory(instance, copilotFactoryProvider.get());
      return instance;
    }

    /**
     * Builds a new AuthRepositoryImpl on every call. The logger is produced by calling
     * appComponent.createLoggerComponent(), not by reading a provider field. The other four
     * arguments come from app component providers.
     */
    private AuthRepositoryImpl provideReviewRepository() {
      return new AuthRepositoryImpl((ApiClient) appComponent.apiClient.get(), (PromoCodeSender) appComponent.promoCodeSender.get(), (LocalStorage) appComponent.localStorage.get(), appComponent.createLoggerComponent(), (SessionPrefs) appComponent.sessionPrefs.get());
    }

    private ContactFragment injectContactFragmentMembers(ContactFragment instance) {
      BaseDialogFragment_MembersInjector.injectUxCamManager(instance, (UxCamManager) appComponent.uxCamManager.get());
      BaseDialogFragment_MembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponent.analyticsManager.get());
      return instance;
    }

    /**
     * The file cache is set through the shared FileCacheInjector before the recaptcha utilities
     * and locale manager are set through ProfileEditInjector.
     */
    private ProfileEditFragment injectProfileEditFragmentMembers(ProfileEditFragment instance) {
      BaseDialogFragment_MembersInjector.injectUxCamManager(instance, (UxCamManager) appComponent.uxCamManager.get());
      BaseDialogFragment_MembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponent.analyticsManager.get());
      FileCacheInjector.injectFileCache(instance, (FileCache) appComponent.fileCache.get());
      ProfileEditInjector.injectRecaptchaUtils(instance, (RecaptchaUtils) appComponent.recaptchaUtils.get());
      ProfileEditInjector.injectLocaleManager(instance, (LocaleManager) appComponent.localeManager.get());
      return instance;
    }

    /**
     * Builds a new SyncSettingsStoreImpl around the app settings on every call.
     */
    private SyncSettingsStoreImpl provideAccountRepository() {
      return new SyncSettingsStoreImpl((AppSettings) appComponent.appSettings.get());
    }

    private CompanyFragment injectCompanyFragmentMembers(CompanyFragment instance) {
      BaseDialogFragment_MembersInjector.injectUxCamManager(instance, (UxCamManager) appComponent.uxCamManager.get());
      BaseDialogFragment_MembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponent.analyticsManager.get());
      CompanyInjector.injectImageManager(instance, (ImageManager) appComponent.imageManager.get());
      return instance;
    }

    /**
     * Builds a new CardRepository on every call. It takes the API client, database manager, app
     * settings and session preferences, in that order.
     */
    private CardRepository provideCarpoolRepository() {
      return new CardRepository((ApiClient) appComponent.apiClient.get(), (DatabaseManager) appComponent.databaseManager.get(), (AppSettings) appComponent.appSettings.get(), (SessionPrefs) appComponent.sessionPrefs.get());
    }

    /**
     * Builds a new RideRepository from the API client and the database manager on every call.
     */
    private RideRepository provideRideRepository() {
      return new RideRepository((ApiClient) appComponent.apiClient.get(), (DatabaseManager) appComponent.databaseManager.get());
    }

    /**
     * Builds a new SlotCheckerImpl from the API client alone on every call.
     */
    private SlotCheckerImpl provideCheckoutRepository() {
      return new SlotCheckerImpl((ApiClient) appComponent.apiClient.get());
    }

    /**
     * Builds a new SessionRemoteSource from the API client alone on every call.
     */
    private SessionRemoteSource provideBillingRepository() {
      return new SessionRemoteSource((ApiClient) appComponent.apiClient.get());
    }

    /**
     * Public injection entry points. Each override only forwards to the helper for its type, so
     * all field-setting logic stays in the private helpers.
     */
    @Override
    public void injectWebViewFragment(WebViewFragment fragment) {
      injectWebViewFragmentMembers(fragment);
    }

    @Override
    public void injectMySponsorSuccessFragment(MySponsorSuccessFragment fragment) {
      injectMySponsorSuccessFragment2(fragment);
    }

    @Override
    public void injectFavoriteUsersFragment2(FavoriteUsersFragment fragment) {
      injectFavoriteUsersFragment(fragment);
    }

    /**
     * The override name differs from the helper it calls, but the argument is the
     * PreviewPictureDialog handled at the helper above.
     */
    @Override
    public void injectSessionTarget(PreviewPictureDialog dialog) {
      injectSessionTargetMembers(dialog);
    }

    @Override
    public void injectRequestTarget(RequestTarget target) {
      // Forwards to the helper that sets only UxCamManager.
      injectRequestTargetMembers(target);
    }

    @Override
    public void injectInterestFragment(InterestFragment fragment) {
      injectInterestFragment2(fragment);
    }

    @Override
    public void injectVerifyCompanyFragment(VerifyCompanyFragment fragment) {
      injectVerifyCompanyFragmentMembers(fragment);
    }

    @Override
    public void injectBankingSecurityWaitingApprovalFragment(
        BankingSecurityWaitingApprovalFragment fragment) {
      injectBankingSecurityWaitingApprovalFragment2(fragment);
    }

    @Override
    public void injectContactCompanyFragment(ContactCompanyFragment fragment) {
      injectContactCompanyFragmentMembers(fragment);
    }

    @Override
    public void injectSignUpFragment(SignUpFragment fragment) {
      injectSignUpFragment2(fragment);
    }

    @Override
    public void injectFavoriteUserMatchesFragment(FavoriteUserMatchesFragment fragment) {
      injectFavoriteUserMatchesFragment2(fragment);
    }

    @Override
    public void injectBlacklistConfirmFragment(BlacklistConfirmFragment fragment) {
      injectBlacklistConfirmFragment2(fragment);
    }

    @Override
    public void injectNorraLinLandingFragment(NorraLinLandingFragment fragment) {
      injectNorraLinLandingFragment2(fragment);
    }

    /**
     * Forwards to the helper that also sets the ratings list view model factory.
     */
    @Override
    public void injectRatingsListFragment(RatingsListFragment fragment) {
      injectRatingsListFragmentMembers(fragment);
    }

    @Override
    public void injectAccountCommonFragment(AccountCommonFragment fragment) {
      injectAccountCommonFragment2(fragment);
    }

    @Override
    public void injectContactCompanyManagerFragment(ContactCompanyManagerFragment fragment) {
      injectContactCompanyManagerFragmentMembers(fragment);
    }

    @Override
    public void injectSignUpGalraTraFragment(SignUpGalraTraFragment fragment) {
      injectSignUpGalraTraFragment2(fragment);
    }

    @Override
    public void injectCarpoolerRateTicketNotCheckedFragment(
        CarpoolerRateTicketNotCheckedFragment fragment) {
      injectCarpoolerRateTicketNotCheckedFragment2(fragment);
    }

    @Override
    public void injectMoneyPotFragment(MoneyPotFragment fragment) {
      injectMoneyPotFragment2(fragment);
    }

    @Override
    public void injectProfileEditFragment(ProfileEditFragment fragment) {
      injectProfileEditFragmentMembers(fragment);
    }

    @Override
    public void injectNorraLinEditFragment(NorraLinEditFragment fragment) {
      injectNorraLinEditFragment2(fragment);
    }

    @Override
    public void injectDebugFragment(DebugFragment fragment) {
      injectDebugFragment2(fragment);
    }

    @Override
    public void injectForgottenPasswordFragment2(ForgottenPasswordFragment fragment) {
      injectForgottenPasswordFragment(fragment);
    }

    @Override
    public void injectMatchValidatedFragment2(MatchValidatedFragment fragment) {
      injectMatchValidatedFragment(fragment);
    }

    @Override
    public void injectHelpFragment(HelpFragment fragment) {
      injectHelpFragment2(fragment);
    }

    @Override
    public void injectPoiListFragment(PoiListFragment fragment) {
      injectPoiListFragmentMembers(fragment);
    }

    @Override
    public void injectAddressAutocompleteWithConfirmFragment(
        AddressAutocompleteWithConfirmFragment fragment) {
      injectAddressAutocompleteWithConfirmFragment2(fragment);
    }

    @Override
    public void injectPrepareRideEditFragment(PrepareRideEditFragment fragment) {
      // Forwards to the helper that sets the prepare-ride-edit view model factory after the base
      // fields.
      injectPrepareRideEditFragmentMembers(fragment);
    }

    @Override
    public void injectChallengeDetailsFragment(ChallengeDetailsFragment fragment) {
      injectChallengeDetailsFragment2(fragment);
    }

    @Override
    public void injectValidateIdentityDocumentsFragment(ValidateIdentityDocumentsFragment fragment) {
      injectValidateIdentityDocumentsFragment2(fragment);
    }

    @Override
    public void injectChangeLanguageFragment(ChangeLanguageFragment fragment) {
      injectChangeLanguageFragment2(fragment);
    }

    @Override
    public void injectAddCompanyFragment(AddCompanyFragment fragment) {
      injectAddCompanyFragment2(fragment);
    }

    @Override
    public void injectSocialSharingFragment(SocialSharingFragment fragment) {
      injectSocialSharingFragment2(fragment);
    }

    @Override
    public void injectRegularRideFragment2(RegularRideFragment fragment) {
      injectRegularRideFragment(fragment);
    }

    @Override
    public void injectSignUpSuccessFragment(SignUpSuccessFragment fragment) {
      injectSignUpSuccessFragment2(fragment);
    }

    @Override
    public void injectProfilePictureFragment(ProfilePictureFragment fragment) {
      injectProfilePictureFragmentMembers(fragment);
    }

    @Override
    public void injectRideEditFragment2(RideEditFragment fragment) {
      injectRideEditFragment(fragment);
    }

    @Override
    public void injectAccountSettingsFragment(AccountSettingsFragment fragment) {
      injectAccountSettingsFragment2(fragment);
    }
  }
}
