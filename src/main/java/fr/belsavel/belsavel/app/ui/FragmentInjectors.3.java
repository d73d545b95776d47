package fr.belsavel.belsavel.app.ui;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import appcontext.ApplicationContextModule;
import builders.ActivityBuilder;
import builders.FragmentBuilder;
import builders.RetainedBuilder;
import builders.ServiceBuilder;
import builders.ViewBuilder;
import builders.ViewModelBuilder;
import builders.ViewWithFragmentBuilder;
import collect.ReadOnlyMap;
import componentmanager.RetainedLifecycleFactory;
import componentmanager.SavedStateHandleHolder;
import factories.Builder2;
import factories.ViewModelFactories;
import fr.belsavel.belsavel.app.ui.screens.account.account.AccountContainerViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.challenge.ChallengeDetailsActivity;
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
import fr.belsavel.belsavel.app.ui.screens.cab.request.CabRequestViewModel;
import fr.belsavel.belsavel.app.ui.screens.chat.chat.ChatViewModel;
import fr.belsavel.belsavel.app.ui.screens.favoriteusers.favoriteusermatches.FavoriteUserMatchesViewModel;
import fr.belsavel.belsavel.app.ui.screens.home.FeatureFlags;
import fr.belsavel.belsavel.app.ui.screens.home.HomeActivity;
import fr.belsavel.belsavel.app.ui.screens.home.HomeActivityFieldSetter;
import fr.belsavel.belsavel.app.ui.screens.hub.invitecarpool.askaddress.InviteAskAddressViewModel;
import fr.belsavel.belsavel.app.ui.screens.hub.preparerideedit.PrepareRideEditViewModel;
import fr.belsavel.belsavel.app.ui.screens.hub.rideedit.RideEditViewModel;
import fr.belsavel.belsavel.app.ui.screens.match.MatchDetailsActivity;
import fr.belsavel.belsavel.app.ui.screens.match.MatchDetailsFieldInjector;
import fr.belsavel.belsavel.app.ui.screens.match.blacklist.BlacklistViewModel;
import fr.belsavel.belsavel.app.ui.screens.match.copilot.CopilotViewModel;
import fr.belsavel.belsavel.app.ui.screens.match.detail.MatchViewModel;
import fr.belsavel.belsavel.app.ui.screens.match.itinerary.ItineraryViewModel;
import fr.belsavel.belsavel.app.ui.screens.match.matchaddressedit.MatchAddressEditViewModel;
import fr.belsavel.belsavel.app.ui.screens.match.rate.CarpoolerRateViewModel;
import fr.belsavel.belsavel.app.ui.screens.match.receipt.ReceiptViewModel;
import fr.belsavel.belsavel.app.ui.screens.match.slotmachine.delivery.SlotMachineDeliveryViewModel;
import fr.belsavel.belsavel.app.ui.screens.match.slotmachine.result.SlotMachineResultViewModel;
import fr.belsavel.belsavel.app.ui.screens.match.slotmachine.slotmachine.SlotMachineViewModel;
import fr.belsavel.belsavel.app.ui.screens.match.ticketchecker.TicketCheckerViewModel;
import fr.belsavel.belsavel.app.ui.screens.onboarding.login.resetpassword.ResetPasswordViewModel;
import fr.belsavel.belsavel.app.ui.screens.onboarding.securitywall.SecurityWallViewModel;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.interest.InterestViewModel;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.legaldocumentaccept.LegalDocumentAcceptViewModel;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.phone.SignupPhoneViewModel;
import fr.belsavel.belsavel.app.ui.screens.others.socialsharing.SocialSharingViewModel;
import fr.belsavel.belsavel.app.ui.screens.publicprofile.publicprofile.PublicProfileViewModel;
import fr.belsavel.belsavel.app.ui.screens.publicprofile.ratingslist.RatingsListViewModel;
import fr.belsavel.belsavel.app.ui.views.BViewMembersInjector;
import fr.belsavel.belsavel.app.ui.views.CViewMembersInjector;
import fr.belsavel.belsavel.app.ui.views.DriverFundingView;
import fr.belsavel.belsavel.app.ui.views.MatchFiltersHubView;
import fr.belsavel.belsavel.app.ui.views.MatchFiltersHubViewMembersInjector;
import fr.belsavel.belsavel.app.ui.views.MobilityServiceView;
import fr.belsavel.belsavel.app.ui.views.TimelineView;
import fr.belsavel.belsavel.app.ui.views.TimelineViewMembersInjector;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormPicture;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormPictureMembersInjector;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormProfilePicture;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormProfilePictureMembersInjector;
import fr.belsavel.belsavel.app.ui.views.tips.TipsView;
import fr.belsavel.belsavel.app.ui.views.tips.TipsViewMembersInjector;
import inject.ClassKeyMaps;
import inject.Memoizer;
import inject.Objects;
import inject.Provider;
import java.util.Map;
import lifecycles.RetainedLifecycle;
import lifecycles.ViewModelLifecycle;
import rewards.RewardsLadderItemView;
import rewards.RewardsLadderItemViewMembersInjector;
import toast.ToastView;
import toast.ToastViewMembersInjector;

public final class FragmentInjectors {

  private static final class ActivityComponentImpl extends SettingsScreenBase {
    private final AppComponent appComponent;

    private final ActivityComponentImpl activityComponentImpl = this;

    private Provider<RetainedLifecycle> retainedLifecycleProvider;

    private ActivityComponentImpl(AppComponent appComponent, SavedStateHandleHolder savedStateHandleHolder) {
      this.appComponent = appComponent;
      initialize(savedStateHandleHolder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolder) {
      this.retainedLifecycleProvider = Memoizer.memoize(new SwitchingProvider<>(appComponent, activityComponentImpl, 0));
    }

    @Override
    public RetainedLifecycle getActivityComponent() {
      return retainedLifecycleProvider.get();
    }

    @Override
    public ActivityBuilder viewModelComponentBuilder() {
      return new ViewModelComponentBuilder2(appComponent, activityComponentImpl);
    }

    private static final class SwitchingProvider<T> implements Provider<T> {
      private final AppComponent appComponent;

      private final ActivityComponentImpl activityComponentImpl;

      private final int id;

      SwitchingProvider(AppComponent appComponent, ActivityComponentImpl activityComponentImpl, int id) {
        this.appComponent = appComponent;
        this.activityComponentImpl = activityComponentImpl;
        this.id = id;
      }

      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        switch (id) {
          case 0:  {
          return (T) RetainedLifecycleFactory.create();
          }
          default:  {
          throw new AssertionError(id);
          }
        }
      }
    }
  }

  private static final class ViewComponentImpl extends ViewGroupBase {
    private final AppComponent appComponent;

    private final ActivityComponentImpl activityComponentImpl;

    private final AppComponentImpl appComponentImpl;

    private final ViewComponentImpl viewComponentImpl = this;

    private ViewComponentImpl(AppComponent appComponent, ActivityComponentImpl activityComponentImpl,
        AppComponentImpl appComponentImpl, View viewParam) {
      this.appComponent = appComponent;
      this.activityComponentImpl = activityComponentImpl;
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void injectView(ToastView arg0) {
      injectToastView(arg0);
    }

    @Override
    public void injectView(DriverFundingView arg0) {
      injectDriverFundingView(arg0);
    }

    @Override
    public void injectView(MatchFiltersHubView arg0) {
      injectMatchFiltersHubView(arg0);
    }

    @Override
    public void injectView(RewardsLadderItemView arg0) {
      injectRewardsLadderItemView(arg0);
    }

    @Override
    public void injectView(MobilityServiceView arg0) {
      injectMobilityServiceView(arg0);
    }

    @Override
    public void injectView(BelsavelFormPicture arg0) {
      injectBelsavelFormPicture(arg0);
    }

    @Override
    public void injectView(BelsavelFormProfilePicture arg0) {
      injectBelsavelFormProfilePicture(arg0);
    }

    @Override
    public void injectView(TimelineView arg0) {
      injectTimelineView(arg0);
    }

    @Override
    public void injectView(TipsView arg0) {
      injectTipsView(arg0);
    }

    private DriverFundingView injectDriverFundingView(DriverFundingView instance) {
      CViewMembersInjector.injectImageManager(instance, appComponent.imageManager.get());
      return instance;
    }

    private MatchFiltersHubView injectMatchFiltersHubView(MatchFiltersHubView instance) {
      MatchFiltersHubViewMembersInjector.injectAnalyticsManager(instance, appComponent.analyticsManager.get());
      return instance;
    }

    private MobilityServiceView injectMobilityServiceView(MobilityServiceView instance) {
      BViewMembersInjector.injectImageManager(instance, appComponent.imageManager.get());
      return instance;
    }

    private RewardsLadderItemView injectRewardsLadderItemView(
        RewardsLadderItemView instance) {
      RewardsLadderItemViewMembersInjector.injectImageManager(instance, appComponent.imageManager.get());
      return instance;
    }

    private ToastView injectToastView(ToastView instance) {
      ToastViewMembersInjector.injectUxCamManager(instance, appComponent.uxCamManager.get());
      return instance;
    }

    private BelsavelFormPicture injectBelsavelFormPicture(BelsavelFormPicture instance) {
      BelsavelFormPictureMembersInjector.injectUxCamManager(instance, appComponent.uxCamManager.get());
      BelsavelFormPictureMembersInjector.injectImageManager(instance, appComponent.imageManager.get());
      return instance;
    }

    private BelsavelFormProfilePicture injectBelsavelFormProfilePicture(
        BelsavelFormProfilePicture instance) {
      BelsavelFormProfilePictureMembersInjector.injectImageManager(instance, appComponent.imageManager.get());
      BelsavelFormProfilePictureMembersInjector.injectAnalyticsManager(instance, appComponent.analyticsManager.get());
      return instance;
    }

    private TimelineView injectTimelineView(TimelineView instance) {
      TimelineViewMembersInjector.injectPostOnboardingPreferences(instance, appComponent.postOnboardingPreferences.get());
      TimelineViewMembersInjector.injectAnalyticsManager(instance, appComponent.analyticsManager.get());
      return instance;
    }

    private TipsView injectTipsView(TipsView instance) {
      TipsViewMembersInjector.injectAnalyticsManager(instance, appComponent.analyticsManager.get());
      TipsViewMembersInjector.injectImageManager(instance, appComponent.imageManager.get());
      return instance;
    }
  }

  private static final class ViewComponentImpl2 extends WidgetBase {
    private final AppComponent appComponent;

    private final ActivityComponentImpl activityComponentImpl;

    private final AppComponentImpl appComponentImpl;

    private final FragmentComponentImpl fragmentComponentImpl;

    private final ViewComponentImpl2 viewComponentImpl2 = this;

    private ViewComponentImpl2(AppComponent appComponent, ActivityComponentImpl activityComponentImpl,
        AppComponentImpl appComponentImpl, FragmentComponentImpl fragmentComponentImpl, View viewParam) {
      this.appComponent = appComponent;
      this.activityComponentImpl = activityComponentImpl;
      this.appComponentImpl = appComponentImpl;
      this.fragmentComponentImpl = fragmentComponentImpl;
    }
  }

  private static final class FragmentComponentImpl extends FullScreenBase {
    private Provider<CabRequestViewModel.ViewModelFactory> cabRequestFactoryProvider;

    private Provider<ChatViewModel.AssistedFactory> chatFactoryProvider;

    private Provider<FavoriteUserMatchesViewModel.FavoriteUserMatchesViewModelFactory> favoriteUserMatchesFactoryProvider;

    private Provider<InviteAskAddressViewModel.AssistedFactory> inviteAskAddressFactoryProvider;

    private Provider<PrepareRideEditViewModel.AssistedFactory> prepareRideEditFactoryProvider;

    private Provider<RideEditViewModel.AssistedFactory> rideEditFactoryProvider;

    private Provider<BlacklistViewModel.BlacklistViewModelFactory> blacklistFactoryProvider;

    private Provider<CopilotViewModel.AssistedFactory> copilotFactoryProvider;

    private Provider<MatchViewModel.MatchViewModelAssistedFactory> matchFactoryProvider;

    private Provider<ItineraryViewModel.ItineraryViewModelFactory> itineraryFactoryProvider;

    private Provider<MatchAddressEditViewModel.AssistedFactory> matchAddressEditFactoryProvider;

    private Provider<CarpoolerRateViewModel.AssistedFactory> carpoolerRateFactoryProvider;

    private Provider<ReceiptViewModel.AssistedFactory> receiptFactoryProvider;

    private Provider<SlotMachineDeliveryViewModel.AssistedFactory> slotMachineDeliveryFactoryProvider;

    private Provider<SlotMachineResultViewModel.AssistedFactory> slotMachineResultFactoryProvider;

    private Provider<SlotMachineViewModel.AssistedFactory> slotMachineFactoryProvider;

    private Provider<TicketCheckerViewModel.TicketCheckerAssistedFactory> ticketCheckerFactoryProvider;

    private Provider<ResetPasswordViewModel.AssistedFactory> resetPasswordFactoryProvider;

    private Provider<SecurityWallViewModel.AssistedFactory> securityWallFactoryProvider;

    private Provider<InterestViewModel.AssistedFactory> interestFactoryProvider;

    private Provider<LegalDocumentAcceptViewModel.AssistedFactory> legalDocumentAcceptFactoryProvider;

    private Provider<SignupPhoneViewModel.AssistedFactory> signupPhoneFactoryProvider;

    private Provider<SocialSharingViewModel.SocialSharingAssistedFactory> socialSharingFactoryProvider;

    private Provider<PublicProfileViewModel.AssistedFactory> publicProfileFactoryProvider;

    private Provider<RatingsListViewModel.Factory> ratingsListFactoryProvider;

    private Provider<AccountContainerViewModel.AssistedFactory> accountContainerFactoryProvider;

    private Provider<ChallengeDetailsViewModel.ChallengeDetailsViewModelAssistedFactory> challengeDetailsFactoryProvider;

    private Provider<AddCompanyViewModel.AssistedFactory> addCompanyFactoryProvider;

    private Provider<ContactCompanyManagerViewModel.AssistedFactory> contactCompanyManagerFactoryProvider;

    private Provider<MobilityPackageViewModel.AssistedFactory> mobilityPackageFactoryProvider;

    private Provider<TerritoryMapSpec.TerritoryMapFactory> territoryMapFactoryProvider;

    private Provider<TerritoryViewModel.TerritoryViewModelAssistedFactory> territoryFactoryProvider;

    private Provider<TransitLinesViewModel.AssistedFactory> transitLinesFactoryProvider;

    private Provider<UsersListViewModel.AssistedFactory> usersListFactoryProvider;

    private Provider<BankingSecurityWaitingApprovalViewModel.AssistedFactory> bankingSecurityWaitingApprovalFactoryProvider;

    private Provider<CreditCardViewModel.AssistedFactory> creditCardFactoryProvider;

    private Provider<WalletAddMoneyViewModel.WalletAddMoneyViewModelFactory> walletAddMoneyFactoryProvider;
  }

  private static final class AppComponentImpl extends ComposedScreenBase {
    private final AppComponent appComponent;

    private final ActivityComponentImpl activityComponentImpl;

    private final AppComponentImpl appComponentImpl = this;

    private AppComponentImpl(AppComponent appComponent, ActivityComponentImpl activityComponentImpl,
        Activity activityParam) {
      this.appComponent = appComponent;
      this.activityComponentImpl = activityComponentImpl;
    }

    @Override
    public void injectActivity(HomeActivity arg0) {
      injectHomeActivity(arg0);
    }

    @Override
    public void injectActivity(ChallengeDetailsActivity arg0) {
      injectChallengeDetailsActivity(arg0);
    }

    @Override
    public void injectActivity(BaseActivity arg0) {
      injectBaseActivity(arg0);
    }

    @Override
    public ViewModelFactories.InternalFactoryFactory getInternalFactoryFactory() {
      return Builder2.create(getViewModelKeys(), new ViewModelComponentBuilder(appComponent, activityComponentImpl));
    }

    @Override
    public void injectActivity(MatchDetailsActivity arg0) {
      injectMatchDetailsActivity(arg0);
    }

    public Map<Class<?>, Boolean> getViewModelKeys() {
      return ClassKeyMaps.of(ReadOnlyMap.builderWithExpectedSize(58).put(ViewModelKeys.screenClassName42, screenkey42.KeyModule.provide())
          .put(ViewModelKeys.screenClassName40, screenkey40.KeyModule.provide()).put(ViewModelKeys.screenClassName26, screenkey26.KeyModule.provide())
          .put(ViewModelKeys.screenClassName45, screenkey45.KeyModule.provide()).put(ViewModelKeys.screenClassName46, screenkey46.KeyModule.provide())
          .put(ViewModelKeys.screenClassName2, screenkey2.KeyModule.provide()).put(ViewModelKeys.screenClassName9, screenkey9.KeyModule.provide())
          .put(ViewModelKeys.screenClassName1, screenkey1.KeyModule.provide()).put(ViewModelKeys.screenClassName20, screenkey20.KeyModule.provide())
          .put(ViewModelKeys.screenClassName27, screenkey27.KeyModule.provide()).put(ViewModelKeys.screenClassName31, screenkey31.KeyModule.provide())
          .put(ViewModelKeys.screenClassName47, screenkey47.KeyModule.provide()).put(ViewModelKeys.screenClassName7, screenkey7.KeyModule.provide())
          .put(ViewModelKeys.screenClassName39, screenkey39.KeyModule.provide()).put(ViewModelKeys.screenClassName44, screenkey44.KeyModule.provide())
          .put(ViewModelKeys.screenClassName24, screenkey24.KeyModule.provide()).put(ViewModelKeys.screenClassName38, FeatureFlags.provide())
          .put(ViewModelKeys.screenClassName48, screenkey48.KeyModule.provide()).put(ViewModelKeys.screenClassName17, screenkey17.KeyModule.provide())
          .put(ViewModelKeys.screenClassName36, screenkey36.KeyModule.provide()).put(ViewModelKeys.screenClassName10, screenkey10.KeyModule.provide())
          .put(ViewModelKeys.screenClassName30, screenkey30.KeyModule.provide()).put(ViewModelKeys.screenClassName58, screenkey58.KeyModule.provide())
          .put(ViewModelKeys.screenClassName28, screenkey28.KeyModule.provide()).put(ViewModelKeys.screenClassName21, screenkey21.KeyModule.provide())
          .put(ViewModelKeys.screenClassName32, screenkey32.KeyModule.provide()).put(ViewModelKeys.screenClassName54, screenkey54.KeyModule.provide())
          .put(ViewModelKeys.screenClassName55, screenkey55.KeyModule.provide()).put(ViewModelKeys.screenClassName49, screenkey49.KeyModule.provide())
          .put(ViewModelKeys.screenClassName35, screenkey35.KeyModule.provide()).put(ViewModelKeys.screenClassName34, screenkey34.KeyModule.provide())
          .put(ViewModelKeys.screenClassName3, screenkey3.KeyModule.provide()).put(ViewModelKeys.screenClassName15, screenkey15.KeyModule.provide())
          .put(ViewModelKeys.screenClassName18, screenkey18.KeyModule.provide()).put(ViewModelKeys.screenClassName6, screenkey6.KeyModule.provide())
          .put(ViewModelKeys.screenClassName37, screenkey37.KeyModule.provide()).put(ViewModelKeys.screenClassName8, screenkey8.KeyModule.provide())
          .put(ViewModelKeys.screenClassName52, screenkey52.KeyModule.provide()).put(ViewModelKeys.screenClassName5, screenkey5.KeyModule.provide())
          .put(ViewModelKeys.screenClassName12, screenkey12.KeyModule.provide()).put(ViewModelKeys.screenClassName16, screenkey16.KeyModule.provide())
          .put(ViewModelKeys.screenClassName19, screenkey19.KeyModule.provide()).put(ViewModelKeys.screenClassName53, screenkey53.KeyModule.provide())
          .put(ViewModelKeys.screenClassName4, screenkey4.KeyModule.provide()).put(ViewModelKeys.screenClassName43, screenkey43.KeyModule.provide())
          .put(ViewModelKeys.screenClassName29, screenkey29.KeyModule.provide()).put(ViewModelKeys.screenClassName14, screenkey14.KeyModule.provide())
          .put(ViewModelKeys.screenClassName50, screenkey50.KeyModule.provide()).put(ViewModelKeys.screenClassName11, screenkey11.KeyModule.provide())
          .put(ViewModelKeys.screenClassName22, screenkey22.KeyModule.provide()).put(ViewModelKeys.screenClassName25, screenkey25.KeyModule.provide())
          .put(ViewModelKeys.screenClassName33, screenkey33.KeyModule.provide()).put(ViewModelKeys.screenClassName56, screenkey56.KeyModule.provide())
          .put(ViewModelKeys.screenClassName23, screenkey23.KeyModule.provide()).put(ViewModelKeys.screenClassName41, screenkey41.KeyModule.provide())
          .put(ViewModelKeys.screenClassName51, screenkey51.KeyModule.provide()).put(ViewModelKeys.screenClassName13, screenkey13.KeyModule.provide())
          .put(ViewModelKeys.screenClassName57, screenkey57.KeyModule.provide()).build()
      );
    }

    @Override
    public ViewBuilder viewComponentBuilder() {
      return new ViewComponentBuilder(appComponent, activityComponentImpl, appComponentImpl);
    }

    @Override
    public FragmentBuilder fragmentComponentBuilder() {
      return new FragmentComponentBuilder(appComponent, activityComponentImpl, appComponentImpl);
    }

    private BaseActivity injectBaseActivity(BaseActivity baseActivity) {
      ScreenFieldInjector.injectViewModel(baseActivity, appComponent.screenViewModel());
      ScreenFieldInjector.injectNavigator(baseActivity, appComponent.navigator.get());
      ScreenFieldInjector.injectScope(baseActivity, appComponent.analyticsManager.get());
      ScreenFieldInjector.injectStore(baseActivity, appComponent.uxCamManager.get());
      ScreenFieldInjector.injectDispatcher(baseActivity, appComponent.imageManager.get());
      ScreenFieldInjector.injectRouter(baseActivity, appComponent.databaseManager.get());
      ScreenFieldInjector.injectCoordinator(baseActivity, appComponent.appSettings.get());
      return baseActivity;
    }

    private ChallengeDetailsActivity injectChallengeDetailsActivity(
        ChallengeDetailsActivity challengeDetailsActivity) {
      ScreenFieldInjector.injectViewModel(challengeDetailsActivity, appComponent.screenViewModel());
      ScreenFieldInjector.injectNavigator(challengeDetailsActivity, appComponent.navigator.get());
      ScreenFieldInjector.injectScope(challengeDetailsActivity, appComponent.analyticsManager.get());
      ScreenFieldInjector.injectStore(challengeDetailsActivity, appComponent.uxCamManager.get());
      ScreenFieldInjector.injectDispatcher(challengeDetailsActivity, appComponent.imageManager.get());
      ScreenFieldInjector.injectRouter(challengeDetailsActivity, appComponent.databaseManager.get());
      ScreenFieldInjector.injectCoordinator(challengeDetailsActivity, appComponent.appSettings.get());
      return challengeDetailsActivity;
    }

    private HomeActivity injectHomeActivity(HomeActivity homeActivity) {
      ScreenFieldInjector.injectViewModel(homeActivity, appComponent.screenViewModel());
      ScreenFieldInjector.injectNavigator(homeActivity, appComponent.navigator.get());
      ScreenFieldInjector.injectScope(homeActivity, appComponent.analyticsManager.get());
      ScreenFieldInjector.injectStore(homeActivity, appComponent.uxCamManager.get());
      ScreenFieldInjector.injectDispatcher(homeActivity, appComponent.imageManager.get());
      ScreenFieldInjector.injectRouter(homeActivity, appComponent.databaseManager.get());
      ScreenFieldInjector.injectCoordinator(homeActivity, appComponent.appSettings.get());
      HomeActivityFieldSetter.injectSessionPrefs(homeActivity, appComponent.sessionPrefs.get());
      HomeActivityFieldSetter.injectSyncComponent(homeActivity, appComponent.createSyncComponent());
      HomeActivityFieldSetter.injectRootingManager(homeActivity, appComponent.rootingManager.get());
      return homeActivity;
    }

    private MatchDetailsActivity injectMatchDetailsActivity(MatchDetailsActivity matchDetailsActivity) {
      ScreenFieldInjector.injectViewModel(matchDetailsActivity, appComponent.screenViewModel());
      ScreenFieldInjector.injectNavigator(matchDetailsActivity, appComponent.navigator.get());
      ScreenFieldInjector.injectScope(matchDetailsActivity, appComponent.analyticsManager.get());
      ScreenFieldInjector.injectStore(matchDetailsActivity, appComponent.uxCamManager.get());
      ScreenFieldInjector.injectDispatcher(matchDetailsActivity, appComponent.imageManager.get());
      ScreenFieldInjector.injectRouter(matchDetailsActivity, appComponent.databaseManager.get());
      ScreenFieldInjector.injectCoordinator(matchDetailsActivity, appComponent.appSettings.get());
      MatchDetailsFieldInjector.injectApiClient(matchDetailsActivity, appComponent.apiClient.get());
      return matchDetailsActivity;
    }

    // Class-name keys of the map built in getViewModelKeys().
    private static final class ViewModelKeys {
      static String screenClassName42 = "";

      static String screenClassName40 = "";

      static String screenClassName26 = "";

      static String screenClassName45 = "fr.belsavel.belsavel.app.ui.screens.account.accountsettings.a";

      static String screenClassName46 = "";

      static String screenClassName2 = "";

      static String screenClassName9 = "fr.belsavel.belsavel.app.ui.screens.account.partners.company.company.c";

      static String screenClassName1 = "";

      static String screenClassName20 = "";

      static String screenClassName27 = "";

      static String screenClassName31 = "";

      static String screenClassName47 = "";

      static String screenClassName7 = "";

      static String screenClassName39 = "";

      static String screenClassName44 = "";

      static String screenClassName24 = "";

      static String screenClassName38 = "fr.belsavel.belsavel.app.ui.screens.home.f";

      static String screenClassName48 = "";

      static String screenClassName17 = "";

      static String screenClassName36 = "";

      static String screenClassName10 = "";

      static String screenClassName30 = "";

      static String screenClassName58 = "";

      static String screenClassName28 = "";

      static String screenClassName21 = "";

      static String screenClassName32 = "";

      static String screenClassName54 = "";

      static String screenClassName55 = "";

      static String screenClassName49 = "";

      static String screenClassName35 = "";

      static String screenClassName34 = "";

      static String screenClassName3 = "";

      static String screenClassName15 = "";

      static String screenClassName18 = "";

      static String screenClassName6 = "";

      static String screenClassName37 = "";

      static String screenClassName8 = "";

      static String screenClassName52 = "";

      static String screenClassName5 = "";

      static String screenClassName12 = "";

      static String screenClassName16 = "";

      static String screenClassName19 = "";

      static String screenClassName53 = "";

      static String screenClassName4 = "";

      static String screenClassName43 = "";

      static String screenClassName29 = "";

      static String screenClassName14 = "";

      static String screenClassName50 = "";

      static String screenClassName11 = "";

      static String screenClassName22 = "";

      static String screenClassName25 = "";

      static String screenClassName33 = "";

      static String screenClassName56 = "";

      static String screenClassName23 = "";

      static String screenClassName41 = "";

      static String screenClassName51 = "";

      static String screenClassName13 = "";

      static String screenClassName57 = "";
    }
  }

  private static final class ViewComponentBuilder implements ViewBuilder {
    private final AppComponent appComponent;

    private final ActivityComponentImpl activityComponentImpl;

    private final AppComponentImpl appComponentImpl;

    private View view;

    private ViewComponentBuilder(AppComponent appComponent, ActivityComponentImpl activityComponentImpl,
        AppComponentImpl appComponentImpl) {
      this.appComponent = appComponent;
      this.activityComponentImpl = activityComponentImpl;
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ViewComponentBuilder setView(View view) {
      this.view = Objects.checkNotNull(view);
      return this;
    }

    @Override
    public ViewGroupBase build() {
      Objects.checkBuilderRequirement(view, View.class);
      return new ViewComponentImpl(appComponent, activityComponentImpl, appComponentImpl, view);
    }
  }

  private static final class ViewComponentBuilder2 implements ViewWithFragmentBuilder {
    private final AppComponent appComponent;

    private final ActivityComponentImpl activityComponentImpl;

    private final AppComponentImpl appComponentImpl;

    private final FragmentComponentImpl fragmentComponentImpl;

    private View view;

    private ViewComponentBuilder2(AppComponent appComponent, ActivityComponentImpl activityComponentImpl,
        AppComponentImpl appComponentImpl, FragmentComponentImpl fragmentComponentImpl) {
      this.appComponent = appComponent;
      this.activityComponentImpl = activityComponentImpl;
      this.appComponentImpl = appComponentImpl;
      this.fragmentComponentImpl = fragmentComponentImpl;
    }

    @Override
    public ViewComponentBuilder2 setView(View view) {
      this.view = Objects.checkNotNull(view);
      return this;
    }

    @Override
    public WidgetBase build() {
      Objects.checkBuilderRequirement(view, View.class);
      return new ViewComponentImpl2(appComponent, activityComponentImpl, appComponentImpl, fragmentComponentImpl, view);
    }
  }

  private static final class ViewModelComponentBuilder implements ViewModelBuilder {
    private final AppComponent appComponent;

    private final ActivityComponentImpl activityComponentImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelComponentBuilder(AppComponent appComponent, ActivityComponentImpl activityComponentImpl) {
      this.appComponent = appComponent;
      this.activityComponentImpl = activityComponentImpl;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Objects.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelComponentBuilder componentModule(ViewModelLifecycle componentModule) {
      this.viewModelLifecycle = Objects.checkNotNull(componentModule);
      return this;
    }

    @Override
    public FragmentBase build() {
      Objects.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Objects.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelComponent(appComponent, activityComponentImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  private static final class ServiceComponentBuilder implements ServiceBuilder {
    private final AppComponent appComponent;

    private Service service;

    private ServiceComponentBuilder(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ServiceComponentBuilder service(Service service) {
      this.service = Objects.checkNotNull(service);
      return this;
    }

    @Override
    public ViewBase build() {
      Objects.checkBuilderRequirement(service, Service.class);
      return new ServiceComponentImpl(appComponent, service);
    }
  }

  private static final class FragmentComponentBuilder implements FragmentBuilder {
    private final AppComponent appComponent;

    private final ActivityComponentImpl activityComponentImpl;

    private final AppComponentImpl appComponentImpl;

    private Fragment fragment;

    private FragmentComponentBuilder(AppComponent appComponent, ActivityComponentImpl activityComponentImpl,
        AppComponentImpl appComponentImpl) {
      this.appComponent = appComponent;
      this.activityComponentImpl = activityComponentImpl;
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentComponentBuilder setFragment(Fragment fragment) {
      this.fragment = Objects.checkNotNull(fragment);
      return this;
    }

    @Override
    public FullScreenBase build() {
      Objects.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentComponentImpl(appComponent, activityComponentImpl, appComponentImpl, fragment);
    }
  }

  private static final class ActivityComponentBuilder2 implements RetainedBuilder {
    private final AppComponent appComponent;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityComponentBuilder2(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityComponentBuilder2 fragmentModule(SavedStateHandleHolder module) {
      this.savedStateHandleHolder = Objects.checkNotNull(module);
      return this;
    }

    @Override
    public SettingsScreenBase build() {
      Objects.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityComponentImpl(appComponent, savedStateHandleHolder);
    }
  }

  public static final class Builder {
    private ApplicationContextModule appModule;

    private Builder() {
    }

    public Builder appModule(ApplicationContextModule appModule) {
      this.appModule = Objects.checkNotNull(appModule);
      return this;
    }

    public DialogBase build() {
      Objects.checkBuilderRequirement(appModule, ApplicationContextModule.class);
      return new AppComponent(appModule);
    }
  }
}
