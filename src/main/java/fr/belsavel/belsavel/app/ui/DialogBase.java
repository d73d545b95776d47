package fr.belsavel.belsavel.app.ui;

import core.AppEntryPoint;
import dialog.DialogComponent;
import dialog.DialogFieldAware;
import dialog.DialogStateAware;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Also implements BelsavelApplicationComponent, so this type serves the application's inject call as
 * well as the dialog entry points.
 */
public abstract class DialogBase implements FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent, DialogComponent, DialogFieldAware, DialogStateAware, BelsavelApplicationComponent,
        AppEntryPoint {}
