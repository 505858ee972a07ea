/*
 * A fixed JSON text for one improvement material record, with Chinese and English titles and
 * descriptions, a duration and a participant count, used as sample data.
 */
package org.velsaren.ineck.mock

/**
 * ${'$'} puts a literal dollar sign in the raw string, so the key reads $oid instead of starting a
 * template.
 */
const val MockImprovementDetailString = """{
				"_id": {
					"${'$'}oid": "64636228577f77195f299c27"
				},
				"material_id": 2,
				"title": "体态矫正：只需4步“抬头法”",
				"picture_url": "https://media.example/material/image/get/2",
				"video_url": "",
				"duration": 180,
				"devices": false,
				"description": "3分钟放松肩颈，颈前伸，练天鹅颈，提升气质、释放肩颈背部疲劳，适用长期低头伏案人群",
				"description-en": "Three minutes to relax the shoulders and neck, neck stretching, practice swan neck, improve the temperament, release the back fatigue of the shoulders and neck, for long-term low-headed people",
				"title-en": "Body posture correction: just 4 steps 'head up method'",
				"video_id": 2,
				"number_of_people": 323
			}"""
