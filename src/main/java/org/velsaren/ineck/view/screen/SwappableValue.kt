/*
 * Two-state value, Close or Open, for something that can be swapped.
 */
package org.velsaren.ineck.view.screen

enum class SwappableValue {
    Close,
    Open,
}
