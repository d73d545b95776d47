// Stand-in for the capture SDK (not served): the dependency scope of one of its fragments.
package com.ixsafen.android.sdk.capture.common.di

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class FragmentScope
