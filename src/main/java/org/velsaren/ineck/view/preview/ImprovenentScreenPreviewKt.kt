/*
 * Provides two previews of the improvement program cards. The first parses one hardcoded JSON
 * record into an ImproveProgram with Gson, wraps it in ImprovementProgramsData and shows the
 * success content. The second fills the VIP card layout's two slots with cached composable
 * lambdas.
 */
package org.velsaren.ineck.view.preview

import androidx.compose.runtime.Composable
import com.google.gson.Gson
import org.velsaren.ineck.model.improvement.ImproveProgram
import org.velsaren.ineck.model.improvement.ImprovementProgramsData
import org.velsaren.ineck.view.screen.exercise.ImprovementProgramCardSuccessContentWithVipZh
import org.velsaren.ineck.view.screen.exercise.ImprovementProgramCardsWithVipZh

@Composable
fun PreviewImprovementProgramCardSuccessContent() {
    // A new Gson is created, and the JSON is parsed again, on every composition of this preview.
    val gson = Gson()
    // number is 1 to match the single program added to the list.
    ImprovementProgramCardSuccessContentWithVipZh(
        programsData = ImprovementProgramsData(
            number = 1,
            programs = mutableListOf<ImproveProgram>().apply {
                // Inside the raw string, ${"$"} yields a literal $, so the key reads $oid; a bare
                // $ there would start a string template.
                add(
                    gson.fromJson<ImproveProgram>(
                        """{
				"_id": {
					"${"$"}oid": "64636228577f77195f299c27"
				},
				"material_id": 2,
				"title": "体态矫正：只需4步“抬头法”",
				"picture_url": "https://cdn.example/material/image/get/2",
				"video_url": "",
				"duration": 180,
				"devices": false,
				"description": "3分钟放松肩颈，颈前伸，练天鹅颈，提升气质、释放肩颈背部疲劳，适用长期低头伏案人群",
				"description-en": "Three minutes to relax the shoulders and neck, neck stretching, practice swan neck, improve the temperament, release the back fatigue of the shoulders and neck, for long-term low-headed people",
				"title-en": "Body posture correction: just 4 steps 'head up method'",
				"video_id": 2,
				"number_of_people": 323
			}""",
                        ImproveProgram::class.java
                    )
                )
            }
        ),
    )
}

@Composable
fun PreviewImprovementProgramCardsWithVipNewOne() {
    // Each slot gets a cached lambda cast back to a composable function type.
    ImprovementProgramCardsWithVipZh(
        vipContent = ComposableSingletonsImprovenentScreenPreviewKt.lambda_1 as @Composable () -> Unit,
        lessonContent = ComposableSingletonsImprovenentScreenPreviewKt.lambda_2 as @Composable () -> Unit,
    )
}
