@file:JvmName("VideoDownloadServiceKt")

package org.velsaren.ineck.service

private const val JOB_ID = 8888

private const val FOREGROUND_NOTIFICATION_ID = 8989
