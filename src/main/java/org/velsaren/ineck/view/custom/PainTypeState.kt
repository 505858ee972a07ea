/*
 * Defines two pain categories as enum constants: neck and back.
 */
package org.velsaren.ineck.view.custom

enum class PainTypeState {
    NECK_PAIN,
    BACK_PAIN
}
