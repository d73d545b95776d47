package fr.belsavel.belsavel.app.ui;

import android.app.Activity;
import android.app.Service;
import android.view.View;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import com.google.common.collect.ImmutableMap;
import dagger.hilt.android.ViewModelLifecycle;
import fr.belsavel.belsavel.app.ui.ActivityComponentBuilder;
import fr.belsavel.belsavel.app.ui.ServiceComponentBuilder;
import fr.belsavel.belsavel.app.ui.ViewComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import domain.AccountUseCase;
import domain.CompanyMembershipUseCase;
import domain.CompanyUseCase;
import domain.DetailsUseCase;
import domain.ListingUseCase;
import domain.LookupUseCase;
import domain.ProfileUpdateUseCase;
import domain.RideUseCase;
import domain.SearchUseCase;
import domain.SessionSetupUseCase;
import domain.UserSettingsUseCase;
import java.util.Map;

/**
 * Holds the application component builder and the per-scope component and builder implementations
 * that share parent component references down the chain: application, activity retained, activity,
 * fragment, view, plus service and view model.
 */
public final class FragmentInjectors {

  /**
   * Builder for the application component; applicationContextModule must be set before build().
   */
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    /**
     * Rejects null with a NullPointerException at once, so a missing module is reported here and
     * not at first use.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Throws IllegalStateException naming ApplicationContextModule if the setter was never called;
     * calling the setter twice keeps only the last module.
     */
    public ApplicationComponent build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new ApplicationComponentImpl(applicationContextModule);
    }

    private Builder() {
    }
  }

  /**
   * Builds the per-service component; each instance is tied to one application component passed in
   * at construction.
   */
  private static final class ServiceComponentBuilderImpl implements ServiceComponentBuilder {
    private Service service;

    private final ApplicationComponentImpl applicationComponentImpl;

    @Override
    public AppServiceComponent build() {
      // The service is mandatory; build() without a prior service() call throws
      // IllegalStateException.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceComponentImpl(applicationComponentImpl, service);
    }

    @Override
    public ServiceComponentBuilderImpl service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    private ServiceComponentBuilderImpl(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }
  }

  /**
   * Builds a view component under a given fragment component, carrying along every ancestor
   * component so the view component can reach bindings at each level.
   */
  private static final class ViewComponentBuilderImpl implements ViewComponentBuilder {
    private View view;

    private final ApplicationComponentImpl applicationComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    private final FragmentComponentImpl fragmentComponentImpl;

    @Override
    public AppViewComponent build() {
      // Only the view is supplied by the caller; all four parents are fixed when this builder is
      // created, so build() fails only when view() was never called.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewComponentImpl(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl,
          fragmentComponentImpl, view);
    }

    @Override
    public ViewComponentBuilderImpl view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    private ViewComponentBuilderImpl(ApplicationComponentImpl applicationComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl, ActivityComponentImpl activityComponentImpl,
        FragmentComponentImpl fragmentComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
      this.fragmentComponentImpl = fragmentComponentImpl;
    }
  }

  /**
   * Builds an activity component under one activity retained component; the activity itself must
   * be supplied before build().
   */
  private static final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {
    private Activity activity;

    private final ApplicationComponentImpl applicationComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    @Override
    public ActivityComponentBuilderImpl activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public AppActivityComponent build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityComponentImpl(applicationComponentImpl, activityRetainedComponentImpl, activity);
    }

    private ActivityComponentBuilderImpl(ApplicationComponentImpl applicationComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }
  }

  /**
   * View model component for one SavedStateHandle. It keeps one provider per view model class and
   * hands them out through getHiltViewModelMap.
   */
  private static final class ViewModelComponentImpl extends AppViewModelComponent {
    private Provider<mb.c_2> mbCViewModelProvider;

    private Provider<Va.d_2> vaDViewModelProvider;

    private Provider<H9.e_2> h9EViewModelProvider;

    private Provider<qa.c_2> qaCViewModelProvider;

    private Provider<S9.c_2> s9CViewModelProvider;

    private Provider<W9.d_2> w9DViewModelProvider;

    private Provider<ba.e_2> baEViewModelProvider;

    private Provider<ha.b_2> haBViewModelProvider;

    private Provider<ia.e_2> iaEViewModelProvider;

    private Provider<ja.c_2> jaCViewModelProvider;

    private Provider<ka.d_2> kaDViewModelProvider;

    private Provider<la.d_2> laDViewModelProvider;

    private Provider<na.b_2> naBViewModelProvider;

    private Provider<oa.e_2> oaEViewModelProvider;

    private Provider<N9.d_2> n9DViewModelProvider;

    private Provider<O9.d_2> o9DViewModelProvider;

    private Provider<P9.a_2> p9AViewModelProvider;

    private Provider<qb.c_2> qbCViewModelProvider;

    private Provider<rb.d_2> rbDViewModelProvider;

    private Provider<sb.d_2> sbDViewModelProvider;

    private Provider<tb.c_2> tbCViewModelProvider;

    private Provider<wb.c_2> wbCViewModelProvider;

    private Provider<Bb.e_2> bbEViewModelProvider;

    private Provider<Ab.c_2> abCViewModelProvider;

    private Provider<Cb.c_2> cbCViewModelProvider;

    private Provider<sa.d_2> saDViewModelProvider;

    private Provider<ta.d_2> taDViewModelProvider;

    private Provider<Db.g_2> dbGViewModelProvider;

    private Provider<G9.d_2> g9DViewModelProvider;

    private Provider<va.f_2> vaFViewModelProvider;

    private Provider<A9.c_2> a9CViewModelProvider;

    private Provider<xa.p_2> xaPViewModelProvider;

    private Provider<B9.e_2> b9EViewModelProvider;

    private Provider<ya.d_2> yaDViewModelProvider;

    private Provider<C9.d_2> c9DViewModelProvider;

    private Provider<Aa.c_2> aaCViewModelProvider;

    private Provider<fr.belsavel.belsavel.app.ui.screens.account.accountsettings.a_2> accountSettingsViewModelProvider;

    private Provider<Ba.i_2> baIViewModelProvider;

    private Provider<D9.b_2> d9BViewModelProvider;

    private Provider<Q9.f_2> q9FViewModelProvider;

    private Provider<Fa.j_2> faJViewModelProvider;

    private Provider<da.c_2> daCViewModelProvider;

    private Provider<fr.belsavel.belsavel.app.ui.screens.account.partners.company.company.c_2> companyViewModelProvider;

    private Provider<K9.b_2> k9BViewModelProvider;

    private Provider<Ja.b_2> jaBViewModelProvider;

    private Provider<Ka.d_2> upperKaDViewModelProvider;

    private Provider<La.c_2> laCViewModelProvider;

    private Provider<Ha.f_2> haFViewModelProvider;

    private Provider<kb.c_2> kbCViewModelProvider;

    private Provider<lb.c_2> lbCViewModelProvider;

    private Provider<F9.d_2> f9DViewModelProvider;

    private Provider<Ma.c_2> maCViewModelProvider;

    private Provider<fr.belsavel.belsavel.app.ui.screens.home.f_2> homeViewModelProvider;

    private Provider<Ra.y_2> raYViewModelProvider;

    private Provider<aa.b_2> aaBViewModelProvider;

    private Provider<Ta.f_2> taFViewModelProvider;

    private Provider<Oa.d_2> oaDViewModelProvider;

    private Provider<Na.c_2> naCViewModelProvider;

    /**
     * Passed to every SwitchingProvider so that cases can call the private use case helpers and
     * read savedStateHandle of this same component.
     */
    private final ViewModelComponentImpl viewModelComponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    /**
     * The same handle is given to every view model this component builds that asks for one (ids
     * 16, 33, 39, 50, 53 and 55), so they share its saved state.
     */
    private final SavedStateHandle savedStateHandle;

    /**
     * Use case helpers here build a new instance on every call and cache nothing; two view models,
     * or two arguments of one view model, never share an instance made here.
     */
    private CompanyMembershipUseCase companyMembershipUseCase() {
      return new CompanyMembershipUseCase(applicationComponentImpl.apiServiceProvider.get(),
          applicationComponentImpl.userPreferencesProvider.get(), applicationComponentImpl.userSessionProvider.get());
    }

    private DetailsUseCase detailsUseCase() {
      return new DetailsUseCase(applicationComponentImpl.apiServiceProvider.get());
    }

    private ProfileUpdateUseCase profileUpdateUseCase() {
      return new ProfileUpdateUseCase(applicationComponentImpl.apiServiceProvider.get(),
          applicationComponentImpl.userStorageProvider.get());
    }

    /**
     * Takes the application context straight from the module rather than through a provider field,
     * so it never depends on the providers having been built.
     */
    private SessionSetupUseCase sessionSetupUseCase() {
      return new SessionSetupUseCase(
          ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponentImpl.applicationContextModule),
          applicationComponentImpl.userPreferencesProvider.get(), applicationComponentImpl.userSessionProvider.get(),
          applicationComponentImpl.appDatabaseProvider.get(), applicationComponentImpl.userStorageProvider.get(),
          applicationComponentImpl.appStateStorageProvider.get(), applicationComponentImpl.cacheStorageProvider.get(),
          applicationComponentImpl.analyticsTrackerProvider.get(), applicationComponentImpl.appScopeProvider.get());
    }

    /**
     * Provider ids are contiguous across the three initialize methods: 0–24 here, 25–49 in
     * initialize2 and 50–57 in initialize3. A new view model takes id 58, needs a matching case in
     * SwitchingProvider.get(), a field, a key in ViewModelKeys and a put in getHiltViewModelMap,
     * and the expected size there must grow to 59.
     */
    private void initialize(SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
      this.a9CViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 0);
      this.b9EViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 1);
      this.c9DViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 2);
      this.accountSettingsViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 3);
      this.d9BViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 4);
      this.faJViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 5);
      this.companyViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 6);
      this.k9BViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 7);
      this.jaBViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 8);
      this.upperKaDViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 9);
      this.laCViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 10);
      this.haFViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 11);
      this.kbCViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 12);
      this.lbCViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 13);
      this.f9DViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 14);
      this.maCViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 15);
      this.homeViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 16);
      this.raYViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 17);
      this.aaBViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 18);
      this.taFViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 19);
      this.oaDViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 20);
      this.naCViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 21);
      this.mbCViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 22);
      this.vaDViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 23);
      this.h9EViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 24);
    }

    /**
     * Second slice of provider setup; must run after initialize and before initialize3 only to
     * keep the id ranges in order, as the slices do not read each other's fields.
     */
    private void initialize2(SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
      this.qaCViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 25);
      this.s9CViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 26);
      this.w9DViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 27);
      this.baEViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 28);
      this.haBViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 29);
      this.iaEViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 30);
      this.jaCViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 31);
      this.kaDViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 32);
      this.laDViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 33);
      this.naBViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 34);
      this.oaEViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 35);
      this.n9DViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 36);
      this.o9DViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 37);
      this.p9AViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 38);
      this.qbCViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 39);
      this.rbDViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 40);
      this.sbDViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 41);
      this.tbCViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 42);
      this.wbCViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 43);
      this.bbEViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 44);
      this.abCViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 45);
      this.cbCViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 46);
      this.saDViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 47);
      this.taDViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 48);
      this.dbGViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 49);
    }

    /**
     * Last slice of provider setup, ids 50–57; the highest id set here bounds the range
     * SwitchingProvider.get() must handle.
     */
    private void initialize3(SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
      this.g9DViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 50);
      this.vaFViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 51);
      this.xaPViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 52);
      this.yaDViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 53);
      this.aaCViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 54);
      this.baIViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 55);
      this.q9FViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 56);
      this.daCViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 57);
    }

    /**
     * Same rule as the other helpers: a new LookupUseCase per call over the shared api service
     * provider.
     */
    private LookupUseCase lookupUseCase() {
      return new LookupUseCase(applicationComponentImpl.apiServiceProvider.get());
    }

    private ListingUseCase listingUseCase() {
      return new ListingUseCase(applicationComponentImpl.apiServiceProvider.get());
    }

    private CompanyUseCase companyUseCase() {
      return new CompanyUseCase(applicationComponentImpl.apiServiceProvider.get());
    }

    private AccountUseCase accountUseCase() {
      return new AccountUseCase(applicationComponentImpl.apiServiceProvider.get(),
          applicationComponentImpl.userPreferencesProvider.get(), applicationComponentImpl.userStorageProvider.get(),
          applicationComponentImpl.appStateStorageProvider.get());
    }

    /**
     * Cases 39, 42 and 49 each call this once, so every one of those view models receives its own
     * RideUseCase.
     */
    private RideUseCase rideUseCase() {
      return new RideUseCase(applicationComponentImpl.apiServiceProvider.get(),
          applicationComponentImpl.featureFlagStorageProvider.get(), applicationComponentImpl.appScopeProvider.get());
    }

    private UserSettingsUseCase userSettingsUseCase() {
      return new UserSettingsUseCase(applicationComponentImpl.userStorageProvider.get());
    }

    private SearchUseCase searchUseCase() {
      return new SearchUseCase(applicationComponentImpl.apiServiceProvider.get());
    }

    /**
     * Returns a fresh map on every call, but the values are the same provider fields, so the map
     * only routes requests; each provider get() still constructs a new view model.
     */
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // The expected size 58 equals the number of put calls and of providers set up by the three
      // initialize methods. ImmutableMap's builder rejects a repeated key when build() runs, so
      // two puts with the same key string make this method throw IllegalArgumentException rather
      // than silently keep one.
      return LazyClassKeyMap.of(ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(58)
          .put(ViewModelKeys.a9CKey, (Provider) a9CViewModelProvider)
          .put(ViewModelKeys.b9EKey, (Provider) b9EViewModelProvider)
          .put(ViewModelKeys.c9DKey, (Provider) c9DViewModelProvider)
          .put(ViewModelKeys.accountSettingsKey, (Provider) accountSettingsViewModelProvider)
          .put(ViewModelKeys.d9BKey, (Provider) d9BViewModelProvider)
          .put(ViewModelKeys.faJKey, (Provider) faJViewModelProvider)
          .put(ViewModelKeys.companyKey, (Provider) companyViewModelProvider)
          .put(ViewModelKeys.k9BKey, (Provider) k9BViewModelProvider)
          .put(ViewModelKeys.jaBKey, (Provider) jaBViewModelProvider)
          .put(ViewModelKeys.upperKaDKey, (Provider) upperKaDViewModelProvider)
          .put(ViewModelKeys.laCKey, (Provider) laCViewModelProvider)
          .put(ViewModelKeys.haFKey, (Provider) haFViewModelProvider)
          .put(ViewModelKeys.kbCKey, (Provider) kbCViewModelProvider)
          .put(ViewModelKeys.lbCKey, (Provider) lbCViewModelProvider)
          .put(ViewModelKeys.f9DKey, (Provider) f9DViewModelProvider)
          .put(ViewModelKeys.maCKey, (Provider) maCViewModelProvider)
          .put(ViewModelKeys.homeKey, (Provider) homeViewModelProvider)
          .put(ViewModelKeys.raYKey, (Provider) raYViewModelProvider)
          .put(ViewModelKeys.aaBKey, (Provider) aaBViewModelProvider)
          .put(ViewModelKeys.taFKey, (Provider) taFViewModelProvider)
          .put(ViewModelKeys.oaDKey, (Provider) oaDViewModelProvider)
          .put(ViewModelKeys.naCKey, (Provider) naCViewModelProvider)
          .put(ViewModelKeys.mbCKey, (Provider) mbCViewModelProvider)
          .put(ViewModelKeys.vaDKey, (Provider) vaDViewModelProvider)
          .put(ViewModelKeys.h9EKey, (Provider) h9EViewModelProvider)
          .put(ViewModelKeys.qaCKey, (Provider) qaCViewModelProvider)
          .put(ViewModelKeys.s9CKey, (Provider) s9CViewModelProvider)
          .put(ViewModelKeys.w9DKey, (Provider) w9DViewModelProvider)
          .put(ViewModelKeys.baEKey, (Provider) baEViewModelProvider)
          .put(ViewModelKeys.haBKey, (Provider) haBViewModelProvider)
          .put(ViewModelKeys.iaEKey, (Provider) iaEViewModelProvider)
          .put(ViewModelKeys.jaCKey, (Provider) jaCViewModelProvider)
          .put(ViewModelKeys.kaDKey, (Provider) kaDViewModelProvider)
          .put(ViewModelKeys.laDKey, (Provider) laDViewModelProvider)
          .put(ViewModelKeys.naBKey, (Provider) naBViewModelProvider)
          .put(ViewModelKeys.oaEKey, (Provider) oaEViewModelProvider)
          .put(ViewModelKeys.n9DKey, (Provider) n9DViewModelProvider)
          .put(ViewModelKeys.o9DKey, (Provider) o9DViewModelProvider)
          .put(ViewModelKeys.p9AKey, (Provider) p9AViewModelProvider)
          .put(ViewModelKeys.qbCKey, (Provider) qbCViewModelProvider)
          .put(ViewModelKeys.rbDKey, (Provider) rbDViewModelProvider)
          .put(ViewModelKeys.sbDKey, (Provider) sbDViewModelProvider)
          .put(ViewModelKeys.tbCKey, (Provider) tbCViewModelProvider)
          .put(ViewModelKeys.wbCKey, (Provider) wbCViewModelProvider)
          .put(ViewModelKeys.bbEKey, (Provider) bbEViewModelProvider)
          .put(ViewModelKeys.abCKey, (Provider) abCViewModelProvider)
          .put(ViewModelKeys.cbCKey, (Provider) cbCViewModelProvider)
          .put(ViewModelKeys.saDKey, (Provider) saDViewModelProvider)
          .put(ViewModelKeys.taDKey, (Provider) taDViewModelProvider)
          .put(ViewModelKeys.dbGKey, (Provider) dbGViewModelProvider)
          .put(ViewModelKeys.g9DKey, (Provider) g9DViewModelProvider)
          .put(ViewModelKeys.vaFKey, (Provider) vaFViewModelProvider)
          .put(ViewModelKeys.xaPKey, (Provider) xaPViewModelProvider)
          .put(ViewModelKeys.yaDKey, (Provider) yaDViewModelProvider)
          .put(ViewModelKeys.aaCKey, (Provider) aaCViewModelProvider)
          .put(ViewModelKeys.baIKey, (Provider) baIViewModelProvider)
          .put(ViewModelKeys.q9FKey, (Provider) q9FViewModelProvider)
          .put(ViewModelKeys.daCKey, (Provider) daCViewModelProvider)
          .build());
    }

    /**
     * Empty because no view model here is created through assisted injection; all are reached via
     * getHiltViewModelMap.
     */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return ImmutableMap.of();
    }

    /**
     * Called once per SavedStateHandle; the lifecycle argument is only forwarded to the initialize
     * methods, which do not use it.
     */
    private ViewModelComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.savedStateHandle = savedStateHandleParam;
      // The three parent references and the handle are assigned before the initialize calls
      // because each SwitchingProvider copies applicationComponentImpl and
      // activityRetainedComponentImpl when it is constructed; running initialize first would leave
      // every provider holding null parents, and the failure would only appear at the first get().
      initialize(savedStateHandleParam, viewModelLifecycleParam);
      initialize2(savedStateHandleParam, viewModelLifecycleParam);
      initialize3(savedStateHandleParam, viewModelLifecycleParam);
    }

    /**
     * One provider class stands in for all 58 view model bindings; the int id picks the
     * constructor call in get(). Nothing is cached, so every get() returns a new instance and
     * re-reads the application level providers.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final ApplicationComponentImpl applicationComponentImpl;

      private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      private final ViewModelComponentImpl viewModelComponentImpl;

      /**
       * Fixed at construction; valid values are 0–57.
       */
      private final int id;

      SwitchingProvider(ApplicationComponentImpl applicationComponentImpl,
          ActivityRetainedComponentImpl activityRetainedComponentImpl, ViewModelComponentImpl viewModelComponentImpl,
          int id) {
        this.applicationComponentImpl = applicationComponentImpl;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        this.viewModelComponentImpl = viewModelComponentImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Each id must match the one given to the field's provider in initialize, initialize2 or
        // initialize3; a mismatch does not fail to compile, it hands back an instance of the wrong
        // class and the unchecked cast to T only fails where the caller uses it.
        switch (id) {
          case 0:
            return (T) new A9.c_2(applicationComponentImpl.userSessionProvider.get());
          case 1:
            return (T) new B9.e_2(applicationComponentImpl.userSessionProvider.get());
          case 2:
            return (T) new C9.d_2(applicationComponentImpl.userSessionProvider.get());
          case 3:
            // Besides the session, this view model gets its use case from the application
            // component, not from a local helper, so its lifetime follows whatever that component
            // decides.
            return (T) new fr.belsavel.belsavel.app.ui.screens.account.accountsettings.a_2(
                applicationComponentImpl.userSessionProvider.get(), applicationComponentImpl.accountSettingsUseCase());
          case 4:
            return (T) new D9.b_2(applicationComponentImpl.userSessionProvider.get());
          case 5:
            return (T) new Fa.j_2(applicationComponentImpl.configurationUseCase(),
                applicationComponentImpl.userSessionProvider.get(), applicationComponentImpl.tripUseCase());
          case 6:
            // Takes both companyUseCase() and companyMembershipUseCase() from this component, each
            // newly built for this view model, plus a membership use case from the application
            // level.
            return (T) new fr.belsavel.belsavel.app.ui.screens.account.partners.company.company.c_2(
                applicationComponentImpl.userSessionProvider.get(), viewModelComponentImpl.companyUseCase(),
                viewModelComponentImpl.companyMembershipUseCase(), applicationComponentImpl.membershipUseCase());
          case 7:
            return (T) new K9.b_2(viewModelComponentImpl.companyUseCase());
          case 8:
            return (T) new Ja.b_2(applicationComponentImpl.userSessionProvider.get(), viewModelComponentImpl.listingUseCase());
          case 9:
            return (T) new Ka.d_2(applicationComponentImpl.userSessionProvider.get(), applicationComponentImpl.tripUseCase(),
                applicationComponentImpl.scheduleUseCase(), applicationComponentImpl.featureFlagStorageProvider.get());
          case 10:
            return (T) new La.c_2(applicationComponentImpl.tripUseCase(), applicationComponentImpl.scheduleUseCase(),
                applicationComponentImpl.featureFlagStorageProvider.get());
          case 11:
            return (T) new Ha.f_2(applicationComponentImpl.notificationUseCase());
          case 12:
            return (T) new kb.c_2(applicationComponentImpl.messagingUseCase());
          case 13:
            return (T) new lb.c_2(applicationComponentImpl.messagingUseCase());
          case 14:
            return (T) new F9.d_2(applicationComponentImpl.userSessionProvider.get());
          case 15:
            return (T) new Ma.c_2(applicationComponentImpl.tripUseCase(), applicationComponentImpl.scheduleUseCase(),
                applicationComponentImpl.featureFlagStorageProvider.get());
          case 16:
            // Reads savedStateHandle through the component at get() time, so the view model sees
            // the handle set in the constructor.
            return (T) new fr.belsavel.belsavel.app.ui.screens.home.f_2(viewModelComponentImpl.savedStateHandle,
                applicationComponentImpl.userPreferencesProvider.get(),
                applicationComponentImpl.appStateStorageProvider.get(), applicationComponentImpl.userSessionProvider.get());
          case 17:
            // The widest constructor in this switch: ten arguments drawn from both this component
            // and the application component; sessionSetupUseCase() here builds a full session
            // setup per view model.
            return (T) new Ra.y_2(viewModelComponentImpl.userSettingsUseCase(), applicationComponentImpl.messagingUseCase(),
                applicationComponentImpl.userSessionProvider.get(), applicationComponentImpl.ratingUseCase(),
                viewModelComponentImpl.sessionSetupUseCase(), applicationComponentImpl.scheduleUseCase(),
                applicationComponentImpl.accountSettingsUseCase(), applicationComponentImpl.locationService(),
                applicationComponentImpl.appStateStorageProvider.get(),
                applicationComponentImpl.featureFlagStorageProvider.get());
          case 18:
            return (T) new aa.b_2(applicationComponentImpl.userSessionProvider.get(), viewModelComponentImpl.accountUseCase());
          case 19:
            return (T) new Ta.f_2(applicationComponentImpl.notificationUseCase());
          case 20:
            return (T) new Oa.d_2(applicationComponentImpl.userSessionProvider.get(), applicationComponentImpl.messagingUseCase());
          case 21:
            return (T) new Na.c_2(applicationComponentImpl.messagingUseCase());
          case 22:
            return (T) new mb.c_2(applicationComponentImpl.paymentUseCase());
          case 23:
            return (T) new Va.d_2(applicationComponentImpl.userSessionProvider.get(),
                applicationComponentImpl.notificationUseCase(), applicationComponentImpl.accountSettingsUseCase());
          case 24:
            return (T) new H9.e_2(viewModelComponentImpl.accountUseCase(), applicationComponentImpl.userSessionProvider.get());
          case 25:
            return (T) new qa.c_2(applicationComponentImpl.tripUseCase());
          case 26:
            return (T) new S9.c_2(applicationComponentImpl.userSessionProvider.get());
          case 27:
            return (T) new W9.d_2(applicationComponentImpl.userSessionProvider.get());
          case 28:
            // accountUseCase() and profileUpdateUseCase() are two separate new objects; both reach
            // the same api service provider on the application component.
            return (T) new ba.e_2(applicationComponentImpl.userSessionProvider.get(), viewModelComponentImpl.accountUseCase(),
                viewModelComponentImpl.profileUpdateUseCase());
          case 29:
            return (T) new ha.b_2(applicationComponentImpl.vehicleUseCase());
          case 30:
            return (T) new ia.e_2(applicationComponentImpl.userSessionProvider.get());
          case 31:
            return (T) new ja.c_2(applicationComponentImpl.referralUseCase(), applicationComponentImpl.userSessionProvider.get(),
                applicationComponentImpl.tripUseCase());
          case 32:
            return (T) new ka.d_2(applicationComponentImpl.userSessionProvider.get());
          case 33:
            return (T) new la.d_2(viewModelComponentImpl.savedStateHandle, applicationComponentImpl.scheduleUseCase(),
                applicationComponentImpl.userSessionProvider.get(), applicationComponentImpl.featureFlagStorageProvider.get());
          case 34:
            return (T) new na.b_2(applicationComponentImpl.scheduleUseCase(), applicationComponentImpl.featureFlagStorageProvider.get());
          case 35:
            return (T) new oa.e_2(applicationComponentImpl.userSessionProvider.get(), applicationComponentImpl.scheduleUseCase());
          case 36:
            return (T) new N9.d_2(viewModelComponentImpl.companyUseCase());
          case 37:
            return (T) new O9.d_2(viewModelComponentImpl.companyUseCase());
          case 38:
            return (T) new P9.a_2(viewModelComponentImpl.companyUseCase());
          case 39:
            // Mixes the saved handle, four use cases and the session; companyUseCase() and
            // rideUseCase() are both built afresh for this view model.
            return (T) new qb.c_2(viewModelComponentImpl.savedStateHandle, applicationComponentImpl.userSessionProvider.get(),
                applicationComponentImpl.vehicleUseCase(), applicationComponentImpl.membershipUseCase(),
                viewModelComponentImpl.companyUseCase(), viewModelComponentImpl.rideUseCase());
          case 40:
            return (T) new rb.d_2(viewModelComponentImpl.companyMembershipUseCase(), applicationComponentImpl.membershipUseCase());
          case 41:
            return (T) new sb.d_2(applicationComponentImpl.userSessionProvider.get(),
                applicationComponentImpl.accountSettingsUseCase(), applicationComponentImpl.ratingUseCase());
          case 42:
            return (T) new tb.c_2(applicationComponentImpl.vehicleUseCase(), applicationComponentImpl.scheduleUseCase(),
                viewModelComponentImpl.rideUseCase());
          case 43:
            return (T) new wb.c_2(applicationComponentImpl.walletUseCase());
          case 44:
            return (T) new Bb.e_2(applicationComponentImpl.userSessionProvider.get(),
                applicationComponentImpl.analyticsTrackerProvider.get());
          case 45:
            return (T) new Ab.c_2(applicationComponentImpl.messagingUseCase());
          case 46:
            return (T) new Cb.c_2(applicationComponentImpl.userSessionProvider.get());
          case 47:
            return (T) new sa.d_2(viewModelComponentImpl.searchUseCase());
          // The search use case comes from this component and the history use case from the
          // application component; they are not tied to each other.
          case 48:
            return (T) new ta.d_2(viewModelComponentImpl.searchUseCase(), applicationComponentImpl.searchHistoryUseCase(),
                applicationComponentImpl.userSessionProvider.get(), applicationComponentImpl.tripUseCase());
          case 49:
            return (T) new Db.g_2(applicationComponentImpl.paymentUseCase(), viewModelComponentImpl.rideUseCase());
          case 50:
            return (T) new G9.d_2(viewModelComponentImpl.savedStateHandle, applicationComponentImpl.userSessionProvider.get(),
                viewModelComponentImpl.eligibilityUseCase());
          case 51:
            return (T) new va.f_2(applicationComponentImpl.membershipUseCase(), applicationComponentImpl.userSessionProvider.get());
          case 52:
            return (T) new xa.p_2(applicationComponentImpl.userSessionProvider.get(), applicationComponentImpl.messagingUseCase());
          case 53:
            return (T) new ya.d_2(viewModelComponentImpl.savedStateHandle, applicationComponentImpl.userSessionProvider.get(),
                viewModelComponentImpl.lookupUseCase());
          case 54:
            return (T) new Aa.c_2(applicationComponentImpl.userSessionProvider.get());
          case 55:
            return (T) new Ba.i_2(viewModelComponentImpl.savedStateHandle, applicationComponentImpl.userSessionProvider.get(),
                viewModelComponentImpl.detailsUseCase());
          case 56:
            return (T) new Q9.f_2(applicationComponentImpl.userSessionProvider.get(), viewModelComponentImpl.companyMembershipUseCase());
          case 57:
            return (T) new da.c_2(viewModelComponentImpl.profileUpdateUseCase());
          default:
            // Reached only when an id outside 0–57 was given to a SwitchingProvider, which the
            // initialize methods never do.
            throw new AssertionError(id);
        }
      }
    }

    // Class-name keys of the view models above, resolved lazily by LazyClassKeyMap
    private static final class ViewModelKeys {
      /**
       * Each field's value is the key string put in getHiltViewModelMap for the matching provider;
       * the pairing happens only at the put call, so renaming a field here must be mirrored there,
       * and two fields with the same value make the map build fail.
       */
      static String q9FKey = "Q9.f";
      static String d9BKey = "D9.b";
      static String laCKey = "La.c";
      static String raYKey = "Ra.y";
      static String aaCKey = "Aa.c";
      static String faJKey = "Fa.j";
      static String bbEKey = "Bb.e";
      static String saDKey = "sa.d";
      static String homeKey = "fr.belsavel.belsavel.app.ui.screens.home.f";
      static String haBKey = "ha.b";
      static String f9DKey = "F9.d";
      static String k9BKey = "K9.b";
      static String lbCKey = "lb.c";
      static String h9EKey = "H9.e";
      static String rbDKey = "rb.d";
      static String xaPKey = "xa.p";
      static String maCKey = "Ma.c";
      static String qbCKey = "qb.c";
      static String daCKey = "da.c";
      static String o9DKey = "O9.d";
      static String oaEKey = "oa.e";
      static String vaDKey = "Va.d";
      static String baEKey = "ba.e";
      static String laDKey = "la.d";
      static String jaCKey = "ja.c";
      static String dbGKey = "Db.g";
      static String abCKey = "Ab.c";
      static String accountSettingsKey = "fr.belsavel.belsavel.app.ui.screens.account.accountsettings.a";
      static String naBKey = "na.b";
      static String mbCKey = "mb.c";
      static String sbDKey = "sb.d";
      static String wbCKey = "wb.c";
      static String c9DKey = "C9.d";
      static String yaDKey = "ya.d";
      static String kbCKey = "kb.c";
      static String haFKey = "Ha.f";
      static String a9CKey = "A9.c";
      static String tbCKey = "tb.c";
      static String qaCKey = "qa.c";
      static String iaEKey = "ia.e";
      static String taFKey = "Ta.f";
      static String naCKey = "Na.c";
      static String upperKaDKey = "Ka.d";
      static String companyKey = "fr.belsavel.belsavel.app.ui.screens.account.partners.company.company.c";
      static String oaDKey = "Oa.d";
      static String w9DKey = "W9.d";
      static String vaFKey = "va.f";
      static String aaBKey = "aa.b";
      static String n9DKey = "N9.d";
      static String taDKey = "ta.d";
      static String g9DKey = "G9.d";
      static String baIKey = "Ba.i";
      static String kaDKey = "ka.d";
      static String jaBKey = "Ja.b";
      static String b9EKey = "B9.e";
      static String p9AKey = "P9.a";
      static String cbCKey = "Cb.c";
      static String s9CKey = "S9.c";
    }
  }
}
