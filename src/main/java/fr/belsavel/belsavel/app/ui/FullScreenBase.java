package fr.belsavel.belsavel.app.ui;

import account.AccountDeletionFragmentInjector;
import account.AccountEditFragmentInjector;
import account.AccountEmailFragmentInjector;
import account.AccountFragmentInjector;
import account.AccountPasswordFragmentInjector;
import account.AccountPhoneFragmentInjector;
import account.AccountPhotoFragmentInjector;
import account.AccountPreferencesFragmentInjector;
import account.AccountSettingsFragmentInjector;
import badges.BadgesFragmentInjector;
import bank.BankDetailsFragmentInjector;
import bank.BankTransferFragmentInjector;
import zone.ZoneComponent;
import calendar.CalendarFragmentInjector;
import carbon.CarbonFootprintFragmentInjector;
import chat.ChatFragmentInjector;
import commute.CommuteFragmentInjector;
import viewmodel.ViewModelComponent;
import fr.belsavel.belsavel.app.ui.screens.account.challenge.ChallengeDetailsFragmentInjector;
import community.CommunityFragmentInjector;
import contacts.ContactsFragmentInjector;
import conversation.ConversationFragmentInjector;
import coupon.CouponFragmentInjector;
import dashboard.DashboardFragmentInjector;
import departure.DepartureFragmentInjector;
import company.ContactCompanyManagerInjector;
import mobility.MobilityPackageInjector;
import driver.DriverFragmentInjector;
import holding.SelectHoldingInjector;
import faq.FaqFragmentInjector;
import territory.TerritoryMapInjector;
import partners.PartnersListInjector;
import favorites.FavoritesFragmentInjector;
import feedback.FeedbackFragmentInjector;
import history.HistoryFragmentInjector;
import identity.IdentityFragmentInjector;
import incentive.IncentiveFragmentInjector;
import insurance.InsuranceFragmentInjector;
import itinerary.ItineraryFragmentInjector;
import language.LanguageFragmentInjector;
import license.LicenseFragmentInjector;
import location.LocationFragmentInjector;
import map.MapFragmentInjector;
import map.MapSearchFragmentInjector;
import messages.MessagesFragmentInjector;
import network.NetworkFragmentInjector;
import offers.OffersFragmentInjector;
import parking.ParkingFragmentInjector;
import passenger.PassengerFragmentInjector;
import payment.PaymentFragmentInjector;
import permissions.PermissionsFragmentInjector;
import privacy.PrivacyFragmentInjector;
import invite.InviteFragmentComponent;
import qrcode.QrCodeFragmentInjector;
import ranking.RankingFragmentInjector;
import rating.RatingFragmentInjector;
import sponsorship.SponsorshipFragmentComponent;
import norralin.NorraLinEditFragmentComponent;
import recurrence.RecurrenceFragmentInjector;
import referral.ReferralFragmentInjector;
import refund.RefundFragmentInjector;
import report.ReportFragmentInjector;
import request.RequestFragmentInjector;
import results.ResultsFragmentInjector;
import rewards.RewardsFragmentInjector;
import ride.RideFragmentInjector;
import route.RouteFragmentInjector;
import schedule.ScheduleFragmentInjector;
import search.SearchFragmentInjector;
import seats.SeatsFragmentInjector;
import share.ShareFragmentInjector;
import station.StationFragmentInjector;
import statistics.StatisticsFragmentInjector;
import stops.StopsFragmentInjector;
import help.HelpFragmentInjector;
import subscription.SubscriptionFragmentInjector;
import legal.LegalDocumentAcceptFragmentInjector;
import fr.belsavel.belsavel.app.ui.screens.home.HomeFragmentInjector;
import summary.SummaryFragmentInjector;
import address.InviteAskAddressFragmentInjector;
import support.SupportFragmentInjector;
import survey.SurveyFragmentInjector;
import team.TeamFragmentInjector;
import ticket.TicketFragmentInjector;
import timeline.TimelineFragmentInjector;
import trip.TripDetailsFragmentInjector;
import trip.TripFragmentInjector;
import tutorial.TutorialFragmentInjector;
import tutorial.TutorialStepFragmentInjector;
import vehicle.VehicleEditFragmentInjector;
import vehicle.VehicleFragmentInjector;
import verification.VerificationFragmentInjector;
import voucher.VoucherFragmentInjector;
import wallet.WalletFragmentInjector;
import wallet.WalletWithdrawalFragmentInjector;
import receipt.ReceiptFragmentInjector;
import week.WeekPlanningFragmentInjector;
import workplace.WorkplaceFragmentInjector;
import arrival.ArrivalFragmentInjector;
import availability.AvailabilityFragmentInjector;
import booking.BookingFragmentInjector;
import cancellation.CancellationFragmentInjector;
import confirmation.ConfirmationFragmentInjector;
import event.EventFragmentInjector;
import group.GroupFragmentInjector;
import intro.IntroFragmentInjector;
import matching.MatchingFragmentInjector;
import proposal.ProposalFragmentInjector;
import region.RegionFragmentInjector;
import reminder.ReminderFragmentInjector;
import pickup.PickupFragmentInjector;
import dropoff.DropoffFragmentInjector;
import onboarding.OnboardingFragmentInjector;
import notificationpermission.NotificationPermissionComponent;
import signupphone.SignupPhoneComponent;
import signup.SignUpComponent;
import signupsuccess.FrenchDriverBonusComponent;
import signupsuccess.SignUpSuccessComponent;
import welcome.WelcomeTerritoryComponent;
import start.StartFragmentInjector;
import signin.SignInCodeFragmentInjector;
import signin.SignInFragmentInjector;
import password.PasswordResetFragmentInjector;
import email.EmailFragmentInjector;
import phone.PhoneVerificationFragmentInjector;
import profile.ProfileFragmentInjector;
import settings.SettingsFragmentInjector;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Groups every fragment-level injector and component interface, so one concrete subclass
 * implements each fragment's injection method. The order of the list does not matter, but each
 * interface may appear only once, since Java rejects a repeated interface in an implements clause.
 * An interface left out here is not implemented by subclasses, so casting such an instance to it
 * throws ClassCastException. Each new fragment injector therefore needs both its import and its
 * place in this list.
 */
public abstract class FullScreenBase implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent, AccountFragmentInjector, AccountSettingsFragmentInjector, AccountDeletionFragmentInjector, AccountEditFragmentInjector, AccountEmailFragmentInjector, AccountPasswordFragmentInjector, AccountPhoneFragmentInjector, AccountPhotoFragmentInjector, AccountPreferencesFragmentInjector,
        BadgesFragmentInjector, BankDetailsFragmentInjector, BankTransferFragmentInjector, ZoneComponent, CalendarFragmentInjector, CarbonFootprintFragmentInjector, ChatFragmentInjector, CommuteFragmentInjector, ViewModelComponent,
        ChallengeDetailsFragmentInjector, CommunityFragmentInjector, ContactsFragmentInjector, ConversationFragmentInjector, CouponFragmentInjector, DashboardFragmentInjector, DepartureFragmentInjector, ContactCompanyManagerInjector,
        MobilityPackageInjector, DriverFragmentInjector, SelectHoldingInjector, FaqFragmentInjector, TerritoryMapInjector, PartnersListInjector, FavoritesFragmentInjector, FeedbackFragmentInjector, HistoryFragmentInjector, IdentityFragmentInjector, IncentiveFragmentInjector, InsuranceFragmentInjector, ItineraryFragmentInjector, LanguageFragmentInjector,
        LicenseFragmentInjector, LocationFragmentInjector, MapFragmentInjector, MapSearchFragmentInjector, MessagesFragmentInjector, NetworkFragmentInjector, OffersFragmentInjector, ParkingFragmentInjector, PassengerFragmentInjector, PaymentFragmentInjector, PermissionsFragmentInjector, PrivacyFragmentInjector, InviteFragmentComponent, QrCodeFragmentInjector,
        RankingFragmentInjector, RatingFragmentInjector, SponsorshipFragmentComponent, NorraLinEditFragmentComponent, RecurrenceFragmentInjector, ReferralFragmentInjector, RefundFragmentInjector, ReportFragmentInjector, RequestFragmentInjector, ResultsFragmentInjector, RewardsFragmentInjector, RideFragmentInjector, RouteFragmentInjector, ScheduleFragmentInjector,
        SearchFragmentInjector, SeatsFragmentInjector, ShareFragmentInjector, StationFragmentInjector, StatisticsFragmentInjector, StopsFragmentInjector, HelpFragmentInjector, SubscriptionFragmentInjector, LegalDocumentAcceptFragmentInjector, HomeFragmentInjector,
        SummaryFragmentInjector, InviteAskAddressFragmentInjector, SupportFragmentInjector, SurveyFragmentInjector, TeamFragmentInjector, TicketFragmentInjector, TimelineFragmentInjector, TripFragmentInjector, TripDetailsFragmentInjector, TutorialFragmentInjector, TutorialStepFragmentInjector, VehicleFragmentInjector, VehicleEditFragmentInjector, VerificationFragmentInjector,
        VoucherFragmentInjector, WalletFragmentInjector, WalletWithdrawalFragmentInjector, ReceiptFragmentInjector, WeekPlanningFragmentInjector, WorkplaceFragmentInjector, ArrivalFragmentInjector, AvailabilityFragmentInjector, BookingFragmentInjector, CancellationFragmentInjector, ConfirmationFragmentInjector, EventFragmentInjector, GroupFragmentInjector, IntroFragmentInjector,
        MatchingFragmentInjector, ProposalFragmentInjector, RegionFragmentInjector, ReminderFragmentInjector, PickupFragmentInjector, DropoffFragmentInjector, OnboardingFragmentInjector, NotificationPermissionComponent, SignupPhoneComponent, SignUpComponent, SignUpSuccessComponent, FrenchDriverBonusComponent, WelcomeTerritoryComponent, StartFragmentInjector,
        SignInFragmentInjector, SignInCodeFragmentInjector, PasswordResetFragmentInjector, EmailFragmentInjector, PhoneVerificationFragmentInjector, ProfileFragmentInjector, SettingsFragmentInjector {
}
