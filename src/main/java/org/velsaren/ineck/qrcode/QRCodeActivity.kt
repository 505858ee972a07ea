package org.velsaren.ineck.qrcode

import android.app.Activity
import android.content.Intent
import android.os.Bundle

/**
 * Scans a QR code and returns its text as the String extra "qrcode" with RESULT_OK
 * (a "provideruuid:…" follow code or a redemption code JSON {code}).
 * The camera decoder is [scanner]; the default decodes nothing and the activity finishes RESULT_CANCELED.
 */
class QRCodeActivity : Activity() {

    /** A QR decoder: hands onDecoded the decoded text, or null when nothing was decoded. */
    fun interface Scanner {
        fun scan(activity: Activity, onDecoded: (String?) -> Unit)
    }

    companion object {
        var scanner: Scanner = Scanner { _, onDecoded -> onDecoded(null) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        scanner.scan(this) { text ->
            runOnUiThread {
                if (text != null) {
                    setResult(RESULT_OK, Intent().putExtra("qrcode", text))
                } else {
                    setResult(RESULT_CANCELED)
                }
                finish()
            }
        }
    }
}
