/*
 * Renders the membership-required improvement programs as flat white cards, one per program in
 * list order, with a divider between neighbours. The composable filters the programs and logs them
 * as JSON. For each program it builds a ConstraintLayout with a cover, a title and a description.
 * Each child is placed by its own constraint object from this package: the cover pins to the
 * parent, the title anchors to the cover's end, and the description anchors to both the cover and
 * the title. The refs must therefore be created before those objects receive them.
 */
package org.velsaren.ineck.view.screen.membershipcenter

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import org.velsaren.ineck.model.improvement.ImprovementProgramsData
import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.util.toJson

@Composable
fun ImprovementProgramCardSuccessContentWithVipEnOnly(programsData: ImprovementProgramsData) {
    // The filter keeps the source order, so cards appear in the same order as
    // programsData.programs. An empty list, or one with no flagged programs, draws nothing.
    val vipPrograms = programsData.programs.filter { it.isMembershipRequired }
    val context = LocalContext.current

    val improvementPrograms = vipPrograms.toList()

    // The filtered list is serialized with toJson and passed to LogUtil.e on every recomposition,
    // before any card is emitted.
    LogUtil.e("JSON:${improvementPrograms.toJson()}")
    // A divider goes only before cards after the first: three programs give two dividers and one
    // program gives none.
    improvementPrograms.forEachIndexed { index, it ->
        if (index != 0) {
            Divider(
                modifier = Modifier.padding(vertical = 2.dp)
            )
        }
        // The white container and zero default elevation keep the card flat, with only the 16dp
        // rounded shape setting it apart.
        Card(
            modifier = Modifier.clickable { },
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(
                containerColor = Color.White
            ),
            elevation = CardDefaults.cardElevation(
                defaultElevation = 0.dp
            ),
        ) {
            ConstraintLayout(
                modifier = Modifier.fillMaxWidth()
            ) {
                // The three references are created per card, so each card's constraints resolve
                // only within that card's own layout.
                val (programCover, programTitle, programDescription) = createRefs()

                // The cover is linked to both the parent's top and bottom, so it sits vertically
                // centred with 10dp margins. Its content comes from a new per-program instance
                // invoked at once.
                Surface(
                    modifier = Modifier.constrainAs(
                        programCover,
                        EnImprovementProgramCardSuccessContentWithVipEnOnlyClosure2x2x1x1
                    ),
                    content = { EnImprovementProgramCardSuccessContentWithVipEnOnlyClosure2x2x1x2(it)() }
                )

                // The title's width spans from the cover's end to the parent's end, so a long
                // title is cut to one line with an ellipsis.
                Text(
                    text = it.title,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.constrainAs(
                        programTitle,
                        EnImprovementProgramCardSuccessContentWithVipEnOnlyClosure2x2x1x3x1(programCover)
                    )
                )

                // The description is placed below the title and allowed at most two lines before
                // an ellipsis.
                Text(
                    text = it.description,
                    style = MaterialTheme.typography.bodyMedium,
                    color = Color.Gray,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.constrainAs(
                        programDescription,
                        EnImprovementProgramCardSuccessContentWithVipEnOnlyClosure2x2x1x4x1(programCover, programTitle)
                    )
                )

            }
        }
    }
}
