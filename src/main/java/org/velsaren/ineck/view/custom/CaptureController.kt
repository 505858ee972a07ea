package org.velsaren.ineck.view.custom

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

class CaptureController() {

    internal var _view: View? = null
    /**
     * Throws if read before CaptureView's factory has set _view.
     */
    internal val view: View get() = _view!!

    /**
     * Each read allocates a new bitmap; createBitmap throws if the view still has zero width or
     * height.
     */
    val bitmap: Bitmap
        get() {
            // creating a bitmap from createBitmap() method, sized to the captured view
            val bitmap =
                Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888);
            // using canvas for getting bitmap of the view
            val canvas = Canvas(bitmap);
            // drawing the view onto our canvas
            view.draw(canvas);
            return bitmap
        }
}
