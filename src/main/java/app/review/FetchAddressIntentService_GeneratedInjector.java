package app.review;

import fr.belsavel.belsavel.app.services.FetchAddressIntentService;

/**
 * InjectableIntentService casts the service component to this to set a FetchAddressIntentService's
 * fields.
 */
public interface FetchAddressIntentService_GeneratedInjector {
    void injectFetchAddressIntentService(FetchAddressIntentService service);
}
