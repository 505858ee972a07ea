/*
 * Checks UnitUtil's conversions both ways against fixed points, and checks that step calories come
 * out the same whether the global user keeps metric or imperial figures. tearDown puts a fresh
 * User back so later tests do not inherit the profile.
 */
package org.velsaren.ineck.util

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.velsaren.ineck.model.angles.User
import org.velsaren.ineck.viewmodel.user

/** The unit conversions of the profile, vital-sign and step-calorie figures. */
class UnitUtilTest {
    @After
    fun tearDown() {
        user = User()
    }

    @Test
    fun conversionsGoBothWaysAndHitKnownPoints() {
        // A delta of 0.0 needs exact two-decimal results: 170 / 2.54 is 66.929…, which is returned
        // as 66.93.
        assertEquals(66.93, UnitUtil.convertCmToInches(170.0), 0.0)
        assertEquals(170.0, UnitUtil.convertInchesToCm(66.93), 0.0)
        assertEquals(132.28, UnitUtil.convertKgToLbs(60.0), 0.0)
        assertEquals(60.0, UnitUtil.convertLbsToKg(132.28), 0.0)
        assertEquals(98.6, UnitUtil.celsiusToFahrenheit(37.0), 1e-9)
        assertEquals(37.0, UnitUtil.fahrenheitToCelsius(98.6), 1e-9)
        assertEquals(5.0, UnitUtil.glucoseMgDlToMmolL(90.0), 1e-9)
        assertEquals(90.0, UnitUtil.glucoseMmolLToMgDl(5.0), 1e-9)
    }

    @Test
    fun caloriesOfStepsDoNotDependOnTheUnitsTheProfileIsKeptIn() {
        user = User(height = 170.0, weight = 60.0)
        val metric = UnitUtil.calorieConvert(1000)
        // 1000 steps of 0.414 x 1.70 m at 1.34 m/s, 3.5 kcal per kg per hour
        assertEquals(1000 * 1.7 * 0.414 / 1.34 * 3.5 * 60 / 12000, metric, 1e-9)
        // These are the imperial forms of 170 cm and 60 kg; calorieConvert must convert them back
        // to reach the metric figure.
        user = User(height = 66.93, weight = 132.28, isHeightMetric = false, isWeightMetric = false)
        assertEquals(metric, UnitUtil.calorieConvert(1000), 1e-9)
        assertEquals(0.0, UnitUtil.calorieConvert(0), 0.0)
    }
}
