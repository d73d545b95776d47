/*
 * Assembles the app's object graph by hand, in the component shapes that Hilt's Android runtime
 * calls into. One AppComponent serves the whole application, and builders create the service,
 * activity-retained, activity, fragment, view and view-model components beneath it. Every child
 * keeps references to its parents and reads shared singletons from AppComponent's provider fields,
 * while most repositories and use cases come from create methods that build a new object on each
 * call. Android objects are filled by inject methods that assign their fields. Plain view models
 * are built through ViewModelComponent's class-name map, and those needing runtime arguments go
 * through assisted factories that FragmentComponentImpl caches per fragment.
 */
package fr.belsavel.belsavel.app.ui;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import app.analytics2.AnalyticsManager;
import app.analytics2.ConnectionManager;
import app.analytics2.ImageManager;
import app.analytics2.RootingManager;
import app.api.ApiClient;
import app.config.AppSettings;
import app.config.PostOnboardingPreferences;
import app.config.RemoteConfigStore;
import app.config.SessionPrefs;
import app.database.DatabaseManager;
import app.database.rebuild.MatchSubmissionUseCase;
import app.database.rebuild.PromoCodeInteractor;
import app.database.rebuild.RebuildDatabaseInteractor;
import app.database.rebuild.SessionCleaner;
import app.database.rebuild.SessionSyncUseCaseImpl;
import app.database.rebuild.SyncTracker;
import app.database2.AppDatabaseHelper;
import app.parcel.Gift;
import app.poi.PoiUserBean;
import app.review.AppReviewHelper;
import app.ride.AccountRepositoryImpl;
import app.ride.PartnerRepository;
import app.ride.AuthRepositoryImpl;
import app.ride.CachedContentRepository;
import app.ride.CardRepository;
import app.ride.HomeListRepository;
import app.ride.LoginRepositoryImpl;
import app.ride.MatchRepositoryImpl;
import app.ride.NorraLinRepository;
import app.ride.PromoCodeRepository;
import app.ride.WalletRepository;
import app.ride.AddressRepository;
import app.ride.AdvertisingIdSyncImpl;
import app.ride.AddressSuggestionRepository;
import app.ride.ChatRepositoryImpl;
import app.ride.VehicleRepository;
import app.ride.ListRemoteSource;
import app.ride.PoiRepository;
import app.ride.CabRemoteSource;
import app.ride.ReviewRepository;
import app.ride.InviteRepository;
import app.ride.UserPartnerRepositoryImpl;
import app.ride.SessionRepository;
import app.ride.TicketCheckerRepository;
import app.ride.RideRepositoryImpl;
import app.ride.RideServiceImpl;
import app.ride.RouteRepositoryImpl;
import app.ride.SessionRemoteSource;
import app.ride.SlotMachineRepositoryImpl;
import app.ride.SupportRepositoryImpl;
import app.ride.SyncManager;
import app.ride.SyncSettingsStoreImpl;
import app.ride.UserRepositoryImpl;
import app.ride.ChatRepositoryImpl;
import app.ride.PoiRepository;
import app.ride.TicketCheckerRepository;
import app.ride.SessionRepository;
import app.ride.UserPartnerRepositoryImpl;
import app.ride.InviteRepository;
import app.ride.ReviewRepository;
import app.ride.CabRemoteSource;
import app.ride.ListRemoteSource;
import app.ride.VehicleRepository;
import app.ride.AddressSuggestionRepository;
import app.ride.AdvertisingIdSyncImpl;
import app.ride.AddressRepository;
import app.ride.WalletRepository;
import fr.belsavel.belsavel.app.ui.screens.account.sponsorship.invite.InviteViewModel.InviteSender;
import app.sync.ListSync;
import app.sync.SyncCoordinator;
import app.sync.UserSyncManager;
import app.ui.base.ScreenFragment;
import app.util.ContactLoader;
import app.util.DeviceInfo;
import app.util.FileCache;
import app.util.LocaleManager;
import app.util.RecaptchaUtils;
import app.util.UxCamManager;
import base.BaseFragmentInjector;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import core.AnalyticsManagerFactory;
import core.ApiClientFactory;
import core.AppDatabaseHelperFactory;
import core.AppReviewHelperFactory;
import core.AppSettingsFactory;
import core.ContactLoaderFactory;
import core.DatabaseManagerFactory;
import core.DeviceInfoFactory;
import core.FileCacheFactory;
import core.ImageManagerFactory;
import core.LocaleManagerFactory;
import core.MatchSubmissionUseCaseFactory;
import core.PostOnboardingPreferencesFactory;
import core.RecaptchaUtilsFactory;
import core.RemoteConfigStoreFactory;
import core.RootingManagerFactory;
import core.SessionPrefsFactory;
import core.SyncTrackerFactory;
import core.UxCamManagerFactory;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Preconditions;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;
import dialog.BaseDialogFragment;
import dialog.BaseDialogFragmentInjector;
import dialogs.MatchDetailDialog;
import dialogs.MatchDialogFragment;
import dialogs.MatchFoundDialog;
import dialogs.MessageDialog;
import dialogs.PhoneNumberDialog;
import dialogs.RecordSessionDialog;
import fr.belsavel.belsavel.app.notifications.BelsavelFcmListenerService;
import fr.belsavel.belsavel.app.notifications.BelsavelRegistrationWorker;
import fr.belsavel.belsavel.app.receivers.OnBootServiceReceiver;
import fr.belsavel.belsavel.app.receivers.PairingModeLocationReceiver;
import fr.belsavel.belsavel.app.receivers.SharingContentReceiver;
import fr.belsavel.belsavel.app.services.FetchAddressIntentService;
import fr.belsavel.belsavel.app.services.PingWorker;
import fr.belsavel.belsavel.app.services.RetrieveLocationWorker;
import fr.belsavel.belsavel.app.ui.screens.BaseCameraFragment;
import fr.belsavel.belsavel.app.ui.screens.account.account.AccountContainerFragment;
import fr.belsavel.belsavel.app.ui.screens.account.account.AccountContainerFragmentInjector;
import fr.belsavel.belsavel.app.ui.screens.account.account.challenges.AccountChallengesFragment;
import fr.belsavel.belsavel.app.ui.screens.account.account.common.AccountCommonFragment;
import fr.belsavel.belsavel.app.ui.screens.account.account.goals.AccountGoalsFragment;
import fr.belsavel.belsavel.app.ui.screens.account.account.statistics.AccountStatisticsFragment;
import fr.belsavel.belsavel.app.ui.screens.account.accountsettings.AccountSettingsFragment;
import fr.belsavel.belsavel.app.ui.screens.account.challenge.ChallengeDetailsActivity;
import fr.belsavel.belsavel.app.ui.screens.account.challenge.ChallengeDetailsFragment;
import fr.belsavel.belsavel.app.ui.screens.account.challenge.ChallengeDetailsFragmentMembersInjector;
import fr.belsavel.belsavel.app.ui.screens.account.frenchdriverbonus.FrenchDriverBonusFragment;
import fr.belsavel.belsavel.app.ui.screens.account.frenchdriverbonus.swornstatementform.SwornStatementFormFragment;
import fr.belsavel.belsavel.app.ui.screens.account.moneypot.MoneyPotFragment;
import fr.belsavel.belsavel.app.ui.screens.account.norralin.edit.NorraLinEditFragment;
import fr.belsavel.belsavel.app.ui.screens.account.norralin.edit.NorraLinEditFragmentInjector;
import fr.belsavel.belsavel.app.ui.screens.account.norralin.landing.NorraLinLandingFragment;
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.addcompany.AddCompanyFragment;
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.addcompany.AddCompanyFragmentMembersInjector;
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.company.CompanyFragment;
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.contactcompany.ContactCompanyFragment;
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.contactcompanymanager.ContactCompanyManagerFragment;
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.mobilitypackage.MobilityPackageFragment;
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.selectcompany.SelectCompanyFragment;
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.selectholding.SelectHoldingFragment;
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.verifycompany.VerifyCompanyFragment;
import fr.belsavel.belsavel.app.ui.screens.account.partners.territory.map.TerritoryMapFragment;
import fr.belsavel.belsavel.app.ui.screens.account.partners.territory.partnerslist.PartnersListFragment;
import fr.belsavel.belsavel.app.ui.screens.account.partners.territory.territory.TerritoryFragment;
import fr.belsavel.belsavel.app.ui.screens.account.partners.territory.territory.TerritoryFragmentInjector;
import fr.belsavel.belsavel.app.ui.screens.account.partners.territory.transitlines.TransitLinesFragment;
import fr.belsavel.belsavel.app.ui.screens.account.partners.userslist.UsersListFragment;
import fr.belsavel.belsavel.app.ui.screens.account.pauseedit.PauseEditFragment;
import fr.belsavel.belsavel.app.ui.screens.account.payment.bankingsecurity.waitingapproval.BankingSecurityWaitingApprovalFragment;
import fr.belsavel.belsavel.app.ui.screens.account.payment.bankingsecurity.waitingapproval.BankingSecurityWaitingApprovalViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.payment.creditcard.CreditCardFragment;
import fr.belsavel.belsavel.app.ui.screens.account.payment.iban.IbanFragment;
import fr.belsavel.belsavel.app.ui.screens.account.payment.payment.PaymentFragment;
import fr.belsavel.belsavel.app.ui.screens.account.payment.wallet.addmoney.WalletAddMoneyFragment;
import fr.belsavel.belsavel.app.ui.screens.account.payment.wallet.transactionhistory.WalletTransactionHistoryFragment;
import fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete.AddressAutocompleteFragment;
import fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete.AddressAutocompleteFragmentInjector;
import fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete.AddressAutocompleteWithConfirmFragment;
import fr.belsavel.belsavel.app.ui.screens.account.poi.edit.PoiEditFragment;
import fr.belsavel.belsavel.app.ui.screens.account.poi.edit.PoiEditViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.poi.list.PoiListFragment;
import fr.belsavel.belsavel.app.ui.screens.account.profileedit.ProfileEditFragment;
import fr.belsavel.belsavel.app.ui.screens.account.promocodes.PromoCodesFragment;
import fr.belsavel.belsavel.app.ui.screens.account.proofgenerator.ProofGeneratorFragment;
import fr.belsavel.belsavel.app.ui.screens.account.regularride.favoritetrack.FavoriteTrackFragment;
import fr.belsavel.belsavel.app.ui.screens.account.regularride.hours.RegularRideHoursFragment;
import fr.belsavel.belsavel.app.ui.screens.account.regularride.regularride.RegularRideFragment;
import fr.belsavel.belsavel.app.ui.screens.account.sponsorship.invite.InviteFragment;
import fr.belsavel.belsavel.app.ui.screens.account.sponsorship.mysponsorsuccess.MySponsorSuccessFragment;
import fr.belsavel.belsavel.app.ui.screens.account.sponsorship.sponsoredusers.SponsoredUsersFragment;
import fr.belsavel.belsavel.app.ui.screens.account.sponsorship.sponsorship.SponsorshipFragment;
import fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validatecontactinfo.ValidateContactInfoFragment;
import fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validatedriverlicense.ValidateDriverLicenseFragment;
import fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validateidentitydocuments.IdentityDocumentsFieldSetter;
import fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validateidentitydocuments.ValidateIdentityDocumentsFragment;
import fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validatemailphone.ValidateMailPhoneFragment;
import fr.belsavel.belsavel.app.ui.screens.account.vehicle.vehicleedit.VehicleEditFragment;
import fr.belsavel.belsavel.app.ui.screens.cab.confirmation.CabConfirmationFieldSetter;
import fr.belsavel.belsavel.app.ui.screens.cab.confirmation.CabConfirmationFragment;
import fr.belsavel.belsavel.app.ui.screens.cab.request.CabRequestFragment;
import fr.belsavel.belsavel.app.ui.screens.chat.chat.ChatFieldSetter;
import fr.belsavel.belsavel.app.ui.screens.chat.chat.ChatFragment;
import fr.belsavel.belsavel.app.ui.screens.chat.chatrooms.ChatRoomsFragment;
import fr.belsavel.belsavel.app.ui.screens.favoriteusers.favoriteusermatches.FavoriteUserMatchesFragment;
import fr.belsavel.belsavel.app.ui.screens.favoriteusers.favoriteusermatches.FavoriteUserMatchesInjector;
import fr.belsavel.belsavel.app.ui.screens.favoriteusers.favoriteusers.FavoriteUsersFragment;
import fr.belsavel.belsavel.app.ui.screens.help.changelanguage.ChangeLanguageFragment;
import fr.belsavel.belsavel.app.ui.screens.help.contact.ContactFragment;
import fr.belsavel.belsavel.app.ui.screens.help.deleteaccount.consent.DeleteAccountConsentFragment;
import fr.belsavel.belsavel.app.ui.screens.help.deleteaccount.reason.DeleteAccountReasonFragment;
import fr.belsavel.belsavel.app.ui.screens.help.help.HelpFragment;
import fr.belsavel.belsavel.app.ui.screens.help.legaldocument.LegalDocumentFragment;
import fr.belsavel.belsavel.app.ui.screens.help.legaldocumentaccept.LegalDocumentAcceptFragment;
import fr.belsavel.belsavel.app.ui.screens.home.HomeActivity;
import fr.belsavel.belsavel.app.ui.screens.home.HomeActivityFieldSetter;
import fr.belsavel.belsavel.app.ui.screens.home.HomeFragment;
import fr.belsavel.belsavel.app.ui.screens.home.HomeFragmentFieldSetter;
import fr.belsavel.belsavel.app.ui.screens.home.HomeFragmentInjector;
import fr.belsavel.belsavel.app.ui.screens.hub.hub.HubFragment;
import fr.belsavel.belsavel.app.ui.screens.hub.invitecarpool.askaddress.InviteAskAddressFragment;
import fr.belsavel.belsavel.app.ui.screens.hub.invitecarpool.invite.InviteCarpoolFragment;
import fr.belsavel.belsavel.app.ui.screens.hub.maaspromotion.MaaSPromotionFragment;
import fr.belsavel.belsavel.app.ui.screens.hub.matchfilters.MatchFiltersFragment;
import fr.belsavel.belsavel.app.ui.screens.hub.preparerideedit.PrepareRideEditFragment;
import fr.belsavel.belsavel.app.ui.screens.hub.rideedit.RideEditFragment;
import fr.belsavel.belsavel.app.ui.screens.match.MatchDetailsActivity;
import fr.belsavel.belsavel.app.ui.screens.match.MatchDetailsFieldInjector;
import fr.belsavel.belsavel.app.ui.screens.match.blacklist.BlacklistConfirmFragment;
import fr.belsavel.belsavel.app.ui.screens.match.blacklist.BlacklistReasonFragment;
import fr.belsavel.belsavel.app.ui.screens.match.copilot.CopilotFragment;
import fr.belsavel.belsavel.app.ui.screens.match.copilot.CopilotFragmentInjector;
import fr.belsavel.belsavel.app.ui.screens.match.copilot.CopilotMapFragment;
import fr.belsavel.belsavel.app.ui.screens.match.copilot.CopilotViewModel;
import fr.belsavel.belsavel.app.ui.screens.match.detail.MatchBaseFragment;
import fr.belsavel.belsavel.app.ui.screens.match.detail.MatchBaseFragmentInjector;
import fr.belsavel.belsavel.app.ui.screens.match.detail.MatchValidatedFragment;
import fr.belsavel.belsavel.app.ui.screens.match.detail.MatchValidatedFragmentInjector;
import fr.belsavel.belsavel.app.ui.screens.match.itinerary.ItineraryFragment;
import fr.belsavel.belsavel.app.ui.screens.match.itinerary.ItineraryFragmentInjector;
import fr.belsavel.belsavel.app.ui.screens.match.matchaddressedit.MatchAddressEditFragment;
import fr.belsavel.belsavel.app.ui.screens.match.matchaddressedit.MatchAddressEditFragmentInjector;
import fr.belsavel.belsavel.app.ui.screens.match.rate.CarpoolerRateFragment;
import fr.belsavel.belsavel.app.ui.screens.match.rate.CarpoolerRateFragmentInjector;
import fr.belsavel.belsavel.app.ui.screens.match.rate.CarpoolerRateTicketNotCheckedFragment;
import fr.belsavel.belsavel.app.ui.screens.match.rate.CarpoolerRateViewModel;
import fr.belsavel.belsavel.app.ui.screens.match.receipt.ReceiptFragment;
import fr.belsavel.belsavel.app.ui.screens.match.receipt.ReceiptFragmentInjector;
import fr.belsavel.belsavel.app.ui.screens.match.receipt.ReceiptViewModel;
import fr.belsavel.belsavel.app.ui.screens.match.slotmachine.delivery.SlotMachineDeliveryFragment;
import fr.belsavel.belsavel.app.ui.screens.match.slotmachine.result.SlotMachineResultFragment;
import fr.belsavel.belsavel.app.ui.screens.match.slotmachine.result.SlotMachineResultFragmentInjector;
import fr.belsavel.belsavel.app.ui.screens.match.slotmachine.slotmachine.SlotMachineFragment;
import fr.belsavel.belsavel.app.ui.screens.match.slotmachine.slotmachine.SlotMachineFragmentInjector;
import fr.belsavel.belsavel.app.ui.screens.match.ticketchecker.TicketCheckerFragment;
import fr.belsavel.belsavel.app.ui.screens.onboarding.login.forgottenemail.ForgottenEmailFragment;
import fr.belsavel.belsavel.app.ui.screens.onboarding.login.forgottenpassword.ForgottenPasswordFragment;
import fr.belsavel.belsavel.app.ui.screens.onboarding.login.login.LoginFragment;
import fr.belsavel.belsavel.app.ui.screens.onboarding.login.resetpassword.ResetPasswordFragment;
import fr.belsavel.belsavel.app.ui.screens.onboarding.login.resetpassword.ResetPasswordFragmentInjector;
import fr.belsavel.belsavel.app.ui.screens.onboarding.securitywall.SecurityWallFragment;
import fr.belsavel.belsavel.app.ui.screens.onboarding.securitywall.SecurityWallFragmentInjector;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.addresses.SignUpAddressesFragment;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.companyaffiliation.SignUpCompanyAffiliationFragment;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.explanation.SignUpExplanationFragment;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.galratra.SignUpGalraTraFragment;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.hours.SignUpHoursFragment;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.interest.InterestFragment;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.legaldocumentaccept.SignUpLegalDocumentAcceptFragment;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.permissionlocation.SignUpPermissionLocationFragment;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.permissionnotification.SignUpPermissionNotificationFragment;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.phone.SignupPhoneFragment;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.phone.SignupPhoneFragmentInjector;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.signup.SignUpFragment;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.success.SignUpSuccessFragment;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.success.SignUpSuccessFrenchDriverBonusFragment;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.welcometerritory.SignUpWelcomeTerritoryFragment;
import fr.belsavel.belsavel.app.ui.screens.onboarding.start.StartFragment;
import fr.belsavel.belsavel.app.ui.screens.others.debug.DebugFragment;
import fr.belsavel.belsavel.app.ui.screens.others.socialsharing.SocialSharingFragment;
import fr.belsavel.belsavel.app.ui.screens.others.socialsharing.SocialSharingFragmentMembersInjector;
import fr.belsavel.belsavel.app.ui.screens.others.webview.WebViewFragment;
import fr.belsavel.belsavel.app.ui.screens.publicprofile.profilepicture.ProfilePictureFragment;
import fr.belsavel.belsavel.app.ui.screens.publicprofile.publicprofile.PublicProfileFragment;
import fr.belsavel.belsavel.app.ui.screens.publicprofile.publicprofile.PublicProfileFragmentMembersInjector;
import fr.belsavel.belsavel.app.ui.screens.publicprofile.ratingslist.RatingsListFragment;
import fr.belsavel.belsavel.app.ui.screens.publicprofile.ratingslist.RatingsListFragmentMembersInjector;
import fr.belsavel.belsavel.app.ui.views.DriverFundingView;
import fr.belsavel.belsavel.app.ui.views.DriverFundingViewMembersInjector;
import fr.belsavel.belsavel.app.ui.views.MatchFiltersHubView;
import fr.belsavel.belsavel.app.ui.views.MatchFiltersHubViewMembersInjector;
import fr.belsavel.belsavel.app.ui.views.MobilityServiceView;
import fr.belsavel.belsavel.app.ui.views.MobilityServiceViewMembersInjector;
import fr.belsavel.belsavel.app.ui.views.TimelineView;
import fr.belsavel.belsavel.app.ui.views.TimelineViewMembersInjector;
import hub.HubFragmentInjector;
import java.util.Map;
import java.util.Set;
import payment.match.PreAuthType;
import repository.MatchInvitesRepositoryImpl;
import app.ride.LocalStorage;
import signupexplanation.SignUpExplanationFragmentInjector;

/**
 * Groups the component classes and exposes builder() as the entry from outside; it holds no state
 * of its own. The nested types reach each other through builders. AppComponent hands out
 * ActivityComponentBuilder2 and ServiceComponentBuilder, and ActivityComponentImpl hands out
 * ActivityComponentBuilder. AppComponentImpl hands out the view, fragment and view-model builders,
 * and FragmentComponentImpl hands out ViewComponentBuilder2. Each builder passes its parents down
 * to the component it builds, so a fragment component reaches the activity, retained and
 * application components through plain field reads.
 */
public final class FragmentInjectors {


    /**
     * Entry point for the whole graph. Set the application module, then call build() to get the
     * root component.
     */
    public static AppComponentBuilder builder() {
        // Returns a new builder on each call. Two builders would give two independent AppComponent
        // instances, and because DoubleCheck caches per component, each would hold its own
        // SessionPrefs, ApiClient, DatabaseManager and other scoped bindings.
        return new AppComponentBuilder();
    }

    /**
     * Component for views inside a fragment, built only by ViewComponentBuilder2. It carries the
     * application, retained, activity and fragment components so that work done under it can reach
     * their bindings. The View argument is checked by the builder and is not kept here.
     */
    private static final class ViewComponentImpl2
    extends ViewWithFragmentComponentBase {
        private final AppComponent appComponent;
        private final ActivityRetainedComponentBase activityComponent;
        private final AppComponentImpl activityImpl;
        private final FragmentComponentImpl fragmentComponent;
        private final ViewComponentImpl2 selfRef;

        private ViewComponentImpl2(AppComponent appComponent, ActivityRetainedComponentBase activityComponent, AppComponentImpl activityImpl, FragmentComponentImpl fragmentComponent, View view) {
            this.selfRef = this;
            this.appComponent = appComponent;
            this.activityComponent = activityComponent;
            this.activityImpl = activityImpl;
            this.fragmentComponent = fragmentComponent;
        }
    }

    /**
     * Builder for one service component. service() must receive a non-null Service before build().
     * checkNotNull throws NullPointerException on null, and checkBuilderRequirement throws
     * IllegalStateException if build() is reached with the field still unset. Calling service()
     * twice keeps the last value.
     */
    private static final class ServiceComponentBuilder
    implements dagger.hilt.android.internal.builders.ServiceComponentBuilder {
        private final AppComponent appComponent;
        private Service service;

        private ServiceComponentBuilder(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ServiceComponentBuilder service(Service service) {
            this.service = Preconditions.checkNotNull(service);
            return this;
        }

        @Override
        public ServiceComponentBase build() {
            Preconditions.checkBuilderRequirement(this.service, Service.class);
            // A new component per build() call. Its inject methods read only AppComponent
            // providers, so two services get separate components that share every scoped
            // singleton.
            return new ServiceComponentImpl(this.appComponent, this.service);
        }
    }

    /**
     * Collects the two inputs that Hilt's default view-model factory supplies for one view-model
     * component. Both savedStateHandle() and viewModelLifecycle() reject null and must be called
     * before build(). Each setter overwrites its field, so if one builder serves several view
     * models, each build() uses whatever values were set last.
     */
    private static final class ViewModelComponentBuilder
    implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
        private final AppComponent appComponent;
        private final ActivityRetainedComponentBase activityComponent;
        private SavedStateHandle savedStateHandle;
        private ViewModelLifecycle module;

        private ViewModelComponentBuilder(AppComponent appComponent, ActivityRetainedComponentBase activityComponent) {
            this.appComponent = appComponent;
            this.activityComponent = activityComponent;
        }

        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
            this.savedStateHandle = Preconditions.checkNotNull(handle);
            return this;
        }

        @Override
        public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        @Override
        public ViewModelComponentBase build() {
            // Both checks run before the constructor, so a missing handle or lifecycle fails here
            // with IllegalStateException rather than later, inside a view model that reads
            // savedStateHandle.
            Preconditions.checkBuilderRequirement(this.savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(this.module, ViewModelLifecycle.class);
            return new ViewModelComponent(this.appComponent, this.activityComponent, this.savedStateHandle, this.module);
        }
    }

    /**
     * Builder for views attached to an activity rather than to a fragment. It carries the
     * application, retained and activity components. view() is required before build(). The View
     * goes to ViewComponentImpl's constructor, which does not keep it, and fields are assigned
     * only when one of that component's inject methods is later called with a view.
     */
    private static final class ViewComponentBuilder
    implements dagger.hilt.android.internal.builders.ViewComponentBuilder {
        private final AppComponent appComponent;
        private final ActivityRetainedComponentBase activityComponent;
        private final AppComponentImpl activityImpl;
        private View view;

        private ViewComponentBuilder(AppComponent appComponent, ActivityRetainedComponentBase activityComponent, AppComponentImpl activityImpl) {
            this.appComponent = appComponent;
            this.activityComponent = activityComponent;
            this.activityImpl = activityImpl;
        }

        @Override
        public ViewComponentBuilder view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public ViewComponentBase build() {
            Preconditions.checkBuilderRequirement(this.view, View.class);
            return new ViewComponentImpl(this.appComponent, this.activityComponent, this.activityImpl, this.view);
        }
    }

    /**
     * Fragment-level counterpart of ViewComponentBuilder. Besides the application and retained
     * components, it carries the activity component (held in activityComponent2, an
     * AppComponentImpl) and the FragmentComponentImpl that created it. A non-null View must be set
     * before build().
     */
    private static final class ViewComponentBuilder2
    implements ViewWithFragmentComponentBuilder {
        private final AppComponent appComponent;
        private final ActivityRetainedComponentBase activityComponent;
        private final AppComponentImpl activityComponent2;
        private final FragmentComponentImpl fragmentComponent;
        private View view;

        private ViewComponentBuilder2(AppComponent appComponent, ActivityRetainedComponentBase activityComponent, AppComponentImpl activityComponent2, FragmentComponentImpl fragmentComponent) {
            this.appComponent = appComponent;
            this.activityComponent = activityComponent;
            this.activityComponent2 = activityComponent2;
            this.fragmentComponent = fragmentComponent;
        }

        @Override
        public ViewComponentBuilder2 view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public ViewWithFragmentComponentBase build() {
            Preconditions.checkBuilderRequirement(this.view, View.class);
            return new ViewComponentImpl2(this.appComponent, this.activityComponent, this.activityComponent2, this.fragmentComponent, this.view);
        }
    }

    /**
     * Builder that ActivityComponentImpl returns, one per Activity. build() needs a non-null
     * Activity and returns an AppComponentImpl, which extends ActivityComponentBase and acts as
     * the activity component. Every activity component built from the same ActivityComponentImpl
     * shares the retained component passed in here.
     */
    static final class ActivityComponentBuilder
    implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
        private final AppComponent appComponent;
        private final ActivityRetainedComponentBase activityComponent;
        private Activity activity;

        ActivityComponentBuilder(AppComponent appComponent, ActivityRetainedComponentBase activityComponent) {
            this.appComponent = appComponent;
            this.activityComponent = activityComponent;
        }

        @Override
        public ActivityComponentBuilder activity(Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public ActivityComponentBase build() {
            Preconditions.checkBuilderRequirement(this.activity, Activity.class);
            return new AppComponentImpl(this.appComponent, this.activityComponent, this.activity);
        }
    }

    /**
     * Builds the activity-retained component. The SavedStateHandleHolder is required and checked
     * for null. build() returns a new ActivityComponentImpl on each call, and that component does
     * not keep the holder once its constructor finishes.
     */
    private static final class ActivityComponentBuilder2
    implements ActivityRetainedComponentBuilder {
        private final AppComponent appComponent;
        private SavedStateHandleHolder holder;

        private ActivityComponentBuilder2(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ActivityComponentBuilder2 savedStateHandleHolder(SavedStateHandleHolder holder) {
            this.holder = Preconditions.checkNotNull(holder);
            return this;
        }

        @Override
        public ActivityRetainedComponentBase build() {
            Preconditions.checkBuilderRequirement(this.holder, SavedStateHandleHolder.class);
            return new ActivityComponentImpl(this.appComponent, this.holder);
        }
    }

    /**
     * Builds a fragment component under one activity component; the fragment must be set before
     * build().
     */
    private static final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
        private final AppComponent appComponent;
        private final ActivityRetainedComponentBase activityComponent;
        private final AppComponentImpl activityImpl;
        private Fragment fragment;

        private FragmentComponentBuilder(AppComponent appComponent, ActivityRetainedComponentBase activityComponent, AppComponentImpl activityImpl) {
            this.appComponent = appComponent;
            this.activityComponent = activityComponent;
            this.activityImpl = activityImpl;
        }

        @Override
        public FragmentComponentBuilder fragment(Fragment fragment) {
            // Replaces any fragment set earlier. checkNotNull makes a null fragment fail at this
            // call rather than at build().
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }

        @Override
        public FragmentComponentBase build() {
            Preconditions.checkBuilderRequirement(this.fragment, Fragment.class);
            // One FragmentComponentImpl per build(). Its assisted factories are cached with
            // SingleCheck inside that instance, so two fragments receive distinct factory objects.
            // Two fields of one fragment that share a provider, such as the two
            // address-autocomplete factories used by both autocomplete screens, receive the same
            // object.
            return new FragmentComponentImpl(this.appComponent, this.activityComponent, this.activityImpl, this.fragment);
        }
    }

    /**
     * The only way to get an AppComponent from outside, since the constructor is private and
     * reached through builder(). applicationModule() is mandatory: a null argument throws
     * NullPointerException at once, and build() without it throws IllegalStateException.
     */
    public static final class AppComponentBuilder {
        private ApplicationContextModule appModule;

        public AppComponentBuilder applicationModule(ApplicationContextModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public SingletonComponentBase build() {
            Preconditions.checkBuilderRequirement(this.appModule, ApplicationContextModule.class);
            // Each build() constructs a new AppComponent. Its constructor sets up every provider
            // field but builds no singleton until the first get() on that provider.
            return new AppComponent(this.appModule);
        }

        private AppComponentBuilder() {
        }
    }

    /**
     * Application-wide component. Shared services live in provider fields. Most are wrapped in
     * DoubleCheck and built once, on first get(), and the three worker factories use SingleCheck.
     * userRepository, promoCodeInteractor and rebuildDatabaseInteractor are bare
     * SwitchingProviders that build a new object on every get(). Everything without a field comes
     * from a private create method, which also builds anew on each call. Child components keep a
     * reference to this object and read these fields directly.
     */
    static final class AppComponent
    extends SingletonComponentBase {
        private dagger.internal.Provider<AppReviewHelper> appReviewHelper;
        private dagger.internal.Provider<SessionPrefs> sessionPrefs;
        private dagger.internal.Provider<LocaleManager> localeManager;
        private dagger.internal.Provider<AppSettings> appSettings;
        private dagger.internal.Provider<DeviceInfo> deviceInfo;
        private dagger.internal.Provider<ApiClient> apiClient;
        private dagger.internal.Provider<AppDatabaseHelper> appDatabaseHelper;
        private dagger.internal.Provider<DatabaseManager> databaseManager;
        private dagger.internal.Provider<RemoteConfigStore> remoteConfigStore;
        private dagger.internal.Provider<FileCache> fileCache;
        /**
         * Unscoped: each get() runs SwitchingProvider case 9 and returns a new UserRepositoryImpl.
         * Two callers that each call get(), for example a fragment and its view model, therefore
         * hold different instances over the same ApiClient and DatabaseManager singletons.
         */
        private dagger.internal.Provider<UserRepositoryImpl> userRepository;
        private dagger.internal.Provider<AnalyticsManager> analyticsManager;
        private dagger.internal.Provider<UxCamManager> uxCamManager;
        private dagger.internal.Provider<ImageManager> imageManager;
        /**
         * Unscoped. RebuildDatabaseInteractor receives this provider rather than an instance, so a
         * PromoCodeInteractor is built only when that interactor calls get(), and each such call
         * builds another one.
         */
        private dagger.internal.Provider<PromoCodeInteractor> promoCodeInteractor;
        /**
         * Unscoped like userRepository. HomeActivity receives a built instance through get().
         * SessionSyncUseCaseImpl receives the provider itself, so it builds an interactor only on
         * demand, and every get() it makes yields a new one.
         */
        private dagger.internal.Provider<RebuildDatabaseInteractor> rebuildDatabaseInteractor;
        private dagger.internal.Provider<PostOnboardingPreferences> postOnboardingPreferences;
        /**
         * Typed as Object because it holds an anonymous WorkerAssistedFactory from
         * SwitchingProvider case 16; createWorkerMapMap casts it to the javax.inject.Provider type
         * that the worker map needs. The ping and location worker providers below follow the same
         * pattern with cases 17 and 18.
         */
        private dagger.internal.Provider<Object> registrationWorkerProvider;
        private dagger.internal.Provider<Object> pingWorkerProvider;
        private dagger.internal.Provider<Object> retrieveLocationWorkerProvider;
        private dagger.internal.Provider<SyncTracker> syncTracker;
        private dagger.internal.Provider<RootingManager> rootingManager;
        private dagger.internal.Provider<ContactLoader> contactLoader;
        private dagger.internal.Provider<MatchSubmissionUseCase> matchSubmissionUseCase;
        private dagger.internal.Provider<RecaptchaUtils> recaptchaUtils;
        /**
         * Points at this instance. SwitchingProviders and child builders receive it instead of a
         * bare this, and it is assigned first in the constructor so that they never receive null.
         */
        private final AppComponent self;
        private final dagger.hilt.android.internal.modules.ApplicationContextModule applicationModule;

        /**
         * New SyncCoordinator per call, with its own new UserSyncManager, which in turn builds
         * fresh account, support and chat repositories. The application's userSyncInteractor and
         * HomeListViewModel both call this, so they hold different coordinators backed by the same
         * ApiClient, DatabaseManager and AppSettings.
         */
        private SyncCoordinator createSyncCoordinator() {
            return new SyncCoordinator(this.apiClient.get(), this.databaseManager.get(), this.appSettings.get(), this.createUserSyncManager());
        }

        /**
         * New per call, with its own SupportRepositoryImpl. Callers include
         * RebuildDatabaseInteractor, FavoritesViewModel, MatchFilterViewModel,
         * MatchFiltersFragment's syncService field and the favourite-matches and match-detail
         * factories, and each gets a separate instance.
         */
        private SyncManager createSyncManager() {
            return new SyncManager(this.apiClient.get(), this.databaseManager.get(), this.appSettings.get(), this.createSupportRepository());
        }



        /**
         * Called only from SwitchingProvider case 1. It therefore runs once per component, when
         * the DoubleCheck around the ApiClient provider builds the client for the first time, and
         * the ConnectionManager lives only inside that client.
         */
        private ConnectionManager createConnectionManager() {
            return new ConnectionManager(this.localeManager.get(), this.sessionPrefs.get(), this.appSettings.get(), this.deviceInfo.get());
        }


        /**
         * Called only from injectApplication. It wraps the worker map in a HiltWorkerFactory so
         * that WorkManager, given that factory, finds the three worker factories by class name.
         */
        private HiltWorkerFactory createWorkerFactory() {
            return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(this.createWorkerMapMap());
        }

        /**
         * Only creates providers. Nothing is built here, because DoubleCheck, SingleCheck and
         * SwitchingProvider all defer construction to the first get(). apiClient starts as an
         * empty DelegateFactory because its binding sits in a cycle: ApiClient takes the
         * analyticsManager provider, AnalyticsManager needs a UserRepositoryImpl, and
         * UserRepositoryImpl needs ApiClient. The delegate is attached further down. Until then, a
         * get() on apiClient throws IllegalStateException, which cannot happen here because no
         * provider is read before the constructor returns.
         */
        private void initializeBindings(dagger.hilt.android.internal.modules.ApplicationContextModule applicationModule) {
            this.sessionPrefs = DoubleCheck.provider(new SwitchingProvider<SessionPrefs>(this.self, 0));
            this.localeManager = DoubleCheck.provider(new SwitchingProvider<LocaleManager>(this.self, 2));
            this.appSettings = DoubleCheck.provider(new SwitchingProvider<AppSettings>(this.self, 3));
            this.deviceInfo = DoubleCheck.provider(new SwitchingProvider<DeviceInfo>(this.self, 4));
            this.apiClient = new DelegateFactory<>();
            this.appDatabaseHelper = DoubleCheck.provider(new SwitchingProvider<AppDatabaseHelper>(this.self, 7));
            this.databaseManager = DoubleCheck.provider(new SwitchingProvider<DatabaseManager>(this.self, 6));
            this.remoteConfigStore = DoubleCheck.provider(new SwitchingProvider<RemoteConfigStore>(this.self, 8));
            this.fileCache = DoubleCheck.provider(new SwitchingProvider<FileCache>(this.self, 10));
            this.userRepository = new SwitchingProvider<UserRepositoryImpl>(this.self, 9);
            this.analyticsManager = DoubleCheck.provider(new SwitchingProvider<AnalyticsManager>(this.self, 5));
            this.uxCamManager = DoubleCheck.provider(new SwitchingProvider<UxCamManager>(this.self, 12));
            this.imageManager = DoubleCheck.provider(new SwitchingProvider<ImageManager>(this.self, 11));
            // Attaches the real, DoubleCheck-scoped ApiClient provider to the placeholder created
            // above. Every provider that captured apiClient earlier now reaches this one instance.
            // setDelegate throws IllegalStateException if called twice on the same
            // DelegateFactory, so this line must run once per component.
            DelegateFactory.setDelegate(this.apiClient, DoubleCheck.provider(new SwitchingProvider<ApiClient>(this.self, 1)));
            this.promoCodeInteractor = new SwitchingProvider<PromoCodeInteractor>(this.self, 14);
            this.rebuildDatabaseInteractor = new SwitchingProvider<RebuildDatabaseInteractor>(this.self, 13);
            this.postOnboardingPreferences = DoubleCheck.provider(new SwitchingProvider<PostOnboardingPreferences>(this.self, 15));
            // SingleCheck caches the first value without locking. Two threads asking at once may
            // each build a factory, but later calls return the cached one. This is enough here
            // because a worker factory keeps no state; DoubleCheck is used where exactly one
            // instance must exist.
            this.registrationWorkerProvider = SingleCheck.provider(new SwitchingProvider<Object>(this.self, 16));
            this.pingWorkerProvider = SingleCheck.provider(new SwitchingProvider<Object>(this.self, 17));
            this.retrieveLocationWorkerProvider = SingleCheck.provider(new SwitchingProvider<Object>(this.self, 18));
            this.syncTracker = DoubleCheck.provider(new SwitchingProvider<SyncTracker>(this.self, 19));
            this.rootingManager = DoubleCheck.provider(new SwitchingProvider<RootingManager>(this.self, 20));
            this.contactLoader = DoubleCheck.provider(new SwitchingProvider<ContactLoader>(this.self, 22));
            this.matchSubmissionUseCase = DoubleCheck.provider(new SwitchingProvider<MatchSubmissionUseCase>(this.self, 21));
            this.recaptchaUtils = DoubleCheck.provider(new SwitchingProvider<RecaptchaUtils>(this.self, 23));
        }

        /**
         * Kept apart from initializeBindings but run right after it by the constructor. Since
         * construction is deferred to get(), the split does not affect build order; what matters
         * is that both methods finish before any provider is read.
         */
        private void initializeLateBindings(dagger.hilt.android.internal.modules.ApplicationContextModule applicationModule) {
            this.appReviewHelper = DoubleCheck.provider(new SwitchingProvider<AppReviewHelper>(this.self, 24));
        }

        /**
         * Field injection for the application object. Each call builds a new RideRepositoryImpl,
         * HiltWorkerFactory and SyncCoordinator, while analyticsManager and sessionPrefs are the
         * shared singletons. The first statement already calls apiClient.get() and
         * databaseManager.get(), so unless something asked earlier, the ApiClient, with its
         * ImageManager and UxCamManager, and the database are built here.
         */
        private BelsavelApplication injectApplication(BelsavelApplication instance) {
            BelsavelApplicationFieldInjector.injectRegularRideRepository(instance, this.createRideRepositoryImpl());
            BelsavelApplicationFieldInjector.injectHiltWorkerFactory(instance, this.createWorkerFactory());
            BelsavelApplicationFieldInjector.injectUserSyncInteractor(instance, this.createSyncCoordinator());
            BelsavelApplicationFieldInjector.injectAnalyticsManager(instance, this.analyticsManager.get());
            BelsavelApplicationFieldInjector.injectSessionPrefs(instance, this.sessionPrefs.get());
            return instance;
        }

        /**
         * Only the SessionPrefs singleton; the receiver's field holds the same instance every
         * other consumer gets.
         */
        private OnBootServiceReceiver injectBootReceiver(OnBootServiceReceiver instance) {
            instance.sessionStore = this.sessionPrefs.get();
            return instance;
        }

        /**
         * Assigns five fields. The MatchRepositoryImpl and SessionCleaner are built new on every
         * inject, each with its own repositories inside, while apiManager, analyticsManager and
         * settingsStore are shared singletons.
         */
        private PairingModeLocationReceiver injectPairingReceiver(PairingModeLocationReceiver instance) {
            instance.apiManager = this.apiClient.get();
            instance.matchRepository = this.createMatchRepository();
            instance.analyticsManager = this.analyticsManager.get();
            instance.logoutInteractor = this.createSessionCleaner();
            instance.settingsStore = this.appSettings.get();
            return instance;
        }

        /**
         * Accessors for code that asks the component directly instead of being injected. Each
         * returns the DoubleCheck-cached instance, so repeated calls and injected fields see the
         * same object.
         */
        @Override
        public ApiClient apiClient() {
            return this.apiClient.get();
        }

        @Override
        public SessionPrefs sessionPrefs() {
            return this.sessionPrefs.get();
        }

        @Override
        public DatabaseManager databaseManager() {
            return this.databaseManager.get();
        }

        @Override
        public AnalyticsManager analyticsManager() {
            return this.analyticsManager.get();
        }

        @Override
        public UxCamManager uxCamManager() {
            return this.uxCamManager.get();
        }

        /**
         * Only the shared AnalyticsManager is needed by this receiver.
         */
        private SharingContentReceiver injectSharingReceiver(SharingContentReceiver instance) {
            instance.analyticsManager = this.analyticsManager.get();
            return instance;
        }


        /**
         * New per call, and it passes a new SessionSyncUseCaseImpl. Callers are
         * login.LoginViewModel, viewmodel.LoginViewModel and the sign-up legal-document factory,
         * each with its own repository.
         */
        private LoginRepositoryImpl createLoginRepository() {
            return new LoginRepositoryImpl(this.apiClient.get(), this.createSessionSyncUseCase(), this.sessionPrefs.get());
        }

        /**
         * Passes the rebuildDatabaseInteractor provider, not an instance, so a
         * RebuildDatabaseInteractor is built only when the use case calls get(); since that
         * provider is unscoped, each get() gives a new one. The cast to javax.inject.Provider is
         * the type the constructor takes for that argument.
         */
        private SessionSyncUseCaseImpl createSessionSyncUseCase() {
            return new SessionSyncUseCaseImpl(this.sessionPrefs.get(), this.createCachedContentRepository(), (javax.inject.Provider) this.rebuildDatabaseInteractor);
        }

        /**
         * Builds a new SessionCleaner, with new match and account repositories, on every call.
         * Callers include PairingModeLocationReceiver, both location and ping workers, the FCM
         * service, BaseActivity, DeleteAccountConsentFragment and RebuildDatabaseInteractor, so
         * none of them shares an instance.
         */
        private SessionCleaner createSessionCleaner() {
            return new SessionCleaner(ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationModule), this.apiClient.get(), this.createMatchRepository(), this.createAccountRepository(), this.analyticsManager.get(), this.sessionPrefs.get(), this.appSettings.get(), this.postOnboardingPreferences.get());
        }

        /**
         * Keys must match the workers' fully qualified class names exactly, because
         * HiltWorkerFactory looks up a factory by the class name WorkManager passes in. Renaming
         * or moving one of the three worker classes without changing its key here leaves that
         * worker without its factory. ImmutableMap.of rejects duplicate keys.
         */
        private Map<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>> createWorkerMapMap() {
            return ImmutableMap.<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>>of("fr.belsavel.belsavel.app.notifications.BelsavelRegistrationWorker", (javax.inject.Provider) this.registrationWorkerProvider, "fr.belsavel.belsavel.app.services.PingWorker", (javax.inject.Provider) this.pingWorkerProvider, "fr.belsavel.belsavel.app.services.RetrieveLocationWorker", (javax.inject.Provider) this.retrieveLocationWorkerProvider);
        }

        private CachedContentRepository createCachedContentRepository() {
            return new CachedContentRepository(this.apiClient.get(), this.databaseManager.get());
        }

        private MatchInvitesRepositoryImpl createMatchInvitesRepositoryImpl() {
            return new MatchInvitesRepositoryImpl(this.apiClient.get(), this.databaseManager.get());
        }

        /**
         * New per call, together with the SupportRepositoryImpl it needs. Two screens using match
         * data therefore work on separate repository objects over the shared ApiClient and
         * DatabaseManager.
         */
        private MatchRepositoryImpl createMatchRepository() {
            return new MatchRepositoryImpl(this.apiClient.get(), this.databaseManager.get(), this.createSupportRepository());
        }

        private AccountRepositoryImpl createAccountRepository() {
            return new AccountRepositoryImpl(this.apiClient.get(), this.databaseManager.get());
        }

        /** The wallet's repository: balance, payment options and transactions. */
        private WalletRepository createWalletRepository() {
            return new WalletRepository(this.apiClient.get(), this.appSettings.get());
        }

        private PromoCodeRepository createPromoCodeRepository() {
            return new PromoCodeRepository(this.apiClient.get());
        }

        /**
         * Builds the same object, with the same nineteen arguments in the same order, as
         * SwitchingProvider case 13, so a constructor change must be made in both. Each call runs
         * eleven create methods, each building at least one new object, plus a new
         * UserRepositoryImpl from the unscoped provider. promoCodeInteractor goes in as a
         * provider. Callers are createHomeListRepository and createAuthRepositoryImpl.
         */
        private RebuildDatabaseInteractor createRebuildDatabaseInteractor() {
            return new RebuildDatabaseInteractor(ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationModule), this.apiClient.get(), this.analyticsManager.get(), this.appSettings.get(), this.sessionPrefs.get(), this.createAccountRepository(), this.createChatRepositoryImpl(), this.createSyncManager(), this.createNorraLinRepository(), this.createPoiRepository(), this.createRideService(), this.createMatchRepository(), this.createMatchInvitesRepositoryImpl(), this.createRideRepositoryImpl(), this.userRepository.get(), this.createSupportRepository(), this.createSessionCleaner(), this.promoCodeInteractor, this.deviceInfo.get());
        }

        private RideRepositoryImpl createRideRepositoryImpl() {
            return new RideRepositoryImpl(this.apiClient.get(), this.databaseManager.get());
        }

        private RideServiceImpl createRideService() {
            return new RideServiceImpl(this.apiClient.get(), this.databaseManager.get(), this.createPoiRepository());
        }

        private NorraLinRepository createNorraLinRepository() {
            return new NorraLinRepository(this.apiClient.get(), this.databaseManager.get(), this.appSettings.get());
        }

        /**
         * Same constructor arguments as SwitchingProvider case 9, which is what
         * userRepository.get() runs; a change to UserRepositoryImpl's constructor must be made in
         * both places.
         */
        private UserRepositoryImpl createUserRepository() {
            return new UserRepositoryImpl(this.apiClient.get(), this.databaseManager.get(), this.appSettings.get(), this.sessionPrefs.get(), this.fileCache.get(), this.remoteConfigStore.get());
        }

        private SupportRepositoryImpl createSupportRepository() {
            return new SupportRepositoryImpl(this.apiClient.get(), this.databaseManager.get(), this.sessionPrefs.get(), this.remoteConfigStore.get());
        }

        /**
         * New per call, with new account, support and chat repositories, while syncTracker,
         * deviceInfo and the stores are shared singletons, so every UserSyncManager built here
         * holds the same SyncTracker. Reached from createSyncCoordinator, createBeaconComponent
         * and DebugFragment.
         */
        private UserSyncManager createUserSyncManager() {
            return new UserSyncManager(ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationModule), this.apiClient.get(), this.databaseManager.get(), this.appSettings.get(), this.sessionPrefs.get(), this.remoteConfigStore.get(), this.createAccountRepository(), this.createSupportRepository(), this.createChatRepositoryImpl(), this.deviceInfo.get(), this.syncTracker.get());
        }

        /**
         * Each chat repository gets its own SupportRepositoryImpl alongside the shared
         * SessionPrefs.
         */
        private ChatRepositoryImpl createChatRepositoryImpl() {
            return new ChatRepositoryImpl(this.apiClient.get(), this.databaseManager.get(), this.sessionPrefs.get(), this.createSupportRepository());
        }

        private PoiRepository createPoiRepository() {
            return new PoiRepository(this.apiClient.get(), this.databaseManager.get());
        }

        /**
         * Used only by the ticket checker factory (InstanceProvider case 38), so each
         * TicketCheckerViewModel created through it gets its own repository.
         */
        private TicketCheckerRepository createTicketCheckerRepository() {
            return new TicketCheckerRepository(ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationModule), this.apiClient.get(), this.databaseManager.get(), this.deviceInfo.get());
        }

        /**
         * A wrapper over the AppSettings singleton, new per call. Used by HomeListViewModel and
         * the hub RideEditViewModel factory.
         */
        private SyncSettingsStoreImpl createSyncSettingsStoreImpl() {
            return new SyncSettingsStoreImpl(this.appSettings.get());
        }

        private SlotMachineRepositoryImpl createSlotMachineRepositoryImpl() {
            return new SlotMachineRepositoryImpl(this.apiClient.get());
        }

        /**
         * Needs only the application context, which it takes from the module. Used only by the hub
         * RideEditViewModel factory (InstanceProvider case 27).
         */
        private SessionRepository createSessionRepository() {
            return new SessionRepository(ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationModule));
        }

        /**
         * Used only by the social sharing factory. FragmentComponentImpl.provideBillingRepository
         * builds the same type directly for the Copilot factory.
         */
        private SessionRemoteSource createSessionRemoteSource() {
            return new SessionRemoteSource(this.apiClient.get());
        }

        /**
         * Takes a UserRepositoryImpl from the unscoped provider, so the instance inside is one
         * that no other object shares.
         */
        private UserPartnerRepositoryImpl createUserPartnerRepositoryImpl() {
            return new UserPartnerRepositoryImpl(this.apiClient.get(), this.databaseManager.get(), this.userRepository.get());
        }

        private RouteRepositoryImpl createRouteRepositoryImpl() {
            return new RouteRepositoryImpl(this.apiClient.get(), this.databaseManager.get());
        }

        /**
         * The ContactLoader is the shared singleton, while the repository itself is new per call.
         * Callers are the fragment-level InviteViewModel factory, SponsorshipViewModel (id 123)
         * and MatchSubmissionUseCase, whose DoubleCheck keeps the first one it receives.
         */
        private InviteRepository createInviteRepository() {
            return new InviteRepository(this.apiClient.get(), this.databaseManager.get(), this.contactLoader.get());
        }

        /** The users' repository that the rating screen reads. */
        private SupportRepositoryImpl createNetworkComponent() {
            return this.createSupportRepository();
        }

        /** The matches' repository that the rating and receipt screens read. */
        private MatchRepositoryImpl createAuthComponent() {
            return this.createMatchRepository();
        }

        private ReviewRepository createReviewRepository() {
            return new ReviewRepository(this.apiClient.get(), this.databaseManager.get());
        }

        private CabRemoteSource createCabRemoteSource() {
            return new CabRemoteSource(this.apiClient.get());
        }

        /**
         * Used by DebugFragment's userSyncDaily field. FragmentComponentImpl has its own
         * createListSync that builds the same thing.
         */
        private ListSync createListSync() {
            return new ListSync(this.apiClient.get(), this.databaseManager.get(), this.appSettings.get());
        }

        private ListRemoteSource createListRemoteSource() {
            return new ListRemoteSource(this.apiClient.get());
        }

        /**
         * Costly to call: besides the stores, it builds a whole RebuildDatabaseInteractor with its
         * eleven created dependencies and a new UserRepositoryImpl. Reached from HomeListViewModel
         * (id 507), DebugFragment and createRideQuery.
         */
        private HomeListRepository createHomeListRepository() {
            return new HomeListRepository(ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationModule), this.databaseManager.get(), this.userRepository.get(), this.analyticsManager.get(), this.appSettings.get(), this.sessionPrefs.get(), this.postOnboardingPreferences.get(), this.createRebuildDatabaseInteractor(), this.deviceInfo.get());
        }

        private VehicleRepository createVehicleRepository() {
            return new VehicleRepository(this.apiClient.get());
        }

        /**
         * New per call. BankAccountViewModel, MoneyPotViewModel, MatchActions and the credit-card
         * factory each get their own instance; FragmentComponentImpl.provideCarpoolRepository
         * builds the same type for the banking-approval factory.
         */
        private CardRepository createCardRepository() {
            return new CardRepository(this.apiClient.get(), this.databaseManager.get(), this.appSettings.get(), this.sessionPrefs.get());
        }

        /**
         * Used by the security wall factory (InstanceProvider case 40). Like
         * createHomeListRepository, it pulls in a whole new RebuildDatabaseInteractor.
         */
        private AuthRepositoryImpl createAuthRepositoryImpl() {
            return new AuthRepositoryImpl(this.apiClient.get(), this.createRebuildDatabaseInteractor(), this.userRepository.get(), this.createCachedContentRepository(), this.sessionPrefs.get());
        }

        private AddressSuggestionRepository createAddressSuggestionRepository() {
            return new AddressSuggestionRepository(this.apiClient.get(), this.databaseManager.get());
        }

        private PartnerRepository createPartnerRepository() {
            return new PartnerRepository(this.apiClient.get());
        }

        /**
         * Used by HomeWorkViewModel (id 9) and login.LoginViewModel (id 10). It combines the
         * ApiClient, remote config and device info singletons, and only the wrapper is new per
         * call.
         */
        private AdvertisingIdSyncImpl createAdvertisingIdSyncImpl() {
            return new AdvertisingIdSyncImpl(this.apiClient.get(), this.remoteConfigStore.get(), this.deviceInfo.get());
        }

        private AddressRepository createAddressRepository() {
            return new AddressRepository(this.apiClient.get());
        }



        /**
         * Hilt's entry for the application object. It fills the application's fields through
         * injectApplication and drops the returned instance.
         */
        @Override
        public void inject(BelsavelApplication belsavelApplication) {
            this.injectApplication(belsavelApplication);
        }

        @Override
        public dagger.hilt.android.internal.builders.ServiceComponentBuilder serviceComponentBuilder() {
            // A new builder per call, so each service gets a separate ServiceComponentImpl backed
            // by this component.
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

        /**
         * Returns an empty set, so this component contributes no value for Hilt's fragment
         * getContext setting.
         */
        @Override
        public Set<Boolean> getDisableFragmentGetContextFix() {
            return ImmutableSet.of();
        }

        @Override
        public ActivityRetainedComponentBuilder retainedComponentBuilder() {
            // A new retained-component builder per call, handed this component through self so
            // that every retained component shares these singletons.
            return new ActivityComponentBuilder2(this.self);
        }

        /**
         * The names under which DaggerAppComponent, the older shape of this component, reads these
         * bindings.
         */
        final dagger.internal.Provider<UxCamManager> providesUxCamManagerProvider = () -> uxCamManager.get();
        /**
         * These are field initialisers, so they run before the constructor body, while the
         * provider fields they read are still null. They work because each lambda reads its field
         * only when get() is called, by which time initializeBindings has filled it. Each lambda
         * returns the same DoubleCheck-cached instance as the field it wraps.
         */
        final dagger.internal.Provider<AnalyticsManager> providesAnalyticsManagerProvider = () -> analyticsManager.get();
        final dagger.internal.Provider<SessionPrefs> providesSessionPrefsProvider = () -> sessionPrefs.get();
        final dagger.internal.Provider<AppSettings> providesAppSettingsProvider = () -> appSettings.get();
        final dagger.internal.Provider<DatabaseManager> providesDatabaseManagerProvider = () -> databaseManager.get();
        final dagger.internal.Provider<LocaleManager> providesLocaleManagerProvider = () -> localeManager.get();
        final dagger.internal.Provider<ApiClient> provideApiClientProvider = () -> apiClient.get();
        final dagger.internal.Provider<ImageManager> providesImageManagerProvider = () -> imageManager.get();
        final dagger.internal.Provider<RecaptchaUtils> recaptchaUtilsProvider = () -> recaptchaUtils.get();
        final dagger.internal.Provider<PostOnboardingPreferences> postOnboardingPreferencesProvider = () -> postOnboardingPreferences.get();
        final dagger.internal.Provider<AppReviewHelper> appReviewHelperProvider = () -> appReviewHelper.get();
        /**
         * Same module object as applicationModule; the constructor assigns both fields from its
         * one argument.
         */
        final dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModule;

        /**
         * Package-private names that forward to private create methods. Each call still returns a
         * new object, not a shared one.
         */
        UserSyncManager createBeaconComponent() {
            return createUserSyncManager();
        }

        SessionCleaner createLogoutInteractor() {
            return createSessionCleaner();
        }

        HomeListRepository createRideQuery() {
            return createHomeListRepository();
        }

        /**
         * self must be assigned before initializeBindings runs, because that method passes
         * this.self to every SwitchingProvider. Swapping these lines would hand each provider a
         * null component, and the first get() would fail with NullPointerException.
         */
        private AppComponent(dagger.hilt.android.internal.modules.ApplicationContextModule applicationModule) {
            this.self = this;
            this.applicationModule = applicationModule;
            this.applicationContextModule = applicationModule;
            this.initializeBindings(applicationModule);
            this.initializeLateBindings(applicationModule);
        }

        /**
         * Creates the application-scoped binding selected by {@code index}.
         */
        private static final class SwitchingProvider<T>
        implements dagger.internal.Provider<T> {
            private final AppComponent appComponent;
            private final int index;

            SwitchingProvider(AppComponent appComponent, int index) {
                this.appComponent = appComponent;
                this.index = index;
            }

            @Override
            public T get() {
                // The index picks one constructor call, and the cast to T is unchecked. A provider
                // field whose declared type does not match its index therefore fails only where
                // the value is used, with ClassCastException. An index with no case falls through
                // to the AssertionError below.
                switch (this.index) {
                    case 0: {
                        // Reads the Application held by the module. Cases 0, 2, 3, 4, 8, 10, 15
                        // and 22 need nothing else, so building them cannot reach back into other
                        // providers.
                        return (T)SessionPrefsFactory.create(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.appComponent.applicationModule));
                    }
                    case 1: {
                        // Passes the analyticsManager provider itself rather than a built
                        // instance. Building ApiClient therefore does not build AnalyticsManager,
                        // whose UserRepositoryImpl would call apiClient.get() while this
                        // DoubleCheck is still building the client. imageManager, sessionPrefs and
                        // appSettings are built first, if not already.
                        return (T)ApiClientFactory.create(this.appComponent.createConnectionManager(), this.appComponent.analyticsManager, this.appComponent.imageManager.get(), this.appComponent.sessionPrefs.get(), this.appComponent.appSettings.get());
                    }
                    case 2: {
                        return (T)LocaleManagerFactory.create(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.appComponent.applicationModule));
                    }
                    case 3: {
                        return (T)AppSettingsFactory.create(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.appComponent.applicationModule));
                    }
                    case 4: {
                        return (T)DeviceInfoFactory.create(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.appComponent.applicationModule));
                    }
                    case 5: {
                        // Builds its own PromoCodeRepository and SupportRepositoryImpl. It also gets a
                        // new UserRepositoryImpl, because the userRepository provider is
                        // unwrapped.
                        return (T)AnalyticsManagerFactory.create(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.appComponent.applicationModule), this.appComponent.sessionPrefs.get(), this.appComponent.appSettings.get(), this.appComponent.createPromoCodeRepository(), this.appComponent.createSupportRepository(), this.appComponent.userRepository.get());
                    }
                    case 6: {
                        // DatabaseManager builds its helper first through appDatabaseHelper, which
                        // needs sessionPrefs. Both are DoubleCheck-scoped, so the helper and the
                        // manager each exist once.
                        return (T)DatabaseManagerFactory.create(this.appComponent.appDatabaseHelper.get());
                    }
                    case 7: {
                        return (T)AppDatabaseHelperFactory.create(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.appComponent.applicationModule), this.appComponent.sessionPrefs.get());
                    }
                    case 8: {
                        return (T)RemoteConfigStoreFactory.create(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.appComponent.applicationModule));
                    }
                    case 9: {
                        // Same arguments as createUserRepository. The result is not cached,
                        // because userRepository wraps this provider without DoubleCheck.
                        return (T)new UserRepositoryImpl(this.appComponent.apiClient.get(), this.appComponent.databaseManager.get(), this.appComponent.appSettings.get(), this.appComponent.sessionPrefs.get(), this.appComponent.fileCache.get(), this.appComponent.remoteConfigStore.get());
                    }
                    case 10: {
                        return (T)FileCacheFactory.create(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.appComponent.applicationModule));
                    }
                    case 11: {
                        // ImageManager needs UxCamManager built first. ApiClient's construction
                        // calls imageManager.get(), so the first ApiClient build also creates
                        // these two.
                        return (T)ImageManagerFactory.create(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.appComponent.applicationModule), this.appComponent.uxCamManager.get());
                    }
                    case 12: {
                        // Passes the userRepository provider rather than an instance.
                        // UserRepositoryImpl needs ApiClient, and ApiClient's construction calls
                        // imageManager.get(), which builds this UxCamManager; taking a built
                        // UserRepositoryImpl here would re-enter the ApiClient provider while it
                        // is still building. The manager receives a provider that gives a new
                        // UserRepositoryImpl on each get().
                        return (T)UxCamManagerFactory.create(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.appComponent.applicationModule), this.appComponent.appSettings.get(), this.appComponent.userRepository);
                    }
                    case 13: {
                        // Same construction as createRebuildDatabaseInteractor, with the same
                        // nineteen arguments; both must change together. Reached through
                        // rebuildDatabaseInteractor.get(), which is unscoped, so every call builds
                        // this whole set anew.
                        return (T)new RebuildDatabaseInteractor(ApplicationContextModule_ProvideContextFactory.provideContext(this.appComponent.applicationModule), this.appComponent.apiClient.get(), this.appComponent.analyticsManager.get(), this.appComponent.appSettings.get(), this.appComponent.sessionPrefs.get(), this.appComponent.createAccountRepository(), this.appComponent.createChatRepositoryImpl(), this.appComponent.createSyncManager(), this.appComponent.createNorraLinRepository(), this.appComponent.createPoiRepository(), this.appComponent.createRideService(), this.appComponent.createMatchRepository(), this.appComponent.createMatchInvitesRepositoryImpl(), this.appComponent.createRideRepositoryImpl(), this.appComponent.userRepository.get(), this.appComponent.createSupportRepository(), this.appComponent.createSessionCleaner(), this.appComponent.promoCodeInteractor, this.appComponent.deviceInfo.get());
                    }
                    case 14: {
                        // Not cached: each get() builds a new PromoCodeInteractor with its own
                        // promo-code and support repositories and a new UserRepositoryImpl, while
                        // appSettings is shared.
                        return (T)new PromoCodeInteractor(this.appComponent.appSettings.get(), this.appComponent.createPromoCodeRepository(), this.appComponent.createSupportRepository(), this.appComponent.userRepository.get());
                    }
                    case 15: {
                        return (T)PostOnboardingPreferencesFactory.create(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.appComponent.applicationModule));
                    }
                    case 16: {
                        // Anonymous assisted factory: WorkManager supplies context and parameters
                        // when it runs the worker, and the rest come from the component. Each
                        // create() builds a new worker, while the factory itself is cached by
                        // SingleCheck.
                        return (T)new WorkerAssistedFactory(){

                            @Override
                            public BelsavelRegistrationWorker create(Context context, WorkerParameters parameters) {
                                return new BelsavelRegistrationWorker(context, parameters, appComponent.apiClient.get(), appComponent.sessionPrefs.get(), appComponent.appSettings.get());
                            }
                        };
                    }
                    case 17: {
                        return (T)new WorkerAssistedFactory(){

                            @Override
                            public PingWorker create(Context context, WorkerParameters parameters) {
                                // Each PingWorker gets a new SessionCleaner, built when the worker
                                // is created, not when the factory is made.
                                return new PingWorker(context, parameters, appComponent.sessionPrefs.get(), appComponent.apiClient.get(), appComponent.createSessionCleaner());
                            }
                        };
                    }
                    case 18: {
                        return (T)new WorkerAssistedFactory(){

                            @Override
                            public RetrieveLocationWorker create(Context context, WorkerParameters parameters) {
                                // Like the ping worker, each location worker gets its own
                                // SessionCleaner at creation time, alongside the shared ApiClient.
                                return new RetrieveLocationWorker(context, parameters, appComponent.apiClient.get(), appComponent.createSessionCleaner());
                            }
                        };
                    }
                    case 19: {
                        // SyncTracker needs AnalyticsManager, so the first get() here may build
                        // analytics, which in turn builds a UserRepositoryImpl and, through it,
                        // the ApiClient.
                        return (T)SyncTrackerFactory.create(this.appComponent.analyticsManager.get());
                    }
                    case 20: {
                        // Gets a fresh UserRepositoryImpl from the unscoped provider; since this
                        // binding is DoubleCheck-scoped, that happens once per component.
                        return (T)RootingManagerFactory.create(this.appComponent.databaseManager.get(), this.appComponent.userRepository.get(), this.appComponent.sessionPrefs.get(), this.appComponent.appSettings.get(), this.appComponent.analyticsManager.get());
                    }
                    case 21: {
                        // Built once per component, so the InviteRepository and
                        // AddressSuggestionRepository created here are also created only once for
                        // it. Both the invite-sender autocomplete factory and the ask-address
                        // factory receive this same use case.
                        return (T)MatchSubmissionUseCaseFactory.create(this.appComponent.createInviteRepository(), this.appComponent.createAddressSuggestionRepository());
                    }
                    case 22: {
                        return (T)ContactLoaderFactory.create(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.appComponent.applicationModule));
                    }
                    case 23: {
                        return (T)RecaptchaUtilsFactory.create(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.appComponent.applicationModule), this.appComponent.appSettings.get(), this.appComponent.deviceInfo.get());
                    }
                    case 24: {
                        return (T)AppReviewHelperFactory.create(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.appComponent.applicationModule), this.appComponent.appSettings.get());
                    }
                }
                // Reached only when the index has no case above, which means a provider was
                // created with an index this switch does not know.
                throw new AssertionError(this.index);
            }
        }
    }



    /**
     * Service-level component. Both inject methods read only AppComponent providers, and the
     * Service passed to the constructor is not stored.
     */
    private static final class ServiceComponentImpl
    extends ServiceComponentBase {
        private final AppComponent appComponent;
        private final ServiceComponentImpl selfRef;

        private FetchAddressIntentService injectAddressService(FetchAddressIntentService instance) {
            instance.apiManager = this.appComponent.apiClient.get();
            return instance;
        }

        /**
         * Assigns nine fields. userRepository is unscoped and createSessionCleaner builds anew, so
         * each injected service holds its own UserRepositoryImpl and SessionCleaner; the other
         * seven are shared singletons.
         */
        private BelsavelFcmListenerService injectFcmService(BelsavelFcmListenerService instance) {
            instance.dbManager = this.appComponent.databaseManager.get();
            instance.apiManager = this.appComponent.apiClient.get();
            instance.sessionStore = this.appComponent.sessionPrefs.get();
            instance.settingsStore = this.appComponent.appSettings.get();
            instance.postOnboardingEventStore = this.appComponent.postOnboardingPreferences.get();
            instance.userMeRepository = this.appComponent.userRepository.get();
            instance.analyticsManager = this.appComponent.analyticsManager.get();
            instance.imageManager = this.appComponent.imageManager.get();
            instance.logoutInteractor = this.appComponent.createSessionCleaner();
            return instance;
        }

        /**
         * Entry points called with the service; each forwards to the private method and drops its
         * return value.
         */
        @Override
        public void injectFetchAddressIntentService(FetchAddressIntentService fetchAddressIntentService) {
            this.injectAddressService(fetchAddressIntentService);
        }

        @Override
        public void inject(BelsavelFcmListenerService belsavelFcmListenerService) {
            this.injectFcmService(belsavelFcmListenerService);
        }

        private ServiceComponentImpl(AppComponent appComponent, Service service) {
            this.selfRef = this;
            this.appComponent = appComponent;
        }
    }



    /**
     * Activity-retained component built from the holder. Its single binding is exposed through
     * getActivityRetainedLifecycle().
     */
    private static final class ActivityComponentImpl
    extends ActivityRetainedComponentBase {
        private dagger.internal.Provider<ActivityRetainedLifecycle> provider;
        private final ActivityComponentImpl activityComponent;
        private final AppComponent appComponent;

        private void initialize(SavedStateHandleHolder holder) {
            // DoubleCheck makes getActivityRetainedLifecycle return one lifecycle object for the
            // whole life of this retained component, however many activities it serves.
            this.provider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(this.appComponent, this.activityComponent, 0));
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return this.provider.get();
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // A new builder per call. Every Activity under this retained component gets its own
            // AppComponentImpl, all sharing this retained component and the one AppComponent.
            return new ActivityComponentBuilder(this.appComponent, this.activityComponent);
        }

        private ActivityComponentImpl(AppComponent appComponent, SavedStateHandleHolder holder) {
            this.activityComponent = this;
            this.appComponent = appComponent;
            this.initialize(holder);
        }

        /**
         * Provides the single binding of this scope, at index 0.
         */
        private static final class SwitchingProvider<T>
        implements dagger.internal.Provider<T> {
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
                        // Delegates to Hilt's lifecycle module; the surrounding DoubleCheck keeps
                        // the first result for this retained component.
                        return (T)ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
                    }
                }
                throw new AssertionError(this.index);
            }
        }
    }



    /**
     * View-model component. It keeps the app and activity-retained components plus the
     * SavedStateHandle passed to its builder, and builds each view model that Hilt's default
     * factory hands it, keyed by class name.
     */
    static final class ViewModelComponent
    extends ViewModelComponentBase {
        /**
         * The class names of the view models built here, each a key of getHiltViewModelMap and of
         * the activity component's getViewModelKeys.
         */
        static final String[] VIEW_MODELS = {
                "fr.belsavel.belsavel.app.ui.screens.account.accountsettings.AccountSettingsViewModel",
                "app.account.AccountViewModel",
                "app.viewmodel.BankAccountViewModel",
                "fr.belsavel.belsavel.app.ui.screens.account.partners.company.company.CompanyViewModel",
                "customer.care.CustomerCareViewModel",
                "viewmodel.FrenchDriverBonusViewModel",
                "app.daterange.DateRangeViewModel",
                "app.favorites.FavoritesViewModel",
                "galratra.GalraTraViewModel",
                "app.holdings.HoldingsViewModel",
                "app.addresses.HomeWorkViewModel",
                "login.LoginViewModel",
                "viewmodels.MatchActions",
                "partner.filter.MatchFilterViewModel",
                "viewmodel.MoneyPotViewModel",
                "app.norralin.landing.NorraLinLandingViewModel",
                "app.partner.PartnerCreateViewModel",
                "fr.belsavel.belsavel.app.ui.screens.account.partners.territory.partnerslist.PartnersListViewModel",
                "partner.onboarding.PartnerOnboardingViewModel",
                "viewmodel.PauseEditViewModel",
                "viewmodels.PoiListViewModel",
                "profile.edit.ProfileEditViewModel",
                "app.promo.PromoCodeViewModel",
                "app.profile2.PublicUserViewModel",
                "app.ride2.RegularRideViewModel",
                "app.ui.ride.RideEditViewModel",
                "viewmodel.SelectHoldingViewModel",
                "fr.belsavel.belsavel.app.ui.screens.account.partners.company.selectspot.SelectSpotsViewModel",
                "sponsorship.ui.SponsorshipViewModel",
                "fr.belsavel.belsavel.app.ui.screens.account.sponsorship.sponsorship.SponsorshipViewModel",
                "signing.ui.UniversignViewModel",
                "app.goals.UserGoalsViewModel",
                "user.viewmodel.UserMeViewModel",
                "app.user.partner.UserPartnerViewModel",
                "app.profile.viewmodel.UserPartnersViewModel",
                "app.ui.viewmodels.UserProfileViewModel",
                "verification.ValidateContactInfoViewModel",
                "viewmodels.ValidateDriverLicenseViewModel",
                "vehicle.viewmodel.VehicleViewModel",
                "app.verify.viewmodel.VerificationViewModel",
                "app.wallet.history.WalletViewModel",
                "fr.belsavel.belsavel.app.ui.screens.help.contact.ContactViewModel",
                "fr.belsavel.belsavel.app.ui.screens.chat.chatrooms.ChatRoomsViewModel",
                "viewmodel.SignUpViewModel",
                "passwordrecovery.ForgottenPasswordViewModel",
                "app.login.LoginViewModel",
                "viewmodel.LoginViewModel",
                "viewmodels.SignUpWelcomeTerritoryViewModel",
                "fr.belsavel.belsavel.app.ui.screens.onboarding.signup.success.SignUpSuccessViewModel",
                "signuphours.SignUpHoursViewModel",
                "app.home.HomeListViewModel"
        };

        /**
         * Each field is filled in the constructor with a SwitchingProvider and an id. The field's
         * generic type is only a label, because get() casts whatever its id builds; a field paired
         * with the wrong id fails only when the view model is used.
         */
        private Provider<fr.belsavel.belsavel.app.ui.screens.account.accountsettings.AccountSettingsViewModel> accountSettingsViewModelProvider;
        private Provider<app.account.AccountViewModel> accountViewModelProvider;
        private Provider<app.viewmodel.BankAccountViewModel> bankAccountViewModelProvider;
        private Provider<fr.belsavel.belsavel.app.ui.screens.account.partners.company.company.CompanyViewModel> companyViewModelProvider;
        private Provider<customer.care.CustomerCareViewModel> customerCareViewModelProvider;
        private Provider<viewmodel.FrenchDriverBonusViewModel> frenchDriverBonusViewModelProvider;
        private Provider<app.daterange.DateRangeViewModel> dateRangeViewModelProvider;
        private Provider<app.favorites.FavoritesViewModel> favoritesViewModelProvider;
        private Provider<galratra.GalraTraViewModel> galraTraViewModelProvider;
        private Provider<app.holdings.HoldingsViewModel> holdingsViewModelProvider;
        private Provider<app.addresses.HomeWorkViewModel> homeWorkViewModelProvider;
        private Provider<login.LoginViewModel> loginViewModelProvider;
        private Provider<viewmodels.MatchActions> matchActionsProvider;
        private Provider<partner.filter.MatchFilterViewModel> matchFilterViewModelProvider;
        private Provider<viewmodel.MoneyPotViewModel> moneyPotViewModelProvider;
        private Provider<app.norralin.landing.NorraLinLandingViewModel> norraLinLandingViewModelProvider;
        private Provider<app.partner.PartnerCreateViewModel> partnerCreateViewModelProvider;
        private Provider<fr.belsavel.belsavel.app.ui.screens.account.partners.territory.partnerslist.PartnersListViewModel> partnersListViewModelProvider;
        private Provider<partner.onboarding.PartnerOnboardingViewModel> partnerOnboardingViewModelProvider;
        private Provider<viewmodel.PauseEditViewModel> pauseEditViewModelProvider;
        private Provider<profile.edit.ProfileEditViewModel> profileEditViewModelProvider;
        private Provider<app.promo.PromoCodeViewModel> promoCodeViewModelProvider;
        private Provider<app.profile2.PublicUserViewModel> publicUserViewModelProvider;
        private Provider<app.ride2.RegularRideViewModel> regularRideViewModelProvider;
        private Provider<app.ui.ride.RideEditViewModel> rideEditViewModelProvider;
        private Provider<viewmodel.SelectHoldingViewModel> selectHoldingViewModelProvider;
        private Provider<fr.belsavel.belsavel.app.ui.screens.account.partners.company.selectspot.SelectSpotsViewModel> selectSpotsViewModelProvider;
        private Provider<sponsorship.ui.SponsorshipViewModel> sponsorshipViewModelProvider;
        private Provider<fr.belsavel.belsavel.app.ui.screens.account.sponsorship.sponsorship.SponsorshipViewModel> sponsorshipScreenViewModelProvider;
        private Provider<signing.ui.UniversignViewModel> universignViewModelProvider;
        private Provider<app.goals.UserGoalsViewModel> userGoalsViewModelProvider;
        private Provider<user.viewmodel.UserMeViewModel> userMeViewModelProvider;
        private Provider<app.user.partner.UserPartnerViewModel> userPartnerViewModelProvider;
        private Provider<app.profile.viewmodel.UserPartnersViewModel> userPartnersViewModelProvider;
        private Provider<app.ui.viewmodels.UserProfileViewModel> userProfileViewModelProvider;
        private Provider<verification.ValidateContactInfoViewModel> validateContactInfoViewModelProvider;
        private Provider<viewmodels.PoiListViewModel> poiListViewModelProvider;
        private Provider<viewmodels.ValidateDriverLicenseViewModel> validateDriverLicenseViewModelProvider;
        private Provider<vehicle.viewmodel.VehicleViewModel> vehicleViewModelProvider;
        private Provider<app.verify.viewmodel.VerificationViewModel> verificationViewModelProvider;
        private Provider<app.wallet.history.WalletViewModel> walletViewModelProvider;
        private Provider<fr.belsavel.belsavel.app.ui.screens.help.contact.ContactViewModel> contactViewModelProvider;
        private Provider<fr.belsavel.belsavel.app.ui.screens.chat.chatrooms.ChatRoomsViewModel> chatRoomsViewModelProvider;
        private Provider<viewmodel.SignUpViewModel> signUpViewModelProvider;
        private Provider<passwordrecovery.ForgottenPasswordViewModel> forgottenPasswordViewModelProvider;
        private Provider<app.login.LoginViewModel> forgottenEmailViewModelProvider;
        private Provider<viewmodel.LoginViewModel> loginFormViewModelProvider;
        private Provider<viewmodels.SignUpWelcomeTerritoryViewModel> signUpWelcomeTerritoryViewModelProvider;
        private Provider<fr.belsavel.belsavel.app.ui.screens.onboarding.signup.success.SignUpSuccessViewModel> signUpSuccessViewModelProvider;
        private Provider<signuphours.SignUpHoursViewModel> signUpHoursViewModelProvider;
        private Provider<app.home.HomeListViewModel> homeListViewModelProvider;
        /**
         * Initialised before the constructor body runs, so it is already set when the constructor
         * passes it to each SwitchingProvider.
         */
        private final ViewModelComponent self = this;
        private final AppComponent appComponent;
        private final ActivityRetainedComponentBase activityComponent;
        private final SavedStateHandle savedStateHandle;

        ViewModelComponent(AppComponent appComponent, ActivityRetainedComponentBase activityComponent, SavedStateHandle savedStateHandle, ViewModelLifecycle viewModelLifecycle) {
            this.appComponent = appComponent;
            this.activityComponent = activityComponent;
            this.savedStateHandle = savedStateHandle;
            // Ids are not contiguous: 0 to 32, then 120 to 123, 300 to 303, 400 to 401 and 500 to
            // 507, fifty-one in all, one per VIEW_MODELS entry. Each id must have a case in
            // SwitchingProvider.get, or get() throws AssertionError. Note the out-of-order pairs:
            // French driver bonus 122, money pot 121, pause edit 120, sponsorship screen 123.
            this.accountSettingsViewModelProvider = new SwitchingProvider<>(appComponent, self, 0);
            this.accountViewModelProvider = new SwitchingProvider<>(appComponent, self, 1);
            this.bankAccountViewModelProvider = new SwitchingProvider<>(appComponent, self, 2);
            this.companyViewModelProvider = new SwitchingProvider<>(appComponent, self, 3);
            this.customerCareViewModelProvider = new SwitchingProvider<>(appComponent, self, 4);
            this.frenchDriverBonusViewModelProvider = new SwitchingProvider<>(appComponent, self, 122);
            this.dateRangeViewModelProvider = new SwitchingProvider<>(appComponent, self, 5);
            this.favoritesViewModelProvider = new SwitchingProvider<>(appComponent, self, 6);
            this.galraTraViewModelProvider = new SwitchingProvider<>(appComponent, self, 7);
            this.holdingsViewModelProvider = new SwitchingProvider<>(appComponent, self, 8);
            this.homeWorkViewModelProvider = new SwitchingProvider<>(appComponent, self, 9);
            this.loginViewModelProvider = new SwitchingProvider<>(appComponent, self, 10);
            this.matchActionsProvider = new SwitchingProvider<>(appComponent, self, 303);
            this.matchFilterViewModelProvider = new SwitchingProvider<>(appComponent, self, 11);
            this.moneyPotViewModelProvider = new SwitchingProvider<>(appComponent, self, 121);
            this.norraLinLandingViewModelProvider = new SwitchingProvider<>(appComponent, self, 12);
            this.partnerCreateViewModelProvider = new SwitchingProvider<>(appComponent, self, 13);
            this.partnersListViewModelProvider = new SwitchingProvider<>(appComponent, self, 300);
            this.partnerOnboardingViewModelProvider = new SwitchingProvider<>(appComponent, self, 14);
            this.pauseEditViewModelProvider = new SwitchingProvider<>(appComponent, self, 120);
            this.profileEditViewModelProvider = new SwitchingProvider<>(appComponent, self, 15);
            this.promoCodeViewModelProvider = new SwitchingProvider<>(appComponent, self, 16);
            this.publicUserViewModelProvider = new SwitchingProvider<>(appComponent, self, 17);
            this.regularRideViewModelProvider = new SwitchingProvider<>(appComponent, self, 18);
            this.rideEditViewModelProvider = new SwitchingProvider<>(appComponent, self, 19);
            this.selectHoldingViewModelProvider = new SwitchingProvider<>(appComponent, self, 301);
            this.selectSpotsViewModelProvider = new SwitchingProvider<>(appComponent, self, 302);
            this.sponsorshipViewModelProvider = new SwitchingProvider<>(appComponent, self, 20);
            this.sponsorshipScreenViewModelProvider = new SwitchingProvider<>(appComponent, self, 123);
            this.universignViewModelProvider = new SwitchingProvider<>(appComponent, self, 21);
            this.userGoalsViewModelProvider = new SwitchingProvider<>(appComponent, self, 22);
            this.userMeViewModelProvider = new SwitchingProvider<>(appComponent, self, 23);
            this.userPartnerViewModelProvider = new SwitchingProvider<>(appComponent, self, 24);
            this.userPartnersViewModelProvider = new SwitchingProvider<>(appComponent, self, 25);
            this.userProfileViewModelProvider = new SwitchingProvider<>(appComponent, self, 26);
            this.validateContactInfoViewModelProvider = new SwitchingProvider<>(appComponent, self, 27);
            this.poiListViewModelProvider = new SwitchingProvider<>(appComponent, self, 400);
            this.validateDriverLicenseViewModelProvider = new SwitchingProvider<>(appComponent, self, 401);
            this.vehicleViewModelProvider = new SwitchingProvider<>(appComponent, self, 28);
            this.verificationViewModelProvider = new SwitchingProvider<>(appComponent, self, 29);
            this.walletViewModelProvider = new SwitchingProvider<>(appComponent, self, 30);
            this.contactViewModelProvider = new SwitchingProvider<>(appComponent, self, 31);
            this.chatRoomsViewModelProvider = new SwitchingProvider<>(appComponent, self, 32);
            this.signUpViewModelProvider = new SwitchingProvider<>(appComponent, self, 500);
            this.forgottenPasswordViewModelProvider = new SwitchingProvider<>(appComponent, self, 501);
            this.forgottenEmailViewModelProvider = new SwitchingProvider<>(appComponent, self, 502);
            this.loginFormViewModelProvider = new SwitchingProvider<>(appComponent, self, 503);
            this.signUpWelcomeTerritoryViewModelProvider = new SwitchingProvider<>(appComponent, self, 504);
            this.signUpSuccessViewModelProvider = new SwitchingProvider<>(appComponent, self, 505);
            this.signUpHoursViewModelProvider = new SwitchingProvider<>(appComponent, self, 506);
            this.homeListViewModelProvider = new SwitchingProvider<>(appComponent, self, 507);
        }

        /**
         * Builds a new map on every call. The expected size of 33 is only a capacity hint; the
         * builder grows to the fifty-one entries. build() throws IllegalArgumentException on a
         * repeated key, which the three LoginViewModel classes avoid through their packages. A key
         * missing from VIEW_MODELS is never offered to this component by the default factory.
         */
        @Override
        public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
            return LazyClassKeyMap.of(ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(33)
                    .put("fr.belsavel.belsavel.app.ui.screens.account.accountsettings.AccountSettingsViewModel", (Provider) accountSettingsViewModelProvider)
                    .put("app.account.AccountViewModel", (Provider) accountViewModelProvider)
                    .put("app.viewmodel.BankAccountViewModel", (Provider) bankAccountViewModelProvider)
                    .put("fr.belsavel.belsavel.app.ui.screens.account.partners.company.company.CompanyViewModel", (Provider) companyViewModelProvider)
                    .put("customer.care.CustomerCareViewModel", (Provider) customerCareViewModelProvider)
                    .put("viewmodel.FrenchDriverBonusViewModel", (Provider) frenchDriverBonusViewModelProvider)
                    .put("app.daterange.DateRangeViewModel", (Provider) dateRangeViewModelProvider)
                    .put("app.favorites.FavoritesViewModel", (Provider) favoritesViewModelProvider)
                    .put("galratra.GalraTraViewModel", (Provider) galraTraViewModelProvider)
                    .put("app.holdings.HoldingsViewModel", (Provider) holdingsViewModelProvider)
                    .put("app.addresses.HomeWorkViewModel", (Provider) homeWorkViewModelProvider)
                    .put("login.LoginViewModel", (Provider) loginViewModelProvider)
                    .put("viewmodels.MatchActions", (Provider) matchActionsProvider)
                    .put("partner.filter.MatchFilterViewModel", (Provider) matchFilterViewModelProvider)
                    .put("viewmodel.MoneyPotViewModel", (Provider) moneyPotViewModelProvider)
                    .put("app.norralin.landing.NorraLinLandingViewModel", (Provider) norraLinLandingViewModelProvider)
                    .put("app.partner.PartnerCreateViewModel", (Provider) partnerCreateViewModelProvider)
                    .put("fr.belsavel.belsavel.app.ui.screens.account.partners.territory.partnerslist.PartnersListViewModel", (Provider) partnersListViewModelProvider)
                    .put("partner.onboarding.PartnerOnboardingViewModel", (Provider) partnerOnboardingViewModelProvider)
                    .put("viewmodel.PauseEditViewModel", (Provider) pauseEditViewModelProvider)
                    .put("profile.edit.ProfileEditViewModel", (Provider) profileEditViewModelProvider)
                    .put("app.promo.PromoCodeViewModel", (Provider) promoCodeViewModelProvider)
                    .put("app.profile2.PublicUserViewModel", (Provider) publicUserViewModelProvider)
                    .put("app.ride2.RegularRideViewModel", (Provider) regularRideViewModelProvider)
                    .put("app.ui.ride.RideEditViewModel", (Provider) rideEditViewModelProvider)
                    .put("viewmodel.SelectHoldingViewModel", (Provider) selectHoldingViewModelProvider)
                    .put("fr.belsavel.belsavel.app.ui.screens.account.partners.company.selectspot.SelectSpotsViewModel", (Provider) selectSpotsViewModelProvider)
                    .put("sponsorship.ui.SponsorshipViewModel", (Provider) sponsorshipViewModelProvider)
                    .put("fr.belsavel.belsavel.app.ui.screens.account.sponsorship.sponsorship.SponsorshipViewModel", (Provider) sponsorshipScreenViewModelProvider)
                    .put("signing.ui.UniversignViewModel", (Provider) universignViewModelProvider)
                    .put("app.goals.UserGoalsViewModel", (Provider) userGoalsViewModelProvider)
                    .put("user.viewmodel.UserMeViewModel", (Provider) userMeViewModelProvider)
                    .put("app.user.partner.UserPartnerViewModel", (Provider) userPartnerViewModelProvider)
                    .put("app.profile.viewmodel.UserPartnersViewModel", (Provider) userPartnersViewModelProvider)
                    .put("app.ui.viewmodels.UserProfileViewModel", (Provider) userProfileViewModelProvider)
                    .put("verification.ValidateContactInfoViewModel", (Provider) validateContactInfoViewModelProvider)
                    .put("viewmodels.PoiListViewModel", (Provider) poiListViewModelProvider)
                    .put("viewmodels.ValidateDriverLicenseViewModel", (Provider) validateDriverLicenseViewModelProvider)
                    .put("vehicle.viewmodel.VehicleViewModel", (Provider) vehicleViewModelProvider)
                    .put("app.verify.viewmodel.VerificationViewModel", (Provider) verificationViewModelProvider)
                    .put("app.wallet.history.WalletViewModel", (Provider) walletViewModelProvider)
                    .put("fr.belsavel.belsavel.app.ui.screens.help.contact.ContactViewModel", (Provider) contactViewModelProvider)
                    .put("fr.belsavel.belsavel.app.ui.screens.chat.chatrooms.ChatRoomsViewModel", (Provider) chatRoomsViewModelProvider)
                    .put("viewmodel.SignUpViewModel", (Provider) signUpViewModelProvider)
                    .put("passwordrecovery.ForgottenPasswordViewModel", (Provider) forgottenPasswordViewModelProvider)
                    .put("app.login.LoginViewModel", (Provider) forgottenEmailViewModelProvider)
                    .put("viewmodel.LoginViewModel", (Provider) loginFormViewModelProvider)
                    .put("viewmodels.SignUpWelcomeTerritoryViewModel", (Provider) signUpWelcomeTerritoryViewModelProvider)
                    .put("fr.belsavel.belsavel.app.ui.screens.onboarding.signup.success.SignUpSuccessViewModel", (Provider) signUpSuccessViewModelProvider)
                    .put("signuphours.SignUpHoursViewModel", (Provider) signUpHoursViewModelProvider)
                    .put("app.home.HomeListViewModel", (Provider) homeListViewModelProvider)
                .build());
        }

        @Override
        public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
            // Empty: no view model here takes the assisted route through this map. Those needing
            // runtime arguments use the factories in FragmentComponentImpl instead.
            return ImmutableMap.of();
        }

        /**
         * One provider class stands in for every view model binding; the int id picks the
         * constructor call in get(). Nothing is cached, so every get() returns a new instance.
         */
        private static final class SwitchingProvider<T> implements Provider<T> {
            private final AppComponent appComponent;
            private final ViewModelComponent viewModelComponent;
            private final int id;

            SwitchingProvider(AppComponent appComponent, ViewModelComponent viewModelComponent, int id) {
                this.appComponent = appComponent;
                this.viewModelComponent = viewModelComponent;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                // Builds a new view model on each call, pulling fresh repositories from create
                // methods and singletons from the shared providers. Unknown ids reach default and
                // throw AssertionError.
                switch (id) {
                        case 0:
                            return (T) new fr.belsavel.belsavel.app.ui.screens.account.accountsettings.AccountSettingsViewModel(appComponent.userRepository.get(), appComponent.createMatchRepository());
                        case 1:
                            return (T) new app.account.AccountViewModel(appComponent.createAccountRepository());
                        case 2:
                            return (T) new app.viewmodel.BankAccountViewModel(appComponent.userRepository.get(), appComponent.createCardRepository());
                        case 3:
                            return (T) new fr.belsavel.belsavel.app.ui.screens.account.partners.company.company.CompanyViewModel(appComponent.userRepository.get(), appComponent.createPartnerRepository(), appComponent.createUserPartnerRepositoryImpl(), appComponent.createNorraLinRepository());
                        case 4:
                            return (T) new customer.care.CustomerCareViewModel(appComponent.createSupportRepository(), appComponent.createRideRepositoryImpl(), appComponent.remoteConfigStore.get(), appComponent.userRepository.get());
                        case 122:
                            return (T) new viewmodel.FrenchDriverBonusViewModel(appComponent.userRepository.get());
                        case 5:
                            return (T) new app.daterange.DateRangeViewModel(appComponent.userRepository.get());
                        case 6:
                            return (T) new app.favorites.FavoritesViewModel(appComponent.createSyncManager());
                        case 7:
                            return (T) new galratra.GalraTraViewModel(appComponent.createCachedContentRepository());
                        case 8:
                            return (T) new app.holdings.HoldingsViewModel(appComponent.createPartnerRepository());
                        case 9:
                            // One of four view models that receive savedStateHandle (also ids 19,
                            // 21 and 28). It is the handle given to this component's builder,
                            // shared by every view model built from this component.
                            return (T) new app.addresses.HomeWorkViewModel(viewModelComponent.savedStateHandle, appComponent.userRepository.get(), appComponent.createPoiRepository(), appComponent.createNorraLinRepository(), appComponent.createPartnerRepository(), appComponent.createAdvertisingIdSyncImpl());
                        case 10:
                            return (T) new login.LoginViewModel(appComponent.createLoginRepository(), appComponent.createAdvertisingIdSyncImpl());
                        case 11:
                            return (T) new partner.filter.MatchFilterViewModel(appComponent.userRepository.get(), appComponent.createSyncManager(), appComponent.createMatchRepository());
                        case 121:
                            return (T) new viewmodel.MoneyPotViewModel(appComponent.userRepository.get(), appComponent.createCardRepository());
                        case 12:
                            return (T) new app.norralin.landing.NorraLinLandingViewModel(appComponent.createNorraLinRepository(), appComponent.userRepository.get());
                        case 13:
                            return (T) new app.partner.PartnerCreateViewModel(appComponent.createPartnerRepository());
                        case 14:
                            return (T) new partner.onboarding.PartnerOnboardingViewModel(appComponent.createUserPartnerRepositoryImpl(), appComponent.createNorraLinRepository());
                        case 120:
                            return (T) new viewmodel.PauseEditViewModel(appComponent.userRepository.get());
                        case 15:
                            return (T) new profile.edit.ProfileEditViewModel(appComponent.userRepository.get());
                        case 16:
                            return (T) new app.promo.PromoCodeViewModel(appComponent.createPromoCodeRepository(), appComponent.userRepository.get(), appComponent.createSupportRepository());
                        case 17:
                            return (T) new app.profile2.PublicUserViewModel(appComponent.createSupportRepository());
                        case 18:
                            return (T) new app.ride2.RegularRideViewModel(appComponent.createRideRepositoryImpl(), appComponent.remoteConfigStore.get(), appComponent.userRepository.get());
                        case 19:
                            return (T) new app.ui.ride.RideEditViewModel(viewModelComponent.savedStateHandle, appComponent.createRideRepositoryImpl(), appComponent.userRepository.get(), appComponent.remoteConfigStore.get());
                        case 20:
                            return (T) new sponsorship.ui.SponsorshipViewModel(appComponent.createListRemoteSource());
                        case 123:
                            return (T) new fr.belsavel.belsavel.app.ui.screens.account.sponsorship.sponsorship.SponsorshipViewModel(appComponent.userRepository.get(), appComponent.createListRemoteSource(), appComponent.createInviteRepository());
                        case 21:
                            return (T) new signing.ui.UniversignViewModel(viewModelComponent.savedStateHandle, appComponent.userRepository.get(), appComponent.createAddressRepository());
                        case 22:
                            return (T) new app.goals.UserGoalsViewModel(appComponent.userRepository.get());
                        case 23:
                            return (T) new user.viewmodel.UserMeViewModel(appComponent.userRepository.get());
                        case 24:
                            return (T) new app.user.partner.UserPartnerViewModel(appComponent.userRepository.get(), appComponent.createUserPartnerRepositoryImpl());
                        case 25:
                            return (T) new app.profile.viewmodel.UserPartnersViewModel(appComponent.userRepository.get());
                        case 26:
                            return (T) new app.ui.viewmodels.UserProfileViewModel(appComponent.userRepository.get());
                        case 27:
                            return (T) new verification.ValidateContactInfoViewModel(appComponent.userRepository.get(), appComponent.createAccountRepository());
                        case 28:
                            return (T) new vehicle.viewmodel.VehicleViewModel(viewModelComponent.savedStateHandle, appComponent.userRepository.get(), appComponent.createVehicleRepository());
                        case 29:
                            return (T) new app.verify.viewmodel.VerificationViewModel(appComponent.userRepository.get());
                        case 30:
                            return (T) new app.wallet.history.WalletViewModel(appComponent.createWalletRepository());
                        case 31:
                            return (T) new fr.belsavel.belsavel.app.ui.screens.help.contact.ContactViewModel(appComponent.userRepository.get(), appComponent.apiClient.get());
                        case 32:
                            return (T) new fr.belsavel.belsavel.app.ui.screens.chat.chatrooms.ChatRoomsViewModel(appComponent.createChatRepositoryImpl(), appComponent.createSupportRepository(), appComponent.sessionPrefs.get());
                        case 500:
                            return (T) new viewmodel.SignUpViewModel(appComponent.createAccountRepository());
                        case 501:
                            return (T) new passwordrecovery.ForgottenPasswordViewModel(appComponent.apiClient.get());
                        case 502:
                            // Builds app.login.LoginViewModel, stored in the field named
                            // forgottenEmailViewModelProvider. login.LoginViewModel (id 10) and
                            // viewmodel.LoginViewModel (id 503) are other classes, told apart only
                            // by their package in the map keys.
                            return (T) new app.login.LoginViewModel(appComponent.createAccountRepository());
                        case 503:
                            return (T) new viewmodel.LoginViewModel(appComponent.createLoginRepository());
                        case 504:
                            return (T) new viewmodels.SignUpWelcomeTerritoryViewModel(appComponent.userRepository.get());
                        case 505:
                            return (T) new fr.belsavel.belsavel.app.ui.screens.onboarding.signup.success.SignUpSuccessViewModel(appComponent.userRepository.get());
                        case 506:
                            return (T) new signuphours.SignUpHoursViewModel(appComponent.createRideRepositoryImpl());
                        case 507:
                            // Ten arguments, eight of them built anew, including a
                            // HomeListRepository with its own RebuildDatabaseInteractor and a
                            // SyncCoordinator with its own UserSyncManager; only sessionPrefs and
                            // remoteConfigStore are shared. Creating this view model is therefore
                            // the costliest case in this switch.
                            return (T) new app.home.HomeListViewModel(appComponent.createSyncSettingsStoreImpl(), appComponent.createAccountRepository(), appComponent.userRepository.get(), appComponent.createRideService(), appComponent.createHomeListRepository(), appComponent.createRideRepositoryImpl(), appComponent.createMatchRepository(), appComponent.createSyncCoordinator(), appComponent.sessionPrefs.get(), appComponent.remoteConfigStore.get());
                        case 300:
                            return (T) new fr.belsavel.belsavel.app.ui.screens.account.partners.territory.partnerslist.PartnersListViewModel(appComponent.userRepository.get());
                        case 301:
                            return (T) new viewmodel.SelectHoldingViewModel(appComponent.createPartnerRepository());
                        case 302:
                            return (T) new fr.belsavel.belsavel.app.ui.screens.account.partners.company.selectspot.SelectSpotsViewModel(appComponent.createPartnerRepository());
                        case 303:
                            // MatchActions gets new card and wallet repositories and a new
                            // UserRepositoryImpl each time it is built.
                            return (T) new viewmodels.MatchActions(appComponent.userRepository.get(), appComponent.createCardRepository(), appComponent.createWalletRepository());
                        case 400:
                            return (T) new viewmodels.PoiListViewModel(appComponent.createPoiRepository());
                        case 401:
                            // ApplicantApiClient is constructed inline around the shared ApiClient
                            // rather than through a create method, so each
                            // ValidateDriverLicenseViewModel gets its own wrapper.
                            return (T) new viewmodels.ValidateDriverLicenseViewModel(appComponent.userRepository.get(), new app.ride.ApplicantApiClient(appComponent.apiClient.get()));
                    default:
                        throw new AssertionError(id);
                }
            }
        }
    }



  /**
   * Component for views attached to an activity. Each inject method assigns only shared singletons
   * (ImageManager, AnalyticsManager, PostOnboardingPreferences), so two views injected through it
   * see the same instances, and the View given to the constructor is not kept.
   */
  private static final class ViewComponentImpl extends ViewComponentBase implements fr.belsavel.belsavel.app.ui.views.component.BelsavelFormProfilePictureInjectable {
    private final AppComponent appComponent;

    private final ActivityRetainedComponentBase activityComponentImpl;

    private final AppComponentImpl appComponentImpl;

    private final ViewComponentImpl viewComponentImpl = this;

    private ViewComponentImpl(AppComponent appComponent, ActivityRetainedComponentBase activityComponentImpl,
        AppComponentImpl appComponentImpl, View viewParam) {
      this.appComponent = appComponent;
      this.activityComponentImpl = activityComponentImpl;
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(DriverFundingView arg0) {
      injectDriverFundingView(arg0);
    }

    @Override
    public void inject(MatchFiltersHubView arg0) {
      injectMatchFiltersHubView(arg0);
    }

    @Override
    public void inject(MobilityServiceView arg0) {
      injectMobilityServiceView(arg0);
    }

    @Override
    public void inject(TimelineView arg0) {
      injectTimelineView(arg0);
    }

    /**
     * Assigns directly on the view's fields, while the other four inject methods go through their
     * MembersInjector helpers.
     */
    @Override
    public void inject(fr.belsavel.belsavel.app.ui.views.component.BelsavelFormProfilePicture view) {
      view.imageManager = appComponent.imageManager.get();
      view.analyticsManager = appComponent.analyticsManager.get();
    }

    private DriverFundingView injectDriverFundingView(DriverFundingView instance) {
      DriverFundingViewMembersInjector.injectImageManager(instance, appComponent.imageManager.get());
      return instance;
    }

    private MatchFiltersHubView injectMatchFiltersHubView(MatchFiltersHubView instance) {
      MatchFiltersHubViewMembersInjector.injectAnalyticsManager(instance, appComponent.analyticsManager.get());
      return instance;
    }

    private MobilityServiceView injectMobilityServiceView(MobilityServiceView instance) {
      MobilityServiceViewMembersInjector.injectImageManager(instance, appComponent.imageManager.get());
      return instance;
    }

    /**
     * TimelineView is the only view here that gets PostOnboardingPreferences, besides
     * AnalyticsManager.
     */
    private TimelineView injectTimelineView(TimelineView instance) {
      TimelineViewMembersInjector.injectPostOnboardingEventStore(instance, appComponent.postOnboardingPreferences.get());
      TimelineViewMembersInjector.injectAnalyticsManager(instance, appComponent.analyticsManager.get());
      return instance;
    }
  }



  /**
   * Fragment-level component, one per fragment. Its inject methods assign singletons from
   * AppComponent, objects from AppComponent's create methods, and assisted view-model factories
   * held in the provider fields below. Those factories are built by InstanceProvider and cached
   * with SingleCheck for the life of this component. The constructor fills every factory field
   * through initFirstProviders and initSecondProviders before any inject method can run.
   */
  private static final class FragmentComponentImpl extends FragmentComponentBase implements base.ScreenFragmentInjector {
    private Provider<fr.belsavel.belsavel.app.ui.screens.cab.request.CabRequestViewModel.ViewModelFactory> cabRequestProvider;

    private Provider<fr.belsavel.belsavel.app.ui.screens.chat.chat.ChatViewModel.ChatAssistedFactory> chatProvider;

    private Provider<fr.belsavel.belsavel.app.ui.screens.favoriteusers.favoriteusermatches.FavoriteUserMatchesViewModel.FavoriteUserMatchesViewModelFactory> favoriteMatchesProvider;

    private Provider<fr.belsavel.belsavel.app.ui.screens.hub.invitecarpool.askaddress.InviteAskAddressViewModel.InviteAskAddressViewModelAssistedFactory> askAddressProvider;

    private Provider<fr.belsavel.belsavel.app.ui.screens.hub.preparerideedit.PrepareRideEditViewModel.AssistedFactory> prepareRideEditProvider;

    private Provider<fr.belsavel.belsavel.app.ui.screens.hub.rideedit.RideEditViewModel.AssistedFactory> rideEditProvider;

    private Provider<fr.belsavel.belsavel.app.ui.screens.match.blacklist.BlacklistViewModel.BlacklistViewModelFactory> blacklistProvider;

    private Provider<CopilotViewModel.AssistedFactory> copilotProvider;

    private Provider<fr.belsavel.belsavel.app.ui.screens.match.detail.MatchViewModel.MatchViewModelAssistedFactory> matchDetailProvider;

    private Provider<fr.belsavel.belsavel.app.ui.screens.match.itinerary.ItineraryViewModel.ItineraryViewModelFactory> itineraryProvider;

    private Provider<fr.belsavel.belsavel.app.ui.screens.match.matchaddressedit.MatchAddressEditViewModel.AssistedFactory> matchAddressEditProvider;

    private Provider<CarpoolerRateViewModel.AssistedFactory> matchRateProvider;

    private Provider<ReceiptViewModel.AssistedFactory> receiptProvider;

    private Provider<fr.belsavel.belsavel.app.ui.screens.match.slotmachine.delivery.SlotMachineDeliveryViewModel.AssistedFactory> slotMachineDeliveryProvider;

    private Provider<fr.belsavel.belsavel.app.ui.screens.match.slotmachine.result.SlotMachineResultViewModel.AssistedFactory> slotMachineResultProvider;

    private Provider<fr.belsavel.belsavel.app.ui.screens.match.slotmachine.slotmachine.SlotMachineViewModel.AssistedFactory> slotMachineProvider;

    private Provider<fr.belsavel.belsavel.app.ui.screens.match.ticketchecker.TicketCheckerViewModel.TicketCheckerAssistedFactory> ticketCheckerProvider;

    private Provider<fr.belsavel.belsavel.app.ui.screens.onboarding.login.resetpassword.ResetPasswordViewModel.AssistedFactory> resetPasswordProvider;

    private Provider<fr.belsavel.belsavel.app.ui.screens.onboarding.securitywall.SecurityWallViewModel.Factory> securityWallBinder;

    private Provider<fr.belsavel.belsavel.app.ui.screens.onboarding.signup.interest.InterestViewModel.AssistedFactory> interestSelectionProvider;

    private Provider<fr.belsavel.belsavel.app.ui.screens.onboarding.signup.legaldocumentaccept.SignUpLegalDocumentAcceptViewModel.SignUpLegalDocumentAcceptViewModelFactory> legalDocumentAcceptProvider;

    private Provider<fr.belsavel.belsavel.app.ui.screens.onboarding.signup.phone.SignupPhoneViewModel.AssistedFactory> signUpPhoneProvider;

    private Provider<fr.belsavel.belsavel.app.ui.screens.others.socialsharing.SocialSharingViewModel.SocialSharingAssistedFactory> socialSharingProvider;

    private Provider<fr.belsavel.belsavel.app.ui.screens.publicprofile.publicprofile.PublicProfileViewModel.AssistedFactory> publicProfileProvider;

    private Provider<fr.belsavel.belsavel.app.ui.screens.publicprofile.ratingslist.RatingsListViewModel.Factory> ratingsListProvider;

    private Provider<fr.belsavel.belsavel.app.ui.screens.account.account.AccountContainerViewModel.AssistedFactory> accountProvider;

    private Provider<fr.belsavel.belsavel.app.ui.screens.account.challenge.ChallengeDetailsViewModel.ChallengeDetailsViewModelAssistedFactory> challengeProvider;

    private Provider<fr.belsavel.belsavel.app.ui.screens.account.partners.company.addcompany.AddCompanyViewModel.AssistedFactory> addCompanyProvider;

    private Provider<fr.belsavel.belsavel.app.ui.screens.account.partners.company.contactcompanymanager.ContactCompanyManagerViewModel.AssistedFactory> contactCompanyManagerProvider;

    private Provider<fr.belsavel.belsavel.app.ui.screens.account.partners.company.mobilitypackage.MobilityPackageViewModel.AssistedFactory> mobilityPackageProvider;

    private Provider<fr.belsavel.belsavel.app.ui.screens.account.partners.territory.map.TerritoryMapViewModel.TerritoryMapFactory> territoryMapProvider;

    private Provider<fr.belsavel.belsavel.app.ui.screens.account.partners.territory.territory.TerritoryViewModel.TerritoryViewModelAssistedFactory> territoryProvider;

    private Provider<fr.belsavel.belsavel.app.ui.screens.account.partners.territory.transitlines.TransitLinesViewModel.Factory> transitLinesProvider;

    private Provider<fr.belsavel.belsavel.app.ui.screens.account.partners.userslist.UsersListViewModel.AssistedFactory> usersListProvider;

    private Provider<BankingSecurityWaitingApprovalViewModel.AssistedFactory> bankingApprovalProvider;

    private Provider<fr.belsavel.belsavel.app.ui.screens.account.payment.creditcard.CreditCardViewModel.AssistedFactory> creditCardProvider;

    private Provider<fr.belsavel.belsavel.app.ui.screens.account.payment.wallet.addmoney.WalletAddMoneyViewModel.WalletAddMoneyViewModelFactory> walletAddMoneyProvider;
    /**
     * Initialised before the constructor body, so the InstanceProviders created during
     * construction receive a non-null reference, which the banking, Copilot and rating factories
     * use to call this component's provide methods.
     */
    private final FragmentComponentImpl self = this;

    private final AppComponent appComponent;

    private final ActivityRetainedComponentBase activityComponent;

    /**
     * Holds the AppComponentImpl (the activity component) this fragment component was built under.
     * getHiltInternalFactoryFactory delegates to it, and ViewComponentBuilder2 receives it.
     */
    private final AppComponentImpl fragmentComponent;

    private Provider<fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete.AddressAutocompleteWithPoiViewModel.AssistedFactory> addressAutocompleteWithPoiProvider;

    private Provider<fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete.AddressAutocompleteViewModel.AssistedFactory> addressAutocompleteProvider;

    private Provider<fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete.AddressAutocompleteWithDistanceCheckerViewModel.AssistedFactory> addressAutocompleteWithDistanceCheckerProvider;

    private Provider<fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete.AddressAutocompleteWithInviteSenderViewModel.AssistedFactory> addressAutocompleteWithInviteSenderProvider;

    private Provider<PoiEditViewModel.AssistedFactory> poiEditProvider;

    private Provider<fr.belsavel.belsavel.app.ui.screens.account.regularride.favoritetrack.FavoriteTrackViewModel.AssistedFactory> favoriteTrackProvider;

    private Provider<fr.belsavel.belsavel.app.ui.screens.account.sponsorship.invite.InviteViewModel.AssistedFactory> inviteProvider;

    private Provider<fr.belsavel.belsavel.app.ui.screens.account.norralin.edit.NorraLinEditViewModel.AssistedFactory> norraLinEditProvider;

    private Provider<fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validateidentitydocuments.ValidateIdentityDocumentsViewModel.Factory> validateDocumentsProvider;

    private Provider<fr.belsavel.belsavel.app.ui.screens.cab.confirmation.CabConfirmationViewModel.CabConfirmationViewModelFactory> cabConfirmationProvider;



    /**
     * slotMachineDeliveryProvider.get() returns this component's cached factory. The view model
     * itself is created later through that factory, with the Gift it needs.
     */
    private SlotMachineDeliveryFragment injectSlotMachineDeliveryFragment2(
        SlotMachineDeliveryFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.slotMachineDeliveryViewModelFactory = slotMachineDeliveryProvider.get();
      return instance;
    }

    /**
     * Fields set directly and those set through SignupPhoneFragmentInjector do not depend on each
     * other, so their order has no effect. The phone view-model factory is this component's cached
     * instance from signUpPhoneProvider.
     */
    private SignupPhoneFragment injectSignupPhoneFragment2(SignupPhoneFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.signupPhoneViewModelFactory = signUpPhoneProvider.get();
      SignupPhoneFragmentInjector.injectSessionStore(instance, appComponent.sessionPrefs.get());
      SignupPhoneFragmentInjector.injectDbManager(instance, appComponent.databaseManager.get());
      SignupPhoneFragmentInjector.injectRecaptchaUtils(instance, appComponent.recaptchaUtils.get());
      return instance;
    }

    /**
     * No factory here: the fragment gets the UxCam, analytics, database and session singletons
     * only.
     */
    private SignUpSuccessFragment injectSignUpSuccessFragment2(SignUpSuccessFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.dbManager = appComponent.databaseManager.get();
      instance.sessionStore = appComponent.sessionPrefs.get();
      return instance;
    }

    private LegalDocumentAcceptFragment injectLegalDocumentAcceptFragment2(
        LegalDocumentAcceptFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      return instance;
    }

    private ItineraryFragment injectItineraryFragment2(ItineraryFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      // The itinerary factory is set through ItineraryFragmentInjector rather than by a field
      // write. Either way it is the one instance this component caches.
      ItineraryFragmentInjector.injectItineraryViewModelFactory(instance, itineraryProvider.get());
      return instance;
    }

    /**
     * Besides the common pair, the login screen gets AppSettings and RecaptchaUtils, both shared
     * singletons.
     */
    private LoginFragment injectLoginFragment2(LoginFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.settingsStore = appComponent.appSettings.get();
      instance.recaptchaUtils = appComponent.recaptchaUtils.get();
      return instance;
    }

    private SignUpSuccessFrenchDriverBonusFragment injectSignUpSuccessFrenchDriverBonusFragment2(
        SignUpSuccessFrenchDriverBonusFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.sessionStore = appComponent.sessionPrefs.get();
      instance.dbManager = appComponent.databaseManager.get();
      return instance;
    }

    /**
     * Six fields, all shared singletons, including LocaleManager and FileCache; nothing is built
     * new for this fragment.
     */
    private LegalDocumentFragment injectLegalDocumentFragment2(LegalDocumentFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.languageUtils = appComponent.localeManager.get();
      instance.settingsStore = appComponent.appSettings.get();
      instance.sessionStore = appComponent.sessionPrefs.get();
      instance.fileManagerUtils = appComponent.fileCache.get();
      return instance;
    }

    private SignUpWelcomeTerritoryFragment injectSignUpWelcomeTerritoryFragment2(
        SignUpWelcomeTerritoryFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.sessionStore = appComponent.sessionPrefs.get();
      instance.imageManager = appComponent.imageManager.get();
      instance.dbManager = appComponent.databaseManager.get();
      return instance;
    }

    private AccountChallengesFragment injectAccountChallengesFragment2(
        AccountChallengesFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.imageManager = appComponent.imageManager.get();
      return instance;
    }

    private MaaSPromotionFragment injectMaaSPromotionFragment2(MaaSPromotionFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.imageManager = appComponent.imageManager.get();
      return instance;
    }

    /**
     * The review helper is the AppReviewHelper singleton created in initializeLateBindings.
     * SlotMachineFragment, CarpoolerRateFragment, CopilotFragment and HomeFragment all receive
     * that same instance.
     */
    private SlotMachineFragment injectSlotMachineFragment2(SlotMachineFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      SlotMachineFragmentInjector.injectSettingsStore(instance, appComponent.appSettings.get());
      SlotMachineFragmentInjector.injectImageManager(instance, appComponent.imageManager.get());
      SlotMachineFragmentInjector.injectSlotMachineViewModelFactory(instance, slotMachineProvider.get());
      SlotMachineFragmentInjector.injectReviewManagerUtils(instance, appComponent.appReviewHelper.get());
      return instance;
    }

    private MatchAddressEditFragment injectMatchAddressEditFragment2(
        MatchAddressEditFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      MatchAddressEditFragmentInjector.injectSettingsStore(instance, appComponent.appSettings.get());
      MatchAddressEditFragmentInjector.injectMatchAddressEditViewModelFactory(instance, matchAddressEditProvider.get());
      return instance;
    }

    private SlotMachineResultFragment injectSlotMachineResultFragment2(
        SlotMachineResultFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      SlotMachineResultFragmentInjector.injectSlotMachineResultViewModelFactory(instance, slotMachineResultProvider.get());
      SlotMachineResultFragmentInjector.injectImageManager(instance, appComponent.imageManager.get());
      return instance;
    }

    private AccountContainerFragment injectAccountContainerFragment2(
        AccountContainerFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      AccountContainerFragmentInjector.injectSettingsStore(instance, appComponent.appSettings.get());
      AccountContainerFragmentInjector.injectAccountContainerViewModelFactory(instance, accountProvider.get());
      return instance;
    }

    /**
     * matchDetailProvider is shared with MatchValidatedFragment, so when both fragments use one
     * component they receive the same factory object. Each factory create() call still builds a
     * new MatchViewModel with its own repositories.
     */
    private MatchBaseFragment injectMatchBaseFragment2(MatchBaseFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      MatchBaseFragmentInjector.injectSettingsStore(instance, appComponent.appSettings.get());
      MatchBaseFragmentInjector.injectPostOnboardingEventStore(instance, appComponent.postOnboardingPreferences.get());
      MatchBaseFragmentInjector.injectMatchViewModelFactory(instance, matchDetailProvider.get());
      MatchBaseFragmentInjector.injectSessionStore(instance, appComponent.sessionPrefs.get());
      MatchBaseFragmentInjector.injectImageManager(instance, appComponent.imageManager.get());
      return instance;
    }

    private AccountStatisticsFragment injectAccountStatisticsFragment2(
        AccountStatisticsFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      return instance;
    }

    private AccountSettingsFragment injectAccountSettingsFragment2(AccountSettingsFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      return instance;
    }

    private AccountCommonFragment injectAccountCommonFragment2(AccountCommonFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.sessionStore = appComponent.sessionPrefs.get();
      instance.imageManager = appComponent.imageManager.get();
      return instance;
    }

    private SponsoredUsersFragment injectSponsoredUsersFragment2(SponsoredUsersFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.imageManager = appComponent.imageManager.get();
      return instance;
    }

    private AccountGoalsFragment injectAccountGoalsFragment2(AccountGoalsFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.imageManager = appComponent.imageManager.get();
      return instance;
    }

    /**
     * SocialSharingFragmentMembersInjector assigns the factory, ImageManager and FileCache. The
     * factory builds each view model with a new SessionRemoteSource.
     */
    private SocialSharingFragment injectSocialSharingFragment2(SocialSharingFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      SocialSharingFragmentMembersInjector.setSocialSharingViewModelFactory(instance, socialSharingProvider.get());
      SocialSharingFragmentMembersInjector.setImageManager(instance, appComponent.imageManager.get());
      SocialSharingFragmentMembersInjector.setFileManagerUtils(instance, appComponent.fileCache.get());
      return instance;
    }

    /**
     * Reached only through injectDialog. It gets a new UserRepositoryImpl on each inject, plus
     * shared analytics and settings.
     */
    private MatchFoundDialog injectMatchFoundDialog2(MatchFoundDialog instance) {
      instance.userMeRepository = appComponent.userRepository.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.settingsStore = appComponent.appSettings.get();
      return instance;
    }

    /**
     * Each inject builds a new SyncManager and takes a new UserRepositoryImpl, so the fragment's
     * syncService and userMeRepository are not shared with its view models.
     */
    private MatchFiltersFragment injectMatchFiltersFragment2(MatchFiltersFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.syncService = appComponent.createSyncManager();
      instance.userMeRepository = appComponent.userRepository.get();
      return instance;
    }

    private SponsorshipFragment injectSponsorshipFragment2(SponsorshipFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.imageManager = appComponent.imageManager.get();
      return instance;
    }

    /**
     * Reached only through injectDialog; this dialog gets only UxCamManager.
     */
    private RecordSessionDialog injectRecordSessionDialog2(RecordSessionDialog instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      return instance;
    }

    /**
     * Indexes 0 to 24 are set here and 25 to 46 in initSecondProviders. Each must match the
     * InstanceProvider case that builds the factory type of the field it fills, because get()
     * casts without checking. A mismatch fails at the first inject that uses that field, with
     * ClassCastException.
     */
    private void initFirstProviders(Fragment fragmentParam) {
      // Each InstanceProvider gets the application, activity and fragment components, this
      // component (self) and an integer that tells it apart from its siblings. Each result is
      // passed through SingleCheck.provider before it is stored.
      this.accountProvider = SingleCheck.provider(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 0));
      this.challengeProvider = SingleCheck.provider(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 1));
      this.addCompanyProvider = SingleCheck.provider(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 2));
      this.contactCompanyManagerProvider = SingleCheck.provider(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 3));
      this.mobilityPackageProvider = SingleCheck.provider(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 4));
      this.territoryMapProvider = SingleCheck.provider(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 5));
      this.territoryProvider = SingleCheck.provider(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 6));
      this.transitLinesProvider = SingleCheck.provider(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 7));
      this.usersListProvider = SingleCheck.provider(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 8));
      this.bankingApprovalProvider = SingleCheck.provider(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 9));
      this.creditCardProvider = SingleCheck.provider(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 10));
      this.walletAddMoneyProvider = SingleCheck.provider(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 11));
      this.addressAutocompleteWithPoiProvider = SingleCheck.provider(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 12));
      this.addressAutocompleteProvider = SingleCheck.provider(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 13));
      this.addressAutocompleteWithDistanceCheckerProvider = SingleCheck.provider(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 14));
      this.addressAutocompleteWithInviteSenderProvider = SingleCheck.provider(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 15));
      this.poiEditProvider = SingleCheck.provider(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 16));
      this.favoriteTrackProvider = SingleCheck.provider(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 17));
      this.inviteProvider = SingleCheck.provider(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 18));
      this.norraLinEditProvider = SingleCheck.provider(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 19));
      this.validateDocumentsProvider = SingleCheck.provider(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 20));
      this.cabConfirmationProvider = SingleCheck.provider(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 21));
      this.cabRequestProvider = SingleCheck.provider(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 22));
      this.chatProvider = SingleCheck.provider(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 23));
      this.favoriteMatchesProvider = SingleCheck.provider(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 24));
    }

    /**
     * Second half of the factory setup, indexes 25 to 46; together with initFirstProviders it
     * covers every case in InstanceProvider.get. No factory is built here, only the SingleCheck
     * wrappers.
     */
    private void initSecondProviders(Fragment fragmentParam) {
      this.askAddressProvider = SingleCheck.provider(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 25));
      this.prepareRideEditProvider = SingleCheck.provider(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 26));
      this.rideEditProvider = SingleCheck.provider(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 27));
      this.blacklistProvider = SingleCheck.provider(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 28));
      this.copilotProvider = SingleCheck.provider(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 29));
      this.matchDetailProvider = SingleCheck.provider(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 30));
      this.itineraryProvider = SingleCheck.provider(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 31));
      this.matchAddressEditProvider = SingleCheck.provider(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 32));
      this.matchRateProvider = SingleCheck.provider(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 33));
      this.receiptProvider = SingleCheck.provider(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 34));
      this.slotMachineDeliveryProvider = SingleCheck.provider(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 35));
      this.slotMachineResultProvider = SingleCheck.provider(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 36));
      this.slotMachineProvider = SingleCheck.provider(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 37));
      this.ticketCheckerProvider = SingleCheck.provider(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 38));
      this.resetPasswordProvider = SingleCheck.provider(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 39));
      this.securityWallBinder = SingleCheck.provider(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 40));
      this.interestSelectionProvider = SingleCheck.provider(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 41));
      this.legalDocumentAcceptProvider = SingleCheck.provider(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 42));
      this.signUpPhoneProvider = SingleCheck.provider(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 43));
      this.socialSharingProvider = SingleCheck.provider(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 44));
      this.publicProfileProvider = SingleCheck.provider(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 45));
      this.ratingsListProvider = SingleCheck.provider(new InstanceProvider<>(appComponent, activityComponent, fragmentComponent, self, 46));
    }

    private StartFragment injectStartFragment2(StartFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.settingsStore = appComponent.appSettings.get();
      instance.languageUtils = appComponent.localeManager.get();
      return instance;
    }

    /**
     * The add-company factory goes in through AddCompanyFragmentMembersInjector; each create()
     * builds a new AddCompanyViewModel with fresh partner and NorraLin repositories.
     */
    private AddCompanyFragment injectAddCompanyFragment2(AddCompanyFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      AddCompanyFragmentMembersInjector.injectAddCompanyViewModelFactory(instance, addCompanyProvider.get());
      return instance;
    }

    /**
     * Reached only through injectDialog; only UxCamManager is set.
     */
    private MessageDialog injectMessageDialog2(MessageDialog instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      return instance;
    }

    private SwornStatementFormFragment injectSwornStatementFormFragment2(
        SwornStatementFormFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      return instance;
    }

    /**
     * Two factories from this component, with-POI and plain.
     * AddressAutocompleteWithConfirmFragment receives these same two cached instances plus two
     * more.
     */
    private AddressAutocompleteFragment injectAddressAutocompleteFragment2(
        AddressAutocompleteFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      AddressAutocompleteFragmentInjector.injectAddressAutocompleteWithPoiViewModelFactory(instance, addressAutocompleteWithPoiProvider.get());
      AddressAutocompleteFragmentInjector.injectAddressAutocompleteViewModelFactory(instance, addressAutocompleteProvider.get());
      return instance;
    }

    private TerritoryFragment injectTerritoryFragment2(TerritoryFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      TerritoryFragmentInjector.injectTerritoryViewModelFactory(instance, territoryProvider.get());
      instance.imageManager = appComponent.imageManager.get();
      return instance;
    }

    /**
     * Four autocomplete factories. The with-POI and plain ones are the same cached objects
     * AddressAutocompleteFragment gets; the invite-sender one builds view models that share the
     * MatchSubmissionUseCase singleton.
     */
    private AddressAutocompleteWithConfirmFragment injectAddressAutocompleteWithConfirmFragment2(
        AddressAutocompleteWithConfirmFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.addressAutocompleteWithPoiViewModelFactory = addressAutocompleteWithPoiProvider.get();
      instance.addressAutocompleteViewModelFactory = addressAutocompleteProvider.get();
      instance.addressAutocompleteWithInviteSenderViewModelFactory = addressAutocompleteWithInviteSenderProvider.get();
      instance.addressAutocompleteWithDistanceCheckerViewModelFactory = addressAutocompleteWithDistanceCheckerProvider.get();
      return instance;
    }

    /**
     * Reached only through injectDialog; it gets a new UserRepositoryImpl each time.
     */
    private PhoneNumberDialog injectPhoneNumberDialog2(PhoneNumberDialog instance) {
      instance.userMeRepository = appComponent.userRepository.get();
      return instance;
    }

    private TerritoryMapFragment injectTerritoryMapFragment2(TerritoryMapFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.territoryMapViewModelFactory = territoryMapProvider.get();
      return instance;
    }

    private BankingSecurityWaitingApprovalFragment injectBankingSecurityWaitingApprovalFragment2(
        BankingSecurityWaitingApprovalFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.settingsStore = appComponent.appSettings.get();
      instance.bankingSecurityWaitingApprovalViewModelFactory = bankingApprovalProvider.get();
      return instance;
    }

    /**
     * Shares matchDetailProvider with MatchBaseFragment. It also receives the ApiClient through
     * MatchValidatedFragmentInjector, unlike the base fragment.
     */
    private MatchValidatedFragment injectMatchValidatedFragment2(MatchValidatedFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.settingsStore = appComponent.appSettings.get();
      instance.postOnboardingEventStore = appComponent.postOnboardingPreferences.get();
      instance.matchViewModelFactory = matchDetailProvider.get();
      instance.sessionStore = appComponent.sessionPrefs.get();
      instance.imageManager = appComponent.imageManager.get();
      MatchValidatedFragmentInjector.injectApiManager(instance, appComponent.apiClient.get());
      return instance;
    }

    /**
     * ticketCheckerProvider's factory builds each view model with a new TicketCheckerRepository.
     */
    private TicketCheckerFragment injectTicketCheckerFragment2(TicketCheckerFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.ticketCheckerViewModelFactory = ticketCheckerProvider.get();
      instance.settingsStore = appComponent.appSettings.get();
      return instance;
    }

    /**
     * Camera screens (profile edit, NorraLinEditFragment and ValidateIdentityDocumentsFragment)
     * take their FileCache in their own injectors.
     */
    private BaseCameraFragment injectBaseCameraFragment2(BaseCameraFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      return instance;
    }

    private MatchDetailDialog injectMatchDetailDialog2(MatchDetailDialog instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      return instance;
    }

    private TransitLinesFragment injectTransitLinesFragment2(TransitLinesFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.transitLinesViewModelFactory = transitLinesProvider.get();
      return instance;
    }

    /**
     * Entry for ScreenFragment subclasses routed through the generic path. It sets only the two
     * base fields, UxCamManager and AnalyticsManager, and no screen-specific ones.
     */
    @Override
    public void injectScreenFragment(ScreenFragment fragment) {
      injectScreenFragment2(fragment);
    }

    private ScreenFragment injectScreenFragment2(ScreenFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      return instance;
    }

    private MobilityPackageFragment injectMobilityPackageFragment2(
        MobilityPackageFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.mobilityPackageViewModelFactory = mobilityPackageProvider.get();
      return instance;
    }

    /**
     * NorraLinEditFragment takes FileCache here, beside settings and its factory.
     */
    private NorraLinEditFragment injectNorraLinEditFragment2(
        NorraLinEditFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.settingsStore = appComponent.appSettings.get();
      instance.fileManagerUtils = appComponent.fileCache.get();
      NorraLinEditFragmentInjector.injectNorraLinEditViewModelFactory(instance, norraLinEditProvider.get());
      return instance;
    }

    /**
     * Shares blacklistProvider with BlacklistReasonFragment, so both blacklist screens in one
     * component get the same factory object.
     */
    private BlacklistConfirmFragment injectBlacklistConfirmFragment2(
        BlacklistConfirmFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.blacklistViewModelFactory = blacklistProvider.get();
      return instance;
    }

    private MoneyPotFragment injectMoneyPotFragment2(MoneyPotFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.imageManager = appComponent.imageManager.get();
      instance.settingsStore = appComponent.sessionPrefs.get();
      return instance;
    }

    private NorraLinLandingFragment injectNorraLinLandingFragment2(
        NorraLinLandingFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.imageManager = appComponent.imageManager.get();
      instance.settingsStore = appComponent.appSettings.get();
      return instance;
    }

    /**
     * Same cached blacklist factory as BlacklistConfirmFragment.
     */
    private BlacklistReasonFragment injectBlacklistReasonFragment2(
        BlacklistReasonFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.blacklistViewModelFactory = blacklistProvider.get();
      return instance;
    }

    private MySponsorSuccessFragment injectMySponsorSuccessFragment2(
        MySponsorSuccessFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.imageManager = appComponent.imageManager.get();
      instance.sessionStore = appComponent.sessionPrefs.get();
      instance.dbManager = appComponent.databaseManager.get();
      return instance;
    }

    private UsersListFragment injectUsersListFragment2(UsersListFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.imageManager = appComponent.imageManager.get();
      instance.usersListViewModelFactory = usersListProvider.get();
      return instance;
    }

    /**
     * CabConfirmationFieldSetter assigns the ImageManager and the cached confirmation factory.
     */
    private CabConfirmationFragment injectCabConfirmationFragment2(
        CabConfirmationFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      CabConfirmationFieldSetter.setImageManager(instance, appComponent.imageManager.get());
      CabConfirmationFieldSetter.setCabConfirmationViewModelFactory(instance, cabConfirmationProvider.get());
      return instance;
    }

    private PartnersListFragment injectPartnersListFragment2(PartnersListFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.imageManager = appComponent.imageManager.get();
      return instance;
    }

    private ValidateContactInfoFragment injectValidateContactInfoFragment2(
        ValidateContactInfoFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.settingsStore = appComponent.appSettings.get();
      return instance;
    }

    /**
     * cabRequestProvider's factory builds each CabRequestViewModel with a new CabRemoteSource.
     */
    private CabRequestFragment injectCabRequestFragment2(CabRequestFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.cabRequestViewModelFactory = cabRequestProvider.get();
      return instance;
    }

    private PauseEditFragment injectPauseEditFragment2(PauseEditFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      return instance;
    }

    private ValidateDriverLicenseFragment injectValidateDriverLicenseFragment2(
        ValidateDriverLicenseFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.languageUtils = appComponent.localeManager.get();
      return instance;
    }

    /**
     * The rate factory is shared with CarpoolerRateTicketNotCheckedFragment; the review helper is
     * the AppReviewHelper singleton.
     */
    private CarpoolerRateFragment injectCarpoolerRateFragment2(CarpoolerRateFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      CarpoolerRateFragmentInjector.injectImageManager(instance, appComponent.imageManager.get());
      CarpoolerRateFragmentInjector.injectCarpoolerRateViewModelFactory(instance, matchRateProvider.get());
      CarpoolerRateFragmentInjector.injectReviewManagerUtils(instance, appComponent.appReviewHelper.get());
      return instance;
    }

    private PaymentFragment injectPaymentFragment2(PaymentFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      return instance;
    }

    /**
     * The identity-document factory goes in through IdentityDocumentsFieldSetter, while
     * fileManagerUtils is assigned directly.
     */
    private ValidateIdentityDocumentsFragment injectValidateIdentityDocumentsFragment2(
        ValidateIdentityDocumentsFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      IdentityDocumentsFieldSetter.injectViewModelFactory(instance, validateDocumentsProvider.get());
      instance.fileManagerUtils = appComponent.fileCache.get();
      return instance;
    }

    /**
     * Same cached matchRateProvider factory as CarpoolerRateFragment.
     */
    private CarpoolerRateTicketNotCheckedFragment injectCarpoolerRateTicketNotCheckedFragment2(
        CarpoolerRateTicketNotCheckedFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.carpoolerRateViewModelFactory = matchRateProvider.get();
      return instance;
    }

    private ValidateMailPhoneFragment injectValidateMailPhoneFragment2(
        ValidateMailPhoneFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      return instance;
    }

    /**
     * The challenge factory is assigned directly, while the ImageManager goes through
     * ChallengeDetailsFragmentMembersInjector.
     */
    private ChallengeDetailsFragment injectChallengeDetailsFragment2(
        ChallengeDetailsFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.challengeDetailsViewModelFactory = challengeProvider.get();
      ChallengeDetailsFragmentMembersInjector.injectImageManager(instance, appComponent.imageManager.get());
      return instance;
    }

    private PoiEditFragment injectPoiEditFragment2(PoiEditFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.poiEditViewModelFactory = poiEditProvider.get();
      return instance;
    }

    private VehicleEditFragment injectVehicleEditFragment2(VehicleEditFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      return instance;
    }

    private ChangeLanguageFragment injectChangeLanguageFragment2(
        ChangeLanguageFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.languageUtils = appComponent.localeManager.get();
      return instance;
    }

    /**
     * Shares copilotProvider with CopilotMapFragment. Changing this provider changes the
     * factory both Copilot screens receive.
     */
    private CopilotFragment injectCopilotFragment2(CopilotFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      CopilotFragmentInjector.injectImageManager(instance, appComponent.imageManager.get());
      CopilotFragmentInjector.injectSettingsStore(instance, appComponent.appSettings.get());
      CopilotFragmentInjector.injectReviewManagerUtils(instance, appComponent.appReviewHelper.get());
      CopilotFragmentInjector.injectCopilotViewModelFactory(instance, copilotProvider.get());
      return instance;
    }

    private WebViewFragment injectWebViewFragment2(WebViewFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.languageUtils = appComponent.localeManager.get();
      instance.settingsStore = appComponent.appSettings.get();
      instance.sessionStore = appComponent.sessionPrefs.get();
      return instance;
    }

    private PromoCodesFragment injectPromoCodesFragment2(PromoCodesFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      return instance;
    }

    private WalletAddMoneyFragment injectWalletAddMoneyFragment2(
        WalletAddMoneyFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.walletAddMoneyViewModelFactory = walletAddMoneyProvider.get();
      instance.settingsStore = appComponent.appSettings.get();
      return instance;
    }

    private WalletTransactionHistoryFragment injectWalletTransactionHistoryFragment2(
        WalletTransactionHistoryFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      return instance;
    }

    /**
     * Uses the BaseFragmentInjector helpers for the two base fields, then
     * PublicProfileFragmentMembersInjector for the rest. The casts only restate the providers'
     * declared types.
     */
    private PublicProfileFragment injectPublicProfileFragment2(
        PublicProfileFragment instance) {
      BaseFragmentInjector.injectUxCamManager(instance, (UxCamManager) appComponent.uxCamManager.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponent.analyticsManager.get());
      PublicProfileFragmentMembersInjector.setImageManager(instance, (ImageManager) appComponent.imageManager.get());
      PublicProfileFragmentMembersInjector.setAppSettings(instance, (AppSettings) appComponent.appSettings.get());
      PublicProfileFragmentMembersInjector.setViewModelFactory(instance, publicProfileProvider.get());
      return instance;
    }

    private CreditCardFragment injectCreditCardFragment2(CreditCardFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.settingsStore = appComponent.appSettings.get();
      instance.creditCardViewModelFactory = creditCardProvider.get();
      return instance;
    }

    private ContactCompanyFragment injectContactCompanyFragment2(
        ContactCompanyFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      return instance;
    }

    private RatingsListFragment injectRatingsListFragment2(RatingsListFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      RatingsListFragmentMembersInjector.setRatingsListViewModelFactory(instance, ratingsListProvider.get());
      RatingsListFragmentMembersInjector.setImageManager(instance, appComponent.imageManager.get());
      return instance;
    }

    private ContactCompanyManagerFragment injectContactCompanyManagerFragment2(
        ContactCompanyManagerFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.contactCompanyManagerViewModelFactory = contactCompanyManagerProvider.get();
      return instance;
    }

    private MatchDialogFragment injectMatchDialogFragment2(MatchDialogFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      return instance;
    }

    /**
     * Five fields through ChatFieldSetter plus the base pair. Each ChatViewModel the factory
     * builds gets new support, chat and match repositories and a new UserRepositoryImpl.
     */
    private ChatFragment injectChatFragment2(ChatFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      ChatFieldSetter.setImageManager(instance, appComponent.imageManager.get());
      ChatFieldSetter.setChatViewModelFactory(instance, chatProvider.get());
      ChatFieldSetter.setFileManagerUtils(instance, appComponent.fileCache.get());
      ChatFieldSetter.setSettingsStore(instance, appComponent.appSettings.get());
      ChatFieldSetter.setPostOnboardingEventStore(instance, appComponent.postOnboardingPreferences.get());
      return instance;
    }

    private PoiListFragment injectPoiListFragment2(PoiListFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      return instance;
    }

    private ProfilePictureFragment injectProfilePictureFragment2(
        ProfilePictureFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.imageManager = appComponent.imageManager.get();
      return instance;
    }

    private ProofGeneratorFragment injectProofGeneratorFragment2(
        ProofGeneratorFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.languageUtils = appComponent.localeManager.get();
      return instance;
    }

    private VerifyCompanyFragment injectVerifyCompanyFragment2(
        VerifyCompanyFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.imageManager = appComponent.imageManager.get();
      return instance;
    }


    /**
     * receiptProvider's factory builds each ReceiptViewModel with a new MatchRepositoryImpl and a
     * new UserRepositoryImpl cast to LocalStorage.
     */
    private ReceiptFragment injectReceiptFragment2(ReceiptFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      ReceiptFragmentInjector.injectImageManager(instance, appComponent.imageManager.get());
      instance.receiptViewModelFactory = receiptProvider.get();
      return instance;
    }

    private ChatRoomsFragment injectChatRoomsFragment2(ChatRoomsFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.settingsStore = appComponent.appSettings.get();
      instance.imageManager = appComponent.imageManager.get();
      return instance;
    }

    /**
     * The prepare-ride factory builds each view model with a new PoiRepository and the encoded
     * string passed in.
     */
    private PrepareRideEditFragment injectPrepareRideEditFragment2(
        PrepareRideEditFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.prepareRideEditViewModelFactory = prepareRideEditProvider.get();
      return instance;
    }

    /**
     * Uses the same copilotProvider as CopilotFragment. Unlike that fragment, it receives
     * no image manager, settings or review helper.
     */
    private CopilotMapFragment injectCopilotMapFragment2(CopilotMapFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.copilotViewModelFactory = copilotProvider.get();
      return instance;
    }


    private ContactFragment injectContactFragment2(ContactFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      return instance;
    }

    /**
     * Gets the FileCache, LocaleManager and RecaptchaUtils singletons.
     */
    private ProfileEditFragment injectProfileEditFragment2(ProfileEditFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.languageUtils = appComponent.localeManager.get();
      instance.recaptchaUtils = appComponent.recaptchaUtils.get();
      instance.fileManagerUtils = appComponent.fileCache.get();
      return instance;
    }


    /**
     * The company screen gets only shared singletons.
     */
    private CompanyFragment injectCompanyFragment2(CompanyFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.imageManager = appComponent.imageManager.get();
      return instance;
    }

    /**
     * Same construction as AppComponent.createCardRepository, new per call. Used only by the
     * banking-approval factory (InstanceProvider case 9).
     */
    private CardRepository provideCarpoolRepository() {
      return new CardRepository((ApiClient) appComponent.apiClient.get(), (DatabaseManager) appComponent.databaseManager.get(), (AppSettings) appComponent.appSettings.get(), (SessionPrefs) appComponent.sessionPrefs.get());
    }


    /**
     * Builds a new SlotMachineRepositoryImpl from the API client alone on every call.
     */
    private SlotMachineRepositoryImpl provideCheckoutRepository() {
      // Used by the Copilot factory (case 29) and the carpooler-rate factory (case 33); each view
      // model they build gets its own instance.
      return new SlotMachineRepositoryImpl((ApiClient) appComponent.apiClient.get());
    }

    /** The ratings' repository that the rating screen reads. */
    private ReviewRepository provideProofRepository() {
      return appComponent.createReviewRepository();
    }

    /**
     * Used only by the Copilot factory; it builds the same type as
     * AppComponent.createSessionRemoteSource.
     */
    private SessionRemoteSource provideBillingRepository() {
      return new SessionRemoteSource((ApiClient) appComponent.apiClient.get());
    }

    /**
     * Each override is the entry point for one fragment type and forwards to the private inject
     * method, dropping the instance it returns.
     */
    @Override
    public void inject(WebViewFragment fragment) {
      injectWebViewFragment2(fragment);
    }

    @Override
    public void injectMySponsorSuccessFragment(MySponsorSuccessFragment fragment) {
      injectMySponsorSuccessFragment2(fragment);
    }

    @Override
    public void injectFavoriteUsers(FavoriteUsersFragment fragment) {
      injectFavoriteUsersFragment2(fragment);
    }

    @Override
    public void injectInterestFragment(InterestFragment fragment) {
      injectInterestFragment2(fragment);
    }

    @Override
    public void injectVerifyCompanyFragment(VerifyCompanyFragment fragment) {
      injectVerifyCompanyFragment2(fragment);
    }

    /**
     * One of several injectFragment overloads. Java picks among them by the argument's declared
     * type at the call site, so a caller holding a more general reference type reaches a different
     * overload or none.
     */
    @Override
    public void injectFragment(
        BankingSecurityWaitingApprovalFragment fragment) {
      injectBankingSecurityWaitingApprovalFragment2(fragment);
    }

    @Override
    public void injectFragment(ContactCompanyFragment fragment) {
      injectContactCompanyFragment2(fragment);
    }

    @Override
    public void injectSignUpFragment(SignUpFragment fragment) {
      injectSignUpFragment2(fragment);
    }

    @Override
    public void injectFavoriteUserMatches(FavoriteUserMatchesFragment fragment) {
      injectFavoriteUserMatchesFragment2(fragment);
    }

    @Override
    public void inject(BlacklistConfirmFragment fragment) {
      injectBlacklistConfirmFragment2(fragment);
    }

    @Override
    public void injectNorraLinLandingFragment(NorraLinLandingFragment fragment) {
      injectNorraLinLandingFragment2(fragment);
    }

    @Override
    public void inject(RatingsListFragment fragment) {
      injectRatingsListFragment2(fragment);
    }

    @Override
    public void inject(AccountCommonFragment fragment) {
      injectAccountCommonFragment2(fragment);
    }

    @Override
    public void injectContactCompanyManagerFragment(ContactCompanyManagerFragment fragment) {
      injectContactCompanyManagerFragment2(fragment);
    }

    @Override
    public void injectSignUpGalraTraFragment(SignUpGalraTraFragment fragment) {
      injectSignUpGalraTraFragment2(fragment);
    }

    @Override
    public void inject(
        CarpoolerRateTicketNotCheckedFragment fragment) {
      injectCarpoolerRateTicketNotCheckedFragment2(fragment);
    }

    @Override
    public void injectFragment(MoneyPotFragment fragment) {
      injectMoneyPotFragment2(fragment);
    }

    @Override
    public void injectProfileEditFragment(ProfileEditFragment fragment) {
      injectProfileEditFragment2(fragment);
    }

    @Override
    public void injectNorraLinEditFragment(NorraLinEditFragment fragment) {
      injectNorraLinEditFragment2(fragment);
    }

    @Override
    public void inject(DebugFragment fragment) {
      injectDebugFragment2(fragment);
    }

    @Override
    public void injectForgottenPasswordFragment(ForgottenPasswordFragment fragment) {
      injectForgottenPasswordFragment2(fragment);
    }

    @Override
    public void injectMatchValidatedFragment(MatchValidatedFragment fragment) {
      injectMatchValidatedFragment2(fragment);
    }

    @Override
    public void injectHelpFragment(HelpFragment fragment) {
      injectHelpFragment2(fragment);
    }

    @Override
    public void injectPoiListFragment(PoiListFragment fragment) {
      injectPoiListFragment2(fragment);
    }

    @Override
    public void inject(
        AddressAutocompleteWithConfirmFragment fragment) {
      injectAddressAutocompleteWithConfirmFragment2(fragment);
    }

    @Override
    public void inject(PrepareRideEditFragment fragment) {
      injectPrepareRideEditFragment2(fragment);
    }

    @Override
    public void injectFragment(ChallengeDetailsFragment fragment) {
      injectChallengeDetailsFragment2(fragment);
    }

    @Override
    public void inject(ValidateIdentityDocumentsFragment fragment) {
      injectValidateIdentityDocumentsFragment2(fragment);
    }

    @Override
    public void injectChangeLanguage(ChangeLanguageFragment fragment) {
      injectChangeLanguageFragment2(fragment);
    }

    @Override
    public void injectFragment(AddCompanyFragment fragment) {
      injectAddCompanyFragment2(fragment);
    }

    @Override
    public void inject(SocialSharingFragment fragment) {
      injectSocialSharingFragment2(fragment);
    }

    @Override
    public void injectRegularRideFragment(RegularRideFragment fragment) {
      injectRegularRideFragment2(fragment);
    }

    @Override
    public void injectSignUpSuccessFragment(SignUpSuccessFragment fragment) {
      injectSignUpSuccessFragment2(fragment);
    }

    @Override
    public void inject(ProfilePictureFragment fragment) {
      injectProfilePictureFragment2(fragment);
    }

    @Override
    public void inject(RideEditFragment fragment) {
      injectRideEditFragment2(fragment);
    }

    @Override
    public void inject(AccountSettingsFragment fragment) {
      injectAccountSettingsFragment2(fragment);
    }

        @Override
        public void inject(ValidateDriverLicenseFragment fragment) {
            injectValidateDriverLicenseFragment2(fragment);
        }

        @Override
        public void injectPartnersListFragment(PartnersListFragment fragment) {
            injectPartnersListFragment2(fragment);
        }

        @Override
        public void injectLegalDocumentFragment(LegalDocumentFragment fragment) {
            injectLegalDocumentFragment2(fragment);
        }

        @Override
        public void injectForgottenEmailFragment(ForgottenEmailFragment fragment) {
            injectForgottenEmailFragment2(fragment);
        }

        @Override
        public void injectReceiptFragment(ReceiptFragment fragment) {
            injectReceiptFragment2(fragment);
        }

        @Override
        public void injectCopilotFragment(CopilotFragment fragment) {
            injectCopilotFragment2(fragment);
        }

        @Override
        public void injectProofGeneratorFragment(ProofGeneratorFragment fragment) {
            injectProofGeneratorFragment2(fragment);
        }

        @Override
        public void injectChatRooms(ChatRoomsFragment fragment) {
            injectChatRoomsFragment2(fragment);
        }

        @Override
        public void injectResetPasswordFragment(ResetPasswordFragment fragment) {
            injectResetPasswordFragment2(fragment);
        }

        @Override
        public void inject(MaaSPromotionFragment fragment) {
            injectMaaSPromotionFragment2(fragment);
        }

        @Override
        public void injectFavoriteTrackFragment(FavoriteTrackFragment fragment) {
            injectFavoriteTrackFragment2(fragment);
        }

        @Override
        public void injectContact(ContactFragment fragment) {
            injectContactFragment2(fragment);
        }

        @Override
        public void inject(ChatFragment fragment) {
            injectChatFragment2(fragment);
        }

        @Override
        public void injectFragment(PauseEditFragment fragment) {
            injectPauseEditFragment2(fragment);
        }

        /**
         * Delegates to the activity component, so fragments use the same view-model keys and a
         * ViewModelComponentBuilder under the same retained component as their activity.
         */
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return fragmentComponent.getHiltInternalFactoryFactory();
        }

        @Override
        public void injectValidateContactInfoFragment(ValidateContactInfoFragment fragment) {
            injectValidateContactInfoFragment2(fragment);
        }

        @Override
        public void inject(SlotMachineFragment fragment) {
            injectSlotMachineFragment2(fragment);
        }

        @Override
        public void injectSelectHoldingFragment(SelectHoldingFragment fragment) {
            injectSelectHoldingFragment2(fragment);
        }

        /**
         * These vehicle, regular-ride, spot and banking-alert fragments are filled inline with
         * only the two base fields, instead of through a private inject method.
         */
        @Override
        public void injectVehiclePlateFragment(fr.belsavel.belsavel.app.ui.screens.account.vehicle.plate.VehiclePlateFragment fragment) {
            fragment.recordSessionUtils = appComponent.uxCamManager.get();
            fragment.analyticsManager = appComponent.analyticsManager.get();
        }

        @Override
        public void injectVehicleBrandFragment(fr.belsavel.belsavel.app.ui.screens.account.vehicle.brand.VehicleBrandFragment fragment) {
            fragment.recordSessionUtils = appComponent.uxCamManager.get();
            fragment.analyticsManager = appComponent.analyticsManager.get();
        }

        @Override
        public void injectVehicleAirQualityFragment(fr.belsavel.belsavel.app.ui.screens.account.vehicle.airquality.VehicleAirQualityFragment fragment) {
            fragment.recordSessionUtils = appComponent.uxCamManager.get();
            fragment.analyticsManager = appComponent.analyticsManager.get();
        }

        @Override
        public void injectVehicleColorFragment(fr.belsavel.belsavel.app.ui.screens.account.vehicle.color.VehicleColorFragment fragment) {
            fragment.recordSessionUtils = appComponent.uxCamManager.get();
            fragment.analyticsManager = appComponent.analyticsManager.get();
        }

        @Override
        public void injectRegularRideAddressesFragment(fr.belsavel.belsavel.app.ui.screens.account.regularride.addresses.RegularRideAddressesFragment fragment) {
            fragment.recordSessionUtils = appComponent.uxCamManager.get();
            fragment.analyticsManager = appComponent.analyticsManager.get();
        }

        @Override
        public void injectSelectSpotFragment(fr.belsavel.belsavel.app.ui.screens.account.partners.company.selectspot.SelectSpotFragment fragment) {
            fragment.recordSessionUtils = appComponent.uxCamManager.get();
            fragment.analyticsManager = appComponent.analyticsManager.get();
        }

        @Override
        public void injectBankingSecurityAlertFragment(fr.belsavel.belsavel.app.ui.screens.account.payment.bankingsecurity.alert.BankingSecurityAlertFragment fragment) {
            fragment.recordSessionUtils = appComponent.uxCamManager.get();
            fragment.analyticsManager = appComponent.analyticsManager.get();
        }

        @Override
        public void injectDeleteAccountConsent(DeleteAccountConsentFragment fragment) {
            injectDeleteAccountConsentFragment2(fragment);
        }

        @Override
        public void inject(WalletAddMoneyFragment fragment) {
            injectWalletAddMoneyFragment2(fragment);
        }

        @Override
        public void injectInviteAskAddressFragment(InviteAskAddressFragment fragment) {
            injectInviteAskAddressFragment2(fragment);
        }

        @Override
        public void injectSecurityWallFragment(SecurityWallFragment fragment) {
            injectSecurityWallFragment2(fragment);
        }

        @Override
        public void injectTerritoryMapFragment(TerritoryMapFragment fragment) {
            injectTerritoryMapFragment2(fragment);
        }

        @Override
        public void inject(SlotMachineResultFragment fragment) {
            injectSlotMachineResultFragment2(fragment);
        }

        @Override
        public void injectFragment(TransitLinesFragment fragment) {
            injectTransitLinesFragment2(fragment);
        }

        @Override
        public void inject(PublicProfileFragment fragment) {
            injectPublicProfileFragment2(fragment);
        }

        @Override
        public void inject(IbanFragment fragment) {
            injectIbanFragment2(fragment);
        }

        @Override
        public void injectSignUpHoursFragment(SignUpHoursFragment fragment) {
            injectSignUpHoursFragment2(fragment);
        }

        @Override
        public void injectTicketCheckerFragment(TicketCheckerFragment fragment) {
            injectTicketCheckerFragment2(fragment);
        }

        @Override
        public void injectFragment(UsersListFragment fragment) {
            injectUsersListFragment2(fragment);
        }

        @Override
        public void injectFragment(CreditCardFragment fragment) {
            injectCreditCardFragment2(fragment);
        }

        @Override
        public void injectFragment(TerritoryFragment fragment) {
            injectTerritoryFragment2(fragment);
        }

        @Override
        public void injectSignUpAddressesFragment(SignUpAddressesFragment fragment) {
            injectSignUpAddressesFragment2(fragment);
        }

        @Override
        public void injectMatchBaseFragment(MatchBaseFragment fragment) {
            injectMatchBaseFragment2(fragment);
        }

        @Override
        public void injectNotificationPermissionFragment(SignUpPermissionNotificationFragment fragment) {
            injectSignUpPermissionNotificationFragment2(fragment);
        }

        @Override
        public void injectWelcomeTerritoryFragment(SignUpWelcomeTerritoryFragment fragment) {
            injectSignUpWelcomeTerritoryFragment2(fragment);
        }

        @Override
        public void injectLegalDocumentAcceptFragment(LegalDocumentAcceptFragment fragment) {
            injectLegalDocumentAcceptFragment2(fragment);
        }

        @Override
        public void inject(MatchFiltersFragment fragment) {
            injectMatchFiltersFragment2(fragment);
        }

        @Override
        public void inject(ValidateMailPhoneFragment fragment) {
            injectValidateMailPhoneFragment2(fragment);
        }

        @Override
        public void injectCopilotMapFragment(CopilotMapFragment fragment) {
            injectCopilotMapFragment2(fragment);
        }

        @Override
        public void injectSignupPhoneFragment(SignupPhoneFragment fragment) {
            injectSignupPhoneFragment2(fragment);
        }

        @Override
        public void injectSponsorshipFragment(SponsorshipFragment fragment) {
            injectSponsorshipFragment2(fragment);
        }

        @Override
        public void injectFrenchDriverBonusFragment(SignUpSuccessFrenchDriverBonusFragment fragment) {
            injectSignUpSuccessFrenchDriverBonusFragment2(fragment);
        }

        @Override
        public void injectSignUpExplanationFragment(SignUpExplanationFragment fragment) {
            injectSignUpExplanationFragment2(fragment);
        }

        @Override
        public void inject(PaymentFragment fragment) {
            injectPaymentFragment2(fragment);
        }

        @Override
        public void injectFragment(FrenchDriverBonusFragment fragment) {
            injectFrenchDriverBonusFragment2(fragment);
        }

        @Override
        public void inject(BlacklistReasonFragment fragment) {
            injectBlacklistReasonFragment2(fragment);
        }

        @Override
        public void inject(VehicleEditFragment fragment) {
            injectVehicleEditFragment2(fragment);
        }

        @Override
        public void inject(InviteCarpoolFragment fragment) {
            injectInviteCarpoolFragment2(fragment);
        }

        @Override
        public void injectStartFragment(StartFragment fragment) {
            injectStartFragment2(fragment);
        }

        @Override
        public void inject(AccountContainerFragment fragment) {
            injectAccountContainerFragment2(fragment);
        }

        @Override
        public void inject(CabRequestFragment fragment) {
            injectCabRequestFragment2(fragment);
        }

        @Override
        public void inject(WalletTransactionHistoryFragment fragment) {
            injectWalletTransactionHistoryFragment2(fragment);
        }

        @Override
        public void injectMobilityPackageFragment(MobilityPackageFragment fragment) {
            injectMobilityPackageFragment2(fragment);
        }

        @Override
        public void inject(AccountChallengesFragment fragment) {
            injectAccountChallengesFragment2(fragment);
        }

        @Override
        public void injectLoginFragment(LoginFragment fragment) {
            injectLoginFragment2(fragment);
        }

        @Override
        public void injectHubFragment(HubFragment fragment) {
            injectHubFragment2(fragment);
        }

        @Override
        public void injectRegularRideHoursFragment(RegularRideHoursFragment fragment) {
            injectRegularRideHoursFragment2(fragment);
        }

        @Override
        public void inject(AddressAutocompleteFragment fragment) {
            injectAddressAutocompleteFragment2(fragment);
        }

        @Override
        public void injectInviteFragment(InviteFragment fragment) {
            injectInviteFragment2(fragment);
        }

        @Override
        public void injectSignUpPermissionLocationFragment(SignUpPermissionLocationFragment fragment) {
            injectSignUpPermissionLocationFragment2(fragment);
        }

        @Override
        public void injectFragment(CompanyFragment fragment) {
            injectCompanyFragment2(fragment);
        }

        @Override
        public void injectSignUpLegalDocumentAcceptFragment(SignUpLegalDocumentAcceptFragment fragment) {
            injectSignUpLegalDocumentAcceptFragment2(fragment);
        }

        @Override
        public void inject(PoiEditFragment fragment) {
            injectPoiEditFragment2(fragment);
        }

        @Override
        public void injectMatchAddressEditFragment(MatchAddressEditFragment fragment) {
            injectMatchAddressEditFragment2(fragment);
        }

        @Override
        public void inject(AccountGoalsFragment fragment) {
            injectAccountGoalsFragment2(fragment);
        }

        @Override
        public void inject(BaseCameraFragment fragment) {
            injectBaseCameraFragment2(fragment);
        }

        @Override
        public void inject(CarpoolerRateFragment fragment) {
            injectCarpoolerRateFragment2(fragment);
        }

        @Override
        public void injectSponsoredUsersFragment(SponsoredUsersFragment fragment) {
            injectSponsoredUsersFragment2(fragment);
        }

        @Override
        public void inject(SlotMachineDeliveryFragment fragment) {
            injectSlotMachineDeliveryFragment2(fragment);
        }

        @Override
        public void injectPromoCodesFragment(PromoCodesFragment fragment) {
            injectPromoCodesFragment2(fragment);
        }

        @Override
        public void injectFragment(SwornStatementFormFragment fragment) {
            injectSwornStatementFormFragment2(fragment);
        }

        @Override
        public void injectSelectCompanyFragment(SelectCompanyFragment fragment) {
            injectSelectCompanyFragment2(fragment);
        }

        @Override
        public void inject(AccountStatisticsFragment fragment) {
            injectAccountStatisticsFragment2(fragment);
        }

        @Override
        public void injectSignUpCompanyAffiliationFragment(SignUpCompanyAffiliationFragment fragment) {
            injectSignUpCompanyAffiliationFragment2(fragment);
        }

        @Override
        public void injectItineraryFragment(ItineraryFragment fragment) {
            injectItineraryFragment2(fragment);
        }

        @Override
        public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
            // Passes this component as the fourth argument, so views built under it can reach the
            // fragment's bindings as well as the activity and application ones.
            return new ViewComponentBuilder2(appComponent, activityComponent, fragmentComponent, self);
        }

        @Override
        public void inject(CabConfirmationFragment fragment) {
            injectCabConfirmationFragment2(fragment);
        }

        @Override
        public void injectDeleteAccountReason(DeleteAccountReasonFragment fragment) {
            injectDeleteAccountReasonFragment2(fragment);
        }

        @Override
        public void injectHomeFragment(HomeFragment fragment) {
            injectHomeFragment2(fragment);
        }

        /**
         * The fragment argument is passed on to the init methods but not stored in a field.
         */
        private FragmentComponentImpl(AppComponent appComponent, ActivityRetainedComponentBase activityComponent,
                                      AppComponentImpl fragmentComponent, Fragment fragment) {
            this.appComponent = appComponent;
            this.activityComponent = activityComponent;
            this.fragmentComponent = fragmentComponent;
            // The three parent fields are assigned just above so that initFirstProviders and
            // initSecondProviders see them set. Moving these two calls above those assignments would
            // make setup read null, because a final field holds null until the constructor assigns
            // it. initFirstProviders always runs before initSecondProviders.
            initFirstProviders(fragment);
            initSecondProviders(fragment);
        }

    // Creates the assisted view-model factory selected by index.
    private static final class InstanceProvider<T> implements Provider<T> {
      private final AppComponent appComponent;

      private final FragmentComponentImpl fragmentComponentImpl;

      private final int index;

      private final ActivityRetainedComponentBase activityComponent;

      private final AppComponentImpl fragmentComponent;

      InstanceProvider(AppComponent appComponent, ActivityRetainedComponentBase activityComponent, AppComponentImpl fragmentComponent,
          FragmentComponentImpl fragmentComponentImpl, int index) {
        this.appComponent = appComponent;
        this.activityComponent = activityComponent;
        this.fragmentComponent = fragmentComponent;
        this.fragmentComponentImpl = fragmentComponentImpl;
        this.index = index;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Each case returns a new anonymous factory. The SingleCheck wrapper keeps the first one,
        // so this switch runs at most once per index for each FragmentComponentImpl, apart from
        // possible concurrent first calls. Each factory's create() builds a new view model and new
        // repositories on every call.
        switch (index) {
          case 0:
          // Runtime values initialTab and challengesEnabled come from the fragment; only
          // UserRepositoryImpl comes from the graph, new per create().
          return (T) new fr.belsavel.belsavel.app.ui.screens.account.account.AccountContainerViewModel.AssistedFactory() {
                    @Override
                    public fr.belsavel.belsavel.app.ui.screens.account.account.AccountContainerViewModel create(int initialTab, boolean challengesEnabled) {
                      return new fr.belsavel.belsavel.app.ui.screens.account.account.AccountContainerViewModel(appComponent.userRepository.get(), initialTab, challengesEnabled);
                    }
                  };

          case 1:
          return (T) new fr.belsavel.belsavel.app.ui.screens.account.challenge.ChallengeDetailsViewModel.ChallengeDetailsViewModelAssistedFactory() {
                    @Override
                    public fr.belsavel.belsavel.app.ui.screens.account.challenge.ChallengeDetailsViewModel create(String challengeId) {
                      return new fr.belsavel.belsavel.app.ui.screens.account.challenge.ChallengeDetailsViewModel(appComponent.userRepository.get(), challengeId);
                    }
                  };

          case 2:
          // Each create() builds fresh user-partner and NorraLin repositories and a new
          // UserRepositoryImpl.
          return (T) new fr.belsavel.belsavel.app.ui.screens.account.partners.company.addcompany.AddCompanyViewModel.AssistedFactory() {
                    @Override
                    public fr.belsavel.belsavel.app.ui.screens.account.partners.company.addcompany.AddCompanyViewModel create(boolean isPartnerMode) {
                      return new fr.belsavel.belsavel.app.ui.screens.account.partners.company.addcompany.AddCompanyViewModel(appComponent.userRepository.get(), appComponent.createUserPartnerRepositoryImpl(), appComponent.createNorraLinRepository(), isPartnerMode);
                    }
                  };

          case 3:
          return (T) new fr.belsavel.belsavel.app.ui.screens.account.partners.company.contactcompanymanager.ContactCompanyManagerViewModel.AssistedFactory() {
                    @Override
                    public fr.belsavel.belsavel.app.ui.screens.account.partners.company.contactcompanymanager.ContactCompanyManagerViewModel create(String partnerId) {
                      return new fr.belsavel.belsavel.app.ui.screens.account.partners.company.contactcompanymanager.ContactCompanyManagerViewModel(appComponent.userRepository.get(), appComponent.createPartnerRepository(), partnerId);
                    }
                  };

          case 4:
          return (T) new fr.belsavel.belsavel.app.ui.screens.account.partners.company.mobilitypackage.MobilityPackageViewModel.AssistedFactory() {
                    @Override
                    public fr.belsavel.belsavel.app.ui.screens.account.partners.company.mobilitypackage.MobilityPackageViewModel create(String partnerUuid, app.model3.ItemList mobilityPackageBean) {
                      return new fr.belsavel.belsavel.app.ui.screens.account.partners.company.mobilitypackage.MobilityPackageViewModel(appComponent.userRepository.get(), partnerUuid, mobilityPackageBean);
                    }
                  };

          case 5:
          return (T) new fr.belsavel.belsavel.app.ui.screens.account.partners.territory.map.TerritoryMapViewModel.TerritoryMapFactory() {
                    @Override
                    public fr.belsavel.belsavel.app.ui.screens.account.partners.territory.map.TerritoryMapViewModel create(String partnerUuid) {
                      return new fr.belsavel.belsavel.app.ui.screens.account.partners.territory.map.TerritoryMapViewModel(appComponent.userRepository.get(), appComponent.createPartnerRepository(), partnerUuid);
                    }
                  };

          case 6:
          return (T) new fr.belsavel.belsavel.app.ui.screens.account.partners.territory.territory.TerritoryViewModel.TerritoryViewModelAssistedFactory() {
                    @Override
                    public fr.belsavel.belsavel.app.ui.screens.account.partners.territory.territory.TerritoryViewModel create(String partnerUuid) {
                      return new fr.belsavel.belsavel.app.ui.screens.account.partners.territory.territory.TerritoryViewModel(appComponent.userRepository.get(), appComponent.createSupportRepository(), appComponent.createPartnerRepository(), partnerUuid);
                    }
                  };

          case 7:
          return (T) new fr.belsavel.belsavel.app.ui.screens.account.partners.territory.transitlines.TransitLinesViewModel.Factory() {
                    @Override
                    public fr.belsavel.belsavel.app.ui.screens.account.partners.territory.transitlines.TransitLinesViewModel create(String partnerUuid) {
                      return new fr.belsavel.belsavel.app.ui.screens.account.partners.territory.transitlines.TransitLinesViewModel(appComponent.userRepository.get(), appComponent.createPartnerRepository(), partnerUuid);
                    }
                  };

          case 8:
          return (T) new fr.belsavel.belsavel.app.ui.screens.account.partners.userslist.UsersListViewModel.AssistedFactory() {
                    @Override
                    public fr.belsavel.belsavel.app.ui.screens.account.partners.userslist.UsersListViewModel create(app.model3.PartnerBean partner) {
                      return new fr.belsavel.belsavel.app.ui.screens.account.partners.userslist.UsersListViewModel(appComponent.createSupportRepository(), partner);
                    }
                  };

          case 9:
          // Uses InstanceProvider.this to reach the enclosing provider's fields from inside the
          // anonymous class. The card repository comes from this fragment component's
          // provideCarpoolRepository. The LocalStorage cast throws ClassCastException if the
          // UserRepositoryImpl returned is not a LocalStorage.
          return (T) new BankingSecurityWaitingApprovalViewModel.AssistedFactory() {
                    @Override
                    public BankingSecurityWaitingApprovalViewModel create(String first, String second,
                        String third, PreAuthType preAuthType) {
                      return new BankingSecurityWaitingApprovalViewModel((LocalStorage) InstanceProvider.this.appComponent.userRepository.get(),
                           InstanceProvider.this.fragmentComponentImpl.provideCarpoolRepository(),
                           first,
                           second,
                           third,
                           preAuthType);
                    }
                  };

          case 10:
          return (T) new fr.belsavel.belsavel.app.ui.screens.account.payment.creditcard.CreditCardViewModel.AssistedFactory() {
                    @Override
                    public fr.belsavel.belsavel.app.ui.screens.account.payment.creditcard.CreditCardViewModel create(boolean secureModeEnabled, wallet.model.RecurrenceType paymentType, Integer amount, String currency) {
                      return new fr.belsavel.belsavel.app.ui.screens.account.payment.creditcard.CreditCardViewModel(appComponent.userRepository.get(), appComponent.createCardRepository(), secureModeEnabled, paymentType, amount, currency);
                    }
                  };

          case 11:
          return (T) new fr.belsavel.belsavel.app.ui.screens.account.payment.wallet.addmoney.WalletAddMoneyViewModel.WalletAddMoneyViewModelFactory() {
                    @Override
                    public fr.belsavel.belsavel.app.ui.screens.account.payment.wallet.addmoney.WalletAddMoneyViewModel create(boolean shouldAskContinuePostRefill) {
                      return new fr.belsavel.belsavel.app.ui.screens.account.payment.wallet.addmoney.WalletAddMoneyViewModel(appComponent.createWalletRepository(), appComponent.userRepository.get(), shouldAskContinuePostRefill);
                    }
                  };

          case 12:
          return (T) new fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete.AddressAutocompleteWithPoiViewModel.AssistedFactory() {
                    @Override
                    public fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete.AddressAutocompleteWithPoiViewModel create(app.util.PlacesProvider googlePlacesProvider, app.model.AddressBean.AddressType addressType) {
                      return new fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete.AddressAutocompleteWithPoiViewModel(appComponent.createAddressSuggestionRepository(), appComponent.createPoiRepository(), appComponent.remoteConfigStore.get(), googlePlacesProvider, addressType);
                    }
                  };

          case 13:
          return (T) new fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete.AddressAutocompleteViewModel.AssistedFactory() {
                    @Override
                    public fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete.AddressAutocompleteViewModel create(app.util.PlacesProvider googlePlacesProvider, app.model.AddressBean.AddressType addressType) {
                      return new fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete.AddressAutocompleteViewModel(appComponent.createAddressSuggestionRepository(), appComponent.remoteConfigStore.get(), googlePlacesProvider, addressType);
                    }
                  };

          case 14:
          return (T) new fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete.AddressAutocompleteWithDistanceCheckerViewModel.AssistedFactory() {
                    @Override
                    public fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete.AddressAutocompleteWithDistanceCheckerViewModel create(app.util.PlacesProvider googlePlacesProvider, app.model.AddressBean.AddressType addressType, app.model.FavoriteRide ride) {
                      return new fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete.AddressAutocompleteWithDistanceCheckerViewModel(appComponent.createAddressSuggestionRepository(), appComponent.remoteConfigStore.get(), googlePlacesProvider, addressType, ride);
                    }
                  };

          case 15:
          return (T) new fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete.AddressAutocompleteWithInviteSenderViewModel.AssistedFactory() {
                    @Override
                    public fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete.AddressAutocompleteWithInviteSenderViewModel create(app.util.PlacesProvider googlePlacesProvider, app.model.AddressBean.AddressType addressType, app.model.FavoriteRide matchInviteEdit) {
                      // Takes the MatchSubmissionUseCase singleton, so every invite-sender
                      // autocomplete view model and every InviteAskAddressViewModel share one
                      // instance.
                      return new fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete.AddressAutocompleteWithInviteSenderViewModel(appComponent.createAddressSuggestionRepository(), appComponent.remoteConfigStore.get(), appComponent.matchSubmissionUseCase.get(), googlePlacesProvider, addressType, matchInviteEdit);
                    }
                  };

          case 16:
          // flag and poiUser come from the caller; only the PoiRepository is built here, new per
          // create().
          return (T) new PoiEditViewModel.AssistedFactory() {
                    @Override
                    public PoiEditViewModel create(boolean flag, PoiUserBean poiUser) {
                      return new PoiEditViewModel(InstanceProvider.this.appComponent.createPoiRepository(),
                           flag,
                           poiUser);
                    }
                  };

          case 17:
          return (T) new fr.belsavel.belsavel.app.ui.screens.account.regularride.favoritetrack.FavoriteTrackViewModel.AssistedFactory() {
                    @Override
                    public fr.belsavel.belsavel.app.ui.screens.account.regularride.favoritetrack.FavoriteTrackViewModel create(String currentDirection) {
                      return new fr.belsavel.belsavel.app.ui.screens.account.regularride.favoritetrack.FavoriteTrackViewModel(appComponent.createRideRepositoryImpl(), appComponent.createRouteRepositoryImpl(), currentDirection);
                    }
                  };

          case 18:
          // The factory method is createViewModel rather than create; the InviteSender comes from
          // the caller.
          return (T) new fr.belsavel.belsavel.app.ui.screens.account.sponsorship.invite.InviteViewModel.AssistedFactory() {
                    @Override
                    public fr.belsavel.belsavel.app.ui.screens.account.sponsorship.invite.InviteViewModel createViewModel(InviteSender sender) {
                      return new fr.belsavel.belsavel.app.ui.screens.account.sponsorship.invite.InviteViewModel(appComponent.createInviteRepository(), sender);
                    }
                  };

          case 19:
          return (T) new fr.belsavel.belsavel.app.ui.screens.account.norralin.edit.NorraLinEditViewModel.AssistedFactory() {
                    @Override
                    public fr.belsavel.belsavel.app.ui.screens.account.norralin.edit.NorraLinEditViewModel create(norralin.NorraLinResource norraLinResourceBean) {
                      return new fr.belsavel.belsavel.app.ui.screens.account.norralin.edit.NorraLinEditViewModel(appComponent.userRepository.get(), norraLinResourceBean);
                    }
                  };

          case 20:
          return (T) new fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validateidentitydocuments.ValidateIdentityDocumentsViewModel.Factory() {
                    @Override
                    public fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validateidentitydocuments.ValidateIdentityDocumentsViewModel create(java.util.ArrayList<app.model.FormFieldDefinition> requiredFields, java.util.ArrayList<app.model.FormFieldDefinition> pictureRequiredFields) {
                      return new fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validateidentitydocuments.ValidateIdentityDocumentsViewModel(appComponent.userRepository.get(), requiredFields, pictureRequiredFields);
                    }
                  };

          case 21:
          return (T) new fr.belsavel.belsavel.app.ui.screens.cab.confirmation.CabConfirmationViewModel.CabConfirmationViewModelFactory() {
                    @Override
                    public fr.belsavel.belsavel.app.ui.screens.cab.confirmation.CabConfirmationViewModel create(String matchId, app.model.CabBean cabBean) {
                      return new fr.belsavel.belsavel.app.ui.screens.cab.confirmation.CabConfirmationViewModel(appComponent.createCabRemoteSource(), matchId, cabBean);
                    }
                  };

          case 22:
          return (T) new fr.belsavel.belsavel.app.ui.screens.cab.request.CabRequestViewModel.ViewModelFactory() {
                    @Override
                    public fr.belsavel.belsavel.app.ui.screens.cab.request.CabRequestViewModel create(String matchId) {
                      return new fr.belsavel.belsavel.app.ui.screens.cab.request.CabRequestViewModel(appComponent.createCabRemoteSource(), matchId);
                    }
                  };

          case 23:
          return (T) new fr.belsavel.belsavel.app.ui.screens.chat.chat.ChatViewModel.ChatAssistedFactory() {
                    @Override
                    public fr.belsavel.belsavel.app.ui.screens.chat.chat.ChatViewModel create(String roomUuid) {
                      return new fr.belsavel.belsavel.app.ui.screens.chat.chat.ChatViewModel(appComponent.userRepository.get(), appComponent.createSupportRepository(), appComponent.createChatRepositoryImpl(), appComponent.createMatchRepository(), roomUuid);
                    }
                  };

          case 24:
          return (T) new fr.belsavel.belsavel.app.ui.screens.favoriteusers.favoriteusermatches.FavoriteUserMatchesViewModel.FavoriteUserMatchesViewModelFactory() {
                    @Override
                    public fr.belsavel.belsavel.app.ui.screens.favoriteusers.favoriteusermatches.FavoriteUserMatchesViewModel create(String p) {
                      return new fr.belsavel.belsavel.app.ui.screens.favoriteusers.favoriteusermatches.FavoriteUserMatchesViewModel(appComponent.createSyncManager(), appComponent.createMatchRepository(), appComponent.userRepository.get(), p);
                    }
                  };

          case 25:
          return (T) new fr.belsavel.belsavel.app.ui.screens.hub.invitecarpool.askaddress.InviteAskAddressViewModel.InviteAskAddressViewModelAssistedFactory() {
                    @Override
                    public fr.belsavel.belsavel.app.ui.screens.hub.invitecarpool.askaddress.InviteAskAddressViewModel create(app.model.AddressBean.AddressType addressType, app.model.FavoriteRide matchInviteEdit) {
                      // Same MatchSubmissionUseCase singleton as the invite-sender autocomplete
                      // factory.
                      return new fr.belsavel.belsavel.app.ui.screens.hub.invitecarpool.askaddress.InviteAskAddressViewModel(addressType, matchInviteEdit, appComponent.remoteConfigStore.get(), appComponent.createAddressSuggestionRepository(), appComponent.matchSubmissionUseCase.get());
                    }
                  };

          case 26:
          return (T) new fr.belsavel.belsavel.app.ui.screens.hub.preparerideedit.PrepareRideEditViewModel.AssistedFactory() {
                    @Override
                    public fr.belsavel.belsavel.app.ui.screens.hub.preparerideedit.PrepareRideEditViewModel create(String encodedData) {
                      return new fr.belsavel.belsavel.app.ui.screens.hub.preparerideedit.PrepareRideEditViewModel(appComponent.createPoiRepository(), encodedData);
                    }
                  };

          case 27:
          return (T) new fr.belsavel.belsavel.app.ui.screens.hub.rideedit.RideEditViewModel.AssistedFactory() {
                    @Override
                    public fr.belsavel.belsavel.app.ui.screens.hub.rideedit.RideEditViewModel create(boolean isEditing, app.model.ride.RideBean rideBean, boolean autoCreateEvent, String deeplinkData) {
                      // Ten arguments: six from the graph, of which RideServiceImpl,
                      // UserRepositoryImpl, PoiRepository, SessionRepository and
                      // SyncSettingsStoreImpl are new per create() and remote config is shared,
                      // plus four runtime values from the caller.
                      return new fr.belsavel.belsavel.app.ui.screens.hub.rideedit.RideEditViewModel(appComponent.createRideService(), appComponent.userRepository.get(), appComponent.createPoiRepository(), appComponent.createSessionRepository(), appComponent.createSyncSettingsStoreImpl(), appComponent.remoteConfigStore.get(), isEditing, rideBean, autoCreateEvent, deeplinkData);
                    }
                  };

          case 28:
          return (T) new fr.belsavel.belsavel.app.ui.screens.match.blacklist.BlacklistViewModel.BlacklistViewModelFactory() {
                    @Override
                    public fr.belsavel.belsavel.app.ui.screens.match.blacklist.BlacklistViewModel create(String matchId) {
                      return new fr.belsavel.belsavel.app.ui.screens.match.blacklist.BlacklistViewModel(appComponent.createMatchRepository(), appComponent.createRideRepositoryImpl(), matchId);
                    }
                  };

          case 29:
          // The checkout and billing repositories come from this fragment component's provide
          // methods. CopilotFragment and CopilotMapFragment hold the same factory, but each
          // create() builds a separate view model with its own repositories.
          return (T) new CopilotViewModel.AssistedFactory() {
                    @Override
                    public CopilotViewModel create(String value) {
                      return new CopilotViewModel(appComponent.createMatchRepository(), appComponent.createChatRepositoryImpl(),
                           appComponent.userRepository.get(), appComponent.createSupportRepository(),
                           InstanceProvider.this.fragmentComponentImpl.provideCheckoutRepository(),
                           InstanceProvider.this.fragmentComponentImpl.provideBillingRepository(),
                           value);
                    }
                  };

          case 30:
          // Method named createViewModel; matchUuid is the only runtime value. The view model gets
          // seven new objects, among them a new SyncManager.
          return (T) new fr.belsavel.belsavel.app.ui.screens.match.detail.MatchViewModel.MatchViewModelAssistedFactory() {
                    @Override
                    public fr.belsavel.belsavel.app.ui.screens.match.detail.MatchViewModel createViewModel(String matchUuid) {
                      return new fr.belsavel.belsavel.app.ui.screens.match.detail.MatchViewModel(appComponent.createMatchRepository(), appComponent.createChatRepositoryImpl(), appComponent.userRepository.get(), appComponent.createSupportRepository(), appComponent.createNorraLinRepository(), appComponent.createSyncManager(), matchUuid);
                    }
                  };

          case 31:
          return (T) new fr.belsavel.belsavel.app.ui.screens.match.itinerary.ItineraryViewModel.ItineraryViewModelFactory() {
                    @Override
                    public fr.belsavel.belsavel.app.ui.screens.match.itinerary.ItineraryViewModel create(String matchId) {
                      return new fr.belsavel.belsavel.app.ui.screens.match.itinerary.ItineraryViewModel(appComponent.createMatchRepository(), matchId);
                    }
                  };

          case 32:
          return (T) new fr.belsavel.belsavel.app.ui.screens.match.matchaddressedit.MatchAddressEditViewModel.AssistedFactory() {
                    @Override
                    public fr.belsavel.belsavel.app.ui.screens.match.matchaddressedit.MatchAddressEditViewModel create(String applicantId, app.model.AddressBean.AddressType addressType) {
                      return new fr.belsavel.belsavel.app.ui.screens.match.matchaddressedit.MatchAddressEditViewModel(appComponent.createMatchRepository(), appComponent.userRepository.get(), applicantId, addressType);
                    }
                  };

          case 33:
          // createNetworkComponent and createAuthComponent return a new SupportRepositoryImpl and
          // a new MatchRepositoryImpl. The review and slot-machine repositories come from this
          // fragment component.
          return (T) new CarpoolerRateViewModel.AssistedFactory() {
                    @Override
                    public CarpoolerRateViewModel create(String first, String second,
                        Gift gift) {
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
          // Like case 9, it casts the new UserRepositoryImpl to LocalStorage; value is the only
          // runtime argument.
          return (T) new ReceiptViewModel.AssistedFactory() {
                    @Override
                    public ReceiptViewModel create(String value) {
                      return new ReceiptViewModel(InstanceProvider.this.appComponent.createAuthComponent(),
                           (LocalStorage) InstanceProvider.this.appComponent.userRepository.get(),
                           value);
                    }
                  };

          case 35:
          return (T) new fr.belsavel.belsavel.app.ui.screens.match.slotmachine.delivery.SlotMachineDeliveryViewModel.AssistedFactory() {
                    @Override
                    public fr.belsavel.belsavel.app.ui.screens.match.slotmachine.delivery.SlotMachineDeliveryViewModel create(app.parcel.Gift slotMachineResultBean) {
                      // Cases 35 and 36 build different view models from the same kind of
                      // arguments: a new SlotMachineRepositoryImpl, a new UserRepositoryImpl and
                      // the caller's Gift.
                      return new fr.belsavel.belsavel.app.ui.screens.match.slotmachine.delivery.SlotMachineDeliveryViewModel(appComponent.createSlotMachineRepositoryImpl(), appComponent.userRepository.get(), slotMachineResultBean);
                    }
                  };

          case 36:
          return (T) new fr.belsavel.belsavel.app.ui.screens.match.slotmachine.result.SlotMachineResultViewModel.AssistedFactory() {
                    @Override
                    public fr.belsavel.belsavel.app.ui.screens.match.slotmachine.result.SlotMachineResultViewModel create(app.parcel.Gift slotMachineResultBean) {
                      return new fr.belsavel.belsavel.app.ui.screens.match.slotmachine.result.SlotMachineResultViewModel(appComponent.createSlotMachineRepositoryImpl(), appComponent.userRepository.get(), slotMachineResultBean);
                    }
                  };

          case 37:
          return (T) new fr.belsavel.belsavel.app.ui.screens.match.slotmachine.slotmachine.SlotMachineViewModel.AssistedFactory() {
                    @Override
                    public fr.belsavel.belsavel.app.ui.screens.match.slotmachine.slotmachine.SlotMachineViewModel create(app.parcel.Gift slotMachineResultBean) {
                      return new fr.belsavel.belsavel.app.ui.screens.match.slotmachine.slotmachine.SlotMachineViewModel(appComponent.userRepository.get(), slotMachineResultBean);
                    }
                  };

          case 38:
          return (T) new fr.belsavel.belsavel.app.ui.screens.match.ticketchecker.TicketCheckerViewModel.TicketCheckerAssistedFactory() {
                    @Override
                    public fr.belsavel.belsavel.app.ui.screens.match.ticketchecker.TicketCheckerViewModel create(app.model2.MatchBean matchBean, Integer forcePaymentStep) {
                      // A new TicketCheckerRepository per create(). forcePaymentStep is an Integer
                      // and may be passed as null by the caller.
                      return new fr.belsavel.belsavel.app.ui.screens.match.ticketchecker.TicketCheckerViewModel(appComponent.createTicketCheckerRepository(), matchBean, forcePaymentStep);
                    }
                  };

          case 39:
          return (T) new fr.belsavel.belsavel.app.ui.screens.onboarding.login.resetpassword.ResetPasswordViewModel.AssistedFactory() {
                    @Override
                    public fr.belsavel.belsavel.app.ui.screens.onboarding.login.resetpassword.ResetPasswordViewModel create(String email, String resetCode) {
                      return new fr.belsavel.belsavel.app.ui.screens.onboarding.login.resetpassword.ResetPasswordViewModel(appComponent.createAccountRepository(), email, resetCode);
                    }
                  };

          case 40:
          return (T) new fr.belsavel.belsavel.app.ui.screens.onboarding.securitywall.SecurityWallViewModel.Factory() {
                    @Override
                    public fr.belsavel.belsavel.app.ui.screens.onboarding.securitywall.SecurityWallViewModel create(security.wall.SecurityWallRequestBean securityWallRequest) {
                      // Each create() builds an AuthRepositoryImpl, which includes a full
                      // RebuildDatabaseInteractor, so this factory's create() is costly.
                      return new fr.belsavel.belsavel.app.ui.screens.onboarding.securitywall.SecurityWallViewModel(appComponent.createAuthRepositoryImpl(), appComponent.userRepository.get(), securityWallRequest);
                    }
                  };

          case 41:
          return (T) new fr.belsavel.belsavel.app.ui.screens.onboarding.signup.interest.InterestViewModel.AssistedFactory() {
                    @Override
                    public fr.belsavel.belsavel.app.ui.screens.onboarding.signup.interest.InterestViewModel create(boolean isEditMode) {
                      return new fr.belsavel.belsavel.app.ui.screens.onboarding.signup.interest.InterestViewModel(appComponent.userRepository.get(), isEditMode);
                    }
                  };

          case 42:
          return (T) new fr.belsavel.belsavel.app.ui.screens.onboarding.signup.legaldocumentaccept.SignUpLegalDocumentAcceptViewModel.SignUpLegalDocumentAcceptViewModelFactory() {
                    @Override
                    public fr.belsavel.belsavel.app.ui.screens.onboarding.signup.legaldocumentaccept.SignUpLegalDocumentAcceptViewModel create(app.social.SocialProvider tokenProvider, String issuedToken) {
                      // Builds a new LoginRepositoryImpl, with its own session sync use case, for
                      // each create().
                      return new fr.belsavel.belsavel.app.ui.screens.onboarding.signup.legaldocumentaccept.SignUpLegalDocumentAcceptViewModel(appComponent.createLoginRepository(), tokenProvider, issuedToken);
                    }
                  };

          case 43:
          return (T) new fr.belsavel.belsavel.app.ui.screens.onboarding.signup.phone.SignupPhoneViewModel.AssistedFactory() {
                    @Override
                    public fr.belsavel.belsavel.app.ui.screens.onboarding.signup.phone.SignupPhoneViewModel create(app.model.SignupRequestBean phone) {
                      return new fr.belsavel.belsavel.app.ui.screens.onboarding.signup.phone.SignupPhoneViewModel(appComponent.createAccountRepository(), appComponent.userRepository.get(), phone);
                    }
                  };

          case 44:
          return (T) new fr.belsavel.belsavel.app.ui.screens.others.socialsharing.SocialSharingViewModel.SocialSharingAssistedFactory() {
                    @Override
                    public fr.belsavel.belsavel.app.ui.screens.others.socialsharing.SocialSharingViewModel create(String title, String url, app.parcel.Gift shareConfig) {
                      return new fr.belsavel.belsavel.app.ui.screens.others.socialsharing.SocialSharingViewModel(appComponent.createSessionRemoteSource(), title, url, shareConfig);
                    }
                  };

          case 45:
          return (T) new fr.belsavel.belsavel.app.ui.screens.publicprofile.publicprofile.PublicProfileViewModel.AssistedFactory() {
                    @Override
                    public fr.belsavel.belsavel.app.ui.screens.publicprofile.publicprofile.PublicProfileViewModel create(String userId) {
                      return new fr.belsavel.belsavel.app.ui.screens.publicprofile.publicprofile.PublicProfileViewModel(appComponent.userRepository.get(), appComponent.createSupportRepository(), userId);
                    }
                  };

          case 46:
          return (T) new fr.belsavel.belsavel.app.ui.screens.publicprofile.ratingslist.RatingsListViewModel.Factory() {
                    @Override
                    public fr.belsavel.belsavel.app.ui.screens.publicprofile.ratingslist.RatingsListViewModel create(app.data.models.UserProfile userBean) {
                      // A new ReviewRepository per create(), together with the caller's user
                      // profile.
                      return new fr.belsavel.belsavel.app.ui.screens.publicprofile.ratingslist.RatingsListViewModel(appComponent.createReviewRepository(), userBean);
                    }
                  };

          default:
          // Reached only for an index outside 0 to 46, which the two init methods never pass.
          throw new AssertionError(index);
        }
      }
    }

    /**
     * Costly to inject: besides five singletons, it builds a new UserSyncManager, a ListSync and a
     * HomeListRepository, the last with its own RebuildDatabaseInteractor.
     */
    private DebugFragment injectDebugFragment2(DebugFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.sessionStore = appComponent.sessionPrefs.get();
      instance.settingsStore = appComponent.appSettings.get();
      instance.dbManager = appComponent.databaseManager.get();
      instance.userSync = appComponent.createUserSyncManager();
      instance.userSyncDaily = appComponent.createListSync();
      instance.homeListRepository = appComponent.createHomeListRepository();
      return instance;
    }

    private RegularRideFragment injectRegularRideFragment2(RegularRideFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.languageUtils = appComponent.localeManager.get();
      return instance;
    }

    /**
     * Same construction as AppComponent.createPromoCodeRepository, with an explicit cast of the
     * ApiClient.
     */
    private PromoCodeRepository createPromoCodeRepository() {
      return new PromoCodeRepository((ApiClient) appComponent.apiClient.get());
    }

    /**
     * The consent screen gets its own SessionCleaner, built new at inject time.
     */
    private DeleteAccountConsentFragment injectDeleteAccountConsentFragment2(DeleteAccountConsentFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.logoutInteractor = appComponent.createSessionCleaner();
      return instance;
    }

    private RegularRideHoursFragment injectRegularRideHoursFragment2(RegularRideHoursFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      return instance;
    }


    private DeleteAccountReasonFragment injectDeleteAccountReasonFragment2(DeleteAccountReasonFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      return instance;
    }

    /**
     * Sets the cached reset-password factory, SessionPrefs and RecaptchaUtils through
     * ResetPasswordFragmentInjector.
     */
    private ResetPasswordFragment injectResetPasswordFragment2(ResetPasswordFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      ResetPasswordFragmentInjector.setResetPasswordViewModelFactory(instance, resetPasswordProvider.get());
      ResetPasswordFragmentInjector.setSessionStore(instance, appComponent.sessionPrefs.get());
      ResetPasswordFragmentInjector.setRecaptchaUtils(instance, appComponent.recaptchaUtils.get());
      return instance;
    }

    /**
     * Same construction as AppComponent.createListSync.
     */
    private ListSync createListSync() {
      return new ListSync((ApiClient) appComponent.apiClient.get(), (DatabaseManager) appComponent.databaseManager.get(), (AppSettings) appComponent.appSettings.get());
    }

    /**
     * favoriteTrackProvider's factory builds each view model with new ride and route repositories.
     */
    private FavoriteTrackFragment injectFavoriteTrackFragment2(FavoriteTrackFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.favoriteTrackViewModelFactory = favoriteTrackProvider.get();
      return instance;
    }

    /**
     * rideEditProvider builds the hub RideEditViewModel, which is a different class from
     * app.ui.ride.RideEditViewModel, the one built by ViewModelComponent's id 19.
     */
    private RideEditFragment injectRideEditFragment2(RideEditFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.rideEditViewModelFactory = rideEditProvider.get();
      return instance;
    }


    /**
     * FavoriteUserMatchesInjector assigns settings, ImageManager and the cached factory, whose
     * view models get a new SyncManager each.
     */
    private FavoriteUserMatchesFragment injectFavoriteUserMatchesFragment2(
        FavoriteUserMatchesFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      FavoriteUserMatchesInjector.injectSettingsStore(instance, appComponent.appSettings.get());
      FavoriteUserMatchesInjector.injectImageManager(instance, appComponent.imageManager.get());
      FavoriteUserMatchesInjector.injectFavoriteUserMatchesViewModelFactory(instance, favoriteMatchesProvider.get());
      return instance;
    }

    /**
     * securityWallBinder is this component's cached SecurityWallViewModel factory.
     */
    private SecurityWallFragment injectSecurityWallFragment2(SecurityWallFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      SecurityWallFragmentInjector.setSecurityWallViewModelFactory(instance, securityWallBinder.get());
      SecurityWallFragmentInjector.setSessionStore(instance, appComponent.sessionPrefs.get());
      SecurityWallFragmentInjector.setRecaptchaUtils(instance, appComponent.recaptchaUtils.get());
      return instance;
    }

    private FavoriteUsersFragment injectFavoriteUsersFragment2(FavoriteUsersFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.settingsStore = appComponent.appSettings.get();
      instance.imageManager = appComponent.imageManager.get();
      return instance;
    }

    private SelectCompanyFragment injectSelectCompanyFragment2(SelectCompanyFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.imageManager = appComponent.imageManager.get();
      return instance;
    }

    private ForgottenEmailFragment injectForgottenEmailFragment2(ForgottenEmailFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.recaptchaUtils = appComponent.recaptchaUtils.get();
      return instance;
    }

    private SelectHoldingFragment injectSelectHoldingFragment2(SelectHoldingFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.imageManager = appComponent.imageManager.get();
      return instance;
    }

    private ForgottenPasswordFragment injectForgottenPasswordFragment2(ForgottenPasswordFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.recaptchaUtils = appComponent.recaptchaUtils.get();
      return instance;
    }

    /**
     * The fallback path for dialogs: it sets only AnalyticsManager through
     * BaseDialogFragmentInjector.
     */
    private BaseDialogFragment injectBaseDialogFragment2(BaseDialogFragment dialog) {
      BaseDialogFragmentInjector.injectAnalyticsManager(dialog, (AnalyticsManager) appComponent.analyticsManager.get());
      return dialog;
    }

    /**
     * Tests run in this order and the first match wins, so a class that extends two of the listed
     * dialogs gets only the first matching branch. The fallback runs only when no listed type
     * matches, which means the six listed dialogs receive only what their own methods set and not
     * the fallback's AnalyticsManager, except MatchFoundDialog, whose method sets it directly.
     */
    @Override
    public void injectDialog(BaseDialogFragment dialog) {
      if (dialog instanceof MatchFoundDialog) {
        injectMatchFoundDialog2((MatchFoundDialog) dialog);
      } else if (dialog instanceof RecordSessionDialog) {
        injectRecordSessionDialog2((RecordSessionDialog) dialog);
      } else if (dialog instanceof MessageDialog) {
        injectMessageDialog2((MessageDialog) dialog);
      } else if (dialog instanceof PhoneNumberDialog) {
        injectPhoneNumberDialog2((PhoneNumberDialog) dialog);
      } else if (dialog instanceof MatchDetailDialog) {
        injectMatchDetailDialog2((MatchDetailDialog) dialog);
      } else if (dialog instanceof MatchDialogFragment) {
        injectMatchDialogFragment2((MatchDialogFragment) dialog);
      } else {
        injectBaseDialogFragment2(dialog);
      }
    }

    private FrenchDriverBonusFragment injectFrenchDriverBonusFragment2(FrenchDriverBonusFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      return instance;
    }

    private SignUpAddressesFragment injectSignUpAddressesFragment2(SignUpAddressesFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.sessionStore = appComponent.sessionPrefs.get();
      instance.dbManager = appComponent.databaseManager.get();
      return instance;
    }

    private HelpFragment injectHelpFragment2(HelpFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.sessionStore = appComponent.sessionPrefs.get();
      instance.languageUtils = appComponent.localeManager.get();
      return instance;
    }

    private SignUpCompanyAffiliationFragment injectSignUpCompanyAffiliationFragment2(SignUpCompanyAffiliationFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.imageManager = appComponent.imageManager.get();
      instance.sessionStore = appComponent.sessionPrefs.get();
      instance.dbManager = appComponent.databaseManager.get();
      return instance;
    }

    /**
     * Uses BaseFragmentInjector for the two base fields and HomeFragmentFieldSetter for four more,
     * all shared singletons, including the AppReviewHelper.
     */
    private HomeFragment injectHomeFragment2(HomeFragment instance) {
      BaseFragmentInjector.injectUxCamManager(instance, (UxCamManager) appComponent.uxCamManager.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponent.analyticsManager.get());
      HomeFragmentFieldSetter.assignAppSettings(instance, (SessionPrefs) appComponent.sessionPrefs.get());
      HomeFragmentFieldSetter.assignSettingsStore(instance, (AppSettings) appComponent.appSettings.get());
      HomeFragmentFieldSetter.assignPostOnboardingEventStore(instance, (PostOnboardingPreferences) appComponent.postOnboardingPreferences.get());
      HomeFragmentFieldSetter.assignReviewManagerUtils(instance, (AppReviewHelper) appComponent.appReviewHelper.get());
      return instance;
    }

    private SignUpExplanationFragment injectSignUpExplanationFragment2(SignUpExplanationFragment instance) {
      BaseFragmentInjector.injectUxCamManager(instance, (UxCamManager) appComponent.uxCamManager.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponent.analyticsManager.get());
      SignUpExplanationFragmentInjector.injectAppSettings(instance, (AppSettings) appComponent.appSettings.get());
      return instance;
    }

    /**
     * HubFragmentInjector assigns five singletons after the base pair; nothing is built new for
     * this fragment.
     */
    private HubFragment injectHubFragment2(HubFragment instance) {
      BaseFragmentInjector.injectUxCamManager(instance, (UxCamManager) appComponent.uxCamManager.get());
      BaseFragmentInjector.injectAnalyticsManager(instance, (AnalyticsManager) appComponent.analyticsManager.get());
      HubFragmentInjector.injectImageManager(instance, (ImageManager) appComponent.imageManager.get());
      HubFragmentInjector.injectSessionPrefs(instance, (SessionPrefs) appComponent.sessionPrefs.get());
      HubFragmentInjector.injectAppSettings(instance, (AppSettings) appComponent.appSettings.get());
      HubFragmentInjector.injectPostOnboardingPreferences(instance, (PostOnboardingPreferences) appComponent.postOnboardingPreferences.get());
      HubFragmentInjector.injectDatabaseManager(instance, (DatabaseManager) appComponent.databaseManager.get());
      return instance;
    }

    /**
     * Gets RecaptchaUtils and AppSettings besides the base pair.
     */
    private SignUpFragment injectSignUpFragment2(SignUpFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.recaptchaUtils = appComponent.recaptchaUtils.get();
      instance.settingsStore = appComponent.appSettings.get();
      return instance;
    }

    private IbanFragment injectIbanFragment2(IbanFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      return instance;
    }

    private SignUpHoursFragment injectSignUpHoursFragment2(SignUpHoursFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.sessionStore = appComponent.sessionPrefs.get();
      instance.dbManager = appComponent.databaseManager.get();
      return instance;
    }

    /**
     * interestSelectionProvider is this component's cached InterestViewModel factory.
     */
    private InterestFragment injectInterestFragment2(InterestFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.interestViewModelFactory = interestSelectionProvider.get();
      instance.sessionStore = appComponent.sessionPrefs.get();
      instance.dbManager = appComponent.databaseManager.get();
      return instance;
    }

    private SignUpLegalDocumentAcceptFragment injectSignUpLegalDocumentAcceptFragment2(SignUpLegalDocumentAcceptFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.signUpLegalDocumentAcceptViewModelFactory = legalDocumentAcceptProvider.get();
      return instance;
    }


    /**
     * askAddressProvider's factory builds view models that share the MatchSubmissionUseCase
     * singleton.
     */
    private InviteAskAddressFragment injectInviteAskAddressFragment2(InviteAskAddressFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.inviteAskAddressViewModelFactory = askAddressProvider.get();
      return instance;
    }

    private SignUpGalraTraFragment injectSignUpGalraTraFragment2(
        SignUpGalraTraFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.sessionStore = appComponent.sessionPrefs.get();
      instance.dbManager = appComponent.databaseManager.get();
      return instance;
    }


    private InviteCarpoolFragment injectInviteCarpoolFragment2(InviteCarpoolFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.imageManager = appComponent.imageManager.get();
      return instance;
    }

    private SignUpPermissionLocationFragment injectSignUpPermissionLocationFragment2(SignUpPermissionLocationFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.sessionStore = appComponent.sessionPrefs.get();
      instance.dbManager = appComponent.databaseManager.get();
      return instance;
    }


    /**
     * inviteProvider's factory builds each InviteViewModel with a new InviteRepository.
     */
    private InviteFragment injectInviteFragment2(InviteFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.inviteViewModelFactory = inviteProvider.get();
      return instance;
    }

    private SignUpPermissionNotificationFragment injectSignUpPermissionNotificationFragment2(SignUpPermissionNotificationFragment instance) {
      instance.recordSessionUtils = appComponent.uxCamManager.get();
      instance.analyticsManager = appComponent.analyticsManager.get();
      instance.sessionStore = appComponent.sessionPrefs.get();
      instance.dbManager = appComponent.databaseManager.get();
      return instance;
    }

  }



  /**
   * Activity-level component, built by ActivityComponentBuilder once per Activity. It injects
   * activities through injectBaseActivity and hands out the view, fragment and view-model
   * builders, each carrying this component and the retained one. It keeps no reference to the
   * Activity it was built for.
   */
  static final class AppComponentImpl extends ActivityComponentBase {
    private final AppComponent appComponent;

    private final ActivityRetainedComponentBase activityComponentImpl;

    /**
     * Initialised before the constructor body, so the builders this component returns always
     * receive a non-null reference to it.
     */
    private final AppComponentImpl appComponentImpl = this;

    private AppComponentImpl(AppComponent appComponent, ActivityRetainedComponentBase activityComponentImpl,
        Activity activityParam) {
      this.appComponent = appComponent;
      this.activityComponentImpl = activityComponentImpl;
    }

    @Override
    public void injectHomeActivity(HomeActivity arg0) {
      injectHomeActivity2(arg0);
    }

    @Override
    public void injectActivity(ChallengeDetailsActivity arg0) {
      injectChallengeDetailsActivity(arg0);
    }

    @Override
    public void inject(BaseActivity arg0) {
      injectBaseActivity(arg0);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Builds a new key map and a new ViewModelComponentBuilder on every call. Hilt's default
      // factory uses the keys to decide which view-model classes to hand to that builder.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponentBuilder(appComponent, activityComponentImpl));
    }

    @Override
    public void inject(MatchDetailsActivity arg0) {
      injectMatchDetailsActivity(arg0);
    }

    /**
     * One key a view model that ViewModelComponent builds, so that the default factory hands
     * those classes to it.
     */
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // Copies every VIEW_MODELS entry as a key with value TRUE. A class missing from VIEW_MODELS
      // but present in getHiltViewModelMap is not routed to that map. A repeated entry makes
      // build() throw IllegalArgumentException.
      ImmutableMap.Builder<String, Boolean> keys = ImmutableMap.builderWithExpectedSize(ViewModelComponent.VIEW_MODELS.length);
      for (String viewModel : ViewModelComponent.VIEW_MODELS) {
        keys.put(viewModel, Boolean.TRUE);
      }
      return LazyClassKeyMap.of(keys.build());
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewComponentBuilder(appComponent, activityComponentImpl, appComponentImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentComponentBuilder(appComponent, activityComponentImpl, appComponentImpl);
    }

    /**
     * Shared by all three activity injections. It sets seven fields, five of them singletons; the
     * SessionCleaner and UserRepositoryImpl are new per activity.
     */
    private BaseActivity injectBaseActivity(BaseActivity baseActivity) {
      ScreenFieldInjector.injectImageManager(baseActivity, appComponent.imageManager.get());
      ScreenFieldInjector.injectAnalyticsManager(baseActivity, appComponent.analyticsManager.get());
      ScreenFieldInjector.injectRecordSessionUtils(baseActivity, appComponent.uxCamManager.get());
      ScreenFieldInjector.injectLogoutInteractor(baseActivity, appComponent.createSessionCleaner());
      ScreenFieldInjector.injectUserMeRepository(baseActivity, appComponent.userRepository.get());
      ScreenFieldInjector.injectDbManager(baseActivity, appComponent.databaseManager.get());
      ScreenFieldInjector.injectSettingsStore(baseActivity, appComponent.appSettings.get());
      return baseActivity;
    }

    private ChallengeDetailsActivity injectChallengeDetailsActivity(
        ChallengeDetailsActivity challengeDetailsActivity) {
      // Gets exactly the base activity fields and nothing more.
      injectBaseActivity(challengeDetailsActivity);
      return challengeDetailsActivity;
    }

    private HomeActivity injectHomeActivity2(HomeActivity homeActivity) {
      // Runs the base injection first, then adds three fields. rebuildDatabaseInteractor is
      // unscoped, so each HomeActivity gets its own interactor together with all the repositories
      // it builds.
      injectBaseActivity(homeActivity);
      HomeActivityFieldSetter.assignSessionStore(homeActivity, appComponent.sessionPrefs.get());
      HomeActivityFieldSetter.assignRebuildDatabaseInteractor(homeActivity, appComponent.rebuildDatabaseInteractor.get());
      HomeActivityFieldSetter.assignRootingManager(homeActivity, appComponent.rootingManager.get());
      return homeActivity;
    }

    private MatchDetailsActivity injectMatchDetailsActivity(MatchDetailsActivity matchDetailsActivity) {
      injectBaseActivity(matchDetailsActivity);
      // After the base fields, the match details screen also gets the shared ApiClient.
      MatchDetailsFieldInjector.injectApiManager(matchDetailsActivity, appComponent.apiClient.get());
      return matchDetailsActivity;
    }
  }
}
