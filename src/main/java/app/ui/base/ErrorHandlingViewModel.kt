/*
 * Maps failures of a match action to MatchError events that the screen receives through
 * errorEvents. dispatchError tests the exception against a fixed list of types. It posts the
 * matching error, which usually carries the exception, the match action or both, and returns true.
 * On false nothing is posted, and the caller must handle the exception another way. Subclasses
 * supply the callbacks that travel inside the phone-not-verified and email-not-specified errors.
 */
package app.ui.base

import app.model2.MatchBean
import app.util.SingleLiveEvent
import fr.belsavel.belsavel.app.exceptions.ConflictException
import fr.belsavel.belsavel.app.exceptions.CreditCardMangoException
import fr.belsavel.belsavel.app.exceptions.CreditCardSecureModeException
import fr.belsavel.belsavel.app.exceptions.EmailNotSpecifiedException
import fr.belsavel.belsavel.app.exceptions.IdentityDocumentRequiredException
import fr.belsavel.belsavel.app.exceptions.LimitPassengerNotVerifiedReachedException
import fr.belsavel.belsavel.app.exceptions.MatchSwitchRoleException
import fr.belsavel.belsavel.app.exceptions.MissingPaymentMethodException
import fr.belsavel.belsavel.app.exceptions.NotEnoughSeatsException
import fr.belsavel.belsavel.app.exceptions.PhoneNotVerifiedException
import fr.belsavel.belsavel.app.exceptions.UnnamedException
import payment.match.MatchError

abstract class ErrorHandlingViewModel : BaseViewModel() {

	val errorEvents = SingleLiveEvent<MatchError>()

	/**
	 * The first matching branch wins, so an exception of several listed types is dispatched as the
	 * earliest one.
	 */
	fun dispatchError(exception : Throwable, matchAction : MatchBean.MatchAction) : Boolean {
		return when {
			exception is MissingPaymentMethodException -> {
				errorEvents.value = MatchError.MissingPaymentMethodError(exception, matchAction)
				true
			}
			exception is CreditCardSecureModeException -> {
				errorEvents.value = MatchError.CreditCardSecureModeError(exception)
				true
			}
			exception is CreditCardMangoException -> {
				errorEvents.value = MatchError.CreditCardMangoError(exception, matchAction)
				true
			}
			exception is PhoneNotVerifiedException -> {
				// The handler is fetched from the subclass each time this error is dispatched.
				errorEvents.value =
						MatchError.PhoneNotVerifiedError(exception, getPhoneNotVerifiedHandler(), matchAction)
				true
			}
			exception is ConflictException -> {
				// Conflict and switch-role errors carry neither the exception nor the match
				// action.
				errorEvents.value = MatchError.ConflictError
				true
			}
			exception is NotEnoughSeatsException -> {
				errorEvents.value = MatchError.NotEnoughSeatsError(exception, matchAction)
				true
			}
			exception is MatchSwitchRoleException -> {
				errorEvents.value = MatchError.MatchSwitchRoleError
				true
			}
            exception is IdentityDocumentRequiredException -> {
	            errorEvents.value = MatchError.IdentityDocumentRequiredError(matchAction)
                true
            }
			exception is EmailNotSpecifiedException -> {
				errorEvents.value =
						MatchError.EmailNotSpecifiedError(getEmailNotSpecifiedHandler(), matchAction)
				true
			}
			exception is LimitPassengerNotVerifiedReachedException -> {
				errorEvents.value = MatchError.LimitPassengerNotVerifiedReached(matchAction)
				true
			}
			exception is UnnamedException -> {
				errorEvents.value = MatchError.UnnamedError(exception, matchAction)
				true
			}
			else -> false
		}
	}

	/**
	 * Whatever function is returned here is stored in the posted error event, which is invoked
	 * with a String.
	 */
	abstract fun getPhoneNotVerifiedHandler() : ((String) -> Unit)
	abstract fun getEmailNotSpecifiedHandler() : ((String) -> Unit)
}
