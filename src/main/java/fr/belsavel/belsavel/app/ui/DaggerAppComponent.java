/*
 * Wires Hilt and Dagger components for the app's screens: an activity-retained component that
 * lazily creates and caches one ActivityRetainedLifecycle, a builder that gathers a
 * SavedStateHandle and a ViewModelLifecycle before creating a ViewModelComponent, and a fragment
 * component that fills a fragment's injected members. Most objects these nested classes hand out
 * come from the AppComponent passed in at construction, through its provider fields or its create
 * methods, so that component must be fully set up before any of them is used. The fragment
 * injection methods set their fields through static injector helpers and return the same object
 * they were given.
 */
package fr.belsavel.belsavel.app.ui;

import app.analytics2.AnalyticsManager;
import app.analytics2.ImageManager;
import androidx.lifecycle.SavedStateHandle;
import app.api.ApiClient;
import base.BaseFragmentInjector;
import companyaffiliation.SignUpCompanyAffiliationFragmentInjector;
import app.config.AppSettings;
import app.config.PostOnboardingPreferences;
import app.config.SessionPrefs;
import app.database.DatabaseManager;
import debug.DebugFragmentInjector;
import deleteaccountconsent.DeleteAccountConsentFragmentInjector;
import dialog.BaseDialogFragment;
import dialog.BaseDialogFragmentInjector;
import favoriteusers.FavoriteUsersFragmentInjector;
import forgottenemail.ForgottenEmailFragmentInjector;
import forgottenpassword.ForgottenPasswordFragmentInjector;
import fr.belsavel.belsavel.app.ui.screens.account.frenchdriverbonus.FrenchDriverBonusFragment;
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.selectcompany.SelectCompanyFragment;
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.selectholding.SelectHoldingFragment;
import fr.belsavel.belsavel.app.ui.screens.account.payment.iban.IbanFragment;
import fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete.AddressAutocompleteViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete.AddressAutocompleteWithDistanceCheckerViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete.AddressAutocompleteWithInviteSenderViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete.AddressAutocompleteWithPoiViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.poi.edit.PoiEditViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.regularride.favoritetrack.FavoriteTrackFragment;
import favoritetrack.FavoriteTrackFragmentInjector;
import fr.belsavel.belsavel.app.ui.screens.account.regularride.favoritetrack.FavoriteTrackViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.regularride.hours.RegularRideHoursFragment;
import fr.belsavel.belsavel.app.ui.screens.account.regularride.regularride.RegularRideFragment;
import fr.belsavel.belsavel.app.ui.screens.account.sponsorship.invite.InviteFragment;
import fr.belsavel.belsavel.app.ui.screens.account.sponsorship.invite.InviteFragmentInjector;
import fr.belsavel.belsavel.app.ui.screens.account.sponsorship.invite.InviteViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.norralin.edit.NorraLinEditViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validateidentitydocuments.ValidateIdentityDocumentsViewModel;
import fr.belsavel.belsavel.app.ui.screens.cab.confirmation.CabConfirmationViewModel;
import fr.belsavel.belsavel.app.ui.screens.favoriteusers.favoriteusermatches.FavoriteUserMatchesFragment;
import fr.belsavel.belsavel.app.ui.screens.favoriteusers.favoriteusermatches.FavoriteUserMatchesInjector;
import fr.belsavel.belsavel.app.ui.screens.favoriteusers.favoriteusermatches.FavoriteUserMatchesViewModel;
import fr.belsavel.belsavel.app.ui.screens.favoriteusers.favoriteusers.FavoriteUsersFragment;
import fr.belsavel.belsavel.app.ui.screens.help.deleteaccount.consent.DeleteAccountConsentFragment;
import fr.belsavel.belsavel.app.ui.screens.help.deleteaccount.reason.DeleteAccountReasonFragment;
import fr.belsavel.belsavel.app.ui.screens.help.help.HelpFragment;
import fr.belsavel.belsavel.app.ui.screens.home.HomeFragment;
import fr.belsavel.belsavel.app.ui.screens.home.HomeFragmentInjector;
import fr.belsavel.belsavel.app.ui.screens.hub.hub.HubFragment;
import fr.belsavel.belsavel.app.ui.screens.hub.invitecarpool.askaddress.InviteAskAddressFragment;
import invitecarpool.InviteAskAddressFragmentInjector;
import fr.belsavel.belsavel.app.ui.screens.hub.invitecarpool.askaddress.InviteAskAddressViewModel;
import fr.belsavel.belsavel.app.ui.screens.hub.invitecarpool.invite.InviteCarpoolFragment;
import fr.belsavel.belsavel.app.ui.screens.hub.rideedit.RideEditFragment;
import fr.belsavel.belsavel.app.ui.screens.hub.rideedit.RideEditFragmentInjector;
import fr.belsavel.belsavel.app.ui.screens.hub.rideedit.RideEditViewModel;
import fr.belsavel.belsavel.app.ui.screens.match.detail.MatchViewModel;
import fr.belsavel.belsavel.app.ui.screens.onboarding.login.forgottenemail.ForgottenEmailFragment;
import fr.belsavel.belsavel.app.ui.screens.onboarding.login.forgottenpassword.ForgottenPasswordFragment;
import fr.belsavel.belsavel.app.ui.screens.onboarding.login.resetpassword.ResetPasswordFragment;
import fr.belsavel.belsavel.app.ui.screens.onboarding.login.resetpassword.ResetPasswordFragmentInjector;
import fr.belsavel.belsavel.app.ui.screens.onboarding.login.resetpassword.ResetPasswordViewModel;
import fr.belsavel.belsavel.app.ui.screens.onboarding.securitywall.SecurityWallFragment;
import fr.belsavel.belsavel.app.ui.screens.onboarding.securitywall.SecurityWallFragmentInjector;
import fr.belsavel.belsavel.app.ui.screens.onboarding.securitywall.SecurityWallViewModel;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.addresses.SignUpAddressesFragment;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.companyaffiliation.SignUpCompanyAffiliationFragment;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.explanation.SignUpExplanationFragment;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.hours.SignUpHoursFragment;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.interest.InterestFragment;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.interest.InterestFragmentInjector;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.interest.InterestViewModel;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.legaldocumentaccept.SignUpLegalDocumentAcceptFragment;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.legaldocumentaccept.SignUpLegalDocumentAcceptFragmentInjector;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.legaldocumentaccept.SignUpLegalDocumentAcceptViewModel;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.galratra.SignUpGalraTraFragment;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.permissionlocation.SignUpPermissionLocationFragment;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.permissionnotification.SignUpPermissionNotificationFragment;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.signup.SignUpFragment;
import fr.belsavel.belsavel.app.ui.screens.others.debug.DebugFragment;
import help.HelpFragmentInjector;
import hub.HubFragmentInjector;
import invitecarpool.InviteCarpoolFragmentInjector;
import galratra.SignUpGalraTraFragmentInjector;
import permissionlocation.SignUpPermissionLocationFragmentInjector;
import permissionnotification.SignUpPermissionNotificationFragmentInjector;
import regularride.RegularRideFragmentInjector;
import app.ride.PromoCodeRepository;
import app.review.AppReviewHelper;
import selectcompany.SelectCompanyFragmentInjector;
import selectholding.SelectHoldingFragmentInjector;
import signup.SignUpFragmentInjector;
import signupaddresses.SignUpAddressesFragmentInjector;
import signupexplanation.SignUpExplanationFragmentInjector;
import signuphours.SignUpHoursFragmentInjector;
import app.sync.ListSync;
import app.ride.HomeListRepository;
import app.util.DeviceInfo;
import app.util.LocaleManager;
import app.util.RecaptchaUtils;
import app.util.UxCamManager;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import fr.belsavel.belsavel.app.ui.FragmentInjectors.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import fr.belsavel.belsavel.app.ui.FragmentInjectors.AppComponent;
import fr.belsavel.belsavel.app.ui.FragmentInjectors.AppComponentImpl;
import fr.belsavel.belsavel.app.ui.FragmentInjectors.ViewModelComponent;
import dagger.internal.Provider;

/**
 * Holds only nested component classes and declares no members of its own, so all wiring state
 * lives in instances of those classes.
 */
public final class DaggerAppComponent {

  /**
   * Activity-retained component: keeps the AppComponent it was built from, hands out one lazily
   * created retained lifecycle, and makes builders for activity components.
   */
  private static final class ActivityComponentImpl extends ActivityRetainedComponentBase {
    /**
     * Parent component; both the lifecycle provider and each activity builder receive this same
     * instance.
     */
    private final AppComponent appComponent;

    /**
     * Alias of this, given to SwitchingProvider and ActivityComponentBuilder so they can reach
     * back into this component. Field initialisers run before the constructor body, so it is
     * already set when initialize() reads it.
     */
    private final ActivityComponentImpl activityComponent = this;

    /**
     * Null until initialize() runs from the constructor; after that it is the only route to the
     * retained lifecycle.
     */
    private Provider<ActivityRetainedLifecycle> provider;

    private void initialize(final SavedStateHandleHolder holder) {
      // DoubleCheck wraps the switching provider so the factory runs at most once: the first get()
      // creates the lifecycle and later calls return that same object, with locking for concurrent
      // first calls. Index 0 selects the lifecycle case in SwitchingProvider.get().
      this.provider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, activityComponent, 0));
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // Goes through the cached provider, so repeated calls on one component return the same
      // ActivityRetainedLifecycle.
      return provider.get();
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // A new builder is made on each call, each holding the same two component references.
      return new ActivityComponentBuilder(appComponent, activityComponent);
    }

    /**
     * appComponent must be assigned before initialize(), because initialize() reads the field to
     * build the provider; in the other order the provider would hold null.
     */
    private ActivityComponentImpl(final AppComponent appComponent, final SavedStateHandleHolder holder) {
      this.appComponent = appComponent;
      initialize(holder);
    }

    /**
     * Provider keyed by an int: get() switches on index to decide which binding to build, so one
     * class can stand in for several bindings.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final AppComponent appComponent;

      private final ActivityComponentImpl activityComponent;

      /**
       * Fixed at construction, so a provider's binding cannot change later; an index with no case
       * is not noticed until get() is called.
       */
      private final int index;

      SwitchingProvider(final AppComponent appComponent, final ActivityComponentImpl activityComponent, final int index) {
        this.appComponent = appComponent;
        this.activityComponent = activityComponent;
        this.index = index;
      }

      /**
       * The cast is unchecked. It only holds if the provider made with a given index is typed to
       * that case's result: index 0 must be used as a provider of ActivityRetainedLifecycle, as provider is.
       */
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Only index 0 (the retained lifecycle) is provided here.
        switch (index) {
          // Calls the Hilt factory's static method directly and passes nothing from either
          // component; the DoubleCheck wrapped around this provider is what limits it to one
          // lifecycle per component.
          case 0: return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
          // An index with no case throws AssertionError whose message is the index, so a provider
          // built with index 3 fails on its first get() with message 3.
          default: throw new AssertionError(index);
        }
      }
    }
  }

  /**
   * Collects a SavedStateHandle and a ViewModelLifecycle before build(). Each setter returns this so calls can
   * chain, and calling a setter again replaces the earlier value.
   */
  private static final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    /**
     * Passed straight through to the ViewModelComponent made in build(); the builder does not use
     * it itself.
     */
    private final AppComponent appComponent;

    private final ActivityComponentImpl activityComponent;

    /**
     * Required: null until savedStateHandle() is called, and build() will not complete while it is
     * null.
     */
    private SavedStateHandle savedStateHandle;

    /**
     * Lifecycle handed to the new component; like savedStateHandle it must be set before build().
     */
    private ViewModelLifecycle module;

    private ViewModelComponentBuilder(final AppComponent appComponent,
        final ActivityComponentImpl activityComponent) {
      this.appComponent = appComponent;
      this.activityComponent = activityComponent;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(final SavedStateHandle savedStateHandle) {
      // checkNotNull throws NullPointerException at once on a null argument, so the error appears
      // at the call that passed null rather than later in build().
      this.savedStateHandle = Preconditions.checkNotNull(savedStateHandle);
      return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(final ViewModelLifecycle module) {
      // Same eager null check as savedStateHandle().
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public ViewModelComponentBase build() {
      // checkBuilderRequirement throws IllegalStateException naming the class when a value was
      // never set; savedStateHandle is checked first, so with both missing the error names
      // SavedStateHandle.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(module, ViewModelLifecycle.class);
      // Each build() makes a new component; calling it twice on one builder yields two components
      // that share the same handle and lifecycle objects.
      return new ViewModelComponent(appComponent, activityComponent, savedStateHandle, module);
    }
  }

  /**
   * Fragment-level component: keeps the three parent references and the ViewModel factory
   * providers, and fills a fragment's fields by calling static injector helpers with values taken
   * from appComponent or from those providers.
   */
  private static final class FragmentComponentImpl implements dagger.hilt.android.components.FragmentComponent {
    private final AppComponent appComponent;

    private final ActivityComponentImpl activityComponent;

    private final AppComponentImpl fragmentComponent;

    private final FragmentComponentImpl self = this;

    /**
     * Stores the references only and assigns none of the provider fields below, so a provider must
     * be set before any inject method that calls its get() runs.
     */
    private FragmentComponentImpl(final AppComponent appComponent, final ActivityComponentImpl activityComponent,
        final AppComponentImpl fragmentComponent) {
      this.appComponent = appComponent;
      this.activityComponent = activityComponent;
      this.fragmentComponent = fragmentComponent;
    }

    /**
     * Delegates to the app component, so whether each call yields a new HomeListRepository or a
     * shared one is decided there; the debug injection uses it.
     */
    private HomeListRepository createRideQuery() {
      return appComponent.createRideQuery();
    }

    /**
     * Factory handed to FavoriteUserMatchesFragment; the fragment receives a factory object, not a
     * ViewModel instance.
     */
    private Provider<FavoriteUserMatchesViewModel.FavoriteUserMatchesViewModelFactory> favoriteMatchesProvider;

    /**
     * Read by injectInviteAskAddressFragment2.
     */
    private Provider<InviteAskAddressViewModel.InviteAskAddressViewModelAssistedFactory> askAddressProvider;

    /**
     * Read by injectRideEditFragment2.
     */
    private Provider<RideEditViewModel.AssistedFactory> rideEditProvider;

    private Provider<MatchViewModel.MatchViewModelAssistedFactory> matchDetailProvider;

    /**
     * Read by injectResetPasswordFragment2, where it is the last value set.
     */
    private Provider<ResetPasswordViewModel.AssistedFactory> resetPasswordProvider;

    /**
     * Read by injectSecurityWallFragment2.
     */
    private Provider<SecurityWallViewModel.Factory> securityWallBinder;

    /**
     * Read by injectInterestFragment2.
     */
    private Provider<InterestViewModel.AssistedFactory> interestSelectionProvider;

    /**
     * Read by injectSignUpLegalDocumentAcceptFragment2.
     */
    private Provider<SignUpLegalDocumentAcceptViewModel.SignUpLegalDocumentAcceptViewModelFactory> legalDocumentAcceptProvider;

    private Provider<AddressAutocompleteWithPoiViewModel.AssistedFactory> addressAutocompleteGBinder;

    private Provider<AddressAutocompleteViewModel.AssistedFactory> addressAutocompleteCBinder;

    private Provider<AddressAutocompleteWithDistanceCheckerViewModel.AssistedFactory> addressAutocompleteEBinder;

    private Provider<AddressAutocompleteWithInviteSenderViewModel.AssistedFactory> addressAutocompleteFBinder;

    private Provider<PoiEditViewModel.AssistedFactory> poiEditProvider;

    /**
     * Read by injectFavoriteTrackFragment2.
     */
    private Provider<FavoriteTrackViewModel.AssistedFactory> favoriteTrackProvider;

    /**
     * Read by injectInviteFragment2.
     */
    private Provider<InviteViewModel.AssistedFactory> inviteProvider;

    private Provider<NorraLinEditViewModel.AssistedFactory> norraLinEditProvider;

    private Provider<ValidateIdentityDocumentsViewModel.Factory> validateDocumentsProvider;

    private Provider<CabConfirmationViewModel.CabConfirmationViewModelFactory> cabConfirmationProvider;

    /**
     * Debug screen gets the largest set here: the base pair, session prefs, settings and database
     * access, plus a beacon component, a ListSync and a ride query obtained through create methods
     * at injection time rather than from providers.
     */
    private DebugFragment injectDebugFragment2(DebugFragment instance) {
      // Each fragment method here starts the same way: BaseFragmentInjector sets the UxCamManager
      // and AnalyticsManager shared by the fragment base type, then the screen's own injector adds
      // the rest. The casts narrow each provider's result, so a provider returning another type
      // fails here with ClassCastException.
      BaseFragmentInjector.injectUxCamManager(instance, (UxCamManager) appComponent.providesUxCamManagerProvider.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponent.providesAnalyticsManagerProvider.get());
      DebugFragmentInjector.injectSessionPrefs(instance, (SessionPrefs) appComponent.providesSessionPrefsProvider.get());
      DebugFragmentInjector.injectAppSettings(instance, (AppSettings) appComponent.providesAppSettingsProvider.get());
      DebugFragmentInjector.injectDatabaseManager(instance, (DatabaseManager) appComponent.providesDatabaseManagerProvider.get());
      DebugFragmentInjector.injectBeaconComponent(instance, appComponent.createBeaconComponent());
      // createListSync() constructs a new ListSync on this call, so each injected debug fragment
      // gets its own instance, built from the three provider values.
      DebugFragmentInjector.injectListSync(instance, createListSync());
      DebugFragmentInjector.injectRideQuery(instance, createRideQuery());
      return instance;
    }

    /**
     * Adds only a LocaleManager after the base pair.
     */
    private RegularRideFragment injectRegularRideFragment2(RegularRideFragment instance) {
      BaseFragmentInjector.injectUxCamManager(instance, (UxCamManager) appComponent.providesUxCamManagerProvider.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponent.providesAnalyticsManagerProvider.get());
      RegularRideFragmentInjector.injectLocaleManager(instance, (LocaleManager) appComponent.providesLocaleManagerProvider.get());
      return instance;
    }

    /**
     * Returns a new repository on each call, wrapping whatever ApiClient the app component's
     * provider yields.
     */
    private PromoCodeRepository createPromoCodeRepository() {
      return new PromoCodeRepository((ApiClient) appComponent.provideApiClientProvider.get());
    }

    /**
     * The logout interactor comes from createLogoutInteractor(), called once for each fragment
     * injected.
     */
    private DeleteAccountConsentFragment injectDeleteAccountConsentFragment2(DeleteAccountConsentFragment instance) {
      BaseFragmentInjector.injectUxCamManager(instance, (UxCamManager) appComponent.providesUxCamManagerProvider.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponent.providesAnalyticsManagerProvider.get());
      DeleteAccountConsentFragmentInjector.injectLogoutInteractor(instance, appComponent.createLogoutInteractor());
      return instance;
    }

    /**
     * Sets only the base pair; the DeleteAccountReason, FrenchDriverBonus and Iban methods do the
     * same and differ only in the fragment type.
     */
    private RegularRideHoursFragment injectRegularRideHoursFragment2(RegularRideHoursFragment instance) {
      BaseFragmentInjector.injectUxCamManager(instance, (UxCamManager) appComponent.providesUxCamManagerProvider.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponent.providesAnalyticsManagerProvider.get());
      return instance;
    }

    private DeleteAccountReasonFragment injectDeleteAccountReasonFragment2(DeleteAccountReasonFragment instance) {
      BaseFragmentInjector.injectUxCamManager(instance, (UxCamManager) appComponent.providesUxCamManagerProvider.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponent.providesAnalyticsManagerProvider.get());
      return instance;
    }

    /**
     * Sets the recaptcha helper and session prefs before the ViewModel factory.
     */
    private ResetPasswordFragment injectResetPasswordFragment2(ResetPasswordFragment instance) {
      BaseFragmentInjector.injectUxCamManager(instance, (UxCamManager) appComponent.providesUxCamManagerProvider.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponent.providesAnalyticsManagerProvider.get());
      ResetPasswordFragmentInjector.injectRecaptchaUtils(instance, (RecaptchaUtils) appComponent.recaptchaUtilsProvider.get());
      ResetPasswordFragmentInjector.injectSessionPrefs(instance, (SessionPrefs) appComponent.providesSessionPrefsProvider.get());
      // If resetPasswordProvider has not been assigned, get() throws NullPointerException after
      // the earlier fields are already set, leaving the fragment partly injected.
      ResetPasswordFragmentInjector.injectViewModelFactory(instance, resetPasswordProvider.get());
      return instance;
    }

    /**
     * Arguments follow ListSync's constructor order: API client, then database manager, then
     * settings.
     */
    private ListSync createListSync() {
      return new ListSync((ApiClient) appComponent.provideApiClientProvider.get(), (DatabaseManager) appComponent.providesDatabaseManagerProvider.get(), (AppSettings) appComponent.providesAppSettingsProvider.get());
    }

    /**
     * The only screen-specific value is the ViewModel factory from favoriteTrackProvider.
     */
    private FavoriteTrackFragment injectFavoriteTrackFragment2(FavoriteTrackFragment instance) {
      BaseFragmentInjector.injectUxCamManager(instance, (UxCamManager) appComponent.providesUxCamManagerProvider.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponent.providesAnalyticsManagerProvider.get());
      FavoriteTrackFragmentInjector.injectViewModelFactory(instance, favoriteTrackProvider.get());
      return instance;
    }

    /**
     * The only screen-specific value is the factory from rideEditProvider.
     */
    private RideEditFragment injectRideEditFragment2(RideEditFragment instance) {
      BaseFragmentInjector.injectUxCamManager(instance, (UxCamManager) appComponent.providesUxCamManagerProvider.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponent.providesAnalyticsManagerProvider.get());
      RideEditFragmentInjector.injectViewModelFactory(instance, rideEditProvider.get());
      return instance;
    }

    /**
     * Settings go in through injectSettingsStore, a differently named setter fed from the same
     * AppSettings provider that other screens receive through injectAppSettings.
     */
    private FavoriteUserMatchesFragment injectFavoriteUserMatchesFragment2(
        FavoriteUserMatchesFragment instance) {
      BaseFragmentInjector.injectUxCamManager(instance, (UxCamManager) appComponent.providesUxCamManagerProvider.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponent.providesAnalyticsManagerProvider.get());
      FavoriteUserMatchesInjector.injectSettingsStore(instance, (AppSettings) appComponent.providesAppSettingsProvider.get());
      FavoriteUserMatchesInjector.injectImageManager(instance, (ImageManager) appComponent.providesImageManagerProvider.get());
      FavoriteUserMatchesInjector.injectFavoriteUserMatchesViewModelFactory(instance, favoriteMatchesProvider.get());
      return instance;
    }

    /**
     * Here the ViewModel factory is set between the recaptcha helper and the session prefs,
     * whereas ResetPassword sets it last. Each is a separate setter, so the order matters only in
     * which fields are already set if a provider throws.
     */
    private SecurityWallFragment injectSecurityWallFragment2(SecurityWallFragment instance) {
      BaseFragmentInjector.injectUxCamManager(instance, (UxCamManager) appComponent.providesUxCamManagerProvider.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponent.providesAnalyticsManagerProvider.get());
      SecurityWallFragmentInjector.injectRecaptchaUtils(instance, (RecaptchaUtils) appComponent.recaptchaUtilsProvider.get());
      SecurityWallFragmentInjector.injectViewModelFactory(instance, securityWallBinder.get());
      SecurityWallFragmentInjector.injectSessionPrefs(instance, (SessionPrefs) appComponent.providesSessionPrefsProvider.get());
      return instance;
    }

    /**
     * Same settings and image manager as the matches screen, but no ViewModel factory.
     */
    private FavoriteUsersFragment injectFavoriteUsersFragment2(FavoriteUsersFragment instance) {
      BaseFragmentInjector.injectUxCamManager(instance, (UxCamManager) appComponent.providesUxCamManagerProvider.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponent.providesAnalyticsManagerProvider.get());
      FavoriteUsersFragmentInjector.injectAppSettings(instance, (AppSettings) appComponent.providesAppSettingsProvider.get());
      FavoriteUsersFragmentInjector.injectImageManager(instance, (ImageManager) appComponent.providesImageManagerProvider.get());
      return instance;
    }

    /**
     * Adds only the image manager; SelectHolding below is wired the same way.
     */
    private SelectCompanyFragment injectSelectCompanyFragment2(SelectCompanyFragment instance) {
      BaseFragmentInjector.injectUxCamManager(instance, (UxCamManager) appComponent.providesUxCamManagerProvider.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponent.providesAnalyticsManagerProvider.get());
      SelectCompanyFragmentInjector.injectImageManager(instance, (ImageManager) appComponent.providesImageManagerProvider.get());
      return instance;
    }

    /**
     * Adds only the recaptcha helper, as ForgottenPassword does.
     */
    private ForgottenEmailFragment injectForgottenEmailFragment2(ForgottenEmailFragment instance) {
      BaseFragmentInjector.injectUxCamManager(instance, (UxCamManager) appComponent.providesUxCamManagerProvider.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponent.providesAnalyticsManagerProvider.get());
      ForgottenEmailFragmentInjector.injectRecaptchaUtils(instance, (RecaptchaUtils) appComponent.recaptchaUtilsProvider.get());
      return instance;
    }

    private SelectHoldingFragment injectSelectHoldingFragment2(SelectHoldingFragment instance) {
      BaseFragmentInjector.injectUxCamManager(instance, (UxCamManager) appComponent.providesUxCamManagerProvider.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponent.providesAnalyticsManagerProvider.get());
      SelectHoldingFragmentInjector.injectImageManager(instance, (ImageManager) appComponent.providesImageManagerProvider.get());
      return instance;
    }

    private ForgottenPasswordFragment injectForgottenPasswordFragment2(ForgottenPasswordFragment instance) {
      BaseFragmentInjector.injectUxCamManager(instance, (UxCamManager) appComponent.providesUxCamManagerProvider.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponent.providesAnalyticsManagerProvider.get());
      ForgottenPasswordFragmentInjector.injectRecaptchaUtils(instance, (RecaptchaUtils) appComponent.recaptchaUtilsProvider.get());
      return instance;
    }

    /**
     * Dialogs take a separate path: only the AnalyticsManager is set, through
     * BaseDialogFragmentInjector, with no UxCamManager. The parameter is returned so the caller
     * can use the injected dialog in one expression.
     */
    private BaseDialogFragment injectBaseDialogFragment2(BaseDialogFragment dialog) {
      BaseDialogFragmentInjector.injectAnalyticsManager(dialog, (AnalyticsManager) appComponent.providesAnalyticsManagerProvider.get());
      return dialog;
    }

    /**
     * Base pair only.
     */
    private FrenchDriverBonusFragment injectFrenchDriverBonusFragment2(FrenchDriverBonusFragment instance) {
      BaseFragmentInjector.injectUxCamManager(instance, (UxCamManager) appComponent.providesUxCamManagerProvider.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponent.providesAnalyticsManagerProvider.get());
      return instance;
    }

    /**
     * Session prefs and database manager, the pair also given to the hours, interest, GalraTra,
     * company affiliation and both permission steps.
     */
    private SignUpAddressesFragment injectSignUpAddressesFragment2(SignUpAddressesFragment instance) {
      BaseFragmentInjector.injectUxCamManager(instance, (UxCamManager) appComponent.providesUxCamManagerProvider.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponent.providesAnalyticsManagerProvider.get());
      SignUpAddressesFragmentInjector.injectSessionPrefs(instance, (SessionPrefs) appComponent.providesSessionPrefsProvider.get());
      SignUpAddressesFragmentInjector.injectDatabaseManager(instance, (DatabaseManager) appComponent.providesDatabaseManagerProvider.get());
      return instance;
    }

    /**
     * Adds session prefs and a locale manager; RegularRide is the only other screen here given a
     * LocaleManager.
     */
    private HelpFragment injectHelpFragment2(HelpFragment instance) {
      BaseFragmentInjector.injectUxCamManager(instance, (UxCamManager) appComponent.providesUxCamManagerProvider.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponent.providesAnalyticsManagerProvider.get());
      HelpFragmentInjector.injectSessionPrefs(instance, (SessionPrefs) appComponent.providesSessionPrefsProvider.get());
      HelpFragmentInjector.injectLocaleManager(instance, (LocaleManager) appComponent.providesLocaleManagerProvider.get());
      return instance;
    }

    /**
     * Image manager plus the session prefs and database pair used by the other sign-up steps.
     */
    private SignUpCompanyAffiliationFragment injectSignUpCompanyAffiliationFragment2(SignUpCompanyAffiliationFragment instance) {
      BaseFragmentInjector.injectUxCamManager(instance, (UxCamManager) appComponent.providesUxCamManagerProvider.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponent.providesAnalyticsManagerProvider.get());
      SignUpCompanyAffiliationFragmentInjector.injectImageManager(instance, (ImageManager) appComponent.providesImageManagerProvider.get());
      SignUpCompanyAffiliationFragmentInjector.injectSessionPrefs(instance, (SessionPrefs) appComponent.providesSessionPrefsProvider.get());
      SignUpCompanyAffiliationFragmentInjector.injectDatabaseManager(instance, (DatabaseManager) appComponent.providesDatabaseManagerProvider.get());
      return instance;
    }

    /**
     * Home receives post-onboarding preferences and the app review helper from their own
     * providers; Hub is the only other screen here given post-onboarding preferences, and no other
     * screen gets the review helper.
     */
    private HomeFragment injectHomeFragment2(HomeFragment instance) {
      BaseFragmentInjector.injectUxCamManager(instance, (UxCamManager) appComponent.providesUxCamManagerProvider.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponent.providesAnalyticsManagerProvider.get());
      HomeFragmentInjector.injectSessionPrefs(instance, (SessionPrefs) appComponent.providesSessionPrefsProvider.get());
      HomeFragmentInjector.injectAppSettings(instance, (AppSettings) appComponent.providesAppSettingsProvider.get());
      HomeFragmentInjector.injectPostOnboardingPreferences(instance, (PostOnboardingPreferences) appComponent.postOnboardingPreferencesProvider.get());
      HomeFragmentInjector.injectAppReviewHelper(instance, (AppReviewHelper) appComponent.appReviewHelperProvider.get());
      return instance;
    }

    /**
     * Adds only the app settings.
     */
    private SignUpExplanationFragment injectSignUpExplanationFragment2(SignUpExplanationFragment instance) {
      BaseFragmentInjector.injectUxCamManager(instance, (UxCamManager) appComponent.providesUxCamManagerProvider.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponent.providesAnalyticsManagerProvider.get());
      SignUpExplanationFragmentInjector.injectAppSettings(instance, (AppSettings) appComponent.providesAppSettingsProvider.get());
      return instance;
    }

    /**
     * Largest set apart from the debug screen: five screen-specific values on top of the base
     * pair.
     */
    private HubFragment injectHubFragment2(HubFragment instance) {
      BaseFragmentInjector.injectUxCamManager(instance, (UxCamManager) appComponent.providesUxCamManagerProvider.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponent.providesAnalyticsManagerProvider.get());
      HubFragmentInjector.injectImageManager(instance, (ImageManager) appComponent.providesImageManagerProvider.get());
      HubFragmentInjector.injectSessionPrefs(instance, (SessionPrefs) appComponent.providesSessionPrefsProvider.get());
      HubFragmentInjector.injectAppSettings(instance, (AppSettings) appComponent.providesAppSettingsProvider.get());
      HubFragmentInjector.injectPostOnboardingPreferences(instance, (PostOnboardingPreferences) appComponent.postOnboardingPreferencesProvider.get());
      HubFragmentInjector.injectDatabaseManager(instance, (DatabaseManager) appComponent.providesDatabaseManagerProvider.get());
      return instance;
    }

    /**
     * Adds app settings and the recaptcha helper.
     */
    private SignUpFragment injectSignUpFragment2(SignUpFragment instance) {
      BaseFragmentInjector.injectUxCamManager(instance, (UxCamManager) appComponent.providesUxCamManagerProvider.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponent.providesAnalyticsManagerProvider.get());
      SignUpFragmentInjector.injectAppSettings(instance, (AppSettings) appComponent.providesAppSettingsProvider.get());
      SignUpFragmentInjector.injectRecaptchaUtils(instance, (RecaptchaUtils) appComponent.recaptchaUtilsProvider.get());
      return instance;
    }

    /**
     * Base pair only.
     */
    private IbanFragment injectIbanFragment2(IbanFragment instance) {
      BaseFragmentInjector.injectUxCamManager(instance, (UxCamManager) appComponent.providesUxCamManagerProvider.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponent.providesAnalyticsManagerProvider.get());
      return instance;
    }

    /**
     * Adds the session prefs and database pair.
     */
    private SignUpHoursFragment injectSignUpHoursFragment2(SignUpHoursFragment instance) {
      BaseFragmentInjector.injectUxCamManager(instance, (UxCamManager) appComponent.providesUxCamManagerProvider.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponent.providesAnalyticsManagerProvider.get());
      SignUpHoursFragmentInjector.injectSessionPrefs(instance, (SessionPrefs) appComponent.providesSessionPrefsProvider.get());
      SignUpHoursFragmentInjector.injectDatabaseManager(instance, (DatabaseManager) appComponent.providesDatabaseManagerProvider.get());
      return instance;
    }

    /**
     * The prefs and database pair first, then the ViewModel factory from
     * interestSelectionProvider.
     */
    private InterestFragment injectInterestFragment2(InterestFragment instance) {
      BaseFragmentInjector.injectUxCamManager(instance, (UxCamManager) appComponent.providesUxCamManagerProvider.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponent.providesAnalyticsManagerProvider.get());
      InterestFragmentInjector.injectSessionPrefs(instance, (SessionPrefs) appComponent.providesSessionPrefsProvider.get());
      InterestFragmentInjector.injectDatabaseManager(instance, (DatabaseManager) appComponent.providesDatabaseManagerProvider.get());
      InterestFragmentInjector.injectViewModelFactory(instance, interestSelectionProvider.get());
      return instance;
    }

    /**
     * The only screen-specific value is the factory from legalDocumentAcceptProvider.
     */
    private SignUpLegalDocumentAcceptFragment injectSignUpLegalDocumentAcceptFragment2(SignUpLegalDocumentAcceptFragment instance) {
      BaseFragmentInjector.injectUxCamManager(instance, (UxCamManager) appComponent.providesUxCamManagerProvider.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponent.providesAnalyticsManagerProvider.get());
      SignUpLegalDocumentAcceptFragmentInjector.injectViewModelFactory(instance, legalDocumentAcceptProvider.get());
      return instance;
    }

    /**
     * The only screen-specific value is the factory from askAddressProvider.
     */
    private InviteAskAddressFragment injectInviteAskAddressFragment2(InviteAskAddressFragment instance) {
      BaseFragmentInjector.injectUxCamManager(instance, (UxCamManager) appComponent.providesUxCamManagerProvider.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponent.providesAnalyticsManagerProvider.get());
      InviteAskAddressFragmentInjector.injectViewModelFactory(instance, askAddressProvider.get());
      return instance;
    }

    /**
     * Adds the session prefs and database pair.
     */
    private SignUpGalraTraFragment injectSignUpGalraTraFragment2(
        SignUpGalraTraFragment instance) {
      BaseFragmentInjector.injectUxCamManager(instance, (UxCamManager) appComponent.providesUxCamManagerProvider.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponent.providesAnalyticsManagerProvider.get());
      SignUpGalraTraFragmentInjector.injectSessionPrefs(instance, (SessionPrefs) appComponent.providesSessionPrefsProvider.get());
      SignUpGalraTraFragmentInjector.injectDatabaseManager(instance, (DatabaseManager) appComponent.providesDatabaseManagerProvider.get());
      return instance;
    }

    /**
     * Adds only the image manager.
     */
    private InviteCarpoolFragment injectInviteCarpoolFragment2(InviteCarpoolFragment instance) {
      BaseFragmentInjector.injectUxCamManager(instance, (UxCamManager) appComponent.providesUxCamManagerProvider.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponent.providesAnalyticsManagerProvider.get());
      InviteCarpoolFragmentInjector.injectImageManager(instance, (ImageManager) appComponent.providesImageManagerProvider.get());
      return instance;
    }

    /**
     * Adds the session prefs and database pair, as the notification permission step does.
     */
    private SignUpPermissionLocationFragment injectSignUpPermissionLocationFragment2(SignUpPermissionLocationFragment instance) {
      BaseFragmentInjector.injectUxCamManager(instance, (UxCamManager) appComponent.providesUxCamManagerProvider.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponent.providesAnalyticsManagerProvider.get());
      SignUpPermissionLocationFragmentInjector.injectSessionPrefs(instance, (SessionPrefs) appComponent.providesSessionPrefsProvider.get());
      SignUpPermissionLocationFragmentInjector.injectDatabaseManager(instance, (DatabaseManager) appComponent.providesDatabaseManagerProvider.get());
      return instance;
    }

    /**
     * The only screen-specific value is the factory from inviteProvider.
     */
    private InviteFragment injectInviteFragment2(InviteFragment instance) {
      BaseFragmentInjector.injectUxCamManager(instance, (UxCamManager) appComponent.providesUxCamManagerProvider.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponent.providesAnalyticsManagerProvider.get());
      InviteFragmentInjector.injectViewModelFactory(instance, inviteProvider.get());
      return instance;
    }

    /**
     * Same two values as the location permission step.
     */
    private SignUpPermissionNotificationFragment injectSignUpPermissionNotificationFragment2(SignUpPermissionNotificationFragment instance) {
      BaseFragmentInjector.injectUxCamManager(instance, (UxCamManager) appComponent.providesUxCamManagerProvider.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponent.providesAnalyticsManagerProvider.get());
      SignUpPermissionNotificationFragmentInjector.injectSessionPrefs(instance, (SessionPrefs) appComponent.providesSessionPrefsProvider.get());
      SignUpPermissionNotificationFragmentInjector.injectDatabaseManager(instance, (DatabaseManager) appComponent.providesDatabaseManagerProvider.get());
      return instance;
    }
  }
}
