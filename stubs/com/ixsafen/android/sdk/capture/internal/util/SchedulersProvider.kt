// Stand-in for the capture SDK (not served): the schedulers that its navigation runs on (the
// project's files only hand it on).
package com.ixsafen.android.sdk.capture.internal.util

class SchedulersProvider
