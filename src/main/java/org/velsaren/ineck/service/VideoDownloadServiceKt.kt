/*
 * Holds ids VideoDownloadService uses for its scheduler job and foreground notification.
 */
@file:JvmName("VideoDownloadServiceKt")

package org.velsaren.ineck.service

internal const val JOB_ID = 8888

internal const val FOREGROUND_NOTIFICATION_ID = 8989
