/*
 * Lets a Uri open its content as an InputStream through the application's content resolver.
 */
package org.velsaren.ineck.util

import android.net.Uri

import java.io.InputStream

import org.velsaren.ineck.baseApplication

val Uri.inputStream: InputStream?
    get() = baseApplication.contentResolver.openInputStream(this)
