package fr.belsavel.belsavel.app.ui;

import app.notification.NotificationComponent;
import app.review.ReviewComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * ReviewComponent here is the type InjectableIntentService casts generatedComponent() to.
 */
public abstract class ServiceComponentBase implements ServiceComponent, GeneratedComponent, NotificationComponent, ReviewComponent {}
