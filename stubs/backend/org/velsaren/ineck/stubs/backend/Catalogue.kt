/*
 * Test stand-in (stubs/backend): the backend stand-in's own data, the things a real server holds and the
 * app only reads: membership plans, the seeded redemption codes, the improvement programmes with their
 * sections, and the shape of the cervical-vertebrae (CSH) questionnaire the result is computed from.
 * Texts of the photo programme are the ones the app itself carries (ImproveDetailViewModel.dataList).
 * Pictures and videos are placeholders made here: a 160x90 PNG of one solid shape and one second of silent WAV.
 */
package org.velsaren.ineck.stubs.backend

/** A membership plan; [id] is what getInfo shows as membership_id. */
data class MembershipPlan(val level: String, val id: Int, val days: Int, val priceFen: Int)

data class ProgrammeSection(
    val duration: Int,
    val resourcePath: String,
    val coverPath: String,
    val titleZh: String,
    val titleEn: String,
    val subtitleZh: String,
    val subtitleEn: String,
    val descriptionZh: String,
    val descriptionEn: String,
    val tags: List<String>,
)

/** An improvement programme; [suits] are the CSH health statuses it is matched to. */
data class Programme(
    val materialId: Int,
    val type: String,
    val coverPath: String,
    val devicesRequired: Boolean,
    val membershipRequired: Boolean,
    val titleZh: String,
    val titleEn: String,
    val subtitleZh: String,
    val subtitleEn: String,
    val descriptionZh: String,
    val descriptionEn: String,
    val videoPath: String,
    val suits: Set<String>,
    val sections: List<ProgrammeSection>,
) {
    /** Seconds: the sum of the sections. */
    val duration: Int get() = sections.sumOf { it.duration }
}

object Catalogue {
    const val TRIAL_DAYS = 7

    val plans: List<MembershipPlan> = listOf(
        MembershipPlan("silver_1m", 1, 30, 1800),
        MembershipPlan("silver_1y", 2, 365, 8800),
        MembershipPlan("gold_3y", 3, 1095, 19900),
    )

    fun plan(level: String?): MembershipPlan? = plans.firstOrNull { it.level == level }

    /** Seeded redemption codes (8 characters, as the app requires) and the plan each grants. */
    val seededRedemptionCodes: Map<String, String> = linkedMapOf(
        "SLV1M001" to "silver_1m", "SLV1M002" to "silver_1m", "SLV1M003" to "silver_1m",
        "SLV1M004" to "silver_1m", "SLV1M005" to "silver_1m",
        "SLV1Y001" to "silver_1y", "SLV1Y002" to "silver_1y", "SLV1Y003" to "silver_1y",
        "GLD3Y001" to "gold_3y", "GLD3Y002" to "gold_3y",
    )

    /** CSH questionnaire "1": question id -> number of options (A, B, ...), as CSHEvaluationViewModel lists them. */
    val cshOptionCounts: Map<String, Int> = linkedMapOf(
        "1" to 5, "2" to 6, "3" to 4, "4" to 7, "5" to 10, "6" to 6, "7" to 5, "8" to 4,
    )

    /** The health statuses, mildest first, as QuestionnaireReportCard reads them. */
    val healthStatuses = listOf("健康", "亚健康", "需要警惕", "轻度受损", "严重受损")

    private val all = healthStatuses.toSet()

    private fun videoSection(n: Int, seconds: Int, zh: String, en: String, tags: List<String>) = ProgrammeSection(
        seconds, "material/get-video/${100 + n}", "material/image/get/${100 + n}",
        zh, en, "", "", zh, en, tags
    )

    private fun photoSection(n: Int, titleZh: String, titleEn: String, subZh: String, subEn: String, descZh: String, descEn: String) =
        ProgrammeSection(30, "material/image/get/${200 + n}", "material/image/get/${200 + n}", titleZh, titleEn, subZh, subEn, descZh, descEn, listOf("neck"))

    val programmes: List<Programme> = listOf(
        Programme(
            11, "Video", "material/image/get/11", false, false,
            "办公必备·5分钟改善颈前倾", "Office essentials: 5 minutes against forward head posture",
            "久坐人群", "For long sitting hours",
            "跟随视频完成三段颈部放松与矫正练习。", "Follow the video through three neck relaxation and correction exercises.",
            "material/get-video/11", setOf("健康", "亚健康", "需要警惕"),
            listOf(
                videoSection(1, 90, "颈部热身", "Neck warm-up", listOf("warm-up")),
                videoSection(2, 120, "收下巴练习", "Chin tucks", listOf("posture")),
                videoSection(3, 90, "肩颈拉伸", "Neck and shoulder stretch", listOf("stretch")),
            )
        ),
        Programme(
            7, "Image", "material/image/get/7", false, true,
            "颈部等长训练", "Isometric neck training",
            "五个动作，每个保持3秒", "Five moves, hold each for 3 seconds",
            "按图示完成五个等长与抗阻动作。", "Do the five isometric and resistance moves as shown.",
            "", all,
            listOf(
                photoSection(1, "动作一：等长运动", "Move 1: isometric exercise", "坐立或站立缩颈", "Chin tuck, sitting or standing",
                    "以 \"中立 \"的头部姿势坐立或站着缩颈，保持3秒。", "Sit or stand with a neutral head and tuck the chin; hold 3 seconds."),
                photoSection(2, "动作二：等长抗阻训练", "Move 2: isometric resistance", "手掌抵住头部运动", "Palm against the head",
                    "将手掌按在额头上，用颈部肌肉抵抗。保持3秒。", "Press a palm on the forehead and resist with the neck; hold 3 seconds."),
                photoSection(3, "动作三：等长抗阻训练", "Move 3: isometric resistance", "手掌抵住头部运动", "Palm against the head",
                    "将手掌按在后脑勺上，用颈部肌肉抵抗。保持3秒。", "Press a palm on the back of the head and resist; hold 3 seconds."),
                photoSection(4, "动作四：等长抗阻训练", "Move 4: isometric resistance", "手掌抵住头部运动", "Palm against the head",
                    "将手掌按在头侧，用颈部肌肉抵抗。保持3秒。", "Press a palm on the side of the head and resist; hold 3 seconds."),
                photoSection(5, "动作五：肩胛骨回缩", "Move 5: shoulder blade squeeze", "弯曲肘部，挤压肩胛骨", "Bend the elbows, squeeze the shoulder blades",
                    "站直并在躯干两侧弯曲肘部，将肩胛骨挤压在一起后，保持3秒。", "Stand tall, bend the elbows at your sides, squeeze the shoulder blades; hold 3 seconds."),
            )
        ),
        Programme(
            12, "Video", "material/image/get/12", true, true,
            "佩戴设备的颈椎姿态训练", "Posture training with the device",
            "实时角度反馈", "Live angle feedback",
            "佩戴 aiNeck 设备，按视频保持正确的颈部角度。", "Wear the aiNeck device and keep the neck angle the video shows.",
            "material/get-video/12", setOf("需要警惕", "轻度受损", "严重受损"),
            listOf(
                videoSection(4, 180, "找到中立位", "Find the neutral position", listOf("device")),
                videoSection(5, 240, "保持与回正", "Hold and return", listOf("device", "posture")),
                videoSection(6, 180, "放松", "Cool-down", listOf("stretch")),
            )
        ),
        Programme(
            13, "Video", "material/image/get/13", false, false,
            "睡前肩颈放松", "Neck and shoulder relaxation before sleep",
            "轻柔舒缓", "Gentle and calm",
            "三段轻柔的拉伸，缓解一天的肩颈紧张。", "Three gentle stretches to ease the day's neck and shoulder tension.",
            "material/get-video/13", setOf("亚健康", "需要警惕", "轻度受损", "严重受损"),
            listOf(
                videoSection(7, 120, "呼吸放松", "Breathing", listOf("relax")),
                videoSection(8, 150, "侧颈拉伸", "Side neck stretch", listOf("stretch")),
                videoSection(9, 120, "肩部绕环", "Shoulder rolls", listOf("relax")),
            )
        ),
    )

    fun programme(materialId: Int): Programme? = programmes.firstOrNull { it.materialId == materialId }

    /** A 160x90 PNG, one solid rounded rectangle: the stand-in's picture for every material image. */
    val placeholderPng: ByteArray = java.util.Base64.getDecoder().decode(
        "iVBORw0KGgoAAAANSUhEUgAAAKAAAABaCAYAAAA/xl1SAAAA5klEQVR42u3SwQmAMAAEwfRpEZZiyYoVBAK6j8zBNHDsGJMd53XDqrEyx5HF6CiyCB1EFqFjyCJ0CGmEzkCA7BmgI0gjdAICRIAgQAQIAkSAIEAECAJEgCBABAgCRIAgQAQIAkSAIEAECAJEgCBABAgCRIAgQAQIAkSAIEAEiAAdgQARIAgQAYIAESAIEAGCABEgCBABggARIAgQAYIAESAIEAGCABEgCBABggARIAgQAYIAESAIEAEiQBAgAgQBIkAQIAKEjwN85wiy+ASIANk7QBGSxidC8vhESB6fCMnjEyN/RvcAegvzP6SpHzAAAAAASUVORK5CYII="
    )

    /**
     * The stand-in's media for every material video: one second of silence as 8 kHz mono 16-bit PCM in a
     * WAV file (a player plays raw PCM without a codec).
     */
    val placeholderWav: ByteArray = java.nio.ByteBuffer.allocate(44 + 16_000).order(java.nio.ByteOrder.LITTLE_ENDIAN).apply {
        put("RIFF".toByteArray()).putInt(36 + 16_000).put("WAVE".toByteArray())
        put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(8_000).putInt(16_000).putShort(2).putShort(16)
        put("data".toByteArray()).putInt(16_000)
    }.array()
}
