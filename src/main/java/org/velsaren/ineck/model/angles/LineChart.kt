/*
 * Holds two ChartPoint series, each empty unless one is passed in.
 */
package org.velsaren.ineck.model.angles

data class LineChart(
    val odi_line_chart: List<ChartPoint> = listOf(),
    val promis_line_chart_data: List<ChartPoint> = listOf()
)
