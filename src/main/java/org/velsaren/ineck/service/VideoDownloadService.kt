/*
 * Runs media3 downloads as a foreground service. The constructor passes the notification id,
 * update interval and channel "download_channel" to DownloadService. The library then calls
 * getDownloadManager for the manager from VideoDownloadUtil, getForegroundNotification for the
 * progress notification built from the current downloads, and getScheduler for a PlatformScheduler
 * job identified by JOB_ID. Both the manager and the notification helper come from
 * VideoDownloadUtil rather than being built here.
 */
package org.velsaren.ineck.service

import android.app.Notification
import android.content.Context
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadNotificationHelper
import androidx.media3.exoplayer.offline.DownloadService
import androidx.media3.exoplayer.scheduler.PlatformScheduler
import org.velsaren.ineck.R
import org.velsaren.ineck.util.videoUtils.VideoDownloadUtil

class VideoDownloadService : DownloadService(
    FOREGROUND_NOTIFICATION_ID,
    DownloadService.DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL,
    "download_channel",
    R.string.exo_download_notification_channel_name,
    /* channelDescriptionResourceId= */ 0
) {

    /**
     * Attaches a listener whose notification ids start at 8990, one above
     * FOREGROUND_NOTIFICATION_ID, so the two don't clash.
     */
    override fun getDownloadManager(): DownloadManager {
        val downloadManager = VideoDownloadUtil.getDownloadManager( /* context= */this)
        val downloadNotificationHelper = VideoDownloadUtil.getDownloadNotificationHelper( /* context= */this)
        downloadManager.addListener(
            TerminalStateNotificationHelper(
                this, downloadNotificationHelper, 8990
            )
        )
        return downloadManager
    }

    override fun getScheduler(): PlatformScheduler? {
        // PlatformScheduler relies on JobScheduler, which exists from API 21. Below that, null
        // means no scheduler is used.
        return if (Util.SDK_INT >= 21) PlatformScheduler(this, JOB_ID) else null
    }

    override fun getForegroundNotification(
        downloads: List<Download>, notMetRequirements: Int
    ): Notification {
        // Shows ic_download with no content intent or message, and the helper derives the progress
        // from the download list and the unmet requirements.
        return VideoDownloadUtil.getDownloadNotificationHelper( /* context= */this)
            .buildProgressNotification( /* context= */
                this,
                R.drawable.ic_download,  /* contentIntent= */
                null,  /* message= */
                null,
                downloads,
                notMetRequirements
            )
    }

    /**
     * Keeps the application context, the notification helper and a counter that starts at
     * firstNotificationId.
     */
    private class TerminalStateNotificationHelper(
        context: Context,
        notificationHelper: DownloadNotificationHelper,
        firstNotificationId: Int
    ) :
        DownloadManager.Listener {
        private val context: Context
        private val notificationHelper: DownloadNotificationHelper
        private var nextNotificationId: Int
        public override fun onDownloadChanged(
            downloadManager: DownloadManager,
            download: Download,
            finalException: Exception?
        ) {
        }

        init {
            this.notificationHelper = notificationHelper
            // Stores the application context so the listener does not keep the service itself
            // alive.
            this.context = context.applicationContext
            nextNotificationId = firstNotificationId
        }
    }

}
