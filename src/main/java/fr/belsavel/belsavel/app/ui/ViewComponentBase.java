/*
 * Combines Hilt's view component role with the listed custom view injector interfaces, so one
 * component object can be cast to any of them to inject that view.
 */
package fr.belsavel.belsavel.app.ui;

import fr.belsavel.belsavel.app.ui.views.DriverFundingViewInjectable;
import fr.belsavel.belsavel.app.ui.views.MatchFiltersHubViewInjectable;
import fr.belsavel.belsavel.app.ui.views.MobilityServiceViewInjectable;
import fr.belsavel.belsavel.app.ui.views.TimelineViewInjectable;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ViewComponentBase implements ViewComponent, GeneratedComponent, MatchFiltersHubViewInjectable, TimelineViewInjectable, DriverFundingViewInjectable, MobilityServiceViewInjectable {}
