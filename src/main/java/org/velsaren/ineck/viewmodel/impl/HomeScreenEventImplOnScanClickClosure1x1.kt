/*
 * Turns a QR scan result into home screen state: a "qrcode" extra holding the provider marker sets
 * scanUUID and opens the add-attention dialog, while anything else shows a format toast.
 */
package org.velsaren.ineck.viewmodel.impl

import android.content.Intent
import android.util.Log
import org.velsaren.ineck.R
import org.velsaren.ineck.util.DialogUtil
import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.util.localeResources

internal class HomeScreenEventImplOnScanClickClosure1x1(private val homeScreenEvent: HomeScreenEventImpl) :
    Function2<@ParameterName(name = "result") Int, @ParameterName(name = "data") Intent?, Unit>{
    override fun invoke(result: Int, data: Intent?) {
        // A null Intent leaves the home screen state untouched and shows nothing.
        data?.let {
            homeScreenEvent.apply {
                val qrcodeResult = it.getStringExtra("qrcode") ?: ""
                LogUtil.i("qrcodeResult:$qrcodeResult")
                if (qrcodeResult.contains("provideruuid:")) {
                    Log.d("mytag", "qrcodeResult: $qrcodeResult")
                    // 13 is the length of "provideruuid:", so a bare marker yields an empty id,
                    // and "provideruuid:abc" yields "abc".
                    scanUUID = if(13 == qrcodeResult.length){
                        ""
                    }else{
                        qrcodeResult.substring("provideruuid:".length)
                    }
                    addAttentionDialogVisible = true
                } else {
                    DialogUtil.showToast(localeResources.getString(R.string.incorrect_format_of_QR_code))
                }
            }

        }
    }

}
