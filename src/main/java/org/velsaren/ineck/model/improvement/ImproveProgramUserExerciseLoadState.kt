/*
 * Lists the states of loading a user's exercise list; because the class is sealed, a when over it
 * must handle every state.
 */
package org.velsaren.ineck.model.improvement

sealed class ImproveProgramUserExerciseLoadState {
    class Success(val dataList: List<ImproveProgramUserExercise>) : ImproveProgramUserExerciseLoadState()

    class Failure(val error: Exception, val message: String = "") : ImproveProgramUserExerciseLoadState()

    object EmptyData : ImproveProgramUserExerciseLoadState()

    object InitLoading : ImproveProgramUserExerciseLoadState()

    object Loading : ImproveProgramUserExerciseLoadState()
}
