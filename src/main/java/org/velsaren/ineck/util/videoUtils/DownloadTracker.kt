/*
 * Keeps an in-memory map from media uri to its latest Download. The map is filled from the
 * download index at construction and kept current by a listener on the DownloadManager. Callers
 * ask it for a request to play a video offline, or ask it to start a download. Starting prepares a
 * DownloadHelper; when preparation succeeds, the request goes to VideoDownloadService through
 * DownloadService. The helper is released after either outcome.
 */
package org.velsaren.ineck.util.videoUtils

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadHelper
import androidx.media3.exoplayer.offline.DownloadIndex
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.offline.DownloadService
import java.io.IOException
import org.velsaren.ineck.service.VideoDownloadService
import org.velsaren.ineck.util.LogUtil

/**
 * Tracks the video downloads (the media3 demo's DownloadTracker): which uris are downloaded, and starts the
 * download of a video that is not.
 */
class DownloadTracker(
    context: Context,
    private val httpDataSourceFactory: DataSource.Factory,
    downloadManager: DownloadManager
) {
    /**
     * Keeps the application context, not the one passed in, so holding the tracker keeps no
     * activity reachable.
     */
    private val context: Context = context.applicationContext
    /**
     * Keyed by request uri: a changed download replaces its entry, and a removed one drops it.
     */
    private val downloads: HashMap<Uri, Download> = HashMap()
    private val downloadIndex: DownloadIndex = downloadManager.downloadIndex

    init {
        downloadManager.addListener(DownloadManagerListener())
        loadDownloads()
    }

    /**
     * The request of the finished or running download of [uri], or null when it has none (or it failed).
     */
    fun getDownloadRequest(uri: Uri?): DownloadRequest? {
        val download = downloads[uri]
        // A failed download counts as absent here, matching toggleDownloadDialogHelper, which
        // starts such a download again.
        return if (download != null && download.state != Download.STATE_FAILED) download.request else null
    }

    /**
     * Starts downloading [mediaItem] unless it is downloaded or downloading already.
     */
    fun toggleDownloadDialogHelper(activity: Activity, mediaItem: MediaItem) {
        // Items without a local configuration have no uri and are ignored.
        val download = downloads[mediaItem.localConfiguration?.uri ?: return]
        // Any state other than failed leaves an existing download as it is.
        if (download == null || download.state == Download.STATE_FAILED) {
            // The helper object is not kept: its constructor starts preparation, and its callbacks
            // finish the work.
            StartDownloadDialogHelper(
                DownloadHelper.forMediaItem(
                    activity, mediaItem, DefaultRenderersFactory(activity), httpDataSourceFactory
                ),
                mediaItem
            )
        }
    }

    private fun loadDownloads() {
        try {
            // use closes the cursor even if reading throws.
            downloadIndex.getDownloads().use { loadedDownloads ->
                while (loadedDownloads.moveToNext()) {
                    val download = loadedDownloads.download
                    downloads[download.request.uri] = download
                }
            }
        } catch (e: IOException) {
            // A read error leaves the map empty or partly filled, so those uris report as not
            // downloaded until the listener sees them.
            LogUtil.e("Failed to query downloads: $e")
        }
    }

    private inner class DownloadManagerListener : DownloadManager.Listener {
        override fun onDownloadChanged(
            downloadManager: DownloadManager,
            download: Download,
            finalException: Exception?
        ) {
            downloads[download.request.uri] = download
        }

        override fun onDownloadRemoved(downloadManager: DownloadManager, download: Download) {
            downloads.remove(download.request.uri)
        }
    }

    /**
     * Prepares the [downloadHelper] of one video and hands its request to the download service.
     */
    private inner class StartDownloadDialogHelper(
        private val downloadHelper: DownloadHelper,
        private val mediaItem: MediaItem
    ) : DownloadHelper.Callback {

        init {
            // Preparation runs asynchronously; exactly one of onPrepared or onPrepareError
            // follows.
            downloadHelper.prepare(this)
        }

        override fun onPrepared(helper: DownloadHelper) {
            // The media title, as UTF-8 bytes, becomes the request's custom data; a missing title
            // becomes the text "null". foreground is false, so the service is started in the
            // background.
            DownloadService.sendAddDownload(
                context,
                VideoDownloadService::class.java,
                helper.getDownloadRequest(Util.getUtf8Bytes(mediaItem.mediaMetadata.title.toString())),
                /* foreground= */ false
            )
            // The request has been sent, so the helper's resources are freed right away.
            downloadHelper.release()
        }

        override fun onPrepareError(helper: DownloadHelper, e: IOException) {
            LogUtil.e("Failed to start download: $e")
            downloadHelper.release()
        }
    }
}
