package core;

import app.analytics2.AppModule;
import app.database.DatabaseManager;
import app.database2.AppDatabaseHelper;

/**
 * Provides the DatabaseManager binding of the application component through AppModule.provideDbManager.
 */
public final class DatabaseManagerFactory {
    private DatabaseManagerFactory() {}

    public static DatabaseManager create(AppDatabaseHelper databaseHelper) {
        return AppModule.INSTANCE.provideDbManager(databaseHelper);
    }
}
