/*
 * Models each failure a match action can end in as a MatchError subtype whose handle() turns it
 * into a UI response on the given fragment: a toast, a dialog, or a started activity. Most
 * subtypes first record the failure through the private ErrorLogger, tagging the event with the
 * MatchAction they carry and an ErrorKind. Subtypes that need user input hold callbacks (setEmail,
 * sendVerificationCode) that their dialog listeners call on confirm, so the caller decides what to
 * do with the entered value. handle() uses requireActivity() or requireContext(), so it must run
 * while the fragment is attached.
 */
package payment.match

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import androidx.fragment.app.Fragment
import app.analytics2.AnalyticsManager
import app.model2.MatchBean.MatchAction
import app.util.DialogStyler
import app.util.PaymentDialogs
import dialogs.InfoDialog
import dialogs.InfoDialog.InfoDialogFactory.ButtonPosition
import dialogs.PhoneNumberDialog
import dialogs.PriceDialog
import dialogs.TextInputDialog
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.exceptions.CreditCardMangoException
import fr.belsavel.belsavel.app.exceptions.CreditCardSecureModeException
import fr.belsavel.belsavel.app.exceptions.MissingPaymentMethodException
import fr.belsavel.belsavel.app.exceptions.NotEnoughSeatsException
import fr.belsavel.belsavel.app.exceptions.PhoneNotVerifiedException
import fr.belsavel.belsavel.app.exceptions.UnnamedException
import fr.belsavel.belsavel.app.ui.screens.account.payment.creditcard.CreditCardActivity
import fr.belsavel.belsavel.app.ui.screens.account.payment.wallet.addmoney.WalletAddMoneyActivity
import fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validatecontactinfo.ValidateContactInfoActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.securitywall.SecurityWallActivity
import app.callbacks2.DialogListener
import org.json.JSONObject
import security.wall.SecurityWallRequestBean

sealed class MatchError {
	/**
	 * Implementations show dialogs through the fragment's childFragmentManager or its activity,
	 * and start follow-up activities from the fragment.
	 */
	abstract fun handle(fragment: Fragment, analyticsManager: AnalyticsManager)

	data object ConflictError : MatchError() {
		override fun handle(fragment: Fragment, analyticsManager: AnalyticsManager) {
			// The toast is shown before finish(), so the message stays visible after the screen
			// closes.
			PaymentDialogs.showToastMessage(fragment.requireActivity())
			fragment.requireActivity().finish()
		}
	}

	data class CreditCardMangoError(
		private val exception: CreditCardMangoException,
		private val matchAction: MatchAction
	) : MatchError() {
		override fun handle(fragment: Fragment, analyticsManager: AnalyticsManager) {
			ErrorLogger.logError(analyticsManager, matchAction, ErrorLogger.ErrorKind.credit_card_pre_auth_failed)
			// Only the exception's resultCode reaches the credit card dialog helper.
			PaymentDialogs.showCreditCardError(fragment.requireActivity(), analyticsManager, exception.resultCode)
		}
	}

	data class CreditCardSecureModeError(
		private val exception: CreditCardSecureModeException
	) : MatchError() {
		override fun handle(fragment: Fragment, analyticsManager: AnalyticsManager) {
			// No analytics event is logged here; the whole exception goes to the secure-mode
			// dialog helper.
			PaymentDialogs.showSecureModeDialog(fragment.requireActivity(), analyticsManager, exception)
		}
	}

	/**
	 * Not a data class, so equality is by identity; it holds the setEmail callback.
	 */
	class EmailNotSpecifiedError(
		private val setEmail: (String) -> Unit,
		private val matchAction: MatchAction
	) : MatchError() {
		override fun handle(fragment: Fragment, analyticsManager: AnalyticsManager) {
			ErrorLogger.logError(analyticsManager, matchAction, ErrorLogger.ErrorKind.email_not_specified)
			val dialog = TextInputDialog.newInstance()
			dialog.show(fragment.childFragmentManager, "dialog")
			dialog.setListener(object : DialogListener {
				override fun onConfirm() {
					// Reads the entered text only when the user confirms and forwards it unchanged
					// to the caller's setEmail.
					setEmail(dialog.getEnteredText())
				}
			})
		}
	}

	data class IdentityDocumentRequiredError(
		private val matchAction: MatchAction
	) : MatchError() {
		override fun handle(fragment: Fragment, analyticsManager: AnalyticsManager) {
			ErrorLogger.logError(analyticsManager, matchAction, ErrorLogger.ErrorKind.identity_document_required)
			val infoDialog = InfoDialog.create(
				titleRes = R.string.identity_document_required_title,
				descRes = R.string.identity_document_required_description,
				confirmButtonRes = R.string.global_ok,
				imageRes = R.drawable.ic_identity_document_required
			)
			// Confirming opens ValidateContactInfoActivity; the listener is attached before
			// show().
			infoDialog.setListener(object : DialogListener {
				override fun onConfirm() {
					fragment.startActivity(
						Intent(fragment.requireContext(), ValidateContactInfoActivity::class.java)
					)
				}
			})
			infoDialog.show(fragment.childFragmentManager, "dialog")
		}
	}

	data class LimitPassengerNotVerifiedReached(
		private val matchAction: MatchAction
	) : MatchError() {
		override fun handle(fragment: Fragment, analyticsManager: AnalyticsManager) {
			ErrorLogger.logError(analyticsManager, matchAction, ErrorLogger.ErrorKind.limit_passenger_not_verified_reached)
			// No confirmButtonRes or listener is passed, so unlike the identity document dialog
			// this one opens no follow-up screen.
			val infoDialog = InfoDialog.create(
				titleRes = R.string.limit_passenger_not_verified_reached_title,
				descRes = R.string.limit_passenger_not_verified_reached_description,
				imageRes = R.drawable.ic_identity_limit_passenger
			)
			infoDialog.show(fragment.childFragmentManager, "dialog")
		}
	}

	data object MatchSwitchRoleError : MatchError() {
		override fun handle(fragment: Fragment, analyticsManager: AnalyticsManager) {
			// Shows a generic error dialog without logging and without closing the screen.
			PaymentDialogs.showSimpleErrorDialog(fragment.requireActivity())
		}
	}

	data class MissingPaymentMethodError(
		private val exception: MissingPaymentMethodException,
		private val matchAction: MatchAction
	) : MatchError() {
		override fun handle(fragment: Fragment, analyticsManager: AnalyticsManager) {
			ErrorLogger.logError(analyticsManager, matchAction, ErrorLogger.ErrorKind.missing_payment_method)
			// The dialog is built from the amount and payment method carried by the exception.
			val priceDialog = PriceDialog.factory.create(exception.amount, exception.paymentMethod)
			priceDialog.setListener(object : DialogListener {
				// The first button leads to adding a credit card, the other one to refilling the wallet.
				override fun onOptionSelected(position: ButtonPosition) {
					// Any position other than FIRST, not only the second button, leads to the
					// wallet refill screen.
					if (position == ButtonPosition.FIRST) {
						fragment.startActivity(
							Intent(fragment.requireContext(), CreditCardActivity::class.java)
								.putExtra("extra_set_should_ask_continue_post_add_credit_card", true)
						)
					} else {
						fragment.startActivity(
							Intent(fragment.requireContext(), WalletAddMoneyActivity::class.java)
								.putExtra("extra_set_should_ask_continue_post_refill_wallet", true)
								.putExtra("from", "dialog_payment_method")
						)
					}
				}
			})
			priceDialog.show(fragment.childFragmentManager, "dialog")
		}
	}

	data class NotEnoughSeatsError(
		private val exception: NotEnoughSeatsException,
		private val matchAction: MatchAction
	) : MatchError() {
		override fun handle(fragment: Fragment, analyticsManager: AnalyticsManager) {
			ErrorLogger.logError(analyticsManager, matchAction, ErrorLogger.ErrorKind.not_enough_seats)
			PaymentDialogs.showMatchError(fragment.requireActivity(), exception.reason, exception.details)
		}
	}

	class PhoneNotVerifiedError(
		private val exception: PhoneNotVerifiedException,
		private val sendVerificationCode: (String) -> Unit,
		private val matchAction: MatchAction
	) : MatchError() {
		override fun handle(fragment: Fragment, analyticsManager: AnalyticsManager) {
			ErrorLogger.logError(analyticsManager, matchAction, ErrorLogger.ErrorKind.phone_not_verified)
			// The dialog is prefilled with the phone number from the exception; on confirm,
			// formattedPhone rather than raw input is passed to sendVerificationCode.
			val dialog = PhoneNumberDialog.newInstance(exception.phoneNumber)
			dialog.setListener(object : DialogListener {
				override fun onConfirm() {
					sendVerificationCode(dialog.formattedPhone)
				}
			})
			dialog.show(fragment.childFragmentManager, "dialog")
		}

		// Equality only considers the exception, not the callback or the match action.
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			// Exact class check rather than an is test; a null other gives a null javaClass, so
			// the result is false.
			if (PhoneNotVerifiedError::class.java != other?.javaClass) return false
			other as PhoneNotVerifiedError
			return exception == other.exception
		}

		/**
		 * Hashes only the exception, keeping hashCode consistent with equals.
		 */
		override fun hashCode(): Int = exception.hashCode()
	}

	data class PhoneNotVerifiedRedirection(
		private val securityWallRequestBean: SecurityWallRequestBean
	) : MatchError() {
		override fun handle(fragment: Fragment, analyticsManager: AnalyticsManager) {
			// Unlike the logged subtypes it records user properties instead of an
			// error_match_action event, then opens the security wall with the bean as an extra.
			analyticsManager.trackUserProperties()
			fragment.startActivity(
				Intent(fragment.requireContext(), SecurityWallActivity::class.java)
					.putExtra("security_wall_bean", securityWallRequestBean)
			)
		}
	}

	data class UnnamedError(
		private val exception: UnnamedException,
		private val matchAction: MatchAction
	) : MatchError() {

		/**
		 * Its signature matches DialogInterface.OnClickListener so it can be passed as
		 * ::dismissDialog; which is ignored.
		 */
		private fun dismissDialog(dialogInterface: DialogInterface, which: Int) {
			dialogInterface.dismiss()
		}

		override fun handle(fragment: Fragment, analyticsManager: AnalyticsManager) {
			ErrorLogger.logError(analyticsManager, matchAction, ErrorLogger.ErrorKind.unnamed)
			val builder = AlertDialog.Builder(fragment.requireContext())
			// Title and message come straight from the exception's infoTitle and infoDescription.
			builder.setTitle(exception.infoTitle)
			builder.setMessage(exception.infoDescription)
				.setPositiveButton(R.string.global_ok, ::dismissDialog)
			val dialog = builder.create()
			dialog.show()
			// Styling runs after show(), once the AlertDialog has created its views.
			DialogStyler.styleDialog(fragment.requireContext(), dialog)
		}
	}

	private object ErrorLogger {
		/**
		 * Every logged error goes out as one error_match_action event whose JSON holds the match
		 * action and the error kind.
		 */
		fun logError(analyticsManager: AnalyticsManager, matchAction: MatchAction, kind: ErrorKind) {
			analyticsManager.trackActionEvent(
				"error_match_action",
				JSONObject().apply {
					put("action", matchAction)
					put("kind", kind)
				}
			)
		}

		/**
		 * The constants are lowercase and their names are what end up under kind, so renaming one
		 * changes the reported value.
		 */
		enum class ErrorKind {
			missing_payment_method,
			credit_card_pre_auth_failed,
			phone_not_verified,
			not_enough_seats,
			identity_document_required,
			email_not_specified,
			limit_passenger_not_verified_reached,
			unnamed
		}
	}
}
