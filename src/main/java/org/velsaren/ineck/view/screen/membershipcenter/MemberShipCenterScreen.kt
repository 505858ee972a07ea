/*
 * Renders the membership center page and picks one of four layouts for each locale group. The
 * choice rests on the shared `user` object's VIP flag, remaining active time, membership id and
 * trial flag. Active VIP users get a header with the expiry date and improvement-program cards
 * loaded through `mainViewModel.improvementScreen`. Near-expiry users get a special header and
 * switch to the plan picker while the view model's renewal state is true. Non-members see a
 * promotional header and the plan picker, which is fed by `MemberShipCenterViewModel`'s order
 * lists, selection, consent flag and order creation. `OrderItem` draws one selectable plan tile.
 */
package org.velsaren.ineck.view.screen.membershipcenter

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import org.velsaren.ineck.R
import org.velsaren.ineck.activity
import org.velsaren.ineck.currentLocale
import org.velsaren.ineck.viewmodel.impl.ImprovementCardProgramsType
import org.velsaren.ineck.model.improvement.ImprovementProgramsLoadState
import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.util.TimeUtil
import org.velsaren.ineck.view.custom.BasePageView
import org.velsaren.ineck.view.preview.MemberShipCenterContent
import org.velsaren.ineck.view.preview.MemberShipCenterHeaderNormal
import org.velsaren.ineck.view.preview.MemberShipCenterHeaderSpecial
import org.velsaren.ineck.view.preview.OrderListType
import org.velsaren.ineck.view.preview.VipBenefitObject
import org.velsaren.ineck.view.preview.VipBenefitsContent
import org.velsaren.ineck.view.screen.exercise.ImprovementProgramCardFailureContent
import org.velsaren.ineck.view.screen.exercise.ImprovementProgramCardSuccessContentWithVipZhOnly
import org.velsaren.ineck.view.screen.exercise.UserExerciseCardLoadingContent
import org.velsaren.ineck.viewmodel.MainViewModel
import org.velsaren.ineck.viewmodel.MemberShipCenterViewModel
import org.velsaren.ineck.viewmodel.user
import java.util.Locale

@Composable
fun MemberShipCenterScreen(mainViewModel: MainViewModel) {
    // hiltViewModel returns the instance held by the nearest ViewModelStoreOwner, so
    // recompositions reuse the same view model and its selection and renewal state while that
    // owner lives.
    val memberShipCenterViewModel: MemberShipCenterViewModel = hiltViewModel()
    // Sits in the composable body, so it logs on every recomposition, not just once per screen
    // visit.
    LogUtil.i("MemberShipCenterScreen memberShipCenterViewModel:$memberShipCenterViewModel")

    // collectAsState makes each new load state recompose this screen, which drives the loading,
    // success and failure rendering below.
    val improvementProgramsData = mainViewModel.improvementScreen.improvementDataState.collectAsState()
    // Collecting this flow makes a change of recommend type recompose the screen, although the
    // branches below read the flow's value directly.
    val improvementProgramCardRecommendType = mainViewModel.improvementScreen.currentImprovementCardRecommendType.collectAsState()

    // Rebuilt on every recomposition. The four labels come from the activity's resources, so they
    // follow the activity's configuration, and list order is display order.
    val vipBenefitList = mutableListOf<VipBenefitObject>().apply {
        add(VipBenefitObject(R.drawable.ic_practiced_first, activity.getString(R.string.the_new_lesson_is_practiced_first)))
        add(VipBenefitObject(R.drawable.ic_vip_select_class, activity.getString(R.string.vip_select_class)))
        add(VipBenefitObject(R.drawable.ic_24_hours_training, activity.getString(R.string._24_hours_training)))
        add(VipBenefitObject(R.drawable.ic_member_benefits, activity.getString(R.string.member_benefits)))
    }.toList()

    // The page frame supplies the localized title and a back icon. Its header slot is left empty,
    // so all content lives in the trailing lambda.
    BasePageView(
        modifier = Modifier.fillMaxSize(),
        title = stringResource(R.string.membership_center),
        showBackIcon = true,
        headerContent = {},
    ) {
        // verticalScroll comes before padding, so the 20dp padding sits inside the scrolling area
        // and scrolls with the content instead of staying fixed at the edges.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Kotlin == on Locale uses equals, which compares language, country and variant. A
            // locale that carries a region therefore does not match Locale.CHINESE and falls to
            // the English branch.
            if (currentLocale == Locale.CHINESE) {
                // The branches are tested in order. For example, vipStatus true, vipActiveTime
                // 300000 and membershipId 5 lands here; a vipActiveTime of exactly 259200 fails
                // this test and goes to the next branch. A VIP user whose membershipId is -1
                // matches neither VIP branch, and the trial branch requires a false vipStatus, so
                // that user lands in the final else.
                if (user.vipStatus && user.vipActiveTime > 259200 && user.membershipId != -1) {
                    // vip status is good
                    MemberShipCenterHeaderNormal(
                        user.photo, user.name,
                        stringResource(id = R.string.membership_valid_until) + TimeUtil.timestampToDate(user.vipEndDate, "yyyy.MM.dd"),
                        { VipBenefitsContent(vipBenefitList) }
                    )
                    // A fixed 5dp gap separates the header from the cards below.
                    Spacer(modifier = Modifier.size(5.dp))
                    // LaunchedEffect(Unit) starts once when this branch enters composition and is
                    // not restarted by later recompositions. It runs again only if the user state
                    // moves to another branch and back. The type is read when the effect starts,
                    // and each arm passes on the type it matched.
                    LaunchedEffect(Unit) {
                        when (mainViewModel.improvementScreen.currentImprovementCardRecommendType.value) {
                            ImprovementCardProgramsType.RecommendFromExperts -> {
                                mainViewModel.improvementScreen.loadImprovementProgramsData(ImprovementCardProgramsType.RecommendFromExperts)
                            }
                            ImprovementCardProgramsType.TailoredForYou -> {
                                mainViewModel.improvementScreen.loadImprovementProgramsData(ImprovementCardProgramsType.TailoredForYou)
                            }
                        }
                    }
                    // InitLoading and Loading look the same to the user. Success shows the cards,
                    // Failure shows a retry view, and any other state draws nothing.
                    when (val state = improvementProgramsData.value) {
                        is ImprovementProgramsLoadState.InitLoading -> {
                            // repeat passes the indices 0, 1 and 2, so each placeholder card
                            // receives its own position.
                            repeat(3) {
                                UserExerciseCardLoadingContent(it)
                            }
                        }

                        is ImprovementProgramsLoadState.Loading -> {
                            repeat(3) {
                                UserExerciseCardLoadingContent(it)
                            }
                        }

                        is ImprovementProgramsLoadState.Success -> {
                            // The Chinese-locale VIP branch always draws the Zh card variant with
                            // the loaded program data.
                            ImprovementProgramCardSuccessContentWithVipZhOnly(state.improvementProgramsData)
                        }

                        is ImprovementProgramsLoadState.Failure -> {
                            // This log sits in composition, so it repeats on every recomposition
                            // while the state stays Failure.
                            LogUtil.e("ImprovementProgramsLoadState Failure")
                            // The retry lambda reads the recommend type at click time, not at load
                            // time. A type change made after the first load is therefore used for
                            // the retry.
                            ImprovementProgramCardFailureContent {
                                when (mainViewModel.improvementScreen.currentImprovementCardRecommendType.value) {
                                    ImprovementCardProgramsType.RecommendFromExperts -> {
                                        mainViewModel.improvementScreen.loadImprovementProgramsData(ImprovementCardProgramsType.RecommendFromExperts)
                                    }
                                    ImprovementCardProgramsType.TailoredForYou -> {
                                        mainViewModel.improvementScreen.loadImprovementProgramsData(ImprovementCardProgramsType.TailoredForYou)
                                    }
                                }
                            }
                        }

                        else -> {

                        }
                    }
                } else if (user.vipStatus && user.vipActiveTime <= 259200 && user.membershipId != -1) {
                    // vip status is going to die
                    MemberShipCenterHeaderSpecial(
                        user.photo, user.name,
                        stringResource(id = R.string.membership_valid_until) + TimeUtil.timestampToDate(user.vipEndDate, "yyyy.MM.dd"),
                        { VipBenefitsContent(vipBenefitList) }
                    ) {
                    }
                    // The same 5dp gap is used as in the active-VIP branch.
                    Spacer(modifier = Modifier.size(5.dp))
                    // The renewal flow is collected only while this branch is composed. Its value
                    // chooses between the program cards (false) and the plan picker (true).
                    val openRenewal = memberShipCenterViewModel.renewal.collectAsState().value
                    if (!openRenewal) {
                        // This effect is in composition only while renewal is false. If renewal
                        // goes true and then false again, the effect restarts and reloads the
                        // programs.
                        LaunchedEffect(Unit) {
                            when (mainViewModel.improvementScreen.currentImprovementCardRecommendType.value) {
                                ImprovementCardProgramsType.RecommendFromExperts -> {
                                    mainViewModel.improvementScreen.loadImprovementProgramsData(ImprovementCardProgramsType.RecommendFromExperts)
                                }
                                ImprovementCardProgramsType.TailoredForYou -> {
                                    mainViewModel.improvementScreen.loadImprovementProgramsData(ImprovementCardProgramsType.TailoredForYou)
                                }
                            }
                        }
                        // The state handling is the same as in the active-VIP branch: three
                        // placeholders while loading, cards on success, retry on failure.
                        when (val state = improvementProgramsData.value) {
                            is ImprovementProgramsLoadState.InitLoading -> {
                                repeat(3) {
                                    UserExerciseCardLoadingContent(it)
                                }
                            }

                            is ImprovementProgramsLoadState.Loading -> {
                                repeat(3) {
                                    UserExerciseCardLoadingContent(it)
                                }
                            }

                            is ImprovementProgramsLoadState.Success -> {
                                // The Chinese near-expiry branch also draws the Zh card variant.
                                ImprovementProgramCardSuccessContentWithVipZhOnly(state.improvementProgramsData)
                            }

                            is ImprovementProgramsLoadState.Failure -> {
                                LogUtil.e("ImprovementProgramsLoadState Failure")
                                // The retry reloads whatever recommend type is current at the
                                // moment of the click.
                                ImprovementProgramCardFailureContent {
                                    when (mainViewModel.improvementScreen.currentImprovementCardRecommendType.value) {
                                        ImprovementCardProgramsType.RecommendFromExperts -> {
                                            mainViewModel.improvementScreen.loadImprovementProgramsData(ImprovementCardProgramsType.RecommendFromExperts)
                                        }
                                        ImprovementCardProgramsType.TailoredForYou -> {
                                            mainViewModel.improvementScreen.loadImprovementProgramsData(ImprovementCardProgramsType.TailoredForYou)
                                        }
                                    }
                                }
                            }

                            else -> {

                            }
                        }
                    } else {
                        // Read once per composition and captured by the purchase lambda below. A
                        // click acts on the list type seen at the last composition.
                        val currentOrderListType = memberShipCenterViewModel.currentOrderListType.value
                        // The positional arguments are: list type, the order list with the old
                        // entry, the selection callback, the purchase action, the consent flag,
                        // the consent toggle and the policy-link slot.
                        MemberShipCenterContent(
                            currentOrderListType,
                            memberShipCenterViewModel.orderDataListWithOldOne,
                            { choose -> memberShipCenterViewModel.onSelectedOrderData(choose) },
                            {
                                // In this lambda only OrderListType.None leads to
                                // createMembershipOrder. A click with HasOne, HasMultiple or any
                                // other type has no effect here.
                                when (currentOrderListType) {
                                    OrderListType.HasOne, OrderListType.HasMultiple -> {

                                    }

                                    OrderListType.None -> {
                                        memberShipCenterViewModel.createMembershipOrder("")
                                    }
                                    else -> {}
                                }
                            },
                            memberShipCenterViewModel.isChecked,
                            { memberShipCenterViewModel.updateIsChecked() },
                            {
                                // The policy text is the only tappable part of this slot. Tapping
                                // it asks the view model to open a web view.
                                Text(
                                    text = stringResource(id = R.string.privacy_policy_),
                                    modifier = Modifier.clickable { memberShipCenterViewModel.openWebView() }
                                )
                            }
                        )
                    }
                } else if (!user.vipStatus && user.membershipId == -1 && user.memberTrial) {
                    // In the Chinese-locale trial branch the header text is a fixed literal rather
                    // than a string resource. The benefits come from the view model's list instead
                    // of the local vipBenefitList used by every other branch.
                    MemberShipCenterHeaderNormal(
                        user.photo, user.name,
                        "新人特惠，限时限量低至8折",
                        { VipBenefitsContent(memberShipCenterViewModel.vipBenefitList) }
                    )
                    // A 5dp gap separates the trial header from the plan picker.
                    Spacer(modifier = Modifier.size(5.dp))
                    // Like the renewal picker, the trial picker captures the list type for its
                    // purchase lambda and uses orderDataListWithOldOne.
                    val currentOrderListType = memberShipCenterViewModel.currentOrderListType.value
                    MemberShipCenterContent(
                        currentOrderListType,
                        memberShipCenterViewModel.orderDataListWithOldOne,
                        { choose -> memberShipCenterViewModel.onSelectedOrderData(choose) },
                        {
                            // Purchase from the trial picker creates an order only when the list
                            // type is None.
                            when (currentOrderListType) {
                                OrderListType.HasOne, OrderListType.HasMultiple -> {

                                }

                                OrderListType.None -> {
                                    memberShipCenterViewModel.createMembershipOrder("")
                                }
                                else -> {}
                            }
                        },
                        memberShipCenterViewModel.isChecked,
                        { memberShipCenterViewModel.updateIsChecked() },
                        {
                            // The same clickable policy text opens the view model's web view.
                            Text(
                                text = stringResource(id = R.string.privacy_policy_),
                                modifier = Modifier.clickable { memberShipCenterViewModel.openWebView() }
                            )
                        }
                    )
                } else {
                    // Reached by non-members without a trial and by any VIP combination the
                    // earlier tests reject, for example vipStatus true with membershipId -1.
                    MemberShipCenterHeaderNormal(
                        user.photo, user.name,
                        "新人特惠，限时限量低至8折",
                        { VipBenefitsContent(vipBenefitList) }
                    )
                    Spacer(modifier = Modifier.size(5.dp))
                    // This picker uses orderDataListWithNewOne, and its purchase action calls
                    // createMembershipOrder for every list type, with no check on the list type.
                    MemberShipCenterContent(
                        memberShipCenterViewModel.currentOrderListType.value,
                        memberShipCenterViewModel.orderDataListWithNewOne,
                        { choose -> memberShipCenterViewModel.onSelectedOrderData(choose) },
                        { memberShipCenterViewModel.createMembershipOrder("") },
                        memberShipCenterViewModel.isChecked,
                        { memberShipCenterViewModel.updateIsChecked() },
                        {
                            // The policy link behaves the same as in the other pickers.
                            Text(
                                text = stringResource(id = R.string.privacy_policy_),
                                modifier = Modifier.clickable { memberShipCenterViewModel.openWebView() }
                            )
                        }
                    )
                }
            } else {
                // Non-Chinese locales repeat the four-way decision with the same thresholds. Here
                // the header labels are hard-coded English literals instead of string resources.
                if (user.vipStatus && user.vipActiveTime > 259200 && user.membershipId != -1) {
                    // vip status is good
                    MemberShipCenterHeaderNormal(
                        user.photo, user.name,
                        "Membership deadline:" + TimeUtil.timestampToDate(user.vipEndDate, "yyyy.MM.dd"),
                        { VipBenefitsContent(vipBenefitList) }
                    )
                    // A 5dp gap separates the header from the cards.
                    Spacer(modifier = Modifier.size(5.dp))
                    // Runs once per entry into this branch and loads programs for the recommend
                    // type current at launch.
                    LaunchedEffect(Unit) {
                        when (mainViewModel.improvementScreen.currentImprovementCardRecommendType.value) {
                            ImprovementCardProgramsType.RecommendFromExperts -> {
                                mainViewModel.improvementScreen.loadImprovementProgramsData(ImprovementCardProgramsType.RecommendFromExperts)
                            }
                            ImprovementCardProgramsType.TailoredForYou -> {
                                mainViewModel.improvementScreen.loadImprovementProgramsData(ImprovementCardProgramsType.TailoredForYou)
                            }
                        }
                    }
                    // Loading states show three placeholders, success shows the cards and failure
                    // shows a retry view. Other states draw nothing.
                    when (val state = improvementProgramsData.value) {
                        is ImprovementProgramsLoadState.InitLoading -> {
                            repeat(3) {
                                UserExerciseCardLoadingContent(it)
                            }
                        }

                        is ImprovementProgramsLoadState.Loading -> {
                            repeat(3) {
                                UserExerciseCardLoadingContent(it)
                            }
                        }

                        is ImprovementProgramsLoadState.Success -> {
                            if (currentLocale == Locale.CHINESE) {
                                ImprovementProgramCardSuccessContentWithVipZhOnly(state.improvementProgramsData)
                            } else {
                                ImprovementProgramCardSuccessContentWithVipEnOnly(state.improvementProgramsData)
                            }
                        }

                        is ImprovementProgramsLoadState.Failure -> {
                            // Logged on each recomposition while the state stays Failure.
                            LogUtil.e("ImprovementProgramsLoadState Failure")
                            // The retry picks the recommend type at click time.
                            ImprovementProgramCardFailureContent {
                                when (mainViewModel.improvementScreen.currentImprovementCardRecommendType.value) {
                                    ImprovementCardProgramsType.RecommendFromExperts -> {
                                        mainViewModel.improvementScreen.loadImprovementProgramsData(ImprovementCardProgramsType.RecommendFromExperts)
                                    }
                                    ImprovementCardProgramsType.TailoredForYou -> {
                                        mainViewModel.improvementScreen.loadImprovementProgramsData(ImprovementCardProgramsType.TailoredForYou)
                                    }
                                }
                            }
                        }

                        else -> {

                        }
                    }
                } else if (user.vipStatus && user.vipActiveTime <= 259200 && user.membershipId != -1) {
                    // vip status is going to die
                    MemberShipCenterHeaderSpecial(
                        user.photo, user.name,
                        "Membership deadline:" + TimeUtil.timestampToDate(user.vipEndDate, "yyyy.MM.dd"),
                        { VipBenefitsContent(vipBenefitList) }
                    ) {
                    }
                    // The same 5dp gap as the other branches.
                    Spacer(modifier = Modifier.size(5.dp))
                    // Renewal state is collected only while this near-expiry branch is shown. True
                    // swaps the cards for the plan picker.
                    val openRenewal = memberShipCenterViewModel.renewal.collectAsState().value
                    if (!openRenewal) {
                        // Restarts whenever the branch re-enters composition with renewal false,
                        // which reloads the programs.
                        LaunchedEffect(Unit) {
                            when (mainViewModel.improvementScreen.currentImprovementCardRecommendType.value) {
                                ImprovementCardProgramsType.RecommendFromExperts -> {
                                    mainViewModel.improvementScreen.loadImprovementProgramsData(ImprovementCardProgramsType.RecommendFromExperts)
                                }
                                ImprovementCardProgramsType.TailoredForYou -> {
                                    mainViewModel.improvementScreen.loadImprovementProgramsData(ImprovementCardProgramsType.TailoredForYou)
                                }
                            }
                        }
                        // Same three-placeholder loading and retry-on-failure handling as above.
                        when (val state = improvementProgramsData.value) {
                            is ImprovementProgramsLoadState.InitLoading -> {
                                repeat(3) {
                                    UserExerciseCardLoadingContent(it)
                                }
                            }

                            is ImprovementProgramsLoadState.Loading -> {
                                repeat(3) {
                                    UserExerciseCardLoadingContent(it)
                                }
                            }

                            is ImprovementProgramsLoadState.Success -> {
                                // The non-Chinese near-expiry branch always draws the En card
                                // variant.
                                ImprovementProgramCardSuccessContentWithVipEnOnly(state.improvementProgramsData)
                            }

                            is ImprovementProgramsLoadState.Failure -> {
                                LogUtil.e("ImprovementProgramsLoadState Failure")
                                // The retry reads the current recommend type when tapped.
                                ImprovementProgramCardFailureContent {
                                    when (mainViewModel.improvementScreen.currentImprovementCardRecommendType.value) {
                                        ImprovementCardProgramsType.RecommendFromExperts -> {
                                            mainViewModel.improvementScreen.loadImprovementProgramsData(ImprovementCardProgramsType.RecommendFromExperts)
                                        }
                                        ImprovementCardProgramsType.TailoredForYou -> {
                                            mainViewModel.improvementScreen.loadImprovementProgramsData(ImprovementCardProgramsType.TailoredForYou)
                                        }
                                    }
                                }
                            }

                            else -> {

                            }
                        }
                    } else {
                        // The list type captured here decides what the purchase lambda does on
                        // click.
                        val currentOrderListType = memberShipCenterViewModel.currentOrderListType.value
                        MemberShipCenterContent(
                            currentOrderListType,
                            memberShipCenterViewModel.orderDataListWithOldOne,
                            { choose -> memberShipCenterViewModel.onSelectedOrderData(choose) },
                            {
                                // Only the None type reaches createMembershipOrder; a click with
                                // any other type has no effect in this lambda.
                                when (currentOrderListType) {
                                    OrderListType.HasOne, OrderListType.HasMultiple -> {

                                    }

                                    OrderListType.None -> {
                                        memberShipCenterViewModel.createMembershipOrder("")
                                    }
                                    else -> {}
                                }
                            },
                            memberShipCenterViewModel.isChecked,
                            { memberShipCenterViewModel.updateIsChecked() },
                            {
                                // Tapping the policy text opens the web view through the view
                                // model.
                                Text(
                                    text = stringResource(id = R.string.privacy_policy_),
                                    modifier = Modifier.clickable { memberShipCenterViewModel.openWebView() }
                                )
                            }
                        )
                    }
                } else if (!user.vipStatus && user.membershipId == -1 && user.memberTrial) {
                    // The English trial header uses the local vipBenefitList, unlike its Chinese
                    // counterpart, which reads the view model's list.
                    MemberShipCenterHeaderNormal(
                        user.photo, user.name,
                        "New user promotion, limited time limited Up to 20% off",
                        { VipBenefitsContent(vipBenefitList) }
                    )
                    Spacer(modifier = Modifier.size(5.dp))
                    // Captured for the purchase lambda, as in the other pickers that use
                    // orderDataListWithOldOne.
                    val currentOrderListType = memberShipCenterViewModel.currentOrderListType.value
                    MemberShipCenterContent(
                        currentOrderListType,
                        memberShipCenterViewModel.orderDataListWithOldOne,
                        { choose -> memberShipCenterViewModel.onSelectedOrderData(choose) },
                        {
                            // An order is created only when the captured list type is None.
                            when (currentOrderListType) {
                                OrderListType.HasOne, OrderListType.HasMultiple -> {

                                }

                                OrderListType.None -> {
                                    memberShipCenterViewModel.createMembershipOrder("")
                                }
                                else -> {}
                            }
                        },
                        memberShipCenterViewModel.isChecked,
                        { memberShipCenterViewModel.updateIsChecked() },
                        {
                            Text(
                                text = stringResource(id = R.string.privacy_policy_),
                                modifier = Modifier.clickable { memberShipCenterViewModel.openWebView() }
                            )
                        }
                    )
                } else {
                    // This fallback has the same reach as the Chinese one, for users who match no
                    // earlier test.
                    MemberShipCenterHeaderNormal(
                        user.photo, user.name,
                        "New user promotion, limited time limited Up to 20% off",
                        { VipBenefitsContent(vipBenefitList) }
                    )
                    Spacer(modifier = Modifier.size(5.dp))
                    // Purchase here always creates an order, whatever the list type, and draws
                    // from orderDataListWithNewOne.
                    MemberShipCenterContent(
                        memberShipCenterViewModel.currentOrderListType.value,
                        memberShipCenterViewModel.orderDataListWithNewOne,
                        { choose -> memberShipCenterViewModel.onSelectedOrderData(choose) },
                        { memberShipCenterViewModel.createMembershipOrder("") },
                        memberShipCenterViewModel.isChecked,
                        { memberShipCenterViewModel.updateIsChecked() },
                        {
                            Text(
                                text = stringResource(id = R.string.privacy_policy_),
                                modifier = Modifier.clickable { memberShipCenterViewModel.openWebView() }
                            )
                        }
                    )
                }
            }
            // Sits after the locale and state branches, so it is reached for every user state. The
            // call returns a function that is invoked at once inside this column, and whatever it
            // draws ends up at the bottom of the scrolled content.
            MemberShipCenterScreenMemberShipCenterScreenClosure1x1x20(memberShipCenterViewModel)()
        }
    }
}

/**
 * Draws one plan tile. A resId of 0, the default, means no badge image, and choose switches the
 * size and colors to the selected look.
 */
@Composable
fun OrderItem(
    @DrawableRes
    resId: Int = 0,
    choose: Boolean = false,
    orderData: OrderData,
    onClick: () -> Unit
) {
    // Both variants are 98dp wide with 5dp horizontal padding outside the background. Padding
    // comes first, so adjacent tiles keep a 10dp gap that is neither painted nor clickable. The
    // selected tile is 132dp tall against 122dp, 10dp taller, and uses a darker fill.
    Box(
        modifier = if (choose) {
            Modifier
                .padding(horizontal = 5.dp)
                .width(98.dp)
                .height(132.dp)
                .background(
                    color = Color(0xFF8EB1E5),
                    shape = RoundedCornerShape(3.dp)
                )
                .clickable {
                    // clickable comes after size and background, so the touch area is the painted
                    // 98dp tile and excludes the outer padding.
                    onClick()
                }
        } else {
            Modifier
                .padding(horizontal = 5.dp)
                .width(98.dp)
                .height(122.dp)
                .background(
                    color = Color(0xFFEBF4FF),
                    shape = RoundedCornerShape(3.dp)
                )
                .clickable {
                    onClick()
                }
        },
        contentAlignment = Alignment.TopStart
    ) {
        // Only a non-zero resource id draws the badge in the top-left corner. The badge column is
        // placed before the text column, so the text is drawn over it.
        if (resId != 0) {
            Column(
                modifier = Modifier.align(Alignment.TopStart),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Image(
                    painter = painterResource(id = resId),
                    contentDescription = "recommended"
                )
            }
        }
        // The text block is centered in the tile, so the 10dp height change on selection moves it
        // down by 5dp.
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The plan name turns white on the selected fill and is a lighter blue otherwise. It
            // has 20dp top padding, which keeps it clear of the badge.
            Text(
                text = orderData.orderName,
                modifier = Modifier.padding(top = 20.dp, bottom = 5.dp),
                style = TextStyle(
                    color = if (choose) {
                        Color(0xffffffff)
                    } else {
                        Color(0xFF6492D8)
                    },
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    textAlign = TextAlign.Center,
                )
            )
            // The sale price is one Text built from two spans, so the currency sign and the amount
            // share a baseline while using different sizes. For example, salePrice "98" draws a
            // 16sp sign followed by a 28sp "98".
            Text(
                modifier = Modifier.padding(bottom = 5.dp),
                text = buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            color = if (choose) {
                                Color(0xffffffff)
                            } else {
                                Color(0xFF3A67AB)
                            },
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal
                        )
                    ) {
                        // The currency sign is fixed and does not change with locale.
                        append("¥")
                    }
                    withStyle(
                        style = SpanStyle(
                            color = if (choose) {
                                Color(0xffffffff)
                            } else {
                                Color(0xFF3A67AB)
                            },
                            fontSize = 28.sp,
                            fontWeight = FontWeight.Normal
                        )
                    ) {
                        // salePrice is appended as given; no number formatting happens here.
                        append(orderData.salePrice)
                    }
                },
            )
            // The original price uses the same two-span layout at the smaller sizes of 14sp and
            // 16sp, with both spans struck through so the sign and the amount are crossed out
            // together.
            Text(
                text = buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            color = if (choose) {
                                Color(0xffffffff)
                            } else {
                                Color(0xFF6492D8)
                            },
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            textDecoration = TextDecoration.LineThrough,
                        )
                    ) {
                        append("¥")
                    }
                    withStyle(
                        style = SpanStyle(
                            color = if (choose) {
                                Color(0xffffffff)
                            } else {
                                Color(0xFF6492D8)
                            },
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                            textDecoration = TextDecoration.LineThrough,
                        )
                    ) {
                        // originPrice is appended unformatted and carries the strike-through style
                        // of its span.
                        append(orderData.originPrice)
                    }
                },
            )
        }
    }
}
