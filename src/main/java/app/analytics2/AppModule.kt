/*
 * Hilt module installed in the application-wide component that tells the graph how to build the
 * app's stores, device and locale helpers, database layer, network client, analytics and image
 * loader. None of the providers carries a scope annotation, so Hilt calls the method again for
 * every injection point; sharing happens only where a provider returns a getInstance result.
 * Dependencies chain through parameters: the Application feeds the stores, the stores feed helpers
 * such as the database and network client, and AnalyticsManager is itself a parameter of
 * SyncTracker and RootingManager.
 */
package app.analytics2

import android.app.Application
import app.ride.ContentSource
import app.ride.RideDataSource
import app.ride.PromoCodeRepositoryApi
import app.ride.LocalStorage
import app.ride.SupportRepository
import app.ride.UserRepositoryImpl
import app.config.AppSettings
import app.config.PostOnboardingPreferences
import app.config.RemoteConfigStore
import app.config.SessionPrefs
import app.api.ApiClient
import app.database.DatabaseManager
import app.database.rebuild.MatchSubmissionUseCase
import app.database.rebuild.MatchSubmissionUseCaseImpl
import app.database.rebuild.SyncTracker
import app.database2.AppDatabaseHelper
import app.review.AppReviewHelper
import app.util.ContactLoader
import app.util.DeviceInfo
import app.util.FileCache
import app.util.LocaleManager
import app.util.RecaptchaUtils
import app.util.UxCamManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Provider

@Module
@InstallIn(SingletonComponent::class)
object AppModule {
    @Provides
    fun provideSessionStore(
        application: Application
    ): SessionPrefs {
        return SessionPrefs(application)
    }

    @Provides
    fun provideSettingsStore(
        application: Application
    ): AppSettings {
        return AppSettings(application)
    }

    @Provides
    fun provideRemoteConfigStore(
        application: Application
    ): RemoteConfigStore {
        return RemoteConfigStore(application)
    }

    @Provides
    fun provideAuthHelper(
        application: Application,
        settingsStore: AppSettings,
        deviceUtils: DeviceInfo
    ): RecaptchaUtils {
        return RecaptchaUtils(application, settingsStore, deviceUtils)
    }

    /**
     * Unlike the stores above, the instance comes from DeviceInfo.getInstance, so whether
     * consumers share one object is decided by that class, not by this module.
     */
    @Provides
    fun provideDeviceUtils(
        application: Application
    ): DeviceInfo {
        return DeviceInfo.getInstance(application)
    }

    @Provides
    fun provideLanguageUtils(
        application: Application
    ): LocaleManager {
        return LocaleManager.getInstance(application)
    }

    @Provides
    fun providePostOnboardingPreferences(
        application: Application
    ): PostOnboardingPreferences {
        return PostOnboardingPreferences(application)
    }

    @Provides
    fun provideFileCache(
        application: Application
    ): FileCache {
        return FileCache.getInstance(application)
    }

    /**
     * Receives a fresh AnalyticsManager from provideAnalyticsManager, built from that method's own
     * store and repository dependencies.
     */
    @Provides
    fun provideSyncTracker(
        analyticsManager: AnalyticsManager
    ): SyncTracker {
        return SyncTracker(analyticsManager)
    }

    /**
     * AnalyticsManager is built anew for each consumer, including the one passed to
     * provideSyncTracker, so any state it holds is not shared between them.
     */
    @Provides
    fun provideAnalyticsManager(
        application: Application,
        sessionStore: SessionPrefs,
        settingsStore: AppSettings,
        promoCodesRepository: PromoCodeRepositoryApi,
        userPublicRepository: SupportRepository,
        userMeRepository: LocalStorage
    ): AnalyticsManager {
        return AnalyticsManager(
            application,
            sessionStore,
            settingsStore,
            promoCodesRepository,
            userPublicRepository,
            userMeRepository
        )
    }

    /**
     * Takes LocalStorage as a javax.inject Provider, so no LocalStorage is built while
     * UxCamManager is constructed; one is obtained only when the manager calls get().
     */
    @Provides
    fun provideRecordSessionUtils(
        application: Application,
        settingsStore: AppSettings,
        userMeRepository: Provider<LocalStorage>
    ): UxCamManager {
        return UxCamManager(application, settingsStore, userMeRepository)
    }

    @Provides
    fun provideDatabaseHelper(
        application: Application,
        sessionStore: SessionPrefs
    ): AppDatabaseHelper {
        return AppDatabaseHelper(application, sessionStore)
    }

    /**
     * Wraps the AppDatabaseHelper from provideDatabaseHelper; because neither is scoped, every
     * DatabaseManager gets its own helper rather than one shared across the app.
     */
    @Provides
    fun provideDbManager(
        databaseHelper: AppDatabaseHelper
    ): DatabaseManager {
        return DatabaseManager(databaseHelper)
    }

    /**
     * Wires ApiClient to ConnectionManager and ImageManager; AnalyticsManager arrives as a
     * Provider, so it is built only when the client asks for it.
     */
    @Provides
    fun provideDataSync(
        connectionManager: ConnectionManager,
        analyticsManager: Provider<AnalyticsManager>,
        imageManager: ImageManager,
        sessionStore: SessionPrefs,
        settingsStore: AppSettings
    ): ApiClient {
        return ApiClient(
            connectionManager,
            analyticsManager,
            imageManager,
            sessionStore,
            settingsStore
        )
    }

    /**
     * Binds the MatchSubmissionUseCase interface to MatchSubmissionUseCaseImpl, so consumers
     * depend on the interface while this method picks the implementation.
     */
    @Provides
    fun provideMatchSubmissionUseCase(
        inviteRepository: RideDataSource,
        addressRepository: ContentSource
    ): MatchSubmissionUseCase {
        return MatchSubmissionUseCaseImpl(
            inviteRepository,
            addressRepository
        )
    }

    /**
     * RootingManager asks for the concrete UserRepositoryImpl rather than an interface, and gets
     * its own AnalyticsManager distinct from the one in SyncTracker.
     */
    @Provides
    fun provideRootingManager(
        dbManager: DatabaseManager,
        userMeRepository: UserRepositoryImpl,
        sessionStore: SessionPrefs,
        settingsStore: AppSettings,
        analyticsManager: AnalyticsManager
    ): RootingManager {
        return RootingManager(
            dbManager,
            userMeRepository,
            sessionStore,
            settingsStore,
            analyticsManager
        )
    }

    @Provides
    fun provideAppReviewHelper(
        application: Application,
        settingsStore: AppSettings
    ): AppReviewHelper {
        return AppReviewHelper(application, settingsStore)
    }

    @Provides
    fun provideContactLoader(
        application: Application
    ): ContactLoader {
        return ContactLoader(application)
    }

    /**
     * ImageManager depends on UxCamManager, which in turn pulls in AppSettings and a LocalStorage
     * Provider through provideRecordSessionUtils.
     */
    @Provides
    fun provideImageManager(
        application: Application,
        recordSessionUtils: UxCamManager
    ): ImageManager {
        return ImageManager(application, recordSessionUtils)
    }
}
