/*
 * Places an element directly under `first`, with no gap, and fixes its start edge 60 dp from the
 * parent's start. This is 14 dp deeper than the 46 dp start used by the description rows.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class QuestionnaireDescriptionTwoScreenQuestionnaireDescriptionTwoScreenClosure1x2x1(
            private val first: ConstrainedLayoutReference
        ) : (ConstrainScope) -> Unit {
            override fun invoke(constrainScope: ConstrainScope) {
                constrainScope.top.linkTo(this.first.bottom)
                constrainScope.start.linkTo(constrainScope.parent.start, 60.dp)
            }
        }
