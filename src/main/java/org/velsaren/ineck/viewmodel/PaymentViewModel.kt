/*
 * Drives the payment screen through fixed lists of pay ways, goods and server membership codes,
 * with payWayClick as the one entry point. For a checked WeChat pay way it asks the server for a
 * prepay order and passes the returned fields to WeChatPayService. On a successful SDK callback it
 * confirms the bill by outTradeNo, reloads the user and returns to the main route. Each stage runs
 * inside the previous callback, so a failure ends in a toast at the stage where it occurs.
 */
package org.velsaren.ineck.viewmodel

import com.google.gson.Gson
import com.tencent.mm.opensdk.modelbase.BaseResp
import org.velsaren.ineck.R
import org.velsaren.ineck.Screen
import org.velsaren.ineck.activity
import org.velsaren.ineck.currentLocale
import org.velsaren.ineck.model.GoodItem
import org.velsaren.ineck.model.MemberShipLevel
import org.velsaren.ineck.model.PayWayItem
import org.velsaren.ineck.model.angles.User
import org.velsaren.ineck.network.NetWork
import org.velsaren.ineck.network.apiService
import org.velsaren.ineck.util.DialogUtil
import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.util.popScreen
import org.velsaren.ineck.util.saveUserInfo
import org.velsaren.ineck.wxapi.WechatCallback
import org.velsaren.ineck.wxapi.WechatPayResult
import org.velsaren.ineck.network.WeChatPayService
import java.util.Locale

class PaymentViewModel :BaseViewModel(){
    /**
     * Ordered to match the 1-based index that payWayClick gets: 1 is silver_1m, 2 is silver_1y and
     * 3 is gold_3y.
     */
    private var memberShipLevelList = mutableListOf(MemberShipLevel("silver_1m"),MemberShipLevel("silver_1y"),MemberShipLevel("gold_3y"))
    var payWayList = mutableListOf<PayWayItem>().apply {
        add(
            PayWayItem(
                R.drawable.ic_payment_wechat, activity.getString(R.string.wechat_pay)
            ).apply {
                // Starts unchecked, so payWayClick only pays once the screen has set isCheck on
                // this item.
                isCheck = false
            }
        )
    }
    var goodList = mutableListOf<GoodItem>().apply {
        add(GoodItem(R.drawable.ic_payment_sliver, activity.getString(R.string.sliver_30_day), "￥18","￥39"))
        add(GoodItem(R.drawable.ic_payment_sliver, activity.getString(R.string.sliver_12_month), "￥88","￥468"))
        add(GoodItem(R.drawable.ic_payment_device, activity.getString(R.string.aiSpine_device), "1","￥599"))
        add(GoodItem(R.drawable.ic_payment_glod_vip, activity.getString(R.string.gold_3_year), "￥0","199"))
    }

    /**
     * The index must be 1 to 3 when a WeChat item is checked; 0 or a value above 3 makes
     * memberShipLevelList[index - 1] throw.
     */
    fun payWayClick(index: Int) {
        LogUtil.i("payWayClick: $index")
        // Counts checked pay ways so that the prompt at the end shows only when none is checked.
        var isSelect = 0
        payWayList.forEach {
            if (it.isCheck) {
                isSelect++
                if (it.payName == activity.getString(R.string.wechat_pay)) {
                    val item = memberShipLevelList[index - 1] //index从1开始
                    NetWork.enqueueBody(apiService.postWechatPay(item)) { result ->
                        LogUtil.i("payWayClick$result")
                        // A code of 1 is the only case that starts the SDK payment; any other
                        // response ends silently here.
                        if (result != null && result.code == 1) {
                            val mWeChatPayService = WeChatPayService()
                            val preId = result.data.preId
                            val nonceStr = result.data.nonceStr
                            val timeStamp = result.data.timeStamp
                            val sign = result.data.sign
                            val outTradeNo = result.data.outTradeNo
                            mWeChatPayService.payFromWX(preId, nonceStr, timeStamp, sign,object :
                                WechatCallback{
                                override fun call(result: WechatPayResult) {
                                    LogUtil.i("wechatCallback: $result")
                                    when (result.errCode) {
                                        BaseResp.ErrCode.ERR_OK -> {
                                            // ERR_OK from the SDK is not taken as final: the
                                            // server bill for outTradeNo is read and must report
                                            // paymentStatus before the user is reloaded.
                                            NetWork.enqueueBody(apiService.getWechatBill(outTradeNo)) { bill ->
                                                LogUtil.i("getWechatBill$bill")
                                                if (bill != null) {
                                                    if (bill.code == 1 && bill.data.paymentStatus) {
                                                        NetWork.enqueueBody(apiService.getInfo()) { result ->
                                                            DialogUtil.hideLoading()
                                                            if (result != null && result.code == 1) {
                                                                if (result.msg == "Success") {
                                                                    val newUser = Gson().fromJson(
                                                                        result.data,
                                                                        User::class.java)
                                                                    LogUtil.i("user: $user")
                                                                    // newUser!! throws if result.data parses to null;
                                                                    // otherwise the stored user is replaced through
                                                                    // saveUserInfo before the screen is left.
                                                                    saveUserInfo(user, newUser!!)
                                                                    popScreen(Screen.Main.route)
                                                                }
                                                            }
                                                        }
                                                        // Leaves the bill callback, so the failure toast
                                                        // below runs only when the bill is null, its code is
                                                        // not 1 or it is unpaid.
                                                        return@enqueueBody
                                                    }
                                                }
                                                DialogUtil.showToast("支付失败")
                                            }
                                        }
                                        BaseResp.ErrCode.ERR_USER_CANCEL -> DialogUtil.showToast("支付取消")
                                        else -> DialogUtil.showToast("支付失败")
                                    }
                                }
                            })
                        }
                    }
                }
            }
        }
        if (isSelect == 0) {
            // Only an exact match with Locale.CHINESE gets the Chinese prompt; every other locale
            // gets English.
            if(currentLocale == Locale.CHINESE){
                DialogUtil.showToast("请选择支付方式")
            }else{
                DialogUtil.showToast("Please select payment method")
            }
        }
    }

}
