// Stand-in for the capture SDK (not served): holds the navigation manager of the screen on show
// (the project's files only hand it on).
package com.ixsafen.android.sdk.capture.internal.navigation.navigator

class NavigationManagerHolder
