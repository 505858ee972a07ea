package org.velsaren.ineck.model.improvement

/**
 * Gives each detail kind a display-cased string in type, such as "Video" for VIDEO.
 */
enum class ImprovementDetailType(val type: String) {
    VIDEO("Video"),
    IMAGE("Image")
}
