package fr.belsavel.belsavel.app.ui;

import app.analytics2.AnalyticsManager;
import app.analytics2.ImageManager;
import app.config.AppSettings;
import app.database.DatabaseManager;
import app.database.rebuild.SessionLifecycle;
import app.ride.LocalStorage;
import app.util.UxCamManager;

/**
 * Static setters, one per BaseActivity field. Each stores its argument directly with no null
 * check; the body shows which field it sets.
 */
public final class ScreenFieldInjector {

    public static void injectNavigator(BaseActivity instance, AnalyticsManager tracker) {
        instance.analyticsManager = tracker;
    }

    public static void injectRouter(BaseActivity instance, DatabaseManager database) {
        instance.dbManager = database;
    }

    public static void injectViewModel(BaseActivity instance, ImageManager imageLoader) {
        instance.imageManager = imageLoader;
    }

    public static void injectStore(BaseActivity instance, SessionLifecycle logout) {
        instance.logoutInteractor = logout;
    }

    public static void injectScope(BaseActivity instance, UxCamManager recordSessionUtils) {
        instance.recordSessionUtils = recordSessionUtils;
    }

    public static void injectCoordinator(BaseActivity instance, AppSettings settings) {
        instance.settingsStore = settings;
    }

    public static void injectDispatcher(BaseActivity instance, LocalStorage userMeRepository) {
        instance.userMeRepository = userMeRepository;
    }
}
