/*
 * Drives code redemption, with the entered code and dialog flags held as Compose state so that
 * screens reading them redraw when they change. redeemCode() checks the length, shows a loader and
 * posts the code; a successful answer fetches user info, saves it and returns to the main screen.
 * onScanClick() asks for camera permission, opens the QR scanner, and pulls a code out of its JSON
 * result. It fills that code in and shows the redemption dialog without redeeming it.
 */
package org.velsaren.ineck.viewmodel.dao

import android.Manifest
import android.content.Intent
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.google.gson.Gson
import org.velsaren.ineck.R
import org.velsaren.ineck.Screen
import org.velsaren.ineck.activity
import org.velsaren.ineck.model.Code
import org.velsaren.ineck.model.CodeScanData
import org.velsaren.ineck.model.angles.User
import org.velsaren.ineck.network.NetWork
import org.velsaren.ineck.network.apiService
import org.velsaren.ineck.qrcode.QRCodeActivity
import org.velsaren.ineck.util.ActivityResultUtils
import org.velsaren.ineck.util.DialogUtil
import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.util.localeResources
import org.velsaren.ineck.util.popScreen
import org.velsaren.ineck.util.saveUserInfo
import org.velsaren.ineck.viewmodel.BaseViewModel
import org.velsaren.ineck.viewmodel.user

class RedemptionCodeViewModel : BaseViewModel() {

    var redeemCode by mutableStateOf("")

    var useRedemptionCodeDialogVisible by mutableStateOf(false)

    var showPowerDialogVisibleState by mutableStateOf(false)


    /**
     * 点击兑换码
     */
    fun redeemCode() {
        // Only an exact trimmed length of 8 passes, so surrounding spaces are ignored; "ABC" gets
        // the invalid-code toast and no request is sent.
        if (redeemCode.trim().length != 8) {
            DialogUtil.showToast("无效码,请重新输入")
            return
        }
        DialogUtil.showLoading()
        LogUtil.i("redeemCode $redeemCode")
        NetWork.enqueueBody(apiService.postRedemptionCodeActivate(Code(code = redeemCode)), {
            // Cleared as soon as any response arrives, whether it succeeded or not.
            redeemCode = ""
            DialogUtil.hideLoading()
            LogUtil.i("response body: ${it?.data}")
            // A code of 1 with msg "Success" means the code was redeemed; a code of 1 with another
            // msg carries a CodeError in data, and any other code gets the contact-admin toast.
            if (it?.code == 1) {
                if (it?.msg == "Success") {
                    DialogUtil.showToast("兑换成功")
                    // 兑换成功后重新拉取用户信息并返回主页
                    NetWork.enqueueBody(apiService.getInfo(), { userInfo ->
                        if (userInfo?.code == 1 && userInfo.msg == "Success") {
                            // This local user shadows the imported top-level user, which is why
                            // the next two lines name the top-level one in full; the screen is
                            // popped only after saving.
                            val user = Gson().fromJson(userInfo.data, User::class.java)
                            LogUtil.i("user: ${org.velsaren.ineck.viewmodel.user}")
                            saveUserInfo(org.velsaren.ineck.viewmodel.user, user)
                            popScreen(Screen.Main.route)
                        }
                    })
                } else {
                    val codeError = Gson().fromJson(
                        it?.data,
                        CodeError::class.java
                    )
                    // If data does not parse, codeError is null and the template shows the text
                    // null.
                    DialogUtil.showToast("${codeError?.description}")
                }
            } else {
                DialogUtil.showToast("请联系管理员")
            }
        })
    }

    /**
     * 点击扫码
     */
    fun onScanClick() {
        ActivityResultUtils.requestPermissions(arrayOf(Manifest.permission.CAMERA), {
            val intent = Intent(activity, QRCodeActivity::class.java)
            // resultCode is ignored; if the scanner returns no data, nothing happens.
            ActivityResultUtils.startActivity(intent) { resultCode, data ->
                data?.apply {
                    // A missing extra becomes empty text, which fails the contains check and gets
                    // the format toast.
                    val qrcodeResult = getStringExtra("qrcode") ?: ""
                    LogUtil.i("qrcodeResult:$qrcodeResult")
                    if (qrcodeResult.contains("code")) {

                        Log.d("mytag", "qrcodeResult: $qrcodeResult")
                        // Malformed JSON is caught by runCatching and, like a missing code member,
                        // ends as null and the format toast; the scanned value is not
                        // length-checked here.
                        val scannedCode: String? = runCatching { Gson().fromJson(qrcodeResult,CodeScanData::class.java)?.code }.getOrNull()
                        if (scannedCode != null) {
                            redeemCode = scannedCode
                            useRedemptionCodeDialogVisible = true
                        } else {
                            DialogUtil.showToast(localeResources.getString(R.string.incorrect_format_of_QR_code))
                        }
                    } else {
                        DialogUtil.showToast(localeResources.getString(R.string.incorrect_format_of_QR_code))
                    }
                }
            }
        })
    }
}
