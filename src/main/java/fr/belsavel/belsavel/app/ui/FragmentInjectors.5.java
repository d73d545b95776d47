package fr.belsavel.belsavel.app.ui;

import androidx.lifecycle.SavedStateHandle;
import base.BaseCameraInjector;
import app.ui.base.ScreenFragment;
import base.ScreenMembersInjector;
import api.ApiClient;
import contactinfo.ValidateContactInfoFragmentInjector;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import app.database.DatabaseManager;
import dialogs.MatchDetailDialog;
import dialogs.MatchDetailDialogInjector;
import dialogs.MessageDialog;
import dialogs.MessageDialogInjector;
import dialogs.PhoneNumberDialog;
import dialogs.PhoneNumberDialogInjector;
import dialogs.ProfilePictureDialog;
import dialogs.ProfilePictureDialogInjector;
import dialogs.QrCodeDialog;
import dialogs.QrCodeDialogInjector;
import driverlicense.ValidateDriverLicenseFragmentInjector;
import fr.belsavel.belsavel.app.ui.screens.BaseCameraFragment;
import fr.belsavel.belsavel.app.ui.screens.account.challenge.ChallengeDetailsFragment;
import fr.belsavel.belsavel.app.ui.screens.account.challenge.ChallengeDetailsFragmentMembersInjector;
import fr.belsavel.belsavel.app.ui.screens.account.challenge.ChallengeDetailsViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.frenchdriverbonus.swornstatementform.SwornStatementFormFragment;
import fr.belsavel.belsavel.app.ui.screens.account.moneypot.MoneyPotFragment;
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.addcompany.AddCompanyFragment;
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.addcompany.AddCompanyFragmentMembersInjector;
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.addcompany.AddCompanyViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.mobilitypackage.MobilityPackageBinder;
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.mobilitypackage.MobilityPackageFragment;
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.mobilitypackage.MobilityPackageViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.partners.territory.map.TerritoryMapBinder;
import fr.belsavel.belsavel.app.ui.screens.account.partners.territory.map.TerritoryMapFragment;
import fr.belsavel.belsavel.app.ui.screens.account.partners.territory.map.TerritoryMapSpec;
import fr.belsavel.belsavel.app.ui.screens.account.partners.territory.partnerslist.PartnersListFragment;
import fr.belsavel.belsavel.app.ui.screens.account.partners.territory.territory.TerritoryFragment;
import fr.belsavel.belsavel.app.ui.screens.account.partners.territory.territory.TerritoryFragmentInjector;
import fr.belsavel.belsavel.app.ui.screens.account.partners.territory.territory.TerritoryViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.partners.territory.transitlines.TransitLinesFragment;
import fr.belsavel.belsavel.app.ui.screens.account.partners.territory.transitlines.TransitLinesFragmentInjector;
import fr.belsavel.belsavel.app.ui.screens.account.partners.territory.transitlines.TransitLinesViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.partners.userslist.UsersListFragment;
import fr.belsavel.belsavel.app.ui.screens.account.partners.userslist.UsersListFragmentInjector;
import fr.belsavel.belsavel.app.ui.screens.account.partners.userslist.UsersListViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.pauseedit.PauseEditFragment;
import fr.belsavel.belsavel.app.ui.screens.account.payment.bankingsecurity.waitingapproval.BankingSecurityWaitingApprovalFragment;
import fr.belsavel.belsavel.app.ui.screens.account.payment.bankingsecurity.waitingapproval.BankingSecurityWaitingApprovalFragmentInjector;
import fr.belsavel.belsavel.app.ui.screens.account.payment.bankingsecurity.waitingapproval.BankingSecurityWaitingApprovalViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.payment.payment.PaymentFragment;
import fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete.AddressAutocompleteFragment;
import fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete.AddressAutocompleteFragmentInjector;
import fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete.AddressAutocompleteViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete.AddressAutocompleteWithConfirmFragment;
import fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete.AddressAutocompleteWithConfirmFragmentInjector;
import fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete.AddressAutocompleteWithDistanceCheckerViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete.AddressAutocompleteWithInviteSenderViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete.AddressAutocompleteWithPoiViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.poi.edit.PoiEditFragment;
import fr.belsavel.belsavel.app.ui.screens.account.poi.edit.PoiEditFragmentInjector;
import fr.belsavel.belsavel.app.ui.screens.account.poi.edit.PoiEditViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.sponsorship.mysponsorsuccess.MySponsorSuccessFragment;
import fr.belsavel.belsavel.app.ui.screens.account.norralin.edit.NorraLinEditFragment;
import fr.belsavel.belsavel.app.ui.screens.account.norralin.edit.NorraLinEditFragmentInjector;
import fr.belsavel.belsavel.app.ui.screens.account.norralin.edit.NorraLinEditViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.norralin.landing.NorraLinLandingFragment;
import fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validatecontactinfo.ValidateContactInfoFragment;
import fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validatedriverlicense.ValidateDriverLicenseFragment;
import fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validateidentitydocuments.IdentityDocumentsFieldSetter;
import fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validateidentitydocuments.ValidateIdentityDocumentsFragment;
import fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validateidentitydocuments.ValidateIdentityDocumentsViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validatemailphone.ValidateMailPhoneFragment;
import fr.belsavel.belsavel.app.ui.screens.account.vehicle.vehicleedit.VehicleEditFragment;
import fr.belsavel.belsavel.app.ui.screens.cab.confirmation.CabConfirmationFieldSetter;
import fr.belsavel.belsavel.app.ui.screens.cab.confirmation.CabConfirmationFragment;
import fr.belsavel.belsavel.app.ui.screens.cab.confirmation.CabConfirmationViewModel;
import fr.belsavel.belsavel.app.ui.screens.cab.request.CabRequestFieldSetter;
import fr.belsavel.belsavel.app.ui.screens.cab.request.CabRequestFragment;
import fr.belsavel.belsavel.app.ui.screens.cab.request.CabRequestViewModel;
import fr.belsavel.belsavel.app.ui.screens.help.changelanguage.ChangeLanguageFragment;
import fr.belsavel.belsavel.app.ui.screens.match.blacklist.BlacklistConfirmFragment;
import fr.belsavel.belsavel.app.ui.screens.match.blacklist.BlacklistConfirmFragmentInjector;
import fr.belsavel.belsavel.app.ui.screens.match.blacklist.BlacklistReasonFragment;
import fr.belsavel.belsavel.app.ui.screens.match.blacklist.BlacklistReasonFragmentInjector;
import fr.belsavel.belsavel.app.ui.screens.match.blacklist.BlacklistViewModel;
import fr.belsavel.belsavel.app.ui.screens.match.detail.MatchBaseFragmentInjector;
import fr.belsavel.belsavel.app.ui.screens.match.detail.MatchValidatedFragment;
import fr.belsavel.belsavel.app.ui.screens.match.detail.MatchValidatedFragmentInjector;
import fr.belsavel.belsavel.app.ui.screens.match.detail.MatchViewModel;
import fr.belsavel.belsavel.app.ui.screens.match.rate.CarpoolerRateFragment;
import fr.belsavel.belsavel.app.ui.screens.match.rate.CarpoolerRateFragmentInjector;
import fr.belsavel.belsavel.app.ui.screens.match.rate.CarpoolerRateTicketNotCheckedFragment;
import fr.belsavel.belsavel.app.ui.screens.match.rate.CarpoolerRateTicketNotCheckedFragmentInjector;
import fr.belsavel.belsavel.app.ui.screens.match.rate.CarpoolerRateViewModel;
import fr.belsavel.belsavel.app.ui.screens.match.ticketchecker.TicketCheckerFragment;
import fr.belsavel.belsavel.app.ui.screens.match.ticketchecker.TicketCheckerFragmentInjector;
import fr.belsavel.belsavel.app.ui.screens.match.ticketchecker.TicketCheckerViewModel;
import fr.belsavel.belsavel.app.ui.screens.onboarding.start.StartFragment;
import language.ChangeLanguageFragmentInjector;
import login.LoginFragmentInjector;
import moneypot.MoneyPotFragmentInjector;
import partners.PartnersListFragmentInjector;
import app.review.AppReviewHelper;
import app.analytics2.AnalyticsManager;
import services.ImageManager;
import app.config.AppSettings;
import app.config.PostOnboardingPreferences;
import app.config.SessionPrefs;
import sponsorship.MySponsorSuccessFragmentInjector;
import app.ride.LocalStorage;
import norralin.NorraLinLandingFragmentInjector;
import app.util.FileCache;
import app.util.LocaleManager;
import app.util.UxCamManager;

// Generated dependency wiring: component builders and member injection for screens and dialogs.
public final class FragmentInjectors {

  // Collects the saved state handle and the view model lifecycle before building a view model component.
  private static final class ViewModelComponentBuilderImpl
      implements fr.belsavel.belsavel.app.ui.ViewModelComponentBuilder {
    /**
     * Not final because the setter fills it after construction. It stays null until
     * savedStateHandle(...) is called, and build refuses to run in that state.
     */
    private SavedStateHandle savedStateHandle;

    /**
     * Set only through viewModelLifecycle(...) and null until then. The field name differs from
     * the setter name, so search for both when tracing it.
     */
    private ViewModelLifecycle componentModule;

    /**
     * Handed to every component this builder creates. The builder never replaces it.
     */
    private final AppComponent appComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    @Override
    public FragmentBase build() {
      // Both setters must have been called before build. checkBuilderRequirement throws an
      // IllegalStateException that names the missing type, so a half-configured builder fails here
      // instead of producing a component with a null handle or lifecycle.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(componentModule, ViewModelLifecycle.class);
      // Every call creates a new component. Repeated builds from one builder yield separate view
      // model components that share the app and activity components and the last handle and
      // lifecycle that were set.
      return new ViewModelComponent(appComponentImpl, activityComponentImpl, savedStateHandle, componentModule);
    }

    @Override
    public ViewModelComponentBuilderImpl savedStateHandle(SavedStateHandle handle) {
      // Null is rejected when it is set, with a NullPointerException, so build never sees a null
      // that was passed in explicitly. Calling the setter again replaces the earlier handle, and
      // the method returns this so calls can be chained.
      savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelComponentBuilderImpl viewModelLifecycle(ViewModelLifecycle c) {
      // Same rule as the handle setter: null fails immediately, a second call overwrites the first
      // value, and the builder itself is returned for chaining.
      componentModule = Preconditions.checkNotNull(c);
      return this;
    }

    /**
     * Private, so builders are created only inside FragmentInjectors. The app and activity
     * components are fixed for the builder's whole life, while the two per-view-model values are
     * supplied afterwards through the setters.
     */
    private ViewModelComponentBuilderImpl(AppComponent appComponentImpl,
        ActivityComponentImpl activityComponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
    }
  }

  /**
   * Member injection for each screen and dialog. Every inject…2 method writes dependencies into an
   * instance that already exists and returns that same instance. Screen types first receive the
   * UxCamManager and AnalyticsManager through ScreenMembersInjector, then their own members.
   * Dialogs skip that step and receive only what their own injector sets.
   */
  private static final class FragmentComponentImpl extends FragmentComponent {
    /**
     * The provider fields are not final and are read with get() inside the inject methods. Each
     * one must therefore be assigned before the first injection that uses it, because a field that
     * is still null there throws a NullPointerException.
     */
    private Provider<CabRequestViewModel.ViewModelFactory> cabRequestProvider;

    private Provider<BlacklistViewModel.BlacklistViewModelFactory> blacklistProvider;

    private Provider<MatchViewModel.MatchViewModelAssistedFactory> matchDetailProvider;

    private Provider<CarpoolerRateViewModel.AssistedFactory> matchRateProvider;

    private Provider<TicketCheckerViewModel.TicketCheckerAssistedFactory> ticketCheckerProvider;

    private Provider<ChallengeDetailsViewModel.ChallengeDetailsViewModelAssistedFactory> challengeProvider;

    private Provider<AddCompanyViewModel.AssistedFactory> addCompanyProvider;

    private Provider<MobilityPackageViewModel.AssistedFactory> mobilityPackageProvider;

    private Provider<TerritoryMapSpec.TerritoryMapFactory> territoryMapProvider;

    private Provider<TerritoryViewModel.TerritoryViewModelAssistedFactory> territoryProvider;

    private Provider<TransitLinesViewModel.AssistedFactory> transitLinesProvider;

    private Provider<UsersListViewModel.AssistedFactory> usersListProvider;

    private Provider<BankingSecurityWaitingApprovalViewModel.AssistedFactory> bankingApprovalProvider;

    private Provider<AddressAutocompleteWithPoiViewModel.AssistedFactory> addressAutocompleteWithPoiProvider;

    private Provider<AddressAutocompleteViewModel.AssistedFactory> addressAutocompleteProvider;

    private Provider<AddressAutocompleteWithDistanceCheckerViewModel.AssistedFactory> addressAutocompleteWithDistanceCheckerProvider;

    private Provider<AddressAutocompleteWithInviteSenderViewModel.AssistedFactory> addressAutocompleteWithInviteSenderProvider;

    private Provider<PoiEditViewModel.AssistedFactory> poiEditProvider;

    private Provider<NorraLinEditViewModel.AssistedFactory> norraLinEditProvider;

    private Provider<ValidateIdentityDocumentsViewModel.AssistedFactory> validateDocumentsProvider;

    private Provider<CabConfirmationViewModel.CabConfirmationViewModelFactory> cabConfirmationProvider;

    /**
     * Source of the app-wide providers. Each inject method calls get() on them once per injection
     * and keeps no value in this component, so a fragment receives whatever the provider's binding
     * hands out at that moment.
     */
    private final AppComponent appComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    private final AppComponentImpl parentComponentImpl;

    /**
     * StartFragment takes AppSettings and LocaleManager through LoginFragmentInjector, so those
     * setters must accept a StartFragment. Changing their parameter types breaks this wiring.
     */
    private StartFragment injectStartFragment2(StartFragment instance) {
      // The casts are checked at run time. A provider that hands out a different type fails here
      // with a ClassCastException when the fragment is injected, not when the code is compiled.
      ScreenMembersInjector.injectUxCamManager(instance, (UxCamManager) appComponentImpl.uxCamManagerProvider.get());
      ScreenMembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponentImpl.provideAnalyticsManagerProvider.get());
      LoginFragmentInjector.injectAppSettings(instance, (AppSettings) appComponentImpl.appSettingsProvider.get());
      LoginFragmentInjector.injectLocaleManager(instance, (LocaleManager) appComponentImpl.localeManagerProvider.get());
      return instance;
    }

    private AddCompanyFragment injectAddCompanyFragment2(AddCompanyFragment instance) {
      ScreenMembersInjector.injectUxCamManager(instance, (UxCamManager) appComponentImpl.uxCamManagerProvider.get());
      ScreenMembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponentImpl.provideAnalyticsManagerProvider.get());
      // AddCompanyFragment receives its view model factory through the generic injectDependency
      // setter. addCompanyProvider must be assigned before this runs.
      AddCompanyFragmentMembersInjector.injectDependency(instance, addCompanyProvider.get());
      return instance;
    }

    /**
     * Dialogs do not go through ScreenMembersInjector. MessageDialog gets only the UxCamManager
     * and no AnalyticsManager.
     */
    private MessageDialog injectMessageDialog2(MessageDialog instance) {
      MessageDialogInjector.injectUxCamManager(instance, (UxCamManager) appComponentImpl.uxCamManagerProvider.get());
      return instance;
    }

    private SwornStatementFormFragment injectSwornStatementFormFragment2(
        SwornStatementFormFragment instance) {
      ScreenMembersInjector.injectUxCamManager(instance, (UxCamManager) appComponentImpl.uxCamManagerProvider.get());
      ScreenMembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponentImpl.provideAnalyticsManagerProvider.get());
      return instance;
    }

    private AddressAutocompleteFragment injectAddressAutocompleteFragment2(
        AddressAutocompleteFragment instance) {
      ScreenMembersInjector.injectUxCamManager(instance, (UxCamManager) appComponentImpl.uxCamManagerProvider.get());
      ScreenMembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponentImpl.provideAnalyticsManagerProvider.get());
      // The presenter and the result listener come from two different providers: the presenter
      // from the Poi variant's factory, the result listener from the plain autocomplete factory.
      AddressAutocompleteFragmentInjector.injectPresenter(instance, addressAutocompleteWithPoiProvider.get());
      AddressAutocompleteFragmentInjector.injectResultListener(instance, addressAutocompleteProvider.get());
      return instance;
    }

    /**
     * QrCodeDialog receives only the ImageManager. No UxCamManager or AnalyticsManager is set on
     * it.
     */
    private QrCodeDialog injectQrCodeDialog2(QrCodeDialog instance) {
      QrCodeDialogInjector.injectImageManager(instance, (ImageManager) appComponentImpl.imageManagerProvider.get());
      return instance;
    }

    private TerritoryFragment injectTerritoryFragment2(TerritoryFragment instance) {
      ScreenMembersInjector.injectUxCamManager(instance, (UxCamManager) appComponentImpl.uxCamManagerProvider.get());
      ScreenMembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponentImpl.provideAnalyticsManagerProvider.get());
      TerritoryFragmentInjector.injectImageManager(instance, (ImageManager) appComponentImpl.imageManagerProvider.get());
      TerritoryFragmentInjector.injectViewModelFactory(instance, territoryProvider.get());
      return instance;
    }

    /**
     * Receives the same presenter and result listener as AddressAutocompleteFragment, from the
     * same two providers, and then two extra listeners. Keep these first calls in step with
     * injectAddressAutocompleteFragment2.
     */
    private AddressAutocompleteWithConfirmFragment injectAddressAutocompleteWithConfirmFragment2(
        AddressAutocompleteWithConfirmFragment instance) {
      ScreenMembersInjector.injectUxCamManager(instance, (UxCamManager) appComponentImpl.uxCamManagerProvider.get());
      ScreenMembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponentImpl.provideAnalyticsManagerProvider.get());
      AddressAutocompleteFragmentInjector.injectPresenter(instance, addressAutocompleteWithPoiProvider.get());
      AddressAutocompleteFragmentInjector.injectResultListener(instance, addressAutocompleteProvider.get());
      // The first listener slot takes the distance checker factory and the second takes the invite
      // sender factory. Each provider is tied to one named setter, so swapping them changes which
      // role each factory fills.
      AddressAutocompleteWithConfirmFragmentInjector.injectFirstListener(instance, addressAutocompleteWithDistanceCheckerProvider.get());
      AddressAutocompleteWithConfirmFragmentInjector.injectSecondListener(instance, addressAutocompleteWithInviteSenderProvider.get());
      return instance;
    }

    /**
     * PhoneNumberDialog receives only LocalStorage.
     */
    private PhoneNumberDialog injectPhoneNumberDialog2(PhoneNumberDialog instance) {
      PhoneNumberDialogInjector.injectLocalStorage(instance, (LocalStorage) appComponentImpl.localStorageProvider.get());
      return instance;
    }

    private TerritoryMapFragment injectTerritoryMapFragment2(TerritoryMapFragment instance) {
      ScreenMembersInjector.injectUxCamManager(instance, (UxCamManager) appComponentImpl.uxCamManagerProvider.get());
      ScreenMembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponentImpl.provideAnalyticsManagerProvider.get());
      // Binding goes through TerritoryMapBinder.bindListener instead of an …Injector class. It
      // hands the map factory to the fragment after the base members are set.
      TerritoryMapBinder.bindListener(instance, territoryMapProvider.get());
      return instance;
    }

    private BankingSecurityWaitingApprovalFragment injectBankingSecurityWaitingApprovalFragment2(
        BankingSecurityWaitingApprovalFragment instance) {
      ScreenMembersInjector.injectUxCamManager(instance, (UxCamManager) appComponentImpl.uxCamManagerProvider.get());
      ScreenMembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponentImpl.provideAnalyticsManagerProvider.get());
      BankingSecurityWaitingApprovalFragmentInjector.injectAppSettings(instance,
          (AppSettings) appComponentImpl.appSettingsProvider.get());
      BankingSecurityWaitingApprovalFragmentInjector.injectViewModelFactory(instance, bankingApprovalProvider.get());
      return instance;
    }

    /**
     * MatchValidatedFragment first gets the shared match-base members: image manager, view model
     * factory, session prefs, app settings and post-onboarding preferences. Only after those does
     * it get its own ApiClient, which no other screen here receives.
     */
    private MatchValidatedFragment injectMatchValidatedFragment2(MatchValidatedFragment instance) {
      ScreenMembersInjector.injectUxCamManager(instance, (UxCamManager) appComponentImpl.uxCamManagerProvider.get());
      ScreenMembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponentImpl.provideAnalyticsManagerProvider.get());
      MatchBaseFragmentInjector.injectImageManager(instance, (ImageManager) appComponentImpl.imageManagerProvider.get());
      MatchBaseFragmentInjector.injectViewModelFactory(instance, matchDetailProvider.get());
      MatchBaseFragmentInjector.injectSessionPrefs(instance, (SessionPrefs) appComponentImpl.sessionPrefsProvider.get());
      MatchBaseFragmentInjector.injectAppSettings(instance, (AppSettings) appComponentImpl.appSettingsProvider.get());
      MatchBaseFragmentInjector.injectPostOnboardingPreferences(instance,
          (PostOnboardingPreferences) appComponentImpl.postOnboardingPreferencesProvider.get());
      MatchValidatedFragmentInjector.injectApiClient(instance, (ApiClient) appComponentImpl.apiClientProvider.get());
      return instance;
    }

    private TicketCheckerFragment injectTicketCheckerFragment2(TicketCheckerFragment instance) {
      ScreenMembersInjector.injectUxCamManager(instance, (UxCamManager) appComponentImpl.uxCamManagerProvider.get());
      ScreenMembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponentImpl.provideAnalyticsManagerProvider.get());
      TicketCheckerFragmentInjector.injectAppSettings(instance, (AppSettings) appComponentImpl.appSettingsProvider.get());
      TicketCheckerFragmentInjector.injectViewModelFactory(instance, ticketCheckerProvider.get());
      return instance;
    }

    /**
     * Camera screens take a FileCache through BaseCameraInjector. NorraLinEditFragment and
     * ValidateIdentityDocumentsFragment receive it the same way, so a change to that injector
     * affects all three.
     */
    private BaseCameraFragment injectBaseCameraFragment2(BaseCameraFragment instance) {
      ScreenMembersInjector.injectUxCamManager(instance, (UxCamManager) appComponentImpl.uxCamManagerProvider.get());
      ScreenMembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponentImpl.provideAnalyticsManagerProvider.get());
      BaseCameraInjector.injectFileCache(instance, (FileCache) appComponentImpl.fileCacheProvider.get());
      return instance;
    }

    private MatchDetailDialog injectMatchDetailDialog2(MatchDetailDialog instance) {
      // Like MessageDialog, MatchDetailDialog gets only the UxCamManager, through its own
      // injector.
      MatchDetailDialogInjector.injectUxCamManager(instance, (UxCamManager) appComponentImpl.uxCamManagerProvider.get());
      return instance;
    }

    private TransitLinesFragment injectTransitLinesFragment2(TransitLinesFragment instance) {
      ScreenMembersInjector.injectUxCamManager(instance, (UxCamManager) appComponentImpl.uxCamManagerProvider.get());
      ScreenMembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponentImpl.provideAnalyticsManagerProvider.get());
      TransitLinesFragmentInjector.injectViewModelFactory(instance, transitLinesProvider.get());
      return instance;
    }

    /**
     * The base screen type receives only the two ScreenMembersInjector members. The sworn
     * statement form, pause edit, payment, mail/phone validation and vehicle edit screens are
     * injected with exactly these two calls as well.
     */
    private ScreenFragment injectScreenFragment2(ScreenFragment instance) {
      ScreenMembersInjector.injectUxCamManager(instance, (UxCamManager) appComponentImpl.uxCamManagerProvider.get());
      ScreenMembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponentImpl.provideAnalyticsManagerProvider.get());
      return instance;
    }

    private MobilityPackageFragment injectMobilityPackageFragment2(
        MobilityPackageFragment instance) {
      ScreenMembersInjector.injectUxCamManager(instance, (UxCamManager) appComponentImpl.uxCamManagerProvider.get());
      ScreenMembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponentImpl.provideAnalyticsManagerProvider.get());
      // Same pattern as the territory map: the view model factory is handed over by
      // MobilityPackageBinder.bindListener.
      MobilityPackageBinder.bindListener(instance, mobilityPackageProvider.get());
      return instance;
    }

    private NorraLinEditFragment injectNorraLinEditFragment2(
        NorraLinEditFragment instance) {
      ScreenMembersInjector.injectUxCamManager(instance, (UxCamManager) appComponentImpl.uxCamManagerProvider.get());
      ScreenMembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponentImpl.provideAnalyticsManagerProvider.get());
      // Gets the camera FileCache the same way BaseCameraFragment does, then AppSettings and the
      // edit listener built by the transit pass edit factory.
      BaseCameraInjector.injectFileCache(instance, (FileCache) appComponentImpl.fileCacheProvider.get());
      NorraLinEditFragmentInjector.injectAppSettings(instance, (AppSettings) appComponentImpl.appSettingsProvider.get());
      NorraLinEditFragmentInjector.injectListener(instance, norraLinEditProvider.get());
      return instance;
    }

    private BlacklistConfirmFragment injectBlacklistConfirmFragment2(
        BlacklistConfirmFragment instance) {
      ScreenMembersInjector.injectUxCamManager(instance, (UxCamManager) appComponentImpl.uxCamManagerProvider.get());
      ScreenMembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponentImpl.provideAnalyticsManagerProvider.get());
      // BlacklistConfirmFragment and BlacklistReasonFragment both draw from blacklistProvider.
      // Each injection calls get() separately, so whether the two screens share one factory
      // instance depends on how that provider is bound.
      BlacklistConfirmFragmentInjector.injectViewModelFactory(instance, blacklistProvider.get());
      return instance;
    }

    private MoneyPotFragment injectMoneyPotFragment2(MoneyPotFragment instance) {
      ScreenMembersInjector.injectUxCamManager(instance, (UxCamManager) appComponentImpl.uxCamManagerProvider.get());
      ScreenMembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponentImpl.provideAnalyticsManagerProvider.get());
      MoneyPotFragmentInjector.injectImageManager(instance, (ImageManager) appComponentImpl.imageManagerProvider.get());
      MoneyPotFragmentInjector.injectSessionPrefs(instance, (SessionPrefs) appComponentImpl.sessionPrefsProvider.get());
      return instance;
    }

    private NorraLinLandingFragment injectNorraLinLandingFragment2(
        NorraLinLandingFragment instance) {
      ScreenMembersInjector.injectUxCamManager(instance, (UxCamManager) appComponentImpl.uxCamManagerProvider.get());
      ScreenMembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponentImpl.provideAnalyticsManagerProvider.get());
      NorraLinLandingFragmentInjector.injectAppSettings(instance, (AppSettings) appComponentImpl.appSettingsProvider.get());
      NorraLinLandingFragmentInjector.injectImageManager(instance, (ImageManager) appComponentImpl.imageManagerProvider.get());
      return instance;
    }

    private BlacklistReasonFragment injectBlacklistReasonFragment2(
        BlacklistReasonFragment instance) {
      ScreenMembersInjector.injectUxCamManager(instance, (UxCamManager) appComponentImpl.uxCamManagerProvider.get());
      ScreenMembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponentImpl.provideAnalyticsManagerProvider.get());
      BlacklistReasonFragmentInjector.injectViewModelFactory(instance, blacklistProvider.get());
      return instance;
    }

    private MySponsorSuccessFragment injectMySponsorSuccessFragment2(
        MySponsorSuccessFragment instance) {
      ScreenMembersInjector.injectUxCamManager(instance, (UxCamManager) appComponentImpl.uxCamManagerProvider.get());
      ScreenMembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponentImpl.provideAnalyticsManagerProvider.get());
      MySponsorSuccessFragmentInjector.injectImageManager(instance, (ImageManager) appComponentImpl.imageManagerProvider.get());
      MySponsorSuccessFragmentInjector.injectSessionPrefs(instance, (SessionPrefs) appComponentImpl.sessionPrefsProvider.get());
      // MySponsorSuccessFragment is the only screen here that is given the DatabaseManager.
      MySponsorSuccessFragmentInjector.injectDatabaseManager(instance,
          (DatabaseManager) appComponentImpl.databaseManagerProvider.get());
      return instance;
    }

    private UsersListFragment injectUsersListFragment2(UsersListFragment instance) {
      ScreenMembersInjector.injectUxCamManager(instance, (UxCamManager) appComponentImpl.uxCamManagerProvider.get());
      ScreenMembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponentImpl.provideAnalyticsManagerProvider.get());
      UsersListFragmentInjector.injectImageManager(instance, (ImageManager) appComponentImpl.imageManagerProvider.get());
      UsersListFragmentInjector.injectViewModelFactory(instance, usersListProvider.get());
      return instance;
    }

    private CabConfirmationFragment injectCabConfirmationFragment2(
        CabConfirmationFragment instance) {
      ScreenMembersInjector.injectUxCamManager(instance, (UxCamManager) appComponentImpl.uxCamManagerProvider.get());
      ScreenMembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponentImpl.provideAnalyticsManagerProvider.get());
      // Uses CabConfirmationFieldSetter instead of an …Injector class. The status listener it sets
      // is the confirmation view model factory.
      CabConfirmationFieldSetter.setImageManager(instance, (ImageManager) appComponentImpl.imageManagerProvider.get());
      CabConfirmationFieldSetter.setStatusListener(instance, cabConfirmationProvider.get());
      return instance;
    }

    private PartnersListFragment injectPartnersListFragment2(PartnersListFragment instance) {
      ScreenMembersInjector.injectUxCamManager(instance, (UxCamManager) appComponentImpl.uxCamManagerProvider.get());
      ScreenMembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponentImpl.provideAnalyticsManagerProvider.get());
      PartnersListFragmentInjector.injectImageManager(instance, (ImageManager) appComponentImpl.imageManagerProvider.get());
      return instance;
    }

    private ValidateContactInfoFragment injectValidateContactInfoFragment2(
        ValidateContactInfoFragment instance) {
      ScreenMembersInjector.injectUxCamManager(instance, (UxCamManager) appComponentImpl.uxCamManagerProvider.get());
      ScreenMembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponentImpl.provideAnalyticsManagerProvider.get());
      ValidateContactInfoFragmentInjector.injectAppSettings(instance, (AppSettings) appComponentImpl.appSettingsProvider.get());
      return instance;
    }

    private CabRequestFragment injectCabRequestFragment2(CabRequestFragment instance) {
      ScreenMembersInjector.injectUxCamManager(instance, (UxCamManager) appComponentImpl.uxCamManagerProvider.get());
      ScreenMembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponentImpl.provideAnalyticsManagerProvider.get());
      // The listener is CabRequestFragment's only member beyond the base pair, and it is taken
      // from the cab request view model factory.
      CabRequestFieldSetter.setListener(instance, cabRequestProvider.get());
      return instance;
    }

    private PauseEditFragment injectPauseEditFragment2(PauseEditFragment instance) {
      ScreenMembersInjector.injectUxCamManager(instance, (UxCamManager) appComponentImpl.uxCamManagerProvider.get());
      ScreenMembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponentImpl.provideAnalyticsManagerProvider.get());
      return instance;
    }

    private ValidateDriverLicenseFragment injectValidateDriverLicenseFragment2(
        ValidateDriverLicenseFragment instance) {
      ScreenMembersInjector.injectUxCamManager(instance, (UxCamManager) appComponentImpl.uxCamManagerProvider.get());
      ScreenMembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponentImpl.provideAnalyticsManagerProvider.get());
      // The LocaleManager goes to StartFragment, ValidateDriverLicenseFragment and
      // ChangeLanguageFragment, each through a different injector class.
      ValidateDriverLicenseFragmentInjector.injectLocaleManager(instance, (LocaleManager) appComponentImpl.localeManagerProvider.get());
      return instance;
    }

    private CarpoolerRateFragment injectCarpoolerRateFragment2(CarpoolerRateFragment instance) {
      ScreenMembersInjector.injectUxCamManager(instance, (UxCamManager) appComponentImpl.uxCamManagerProvider.get());
      ScreenMembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponentImpl.provideAnalyticsManagerProvider.get());
      CarpoolerRateFragmentInjector.injectImageManager(instance, (ImageManager) appComponentImpl.imageManagerProvider.get());
      // Besides the image manager and the rating factory, the rating screen receives the
      // AppReviewHelper. The ticket-not-checked variant receives only the factory.
      CarpoolerRateFragmentInjector.injectAppReviewHelper(instance, (AppReviewHelper) appComponentImpl.appReviewHelperProvider.get());
      CarpoolerRateFragmentInjector.injectViewModelFactory(instance, matchRateProvider.get());
      return instance;
    }

    private PaymentFragment injectPaymentFragment2(PaymentFragment instance) {
      ScreenMembersInjector.injectUxCamManager(instance, (UxCamManager) appComponentImpl.uxCamManagerProvider.get());
      ScreenMembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponentImpl.provideAnalyticsManagerProvider.get());
      return instance;
    }

    private ValidateIdentityDocumentsFragment injectValidateIdentityDocumentsFragment2(
        ValidateIdentityDocumentsFragment instance) {
      ScreenMembersInjector.injectUxCamManager(instance, (UxCamManager) appComponentImpl.uxCamManagerProvider.get());
      ScreenMembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponentImpl.provideAnalyticsManagerProvider.get());
      BaseCameraInjector.injectFileCache(instance, (FileCache) appComponentImpl.fileCacheProvider.get());
      // The identity documents screen gets the FileCache through the camera injector. The
      // validation factory is then set as its callback through IdentityDocumentsFieldSetter rather
      // than through an …Injector class.
      IdentityDocumentsFieldSetter.setCallback(instance, validateDocumentsProvider.get());
      return instance;
    }

    private CarpoolerRateTicketNotCheckedFragment injectCarpoolerRateTicketNotCheckedFragment2(
        CarpoolerRateTicketNotCheckedFragment instance) {
      ScreenMembersInjector.injectUxCamManager(instance, (UxCamManager) appComponentImpl.uxCamManagerProvider.get());
      ScreenMembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponentImpl.provideAnalyticsManagerProvider.get());
      // matchRateProvider also serves CarpoolerRateFragment. get() is called once per injection,
      // so whether the two rating screens share an instance depends on the provider's binding.
      CarpoolerRateTicketNotCheckedFragmentInjector.injectViewModelFactory(instance, matchRateProvider.get());
      return instance;
    }

    /**
     * ProfilePictureDialog gets the ImageManager and LocalStorage and nothing else.
     */
    private ProfilePictureDialog injectProfilePictureDialog2(ProfilePictureDialog instance) {
      ProfilePictureDialogInjector.injectImageManager(instance, (ImageManager) appComponentImpl.imageManagerProvider.get());
      ProfilePictureDialogInjector.injectLocalStorage(instance, (LocalStorage) appComponentImpl.localStorageProvider.get());
      return instance;
    }

    private ValidateMailPhoneFragment injectValidateMailPhoneFragment2(
        ValidateMailPhoneFragment instance) {
      ScreenMembersInjector.injectUxCamManager(instance, (UxCamManager) appComponentImpl.uxCamManagerProvider.get());
      ScreenMembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponentImpl.provideAnalyticsManagerProvider.get());
      return instance;
    }

    private ChallengeDetailsFragment injectChallengeDetailsFragment2(
        ChallengeDetailsFragment instance) {
      ScreenMembersInjector.injectUxCamManager(instance, (UxCamManager) appComponentImpl.uxCamManagerProvider.get());
      ScreenMembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponentImpl.provideAnalyticsManagerProvider.get());
      ChallengeDetailsFragmentMembersInjector.injectImageManager(instance, (ImageManager) appComponentImpl.imageManagerProvider.get());
      // The challenge details view model factory is injected under the name listener, after the
      // image manager.
      ChallengeDetailsFragmentMembersInjector.injectListener(instance, challengeProvider.get());
      return instance;
    }

    private PoiEditFragment injectPoiEditFragment2(PoiEditFragment instance) {
      ScreenMembersInjector.injectUxCamManager(instance, (UxCamManager) appComponentImpl.uxCamManagerProvider.get());
      ScreenMembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponentImpl.provideAnalyticsManagerProvider.get());
      // PoiEditFragment's presenter is the POI edit view model factory, so it has no separate view
      // model factory member.
      PoiEditFragmentInjector.injectPresenter(instance, poiEditProvider.get());
      return instance;
    }

    private VehicleEditFragment injectVehicleEditFragment2(VehicleEditFragment instance) {
      ScreenMembersInjector.injectUxCamManager(instance, (UxCamManager) appComponentImpl.uxCamManagerProvider.get());
      ScreenMembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponentImpl.provideAnalyticsManagerProvider.get());
      return instance;
    }

    private ChangeLanguageFragment injectChangeLanguageFragment2(
        ChangeLanguageFragment instance) {
      ScreenMembersInjector.injectUxCamManager(instance, (UxCamManager) appComponentImpl.uxCamManagerProvider.get());
      ScreenMembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponentImpl.provideAnalyticsManagerProvider.get());
      ChangeLanguageFragmentInjector.injectLocaleManager(instance, (LocaleManager) appComponentImpl.localeManagerProvider.get());
      return instance;
    }
  }
}
