/*
 * Defines a closed set of screen identifiers, each a singleton object that carries one fixed route
 * string. Because Screen is sealed, a when over its subtypes can be exhaustive, and each object's
 * route gives a plain string key for that screen. Every route listed here is distinct, and all
 * except Splash2 are lowercase words joined by underscores.
 */
package org.velsaren.ineck

/**
 * The route is a read-only constructor property, so each object's string is fixed at declaration.
 * Nesting the objects inside this sealed class keeps the full set of subtypes in one place for
 * exhaustive matching.
 */
sealed class Screen(val route: String) {
    /**
     * As a data object, Home prints its object name from toString, not "home", so code that needs
     * the route string must read route explicitly.
     */
    data object Home : Screen("home")
    data object Device : Screen("device")
    data object Training : Screen("training")
    data object Improvement : Screen("improvement")
    data object ImprovementDetail : Screen("improvement_detail")
    data object Test : Screen("test")

    /* 登录相关 */
    data object Login : Screen("login")

    data object LoginEN : Screen("login_en")
    data object LoginZH : Screen("login_zh")
    /**
     * Object names and route words do not line up one to one: LoginSignUpEN maps to
     * "login_en_signup" and LoginSignUpChina to "login_china_signup", so search by the route
     * string as written.
     */
    data object LoginSignUpEN : Screen("login_en_signup")
    data object LoginSignUpChina : Screen("login_china_signup")
    data object Chat : Screen("chat")
    data object PaymentScreen : Screen("payment_screen")
    data object UseRedemptionCodeScreen : Screen("use_redemption_code_screen")

    /**
     * The route puts "validation_code" after "login_en", following the same login_en prefix as the
     * sign-up route above.
     */
    data object LoginValidationCodeEN : Screen("login_en_validation_code")

    // 切换到对象报告页面的路由。
    data object Report : Screen("report")

    /* 个人中心 */
    data object MyScreen : Screen("my")
    data object MemberShipCenter : Screen("membership_center")

    data object QuestionnaireWelcome : Screen("questionnaire_welcome")
    data object QuestionnaireNeckDetection : Screen("questionnaire_neck_detection")
    data object HistoryVitalSigns : Screen("history_vital_signs")
    data object HistoryPain : Screen("history_pain")
    data object CSHEvaluation : Screen("cervical_spine_health_evaluation")

    data object QuestionnaireReport : Screen("questionnaire_report")
    data object QuestionnaireResult : Screen("questionnaire_result")

    /*问卷描述*/
    data object QuestionnaireDescriptionOne : Screen("questionnaire_description_one")
    data object QuestionnaireDescriptionTwo : Screen("questionnaire_description_two")
    data object QuestionnaireDescriptionThree : Screen("questionnaire_description_three")
    data object QuestionnaireDescriptionFour : Screen("questionnaire_description_four")

    data object QuestionnaireModeSetting : Screen("questionnaire_mode_setting")

    data object HealthTip : Screen("health_tip")
    data object Disclaimer : Screen("disclaimer")
    data object PrivateTerm : Screen("private_term")
    data object UserAgreement : Screen("user_agreement")
    data object MemberAgreement : Screen("member_agreement")
    data object CalibrationDevice : Screen("calibration_device")
    data object DeviceSettings : Screen("device_settings")
    data object PhotoTraining : Screen("photo_training")
    data object PainRecord : Screen("pain_record")
    data object Feedback : Screen("feedback")
    data object ThirdPartyDataSources : Screen("third_party_data_sources")
    data object PrivacyAndSecurity : Screen("privacy_and_security")
    data object PersonalData : Screen("personal_data")
    /**
     * The route is the single word "logoff", with no underscore, unlike the object name's two
     * capitalised parts.
     */
    data object LogOff : Screen("logoff")
    data object VersionInformation : Screen("version_information")

    data object MatchingDevice : Screen("matching_device")
    data object FormatDevice : Screen("format_device")

    data object FunctionIntroduction : Screen("function_introduction")

    data object FirstUpdateData : Screen("first_update_data")

    data object EvaluationScreen : Screen("evaluation_screen")

    data object HelpFeedback : Screen("help_feedback")

    data object MyAttention : Screen("my_attention")

    data object AddAttention : Screen("add_attention")

    data object OdiHisRecord : Screen("odi_his_record")

    data object OdiPromisRecord : Screen("odi_promis_record")

    data object PromisHisRecord : Screen("promis_his_record")

    data object CollectionMeasureCollectionPromis : Screen("measure_collection_promis")

    data object CollectionMeasureCollectionODI : Screen("measure_collection_odi")

    data object ChangeCity : Screen("change_city")

    /**
     * This route keeps its capital S. String comparison is case-sensitive, so "splash2" would not
     * match it, and it stays distinct from Splash's "splash".
     */
    data object Splash2 : Screen("Splash2")

    data object Splash : Screen("splash")

    data object Main : Screen("main")

    /**
     * New screens are added as further objects here, and each needs a route not already used
     * above.
     */
    data object HistoryIndexStatus : Screen("history_index_status")
}
