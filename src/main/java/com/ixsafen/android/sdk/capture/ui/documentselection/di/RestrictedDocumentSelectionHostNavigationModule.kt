package com.ixsafen.android.sdk.capture.ui.documentselection.di

import com.ixsafen.android.sdk.capture.common.di.FragmentScope
import com.ixsafen.android.sdk.capture.internal.navigation.Navigator
import com.ixsafen.android.sdk.capture.internal.navigation.IxsafenNavigation
import com.ixsafen.android.sdk.capture.internal.navigation.navigator.NavigationManagerHolder
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider
import dagger.Module
import dagger.Provides

@Module
internal class RestrictedDocumentSelectionHostNavigationModule {

    /**
     * Fragment-scoped so the Navigator and NavigationManagerHolder below come from the same
     * IxsafenNavigation instance within one fragment scope.
     */
    @Provides
    @FragmentScope
    fun provideIxsafenNavigation(schedulersProvider: SchedulersProvider): IxsafenNavigation =
        IxsafenNavigation(
            schedulersProvider = schedulersProvider,
        )

    /**
     * Unscoped, but sharing holds because each call reads from the scoped IxsafenNavigation.
     */
    @Provides
    fun provideNavigator(ixsafenNavigation: IxsafenNavigation): Navigator {
        return ixsafenNavigation.navigator
    }

    @Provides
    fun provideNavigationManagerHolder(ixsafenNavigation: IxsafenNavigation): NavigationManagerHolder {
        return ixsafenNavigation.navigationManagerHolder
    }
}
