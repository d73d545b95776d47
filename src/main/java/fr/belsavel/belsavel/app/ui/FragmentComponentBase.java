/*
 * Collects, in a single abstract class, the interfaces a fragment-scoped component built on it can
 * serve: Hilt's FragmentComponent and GeneratedComponent, the fragment ViewModel-factory entry
 * point, the builder entry point for view-with-fragment components, and one injector or
 * entry-point interface per screen, dialog or camera base fragment. In the same way that
 * InjectableActivity casts its component to ActivityInjector, a fragment component built on this
 * class can be cast to any listed interface. A cast to an interface that is not listed fails at
 * runtime with ClassCastException. The class adds no members, so a concrete subclass must
 * implement every method inherited from the list.
 */
package fr.belsavel.belsavel.app.ui;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dialog.BaseDialogFragment;
import addcompanyinjection.AddCompanyFragmentInjector;
import addmoneyinjection.WalletAddMoneyComponentInjector;
import addresseditinjectors.MatchAddressEditFragmentComponentInjector;
import addressinjection.AddressAutocompleteComponentInjector;
import addressinjection.AddressAutocompleteWithConfirmComponentInjector;
import app.account.LegalDocumentFragmentInjector;
import app.holdings.SelectCompanyInjector;
import app.home.HubFragmentInjector;
import app.user.partner.VerifyCompanyInjector;
import blacklistinjection.BlacklistConfirmFragment_GeneratedInjector;
import blacklistinjection.BlacklistReasonFragment_GeneratedInjector;
import bonusinjection.FrenchDriverBonusFragmentInjector;
import cabconfirmation.CabConfirmationFragment_GeneratedInjector;
import cabrequest.CabRequestFragment_GeneratedInjector;
import challengesinjection.AccountChallengesInjector;
import chat.ChatFragment_GeneratedInjector;
import chat.ChatRoomsEntryPoint;
import commoninjection.AccountCommonInjector;
import companyaffiliation.SignUpCompanyAffiliationFragmentGeneratedInjector;
import companyinjection.CompanyFragmentInjector;
import contact.ContactEntryPoint;
import contactcompanymanagerinjection.ContactCompanyManagerInjector;
import contactinjection.ContactCompanyFragmentInjector;
import containerinjection.AccountContainerInjector;
import copilotinjectors.CopilotFragmentComponentInjector;
import copilotinjectors.CopilotMapFragmentComponentInjector;
import creditcardcomponent.CreditCardFragmentComponent;
import debuginjector.DebugFragment_GeneratedInjector;
import deleteconsent.DeleteAccountConsentEntryPoint;
import deletereason.DeleteAccountReasonEntryPoint;
import deliveryinjection.SlotMachineDeliveryFragment_GeneratedInjector;
import detailinjectors.MatchBaseFragmentComponentInjector;
import detailinjectors.MatchValidatedFragmentComponentInjector;
import driverlicense.ValidateDriverLicenseFragment_GeneratedInjector;
import explanation.SignUpExplanationFragmentGeneratedInjector;
import favoritematches.FavoriteUserMatchesEntryPoint;
import favorites.FavoriteUsersEntryPoint;
import favoritetrack.FavoriteTrackFragmentInjector;
import forgottenemaildi.ForgottenEmailComponent;
import forgottenpassworddi.ForgottenPasswordComponent;
import fr.belsavel.belsavel.app.ui.screens.account.challenge.ChallengeDetailsFragmentInjector;
import fr.belsavel.belsavel.app.ui.screens.home.HomeFragmentInjector;
import galratra.SignUpGalraTraFragmentGeneratedInjector;
import goalsinjection.AccountGoalsInjector;
import help.HelpFragmentInjector;
import historyinjection.WalletTransactionHistoryInjector;
import hours.SignUpHoursFragmentGeneratedInjector;
import ibaninjection.IbanFragmentInjector;
import identitydocuments.ValidateIdentityDocumentsFragment_GeneratedInjector;
import interest.InterestFragmentGeneratedInjector;
import invite.InviteFragment_GeneratedInjector;
import invitecarpool.InviteAskAddressFragmentInjector;
import invitecarpoolinjection.InviteCarpoolFragment_GeneratedInjector;
import itineraryinjectors.ItineraryFragmentComponentInjector;
import language.ChangeLanguageEntryPoint;
import legalaccept.LegalDocumentAcceptFragmentInjector;
import legaldocumentaccept.SignUpLegalDocumentAcceptFragmentGeneratedInjector;
import login.StartComponent;
import logindi.LoginFragmentComponent;
import maaspromotioninjection.MaaSPromotionFragment_GeneratedInjector;
import mailphone.ValidateMailPhoneFragment_GeneratedInjector;
import matchfiltersinjection.MatchFiltersFragment_GeneratedInjector;
import mobilitypackageinjection.MobilityPackageInjector;
import moneypotinjection.MoneyPotFragmentInjector;
import mysponsorsuccess.MySponsorSuccessFragment_GeneratedInjector;
import notificationpermission.NotificationPermissionComponent;
import partnerslistinjection.PartnersListInjector;
import pauseeditcomponent.PauseEditFragmentComponent;
import paymentinjection.PaymentFragmentInjector;
import permissionlocation.SignUpPermissionLocationFragmentGeneratedInjector;
import poiinjection.PoiEditComponentInjector;
import poilist.PoiListFragmentInjector;
import preparerideeditinjection.PrepareRideEditFragment_GeneratedInjector;
import profileedit.ProfileEditFragmentInjector;
import profilepictureinjector.ProfilePictureFragment_GeneratedInjector;
import promocodes.PromoCodesFragmentInjector;
import proofgenerator.ProofGeneratorFragmentInjector;
import publicprofileinjector.PublicProfileFragment_GeneratedInjector;
import rateinjection.CarpoolerRateFragment_GeneratedInjector;
import rateinjection.CarpoolerRateTicketNotCheckedFragment_GeneratedInjector;
import ratingslistinjector.RatingsListFragment_GeneratedInjector;
import receipt.ReceiptFragmentInjector;
import regularride.RegularRideFragmentInjector;
import regularridehours.RegularRideHoursFragmentInjector;
import resetpassworddi.ResetPasswordComponent;
import resultinjection.SlotMachineResultFragment_GeneratedInjector;
import rideeditinjection.RideEditFragment_GeneratedInjector;
import screenbase.BaseCameraFragmentInjector;
import securitywalldi.SecurityWallComponent;
import selectholdinginjection.SelectHoldingInjector;
import selectspotinjection.SelectSpotInjector;
import fr.belsavel.belsavel.app.ui.screens.account.vehicle.plate.VehiclePlateFragment_GeneratedInjector;
import fr.belsavel.belsavel.app.ui.screens.account.vehicle.brand.VehicleBrandFragment_GeneratedInjector;
import fr.belsavel.belsavel.app.ui.screens.account.vehicle.airquality.VehicleAirQualityFragment_GeneratedInjector;
import fr.belsavel.belsavel.app.ui.screens.account.vehicle.color.VehicleColorFragment_GeneratedInjector;
import fr.belsavel.belsavel.app.ui.screens.account.regularride.addresses.RegularRideAddressesFragment_GeneratedInjector;
import bankingalertinjection.BankingSecurityAlertInjector;
import settingsinjection.AccountSettingsInjector;
import signup.SignUpComponent;
import signupaddressesdi.AddressesComponent;
import signupphone.SignupPhoneComponent;
import signupsuccess.FrenchDriverBonusComponent;
import signupsuccess.SignUpSuccessComponent;
import slotinjection.SlotMachineFragment_GeneratedInjector;
import socialsharinginjector.SocialSharingFragment_GeneratedInjector;
import sponsoredusers.SponsoredUsersFragment_GeneratedInjector;
import sponsorship.SponsorshipFragment_GeneratedInjector;
import statementinjection.SwornStatementFormFragmentInjector;
import statisticsinjection.AccountStatisticsInjector;
import territorycomponent.TerritoryFragmentComponent;
import territorymapinjection.TerritoryMapInjector;
import ticketcheckerdi.TicketCheckerComponent;
import transitlinescomponent.TransitLinesFragmentComponent;
import transitpassedit.NorraLinEditFragment_GeneratedInjector;
import transitpasslanding.NorraLinLandingFragment_GeneratedInjector;
import userslistcomponent.UsersListFragmentComponent;
import validatecontactinfo.ValidateContactInfoFragment_GeneratedInjector;
import vehicleedit.VehicleEditFragment_GeneratedInjector;
import waitingapprovalcomponent.BankingSecurityWaitingApprovalFragmentComponent;
import webviewinjector.WebViewFragment_GeneratedInjector;
import welcometerritory.WelcomeTerritoryComponent;

/**
 * To support another fragment, add its injector interface to this implements list along with its
 * import. Listed interfaces may declare methods with the same name: different parameter types make
 * them overloads, and identical signatures are met by one implementation, but identical parameters
 * with incompatible return types stop the class compiling. Removing an interface breaks any code
 * that casts the component to it. Because generatedComponent() returns Object, such a cast still
 * compiles, so the break only shows at runtime.
 */
public abstract class FragmentComponentBase implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint,
        ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent, AddCompanyFragmentInjector,
        WalletAddMoneyComponentInjector, MatchAddressEditFragmentComponentInjector, AddressAutocompleteComponentInjector,
        AddressAutocompleteWithConfirmComponentInjector, LegalDocumentFragmentInjector, SelectCompanyInjector, HubFragmentInjector,
        VerifyCompanyInjector, BlacklistConfirmFragment_GeneratedInjector, BlacklistReasonFragment_GeneratedInjector,
        FrenchDriverBonusFragmentInjector, CabConfirmationFragment_GeneratedInjector, CabRequestFragment_GeneratedInjector,
        AccountChallengesInjector, ChatFragment_GeneratedInjector, ChatRoomsEntryPoint, AccountCommonInjector,
        SignUpCompanyAffiliationFragmentGeneratedInjector, CompanyFragmentInjector, ContactEntryPoint, ContactCompanyManagerInjector,
        ContactCompanyFragmentInjector, AccountContainerInjector, CopilotFragmentComponentInjector, CopilotMapFragmentComponentInjector,
        CreditCardFragmentComponent, DebugFragment_GeneratedInjector, DeleteAccountConsentEntryPoint, DeleteAccountReasonEntryPoint,
        SlotMachineDeliveryFragment_GeneratedInjector, MatchBaseFragmentComponentInjector, MatchValidatedFragmentComponentInjector,
        ValidateDriverLicenseFragment_GeneratedInjector, SignUpExplanationFragmentGeneratedInjector, FavoriteUserMatchesEntryPoint,
        FavoriteUsersEntryPoint, FavoriteTrackFragmentInjector, ForgottenEmailComponent, ForgottenPasswordComponent,
        ChallengeDetailsFragmentInjector, HomeFragmentInjector, SignUpGalraTraFragmentGeneratedInjector, AccountGoalsInjector,
        HelpFragmentInjector, WalletTransactionHistoryInjector, SignUpHoursFragmentGeneratedInjector, IbanFragmentInjector,
        ValidateIdentityDocumentsFragment_GeneratedInjector, InterestFragmentGeneratedInjector, InviteFragment_GeneratedInjector,
        InviteAskAddressFragmentInjector, InviteCarpoolFragment_GeneratedInjector, ItineraryFragmentComponentInjector,
        ChangeLanguageEntryPoint, LegalDocumentAcceptFragmentInjector, SignUpLegalDocumentAcceptFragmentGeneratedInjector, StartComponent,
        LoginFragmentComponent, MaaSPromotionFragment_GeneratedInjector, ValidateMailPhoneFragment_GeneratedInjector,
        MatchFiltersFragment_GeneratedInjector, MobilityPackageInjector, MoneyPotFragmentInjector,
        MySponsorSuccessFragment_GeneratedInjector, NotificationPermissionComponent, PartnersListInjector, PauseEditFragmentComponent,
        PaymentFragmentInjector, SignUpPermissionLocationFragmentGeneratedInjector, PoiEditComponentInjector, PoiListFragmentInjector,
        PrepareRideEditFragment_GeneratedInjector, ProfileEditFragmentInjector, ProfilePictureFragment_GeneratedInjector,
        PromoCodesFragmentInjector, ProofGeneratorFragmentInjector, PublicProfileFragment_GeneratedInjector,
        CarpoolerRateFragment_GeneratedInjector, CarpoolerRateTicketNotCheckedFragment_GeneratedInjector,
        RatingsListFragment_GeneratedInjector, ReceiptFragmentInjector, RegularRideFragmentInjector,
        RegularRideHoursFragmentInjector, ResetPasswordComponent, SlotMachineResultFragment_GeneratedInjector,
        RideEditFragment_GeneratedInjector, BaseCameraFragmentInjector, SecurityWallComponent, SelectHoldingInjector, SelectSpotInjector, BankingSecurityAlertInjector,
        AccountSettingsInjector, SignUpComponent, AddressesComponent, SignupPhoneComponent, FrenchDriverBonusComponent,
        SignUpSuccessComponent, SlotMachineFragment_GeneratedInjector, SocialSharingFragment_GeneratedInjector,
        SponsoredUsersFragment_GeneratedInjector, SponsorshipFragment_GeneratedInjector, SwornStatementFormFragmentInjector,
        AccountStatisticsInjector, TerritoryFragmentComponent, TerritoryMapInjector, TicketCheckerComponent, TransitLinesFragmentComponent,
        NorraLinEditFragment_GeneratedInjector, NorraLinLandingFragment_GeneratedInjector, UsersListFragmentComponent,
        ValidateContactInfoFragment_GeneratedInjector, VehicleEditFragment_GeneratedInjector,
        BankingSecurityWaitingApprovalFragmentComponent, WebViewFragment_GeneratedInjector, WelcomeTerritoryComponent,
        BaseDialogFragment.Injector,
        VehiclePlateFragment_GeneratedInjector, VehicleBrandFragment_GeneratedInjector, VehicleAirQualityFragment_GeneratedInjector,
        VehicleColorFragment_GeneratedInjector, RegularRideAddressesFragment_GeneratedInjector {
}
