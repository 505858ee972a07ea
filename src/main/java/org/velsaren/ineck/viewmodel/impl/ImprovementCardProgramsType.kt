/*
 * Labels an improvement program card as expert-recommended or personalized.
 */
package org.velsaren.ineck.viewmodel.impl

enum class ImprovementCardProgramsType {
    RecommendFromExperts,//专家建议
    TailoredForYou//个性化
}
