/*
 * Names which vital-sign dialog is visible; NONE means no dialog shows.
 */
package org.velsaren.ineck.view.custom

enum class VitalSignPostDialogVisibleState {
    NONE,
    VISIBLE_HEART_RATE,
    VISIBLE_BODY_TEMPERATURE,
    VISIBLE_BLOOD_OXYGEN,
    VISIBLE_BLOOD_PRESSURE,
    VISIBLE_BLOOD_GLUCOSE
}
