/*
 * An immutable accelerometer reading of x, y and z values.
 */
package org.velsaren.ineck.model

data class AccelerometerParam(val x:Float, val y:Float, val z:Float)
