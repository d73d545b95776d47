// Stand-in for the capture SDK (not served): an error that ends the capture flow.
package com.ixsafen.android.sdk.capture.errors

class IxsafenException(message: String) : Exception(message)
