package fr.belsavel.belsavel.app.ui;

import lists.ListHelperComponent;

import app.match.MatchComponent;

import fr.belsavel.belsavel.app.ui.views.BannerViewInjectable;
import fr.belsavel.belsavel.app.ui.views.HeaderViewInjectable;
import fr.belsavel.belsavel.app.ui.views.MatchFiltersHubViewInjectable;
import fr.belsavel.belsavel.app.ui.views.TimelineViewInjectable;
import fr.belsavel.belsavel.app.ui.views.component.ViewComponentListener;
import fr.belsavel.belsavel.app.ui.views.component.ViewComponentProvider;
import fr.belsavel.belsavel.app.ui.views.tips.TipsComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Groups the injector interfaces for custom views, view groups and list helpers. Adding one here
 * obliges every concrete subclass to implement its methods.
 */
public abstract class ViewGroupBase implements ViewComponent, GeneratedComponent, HeaderViewInjectable, MatchFiltersHubViewInjectable, BannerViewInjectable, TimelineViewInjectable, ViewComponentListener, ViewComponentProvider, ListHelperComponent, MatchComponent, TipsComponent {}
