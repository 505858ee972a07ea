package org.velsaren.ineck.view.screen.home

/**
 * Visibility states of the vital signs module
 **/
enum class VitalSignsModuleState {
    /**
     * Declaration order sets the ordinals (HIDDEN = 0), so reordering changes any ordinal-based
     * use.
     */
    HIDDEN, VISIBLE
}
