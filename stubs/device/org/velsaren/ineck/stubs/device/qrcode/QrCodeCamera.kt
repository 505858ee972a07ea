/*
 * Test stand-in (stubs/device): the phone camera and QR decoder behind QRCodeActivity, which are not
 * rebuilt. A test holds a code in front of the camera ([show]); the next scan QRCodeActivity makes decodes its
 * text (null: nothing could be decoded).
 */
package org.velsaren.ineck.stubs.device.qrcode

import org.velsaren.ineck.qrcode.QRCodeActivity

object QrCodeCamera {
    fun show(text: String?) {
        QRCodeActivity.scanner = QRCodeActivity.Scanner { _, onDecoded -> onDecoded(text) }
    }
}
