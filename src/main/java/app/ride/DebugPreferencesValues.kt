package app.ride

import app.config.DebugPreferences

// The ticket checker's debug settings under the names that the repository reads them by.
val DebugPreferences.isTicketCheckerDebug get() = isTicketCheckerDebug()
val DebugPreferences.stepOneReturnCode get() = getStepOneReturnCode()
val DebugPreferences.stepTwoReturnCode get() = getStepTwoReturnCode()
val DebugPreferences.stepThreeReturnCode get() = getStepThreeReturnCode()
