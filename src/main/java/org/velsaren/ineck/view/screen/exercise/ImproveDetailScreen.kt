/*
 * Shows one improvement programme: a cover, title and description, a card for each of its
 * sections, and then either a start button or a membership prompt. Data arrives in two steps. A
 * call remembered per materialId passes MainViewModel to getImproveProgramDetailData, and a
 * lifecycle observer calls getImprovementProgramDetailData. The page reads improveProgramDetail
 * and sectionData from the same view model on each recomposition. The membership flag, the user's
 * vipStatus and currentLocale together choose the bottom element. LessonCard draws one section and
 * is called once per entry in sections.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import java.util.Locale
import org.velsaren.ineck.R
import org.velsaren.ineck.currentLocale
import org.velsaren.ineck.model.improvement.Section
import org.velsaren.ineck.view.custom.AIHButton
import org.velsaren.ineck.view.custom.BasePageView
import org.velsaren.ineck.viewmodel.ImproveDetailViewModel
import org.velsaren.ineck.viewmodel.MainViewModel
import org.velsaren.ineck.viewmodel.user

/**
 * 改善方案详情（视频课程）：封面、简介、课程列表，开始训练或开通会员
 */
@Composable
fun ImproveDetailScreen(
    mainViewModel: MainViewModel,
    improveDetailViewModel: ImproveDetailViewModel
) {
    // the programme from the Improvement tab's list, before the page first reads it (its member gate too)
    remember(improveDetailViewModel.materialId) { improveDetailViewModel.getImproveProgramDetailData(mainViewModel) }
    // The observer is tied to this screen's lifecycle owner, and DisposableEffect is keyed on it,
    // so a new owner gets a fresh registration.
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        // A newly added Lifecycle observer is brought up to the owner's current state, so
        // ON_CREATE reaches it once on registration even if the screen is already started or
        // resumed.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_CREATE) {
                improveDetailViewModel.getImprovementProgramDetailData()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Whatever this returns is what DisposableEffect runs when the owner changes or the screen
        // leaves composition.
        ImproveDetailScreenImproveDetailScreenInvokeInlinedOnDisposeClosure2x1(lifecycleOwner, observer)
    }

    // The shared page frame supplies the title bar and its back icon; everything below is its
    // content.
    BasePageView(
        title = stringResource(id = R.string.improve_cervical_spine),
        showBackIcon = true
    ) {
        // The padding comes after verticalScroll, so the 16dp side insets sit inside the scrolling
        // area and scroll with the content.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Read once per recomposition of this column, so the cover, title, description and
            // membership gate below all use the same programme value.
            val improveProgramDetail = improveDetailViewModel.improveProgramDetail
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                shape = RoundedCornerShape(17.dp),
                content = { ImproveDetailScreenImproveDetailScreenClosure1x1x1(improveProgramDetail)() }
            )
            // Title in dark grey, medium weight.
            Text(
                text = improveProgramDetail.title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                color = Color(0xFF333333),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
            // Description in lighter grey, with 8dp above and below to separate it from the
            // section list.
            Text(
                text = improveProgramDetail.description,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                color = Color(0xFF666666),
                fontSize = 13.sp
            )
            // A divider goes only between cards: three sections (indices 0, 1, 2) get dividers
            // before 1 and 2, two in total, and an empty list draws nothing.
            improveDetailViewModel.sectionData.value.sections.forEachIndexed { index, section ->
                if (index != 0) {
                    Divider(
                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp)
                    )
                }
                // Tags are passed as a separate list so LessonCard does not need to read them from
                // the section itself.
                LessonCard(section, section.tags)
            }
            Spacer(modifier = Modifier.height(16.dp))
            // The start button shows when the programme needs no membership or the user is a
            // member. For example, isMembershipRequired true with vipStatus false falls to one of
            // the membership cards, and currentLocale picks which one.
            if (!improveProgramDetail.isMembershipRequired || user.vipStatus) {
                AIHButton(
                    text = stringResource(id = R.string.start),
                    onClick = ImproveDetailScreenImproveDetailScreenClosure1x1x4x1(improveDetailViewModel),
                    modifier = Modifier
                        .width(104.dp)
                        .height(34.dp)
                )
            } else if (currentLocale == Locale.CHINESE) {
                // Only a currentLocale equal to Locale.CHINESE (language "zh" with no country)
                // picks this card; any other locale uses the English card below.
                VipMessageCardNoVipZh(
                    vipHelloString = stringResource(id = R.string.hi_become_a_member_of_aiSpine),
                    vipDescriptionString = stringResource(id = R.string.open_a_healthy_life),
                    descriptionString = stringResource(id = R.string.open_immediately),
                    onclick = ImproveDetailScreenImproveDetailScreenClosure1x1x4x2
                )
            } else {
                // Same three strings as the Chinese card, so only the layout differs between the
                // two variants.
                VipMessageCardNoVipEn(
                    vipHelloString = stringResource(id = R.string.hi_become_a_member_of_aiSpine),
                    vipDescriptionString = stringResource(id = R.string.open_a_healthy_life),
                    descriptionString = stringResource(id = R.string.open_immediately),
                    onclick = ImproveDetailScreenImproveDetailScreenClosure1x1x4x3
                )
            }
            // Bottom gap so the last element is not flush with the end of the scroll area.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * 课程条目：封面、标题、时长和标签
 */
@Composable
private fun LessonCard(model: Section, descriptionList: List<String>) {
    // A white, flat card with rounded corners; the Dividers drawn between cards provide the
    // separation instead of elevation.
    Card(
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color.White,
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        // The card's content fills the width and is laid out by the constraint closure, which
        // receives the section and its tag list.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // the ConstraintLayout runs its own content tracking around this content
            ImproveDetailScreenLessonCardInvokeInlinedConstraintLayoutClosure2x5(
                remember { mutableStateOf(Unit) },
                this,
                0,
                {},
                model,
                descriptionList
            )()
        }
    }
}
