package fr.belsavel.belsavel.app.ui;

import core.AppEntryPoint;
import dialog.OnBootServiceReceiver_GeneratedInjector;
import dialog.SharingContentReceiver_GeneratedInjector;
import dialog.PairingModeLocationReceiver_GeneratedInjector;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Also implements BelsavelApplicationComponent, so this type serves the application's inject call as
 * well as the dialog entry points.
 */
public abstract class SingletonComponentBase implements FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent, OnBootServiceReceiver_GeneratedInjector, SharingContentReceiver_GeneratedInjector, PairingModeLocationReceiver_GeneratedInjector, BelsavelApplicationComponent,
        AppEntryPoint {}
