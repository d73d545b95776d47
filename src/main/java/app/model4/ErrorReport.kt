/*
 * Pairs a referral kind category with an optional cause, which is null by default.
 */
package app.model4

import app.model.ReferralRequest

class ErrorReport(val category: ReferralRequest.ReferralKind, val throwable: Throwable? = null)
