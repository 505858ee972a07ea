/*
 * Builds each shared media3 download object on first request and returns the same instance
 * afterwards: one database provider, one never-evicting SimpleCache, one HTTP data source factory,
 * the DownloadManager with its DownloadTracker, and the notification helper. Every getter is
 * @Synchronized on the object, so two threads asking at once still create only one of each. The
 * manager writes into the same cache and database that the player's factory reads from. A Context
 * matters only on first creation, and all objects but the tracker keep only its
 * applicationContext.
 */
package org.velsaren.ineck.util.videoUtils

import android.content.Context
import androidx.media3.database.DatabaseProvider
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadNotificationHelper
import java.io.File
import java.util.concurrent.Executors

/**
 * Holds the one download manager of the app (the media3 demo's DemoUtil pattern): the exercise videos are
 * downloaded by [org.velsaren.ineck.service.VideoDownloadService] into a cache in the app's files dir, and
 * the player reads through that cache, so a downloaded video plays offline.
 */
object VideoDownloadUtil {
    /**
     * Channel id given to DownloadNotificationHelper; the notifications it builds are tied to this
     * channel.
     */
    private const val DOWNLOAD_NOTIFICATION_CHANNEL_ID = "download_channel"
    /**
     * Folder under filesDir that holds the cache; unlike cacheDir, filesDir is not cleared by the
     * system when storage runs low.
     */
    private const val DOWNLOAD_CONTENT_DIRECTORY = "downloads"

    private var dataSourceFactory: DataSource.Factory? = null
    private var httpDataSourceFactory: DataSource.Factory? = null
    private var databaseProvider: DatabaseProvider? = null
    private var downloadCache: Cache? = null
    private var downloadManager: DownloadManager? = null
    private var downloadTracker: DownloadTracker? = null
    private var downloadNotificationHelper: DownloadNotificationHelper? = null

    /**
     * The player's data sources: read from the download cache, else from the network (nothing is written).
     */
    @Synchronized
    fun getReadOnlyDataSourceFactory(context: Context): DataSource.Factory {
        // The null write sink means bytes fetched from the network are not stored.
        // FLAG_IGNORE_CACHE_ON_ERROR sends reads upstream when the cache fails. DefaultDataSource
        // also serves local URIs and passes http(s) to the shared HTTP factory.
        return dataSourceFactory ?: CacheDataSource.Factory()
            .setCache(getDownloadCache(context))
            .setUpstreamDataSourceFactory(
                DefaultDataSource.Factory(context.applicationContext, getHttpDataSourceFactory())
            )
            .setCacheWriteDataSinkFactory(null)
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
            .also { dataSourceFactory = it }
    }

    @Synchronized
    fun getDownloadNotificationHelper(context: Context): DownloadNotificationHelper {
        return downloadNotificationHelper
            ?: DownloadNotificationHelper(context.applicationContext, DOWNLOAD_NOTIFICATION_CHANNEL_ID)
                .also { downloadNotificationHelper = it }
    }

    @Synchronized
    fun getDownloadManager(context: Context): DownloadManager {
        // Manager and tracker are set together under the same lock, so the non-null assertion
        // holds once this returns.
        ensureDownloadManagerInitialized(context)
        return downloadManager!!
    }

    @Synchronized
    fun getDownloadTracker(context: Context): DownloadTracker {
        ensureDownloadManagerInitialized(context)
        return downloadTracker!!
    }

    @Synchronized
    private fun getHttpDataSourceFactory(): DataSource.Factory {
        return httpDataSourceFactory ?: DefaultHttpDataSource.Factory().also { httpDataSourceFactory = it }
    }

    /**
     * SimpleCache locks its folder, and a second instance on the same folder fails, so only this
     * single instance is ever built. NoOpCacheEvictor keeps downloads until they are removed.
     */
    @Synchronized
    private fun getDownloadCache(context: Context): Cache {
        return downloadCache ?: SimpleCache(
            File(context.applicationContext.filesDir, DOWNLOAD_CONTENT_DIRECTORY),
            NoOpCacheEvictor(),
            getDatabaseProvider(context)
        ).also { downloadCache = it }
    }

    @Synchronized
    private fun ensureDownloadManagerInitialized(context: Context) {
        if (downloadManager == null) {
            // The fixed pool of six threads runs the manager's download work.
            val manager = DownloadManager(
                context.applicationContext,
                getDatabaseProvider(context),
                getDownloadCache(context),
                getHttpDataSourceFactory(),
                Executors.newFixedThreadPool(/* nThreads= */ 6)
            )
            downloadManager = manager
            downloadTracker = DownloadTracker(context, getHttpDataSourceFactory(), manager)
        }
    }

    @Synchronized
    private fun getDatabaseProvider(context: Context): DatabaseProvider {
        return databaseProvider ?: StandaloneDatabaseProvider(context.applicationContext)
            .also { databaseProvider = it }
    }
}
