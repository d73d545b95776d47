package fr.belsavel.belsavel.app.ui;

import android.app.Activity;
import android.app.Service;
import android.view.View;
import androidx.lifecycle.SavedStateHandle;

import java.util.ArrayList;
import repository.UserMeRepository;
import app.config.RemoteConfigStore;
import app.data.models.UserProfile;
import app.database.rebuild.MatchSubmissionUseCase;
import entrypoint.ActivityEntryPoint;
import entrypoint.ComponentModule;
import app.model.AddressBean;
import app.model.CabBean;
import app.model.FavoriteRide;
import app.model.FormFieldDefinition;
import app.model.SignupRequestBean;
import app.model.ride.RideBean;
import app.model2.MatchBean;
import app.model3.ItemList;
import app.model3.PartnerBean;
import app.parcel.Gift;
import app.util.PlacesProvider;
import payment.match.PreAuthType;
import security.wall.SecurityWallRequestBean;
import wallet.model.RecurrenceType;
import social.SocialProvider;
import app.poi.PoiUserBean;
import norralin.NorraLinResource;
import components.ActivityModule;
import components.FragmentModule;
import modules.ApplicationModule;
import inject.Checks;
import inject.ComponentProvider;
import inject.Memoizer;
import builders.ActivitySubcomponentBuilder;
import builders.ActivityModuleBuilder;
import builders.ServiceSubcomponentBuilder;
import builders.ViewModelSubcomponentBuilder;
import builders.ViewSubcomponentBuilder;
import fr.belsavel.belsavel.app.ui.screens.account.account.AccountContainerViewModel;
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
import fr.belsavel.belsavel.app.ui.screens.account.norralin.edit.NorraLinEditViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validateidentitydocuments.ValidateIdentityDocumentsViewModel;
import fr.belsavel.belsavel.app.ui.screens.cab.confirmation.CabConfirmationViewModel;
import fr.belsavel.belsavel.app.ui.screens.cab.request.CabRequestViewModel;
import fr.belsavel.belsavel.app.ui.screens.chat.chat.ChatViewModel;
import fr.belsavel.belsavel.app.ui.screens.favoriteusers.favoriteusermatches.FavoriteUserMatchesViewModel;
import fr.belsavel.belsavel.app.ui.screens.hub.invitecarpool.askaddress.InviteAskAddressViewModel;
import fr.belsavel.belsavel.app.ui.screens.hub.preparerideedit.PrepareRideEditViewModel;
import fr.belsavel.belsavel.app.ui.screens.hub.rideedit.RideEditViewModel;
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

public final class FragmentInjectors {

  /**
   * Builder for the root AppComponent. applicationModule must be called before build2, which
   * passes the field to Checks.requireSet before constructing. The private constructor limits
   * creation to FragmentInjectors.
   */
  public static final class AppComponentBuilder {
    private ApplicationModule appModule;

    public AppComponentBuilder applicationModule(ApplicationModule applicationModule) {
      // Each call replaces the stored module, so the last value set is the one build2 uses. The
      // setter returns this for chaining.
      this.appModule = Checks.nonNull(applicationModule);
      return this;
    }

    public DialogBase build2() {
      Checks.requireSet(appModule, ApplicationModule.class);
      // Every call to build2 creates a separate AppComponent. Two calls give two independent
      // graphs built over the same module.
      return new AppComponent(appModule);
    }

    private AppComponentBuilder() {}
  }

  /**
   * Component built from a FragmentModule. It exposes the ActivityEntryPoint through a memoized
   * provider and hands out activity builders that share this instance and its AppComponent.
   */
  private static final class ActivityComponentImpl extends SettingsScreenBase {
    private ComponentProvider<ActivityEntryPoint> provider;

    private final AppComponent appComponent;

    /**
     * Field initializers run before the constructor body, so this alias is already set when the
     * constructor calls initialize and passes it to SwitchingProvider. Assigning it inside the
     * constructor after initialize would hand SwitchingProvider a null owner.
     */
    private final ActivityComponentImpl activityComponent = this;

    private ActivityComponentImpl(AppComponent appComponent, FragmentModule fragmentModule) {
      this.appComponent = appComponent;

      initialize(fragmentModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final FragmentModule fragmentModule) {
      // SwitchingProvider.get accepts only index 0. The index is not checked when
      // SwitchingProvider is constructed, only when its get runs, so a wrong value fails at that
      // point rather than here.
      this.provider = Memoizer.memoize(new SwitchingProvider<ActivityEntryPoint>(appComponent, activityComponent, 0));
    }

    @Override
    public ActivityEntryPoint getActivityComponent() {
      // provider is assigned through initialize during construction, so it is set before any
      // caller can reach this method.
      return provider.get();
    }

    @Override
    public ActivitySubcomponentBuilder activityComponentBuilder() {
      // Each call returns a fresh builder bound to the same AppComponent and to this component.
      // Every activity component built from it therefore shares these two parents.
      return new ActivityComponentBuilder(appComponent, activityComponent);
    }

    /**
     * Resolves the binding chosen by the integer index fixed at construction. The AppComponent and
     * the owner are held for this purpose, although index 0 reads neither.
     */
    private static final class SwitchingProvider<T> implements ComponentProvider<T> {
      private final AppComponent appComponent;

      private final ActivityComponentImpl owner;

      private final int index;

      SwitchingProvider(AppComponent appComponent, ActivityComponentImpl owner, int index) {
        this.appComponent = appComponent;
        this.owner = owner;
        this.index = index;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // The cast to T is unchecked and erased at runtime. If a caller declares the provider with
        // a type other than what ActivityModule.create returns, the ClassCastException surfaces
        // where the caller uses the result, not on this line.
        if (index == 0) {
          return (T) ActivityModule.create();
        }
        // Every index other than 0 is a wiring error. The AssertionError carries the offending
        // index so it can be identified.
        throw new AssertionError(index);
      }
    }
  }

  /**
   * Builds a ServiceComponentImpl for one Service. service must be set before build, and each
   * build uses the AppComponent captured at construction.
   */
  private static final class ServiceComponentBuilder implements ServiceSubcomponentBuilder {
    private Service service;

    private final AppComponent appComponent;

    @Override
    public ServiceBase build() {
      Checks.requireSet(service, Service.class);
      return new ServiceComponentImpl(appComponent, service);
    }

    @Override
    public ServiceComponentBuilder service(Service service) {
      // A later call replaces the earlier Service, and the value is only read when build runs.
      this.service = Checks.nonNull(service);
      return this;
    }

    private ServiceComponentBuilder(AppComponent appComponent) {
      this.appComponent = appComponent;
    }
  }

  /**
   * Collects the SavedStateHandle and ComponentModule that a ViewModelComponent needs. Both must
   * be set before build, which checks the SavedStateHandle first and the ComponentModule second.
   */
  private static final class ViewModelComponentBuilder implements ViewModelSubcomponentBuilder {
    private final AppComponent appComponent;
    private final ActivityComponentImpl activityComponent;

    private SavedStateHandle savedStateHandle;
    private ComponentModule module;

    private ViewModelComponentBuilder(AppComponent appComponent,
        ActivityComponentImpl activityComponent) {
      this.appComponent = appComponent;
      this.activityComponent = activityComponent;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
      this.savedStateHandle = Checks.nonNull(savedStateHandle);
      return this;
    }

    @Override
    public ViewModelComponentBuilder componentModule(ComponentModule componentModule) {
      this.module = Checks.nonNull(componentModule);
      return this;
    }

    @Override
    public FragmentBase build() {
      Checks.requireSet(savedStateHandle, SavedStateHandle.class);
      Checks.requireSet(module, ComponentModule.class);
      // The parent components are fixed when the builder is created. Only the per-view-model state
      // comes from the setters, so one builder reused after changing the setters yields components
      // with the same parents.
      return new ViewModelComponent(appComponent, activityComponent, savedStateHandle, module);
    }
  }

  /**
   * Builder for a view-level component. Only the View is supplied by the caller, and the four
   * enclosing components are fixed at construction and all passed on to ViewComponentImpl2.
   */
  private static final class ViewComponentBuilder2 implements ViewSubcomponentBuilder {
    private final AppComponent appComponent;
    private final ActivityComponentImpl activityComponent;
    private final FragmentComponentImpl fragmentComponent;
    private final AppComponentImpl activityComponent2;

    private View view;

    private ViewComponentBuilder2(AppComponent appComponent,
        ActivityComponentImpl activityComponent, AppComponentImpl activityComponent2,
        FragmentComponentImpl fragmentComponent) {
      this.appComponent = appComponent;
      this.activityComponent = activityComponent;
      this.activityComponent2 = activityComponent2;
      this.fragmentComponent = fragmentComponent;
    }

    @Override
    public ViewComponentBuilder2 setView(View view) {
      this.view = Checks.nonNull(view);
      return this;
    }

    @Override
    public WidgetBase build() {
      Checks.requireSet(view, View.class);
      // The argument order is app, activity, the AppComponentImpl, then the fragment component,
      // and finally the view. The constructor order differs from this builder's own constructor,
      // where the AppComponentImpl comes before the fragment component as well.
      return new ViewComponentImpl2(appComponent, activityComponent, activityComponent2, fragmentComponent, view);
    }
  }

  /**
   * Builds an AppComponentImpl for one Activity, using the AppComponent and the
   * ActivityComponentImpl that created this builder. activity must be set before build.
   */
  private static final class ActivityComponentBuilder implements ActivitySubcomponentBuilder {
    private final AppComponent appComponent;
    private final ActivityComponentImpl activityComponent;

    private Activity activity;

    private ActivityComponentBuilder(AppComponent appComponent,
        ActivityComponentImpl activityComponent) {
      this.appComponent = appComponent;
      this.activityComponent = activityComponent;
    }

    @Override
    public ActivityComponentBuilder activity(Activity activity) {
      this.activity = Checks.nonNull(activity);
      return this;
    }

    @Override
    public ComposedScreenBase build() {
      Checks.requireSet(activity, Activity.class);
      return new AppComponentImpl(appComponent, activityComponent, activity);
    }
  }

  /**
   * Builds an ActivityComponentImpl from a FragmentModule. The module must be set before build,
   * and each build creates a new instance with its own memoized entry-point provider.
   */
  private static final class ActivityComponentBuilder2 implements ActivityModuleBuilder {
    private final AppComponent appComponent;

    private FragmentModule module;

    private ActivityComponentBuilder2(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityComponentBuilder2 fragmentModule(FragmentModule fragmentModule) {
      this.module = Checks.nonNull(fragmentModule);
      return this;
    }

    @Override
    public SettingsScreenBase build() {
      Checks.requireSet(module, FragmentModule.class);
      return new ActivityComponentImpl(appComponent, module);
    }
  }

  /**
   * Fragment-level component holding the AppComponent and the provider fields for the assisted
   * view-model factories. Its repositories are requested by InstanceProvider on every create call.
   */
  private static final class FragmentComponentImpl extends FullScreenBase {
    private final AppComponent appComponent;

    private final FragmentComponentImpl self = this;

    private ComponentProvider<InterestViewModel.AssistedFactory> interestSelectionProvider;

    private ComponentProvider<PublicProfileViewModel.AssistedFactory> publicProfileProvider;

    private ComponentProvider<AccountContainerViewModel.AssistedFactory> accountProvider;

    private ComponentProvider<ValidateIdentityDocumentsViewModel.AssistedFactory> validateIdentityDocumentsProvider;

    private ComponentProvider<TerritoryMapSpec.TerritoryMapFactory> territoryMapProvider;

    private ComponentProvider<TransitLinesViewModel.AssistedFactory> transitLinesViewModelAssistedFactoryProvider;

    // Creates the assisted view-model factory selected by index.
    private static final class InstanceProvider<T> implements ComponentProvider<T> {
      /**
       * appComponent supplies application-wide dependencies, and fragmentComponentImpl supplies
       * the fragment-level repositories. Both are read inside each create call, not when the
       * factory is built.
       */
      private final AppComponent appComponent;

      private final FragmentComponentImpl fragmentComponentImpl;

      private final int index;

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Each index maps to exactly one factory type, and valid indices run from 0 to 46. The
        // provider field that receives a given index must be declared with that case's factory
        // interface. Because the cast to T is unchecked, a mismatch only fails later, at the
        // caller, with a ClassCastException.
        switch (index) {
          case 0:
          // Every call to get builds a new factory object. Dependencies are fetched inside create,
          // so each view model receives whatever the providers return when create is called, not
          // when the factory was made.
          return (T) new AccountContainerViewModel.AssistedFactory() {
                    @Override
                    public AccountContainerViewModel create2(int number, boolean flag) {
                      // The provider result is cast to UserMeRepository. If that provider is bound
                      // to another type, the cast throws ClassCastException when the view model is
                      // created. The int and the boolean are forwarded in the order they are
                      // received.
                      return new AccountContainerViewModel((UserMeRepository) InstanceProvider.this.appComponent.userMeRepositoryProvider.get(),
                           number,
                           flag);
                    }
                  };

          case 1:
          return (T) new ChallengeDetailsViewModel.ChallengeDetailsViewModelAssistedFactory() {
                    @Override
                    public ChallengeDetailsViewModel create3(String value) {
                      return new ChallengeDetailsViewModel((UserMeRepository) InstanceProvider.this.appComponent.userMeRepositoryProvider.get(),
                           value);
                    }
                  };

          case 2:
          return (T) new AddCompanyViewModel.AssistedFactory() {
                    @Override
                    public AddCompanyViewModel create5(boolean flag) {
                      // This case mixes a fragment-level repository with two application-level
                      // components. All three are requested again on every create call.
                      return new AddCompanyViewModel((UserMeRepository) InstanceProvider.this.appComponent.userMeRepositoryProvider.get(),
                           InstanceProvider.this.fragmentComponentImpl.provideCompanyRepository(),
                           InstanceProvider.this.appComponent.createCacheComponent(),
                           flag);
                    }
                  };

          case 3:
          return (T) new ContactCompanyManagerViewModel.AssistedFactory() {
                    @Override
                    public ContactCompanyManagerViewModel create4(String value) {
                      return new ContactCompanyManagerViewModel((UserMeRepository) InstanceProvider.this.appComponent.userMeRepositoryProvider.get(),
                           InstanceProvider.this.fragmentComponentImpl.provideGateway(),
                           value);
                    }
                  };

          case 4:
          return (T) new MobilityPackageViewModel.AssistedFactory() {
                    @Override
                    public MobilityPackageViewModel create6(String value, ItemList itemList) {
                      return new MobilityPackageViewModel((UserMeRepository) InstanceProvider.this.appComponent.userMeRepositoryProvider.get(),
                           value,
                           itemList);
                    }
                  };

          case 5:
          return (T) new TerritoryMapSpec.TerritoryMapFactory() {
                    @Override
                    public TerritoryMapSpec create41(String value) {
                      return new TerritoryMapSpec((UserMeRepository) InstanceProvider.this.appComponent.userMeRepositoryProvider.get(),
                           InstanceProvider.this.fragmentComponentImpl.provideGateway(),
                           value);
                    }
                  };

          case 6:
          return (T) new TerritoryViewModel.TerritoryViewModelAssistedFactory() {
                    @Override
                    public TerritoryViewModel create42(String value) {
                      return new TerritoryViewModel((UserMeRepository) InstanceProvider.this.appComponent.userMeRepositoryProvider.get(),
                           InstanceProvider.this.appComponent.createNetworkComponent(),
                           InstanceProvider.this.fragmentComponentImpl.provideGateway(),
                           value);
                    }
                  };

          case 7:
          return (T) new TransitLinesViewModel.AssistedFactory() {
                    @Override
                    public TransitLinesViewModel create7(String value) {
                      return new TransitLinesViewModel((UserMeRepository) InstanceProvider.this.appComponent.userMeRepositoryProvider.get(),
                           InstanceProvider.this.fragmentComponentImpl.provideGateway(),
                           value);
                    }
                  };

          case 8:
          return (T) new UsersListViewModel.AssistedFactory() {
                    @Override
                    public UsersListViewModel create43(PartnerBean partner) {
                      return new UsersListViewModel(InstanceProvider.this.appComponent.createNetworkComponent(),
                           partner);
                    }
                  };

          case 9:
          return (T) new BankingSecurityWaitingApprovalViewModel.AssistedFactory() {
                    @Override
                    public BankingSecurityWaitingApprovalViewModel create8(String first, String second,
                        String third, PreAuthType preAuthType) {
                      // first, second and third are all Strings passed by position. Swapping any
                      // two still compiles but hands the view model the wrong values. Keep the
                      // order first, second, third, then preAuthType.
                      return new BankingSecurityWaitingApprovalViewModel((UserMeRepository) InstanceProvider.this.appComponent.userMeRepositoryProvider.get(),
                           InstanceProvider.this.fragmentComponentImpl.provideCarpoolRepository(),
                           first,
                           second,
                           third,
                           preAuthType);
                    }
                  };

          case 10:
          return (T) new CreditCardViewModel.AssistedFactory() {
                    @Override
                    public CreditCardViewModel create9(boolean flag, RecurrenceType recurrenceType, Integer number,
                        String value) {
                      // number is a boxed Integer forwarded without unboxing, so a null reaches
                      // the constructor unchanged. flag, recurrenceType, number and value keep
                      // their received order.
                      return new CreditCardViewModel((UserMeRepository) InstanceProvider.this.appComponent.userMeRepositoryProvider.get(),
                           InstanceProvider.this.fragmentComponentImpl.provideCarpoolRepository(),
                           flag,
                           recurrenceType,
                           number,
                           value);
                    }
                  };

          case 11:
          return (T) new WalletAddMoneyViewModel.WalletAddMoneyViewModelFactory() {
                    @Override
                    public WalletAddMoneyViewModel create10(boolean flag) {
                      return new WalletAddMoneyViewModel(InstanceProvider.this.fragmentComponentImpl.provideWalletRepository(),
                           (UserMeRepository) InstanceProvider.this.appComponent.userMeRepositoryProvider.get(),
                           flag);
                    }
                  };

          case 12:
          // Cases 12 to 15 all take the address search repository and the RemoteConfigStore. Only
          // this case adds createTokenComponent, and case 15 adds MatchSubmissionUseCase.
          // placesProvider and addressType keep their received order in each case.
          return (T) new AddressAutocompleteWithPoiViewModel.AssistedFactory() {
                    @Override
                    public AddressAutocompleteWithPoiViewModel create14(PlacesProvider placesProvider,
                        AddressBean.AddressType addressType) {
                      return new AddressAutocompleteWithPoiViewModel(InstanceProvider.this.fragmentComponentImpl.provideAddressSearchRepository(),
                           InstanceProvider.this.appComponent.createTokenComponent(),
                           (RemoteConfigStore) InstanceProvider.this.appComponent.remoteConfigStoreProvider.get(),
                           placesProvider,
                           addressType);
                    }
                  };

          case 13:
          return (T) new AddressAutocompleteViewModel.AssistedFactory() {
                    @Override
                    public AddressAutocompleteViewModel create11(PlacesProvider placesProvider,
                        AddressBean.AddressType addressType) {
                      return new AddressAutocompleteViewModel(InstanceProvider.this.fragmentComponentImpl.provideAddressSearchRepository(),
                           (RemoteConfigStore) InstanceProvider.this.appComponent.remoteConfigStoreProvider.get(),
                           placesProvider,
                           addressType);
                    }
                  };

          case 14:
          return (T) new AddressAutocompleteWithDistanceCheckerViewModel.AssistedFactory() {
                    @Override
                    public AddressAutocompleteWithDistanceCheckerViewModel create12(
                        PlacesProvider placesProvider, AddressBean.AddressType addressType, FavoriteRide favoriteRide) {
                      // favoriteRide is passed last, after placesProvider and addressType.
                      return new AddressAutocompleteWithDistanceCheckerViewModel(InstanceProvider.this.fragmentComponentImpl.provideAddressSearchRepository(),
                           (RemoteConfigStore) InstanceProvider.this.appComponent.remoteConfigStoreProvider.get(),
                           placesProvider,
                           addressType,
                           favoriteRide);
                    }
                  };

          case 15:
          return (T) new AddressAutocompleteWithInviteSenderViewModel.AssistedFactory() {
                    @Override
                    public AddressAutocompleteWithInviteSenderViewModel create13(PlacesProvider placesProvider,
                        AddressBean.AddressType addressType, FavoriteRide favoriteRide) {
                      return new AddressAutocompleteWithInviteSenderViewModel(InstanceProvider.this.fragmentComponentImpl.provideAddressSearchRepository(),
                           (RemoteConfigStore) InstanceProvider.this.appComponent.remoteConfigStoreProvider.get(),
                           (MatchSubmissionUseCase) InstanceProvider.this.appComponent.matchSubmissionUseCaseProvider.get(),
                           placesProvider,
                           addressType,
                           favoriteRide);
                    }
                  };

          case 16:
          return (T) new PoiEditViewModel.AssistedFactory() {
                    @Override
                    public PoiEditViewModel create15(boolean flag, PoiUserBean poiUser) {
                      return new PoiEditViewModel(InstanceProvider.this.appComponent.createTokenComponent(),
                           flag,
                           poiUser);
                    }
                  };

          case 17:
          return (T) new FavoriteTrackViewModel.AssistedFactory() {
                    @Override
                    public FavoriteTrackViewModel create16(String value) {
                      return new FavoriteTrackViewModel(InstanceProvider.this.appComponent.createAnalyticsComponent(),
                           InstanceProvider.this.fragmentComponentImpl.provideRideHelperStub(),
                           value);
                    }
                  };

          case 18:
          return (T) new InviteViewModel.InviteSenderFactory() {
                    @Override
                    public InviteViewModel createViewModel(InviteViewModel.InviteSender inviteSender) {
                      return new InviteViewModel(InstanceProvider.this.appComponent.createWebSocketComponent(),
                           inviteSender);
                    }
                  };

          case 19:
          return (T) new NorraLinEditViewModel.AssistedFactory() {
                    @Override
                    public NorraLinEditViewModel create17(NorraLinResource norraLin) {
                      return new NorraLinEditViewModel((UserMeRepository) InstanceProvider.this.appComponent.userMeRepositoryProvider.get(),
                           norraLin);
                    }
                  };

          case 20:
          return (T) new ValidateIdentityDocumentsViewModel.AssistedFactory() {
                    @Override
                    public ValidateIdentityDocumentsViewModel create18(
                        ArrayList<FormFieldDefinition> fields,
                        ArrayList<FormFieldDefinition> otherFields) {
                      return new ValidateIdentityDocumentsViewModel((UserMeRepository) InstanceProvider.this.appComponent.userMeRepositoryProvider.get(),
                           fields,
                           otherFields);
                    }
                  };

          case 21:
          return (T) new CabConfirmationViewModel.CabConfirmationViewModelFactory() {
                    @Override
                    public CabConfirmationViewModel create19(String value, CabBean cab) {
                      return new CabConfirmationViewModel(InstanceProvider.this.fragmentComponentImpl.provideCabRepository(),
                           value,
                           cab);
                    }
                  };

          case 22:
          return (T) new CabRequestViewModel.ViewModelFactory() {
                    @Override
                    public CabRequestViewModel create20(String value) {
                      return new CabRequestViewModel(InstanceProvider.this.fragmentComponentImpl.provideCabRepository(),
                           value);
                    }
                  };

          case 23:
          return (T) new ChatViewModel.AssistedFactory() {
                    @Override
                    public ChatViewModel create21(String value) {
                      return new ChatViewModel((UserMeRepository) InstanceProvider.this.appComponent.userMeRepositoryProvider.get(),
                           InstanceProvider.this.appComponent.createNetworkComponent(),
                           InstanceProvider.this.appComponent.createRouteComponent(),
                           InstanceProvider.this.appComponent.createAuthComponent(),
                           value);
                    }
                  };

          case 24:
          return (T) new FavoriteUserMatchesViewModel.FavoriteUserMatchesViewModelFactory() {
                    @Override
                    public FavoriteUserMatchesViewModel create22(String value) {
                      return new FavoriteUserMatchesViewModel(InstanceProvider.this.appComponent.createTripComponent(),
                           InstanceProvider.this.appComponent.createAuthComponent(),
                           (UserMeRepository) InstanceProvider.this.appComponent.userMeRepositoryProvider.get(),
                           value);
                    }
                  };

          case 25:
          return (T) new InviteAskAddressViewModel.AssistedFactory() {
                    @Override
                    public InviteAskAddressViewModel create23(AddressBean.AddressType addressType,
                        FavoriteRide favoriteRide) {
                      // Unlike the other cases, the assisted arguments come first here and the
                      // injected dependencies follow. This matches this constructor's parameter
                      // order, so do not reorder it to look like its neighbours.
                      return new InviteAskAddressViewModel(addressType,
                           favoriteRide,
                           (RemoteConfigStore) InstanceProvider.this.appComponent.remoteConfigStoreProvider.get(),
                           InstanceProvider.this.fragmentComponentImpl.provideAddressSearchRepository(),
                           (MatchSubmissionUseCase) InstanceProvider.this.appComponent.matchSubmissionUseCaseProvider.get());
                    }
                  };

          case 26:
          return (T) new PrepareRideEditViewModel.AssistedFactory() {
                    @Override
                    public PrepareRideEditViewModel create24(String value) {
                      return new PrepareRideEditViewModel(InstanceProvider.this.appComponent.createTokenComponent(),
                           value);
                    }
                  };

          case 27:
          return (T) new RideEditViewModel.AssistedFactory() {
                    @Override
                    public RideEditViewModel create25(boolean flag, RideBean ride, boolean otherFlag, String value) {
                      // flag and otherFlag are both booleans in separate positions, so exchanging
                      // them compiles silently. The required order is flag, ride, otherFlag,
                      // value.
                      return new RideEditViewModel(InstanceProvider.this.appComponent.createRideComponent(),
                           (UserMeRepository) InstanceProvider.this.appComponent.userMeRepositoryProvider.get(),
                           InstanceProvider.this.appComponent.createTokenComponent(),
                           InstanceProvider.this.fragmentComponentImpl.provideAccountRepository(),
                           InstanceProvider.this.fragmentComponentImpl.provideRideRepository(),
                           (RemoteConfigStore) InstanceProvider.this.appComponent.remoteConfigStoreProvider.get(),
                           flag,
                           ride,
                           otherFlag,
                           value);
                    }
                  };

          case 28:
          return (T) new BlacklistViewModel.BlacklistViewModelFactory() {
                    @Override
                    public BlacklistViewModel create26(String value) {
                      return new BlacklistViewModel(InstanceProvider.this.appComponent.createAuthComponent(),
                           InstanceProvider.this.appComponent.createAnalyticsComponent(),
                           value);
                    }
                  };

          case 29:
          return (T) new CopilotViewModel.AssistedFactory() {
                    @Override
                    public CopilotViewModel create27(String value) {
                      // This case pulls the most dependencies. The five application-level ones
                      // come before the three fragment-level repositories, and the assisted String
                      // comes last, matching this constructor's order.
                      return new CopilotViewModel(InstanceProvider.this.appComponent.createAuthComponent(),
                           InstanceProvider.this.appComponent.createRouteComponent(),
                           (UserMeRepository) InstanceProvider.this.appComponent.userMeRepositoryProvider.get(),
                           InstanceProvider.this.appComponent.createNetworkComponent(),
                           InstanceProvider.this.appComponent.createTripComponent(),
                           InstanceProvider.this.fragmentComponentImpl.provideCheckoutRepository(),
                           InstanceProvider.this.fragmentComponentImpl.provideBillingRepository(),
                           InstanceProvider.this.fragmentComponentImpl.provideCopilotRepository(),
                           value);
                    }
                  };

          case 30:
          return (T) new MatchViewModel.MatchViewModelAssistedFactory() {
                    @Override
                    public MatchViewModel createViewModel(String value) {
                      // The assisted String is the only caller-supplied value. Every other
                      // argument is resolved from the application component on each call.
                      return new MatchViewModel(InstanceProvider.this.appComponent.createAuthComponent(),
                           InstanceProvider.this.appComponent.createRouteComponent(),
                           (UserMeRepository) InstanceProvider.this.appComponent.userMeRepositoryProvider.get(),
                           InstanceProvider.this.appComponent.createNetworkComponent(),
                           InstanceProvider.this.appComponent.createCacheComponent(),
                           InstanceProvider.this.appComponent.createTripComponent(),
                           value);
                    }
                  };

          case 31:
          return (T) new ItineraryViewModel.ItineraryViewModelFactory() {
                    @Override
                    public ItineraryViewModel create28(String value) {
                      return new ItineraryViewModel(InstanceProvider.this.appComponent.createAuthComponent(),
                           value);
                    }
                  };

          case 32:
          return (T) new MatchAddressEditViewModel.AssistedFactory() {
                    @Override
                    public MatchAddressEditViewModel create44(String value, AddressBean.AddressType addressType) {
                      return new MatchAddressEditViewModel(InstanceProvider.this.appComponent.createAuthComponent(),
                           (UserMeRepository) InstanceProvider.this.appComponent.userMeRepositoryProvider.get(),
                           value,
                           addressType);
                    }
                  };

          case 33:
          return (T) new CarpoolerRateViewModel.AssistedFactory() {
                    @Override
                    public CarpoolerRateViewModel create29(String first, String second,
                        Gift gift) {
                      // first and second are both Strings passed by position ahead of gift.
                      // Swapping them compiles but changes their meaning to the view model.
                      return new CarpoolerRateViewModel(InstanceProvider.this.appComponent.createNetworkComponent(),
                           InstanceProvider.this.appComponent.createAuthComponent(),
                           InstanceProvider.this.fragmentComponentImpl.provideProofRepository(),
                           InstanceProvider.this.fragmentComponentImpl.provideCheckoutRepository(),
                           first,
                           second,
                           gift);
                    }
                  };

          case 34:
          return (T) new ReceiptViewModel.AssistedFactory() {
                    @Override
                    public ReceiptViewModel create30(String value) {
                      return new ReceiptViewModel(InstanceProvider.this.appComponent.createAuthComponent(),
                           (UserMeRepository) InstanceProvider.this.appComponent.userMeRepositoryProvider.get(),
                           value);
                    }
                  };

          case 35:
          return (T) new SlotMachineDeliveryViewModel.AssistedFactory() {
                    @Override
                    public SlotMachineDeliveryViewModel create46(Gift gift) {
                      return new SlotMachineDeliveryViewModel(InstanceProvider.this.fragmentComponentImpl.provideCheckoutRepository(),
                           (UserMeRepository) InstanceProvider.this.appComponent.userMeRepositoryProvider.get(),
                           gift);
                    }
                  };

          case 36:
          return (T) new SlotMachineResultViewModel.AssistedFactory() {
                    @Override
                    public SlotMachineResultViewModel create31(Gift gift) {
                      return new SlotMachineResultViewModel(InstanceProvider.this.fragmentComponentImpl.provideCheckoutRepository(),
                           (UserMeRepository) InstanceProvider.this.appComponent.userMeRepositoryProvider.get(),
                           gift);
                    }
                  };

          case 37:
          return (T) new SlotMachineViewModel.AssistedFactory() {
                    @Override
                    public SlotMachineViewModel create32(Gift gift) {
                      return new SlotMachineViewModel((UserMeRepository) InstanceProvider.this.appComponent.userMeRepositoryProvider.get(),
                           gift);
                    }
                  };

          case 38:
          return (T) new TicketCheckerViewModel.TicketCheckerAssistedFactory() {
                    @Override
                    public TicketCheckerViewModel create33(MatchBean match, Integer number) {
                      // number is a boxed Integer, so a null passes through here without unboxing.
                      return new TicketCheckerViewModel(InstanceProvider.this.fragmentComponentImpl.provideTicketRepository(),
                           match,
                           number);
                    }
                  };

          case 39:
          return (T) new ResetPasswordViewModel.AssistedFactory() {
                    @Override
                    public ResetPasswordViewModel create34(String first, String second) {
                      // first and second are both Strings forwarded in the order received.
                      // Exchanging them is not caught by the compiler.
                      return new ResetPasswordViewModel(InstanceProvider.this.appComponent.createOnboardingComponent(),
                           first,
                           second);
                    }
                  };

          case 40:
          return (T) new SecurityWallViewModel.AssistedFactory() {
                    @Override
                    public SecurityWallViewModel create35(SecurityWallRequestBean request) {
                      return new SecurityWallViewModel(InstanceProvider.this.fragmentComponentImpl.provideReviewRepository(),
                           (UserMeRepository) InstanceProvider.this.appComponent.userMeRepositoryProvider.get(),
                           request);
                    }
                  };

          case 41:
          return (T) new InterestViewModel.AssistedFactory() {
                    @Override
                    public InterestViewModel create36(boolean flag) {
                      return new InterestViewModel((UserMeRepository) InstanceProvider.this.appComponent.userMeRepositoryProvider.get(),
                           flag);
                    }
                  };

          case 42:
          return (T) new LegalDocumentAcceptViewModel.AssistedFactory() {
                    @Override
                    public LegalDocumentAcceptViewModel create45(SocialProvider socialProvider, String value) {
                      return new LegalDocumentAcceptViewModel(InstanceProvider.this.appComponent.createLegalDocumentComponent(),
                           socialProvider,
                           value);
                    }
                  };

          case 43:
          return (T) new SignupPhoneViewModel.AssistedFactory() {
                    @Override
                    public SignupPhoneViewModel create37(SignupRequestBean request) {
                      return new SignupPhoneViewModel(InstanceProvider.this.appComponent.createOnboardingComponent(),
                           (UserMeRepository) InstanceProvider.this.appComponent.userMeRepositoryProvider.get(),
                           request);
                    }
                  };

          case 44:
          return (T) new SocialSharingViewModel.SocialSharingAssistedFactory() {
                    @Override
                    public SocialSharingViewModel create38(String first, String second,
                        Gift gift) {
                      // The two Strings are forwarded by position ahead of the Gift. Swapping them
                      // compiles silently.
                      return new SocialSharingViewModel(InstanceProvider.this.fragmentComponentImpl.provideBillingRepository(),
                           first,
                           second,
                           gift);
                    }
                  };

          case 45:
          return (T) new PublicProfileViewModel.AssistedFactory() {
                    @Override
                    public PublicProfileViewModel create39(String value) {
                      return new PublicProfileViewModel((UserMeRepository) InstanceProvider.this.appComponent.userMeRepositoryProvider.get(),
                           InstanceProvider.this.appComponent.createNetworkComponent(),
                           value);
                    }
                  };

          case 46:
          return (T) new RatingsListViewModel.Factory() {
                    @Override
                    public RatingsListViewModel create40(UserProfile userProfile) {
                      return new RatingsListViewModel(InstanceProvider.this.fragmentComponentImpl.provideProofRepository(),
                           userProfile);
                    }
                  };

          default:
          // An index outside 0 to 46 has no case. The AssertionError carries that index to show
          // which provider was built with it.
          throw new AssertionError(index);
        }
      }
    }

  }
}
