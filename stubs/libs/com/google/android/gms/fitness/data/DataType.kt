// Stand-in for Google Fit's com.google.android.gms.fitness.data.DataType (Google Fit is not served by Maven
// Central). An enum so that its constants can be imported by name as the app does
// (import ...DataType.TYPE_STEP_COUNT_DELTA); `name` is the constant's name, not Fit's "com.google.…" name.
package com.google.android.gms.fitness.data

enum class DataType(val fields: List<Field>) {
    TYPE_STEP_COUNT_DELTA(listOf(Field.FIELD_STEPS)),
    TYPE_CALORIES_EXPENDED(listOf(Field.FIELD_CALORIES)),
    AGGREGATE_STEP_COUNT_DELTA(listOf(Field.FIELD_STEPS)),
    AGGREGATE_CALORIES_EXPENDED(listOf(Field.FIELD_CALORIES));

    /** The aggregate type sums of this type are reported as. */
    internal val aggregate: DataType
        get() = when (this) {
            TYPE_STEP_COUNT_DELTA, AGGREGATE_STEP_COUNT_DELTA -> AGGREGATE_STEP_COUNT_DELTA
            TYPE_CALORIES_EXPENDED, AGGREGATE_CALORIES_EXPENDED -> AGGREGATE_CALORIES_EXPENDED
        }

    /** The raw type points of this type are stored as. */
    internal val raw: DataType
        get() = when (this) {
            TYPE_STEP_COUNT_DELTA, AGGREGATE_STEP_COUNT_DELTA -> TYPE_STEP_COUNT_DELTA
            TYPE_CALORIES_EXPENDED, AGGREGATE_CALORIES_EXPENDED -> TYPE_CALORIES_EXPENDED
        }
}
