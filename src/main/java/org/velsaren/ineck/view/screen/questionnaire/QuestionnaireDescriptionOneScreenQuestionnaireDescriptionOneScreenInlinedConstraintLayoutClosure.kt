package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.StringResources_androidKt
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
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, i: Int) {
        sourceInformation(composer, "C401@17605L14,403@17676L692:ConstraintLayout.kt#fysre8")
        if ((i and 0xb) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -638189833,
                    i,
                    -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:391)"
                )
            }
            this.contentTracker.value = Unit
            if (this.compositionSource.value == CompositionSource.Unknown) {
                this.compositionSource.value = CompositionSource.Content
            }
            this.scope.reset()
            val constraintLayoutScope = this.scope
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
            val createGuidelineFromStart = constraintLayoutScope.createGuidelineFromStart(0.1f)

            // Step 1: title
            val modifierTitleOne = Modifier.fillMaxWidth()
            composer.startReplaceableGroup(995405680)
            val zChanged = composer.changed(createGuidelineFromStart)
            var rememberedValue = composer.rememberedValue()
            if (zChanged || rememberedValue === Composer.Empty) {
                rememberedValue = QuestionnaireDescriptionOneScreenQuestionnaireDescriptionOneScreenClosure1x1x1(
                    createGuidelineFromStart
                )
                composer.updateRememberedValue(rememberedValue)
            }
            val reference = rememberedValue as (ConstrainScope) -> Unit
            composer.endReplaceableGroup()
            QuestionnaireDescriptionOneScreenKt.QuestionnaireTitleOne(
                constraintLayoutScope.constrainAs(modifierTitleOne, constrainedLayoutReference, reference),
                "1",
                StringResources_androidKt.stringResource(R.string.health_questionnaire, composer, 6),
                composer, 48, 0)

            // Step 1: dotted line
            composer.startReplaceableGroup(995406016)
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
            QuestionnaireDescriptionOneScreenKt.VerticalDottedLine_RPmYEkk(
                constraintLayoutScope.constrainAs(Modifier, constrainedLayoutReference5, reference2),
                Color(4281895167L),
                composer, 48
            )

            // Step 1: description text
            val modifierTextOne = Modifier.fillMaxWidth()
            composer.startReplaceableGroup(995406288)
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
            val modifierConstrainAs = constraintLayoutScope.constrainAs(
                modifierTextOne,
                constrainedLayoutReference8,
                reference3
            )
            TextKt.Text__4IGK_g(
                StringResources_androidKt.stringResource(R.string.health_questionnaire_text, composer, 6),
                modifierConstrainAs,
                0L, 0L, null, null, null, 0L, null,
                TextAlign.Start,
                0L, 0, false, 0, 0, null,
                TextStyle(
                    color = Color(4284900966L),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    letterSpacing = 0.42.sp,
                    lineHeight = 20.87.sp
                ),
                composer, 0, 0, 65020
            )

            // Step 2: title
            composer.startReplaceableGroup(995407015)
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
            QuestionnaireDescriptionOneScreenKt.QuestionnaireTitleThree(
                constraintLayoutScope.constrainAs(Modifier, constrainedLayoutReference2, reference4),
                "2",
                StringResources_androidKt.stringResource(R.string.scale_collection, composer, 6),
                composer, 48, 0
            )

            // Step 2: dotted line
            composer.startReplaceableGroup(995407328)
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
            QuestionnaireDescriptionOneScreenKt.VerticalDottedLine_RPmYEkk(
                constraintLayoutScope.constrainAs(Modifier, constrainedLayoutReference6, reference5),
                Color(4292467161L),
                composer, 48
            )

            // Step 2: description text
            val modifierTextTwo = Modifier.fillMaxWidth()
            composer.startReplaceableGroup(995407600)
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
            val modifierConstrainAs2 = constraintLayoutScope.constrainAs(
                modifierTextTwo,
                constrainedLayoutReference9,
                reference6
            )
            TextKt.Text__4IGK_g(
                StringResources_androidKt.stringResource(R.string.scal_collection_text, composer, 6),
                modifierConstrainAs2,
                0L, 0L, null, null, null, 0L, null,
                TextAlign.Start,
                0L, 0, false, 0, 0, null,
                TextStyle(
                    color = Color(4288256409L),
                    fontSize = 12.sp,
                    fontWeight = FontWeight(400)
                ),
                composer, 0, 0, 65020
            )

            // Step 3: title
            composer.startReplaceableGroup(995408242)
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
            QuestionnaireDescriptionOneScreenKt.QuestionnaireTitleThree(
                constraintLayoutScope.constrainAs(Modifier, constrainedLayoutReference3, reference7),
                "3",
                StringResources_androidKt.stringResource(R.string.neck_detection, composer, 6),
                composer, 48, 0
            )

            // Step 3: dotted line
            composer.startReplaceableGroup(995408554)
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
            QuestionnaireDescriptionOneScreenKt.VerticalDottedLine_RPmYEkk(
                constraintLayoutScope.constrainAs(Modifier, constrainedLayoutReference7, reference8),
                Color(4292467161L),
                composer, 48
            )

            // Step 3: description text
            val modifierTextThree = Modifier.fillMaxWidth()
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
            val modifierConstrainAs3 = constraintLayoutScope.constrainAs(
                modifierTextThree,
                constrainedLayoutReference10,
                reference9
            )
            TextKt.Text__4IGK_g(
                StringResources_androidKt.stringResource(R.string.neck_detection_text, composer, 6),
                modifierConstrainAs3,
                0L, 0L, null, null, null, 0L, null,
                TextAlign.Start,
                0L, 0, false, 0, 0, null,
                TextStyle(
                    color = Color(4288256409L),
                    fontSize = 12.sp,
                    fontWeight = FontWeight(400)
                ),
                composer, 0, 0, 65020
            )

            // Step 4: title
            composer.startReplaceableGroup(995409467)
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
            QuestionnaireDescriptionOneScreenKt.QuestionnaireTitleThree(
                constraintLayoutScope.constrainAs(Modifier, constrainedLayoutReference4, reference10),
                "4",
                StringResources_androidKt.stringResource(R.string.montoring, composer, 6),
                composer, 48, 0
            )

            // Step 4: description text
            val modifierTextFour = Modifier.fillMaxWidth()
            composer.startReplaceableGroup(995409795)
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
            val modifierConstrainAs4 = constraintLayoutScope.constrainAs(
                modifierTextFour,
                constrainedLayoutReference11,
                reference11
            )
            TextKt.Text__4IGK_g(
                StringResources_androidKt.stringResource(R.string.montoring_text, composer, 6),
                modifierConstrainAs4,
                0L, 0L, null, null, null, 0L, null,
                TextAlign.Start,
                0L, 0, false, 0, 0, null,
                TextStyle(
                    color = Color(4288256409L),
                    fontSize = 12.sp,
                    fontWeight = FontWeight(400)
                ),
                composer, 0, 0, 65020
            )

            // Bottom column with the start button and the skip text
            val modifierFillMaxWidth = constraintLayoutScope.constrainAs(
                Modifier,
                constrainedLayoutReference12,
                QuestionnaireDescriptionOneScreenQuestionnaireDescriptionOneScreenClosure1x12
            ).fillMaxWidth()
            val bottom = Arrangement.Bottom
            val centerHorizontally = Alignment.Companion.CenterHorizontally
            composer.startReplaceableGroup(-483455358)
            sourceInformation(composer, "CC(Column)P(2,3,1)76@3817L61,77@3883L133:Column.kt#2w3rfo")
            val columnMeasurePolicy = ColumnKt.columnMeasurePolicy(bottom, centerHorizontally, composer, 54)
            composer.startReplaceableGroup(-1323940314)
            sourceInformation(composer, "CC(Layout)P(!1,2)77@3132L23,79@3222L420:Layout.kt#80mrfh")
            val currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val currentCompositionLocalMap = composer.currentCompositionLocalMap
            val companion = ComposeUiNode.Companion
            val constructor = companion.Constructor
            val materializeModifier = LayoutKt.modifierMaterializerOf(modifierFillMaxWidth)
            if (composer.applier !is Applier<*>) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val constructorImpl = Updater.constructor_impl(composer)
            Updater.set_impl_2(constructorImpl, columnMeasurePolicy, companion.SetMeasurePolicy)
            Updater.set_impl_2(
                constructorImpl,
                currentCompositionLocalMap,
                companion.SetResolvedCompositionLocals
            )
            val setCompositeKeyHash = companion.SetCompositeKeyHash
            if (constructorImpl.inserting || constructorImpl.rememberedValue() != currentCompositeKeyHash) {
                constructorImpl.updateRememberedValue(currentCompositeKeyHash)
                constructorImpl.apply(
                    currentCompositeKeyHash,
                    setCompositeKeyHash
                )
            }
            materializeModifier(
                SkippableUpdater(composer),
                composer,
                0
            )
            composer.startReplaceableGroup(2058660585)
            sourceInformationMarkerStart(composer, 276693608, "C78@3931L9:Column.kt#2w3rfo")
            val columnScopeInstance: ColumnScope = ColumnScopeInstance
            val modifierSize = SizeKt.height_3ABfNKs(
                SizeKt.width_3ABfNKs(Modifier, 172.dp),
                43.dp
            )
            val buttonColors = ButtonDefaults.buttonColors_ro_MJ88(
                Color(4281895167L),
                0L,
                0L,
                0L,
                composer,
                (ButtonDefaults.stable shl 12) or 6,
                14
            )
            val roundedCornerShape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(21.5f.dp)
            ButtonKt.Button(
                QuestionnaireDescriptionOneScreenQuestionnaireDescriptionOneScreenClosure1x13x1,
                modifierSize,
                false,
                roundedCornerShape,
                buttonColors,
                null,
                null,
                null,
                null,
                ComposableSingletonsQuestionnaireDescriptionOneScreenKt.lambda_1,
                composer,
                805306422,
                484
            )
            val modifierPadding = Modifier.padding(top = 16.dp)
            composer.startReplaceableGroup(-1025790571)
            var rememberedValue12 = composer.rememberedValue()
            if (rememberedValue12 === Composer.Empty) {
                rememberedValue12 = MutableInteractionSource()
                composer.updateRememberedValue(rememberedValue12)
            }
            val mutableInteractionSource = rememberedValue12 as MutableInteractionSource
            composer.endReplaceableGroup()
            TextKt.Text__4IGK_g(
                StringResources_androidKt.stringResource(R.string.skip, composer, 6),
                modifierPadding.clickable(
                    mutableInteractionSource,
                    null,
                    onClick = QuestionnaireDescriptionOneScreenQuestionnaireDescriptionOneScreenClosure1x13x3
                ),
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                TextStyle(
                    color = Color(4288256409L),
                    fontSize = 16.sp,
                    fontWeight = FontWeight(400)
                ),
                composer,
                0,
                0,
                65532
            )
            sourceInformationMarkerEnd(composer)
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            EffectsKt.SideEffect(
                QuestionnaireDescriptionOneScreenQuestionnaireDescriptionOneScreenInlinedConstraintLayoutClosure1x1(
                    constraintLayoutScope,
                    this.start,
                    this.end,
                    this.channel
                ), composer, 0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
