package org.velsaren.ineck.view.screen.questionnaire

// No-op click handler.
internal val ComposableSingletonsQuestionnaireReportScreenKtClosure5x1x1: () -> Unit = {
}
