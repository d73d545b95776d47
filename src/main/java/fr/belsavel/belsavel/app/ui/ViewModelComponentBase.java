/*
 * Combines Hilt's ViewModel component with the entry point HiltViewModelFactory uses to obtain
 * ViewModel factories.
 */
package fr.belsavel.belsavel.app.ui;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ViewModelComponentBase implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {}
