/*
 * A fixed NeckPainHistoryUnit instance used as sample neck pain history.
 */
package org.velsaren.ineck.mock

import org.velsaren.ineck.model.angles.NeckPainHistoryUnit

val MockNeckPainResult = NeckPainHistoryUnit(
    "64646780a1fdb354173bbe5f",
    0,
    4,
    4,
    3,
    0,
    1684479434L,
)
