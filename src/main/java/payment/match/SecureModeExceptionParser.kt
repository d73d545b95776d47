/*
 * Builds a CreditCardSecureModeException from a JSON object's redirect URL, amount, currency and
 * pre-auth type.
 */
package payment.match

import fr.belsavel.belsavel.app.exceptions.CreditCardSecureModeException
import org.json.JSONException
import org.json.JSONObject

object SecureModeExceptionParser {
	@Throws(JSONException::class, IllegalArgumentException::class)
	fun parse(jsonObject: JSONObject): CreditCardSecureModeException {
		return jsonObject.optString("secure_mode_redirect_url").let { url ->
			jsonObject.optInt("amount").let { amount ->
				jsonObject.optString("currency").let { currency ->
					jsonObject.optString("type").let { typeString ->
						val type = PreAuthType.valueOf(typeString)
						CreditCardSecureModeException(
							url,
							amount,
							currency,
							type
						)
					}
				}
			}
		}
	}
}
