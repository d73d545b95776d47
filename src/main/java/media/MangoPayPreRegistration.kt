package media

/**
 * Mango Pay pre registration data bean.
 *
 * @props preRegistrationData hash data to be sent to 3rd party card pre registration service
 * @props registrationUrl card registration service url
 * @props cardRegId card registration id returned by the server
 * @props accessKey access key for associating card details
 */

class MangoPayPreRegistration {
    /**
     * All fields start null and stay null until assigned.
     */
    var preRegistrationData: String? = null
    var registrationUrl: String? = null
    var cardRegId: String? = null
    var accessKey: String? = null

    /**
     * Every field, accessKey included, is printed; unset ones appear as null.
     */
    override fun toString(): String {
        return ("MangoPayPreRegBean(preRegistrationData="+ preRegistrationData + ", registrationUrl=" + registrationUrl + ", cardRegId=" + cardRegId +
                ", accessKey=" + accessKey + ")")
    }

}
