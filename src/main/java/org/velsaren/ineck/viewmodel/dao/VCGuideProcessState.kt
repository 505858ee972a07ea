/*
 * Names the three pages of the guide flow and maps page numbers back to them.
 */
package org.velsaren.ineck.viewmodel.dao

sealed class VCGuideProcessState {
    data object PreviousGuidePage : VCGuideProcessState() {
        private fun toPageNumber(): Int = 0
    }

    data object PreviousDetectPage : VCGuideProcessState() {
        private fun toPageNumber(): Int = 1
    }

    data object DetectingPage : VCGuideProcessState() {
        private fun toPageNumber(): Int = 2
    }

    /**
     * Numbers other than 0, 1 or 2 fall back to PreviousGuidePage; as a member function, it is
     * called on an existing state instance.
     */
    fun toStateType(pageNumber: Int): VCGuideProcessState {
        return when (pageNumber) {
            0 -> PreviousGuidePage
            1 -> PreviousDetectPage
            2 -> DetectingPage
            else -> PreviousGuidePage
        }
    }
}
