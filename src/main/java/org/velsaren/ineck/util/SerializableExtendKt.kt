/*
 * Serializes any Serializable into a private app file named by its class's simple name, replacing
 * the old content, and reads it back under that name.
 */
package org.velsaren.ineck.util

import android.content.Context

import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

import org.velsaren.ineck.baseApplication

/**
 * 方便本地储存对象的拓展方法
 */
fun Serializable.saveToLocal() {
    baseApplication.openFileOutput(this::class.simpleName, Context.MODE_PRIVATE).use { f ->
        ObjectOutputStream(f).apply {
            this.writeObject(this@saveToLocal)
        }
    }
}

inline fun <reified T : Serializable> loadByLocal(): T? {
    return try {
        baseApplication.openFileInput(T::class.simpleName)?.use {
            ObjectInputStream(it).readObject() as T
        }
    } catch (e: Exception) {
        // Any exception, such as a missing file or a failed cast to T, yields null.
        null
    }
}
