package app.notification;

import fr.belsavel.belsavel.app.notifications.BelsavelFcmListenerService;

/**
 * The service component implements this (through ServiceComponentBase) to set a BelsavelFcmListenerService's
 * fields.
 */
public interface NotificationComponent {
    void inject(BelsavelFcmListenerService belsavelFcmListenerService);
}
