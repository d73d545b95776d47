package fr.belsavel.belsavel.app.ui;

import app.notification.NotificationComponent;
import app.review.FetchAddressIntentService_GeneratedInjector;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * FetchAddressIntentService_GeneratedInjector here is the type InjectableIntentService casts generatedComponent() to.
 */
public abstract class ServiceComponentBase implements ServiceComponent, GeneratedComponent, NotificationComponent, FetchAddressIntentService_GeneratedInjector {}
