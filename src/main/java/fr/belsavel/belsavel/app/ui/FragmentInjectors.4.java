package fr.belsavel.belsavel.app.ui;


import account.AccountInjector;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import base.BaseFragmentInjector;
import challenges.AccountChallengesInjector;
import common.AccountCommonInjector;
import dagger.hilt.android.ViewModelLifecycle;
import fr.belsavel.belsavel.app.ui.ViewModelComponentBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dialogs.MatchFoundDialog;
import dialogs.MatchFoundDialogInjector;
import dialogs.RecordSessionDialog;
import dialogs.RecordSessionDialogInjector;
import fr.belsavel.belsavel.app.ui.screens.account.account.AccountContainerFragment;
import fr.belsavel.belsavel.app.ui.screens.account.account.AccountContainerFragmentInjector;
import fr.belsavel.belsavel.app.ui.screens.account.account.AccountContainerViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.account.challenges.AccountChallengesFragment;
import fr.belsavel.belsavel.app.ui.screens.account.account.common.AccountCommonFragment;
import fr.belsavel.belsavel.app.ui.screens.account.account.goals.AccountGoalsFragment;
import fr.belsavel.belsavel.app.ui.screens.account.account.statistics.AccountStatisticsFragment;
import fr.belsavel.belsavel.app.ui.screens.account.accountsettings.AccountSettingsFragment;
import fr.belsavel.belsavel.app.ui.screens.account.challenge.ChallengeDetailsViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.addcompany.AddCompanyViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.contactcompanymanager.ContactCompanyManagerViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.mobilitypackage.MobilityPackageViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.partners.territory.map.TerritoryMapSpec;
import fr.belsavel.belsavel.app.ui.screens.account.partners.territory.territory.TerritoryViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.partners.territory.transitlines.TransitLinesViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.partners.userslist.UsersListViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.payment.bankingsecurity.waitingapproval.BankingSecurityWaitingApprovalViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.payment.creditcard.CreditCardViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.payment.wallet.addmoney.WalletAddMoneyViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete.AddressAutocompleteViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete.AddressAutocompleteWithDistanceCheckerViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete.AddressAutocompleteWithInviteSenderViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete.AddressAutocompleteWithPoiViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.poi.edit.PoiEditViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.regularride.favoritetrack.FavoriteTrackViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.sponsorship.invite.InviteViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.sponsorship.sponsoredusers.SponsoredUsersFragment;
import fr.belsavel.belsavel.app.ui.screens.account.sponsorship.sponsorship.SponsorshipFragment;
import fr.belsavel.belsavel.app.ui.screens.account.norralin.edit.NorraLinEditViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validateidentitydocuments.ValidateIdentityDocumentsViewModel;
import fr.belsavel.belsavel.app.ui.screens.cab.confirmation.CabConfirmationViewModel;
import fr.belsavel.belsavel.app.ui.screens.cab.request.CabRequestViewModel;
import fr.belsavel.belsavel.app.ui.screens.chat.chat.ChatViewModel;
import fr.belsavel.belsavel.app.ui.screens.favoriteusers.favoriteusermatches.FavoriteUserMatchesViewModel;
import fr.belsavel.belsavel.app.ui.screens.help.legaldocument.LegalDocumentFragment;
import fr.belsavel.belsavel.app.ui.screens.help.legaldocumentaccept.LegalDocumentAcceptFragment;
import fr.belsavel.belsavel.app.ui.screens.hub.invitecarpool.askaddress.InviteAskAddressViewModel;
import fr.belsavel.belsavel.app.ui.screens.hub.maaspromotion.MaaSPromotionFragment;
import fr.belsavel.belsavel.app.ui.screens.hub.matchfilters.MatchFiltersFragment;
import fr.belsavel.belsavel.app.ui.screens.hub.preparerideedit.PrepareRideEditViewModel;
import fr.belsavel.belsavel.app.ui.screens.hub.rideedit.RideEditViewModel;
import fr.belsavel.belsavel.app.ui.screens.match.blacklist.BlacklistViewModel;
import fr.belsavel.belsavel.app.ui.screens.match.copilot.CopilotViewModel;
import fr.belsavel.belsavel.app.ui.screens.match.detail.MatchBaseFragment;
import fr.belsavel.belsavel.app.ui.screens.match.detail.MatchBaseFragmentInjector;
import fr.belsavel.belsavel.app.ui.screens.match.detail.MatchViewModel;
import fr.belsavel.belsavel.app.ui.screens.match.itinerary.ItineraryFragment;
import fr.belsavel.belsavel.app.ui.screens.match.itinerary.ItineraryFragmentInjector;
import fr.belsavel.belsavel.app.ui.screens.match.itinerary.ItineraryViewModel;
import fr.belsavel.belsavel.app.ui.screens.match.matchaddressedit.MatchAddressEditFragment;
import fr.belsavel.belsavel.app.ui.screens.match.matchaddressedit.MatchAddressEditFragmentInjector;
import fr.belsavel.belsavel.app.ui.screens.match.matchaddressedit.MatchAddressEditViewModel;
import fr.belsavel.belsavel.app.ui.screens.match.slotmachine.delivery.SlotMachineDeliveryFragment;
import fr.belsavel.belsavel.app.ui.screens.match.slotmachine.delivery.SlotMachineDeliveryFragmentInjector;
import fr.belsavel.belsavel.app.ui.screens.match.slotmachine.result.SlotMachineResultFragment;
import fr.belsavel.belsavel.app.ui.screens.match.slotmachine.result.SlotMachineResultFragmentInjector;
import fr.belsavel.belsavel.app.ui.screens.match.slotmachine.slotmachine.SlotMachineFragment;
import fr.belsavel.belsavel.app.ui.screens.match.slotmachine.slotmachine.SlotMachineFragmentInjector;
import fr.belsavel.belsavel.app.ui.screens.onboarding.login.login.LoginFragment;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.phone.SignupPhoneFragment;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.phone.SignupPhoneFragmentInjector;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.phone.SignupPhoneViewModel;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.success.SignUpSuccessFragment;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.success.SignUpSuccessFrenchDriverBonusFragment;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.welcometerritory.SignUpWelcomeTerritoryFragment;
import fr.belsavel.belsavel.app.ui.screens.others.socialsharing.SocialSharingFragment;
import fr.belsavel.belsavel.app.ui.screens.others.socialsharing.SocialSharingFragmentMembersInjector;
import goals.AccountGoalsInjector;
import legaldocument.LegalDocumentInjector;
import login.LoginInjector;
import maaspromotion.MaaSPromotionInjector;
import matchfilters.MatchFiltersInjector;
import app.ride.HomeListRepository;
import app.ride.RouteRepositoryImpl;
import signupsuccess.SignUpSuccessFrenchDriverBonusInjector;
import signupsuccess.SignUpSuccessInjector;
import sponsoredusers.SponsoredUsersInjector;
import sponsorship.SponsorshipInjector;
import views.TripPanel;
import views.TripPanelInjector;
import welcometerritory.SignUpWelcomeTerritoryInjector;

// Dependency injection wiring: the view-model component builder and the fragment component's
// fragment and view injection helpers, with the view-model factory providers they read.
public final class FragmentInjectors {
  /**
   * Collects the two bindings a view-model component needs and then builds it. Both setters reject
   * null at once. build() refuses to run until both have been supplied, so a missing binding fails
   * here rather than later inside a view model.
   */
  private static final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
    private final AppComponent appComponent;

    private final ActivityComponentImpl activityComponent;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle module;

    @Override
    public FragmentBase build() {
      // With Dagger's checkBuilderRequirement, a handle that was never supplied throws
      // IllegalStateException naming SavedStateHandle, before any component is created.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      // Checked after the saved-state handle, so when both are missing the error names
      // SavedStateHandle first.
      Preconditions.checkBuilderRequirement(module, ViewModelLifecycle.class);
      // Each call returns a new ViewModelComponentImpl. Calling build() twice on one builder gives
      // two components that share the same handle and lifecycle.
      return new ViewModelComponentImpl(appComponent, activityComponent, savedStateHandle, module);
    }

    @Override
    public ViewModelComponentBuilderImpl savedStateHandle(SavedStateHandle handle) {
      // checkNotNull throws NullPointerException on a null handle, so a null can never reach
      // build(). Calling this again replaces the earlier handle.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelComponentBuilderImpl viewModelLifecycle(ViewModelLifecycle lifecycle) {
      // Stored under the field name module. As with the handle, null is rejected here and a later
      // call overwrites the earlier value.
      this.module = Preconditions.checkNotNull(lifecycle);
      return this;
    }

    /**
     * Only the parent components are fixed at construction. The saved-state handle and lifecycle
     * stay null until their setters are called.
     */
    private ViewModelComponentBuilderImpl(AppComponent appComponent,
        ActivityComponentImpl activityComponent) {
      this.appComponent = appComponent;
      this.activityComponent = activityComponent;
    }
  }

  /**
   * Fragment-scoped component that wires fragments, dialogs and views. It keeps one provider per
   * view-model factory, reads app-wide singletons from appComponent, and each inject method
   * returns the same instance it was given.
   */
  private static final class FragmentComponentImpl extends FullScreenBase {
    /**
     * A final alias for this instance, handed to every InstanceProvider created in the init
     * methods so each one holds a reference back to this component.
     */
    private final FragmentComponentImpl self = this;

    private final AppComponent appComponent;

    private final ActivityComponentImpl activityComponent;

    private final AppComponentImpl fragmentComponent;

    private Provider<CabRequestViewModel.ViewModelFactory> cabRequestProvider;

    private Provider<ChatViewModel.AssistedFactory> chatProvider;

    private Provider<FavoriteUserMatchesViewModel.FavoriteUserMatchesViewModelFactory> favoriteMatchesProvider;

    private Provider<InviteAskAddressViewModel.AssistedFactory> askAddressProvider;

    private Provider<PrepareRideEditViewModel.AssistedFactory> prepareRideEditProvider;

    private Provider<RideEditViewModel.AssistedFactory> rideEditProvider;

    private Provider<BlacklistViewModel.BlacklistViewModelFactory> blacklistProvider;

    private Provider<CopilotViewModel.AssistedFactory> copilotProvider;

    private Provider<MatchViewModel.MatchViewModelAssistedFactory> matchDetailProvider;

    private Provider<ItineraryViewModel.ItineraryViewModelFactory> itineraryProvider;

    private Provider<MatchAddressEditViewModel.AssistedFactory> matchAddressEditProvider;

    private Provider<SignupPhoneViewModel.AssistedFactory> signUpPhoneProvider;

    private Provider<AccountContainerViewModel.AssistedFactory> accountProvider;

    private Provider<ChallengeDetailsViewModel.ChallengeDetailsViewModelAssistedFactory> challengeProvider;

    private Provider<AddCompanyViewModel.AssistedFactory> addCompanyProvider;

    private Provider<ContactCompanyManagerViewModel.AssistedFactory> contactCompanyManagerProvider;

    private Provider<MobilityPackageViewModel.AssistedFactory> mobilityPackageProvider;

    private Provider<TerritoryMapSpec.TerritoryMapFactory> territoryMapProvider;

    private Provider<TerritoryViewModel.TerritoryViewModelAssistedFactory> territoryProvider;

    private Provider<TransitLinesViewModel.AssistedFactory> transitLinesProvider;

    private Provider<UsersListViewModel.AssistedFactory> usersListProvider;

    private Provider<BankingSecurityWaitingApprovalViewModel.AssistedFactory> bankingApprovalProvider;

    private Provider<CreditCardViewModel.AssistedFactory> creditCardProvider;

    private Provider<WalletAddMoneyViewModel.WalletAddMoneyViewModelFactory> walletAddMoneyProvider;

    private Provider<AddressAutocompleteWithPoiViewModel.AssistedFactory> addressAutocompleteWithPoiProvider;

    private Provider<AddressAutocompleteViewModel.AssistedFactory> addressAutocompleteProvider;

    private Provider<AddressAutocompleteWithDistanceCheckerViewModel.AssistedFactory> addressAutocompleteWithDistanceCheckerProvider;

    private Provider<AddressAutocompleteWithInviteSenderViewModel.AssistedFactory> addressAutocompleteWithInviteSenderProvider;

    private Provider<PoiEditViewModel.AssistedFactory> poiEditProvider;

    private Provider<FavoriteTrackViewModel.AssistedFactory> favoriteTrackProvider;

    private Provider<InviteViewModel.AssistedFactory> inviteProvider;

    private Provider<NorraLinEditViewModel.AssistedFactory> norraLinEditProvider;

    private Provider<ValidateIdentityDocumentsViewModel.AssistedFactory> validateDocumentsProvider;

    private Provider<CabConfirmationViewModel.CabConfirmationViewModelFactory> cabConfirmationProvider;

    /**
     * Builds a new HomeListRepository on every call, not a cached one. It reads nine dependencies,
     * eight of them through get() on appComponent providers, at the moment of the call.
     */
    private HomeListRepository createRideQuery() {
      return new HomeListRepository(J8.c_2.a(appComponent.application), appComponent.databaseManager.get(), appComponent.localStorage.get(), appComponent.analyticsManager.get(), appComponent.appSettings.get(), appComponent.sessionPrefs.get(), appComponent.postOnboardingPreferences.get(), appComponent.promoCodeSender.get(), appComponent.deviceInfo.get());
    }

    /**
     * Builds a new RouteRepositoryImpl on every call from the API client and the database manager.
     */
    private RouteRepositoryImpl createRideHelper() {
      return new RouteRepositoryImpl(appComponent.apiClient.get(), appComponent.databaseManager.get());
    }

    /**
     * Base fragment members come first, then the view-model factory. The factory comes from
     * slotMachineDeliveryProvider, which is only set in initSecondProviders.
     */
    private SlotMachineDeliveryFragment injectSlotMachineDeliveryFragment(
        SlotMachineDeliveryFragment instance) {
      // Each get() runs at injection time, so the fragment holds whatever instance the app-level
      // provider returns at that moment.
      BaseFragmentInjector.injectUxCamManager(instance, appComponent.uxCamManager.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, appComponent.analyticsManager.get());
      SlotMachineDeliveryFragmentInjector.injectViewModelFactory(instance, slotMachineDeliveryProvider.get());
      return instance;
    }

    /**
     * Sets the two base fragment members, then four members specific to SignupPhoneFragment. The
     * last one comes from signUpPhoneProvider (id 43).
     */
    private SignupPhoneFragment injectSignupPhoneFragment(SignupPhoneFragment instance) {
      BaseFragmentInjector.injectUxCamManager(instance, appComponent.uxCamManager.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, appComponent.analyticsManager.get());
      SignupPhoneFragmentInjector.injectAnalytics(instance, appComponent.sessionPrefs.get());
      SignupPhoneFragmentInjector.injectViewModel(instance, appComponent.databaseManager.get());
      SignupPhoneFragmentInjector.injectNavigator(instance, appComponent.recaptchaUtils.get());
      SignupPhoneFragmentInjector.injectListener(instance, signUpPhoneProvider.get());
      return instance;
    }

    /**
     * Only database access and session preferences are added on top of the base fragment members.
     * No view-model factory is injected.
     */
    private SignUpSuccessFragment injectSignUpSuccessFragment2(SignUpSuccessFragment instance) {
      BaseFragmentInjector.injectUxCamManager(instance, appComponent.uxCamManager.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, appComponent.analyticsManager.get());
      SignUpSuccessInjector.injectDatabaseManager(instance, appComponent.databaseManager.get());
      SignUpSuccessInjector.injectSessionPrefs(instance, appComponent.sessionPrefs.get());
      return instance;
    }

    /**
     * Only the two base fragment members are set, even though a legalDocumentAcceptProvider is
     * created under id 42.
     */
    private LegalDocumentAcceptFragment injectLegalDocumentAcceptFragment(
        LegalDocumentAcceptFragment instance) {
      BaseFragmentInjector.injectUxCamManager(instance, appComponent.uxCamManager.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, appComponent.analyticsManager.get());
      return instance;
    }

    /**
     * The factory comes from itineraryProvider (id 31). This method depends on initSecondProviders
     * having run.
     */
    private ItineraryFragment injectItineraryFragment(ItineraryFragment instance) {
      BaseFragmentInjector.injectUxCamManager(instance, appComponent.uxCamManager.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, appComponent.analyticsManager.get());
      ItineraryFragmentInjector.injectViewModelFactory(instance, itineraryProvider.get());
      return instance;
    }

    /**
     * No view-model factory is injected. LoginFragment receives only app settings and the
     * reCAPTCHA helper beyond the base members.
     */
    private LoginFragment injectLoginFragment(LoginFragment instance) {
      BaseFragmentInjector.injectUxCamManager(instance, appComponent.uxCamManager.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, appComponent.analyticsManager.get());
      LoginInjector.injectAppSettings(instance, appComponent.appSettings.get());
      LoginInjector.injectRecaptchaUtils(instance, appComponent.recaptchaUtils.get());
      return instance;
    }

    private SignUpSuccessFrenchDriverBonusFragment injectSignUpSuccessFrenchDriverBonusFragment(
        SignUpSuccessFrenchDriverBonusFragment instance) {
      BaseFragmentInjector.injectUxCamManager(instance, appComponent.uxCamManager.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, appComponent.analyticsManager.get());
      SignUpSuccessFrenchDriverBonusInjector.injectSessionPrefs(instance, appComponent.sessionPrefs.get());
      SignUpSuccessFrenchDriverBonusInjector.injectDatabaseManager(instance, appComponent.databaseManager.get());
      return instance;
    }

    /**
     * Along with the base members, three members go through LegalDocumentInjector and the file
     * cache goes through AccountInjector.
     */
    private LegalDocumentFragment injectLegalDocumentFragment(LegalDocumentFragment instance) {
      BaseFragmentInjector.injectUxCamManager(instance, appComponent.uxCamManager.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, appComponent.analyticsManager.get());
      LegalDocumentInjector.injectAppSettings(instance, appComponent.appSettings.get());
      LegalDocumentInjector.injectSessionPrefs(instance, appComponent.sessionPrefs.get());
      LegalDocumentInjector.injectLocaleManager(instance, appComponent.localeManager.get());
      AccountInjector.injectFileCache(instance, appComponent.fileCache.get());
      return instance;
    }

    /**
     * TripPanel gets no base fragment members, only the database manager.
     */
    private TripPanel injectTripPanel(TripPanel instance) {
      TripPanelInjector.injectDatabaseManager(instance, appComponent.databaseManager.get());
      return instance;
    }

    /**
     * Adds image loading, session preferences and database access to the base members, with no
     * view-model factory.
     */
    private SignUpWelcomeTerritoryFragment injectSignUpWelcomeTerritoryFragment(
        SignUpWelcomeTerritoryFragment instance) {
      BaseFragmentInjector.injectUxCamManager(instance, appComponent.uxCamManager.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, appComponent.analyticsManager.get());
      SignUpWelcomeTerritoryInjector.injectImageManager(instance, appComponent.imageManager.get());
      SignUpWelcomeTerritoryInjector.injectSessionPrefs(instance, appComponent.sessionPrefs.get());
      SignUpWelcomeTerritoryInjector.injectDatabaseManager(instance, appComponent.databaseManager.get());
      return instance;
    }

    private AccountChallengesFragment injectAccountChallengesFragment(
        AccountChallengesFragment instance) {
      BaseFragmentInjector.injectUxCamManager(instance, appComponent.uxCamManager.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, appComponent.analyticsManager.get());
      AccountChallengesInjector.injectImageManager(instance, appComponent.imageManager.get());
      return instance;
    }

    private MaaSPromotionFragment injectMaaSPromotionFragment(MaaSPromotionFragment instance) {
      BaseFragmentInjector.injectUxCamManager(instance, appComponent.uxCamManager.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, appComponent.analyticsManager.get());
      MaaSPromotionInjector.injectImageManager(instance, appComponent.imageManager.get());
      return instance;
    }

    /**
     * Injects four members beyond the base ones. The view-model factory is last and comes from
     * slotMachineProvider (id 37).
     */
    private SlotMachineFragment injectSlotMachineFragment(SlotMachineFragment instance) {
      BaseFragmentInjector.injectUxCamManager(instance, appComponent.uxCamManager.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, appComponent.analyticsManager.get());
      SlotMachineFragmentInjector.injectImageManager(instance, appComponent.imageManager.get());
      SlotMachineFragmentInjector.injectAppReviewHelper(instance, appComponent.appReviewHelper.get());
      SlotMachineFragmentInjector.injectAppSettings(instance, appComponent.appSettings.get());
      SlotMachineFragmentInjector.injectViewModelFactory(instance, slotMachineProvider.get());
      return instance;
    }

    /**
     * The factory comes from matchAddressEditProvider (id 32).
     */
    private MatchAddressEditFragment injectMatchAddressEditFragment(
        MatchAddressEditFragment instance) {
      BaseFragmentInjector.injectUxCamManager(instance, appComponent.uxCamManager.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, appComponent.analyticsManager.get());
      MatchAddressEditFragmentInjector.injectAppSettings(instance, appComponent.appSettings.get());
      MatchAddressEditFragmentInjector.injectViewModelFactory(instance, matchAddressEditProvider.get());
      return instance;
    }

    /**
     * The factory comes from slotMachineResultProvider (id 36).
     */
    private SlotMachineResultFragment injectSlotMachineResultFragment(
        SlotMachineResultFragment instance) {
      BaseFragmentInjector.injectUxCamManager(instance, appComponent.uxCamManager.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, appComponent.analyticsManager.get());
      SlotMachineResultFragmentInjector.injectImageManager(instance, appComponent.imageManager.get());
      SlotMachineResultFragmentInjector.injectViewModelFactory(instance, slotMachineResultProvider.get());
      return instance;
    }

    /**
     * The factory comes from accountProvider (id 0), so only initFirstProviders has to have run
     * for this method.
     */
    private AccountContainerFragment injectAccountContainerFragment(
        AccountContainerFragment instance) {
      BaseFragmentInjector.injectUxCamManager(instance, appComponent.uxCamManager.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, appComponent.analyticsManager.get());
      AccountContainerFragmentInjector.injectAppSettings(instance, appComponent.appSettings.get());
      AccountContainerFragmentInjector.injectViewModelFactory(instance, accountProvider.get());
      return instance;
    }

    /**
     * Of all the fragments here, this one receives the most members: the factory from
     * matchDetailProvider (id 30) plus image, session, settings and post-onboarding preferences.
     */
    private MatchBaseFragment injectMatchBaseFragment(MatchBaseFragment instance) {
      BaseFragmentInjector.injectUxCamManager(instance, appComponent.uxCamManager.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, appComponent.analyticsManager.get());
      MatchBaseFragmentInjector.injectImageManager(instance, appComponent.imageManager.get());
      MatchBaseFragmentInjector.injectViewModelFactory(instance, matchDetailProvider.get());
      MatchBaseFragmentInjector.injectSessionPrefs(instance, appComponent.sessionPrefs.get());
      MatchBaseFragmentInjector.injectAppSettings(instance, appComponent.appSettings.get());
      MatchBaseFragmentInjector.injectPostOnboardingPreferences(instance, appComponent.postOnboardingPreferences.get());
      return instance;
    }

    private AccountStatisticsFragment injectAccountStatisticsFragment(
        AccountStatisticsFragment instance) {
      BaseFragmentInjector.injectUxCamManager(instance, appComponent.uxCamManager.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, appComponent.analyticsManager.get());
      return instance;
    }

    private AccountSettingsFragment injectAccountSettingsFragment2(AccountSettingsFragment instance) {
      BaseFragmentInjector.injectUxCamManager(instance, appComponent.uxCamManager.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, appComponent.analyticsManager.get());
      return instance;
    }

    private AccountCommonFragment injectAccountCommonFragment2(AccountCommonFragment instance) {
      BaseFragmentInjector.injectUxCamManager(instance, appComponent.uxCamManager.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, appComponent.analyticsManager.get());
      AccountCommonInjector.injectSessionPrefs(instance, appComponent.sessionPrefs.get());
      AccountCommonInjector.injectImageManager(instance, appComponent.imageManager.get());
      return instance;
    }

    private SponsoredUsersFragment injectSponsoredUsersFragment(SponsoredUsersFragment instance) {
      BaseFragmentInjector.injectUxCamManager(instance, appComponent.uxCamManager.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, appComponent.analyticsManager.get());
      SponsoredUsersInjector.injectImageManager(instance, appComponent.imageManager.get());
      return instance;
    }

    private AccountGoalsFragment injectAccountGoalsFragment(AccountGoalsFragment instance) {
      BaseFragmentInjector.injectUxCamManager(instance, appComponent.uxCamManager.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, appComponent.analyticsManager.get());
      AccountGoalsInjector.injectImageManager(instance, appComponent.imageManager.get());
      return instance;
    }

    /**
     * The factory comes from socialSharingProvider (id 44). The file cache is injected after the
     * factory.
     */
    private SocialSharingFragment injectSocialSharingFragment2(SocialSharingFragment instance) {
      BaseFragmentInjector.injectUxCamManager(instance, appComponent.uxCamManager.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, appComponent.analyticsManager.get());
      SocialSharingFragmentMembersInjector.injectImageManager(instance, appComponent.imageManager.get());
      SocialSharingFragmentMembersInjector.injectViewModelFactory(instance, socialSharingProvider.get());
      SocialSharingFragmentMembersInjector.injectFileCache(instance, appComponent.fileCache.get());
      return instance;
    }

    /**
     * A MatchFoundDialog gets local storage, analytics and app settings through its own injector
     * and none of the BaseFragmentInjector members.
     */
    private MatchFoundDialog injectSettingsView(MatchFoundDialog instance) {
      MatchFoundDialogInjector.injectLocalStorage(instance, appComponent.localStorage.get());
      MatchFoundDialogInjector.injectAnalyticsManager(instance, appComponent.analyticsManager.get());
      MatchFoundDialogInjector.injectAppSettings(instance, appComponent.appSettings.get());
      return instance;
    }

    /**
     * The trip component is obtained by calling appComponent.createTripComponent() on every
     * injection instead of reading a stored provider.
     */
    private MatchFiltersFragment injectMatchFiltersFragment(MatchFiltersFragment instance) {
      BaseFragmentInjector.injectUxCamManager(instance, appComponent.uxCamManager.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, appComponent.analyticsManager.get());
      MatchFiltersInjector.injectLocalStorage(instance, appComponent.localStorage.get());
      MatchFiltersInjector.injectTripComponent(instance, appComponent.createTripComponent());
      return instance;
    }

    private SponsorshipFragment injectSponsorshipFragment(SponsorshipFragment instance) {
      BaseFragmentInjector.injectUxCamManager(instance, appComponent.uxCamManager.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, appComponent.analyticsManager.get());
      SponsorshipInjector.injectImageManager(instance, appComponent.imageManager.get());
      return instance;
    }

    /**
     * RecordSessionDialog receives only the UXCam manager, through its own injector rather than
     * BaseFragmentInjector.
     */
    private RecordSessionDialog injectPanelView(RecordSessionDialog instance) {
      RecordSessionDialogInjector.injectUxCamManager(instance, appComponent.uxCamManager.get());
      return instance;
    }

    /**
     * Creates the first twenty-five view-model factory providers, ids 0 through 24. Every
     * injection method that calls get() on one of these fields needs this method to have run
     * first. Until then the field is still null, and the get() call throws a NullPointerException
     * instead of injecting.
     */
    private void initFirstProviders(Fragment fragmentParam) {
      // Each InstanceProvider gets the application, activity and fragment components, this
      // component (self) and an integer that tells it apart from its siblings. Each result is
      // passed through M8.g_2.a before it is stored.
      this.accountProvider = M8.g_2.a(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 0));
      this.challengeProvider = M8.g_2.a(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 1));
      this.addCompanyProvider = M8.g_2.a(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 2));
      this.contactCompanyManagerProvider = M8.g_2.a(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 3));
      this.mobilityPackageProvider = M8.g_2.a(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 4));
      this.territoryMapProvider = M8.g_2.a(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 5));
      this.territoryProvider = M8.g_2.a(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 6));
      this.transitLinesProvider = M8.g_2.a(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 7));
      this.usersListProvider = M8.g_2.a(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 8));
      this.bankingApprovalProvider = M8.g_2.a(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 9));
      this.creditCardProvider = M8.g_2.a(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 10));
      this.walletAddMoneyProvider = M8.g_2.a(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 11));
      this.addressAutocompleteWithPoiProvider = M8.g_2.a(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 12));
      this.addressAutocompleteProvider = M8.g_2.a(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 13));
      this.addressAutocompleteWithDistanceCheckerProvider = M8.g_2.a(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 14));
      this.addressAutocompleteWithInviteSenderProvider = M8.g_2.a(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 15));
      this.poiEditProvider = M8.g_2.a(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 16));
      this.favoriteTrackProvider = M8.g_2.a(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 17));
      this.inviteProvider = M8.g_2.a(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 18));
      this.norraLinEditProvider = M8.g_2.a(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 19));
      this.validateDocumentsProvider = M8.g_2.a(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 20));
      this.cabConfirmationProvider = M8.g_2.a(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 21));
      this.cabRequestProvider = M8.g_2.a(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 22));
      this.chatProvider = M8.g_2.a(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 23));
      this.favoriteMatchesProvider = M8.g_2.a(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 24));
    }

    /**
     * Continues the numbering from initFirstProviders with ids 25 through 46. The two methods
     * together give each provider its own integer with no gaps or repeats. Reusing an id for a new
     * provider would make two fields share one id, so a new provider should take the next free
     * number, 47. Fields such as slotMachineProvider, slotMachineResultProvider,
     * slotMachineDeliveryProvider, signUpPhoneProvider and socialSharingProvider are only assigned
     * here, so their injection methods also depend on this method having run.
     */
    private void initSecondProviders(Fragment fragmentParam) {
      this.askAddressProvider = M8.g_2.a(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 25));
      this.prepareRideEditProvider = M8.g_2.a(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 26));
      this.rideEditProvider = M8.g_2.a(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 27));
      this.blacklistProvider = M8.g_2.a(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 28));
      this.copilotProvider = M8.g_2.a(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 29));
      this.matchDetailProvider = M8.g_2.a(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 30));
      this.itineraryProvider = M8.g_2.a(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 31));
      this.matchAddressEditProvider = M8.g_2.a(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 32));
      this.matchRateProvider = M8.g_2.a(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 33));
      this.receiptProvider = M8.g_2.a(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 34));
      this.slotMachineDeliveryProvider = M8.g_2.a(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 35));
      this.slotMachineResultProvider = M8.g_2.a(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 36));
      this.slotMachineProvider = M8.g_2.a(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 37));
      this.ticketCheckerProvider = M8.g_2.a(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 38));
      this.resetPasswordProvider = M8.g_2.a(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 39));
      this.securityWallBinder = M8.g_2.a(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 40));
      this.interestSelectionProvider = M8.g_2.a(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 41));
      this.legalDocumentAcceptProvider = M8.g_2.a(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 42));
      this.signUpPhoneProvider = M8.g_2.a(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 43));
      this.socialSharingProvider = M8.g_2.a(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 44));
      this.publicProfileProvider = M8.g_2.a(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 45));
      this.ratingsListProvider = M8.g_2.a(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 46));
    }
  }
}
