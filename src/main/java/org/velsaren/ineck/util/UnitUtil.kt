/*
 * Converts between metric and imperial units and estimates calories burned from a step count,
 * using the global user's isWeightMetric and isHeightMetric flags to choose units.
 */
package org.velsaren.ineck.util

import java.util.Locale

import org.velsaren.ineck.viewmodel.user

object UnitUtil {
    val weightUnit: String
        get() = if (user.isWeightMetric) "kg" else "lb"
    val heightUnit: String
        get() = if (user.isHeightMetric) "cm" else "in"

    fun convertCmToInches(cm: Double) = String.format(Locale.US, "%.2f", cm * 0.393701).toDouble()

    fun convertInchesToCm(inches: Double) = String.format(Locale.US, "%.1f", inches * 2.54).toDouble()

    fun convertKgToLbs(kg: Double) = String.format(Locale.US, "%.2f", kg * 2.20462).toDouble()
    fun convertLbsToKg(lbs: Double) = String.format(Locale.US, "%.2f", lbs * 0.453592).toDouble()

    /**
     * Height is brought to cm and weight to kg first; for example, 170 cm, 70 kg and 1000 steps
     * give a 0.7038 m stride and 703.8/1.34*3.5*70/12000 ≈ 10.72.
     */
    fun calorieConvert(steps: Int):Double{
        val height=if(user.isHeightMetric) user.height else convertInchesToCm(user.height)
        val strideLength = height/100*0.414
        val weight = if(user.isWeightMetric) user.weight else convertLbsToKg(user.weight)
        return (steps *strideLength)/1.34*3.5*weight/12000

    }

    fun celsiusToFahrenheit(celsius: Double) = celsius * 1.8 + 32
    fun fahrenheitToCelsius(fahrenheit: Double) = (fahrenheit - 32) / 1.8
    fun glucoseMgDlToMmolL(mgdL: Double) = mgdL  / 18
    fun glucoseMmolLToMgDl(mmolL: Double) = mmolL  * 18
}
