package fr.belsavel.belsavel.app.ui;

import app.notification.NotificationComponent;
import app.review.ReviewComponent;

/**
 * ReviewComponent here is the type InjectableIntentService casts k() to.
 */
public abstract class ViewBase implements D8.d_2, L8.a_2, NotificationComponent, ReviewComponent {}
