package app.data.sponsorship

import app.data.models.TransactionBean

/**
 * A user that the current user sponsored, and whether the sponsorship is validated.
 */
class SponsorItem {
    var isChecked: Boolean = false
    var user: TransactionBean? = null
}
