/*
 * Builds the children of a ConstraintLayout as a composable lambda: four numbered steps, each a
 * title and a description, with dotted lines below the first three titles, then a bottom column
 * holding a button and a clickable skip text. Each child's constraint block is kept in the
 * composer and rebuilt only when the layout references or guideline it was built from change.
 * Placement forms a chain: each step's title is built from the previous dotted line, and each line
 * from its own title. Shared state comes in through the constructor, and invoke either writes it
 * or hands it to a side effect that runs after composition. The file-level suppressions let the
 * code compile against library members that are not normally visible to it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import kotlinx.coroutines.channels.Channel
import org.velsaren.ineck.R

/**
 * Content of the ConstraintLayout on the first questionnaire description screen:
 * four numbered steps joined by dotted lines, followed by the start button and the skip text.
 */
class QuestionnaireDescriptionOneScreenQuestionnaireDescriptionOneScreenInlinedConstraintLayoutClosure(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val changed: Int,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val channel: Channel<Any?>
) : @Composable () -> Unit {

    /**
     * Runs once per composition of the layout content. It must reset the scope before creating
     * references, then emit the children in a fixed order, because every remember group below
     * relies on the same slot sequence on each pass.
     */
    @Composable
    override fun invoke() {
        // Captured once so that all the replaceable groups and remembered values below go through
        // the same composer as the surrounding composition.
        val composer = currentComposer
        run {
            // Written on every run of the content. Whether anything that reads contentTracker sees
            // a change depends on the equality policy of the state that was passed in.
            this.contentTracker.value = Unit
            // Only an Unknown source is replaced, so a source that another writer has already set
            // is kept.
            if (this.compositionSource.value == CompositionSource.Unknown) {
                this.compositionSource.value = CompositionSource.Content
            }
            // Resetting before createRefs makes the scope hand out references from the beginning
            // again on each pass. Otherwise recomposition would produce new references, and every
            // remember key below would look changed.
            this.scope.reset()
            val constraintLayoutScope = this.scope
            // Twelve references are used. The first four are step titles, the fifth to seventh are
            // the three dotted lines, the eighth to eleventh are the descriptions, and the twelfth
            // is the bottom column. Step 4 has no line of its own.
            val createRefs = constraintLayoutScope.createRefs()
            val constrainedLayoutReference = createRefs.component1()
            val constrainedLayoutReference2 = createRefs.component2()
            val constrainedLayoutReference3 = createRefs.component3()
            val constrainedLayoutReference4 = createRefs.component4()
            val constrainedLayoutReference5 = createRefs.component5()
            val constrainedLayoutReference6 = createRefs.component6()
            val constrainedLayoutReference7 = createRefs.component7()
            val constrainedLayoutReference8 = createRefs.component8()
            val constrainedLayoutReference9 = createRefs.component9()
            val constrainedLayoutReference10 = createRefs.component10()
            val constrainedLayoutReference11 = createRefs.component11()
            val constrainedLayoutReference12 = createRefs.component12()
            // A vertical guideline at a tenth of the layout width from the start edge. On a layout
            // 360 dp wide it sits at 36 dp. The titles and dotted lines take it as an input to
            // their constraints.
            val createGuidelineFromStart = constraintLayoutScope.createGuidelineFromStart(0.1f)

            // Step 1: title
            val modifierTitleOne = Modifier.fillMaxWidth()
            // Pattern repeated for every constrained child: open a replaceable group, test the
            // inputs, reuse the stored constraint block or build and store a new one, then close
            // the group. Matching start and end calls keep the slot table aligned.
            composer.startReplaceableGroup(995405680)
            // The block depends only on the guideline, so it is rebuilt only when the guideline
            // value differs from the one recorded on the previous pass.
            val zChanged = composer.changed(createGuidelineFromStart)
            var rememberedValue = composer.rememberedValue()
            // On the first composition the slot holds Composer.Empty, so the block is built even
            // though nothing reported a change.
            if (zChanged || rememberedValue === Composer.Empty) {
                rememberedValue = QuestionnaireDescriptionOneScreenQuestionnaireDescriptionOneScreenClosure1x1x1(
                    createGuidelineFromStart
                )
                composer.updateRememberedValue(rememberedValue)
            }
            // The stored value is cast back to the constraint function type. The group isolates
            // this slot, so it only ever holds what was stored just above.
            val reference = rememberedValue as (ConstrainScope) -> Unit
            composer.endReplaceableGroup()
            // Step 1 uses QuestionnaireTitleOne, while steps 2 to 4 use QuestionnaireTitleThree.
            // The step number is passed as a literal string.
            QuestionnaireTitleOne(
                with(constraintLayoutScope) { modifierTitleOne.constrainAs(constrainedLayoutReference, reference) },
                "1",
                stringResource(R.string.health_questionnaire))

            // Step 1: dotted line
            composer.startReplaceableGroup(995406016)
            // The non-short-circuiting or means both changed calls run on every pass. Each call
            // records its argument in the slot table, so skipping the second one would shift every
            // later slot.
            val zChanged2 = composer.changed(constrainedLayoutReference) or composer.changed(
                createGuidelineFromStart
            )
            var rememberedValue2 = composer.rememberedValue()
            if (zChanged2 || rememberedValue2 === Composer.Empty) {
                rememberedValue2 = QuestionnaireDescriptionOneScreenQuestionnaireDescriptionOneScreenClosure1x2x1(
                    constrainedLayoutReference,
                    createGuidelineFromStart
                )
                composer.updateRememberedValue(rememberedValue2)
            }
            val reference2 = rememberedValue2 as (ConstrainScope) -> Unit
            composer.endReplaceableGroup()
            // The first dotted line gets the same colour literal as the start button. The lines
            // under steps 2 and 3 share a different colour.
            VerticalDottedLine(
                with(constraintLayoutScope) { Modifier.constrainAs(constrainedLayoutReference5, reference2) },
                Color(4281895167L)
            )

            // Step 1: description text
            val modifierTextOne = Modifier.fillMaxWidth()
            composer.startReplaceableGroup(995406288)
            // The description sits between its title and its dotted line, so its block is keyed on
            // both of those references and not on the guideline.
            val zChanged3 = composer.changed(constrainedLayoutReference) or composer.changed(
                constrainedLayoutReference5
            )
            var rememberedValue3 = composer.rememberedValue()
            if (zChanged3 || rememberedValue3 === Composer.Empty) {
                rememberedValue3 = QuestionnaireDescriptionOneScreenQuestionnaireDescriptionOneScreenClosure1x3x1(
                    constrainedLayoutReference,
                    constrainedLayoutReference5
                )
                composer.updateRememberedValue(rememberedValue3)
            }
            val reference3 = rememberedValue3 as (ConstrainScope) -> Unit
            composer.endReplaceableGroup()
            // The fillMaxWidth modifier is kept, and constrainAs is chained after it so the width
            // request still applies to the constrained child.
            val modifierConstrainAs = with(constraintLayoutScope) { modifierTextOne.constrainAs(
                constrainedLayoutReference8,
                reference3
                ) }
            // Only the first description is 14 sp, with extra letter spacing and line height. Its
            // letter spacing of 0.42 sp is 0.03 of the font size. The later descriptions are 12 sp
            // in a shared lighter colour.
            Text(
                stringResource(R.string.health_questionnaire_text),
                modifierConstrainAs,
                textAlign = TextAlign.Start,
                style = TextStyle(
                    color = Color(4284900966L),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    letterSpacing = 0.42.sp,
                    lineHeight = 20.87.sp
                )
            )

            // Step 2: title
            composer.startReplaceableGroup(995407015)
            // Step 2's title is placed from the first dotted line rather than from the step 1
            // title. Moving or removing that line therefore changes where every later step lands.
            val zChanged4 = composer.changed(constrainedLayoutReference5) or composer.changed(
                createGuidelineFromStart
            )
            var rememberedValue4 = composer.rememberedValue()
            if (zChanged4 || rememberedValue4 === Composer.Empty) {
                rememberedValue4 = QuestionnaireDescriptionOneScreenQuestionnaireDescriptionOneScreenClosure1x4x1(
                    constrainedLayoutReference5,
                    createGuidelineFromStart
                )
                composer.updateRememberedValue(rememberedValue4)
            }
            val reference4 = rememberedValue4 as (ConstrainScope) -> Unit
            composer.endReplaceableGroup()
            // The title is registered under the second reference, which the next dotted line and
            // description both read.
            QuestionnaireTitleThree(
                with(constraintLayoutScope) { Modifier.constrainAs(constrainedLayoutReference2, reference4) },
                "2",
                stringResource(R.string.scale_collection)
            )

            // Step 2: dotted line
            composer.startReplaceableGroup(995407328)
            // The second dotted line follows the same rule as the first: keyed on its own title
            // and the guideline.
            val zChanged5 = composer.changed(constrainedLayoutReference2) or composer.changed(
                createGuidelineFromStart
            )
            var rememberedValue5 = composer.rememberedValue()
            if (zChanged5 || rememberedValue5 === Composer.Empty) {
                rememberedValue5 = QuestionnaireDescriptionOneScreenQuestionnaireDescriptionOneScreenClosure1x5x1(
                    constrainedLayoutReference2,
                    createGuidelineFromStart
                )
                composer.updateRememberedValue(rememberedValue5)
            }
            val reference5 = rememberedValue5 as (ConstrainScope) -> Unit
            composer.endReplaceableGroup()
            // Registered under the sixth reference, which step 2's text and step 3's title both
            // depend on.
            VerticalDottedLine(
                with(constraintLayoutScope) { Modifier.constrainAs(constrainedLayoutReference6, reference5) },
                Color(4292467161L)
            )

            // Step 2: description text
            val modifierTextTwo = Modifier.fillMaxWidth()
            composer.startReplaceableGroup(995407600)
            // Step 2's text is keyed on the step 2 title and its dotted line, mirroring step 1.
            val zChanged6 = composer.changed(constrainedLayoutReference2) or composer.changed(
                constrainedLayoutReference6
            )
            var rememberedValue6 = composer.rememberedValue()
            if (zChanged6 || rememberedValue6 === Composer.Empty) {
                rememberedValue6 = QuestionnaireDescriptionOneScreenQuestionnaireDescriptionOneScreenClosure1x6x1(
                    constrainedLayoutReference2,
                    constrainedLayoutReference6
                )
                composer.updateRememberedValue(rememberedValue6)
            }
            val reference6 = rememberedValue6 as (ConstrainScope) -> Unit
            composer.endReplaceableGroup()
            val modifierConstrainAs2 = with(constraintLayoutScope) { modifierTextTwo.constrainAs(
                constrainedLayoutReference9,
                reference6
                ) }
            // No letter spacing or line height is given here, so both come from the defaults of
            // the Text style.
            Text(
                stringResource(R.string.scal_collection_text),
                modifierConstrainAs2,
                textAlign = TextAlign.Start,
                style = TextStyle(
                    color = Color(4288256409L),
                    fontSize = 12.sp,
                    fontWeight = FontWeight(400)
                )
            )

            // Step 3: title
            composer.startReplaceableGroup(995408242)
            // Step 3's title hangs off the second dotted line and the guideline, continuing the
            // chain.
            val zChanged7 = composer.changed(constrainedLayoutReference6) or composer.changed(
                createGuidelineFromStart
            )
            var rememberedValue7 = composer.rememberedValue()
            if (zChanged7 || rememberedValue7 === Composer.Empty) {
                rememberedValue7 = QuestionnaireDescriptionOneScreenQuestionnaireDescriptionOneScreenClosure1x7x1(
                    constrainedLayoutReference6,
                    createGuidelineFromStart
                )
                composer.updateRememberedValue(rememberedValue7)
            }
            val reference7 = rememberedValue7 as (ConstrainScope) -> Unit
            composer.endReplaceableGroup()
            QuestionnaireTitleThree(
                with(constraintLayoutScope) { Modifier.constrainAs(constrainedLayoutReference3, reference7) },
                "3",
                stringResource(R.string.neck_detection)
            )

            // Step 3: dotted line
            composer.startReplaceableGroup(995408554)
            // The third and last dotted line, keyed on step 3's title and the guideline.
            val zChanged8 = composer.changed(constrainedLayoutReference3) or composer.changed(
                createGuidelineFromStart
            )
            var rememberedValue8 = composer.rememberedValue()
            if (zChanged8 || rememberedValue8 === Composer.Empty) {
                rememberedValue8 = QuestionnaireDescriptionOneScreenQuestionnaireDescriptionOneScreenClosure1x8x1(
                    constrainedLayoutReference3,
                    createGuidelineFromStart
                )
                composer.updateRememberedValue(rememberedValue8)
            }
            val reference8 = rememberedValue8 as (ConstrainScope) -> Unit
            composer.endReplaceableGroup()
            VerticalDottedLine(
                with(constraintLayoutScope) { Modifier.constrainAs(constrainedLayoutReference7, reference8) },
                Color(4292467161L)
            )

            // Step 3: description text
            val modifierTextThree = Modifier.fillMaxWidth()
            // Step 3's text is keyed on its title and the seventh reference.
            composer.startReplaceableGroup(995408826)
            val zChanged9 = composer.changed(constrainedLayoutReference3) or composer.changed(
                constrainedLayoutReference7
            )
            var rememberedValue9 = composer.rememberedValue()
            if (zChanged9 || rememberedValue9 === Composer.Empty) {
                rememberedValue9 = QuestionnaireDescriptionOneScreenQuestionnaireDescriptionOneScreenClosure1x9x1(
                    constrainedLayoutReference3,
                    constrainedLayoutReference7
                )
                composer.updateRememberedValue(rememberedValue9)
            }
            val reference9 = rememberedValue9 as (ConstrainScope) -> Unit
            composer.endReplaceableGroup()
            val modifierConstrainAs3 = with(constraintLayoutScope) { modifierTextThree.constrainAs(
                constrainedLayoutReference10,
                reference9
                ) }
            Text(
                stringResource(R.string.neck_detection_text),
                modifierConstrainAs3,
                textAlign = TextAlign.Start,
                style = TextStyle(
                    color = Color(4288256409L),
                    fontSize = 12.sp,
                    fontWeight = FontWeight(400)
                )
            )

            // Step 4: title
            composer.startReplaceableGroup(995409467)
            // Step 4's title is built from the third dotted line. Because step 4 draws no line,
            // the seventh reference is the last link in the chain.
            val zChanged10 = composer.changed(constrainedLayoutReference7) or composer.changed(
                createGuidelineFromStart
            )
            var rememberedValue10 = composer.rememberedValue()
            if (zChanged10 || rememberedValue10 === Composer.Empty) {
                rememberedValue10 = QuestionnaireDescriptionOneScreenQuestionnaireDescriptionOneScreenClosure1x10x1(
                    constrainedLayoutReference7,
                    createGuidelineFromStart
                )
                composer.updateRememberedValue(rememberedValue10)
            }
            val reference10 = rememberedValue10 as (ConstrainScope) -> Unit
            composer.endReplaceableGroup()
            QuestionnaireTitleThree(
                with(constraintLayoutScope) { Modifier.constrainAs(constrainedLayoutReference4, reference10) },
                "4",
                stringResource(R.string.montoring)
            )

            // Step 4: description text
            val modifierTextFour = Modifier.fillMaxWidth()
            composer.startReplaceableGroup(995409795)
            // With no dotted line of its own, step 4's text is keyed on its title and on the third
            // dotted line instead.
            val zChanged11 = composer.changed(constrainedLayoutReference4) or composer.changed(
                constrainedLayoutReference7
            )
            var rememberedValue11 = composer.rememberedValue()
            if (zChanged11 || rememberedValue11 === Composer.Empty) {
                rememberedValue11 = QuestionnaireDescriptionOneScreenQuestionnaireDescriptionOneScreenClosure1x11x1(
                    constrainedLayoutReference4,
                    constrainedLayoutReference7
                )
                composer.updateRememberedValue(rememberedValue11)
            }
            val reference11 = rememberedValue11 as (ConstrainScope) -> Unit
            composer.endReplaceableGroup()
            val modifierConstrainAs4 = with(constraintLayoutScope) { modifierTextFour.constrainAs(
                constrainedLayoutReference11,
                reference11
                ) }
            // Uses the same 12 sp style as steps 2 and 3.
            Text(
                stringResource(R.string.montoring_text),
                modifierConstrainAs4,
                textAlign = TextAlign.Start,
                style = TextStyle(
                    color = Color(4288256409L),
                    fontSize = 12.sp,
                    fontWeight = FontWeight(400)
                )
            )

            // Bottom column with the start button and the skip text
            val modifierFillMaxWidth = with(constraintLayoutScope) { Modifier.constrainAs(
                constrainedLayoutReference12,
                QuestionnaireDescriptionOneScreenQuestionnaireDescriptionOneScreenClosure1x12
                ) }.fillMaxWidth()
            // The bottom column's constraint block is passed as a single shared value rather than
            // being built on each pass, so it needs no remember group and no change check.
            val bottom = Arrangement.Bottom
            val centerHorizontally = Alignment.Companion.CenterHorizontally
            // Items are pushed to the bottom of the column and centred horizontally across its
            // full width.
            Column(modifierFillMaxWidth, bottom, centerHorizontally) {
            // The button is 172 by 43 dp.
            val modifierSize = Modifier.width(172.dp).height(
                43.dp
            )
            val buttonColors = ButtonDefaults.buttonColors(
                containerColor = Color(4281895167L)
            )
            // A corner radius of 21.5 dp is half of the 43 dp height, so the short ends of the
            // button are fully round.
            val roundedCornerShape = RoundedCornerShape(21.5f.dp)
            // The click handler and the label content are both shared values passed as they stand,
            // so the button is built without any remembered state here.
            Button(
                QuestionnaireDescriptionOneScreenQuestionnaireDescriptionOneScreenClosure1x13x1,
                modifierSize,
                shape = roundedCornerShape,
                colors = buttonColors,
                content = ComposableSingletonsQuestionnaireDescriptionOneScreenKt.lambda_1
            )
            val modifierPadding = Modifier.padding(top = 16.dp)
            // The interaction source is remembered with no keys. It is created on the first pass
            // at this position and reused after that.
            composer.startReplaceableGroup(-1025790571)
            var rememberedValue12 = composer.rememberedValue()
            // Nothing is compared, so only an empty slot leads to a new source being created.
            if (rememberedValue12 === Composer.Empty) {
                rememberedValue12 = MutableInteractionSource()
                composer.updateRememberedValue(rememberedValue12)
            }
            val mutableInteractionSource = rememberedValue12 as MutableInteractionSource
            composer.endReplaceableGroup()
            // Passing null as the indication means a click on the skip text draws no visual
            // feedback. The top padding of 16 dp separates it from the button.
            Text(
                stringResource(R.string.skip),
                modifierPadding.clickable(
                    mutableInteractionSource,
                    null,
                    onClick = QuestionnaireDescriptionOneScreenQuestionnaireDescriptionOneScreenClosure1x13x3
                ),
                style = TextStyle(
                    color = Color(4288256409L),
                    fontSize = 16.sp,
                    fontWeight = FontWeight(400)
                )
            )
            }
            // SideEffect runs its closure after each composition of this content is applied. It
            // hands the closure the layout scope together with the start, end and channel values
            // from the constructor.
            SideEffect(
                QuestionnaireDescriptionOneScreenQuestionnaireDescriptionOneScreenInlinedConstraintLayoutClosure1x1(
                    constraintLayoutScope,
                    this.start,
                    this.end,
                    this.channel
                )
            )
        }
    }
}
