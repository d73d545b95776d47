// Stand-in for the capture SDK (not served): the countries whose documents can be asked for.
package com.ixsafen.android.sdk.capture.utils

enum class CountryCode {
    AT, BE, BG, CH, CY, CZ, DE, DK, EE, ES, FI, FR, GB, GR, HR, HU, IE, IT, LT, LU, LV, MA, MT, NL, PL, PT, RO, SE, SI, SK, TN
}
