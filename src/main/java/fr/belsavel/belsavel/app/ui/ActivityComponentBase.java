/*
 * Combines Hilt's activity component role with its activity ViewModel-factory, fragment-builder
 * and view-builder entry points and the app's activity injector interfaces. Because
 * InjectableActivity casts generatedComponent() to ActivityInjector, an activity component built
 * on this type satisfies that cast.
 */
package fr.belsavel.belsavel.app.ui;

import fr.belsavel.belsavel.app.ui.screens.account.challenge.ChallengeDetailsActivityInjector;
import fr.belsavel.belsavel.app.ui.screens.home.HomeActivityInjector;
import fr.belsavel.belsavel.app.ui.screens.match.MatchDetailsInjector;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ActivityComponentBase implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent, ActivityInjector, ChallengeDetailsActivityInjector, HomeActivityInjector, MatchDetailsInjector {}
