package fr.belsavel.belsavel.app.ui;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;
import androidx.lifecycle.SavedStateHandle;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import api.ApiClient;
import app.config.AppSettings;
import app.config.PostOnboardingPreferences;
import app.config.RemoteConfigStore;
import app.config.SessionPrefs;
import app.analytics2.AnalyticsManager;
import core.AnalyticsManagerFactory;
import core.ApiClientFactory;
import core.AppDatabaseHelperFactory;
import core.AppReviewHelperFactory;
import core.AppSettingsFactory;
import app.analytics2.ConnectionManager;
import core.ContactLoaderFactory;
import core.DatabaseManagerFactory;
import core.DeviceInfoFactory;
import core.FileCacheFactory;
import core.ImageManager;
import core.ImageManagerFactory;
import core.LocaleManagerFactory;
import core.MatchSubmissionUseCaseFactory;
import core.PostOnboardingPreferencesFactory;
import core.RecaptchaUtilsFactory;
import core.RemoteConfigStoreFactory;
import app.analytics2.RootingManager;
import core.RootingManagerFactory;
import core.SessionPrefsFactory;
import core.SyncTrackerFactory;
import core.UxCamManagerFactory;
import app.database.DatabaseManager;
import fr.belsavel.belsavel.app.notifications.BelsavelFcmListenerService;
import fr.belsavel.belsavel.app.notifications.BelsavelRegistrationWorker;
import fr.belsavel.belsavel.app.receivers.OnBootServiceReceiver;
import fr.belsavel.belsavel.app.receivers.PairingModeLocationReceiver;
import fr.belsavel.belsavel.app.receivers.SharingContentReceiver;
import fr.belsavel.belsavel.app.services.FetchAddressIntentService;
import fr.belsavel.belsavel.app.services.PingWorker;
import fr.belsavel.belsavel.app.services.RetrieveLocationWorker;
import fr.belsavel.belsavel.app.ui.screens.account.accountsettings.AccountSettingsViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.company.CompanyViewModel;
import fr.belsavel.belsavel.app.ui.screens.home.HomeViewModel;
import app.database2.AppDatabaseHelper;
import notification.FcmServiceInjector;
import receiver.OnBootReceiverInjector;
import receiver.PairingReceiverInjector;
import receiver.SharingReceiverInjector;
import app.ride.AccountRepositoryImpl;
import app.ride.AddressRepository;
import app.ride.CachedContentRepository;
import repository.ContactRepository;
import app.ride.LoginRepositoryImpl;
import app.ride.MatchRepositoryImpl;
import repository.ProfileRepository;
import app.ride.RideRepository;
import app.ride.RideRepositoryImpl;
import app.ride.RideServiceImpl;
import repository.RouteRepository;
import repository.SubmissionRepository;
import app.ride.SupportRepositoryImpl;
import app.ride.SyncManager;
import app.ride.NorraLinRepository;
import repository.TripRepository;
import repository.UserRepository;
import app.ride.UserRepositoryImpl;
import app.review.AppReviewHelper;
import service.FetchAddressInjector;
import app.sync.SyncCoordinator;
import app.sync.UserSyncManager;
import app.database.rebuild.MatchSubmissionUseCase;
import app.database.rebuild.PromoCodeInteractor;
import app.database.rebuild.RebuildDatabaseInteractor;
import app.database.rebuild.SessionCleaner;
import app.database.rebuild.SessionSyncUseCaseImpl;
import app.database.rebuild.SyncTracker;
import app.util.ContactLoader;
import app.util.DeviceInfo;
import app.util.FileCache;
import app.util.LocaleManager;
import app.util.RecaptchaUtils;
import app.util.UxCamManager;

import java.util.Map;
import java.util.Set;

/**
 * Wires the app's object graph by hand. An application-level component hands out nested builders,
 * and each nested component keeps references to its parents so the bindings it creates can reach
 * shared objects.
 */
public final class FragmentInjectors {

    /**
     * View-level component under a fragment. It holds the app, activity-retained, activity and
     * fragment components so its bindings can reach any enclosing scope.
     */
    private static final class ViewComponentImpl2
    extends WidgetBase {
        private final AppComponent appComponent;
        private final ActivityComponentImpl activityComponent;
        private final AppComponentImpl activityImpl;
        private final FragmentComponentImpl fragmentComponent;
        private final ViewComponentImpl2 selfRef;

        private ViewComponentImpl2(AppComponent appComponent, ActivityComponentImpl activityComponent, AppComponentImpl activityImpl, FragmentComponentImpl fragmentComponent, View view) {
            this.selfRef = this;
            this.appComponent = appComponent;
            this.activityComponent = activityComponent;
            this.activityImpl = activityImpl;
            this.fragmentComponent = fragmentComponent;
        }
    }

    /**
     * Builds the service component. build() passes the service and this builder's app component on
     * to ServiceComponentImpl.
     */
    private static final class ServiceComponentBuilder
    implements G8.d_2 {
        private final AppComponent appComponent;
        private Service service;

        private ServiceComponentBuilder(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ServiceComponentBuilder a(Service service) {
            this.service = M8.d_2.b(service);
            return this;
        }

        @Override
        public ViewBase build() {
            M8.d_2.a(this.service, Service.class);
            return new ServiceComponentImpl(this.appComponent, this.service);
        }
    }

    /**
     * Builds a ViewModelComponent. build() hands both the handle and the module to the new
     * component, so both setters should run before it.
     */
    private static final class ViewModelComponentBuilder
    implements G8.f_2 {
        private final AppComponent appComponent;
        private final ActivityComponentImpl activityComponent;
        private SavedStateHandle savedStateHandle;
        private C8.c_2 module;

        private ViewModelComponentBuilder(AppComponent appComponent, ActivityComponentImpl activityComponent) {
            this.appComponent = appComponent;
            this.activityComponent = activityComponent;
        }

        @Override
        public ViewModelComponentBuilder a(SavedStateHandle handle) {
            this.savedStateHandle = M8.d_2.b(handle);
            return this;
        }

        @Override
        public ViewModelComponentBuilder b(C8.c_2 module) {
            this.module = M8.d_2.b(module);
            return this;
        }

        @Override
        public FragmentBase build() {
            M8.d_2.a(this.savedStateHandle, SavedStateHandle.class);
            M8.d_2.a(this.module, C8.c_2.class);
            return new ViewModelComponent(this.appComponent, this.activityComponent, this.savedStateHandle, this.module);
        }
    }

    /**
     * Builds a view component directly under an activity. It carries the three enclosing
     * components so the built view component shares them.
     */
    private static final class ViewComponentBuilder
    implements G8.e_2 {
        private final AppComponent appComponent;
        private final ActivityComponentImpl activityComponent;
        private final AppComponentImpl activityImpl;
        private View view;

        private ViewComponentBuilder(AppComponent appComponent, ActivityComponentImpl activityComponent, AppComponentImpl activityImpl) {
            this.appComponent = appComponent;
            this.activityComponent = activityComponent;
            this.activityImpl = activityImpl;
        }

        @Override
        public ViewComponentBuilder a(View view) {
            this.view = M8.d_2.b(view);
            return this;
        }

        @Override
        public ViewGroupBase build() {
            M8.d_2.a(this.view, View.class);
            return new ViewComponentImpl(this.appComponent, this.activityComponent, this.activityImpl, this.view);
        }
    }

    /**
     * Builds a view component under a fragment. It is the same as ViewComponentBuilder but also
     * carries the fragment component.
     */
    private static final class ViewComponentBuilder2
    implements G8.g_2 {
        private final AppComponent appComponent;
        private final ActivityComponentImpl activityComponent;
        private final AppComponentImpl activityComponent2;
        private final FragmentComponentImpl fragmentComponent;
        private View view;

        private ViewComponentBuilder2(AppComponent appComponent, ActivityComponentImpl activityComponent, AppComponentImpl activityComponent2, FragmentComponentImpl fragmentComponent) {
            this.appComponent = appComponent;
            this.activityComponent = activityComponent;
            this.activityComponent2 = activityComponent2;
            this.fragmentComponent = fragmentComponent;
        }

        @Override
        public ViewComponentBuilder2 a(View view) {
            this.view = M8.d_2.b(view);
            return this;
        }

        @Override
        public WidgetBase build() {
            M8.d_2.a(this.view, View.class);
            return new ViewComponentImpl2(this.appComponent, this.activityComponent, this.activityComponent2, this.fragmentComponent, this.view);
        }
    }

    /**
     * Builds the activity-level component from an Activity. The activity-retained component passed
     * in becomes its parent.
     */
    private static final class ActivityComponentBuilder
    implements G8.a_2 {
        private final AppComponent appComponent;
        private final ActivityComponentImpl activityComponent;
        private Activity activity;

        private ActivityComponentBuilder(AppComponent appComponent, ActivityComponentImpl activityComponent) {
            this.appComponent = appComponent;
            this.activityComponent = activityComponent;
        }

        @Override
        public ActivityComponentBuilder a(Activity activity) {
            this.activity = M8.d_2.b(activity);
            return this;
        }

        @Override
        public ComposedScreenBase build() {
            M8.d_2.a(this.activity, Activity.class);
            return new AppComponentImpl(this.appComponent, this.activityComponent, this.activity);
        }
    }

    /**
     * Builds the activity-retained component from a holder object. It is the parent of every
     * ActivityComponentBuilder it later hands out.
     */
    private static final class ActivityComponentBuilder2
    implements G8.b_2 {
        private final AppComponent appComponent;
        private I8.h_2 holder;

        private ActivityComponentBuilder2(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ActivityComponentBuilder2 a(I8.h_2 holder) {
            this.holder = M8.d_2.b(holder);
            return this;
        }

        @Override
        public SettingsScreenBase build() {
            M8.d_2.a(this.holder, I8.h_2.class);
            return new ActivityComponentImpl(this.appComponent, this.holder);
        }
    }

    /**
     * Entry point for the whole graph. Set the application module, then call build2() to get the
     * root component.
     */
    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    public static final class AppComponentBuilder {
        private J8.a_2 appModule;

        public AppComponentBuilder applicationModule(J8.a_2 appModule) {
            this.appModule = M8.d_2.b(appModule);
            return this;
        }

        /**
         * The module given to applicationModule() is stored on the root component. Every
         * application-level binding that needs a context reads it from there.
         */
        public DialogBase build2() {
            M8.d_2.a(this.appModule, J8.a_2.class);
            return new AppComponent(this.appModule);
        }

        private AppComponentBuilder() {
        }
    }

    /**
     * Root component. Fields hold one provider per application-level binding, and the create*
     * methods build unscoped objects.
     */
    private static final class AppComponent
    extends DialogBase {
        private M8.e_2<AppReviewHelper> appReviewHelper;
        private M8.e_2<SessionPrefs> sessionPrefs;
        private M8.e_2<LocaleManager> localeManager;
        private M8.e_2<AppSettings> appSettings;
        private M8.e_2<DeviceInfo> deviceInfo;
        private M8.e_2<ApiClient> apiClient;
        private M8.e_2<AppDatabaseHelper> appDatabaseHelper;
        private M8.e_2<DatabaseManager> databaseManager;
        private M8.e_2<RemoteConfigStore> remoteConfigStore;
        private M8.e_2<FileCache> fileCache;
        private M8.e_2<UserRepositoryImpl> userRepository;
        private M8.e_2<AnalyticsManager> analyticsManager;
        private M8.e_2<UxCamManager> uxCamManager;
        private M8.e_2<ImageManager> imageManager;
        private M8.e_2<PromoCodeInteractor> promoCodeInteractor;
        private M8.e_2<RebuildDatabaseInteractor> rebuildDatabaseInteractor;
        private M8.e_2<PostOnboardingPreferences> postOnboardingPreferences;
        private M8.e_2<Object> registrationWorkerProvider;
        private M8.e_2<Object> pingWorkerProvider;
        private M8.e_2<Object> retrieveLocationWorkerProvider;
        private M8.e_2<SyncTracker> syncTracker;
        private M8.e_2<RootingManager> rootingManager;
        private M8.e_2<ContactLoader> contactLoader;
        private M8.e_2<MatchSubmissionUseCase> matchSubmissionUseCase;
        private M8.e_2<RecaptchaUtils> recaptchaUtils;
        private final AppComponent self;
        private final J8.a_2 applicationModule;

        /**
         * Every create* method builds new objects on each call, including all of the nested
         * create* calls. For example, two calls to createSyncCoordinator give two separate
         * UserSyncManager instances, and each one gets its own SyncManager.
         */
        private SyncCoordinator createSyncCoordinator() {
            return new SyncCoordinator(this.apiClient.get(), this.databaseManager.get(), this.appSettings.get(), this.createUserSyncManager());
        }

        private SyncManager createSyncManager() {
            return new SyncManager(this.apiClient.get(), this.databaseManager.get(), this.createLoginRepository(), this.appSettings.get(), this.sessionPrefs.get(), this.remoteConfigStore.get(), this.fileCache.get());
        }

        private SubmissionRepository createSubmissionRepository() {
            return new SubmissionRepository(this.apiClient.get(), this.databaseManager.get());
        }

        private TripRepository createTripRepository() {
            return new TripRepository(this.apiClient.get(), this.databaseManager.get(), this.sessionPrefs.get(), this.createSupportRepository());
        }

        private ConnectionManager createConnectionManager() {
            return new ConnectionManager(this.localeManager.get(), this.sessionPrefs.get(), this.appSettings.get(), this.deviceInfo.get());
        }

        private RouteRepository createRouteRepository() {
            return new RouteRepository(this.apiClient.get(), this.databaseManager.get(), this.appSettings.get(), this.createSupportRepository());
        }

        /**
         * The worker factory is built from the map below. Each injected application receives a new
         * factory object.
         */
        private V1.a_2 createWorkerFactory() {
            return V1.d_2.a(this.createWorkerMapMap());
        }

        /**
         * Providers read the other fields only when get() runs, not when they are created. This
         * means the assignment order here only matters for fields that are handed over as provider
         * objects, such as analyticsManager and userRepository.
         */
        private void initializeBindings(J8.a_2 applicationModule) {
            this.sessionPrefs = M8.b_2.b(new SwitchingProvider<SessionPrefs>(this.self, 0));
            this.localeManager = M8.b_2.b(new SwitchingProvider<LocaleManager>(this.self, 2));
            this.appSettings = M8.b_2.b(new SwitchingProvider<AppSettings>(this.self, 3));
            this.deviceInfo = M8.b_2.b(new SwitchingProvider<DeviceInfo>(this.self, 4));
            // apiClient is set up in two steps. An object goes into the field here, and the
            // index-1 provider is attached to it further down, after analyticsManager,
            // uxCamManager and imageManager have been assigned.
            this.apiClient = new M8.a_2<>();
            this.appDatabaseHelper = M8.b_2.b(new SwitchingProvider<AppDatabaseHelper>(this.self, 7));
            this.databaseManager = M8.b_2.b(new SwitchingProvider<DatabaseManager>(this.self, 6));
            this.remoteConfigStore = M8.b_2.b(new SwitchingProvider<RemoteConfigStore>(this.self, 8));
            this.fileCache = M8.b_2.b(new SwitchingProvider<FileCache>(this.self, 10));
            // This provider is not wrapped the way most fields are. Every get() runs case 9 again
            // and builds a new UserRepositoryImpl, so callers do not share one instance.
            this.userRepository = new SwitchingProvider<UserRepositoryImpl>(this.self, 9);
            this.analyticsManager = M8.b_2.b(new SwitchingProvider<AnalyticsManager>(this.self, 5));
            this.uxCamManager = M8.b_2.b(new SwitchingProvider<UxCamManager>(this.self, 12));
            this.imageManager = M8.b_2.b(new SwitchingProvider<ImageManager>(this.self, 11));
            M8.a_2.a(this.apiClient, M8.b_2.b(new SwitchingProvider<ApiClient>(this.self, 1)));
            // These two are also unwrapped. Each get() builds a new interactor, and a
            // RebuildDatabaseInteractor brings with it a large subtree of new repositories.
            this.promoCodeInteractor = new SwitchingProvider<PromoCodeInteractor>(this.self, 14);
            this.rebuildDatabaseInteractor = new SwitchingProvider<RebuildDatabaseInteractor>(this.self, 13);
            this.postOnboardingPreferences = M8.b_2.b(new SwitchingProvider<PostOnboardingPreferences>(this.self, 15));
            this.registrationWorkerProvider = M8.g_2.a(new SwitchingProvider<Object>(this.self, 16));
            this.pingWorkerProvider = M8.g_2.a(new SwitchingProvider<Object>(this.self, 17));
            this.retrieveLocationWorkerProvider = M8.g_2.a(new SwitchingProvider<Object>(this.self, 18));
            this.syncTracker = M8.b_2.b(new SwitchingProvider<SyncTracker>(this.self, 19));
            this.rootingManager = M8.b_2.b(new SwitchingProvider<RootingManager>(this.self, 20));
            this.contactLoader = M8.b_2.b(new SwitchingProvider<ContactLoader>(this.self, 22));
            this.matchSubmissionUseCase = M8.b_2.b(new SwitchingProvider<MatchSubmissionUseCase>(this.self, 21));
            this.recaptchaUtils = M8.b_2.b(new SwitchingProvider<RecaptchaUtils>(this.self, 23));
        }

        /**
         * Assigned after every other binding. Index 24 only reads appSettings, and only when get()
         * runs.
         */
        private void initializeLateBindings(J8.a_2 applicationModule) {
            this.appReviewHelper = M8.b_2.b(new SwitchingProvider<AppReviewHelper>(this.self, 24));
        }

        /**
         * Fields are set on the application in the order shown. Each call to inject builds a new
         * RideRepositoryImpl, worker factory and SyncCoordinator.
         */
        private BelsavelApplication injectApplication(BelsavelApplication instance) {
            BelsavelApplicationFieldInjector.injectRideRepository(instance, this.createRideRepositoryImpl());
            BelsavelApplicationFieldInjector.injectWorkerFactory(instance, this.createWorkerFactory());
            BelsavelApplicationFieldInjector.injectSyncCoordinator(instance, this.createSyncCoordinator());
            BelsavelApplicationFieldInjector.injectAnalytics(instance, this.analyticsManager.get());
            BelsavelApplicationFieldInjector.injectSessionPrefs(instance, this.sessionPrefs.get());
            return instance;
        }

        private OnBootServiceReceiver injectBootReceiver(OnBootServiceReceiver instance) {
            OnBootReceiverInjector.injectSessionPrefs(instance, this.sessionPrefs.get());
            return instance;
        }

        /**
         * The receiver gets its own MatchRepositoryImpl. The SessionCleaner builds a second,
         * separate MatchRepositoryImpl inside createSessionCleaner.
         */
        private PairingModeLocationReceiver injectPairingReceiver(PairingModeLocationReceiver instance) {
            PairingReceiverInjector.injectApiClient(instance, this.apiClient.get());
            PairingReceiverInjector.injectMatchRepository(instance, this.createMatchRepository());
            PairingReceiverInjector.injectAnalytics(instance, this.analyticsManager.get());
            PairingReceiverInjector.injectSessionCleaner(instance, this.createSessionCleaner());
            PairingReceiverInjector.injectAppSettings(instance, this.appSettings.get());
            return instance;
        }

        private SharingContentReceiver injectSharingReceiver(SharingContentReceiver instance) {
            SharingReceiverInjector.injectAnalytics(instance, this.analyticsManager.get());
            return instance;
        }

        private ContactRepository createContactRepository() {
            return new ContactRepository(this.apiClient.get(), this.databaseManager.get(), this.contactLoader.get());
        }

        private LoginRepositoryImpl createLoginRepository() {
            return new LoginRepositoryImpl(this.apiClient.get(), this.createSessionSyncUseCase(), this.sessionPrefs.get());
        }

        private SessionSyncUseCaseImpl createSessionSyncUseCase() {
            // The interactor is passed as a provider, not an instance. Building a
            // RebuildDatabaseInteractor calls createSessionCleaner, which calls createSyncManager,
            // then createLoginRepository, then this method. Calling get() here would therefore
            // loop back into building the interactor.
            return new SessionSyncUseCaseImpl(this.sessionPrefs.get(), this.createCachedContentRepository(), (Dc.a_2) this.rebuildDatabaseInteractor);
        }

        /**
         * This is expensive to build. Each call makes a new MatchRepositoryImpl and a new
         * SyncManager, which in turn builds a LoginRepositoryImpl, a SessionSyncUseCaseImpl and a
         * CachedContentRepository.
         */
        private SessionCleaner createSessionCleaner() {
            return new SessionCleaner(J8.c_2.a(this.applicationModule), this.apiClient.get(), this.createMatchRepository(), this.createSyncManager(), this.analyticsManager.get(), this.sessionPrefs.get(), this.appSettings.get(), this.postOnboardingPreferences.get());
        }

        /**
         * Keys are the fully qualified worker class names, written out as strings. Renaming or
         * moving one of the three worker classes will not update its key here.
         */
        private Map<String, Dc.a_2<V1.b_2<? extends ListenableWorker>>> createWorkerMapMap() {
            return I5.p_2.i("fr.belsavel.belsavel.app.notifications.BelsavelRegistrationWorker", this.registrationWorkerProvider, "fr.belsavel.belsavel.app.services.PingWorker", this.pingWorkerProvider, "fr.belsavel.belsavel.app.services.RetrieveLocationWorker", this.retrieveLocationWorkerProvider);
        }

        private CachedContentRepository createCachedContentRepository() {
            return new CachedContentRepository(this.apiClient.get(), this.databaseManager.get());
        }

        private ProfileRepository createProfileRepository() {
            return new ProfileRepository(this.apiClient.get(), this.databaseManager.get());
        }

        private MatchRepositoryImpl createMatchRepository() {
            return new MatchRepositoryImpl(this.apiClient.get(), this.databaseManager.get(), this.createSupportRepository());
        }

        private AccountRepositoryImpl createAccountRepository() {
            return new AccountRepositoryImpl(this.apiClient.get(), this.databaseManager.get());
        }

        private RideRepository createRideRepository() {
            return new RideRepository(this.apiClient.get());
        }

        /**
         * Takes the same arguments, in the same order, as index 13 of SwitchingProvider. Keep the
         * two in step when the constructor changes.
         */
        private RebuildDatabaseInteractor createRebuildDatabaseInteractor() {
            return new RebuildDatabaseInteractor(J8.c_2.a(this.applicationModule), this.apiClient.get(), this.analyticsManager.get(), this.appSettings.get(), this.sessionPrefs.get(), this.createSyncManager(), this.createTripRepository(), this.createRouteRepository(), this.createNorraLinRepository(), this.createAccountRepository(), this.createRideService(), this.createMatchRepository(), this.createProfileRepository(), this.createRideRepositoryImpl(), this.userRepository.get(), this.createSupportRepository(), this.createSessionCleaner(), this.promoCodeInteractor, this.deviceInfo.get());
        }

        private RideRepositoryImpl createRideRepositoryImpl() {
            return new RideRepositoryImpl(this.apiClient.get(), this.databaseManager.get());
        }

        private RideServiceImpl createRideService() {
            return new RideServiceImpl(this.apiClient.get(), this.databaseManager.get(), this.createAccountRepository());
        }

        private NorraLinRepository createNorraLinRepository() {
            return new NorraLinRepository(this.apiClient.get(), this.databaseManager.get(), this.appSettings.get());
        }

        /**
         * Same arguments as index 9. Index 20 calls this method, so RootingManager gets its own
         * UserRepositoryImpl rather than going through the userRepository field.
         */
        private UserRepositoryImpl createUserRepository() {
            return new UserRepositoryImpl(this.apiClient.get(), this.databaseManager.get(), this.appSettings.get(), this.sessionPrefs.get(), this.fileCache.get(), this.remoteConfigStore.get());
        }

        private SupportRepositoryImpl createSupportRepository() {
            return new SupportRepositoryImpl(this.apiClient.get(), this.databaseManager.get(), this.sessionPrefs.get(), this.remoteConfigStore.get());
        }

        private UserSyncManager createUserSyncManager() {
            return new UserSyncManager(J8.c_2.a(this.applicationModule), this.apiClient.get(), this.databaseManager.get(), this.appSettings.get(), this.sessionPrefs.get(), this.remoteConfigStore.get(), this.createSyncManager(), this.createSupportRepository(), this.createTripRepository(), this.deviceInfo.get(), this.syncTracker.get());
        }

        @Override
        public void inject(BelsavelApplication belsavelApplication) {
            this.injectApplication(belsavelApplication);
        }

        @Override
        public G8.d_2 serviceComponentBuilder() {
            return new ServiceComponentBuilder(this.self);
        }

        @Override
        public void inject(OnBootServiceReceiver onBootServiceReceiver) {
            this.injectBootReceiver(onBootServiceReceiver);
        }

        @Override
        public void inject(SharingContentReceiver sharingContentReceiver) {
            this.injectSharingReceiver(sharingContentReceiver);
        }

        @Override
        public void inject(PairingModeLocationReceiver pairingModeLocationReceiver) {
            this.injectPairingReceiver(pairingModeLocationReceiver);
        }

        @Override
        public Set<Boolean> getViewModelKeys() {
            return I5.r_2.C();
        }

        @Override
        public G8.b_2 activityComponentBuilder2() {
            return new ActivityComponentBuilder2(this.self);
        }

        /**
         * self must be set before the initializers run, because every provider they create
         * captures it.
         */
        private AppComponent(J8.a_2 applicationModule) {
            this.self = this;
            this.applicationModule = applicationModule;
            this.initializeBindings(applicationModule);
            this.initializeLateBindings(applicationModule);
        }

        /**
         * Creates the application-scoped binding selected by {@code index}.
         */
        private static final class SwitchingProvider<T>
        implements M8.e_2<T> {
            private final AppComponent appComponent;
            private final int index;

            SwitchingProvider(AppComponent appComponent, int index) {
                this.appComponent = appComponent;
                this.index = index;
            }

            /**
             * Builds the binding for this index. The indices follow neither field order nor
             * dependency order, so a new binding needs an unused index and a matching case.
             */
            @Override
            public T get() {
                switch (this.index) {
                    case 0: {
                        return (T)SessionPrefsFactory.create(J8.b_2.a(this.appComponent.applicationModule));
                    }
                    case 1: {
                        // analyticsManager is passed as a provider, not as an instance. Index 5
                        // calls userRepository.get(), and index 9 calls apiClient.get(), so
                        // calling get() here while ApiClient is being built would loop back into
                        // building it.
                        return (T)ApiClientFactory.create(this.appComponent.createConnectionManager(), this.appComponent.analyticsManager, this.appComponent.imageManager.get(), this.appComponent.sessionPrefs.get(), this.appComponent.appSettings.get());
                    }
                    case 2: {
                        return (T)LocaleManagerFactory.create(J8.b_2.a(this.appComponent.applicationModule));
                    }
                    case 3: {
                        return (T)AppSettingsFactory.create(J8.b_2.a(this.appComponent.applicationModule));
                    }
                    case 4: {
                        return (T)DeviceInfoFactory.create(J8.b_2.a(this.appComponent.applicationModule));
                    }
                    case 5: {
                        // Builds its own RideRepository and SupportRepositoryImpl. It also gets a
                        // new UserRepositoryImpl, because the userRepository provider is
                        // unwrapped.
                        return (T)AnalyticsManagerFactory.create(J8.b_2.a(this.appComponent.applicationModule), this.appComponent.sessionPrefs.get(), this.appComponent.appSettings.get(), this.appComponent.createRideRepository(), this.appComponent.createSupportRepository(), (UserRepository)this.appComponent.userRepository.get());
                    }
                    case 6: {
                        return (T)DatabaseManagerFactory.create(this.appComponent.appDatabaseHelper.get());
                    }
                    case 7: {
                        return (T)AppDatabaseHelperFactory.create(J8.b_2.a(this.appComponent.applicationModule), this.appComponent.sessionPrefs.get());
                    }
                    case 8: {
                        return (T)RemoteConfigStoreFactory.create(J8.b_2.a(this.appComponent.applicationModule));
                    }
                    case 9: {
                        return (T)new UserRepositoryImpl(this.appComponent.apiClient.get(), this.appComponent.databaseManager.get(), this.appComponent.appSettings.get(), this.appComponent.sessionPrefs.get(), this.appComponent.fileCache.get(), this.appComponent.remoteConfigStore.get());
                    }
                    case 10: {
                        return (T)FileCacheFactory.create(J8.b_2.a(this.appComponent.applicationModule));
                    }
                    case 11: {
                        return (T)ImageManagerFactory.create(J8.b_2.a(this.appComponent.applicationModule), this.appComponent.uxCamManager.get());
                    }
                    case 12: {
                        // userRepository is passed as a provider. Index 9 needs apiClient, index 1
                        // needs imageManager, and index 11 needs this UxCamManager, so a get()
                        // here would close that loop.
                        return (T)UxCamManagerFactory.create(J8.b_2.a(this.appComponent.applicationModule), this.appComponent.appSettings.get(), this.appComponent.userRepository);
                    }
                    case 13: {
                        // One interactor produces five SupportRepositoryImpl instances. One is
                        // passed directly, and one each comes from the trip, route and match
                        // repositories and from the MatchRepositoryImpl inside the SessionCleaner.
                        return (T)new RebuildDatabaseInteractor(J8.c_2.a(this.appComponent.applicationModule), this.appComponent.apiClient.get(), this.appComponent.analyticsManager.get(), this.appComponent.appSettings.get(), this.appComponent.sessionPrefs.get(), this.appComponent.createSyncManager(), this.appComponent.createTripRepository(), this.appComponent.createRouteRepository(), this.appComponent.createNorraLinRepository(), this.appComponent.createAccountRepository(), this.appComponent.createRideService(), this.appComponent.createMatchRepository(), this.appComponent.createProfileRepository(), this.appComponent.createRideRepositoryImpl(), (UserRepository)this.appComponent.userRepository.get(), this.appComponent.createSupportRepository(), this.appComponent.createSessionCleaner(), this.appComponent.promoCodeInteractor, this.appComponent.deviceInfo.get());
                    }
                    case 14: {
                        return (T)new PromoCodeInteractor(this.appComponent.appSettings.get(), this.appComponent.createRideRepository(), this.appComponent.createSupportRepository(), (UserRepository)this.appComponent.userRepository.get());
                    }
                    case 15: {
                        return (T)PostOnboardingPreferencesFactory.create(J8.b_2.a(this.appComponent.applicationModule));
                    }
                    // Indices 16 to 18 return worker factories. Dependencies are resolved each
                    // time a worker is created, not when the factory is built. The ping and
                    // location workers each get a new SessionCleaner.
                    case 16: {
                        return (T)new V1.b_2(){

                            @Override
                            public BelsavelRegistrationWorker a(Context context, WorkerParameters parameters) {
                                return new BelsavelRegistrationWorker(context, parameters, appComponent.apiClient.get(), appComponent.sessionPrefs.get(), appComponent.appSettings.get());
                            }
                        };
                    }
                    case 17: {
                        return (T)new V1.b_2(){

                            @Override
                            public PingWorker a(Context context, WorkerParameters parameters) {
                                return new PingWorker(context, parameters, appComponent.sessionPrefs.get(), appComponent.apiClient.get(), appComponent.createSessionCleaner());
                            }
                        };
                    }
                    case 18: {
                        return (T)new V1.b_2(){

                            @Override
                            public RetrieveLocationWorker a(Context context, WorkerParameters parameters) {
                                return new RetrieveLocationWorker(context, parameters, appComponent.apiClient.get(), appComponent.createSessionCleaner());
                            }
                        };
                    }
                    case 19: {
                        return (T)SyncTrackerFactory.create(this.appComponent.analyticsManager.get());
                    }
                    case 20: {
                        return (T)RootingManagerFactory.create(this.appComponent.databaseManager.get(), this.appComponent.createUserRepository(), this.appComponent.sessionPrefs.get(), this.appComponent.appSettings.get(), this.appComponent.analyticsManager.get());
                    }
                    case 21: {
                        return (T)MatchSubmissionUseCaseFactory.create(this.appComponent.createContactRepository(), this.appComponent.createSubmissionRepository());
                    }
                    case 22: {
                        return (T)ContactLoaderFactory.create(J8.b_2.a(this.appComponent.applicationModule));
                    }
                    case 23: {
                        return (T)RecaptchaUtilsFactory.create(J8.b_2.a(this.appComponent.applicationModule), this.appComponent.appSettings.get(), this.appComponent.deviceInfo.get());
                    }
                    case 24: {
                        return (T)AppReviewHelperFactory.create(J8.b_2.a(this.appComponent.applicationModule), this.appComponent.appSettings.get());
                    }
                }
                // Reached only for an index with no case, which means a provider was created with
                // an index this switch does not handle.
                throw new AssertionError(this.index);
            }
        }
    }

    /**
     * Service-level component. It keeps only the app component, and every service dependency comes
     * from there.
     */
    private static final class ServiceComponentImpl
    extends ViewBase {
        private final AppComponent appImpl;
        private final ServiceComponentImpl selfRef;

        private FetchAddressIntentService injectAddressService(FetchAddressIntentService instance) {
            FetchAddressInjector.injectApiClient(instance, this.appImpl.apiClient.get());
            return instance;
        }

        /**
         * Everything except the SessionCleaner is read through an app-level field. The
         * SessionCleaner is built new for each injected service.
         */
        private BelsavelFcmListenerService injectFcmService(BelsavelFcmListenerService instance) {
            FcmServiceInjector.injectDatabaseManager(instance, this.appImpl.databaseManager.get());
            FcmServiceInjector.injectApiClient(instance, this.appImpl.apiClient.get());
            FcmServiceInjector.injectSessionPrefs(instance, this.appImpl.sessionPrefs.get());
            FcmServiceInjector.injectAppSettings(instance, this.appImpl.appSettings.get());
            FcmServiceInjector.injectPostOnboardingPreferences(instance, this.appImpl.postOnboardingPreferences.get());
            FcmServiceInjector.injectUserRepository(instance, (UserRepository)this.appImpl.userRepository.get());
            FcmServiceInjector.injectAnalytics(instance, this.appImpl.analyticsManager.get());
            FcmServiceInjector.injectImageManager(instance, this.appImpl.imageManager.get());
            FcmServiceInjector.injectSessionCleaner(instance, this.appImpl.createSessionCleaner());
            return instance;
        }

        @Override
        public void inject(FetchAddressIntentService fetchAddressIntentService) {
            this.injectAddressService(fetchAddressIntentService);
        }

        @Override
        public void inject(BelsavelFcmListenerService belsavelFcmListenerService) {
            this.injectFcmService(belsavelFcmListenerService);
        }

        private ServiceComponentImpl(AppComponent appImpl, Service service) {
            this.selfRef = this;
            this.appImpl = appImpl;
        }
    }

    /**
     * Activity-retained component built from the holder. Its single binding is exposed through
     * getActivityComponent().
     */
    private static final class ActivityComponentImpl
    extends SettingsScreenBase {
        private M8.e_2<C8.a_2> provider;
        private final ActivityComponentImpl activityComponent;
        private final AppComponent appComponent;

        private void initialize(I8.h_2 holder) {
            this.provider = M8.b_2.b(new SwitchingProvider<C8.a_2>(this.appComponent, this.activityComponent, 0));
        }

        @Override
        public C8.a_2 getActivityComponent() {
            // Every call goes through the provider created in initialize, so the provider must be
            // assigned before this is used. The constructor guarantees that.
            return this.provider.get();
        }

        @Override
        public G8.a_2 activityComponentBuilder() {
            return new ActivityComponentBuilder(this.appComponent, this.activityComponent);
        }

        /**
         * activityComponent must point at this before initialize runs, because the provider
         * captures it.
         */
        private ActivityComponentImpl(AppComponent appComponent, I8.h_2 holder) {
            this.activityComponent = this;
            this.appComponent = appComponent;
            this.initialize(holder);
        }

        /**
         * Provides the single binding of this scope, at index 0.
         */
        private static final class SwitchingProvider<T>
        implements M8.e_2<T> {
            private final AppComponent appComponent;
            private final ActivityComponentImpl owner;
            private final int index;

            SwitchingProvider(AppComponent appComponent, ActivityComponentImpl owner, int index) {
                this.appComponent = appComponent;
                this.owner = owner;
                this.index = index;
            }

            @Override
            public T get() {
                switch (this.index) {
                    case 0: {
                        return (T)I8.c_2.a();
                    }
                }
                throw new AssertionError(this.index);
            }
        }
    }

    /**
     * View-model component. It keeps the app and activity-retained components plus the
     * SavedStateHandle passed to its builder.
     */
    private static final class ViewModelComponent
    extends FragmentBase {
        private M8.e_2<partnerlist.PartnerListViewModel> partnerListViewModel;
        private M8.e_2<app.viewmodel.BankAccountViewModel> bankAccountViewModel;
        private M8.e_2<chat.ChatViewModel> chatViewModel;
        private M8.e_2<moneypot.MoneyPotViewModel> moneyPotViewModel;
        private M8.e_2<app.verify.viewmodel.VerificationViewModel> verificationViewModel;
        private M8.e_2<validatedriverlicense.ValidateDriverLicenseViewModel> validateDriverLicenseViewModel;
        private M8.e_2<app.addresses.HomeWorkViewModel> homeWorkViewModel;
        private M8.e_2<territory.TerritoryViewModel> territoryViewModel;
        private M8.e_2<partner.onboarding.PartnerOnboardingViewModel> partnerOnboardingViewModel;
        private M8.e_2<userpoi.UserPoiViewModel> userPoiViewModel;
        private M8.e_2<selectpartner.SelectPartnerViewModel> selectPartnerViewModel;
        private M8.e_2<signupaddress.SignUpAddressViewModel> signUpAddressViewModel;
        private M8.e_2<favoritematch.FavoriteMatchViewModel> favoriteMatchViewModel;
        private M8.e_2<regularride.RegularRideViewModel> regularRideViewModel;
        private M8.e_2<partner.filter.MatchFilterViewModel> matchFilterViewModel;
        private M8.e_2<signing.ui.UniversignViewModel> universignViewModel;
        private M8.e_2<sponsorship.ui.SponsorshipViewModel> sponsorshipViewModel;
        private M8.e_2<userprofile.UserProfileViewModel> userProfileViewModel;
        private M8.e_2<profile.ProfileViewModel> profileViewModel;
        private M8.e_2<app.account.AccountViewModel> accountViewModel;
        private M8.e_2<app.partner.PartnerCreateViewModel> partnerCreateViewModel;
        private M8.e_2<signup.SignUpViewModel> signUpViewModel;
        private M8.e_2<forgottenpassword.ForgottenPasswordViewModel> forgottenPasswordViewModel;
        private M8.e_2<selectspots.SelectSpotsViewModel> selectSpotsViewModel;
        private M8.e_2<ticket.TicketViewModel> ticketViewModel;
        private M8.e_2<customer.care.CustomerCareViewModel> customerCareViewModel;
        private M8.e_2<legaldocumentaccept.LegalDocumentAcceptViewModel> legalDocumentAcceptViewModel;
        private M8.e_2<pauseedit.PauseEditViewModel> pauseEditViewModel;
        private M8.e_2<profile.edit.ProfileEditViewModel> profileEditViewModel;
        private M8.e_2<match.MatchViewModel> matchViewModel;
        private M8.e_2<studyaddress.StudyAddressViewModel> studyAddressViewModel;
        private M8.e_2<app.daterange.DateRangeViewModel> dateRangeViewModel;
        private M8.e_2<trip.TripViewModel> tripViewModel;
        private M8.e_2<app.profile.viewmodel.UserPartnersViewModel> userPartnersViewModel;
        private M8.e_2<app.wallet.history.WalletViewModel> walletViewModel;
        private M8.e_2<contact.ContactViewModel> contactViewModel;
        private M8.e_2<AccountSettingsViewModel> accountSettingsViewModel;
        private M8.e_2<signupwelcometerritory.SignUpWelcomeTerritoryViewModel> signUpWelcomeTerritoryViewModel;
        private M8.e_2<login.LoginViewModel> loginViewModel;
        private M8.e_2<vehicle.viewmodel.VehicleViewModel> vehicleViewModel;
        private M8.e_2<app.holdings.HoldingsViewModel> holdingsViewModel;
        private M8.e_2<app.favorites.FavoritesViewModel> favoritesViewModel;
        private M8.e_2<CompanyViewModel> companyViewModel;
        private M8.e_2<app.goals.UserGoalsViewModel> userGoalsViewModel;
        private M8.e_2<app.promo.PromoCodeViewModel> promoCodeViewModel;
        private M8.e_2<favoriteusers.FavoriteUsersViewModel> favoriteUsersViewModel;
        private M8.e_2<signin.SignInViewModel> signInViewModel;
        private M8.e_2<regularrideedit.RegularRideEditViewModel> regularRideEditViewModel;
        private M8.e_2<app.ui.ride.RideEditViewModel> rideEditViewModel;
        private M8.e_2<app.norralin.landing.NorraLinLandingViewModel> norraLinLandingViewModel;
        private M8.e_2<user.viewmodel.UserMeViewModel> userMeViewModel;
        private M8.e_2<app.profile2.PublicUserViewModel> publicUserViewModel;
        private M8.e_2<HomeViewModel> homeViewModel;
        private M8.e_2<galratra.GalraTraViewModel> galraTraViewModel;
        private M8.e_2<app.user.partner.UserPartnerViewModel> userPartnerViewModel;
        private M8.e_2<selectholding.SelectHoldingViewModel> selectHoldingViewModel;
        private M8.e_2<notifications.NotificationsViewModel> notificationsViewModel;
        private M8.e_2<onboarding.OnboardingViewModel> onboardingViewModel;
        private final ViewModelComponent self = this;
        private final AppComponent appComponent;
        private final ActivityComponentImpl activityComponent;
        private final SavedStateHandle savedStateHandle;

        /**
         * A new AddressRepository on every call, sharing only the app-level ApiClient.
         */
        private AddressRepository createActivityLocationComponent() {
            return new AddressRepository(this.appComponent.apiClient.get());
        }
    }
}
