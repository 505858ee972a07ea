/*
 * Lists the load states for the program list; unlike the exercise states it has no empty state, so
 * an empty list still arrives as Success.
 */
package org.velsaren.ineck.model.improvement

sealed class ImprovementProgramsLoadState{
    class Success(val improvementProgramsData: ImprovementProgramsData) : ImprovementProgramsLoadState()

    class Failure(val error: Exception, val message: String = "") : ImprovementProgramsLoadState()

    object InitLoading : ImprovementProgramsLoadState()

    object Loading : ImprovementProgramsLoadState()
}
