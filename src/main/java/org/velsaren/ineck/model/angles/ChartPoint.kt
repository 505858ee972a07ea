/*
 * Immutable point keyed by week, holding mean_, max_ and min_ integers.
 */
package org.velsaren.ineck.model.angles

data class ChartPoint(val week:Int,val mean_:Int,val max_:Int,val min_:Int)
