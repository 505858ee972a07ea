/*
 * Immutable record of one photo training step's index, texts and photo.
 */
package org.velsaren.ineck.view.screen.exercise

data class PhotoTrainingData(
    val index: Int, val title: String, val description: String, val action: String, val photo: String
)
