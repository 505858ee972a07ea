/*
 * Enumerates three calendar states, in the ordinal order Pre, Normal, Next.
 */
package org.velsaren.ineck.view.screen

enum class CalendarStateValue {
    Pre,
    Normal,
    Next
}
