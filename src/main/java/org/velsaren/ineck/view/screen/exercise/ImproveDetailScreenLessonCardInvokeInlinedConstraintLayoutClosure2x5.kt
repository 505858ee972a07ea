/*
 * Composes the children of a ConstraintLayout for one lesson section: a cover surface, a title, a
 * duration row and, under a Chinese locale, a row of tag cards built from descriptionList. On each
 * run it writes contentTracker, resets the scope and creates four references, then attaches each
 * child to one of them through constrainAs, using a constraint object from another closure class.
 * It records the scope's helpersHashCode before composing the children and, if the value differs
 * afterwards, schedules onHelpersChanged as a SideEffect. When the flags and the composer allow
 * skipping, it keeps the earlier output instead.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.velsaren.ineck.view.screen.exercise

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.remember
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import java.util.Locale
import org.velsaren.ineck.R
import org.velsaren.ineck.currentLocale
import org.velsaren.ineck.model.improvement.Section
import org.velsaren.ineck.util.TimeUtil

/**
 * model and descriptionList supply the data shown, while contentTracker, scope, changedFlags and
 * onHelpersChanged link this body to the enclosing ConstraintLayout.
 */
class ImproveDetailScreenLessonCardInvokeInlinedConstraintLayoutClosure2x5(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val changedFlags: Int,
    private val onHelpersChanged: () -> Unit,
    private val model: Section,
    private val descriptionList: List<String>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val composer: Composer = currentComposer
        val flags: Int = changedFlags
        sourceInformation(
            composer,
            "C476@20692L9,481@21027L28:ConstraintLayout.kt#fysre8"
        )
        // The body is skipped only when the masked flags equal 2 and the composer is skipping;
        // every other combination recomposes.
        if (((flags and 0xb) != 2 || !composer.skipping)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1908965773,
                    flags,
                    -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:473)"
                )
            }
            // Signal that the content was recomposed and clear helpers left from the previous pass
            this.contentTracker.value = Unit
            // This is read before reset and composition so the check after the children can tell
            // whether composing them changed the helpers.
            val helpersHashCode: Int = this.scope.helpersHashCode
            // The reset runs before createRefs, so the references below are made on the emptied
            // scope.
            this.scope.reset()
            val scope = this.scope
            with(scope) {
                // Only the first four components are used, in order: cover, title, duration and
                // tags.
                val refs = scope.createRefs()
                val coverRef = refs.component1()
                val titleRef = refs.component2()
                val durationRef = refs.component3()
                val tagsRef = refs.component4()
                // The cover is fixed at 64 dp, and its content is
                // ImproveDetailScreenLessonCardClosure2x1x2 applied to model.
                Surface(
                    shape = RoundedCornerShape(6.dp),
                    modifier = Modifier.size(64.dp).constrainAs(
                        coverRef,
                        ImproveDetailScreenLessonCardClosure2x1x1
                    ),
                    content = composableLambda(
                        composer,
                        1769460518,
                        true,
                        @Composable { ImproveDetailScreenLessonCardClosure2x1x2(model)() }
                    ) as @Composable () -> Unit
                )
                // The title is capped at two lines with an ellipsis. Its constraint object is
                // remembered with coverRef as the key, so it is rebuilt only when that reference
                // changes.
                Text(
                    text = model.title,
                    color = Color(0xFF666666),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    modifier = Modifier.constrainAs(
                        titleRef,
                        remember(coverRef) {
                            ImproveDetailScreenLessonCardClosure2x1x3x1(coverRef)
                        }
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                // The remembered constraint object for this row is keyed on both coverRef and
                // titleRef.
                Row(
                    modifier = Modifier.constrainAs(
                        durationRef,
                        remember(coverRef, titleRef) {
                            ImproveDetailScreenLessonCardClosure2x1x4x1(coverRef, titleRef)
                        }
                    ),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The text comes from TimeUtil using model.duration and the current Context.
                    val durationText = TimeUtil.convertSecondsToAnnotatedString(
                        model.duration, LocalContext.current
                    )
                    // The content description is the Chinese text only when currentLocale equals
                    // Locale.CHINESE; otherwise it is the English one.
                    Image(
                        painter = painterResource(id = R.drawable.img_duration_time),
                        contentDescription = if (currentLocale == Locale.CHINESE) "持续时间" else "Duration Time",
                        modifier = Modifier.size(14.dp)
                    )
                    Text(
                        text = durationText,
                        modifier = Modifier.padding(horizontal = 4.dp),
                        maxLines = 1
                    )
                }
                // The constraint object for the tags row is keyed on coverRef and durationRef.
                Row(
                    modifier = Modifier.constrainAs(
                        tagsRef,
                        remember(coverRef, durationRef) {
                            ImproveDetailScreenLessonCardClosure2x1x6x1(coverRef, durationRef)
                        }
                    ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Locale.equals compares the whole locale, so a value that also carries a
                    // country, such as zh_CN, does not match, and the row is composed empty.
                    if (currentLocale == Locale.CHINESE) {
                        // One card is made per entry, in list order, and the index is ignored. An
                        // empty list leaves the row with no children.
                        descriptionList.forEachIndexed { _, text ->
                            Card(
                                shape = RoundedCornerShape(6.dp),
                                colors = CardDefaults.cardColors(
                                    containerColor = Color(0xFFECF1FF)
                                ),
                                modifier = Modifier.padding(end = 4.dp),
                                content = { ImproveDetailScreenLessonCardClosure2x1x7x1x1(text)(this) }
                            )
                        }
                    }
                }
            }
            // SideEffect defers onHelpersChanged until this composition is applied, and it is
            // registered only when the hash moved.
            if (this.scope.helpersHashCode != helpersHashCode) {
                SideEffect(onHelpersChanged)
            }
            // This closes the trace section opened above, under the same isTraceInProgress check.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // On skip, the refs are not reset and contentTracker is not written, so the previous
            // layout content remains as it was.
            composer.skipToGroupEnd()
        }
    }
}
