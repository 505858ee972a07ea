/*
 * Groups back and neck pain records with odi and promis summaries, which default to zeros and 80s.
 */
package org.velsaren.ineck.model.angles

data class RecordScales(
    var back_pain: BackPain = BackPain(),
    var neck_pain: NeckPain = NeckPain(),
    var odi: SummaryValue = SummaryValue(0, 0, 0),
    var promis: SummaryValue = SummaryValue(80, 80, 80)
)
