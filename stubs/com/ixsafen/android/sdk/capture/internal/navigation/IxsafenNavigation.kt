// Stand-in for the capture SDK's screen navigation (not served): one navigator and the holder of
// its navigation manager, made together for the schedulers given (the project's files only hand
// them on).
package com.ixsafen.android.sdk.capture.internal.navigation

import com.ixsafen.android.sdk.capture.internal.navigation.navigator.NavigationManagerHolder
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider

class Navigator internal constructor()

class IxsafenNavigation(private val schedulersProvider: SchedulersProvider) {
    val navigator = Navigator()
    val navigationManagerHolder = NavigationManagerHolder()
}
