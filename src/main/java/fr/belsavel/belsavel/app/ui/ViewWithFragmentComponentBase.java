/*
 * Marks Hilt's view-with-fragment component as generated; it adds no injector interfaces.
 */
package fr.belsavel.belsavel.app.ui;

import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ViewWithFragmentComponentBase implements ViewWithFragmentComponent, GeneratedComponent {}
