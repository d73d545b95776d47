/*
 * Hands both repositories to AppModule's provider method in the order received and returns its
 * result uncached.
 */
package core;

import app.analytics2.AppModule;
import app.database.rebuild.MatchSubmissionUseCase;
import app.ride.ContentSource;
import app.ride.RideDataSource;

/**
 * Provides the MatchSubmissionUseCase binding of the application component through AppModule.provideMatchSubmissionUseCase.
 */
public final class MatchSubmissionUseCaseFactory {
    private MatchSubmissionUseCaseFactory() {}

    /**
     * RideDataSource and ContentSource pass through without checks.
     */
    public static MatchSubmissionUseCase create(RideDataSource inviteRepository, ContentSource addressRepository) {
        return AppModule.INSTANCE.provideMatchSubmissionUseCase(inviteRepository, addressRepository);
    }
}
