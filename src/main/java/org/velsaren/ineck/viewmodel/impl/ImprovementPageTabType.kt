/*
 * Names the improvement page's two tabs, which changeCurrentImprovementPageTabState stores.
 */
package org.velsaren.ineck.viewmodel.impl

enum class ImprovementPageTabType {
    ImprovementPlan,
    MyPractice
}
