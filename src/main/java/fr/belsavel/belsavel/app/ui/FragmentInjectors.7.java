package fr.belsavel.belsavel.app.ui;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import fr.belsavel.belsavel.app.ui.screens.BaseCameraFragment;
import fr.belsavel.belsavel.app.ui.screens.account.account.AccountContainerFragment;
import fr.belsavel.belsavel.app.ui.screens.account.account.AccountContainerViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.account.challenges.AccountChallengesFragment;
import fr.belsavel.belsavel.app.ui.screens.account.account.goals.AccountGoalsFragment;
import fr.belsavel.belsavel.app.ui.screens.account.account.statistics.AccountStatisticsFragment;
import fr.belsavel.belsavel.app.ui.screens.account.challenge.ChallengeDetailsViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.frenchdriverbonus.FrenchDriverBonusFragment;
import fr.belsavel.belsavel.app.ui.screens.account.frenchdriverbonus.swornstatementform.SwornStatementFormFragment;
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.addcompany.AddCompanyViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.company.CompanyFragment;
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.contactcompanymanager.ContactCompanyManagerViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.mobilitypackage.MobilityPackageFragment;
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.mobilitypackage.MobilityPackageViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.selectcompany.SelectCompanyFragment;
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.selectholding.SelectHoldingFragment;
import fr.belsavel.belsavel.app.ui.screens.account.partners.territory.map.TerritoryMapFragment;
import fr.belsavel.belsavel.app.ui.screens.account.partners.territory.map.TerritoryMapSpec;
import fr.belsavel.belsavel.app.ui.screens.account.partners.territory.partnerslist.PartnersListFragment;
import fr.belsavel.belsavel.app.ui.screens.account.partners.territory.territory.TerritoryFragment;
import fr.belsavel.belsavel.app.ui.screens.account.partners.territory.territory.TerritoryViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.partners.territory.transitlines.TransitLinesFragment;
import fr.belsavel.belsavel.app.ui.screens.account.partners.territory.transitlines.TransitLinesViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.partners.userslist.UsersListFragment;
import fr.belsavel.belsavel.app.ui.screens.account.partners.userslist.UsersListViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.pauseedit.PauseEditFragment;
import fr.belsavel.belsavel.app.ui.screens.account.payment.bankingsecurity.waitingapproval.BankingSecurityWaitingApprovalViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.payment.creditcard.CreditCardFragment;
import fr.belsavel.belsavel.app.ui.screens.account.payment.creditcard.CreditCardViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.payment.iban.IbanFragment;
import fr.belsavel.belsavel.app.ui.screens.account.payment.payment.PaymentFragment;
import fr.belsavel.belsavel.app.ui.screens.account.payment.wallet.addmoney.WalletAddMoneyFragment;
import fr.belsavel.belsavel.app.ui.screens.account.payment.wallet.addmoney.WalletAddMoneyViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.payment.wallet.transactionhistory.WalletTransactionHistoryFragment;
import fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete.AddressAutocompleteFragment;
import fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete.AddressAutocompleteViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete.AddressAutocompleteWithDistanceCheckerViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete.AddressAutocompleteWithInviteSenderViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete.AddressAutocompleteWithPoiViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.poi.edit.PoiEditFragment;
import fr.belsavel.belsavel.app.ui.screens.account.poi.edit.PoiEditViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.promocodes.PromoCodesFragment;
import fr.belsavel.belsavel.app.ui.screens.account.proofgenerator.ProofGeneratorFragment;
import fr.belsavel.belsavel.app.ui.screens.account.regularride.favoritetrack.FavoriteTrackFragment;
import fr.belsavel.belsavel.app.ui.screens.account.regularride.favoritetrack.FavoriteTrackViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.regularride.hours.RegularRideHoursFragment;
import fr.belsavel.belsavel.app.ui.screens.account.sponsorship.invite.InviteFragment;
import fr.belsavel.belsavel.app.ui.screens.account.sponsorship.invite.InviteViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.sponsorship.sponsoredusers.SponsoredUsersFragment;
import fr.belsavel.belsavel.app.ui.screens.account.sponsorship.sponsorship.SponsorshipFragment;
import fr.belsavel.belsavel.app.ui.screens.account.norralin.edit.NorraLinEditViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validatecontactinfo.ValidateContactInfoFragment;
import fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validatedriverlicense.ValidateDriverLicenseFragment;
import fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validateidentitydocuments.ValidateIdentityDocumentsViewModel;
import fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validatemailphone.ValidateMailPhoneFragment;
import fr.belsavel.belsavel.app.ui.screens.account.vehicle.vehicleedit.VehicleEditFragment;
import fr.belsavel.belsavel.app.ui.screens.cab.confirmation.CabConfirmationFragment;
import fr.belsavel.belsavel.app.ui.screens.cab.confirmation.CabConfirmationViewModel;
import fr.belsavel.belsavel.app.ui.screens.cab.request.CabRequestFragment;
import fr.belsavel.belsavel.app.ui.screens.chat.chat.ChatFragment;
import fr.belsavel.belsavel.app.ui.screens.chat.chatrooms.ChatRoomsFragment;
import fr.belsavel.belsavel.app.ui.screens.help.contact.ContactFragment;
import fr.belsavel.belsavel.app.ui.screens.help.deleteaccount.consent.DeleteAccountConsentFragment;
import fr.belsavel.belsavel.app.ui.screens.help.deleteaccount.reason.DeleteAccountReasonFragment;
import fr.belsavel.belsavel.app.ui.screens.help.legaldocument.LegalDocumentFragment;
import fr.belsavel.belsavel.app.ui.screens.help.legaldocumentaccept.LegalDocumentAcceptFragment;
import fr.belsavel.belsavel.app.ui.screens.home.HomeFragment;
import fr.belsavel.belsavel.app.ui.screens.hub.hub.HubFragment;
import fr.belsavel.belsavel.app.ui.screens.hub.invitecarpool.askaddress.InviteAskAddressFragment;
import fr.belsavel.belsavel.app.ui.screens.hub.invitecarpool.invite.InviteCarpoolFragment;
import fr.belsavel.belsavel.app.ui.screens.hub.maaspromotion.MaaSPromotionFragment;
import fr.belsavel.belsavel.app.ui.screens.hub.matchfilters.MatchFiltersFragment;
import fr.belsavel.belsavel.app.ui.screens.match.blacklist.BlacklistReasonFragment;
import fr.belsavel.belsavel.app.ui.screens.match.copilot.CopilotFragment;
import fr.belsavel.belsavel.app.ui.screens.match.copilot.CopilotMapFragment;
import fr.belsavel.belsavel.app.ui.screens.match.detail.MatchBaseFragment;
import fr.belsavel.belsavel.app.ui.screens.match.itinerary.ItineraryFragment;
import fr.belsavel.belsavel.app.ui.screens.match.matchaddressedit.MatchAddressEditFragment;
import fr.belsavel.belsavel.app.ui.screens.match.rate.CarpoolerRateFragment;
import fr.belsavel.belsavel.app.ui.screens.match.receipt.ReceiptFragment;
import fr.belsavel.belsavel.app.ui.screens.match.slotmachine.delivery.SlotMachineDeliveryFragment;
import fr.belsavel.belsavel.app.ui.screens.match.slotmachine.result.SlotMachineResultFragment;
import fr.belsavel.belsavel.app.ui.screens.match.slotmachine.slotmachine.SlotMachineFragment;
import fr.belsavel.belsavel.app.ui.screens.match.ticketchecker.TicketCheckerFragment;
import fr.belsavel.belsavel.app.ui.screens.onboarding.login.forgottenemail.ForgottenEmailFragment;
import fr.belsavel.belsavel.app.ui.screens.onboarding.login.login.LoginFragment;
import fr.belsavel.belsavel.app.ui.screens.onboarding.login.resetpassword.ResetPasswordFragment;
import fr.belsavel.belsavel.app.ui.screens.onboarding.securitywall.SecurityWallFragment;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.addresses.SignUpAddressesFragment;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.companyaffiliation.SignUpCompanyAffiliationFragment;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.explanation.SignUpExplanationFragment;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.hours.SignUpHoursFragment;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.interest.InterestViewModel;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.legaldocumentaccept.LegalDocumentAcceptViewModel;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.legaldocumentaccept.SignUpLegalDocumentAcceptFragment;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.permissionlocation.SignUpPermissionLocationFragment;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.permissionnotification.SignUpPermissionNotificationFragment;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.phone.SignupPhoneFragment;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.phone.SignupPhoneViewModel;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.success.SignUpSuccessFrenchDriverBonusFragment;
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.welcometerritory.SignUpWelcomeTerritoryFragment;
import fr.belsavel.belsavel.app.ui.screens.onboarding.start.StartFragment;
import fr.belsavel.belsavel.app.ui.screens.others.socialsharing.SocialSharingViewModel;
import fr.belsavel.belsavel.app.ui.screens.publicprofile.publicprofile.PublicProfileFragment;
import fr.belsavel.belsavel.app.ui.screens.publicprofile.publicprofile.PublicProfileViewModel;
import fr.belsavel.belsavel.app.ui.screens.publicprofile.ratingslist.RatingsListViewModel;
import sheets.JourneySheetFragment;
import sheets.SelectionSheetFragment;

/**
 * Holds the component implementations for each scope used by the app: singleton,
 * activity-retained, activity, fragment, view under a fragment, and view model. The classes are
 * static nested classes, so each one reaches its parents only through the references passed to its
 * constructor, never through an outer instance.
 */
public final class FragmentInjectors {

    /**
     * Collects the SavedStateHandle and the lifecycle value a view-model component needs, then
     * builds it under the singleton and activity-retained components fixed at construction. The
     * builder is reusable: each build uses whatever was last set through a and b.
     */
    private static final class ViewModelComponentBuilder implements G8.f_2 {
        private SavedStateHandle savedStateHandle;
        private C8.c_2 viewModelLifecycle;
        private final SingletonComponentImpl singletonComponent;
        private final ActivityRetainedComponentImpl activityRetainedComponent;

        @Override
        public ViewModelC build() {
            // Both fields start null. Each one is passed to M8.d_2.a with its expected class
            // before the component is constructed, so both a and b should have been called first.
            M8.d_2.a(savedStateHandle, SavedStateHandle.class);
            M8.d_2.a(viewModelLifecycle, C8.c_2.class);
            // Every call creates a new ViewModelComponentImpl. Two builds from one builder share
            // the same handle and lifecycle objects unless a or b was called in between.
            return new ViewModelComponentImpl(singletonComponent, activityRetainedComponent, savedStateHandle, viewModelLifecycle);
        }

        @Override
        public ViewModelComponentBuilder a(SavedStateHandle handle) {
            // A later call replaces the earlier handle. It returns this so the setters can be
            // chained before build.
            savedStateHandle = M8.d_2.b(handle);
            return this;
        }

        @Override
        public ViewModelComponentBuilder b(C8.c_2 lifecycle) {
            // Like a, a later call replaces the earlier value and returns this for chaining.
            viewModelLifecycle = M8.d_2.b(lifecycle);
            return this;
        }

        /**
         * Private, so only code inside FragmentInjectors can create one. The two parent components
         * stay the same for every build.
         */
        private ViewModelComponentBuilder(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
            this.singletonComponent = singletonComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }
    }

    /**
     * Builds a view component that sits under a fragment. It carries the fragment component and
     * all three levels above it, so the view level can reach every outer binding. Only the view is
     * supplied per build.
     */
    private static final class ViewWithFragmentComponentBuilder implements G8.g_2 {
        private View view;
        private final SingletonComponentImpl singletonComponent;
        private final ActivityRetainedComponentImpl activityRetainedComponent;
        private final ActivityComponentImpl activityComponent;
        private final FragmentComponentImpl fragmentComponent;

        @Override
        public ViewWithFragmentC build() {
            // The view starts null. It is passed to M8.d_2.a with its class before construction,
            // so a should be called before build.
            M8.d_2.a(view, View.class);
            // Each call creates a new component. Building twice without calling a again gives two
            // components over the same view.
            return new ViewWithFragmentComponentImpl(singletonComponent, activityRetainedComponent, activityComponent, fragmentComponent, view);
        }

        @Override
        public ViewWithFragmentComponentBuilder a(View view) {
            // A later call replaces the earlier view. It returns this so it can be chained into
            // build.
            this.view = M8.d_2.b(view);
            return this;
        }

        /**
         * Private, so only code inside FragmentInjectors can create one. In the code shown, y0 of
         * FragmentComponentImpl is the only place that does.
         */
        private ViewWithFragmentComponentBuilder(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent,
                                                 ActivityComponentImpl activityComponent, FragmentComponentImpl fragmentComponent) {
            this.singletonComponent = singletonComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponent = activityComponent;
            this.fragmentComponent = fragmentComponent;
        }
    }

    /**
     * Fragment-level component. It holds the singleton, activity-retained and activity components
     * it was created under, plus a set of factory providers for the view models and specs used by
     * its fragments. Each public inject method is the entry point for one fragment type, and
     * view-level builders are created from here through y0.
     */
    private static final class FragmentComponentImpl extends FragmentC {
        /**
         * None of these factory fields is final, and the constructor body assigns none of them
         * directly. Until initialize or initialize2 sets one, it holds null.
         */
        private M8.e_2<InterestViewModel.Factory> interestViewModelFactoryProvider;
        private M8.e_2<LegalDocumentAcceptViewModel.Factory> legalDocumentAcceptViewModelFactoryProvider;
        private M8.e_2<SignupPhoneViewModel.Factory> signupPhoneViewModelFactoryProvider;
        private M8.e_2<SocialSharingViewModel.Factory> socialSharingViewModelFactoryProvider;
        private M8.e_2<PublicProfileViewModel.Factory> publicProfileViewModelFactoryProvider;
        private M8.e_2<RatingsListViewModel.Factory> ratingsListViewModelFactoryProvider;
        private M8.e_2<AccountContainerViewModel.Factory> accountContainerViewModelFactoryProvider;
        private M8.e_2<ChallengeDetailsViewModel.Factory> challengeDetailsViewModelFactoryProvider;
        private M8.e_2<AddCompanyViewModel.Factory> addCompanyViewModelFactoryProvider;
        private M8.e_2<ContactCompanyManagerViewModel.Factory> contactCompanyManagerViewModelFactoryProvider;
        private M8.e_2<MobilityPackageViewModel.Factory> mobilityPackageViewModelFactoryProvider;
        private M8.e_2<TerritoryMapSpec.Factory> territoryMapSpecFactoryProvider;
        private M8.e_2<TerritoryViewModel.Factory> territoryViewModelFactoryProvider;
        private M8.e_2<TransitLinesViewModel.Factory> transitLinesViewModelFactoryProvider;
        private M8.e_2<UsersListViewModel.Factory> usersListViewModelFactoryProvider;
        private M8.e_2<BankingSecurityWaitingApprovalViewModel.Factory> bankingSecurityWaitingApprovalViewModelFactoryProvider;
        private M8.e_2<CreditCardViewModel.Factory> creditCardViewModelFactoryProvider;
        private M8.e_2<WalletAddMoneyViewModel.Factory> walletAddMoneyViewModelFactoryProvider;
        private M8.e_2<AddressAutocompleteWithPoiViewModel.Factory> addressAutocompleteWithPoiViewModelFactoryProvider;
        private M8.e_2<AddressAutocompleteViewModel.Factory> addressAutocompleteViewModelFactoryProvider;
        private M8.e_2<AddressAutocompleteWithDistanceCheckerViewModel.Factory> addressAutocompleteWithDistanceCheckerViewModelFactoryProvider;
        private M8.e_2<AddressAutocompleteWithInviteSenderViewModel.Factory> addressAutocompleteWithInviteSenderViewModelFactoryProvider;
        private M8.e_2<PoiEditViewModel.Factory> poiEditViewModelFactoryProvider;
        private M8.e_2<FavoriteTrackViewModel.Factory> favoriteTrackViewModelFactoryProvider;
        private M8.e_2<InviteViewModel.Factory> inviteViewModelFactoryProvider;
        private M8.e_2<NorraLinEditViewModel.Factory> norraLinEditViewModelFactoryProvider;
        private M8.e_2<ValidateIdentityDocumentsViewModel.Factory> validateIdentityDocumentsViewModelFactoryProvider;
        private M8.e_2<CabConfirmationViewModel.Factory> cabConfirmationViewModelFactoryProvider;
        /**
         * Set as a field initializer, so it already holds this instance when the constructor body
         * calls initialize and initialize2. y0 hands this same instance to every view builder it
         * creates, and view components built later refer back to this fragment component rather
         * than to a copy.
         */
        private final FragmentComponentImpl fragmentComponent = this;
        /**
         * Parents are final and given once at construction, so one fragment component always
         * resolves against the same activity and application scope.
         */
        private final SingletonComponentImpl singletonComponent;
        private final ActivityRetainedComponentImpl activityRetainedComponent;
        private final ActivityComponentImpl activityComponent;

        /**
         * Each inject method below passes the same fragment to the counterpart whose name ends in
         * 2. To change how a fragment type is injected, edit that counterpart, not the override.
         */
        @Override
        public void injectValidateDriverLicenseFragment(ValidateDriverLicenseFragment fragment) {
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
        public void injectChatRoomsFragment(ChatRoomsFragment fragment) {
            injectChatRoomsFragment2(fragment);
        }

        @Override
        public void injectResetPasswordFragment(ResetPasswordFragment fragment) {
            injectResetPasswordFragment2(fragment);
        }

        @Override
        public void injectMaaSPromotionFragment(MaaSPromotionFragment fragment) {
            injectMaaSPromotionFragment2(fragment);
        }

        @Override
        public void injectFavoriteTrackFragment(FavoriteTrackFragment fragment) {
            injectFavoriteTrackFragment2(fragment);
        }

        @Override
        public void injectContactFragment(ContactFragment fragment) {
            injectContactFragment2(fragment);
        }

        @Override
        public void injectChatFragment(ChatFragment fragment) {
            injectChatFragment2(fragment);
        }

        @Override
        public void injectPauseEditFragment(PauseEditFragment fragment) {
            injectPauseEditFragment2(fragment);
        }

        @Override
        public H8.a_2.c_2 a() {
            // Delegates to the activity component instead of keeping a value of its own, so this
            // fragment level answers exactly as its activity level does.
            return activityComponent.a();
        }

        @Override
        public void injectValidateContactInfoFragment(ValidateContactInfoFragment fragment) {
            injectValidateContactInfoFragment2(fragment);
        }

        @Override
        public void injectSlotMachineFragment(SlotMachineFragment fragment) {
            injectSlotMachineFragment2(fragment);
        }

        @Override
        public void injectInfoSheetFragment(sheets.InfoSheetFragment fragment) {
            injectInfoSheetFragment2(fragment);
        }

        @Override
        public void injectSelectHoldingFragment(SelectHoldingFragment fragment) {
            injectSelectHoldingFragment2(fragment);
        }

        @Override
        public void injectDeleteAccountConsentFragment(DeleteAccountConsentFragment fragment) {
            injectDeleteAccountConsentFragment2(fragment);
        }

        @Override
        public void injectWalletAddMoneyFragment(WalletAddMoneyFragment fragment) {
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
        public void injectHelpDialogFragment(dialogs.HelpDialogFragment fragment) {
            injectHelpDialogFragment2(fragment);
        }

        @Override
        public void injectMessageSheetFragment(sheets.MessageSheetFragment fragment) {
            injectMessageSheetFragment2(fragment);
        }

        @Override
        public void injectSlotMachineResultFragment(SlotMachineResultFragment fragment) {
            injectSlotMachineResultFragment2(fragment);
        }

        @Override
        public void injectTransitLinesFragment(TransitLinesFragment fragment) {
            injectTransitLinesFragment2(fragment);
        }

        @Override
        public void injectPublicProfileFragment(PublicProfileFragment fragment) {
            injectPublicProfileFragment2(fragment);
        }

        @Override
        public void injectIbanFragment(IbanFragment fragment) {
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
        public void injectUsersListFragment(UsersListFragment fragment) {
            injectUsersListFragment2(fragment);
        }

        @Override
        public void injectCreditCardFragment(CreditCardFragment fragment) {
            injectCreditCardFragment2(fragment);
        }

        @Override
        public void injectTerritoryFragment(TerritoryFragment fragment) {
            injectTerritoryFragment2(fragment);
        }

        @Override
        public void injectSignUpAddressesFragment(SignUpAddressesFragment fragment) {
            injectSignUpAddressesFragment2(fragment);
        }

        /**
         * Takes the declared base type, so a subclass instance can be passed here as well.
         */
        @Override
        public void injectMatchBaseFragment(MatchBaseFragment fragment) {
            injectMatchBaseFragment2(fragment);
        }

        @Override
        public void injectSignUpPermissionNotificationFragment(SignUpPermissionNotificationFragment fragment) {
            injectSignUpPermissionNotificationFragment2(fragment);
        }

        @Override
        public void injectSignUpWelcomeTerritoryFragment(SignUpWelcomeTerritoryFragment fragment) {
            injectSignUpWelcomeTerritoryFragment2(fragment);
        }

        @Override
        public void injectWarningSheetFragment(sheets.WarningSheetFragment fragment) {
            injectWarningSheetFragment2(fragment);
        }

        @Override
        public void injectLegalDocumentAcceptFragment(LegalDocumentAcceptFragment fragment) {
            injectLegalDocumentAcceptFragment2(fragment);
        }

        @Override
        public void injectMatchFiltersFragment(MatchFiltersFragment fragment) {
            injectMatchFiltersFragment2(fragment);
        }

        @Override
        public void injectValidateMailPhoneFragment(ValidateMailPhoneFragment fragment) {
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
        public void injectSignUpSuccessFrenchDriverBonusFragment(SignUpSuccessFrenchDriverBonusFragment fragment) {
            injectSignUpSuccessFrenchDriverBonusFragment2(fragment);
        }

        @Override
        public void injectActionSheetFragment(sheets.ActionSheetFragment fragment) {
            injectActionSheetFragment2(fragment);
        }

        @Override
        public void injectSignUpExplanationFragment(SignUpExplanationFragment fragment) {
            injectSignUpExplanationFragment2(fragment);
        }

        @Override
        public void injectPaymentFragment(PaymentFragment fragment) {
            injectPaymentFragment2(fragment);
        }

        @Override
        public void injectFrenchDriverBonusFragment(FrenchDriverBonusFragment fragment) {
            injectFrenchDriverBonusFragment2(fragment);
        }

        @Override
        public void injectBlacklistReasonFragment(BlacklistReasonFragment fragment) {
            injectBlacklistReasonFragment2(fragment);
        }

        @Override
        public void injectVehicleEditFragment(VehicleEditFragment fragment) {
            injectVehicleEditFragment2(fragment);
        }

        @Override
        public void injectInviteCarpoolFragment(InviteCarpoolFragment fragment) {
            injectInviteCarpoolFragment2(fragment);
        }

        @Override
        public void injectStartFragment(StartFragment fragment) {
            injectStartFragment2(fragment);
        }

        @Override
        public void injectAccountContainerFragment(AccountContainerFragment fragment) {
            injectAccountContainerFragment2(fragment);
        }

        @Override
        public void injectCabRequestFragment(CabRequestFragment fragment) {
            injectCabRequestFragment2(fragment);
        }

        @Override
        public void injectWalletTransactionHistoryFragment(WalletTransactionHistoryFragment fragment) {
            injectWalletTransactionHistoryFragment2(fragment);
        }

        @Override
        public void injectMobilityPackageFragment(MobilityPackageFragment fragment) {
            injectMobilityPackageFragment2(fragment);
        }

        @Override
        public void injectAccountChallengesFragment(AccountChallengesFragment fragment) {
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
        public void injectChoiceSheetFragment(sheets.ChoiceSheetFragment fragment) {
            injectChoiceSheetFragment2(fragment);
        }

        @Override
        public void injectRegularRideHoursFragment(RegularRideHoursFragment fragment) {
            injectRegularRideHoursFragment2(fragment);
        }

        @Override
        public void injectAddressAutocompleteFragment(AddressAutocompleteFragment fragment) {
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
        public void injectCompanyFragment(CompanyFragment fragment) {
            injectCompanyFragment2(fragment);
        }

        @Override
        public void injectSignUpLegalDocumentAcceptFragment(SignUpLegalDocumentAcceptFragment fragment) {
            injectSignUpLegalDocumentAcceptFragment2(fragment);
        }

        @Override
        public void injectEditFormFragment(forms.EditFormFragment fragment) {
            injectEditFormFragment2(fragment);
        }

        @Override
        public void injectPoiEditFragment(PoiEditFragment fragment) {
            injectPoiEditFragment2(fragment);
        }

        @Override
        public void injectMatchAddressEditFragment(MatchAddressEditFragment fragment) {
            injectMatchAddressEditFragment2(fragment);
        }

        @Override
        public void injectAccountGoalsFragment(AccountGoalsFragment fragment) {
            injectAccountGoalsFragment2(fragment);
        }

        /**
         * As with the other inject methods, only the fragment passed in is handled here. Its type
         * is the declared base class, so a subclass instance can also be passed through this entry
         * point.
         */
        @Override
        public void injectBaseCameraFragment(BaseCameraFragment fragment) {
            injectBaseCameraFragment2(fragment);
        }

        @Override
        public void injectCarpoolerRateFragment(CarpoolerRateFragment fragment) {
            injectCarpoolerRateFragment2(fragment);
        }

        @Override
        public void injectSelectionSheetFragment(SelectionSheetFragment fragment) {
            injectSelectionSheetFragment2(fragment);
        }

        @Override
        public void injectSponsoredUsersFragment(SponsoredUsersFragment fragment) {
            injectSponsoredUsersFragment2(fragment);
        }

        @Override
        public void injectSlotMachineDeliveryFragment(SlotMachineDeliveryFragment fragment) {
            injectSlotMachineDeliveryFragment2(fragment);
        }

        @Override
        public void injectDetailSheetFragment(sheets.DetailSheetFragment fragment) {
            injectDetailSheetFragment2(fragment);
        }

        @Override
        public void injectPromoCodesFragment(PromoCodesFragment fragment) {
            injectPromoCodesFragment2(fragment);
        }

        @Override
        public void injectJourneySheetFragment(JourneySheetFragment fragment) {
            injectJourneySheetFragment2(fragment);
        }

        @Override
        public void injectSwornStatementFormFragment(SwornStatementFormFragment fragment) {
            injectSwornStatementFormFragment2(fragment);
        }

        @Override
        public void injectSelectCompanyFragment(SelectCompanyFragment fragment) {
            injectSelectCompanyFragment2(fragment);
        }

        @Override
        public void injectAccountStatisticsFragment(AccountStatisticsFragment fragment) {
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
        public void injectOverviewMapFragment(maps.OverviewMapFragment fragment) {
            injectOverviewMapFragment2(fragment);
        }

        @Override
        public G8.g_2 y0() {
            // Each call returns a new builder, so a view set on one builder never reaches another.
            // Every builder carries this fragment component and the same three parents it was
            // created with.
            return new ViewWithFragmentComponentBuilder(singletonComponent, activityRetainedComponent, activityComponent, fragmentComponent);
        }

        @Override
        public void injectCabConfirmationFragment(CabConfirmationFragment fragment) {
            injectCabConfirmationFragment2(fragment);
        }

        @Override
        public void injectDeleteAccountReasonFragment(DeleteAccountReasonFragment fragment) {
            injectDeleteAccountReasonFragment2(fragment);
        }

        @Override
        public void injectHomeFragment(HomeFragment fragment) {
            injectHomeFragment2(fragment);
        }

        /**
         * The fragment is passed on to the two initialize methods but is not stored in any field
         * of this class. The parents are fixed here for the life of the component.
         */
        private FragmentComponentImpl(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent,
                                      ActivityComponentImpl activityComponent, Fragment fragment) {
            this.singletonComponent = singletonComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponent = activityComponent;
            // The three parent fields are assigned just above so that initialize and initialize2
            // see them set. Moving these two calls above those assignments would make setup read
            // null, because a final field holds null until the constructor assigns it. initialize
            // always runs before initialize2.
            initialize(fragment);
            initialize2(fragment);
        }

        // Provider that resolves its binding from the component graph by id.
        private static final class SwitchingProvider<T> implements M8.e_2<T> {
            /**
             * Keeps a reference to every level from singleton down to fragment, so that an id can
             * name a binding held at any of those levels.
             */
            private final SingletonComponentImpl singletonComponent;
            private final ActivityRetainedComponentImpl activityRetainedComponent;
            private final ActivityComponentImpl activityComponent;
            private final FragmentComponentImpl fragmentComponent;
            /**
             * Chosen at construction and never changed, so one provider always resolves the same
             * binding. Two providers built with the same id resolve the same binding.
             */
            private final int id;

            /**
             * Package-private, so only code within this package creates these. All four components
             * must be the ones this fragment component was built from.
             */
            SwitchingProvider(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent,
                              ActivityComponentImpl activityComponent, FragmentComponentImpl fragmentComponent, int id) {
                this.singletonComponent = singletonComponent;
                this.activityRetainedComponent = activityRetainedComponent;
                this.activityComponent = activityComponent;
                this.fragmentComponent = fragmentComponent;
                this.id = id;
            }
        }
    }
}
