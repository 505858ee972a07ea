/*
 * Backs the membership center screen with a check flag, a dialog flag, benefit lists and two lists
 * of plans whose names follow currentLocale. order() is the entry point. It opens the dialog while
 * isChecked is false and opens payment route 3 on the Wearable tab. On other tabs it acts on each
 * chosen plan in the new-user list: index 0 posts a free trial, then fetches and saves the user,
 * and the other indexes open payment in China or show a toast elsewhere. Switching tabs through
 * onSelectedOrderData clears every choice first.
 */
package org.velsaren.ineck.viewmodel

import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import org.velsaren.ineck.R
import org.velsaren.ineck.Screen
import org.velsaren.ineck.activity
import org.velsaren.ineck.currentLocale
import org.velsaren.ineck.isInChina
import org.velsaren.ineck.model.angles.User
import org.velsaren.ineck.network.NetWork
import org.velsaren.ineck.network.apiService
import org.velsaren.ineck.util.DialogUtil
import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.util.popScreen
import org.velsaren.ineck.util.saveUserInfo
import org.velsaren.ineck.util.startScreen
import org.velsaren.ineck.view.preview.OrderListType
import org.velsaren.ineck.view.preview.VipBenefitObject
import org.velsaren.ineck.view.screen.membershipcenter.OrderData

@HiltViewModel
class MemberShipCenterViewModel @Inject constructor() : BaseViewModel()
{
    /**
     * Gate for order() and checkIsRead: while false, they only set dialogVisible and nothing is
     * ordered. It is flipped by updateIsChecked.
     */
    var isChecked by mutableStateOf(false)

    /**
     * Set to true by order() and checkIsRead whenever isChecked is false. Nothing in this class
     * sets it back to false.
     */
    var dialogVisible by mutableStateOf(false)

    /**
     * Labels are read from activity string resources once, when the view model is built. A later
     * language change does not update them.
     */
    var vipBenefitsListWithSilver: List<VipBenefitObject> =

        listOf(
            VipBenefitObject(
                R.drawable.ic_practiced_first,
                activity.getString(R.string.the_new_lesson_is_practiced_first)
            ),
            VipBenefitObject(
                R.drawable.ic_vip_select_class,
                activity.getString(R.string.vip_select_class)
            ),
            VipBenefitObject(
                R.drawable.ic_24_hours_training,
                activity.getString(R.string._24_hours_training)
            ),
            VipBenefitObject(
                R.drawable.ic_member_benefits,
                activity.getString(R.string.member_benefits)
            )
        )

    /**
     * Holds the same four entries as the silver list plus a fifth, the community entry.
     */
    var vipBenefitsListWithGold: List<VipBenefitObject> =

        listOf(
            VipBenefitObject(
                R.drawable.ic_practiced_first,
                activity.getString(R.string.the_new_lesson_is_practiced_first)
            ),
            VipBenefitObject(
                R.drawable.ic_vip_select_class,
                activity.getString(R.string.vip_select_class)
            ),
            VipBenefitObject(
                R.drawable.ic_24_hours_training,
                activity.getString(R.string._24_hours_training)
            ),
            VipBenefitObject(
                R.drawable.ic_member_benefits,
                activity.getString(R.string.member_benefits)
            ),
            VipBenefitObject(
                R.drawable.ic_member_welfare_community,
                activity.getString(R.string.member_welfare_community)
            )
        )

    /**
     * Plans for new users: trial at index 0, preselected by isChoose = true, then monthly 1,
     * annual 2 and the wearable bundle 4. No plan uses index 3, which order() appends for the
     * Wearable tab instead. The plan index is appended to the payment route, so changing an index
     * changes which payment screen opens.
     */
    val orderDataListWithNewOne: SnapshotStateList<OrderData> =

        mutableStateListOf(

            currentLocale.let {

                // The comparison uses Locale equality. A locale with a country, such as zh_CN, is
                // not equal to Locale.CHINESE and so falls to the English branch.
                when
                {
                    it == Locale.CHINESE -> OrderData(

                        "30天免费试用",
                        "0",
                        "19"

                    ).apply {index = 0; isChoose= true}
                    else -> OrderData(

                        "30-day trial",
                        "0",
                        "19").apply {index = 0; isChoose = true}
                }
            },

            currentLocale.let {

                when
                {
                    it == Locale.CHINESE -> OrderData(

                        "月卡会员",
                        "18",
                        "39"

                    ).apply {index = 1}
                    else -> OrderData(

                        "Monthly card member",
                        "18",
                        "39"

                    ).apply {index = 1}
                }
            },

            currentLocale.let {

                when
                {
                    it == Locale.CHINESE -> OrderData(

                        "年卡会员",
                        "88",
                        "468"

                    ).apply {index = 2}
                    else -> OrderData(

                        "Annual card member",
                        "88",
                        "468"

                    ).apply {index = 2}
                }
            },

            currentLocale.let {

                when
                {
                    it == Locale.CHINESE -> OrderData(

                        "穿戴设备1套+3年金卡会员",
                        "599",
                        "2088"

                    ).apply {this.index = 4}
                    else -> OrderData(

                        "Wearable device 1 set +3 year gold card membership",
                        "599",
                        "2088").apply {this.index = 4}
                }
            }
        )

    /**
     * Holds the same plans as the new-user list without the index-0 trial, and none of them starts
     * chosen.
     */
    var orderDataListWithOldOne: SnapshotStateList<OrderData> =

        mutableStateListOf(

            currentLocale.let {

                when
                {
                    it == Locale.CHINESE -> OrderData(

                        "月卡会员",
                        "18",
                        "39"

                    ).apply {index = 1}
                    else -> OrderData(

                        "Monthly card member",
                        "18",
                        "39"

                    ).apply {index = 1}
                }
            },

            currentLocale.let {

                when
                {
                    it == Locale.CHINESE -> OrderData(

                        "年卡会员",
                        "88",
                        "468").apply {index = 2}

                    else -> OrderData(
                        "Annual card member",
                        "88",
                        "468").apply {index = 2}
                }
            },

            currentLocale.let {

                when
                {
                    it == Locale.CHINESE -> OrderData(

                        "穿戴设备1套+3年金卡会员",
                        "599",
                        "2088"

                    ).apply {index = 4}
                    else -> OrderData(

                        "Wearable device 1 set +3 year gold card membership",
                        "599",
                        "2088").apply {index = 4}
                }
            }
        )

    /**
     * The tab starts at Vision. order() only tells Wearable apart from every other value.
     */
    var currentOrderListType: MutableState<OrderListType> = mutableStateOf(OrderListType.Vision)

    var renewal = MutableStateFlow(false)

    fun order()
    {
        if (isChecked)
        {
            // String.plus(Int) appends the digit to the route text, so "3" is added to the payment
            // route's string.
            if (currentOrderListType.value == OrderListType.Wearable) Screen.PaymentScreen.route.plus(3).startScreen(false)
            else
            {
                // Every plan with isChoose set is handled. If several are chosen, several requests
                // or screens start in one call.
                orderDataListWithNewOne.forEach {

                    if (it.isChoose)
                    {
                        LogUtil.i("choose the ${it.orderName}")
                        if (it.index == 0)
                        {
                            DialogUtil.showLoading()

                            // The two calls are chained: getInfo is sent only from postFreeTrial's
                            // callback. Loading shown above is hidden once getInfo answers,
                            // whatever the answer is.
                            NetWork.enqueueBody(

                                apiService.postFreeTrial()
                            ) {

                                NetWork.enqueueBody(

                                    apiService.getInfo()

                                ) { baseBean ->

                                    DialogUtil.hideLoading()

                                    // Only a response with code 1 and msg exactly "Success"
                                    // updates the user. Anything else just leaves the loading
                                    // dialog hidden.
                                    baseBean?.takeIf { it.code == 1 }?.takeIf { it.msg == "Success" }?.let {

                                        // If Gson yields null here, the !! below throws.
                                        val newUser = Gson().fromJson(it.data, User::class.java)

                                        LogUtil.i("user: ${user}")
                                        // saveUserInfo receives both the current top-level user
                                        // and the freshly parsed one.
                                        saveUserInfo(user, newUser!!)

                                        Screen.Main.route.popScreen()
                                    }
                                }
                            }
                        }
                        else
                        {
                            // Paid plans append their index to the payment route, so the annual
                            // plan (index 2) adds "2". Outside China the plan opens no screen and
                            // shows a short localized toast instead.
                            if (isInChina) Screen.PaymentScreen.route.plus(it.index).startScreen(false)
                            else Toast.makeText(activity,

                                currentLocale.let {

                                    when {

                                        it == Locale.CHINESE -> "暂未开通"
                                        else -> "\uD83C\uDF1F stay tuned..."
                                    }
                                },
                                Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }
        else
        {
            // With isChecked false, no plan is looked at; only the dialog flag is raised.
            dialogVisible = true
        }
    }

    /**
     * Resets isChoose in both lists, including the trial's preselection. After this, order() acts
     * on nothing until a plan is chosen again.
     */
    fun clearCheck()
    {
        orderDataListWithNewOne.forEach {

            it.isChoose = false
        }

        orderDataListWithOldOne.forEach {

            it.isChoose = false
        }
    }

    // The benefits the page lists
    val vipBenefitList: List<VipBenefitObject> get() = vipBenefitsListWithSilver

    fun onSelectedOrderData(choose: OrderListType)
    {
        // Choices are cleared before the tab changes, so a plan picked on the old tab is never
        // carried over.
        clearCheck()
        currentOrderListType.value = choose
    }

    /**
     * level is only logged. The flow is the same as order(), gate included.
     */
    fun createMembershipOrder(level: String)
    {
        LogUtil.i("createMembershipOrder $level")
        order()
    }

    fun updateIsChecked()
    {
        isChecked = !isChecked
    }

    // Opens the membership agreement
    fun openWebView()
    {
        Screen.MemberAgreement.route.startScreen(false)
    }

    /**
     * Applies the same isChecked gate as order(): content runs only when isChecked is true, and
     * otherwise only the dialog flag is raised.
     */
    private fun checkIsRead(content: () -> Unit)
    {
        if (isChecked) content()
        else dialogVisible = true
    }
}
