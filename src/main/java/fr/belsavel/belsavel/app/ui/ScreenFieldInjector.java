/*
 * Assigns dependencies into BaseActivity fields from outside the class, with one static setter per
 * field, each storing its argument as given. A second call to the same setter replaces the first
 * value, and null is stored like any other value. No setter reads another field or depends on the
 * order of calls. BaseActivity is the type that InjectableActivity injects through
 * ActivityInjector.
 */
package fr.belsavel.belsavel.app.ui;

import app.analytics2.AnalyticsManager;
import app.analytics2.ImageManager;
import app.config.AppSettings;
import app.database.DatabaseManager;
import app.database.rebuild.SessionLifecycle;
import app.ride.LocalStorage;
import app.util.UxCamManager;

public final class ScreenFieldInjector {

    public static void injectAnalyticsManager(BaseActivity instance, AnalyticsManager analyticsManager) {
        instance.analyticsManager = analyticsManager;
    }

    public static void injectDbManager(BaseActivity instance, DatabaseManager dbManager) {
        instance.dbManager = dbManager;
    }

    public static void injectImageManager(BaseActivity instance, ImageManager imageManager) {
        instance.imageManager = imageManager;
    }

    public static void injectLogoutInteractor(BaseActivity instance, SessionLifecycle logoutInteractor) {
        instance.logoutInteractor = logoutInteractor;
    }

    public static void injectRecordSessionUtils(BaseActivity instance, UxCamManager recordSessionUtils) {
        instance.recordSessionUtils = recordSessionUtils;
    }

    public static void injectSettingsStore(BaseActivity instance, AppSettings settingsStore) {
        instance.settingsStore = settingsStore;
    }

    public static void injectUserMeRepository(BaseActivity instance, LocalStorage userMeRepository) {
        instance.userMeRepository = userMeRepository;
    }
}
