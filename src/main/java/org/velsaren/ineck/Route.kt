/*
 * Registers each destination of the app's Compose navigation graph, mapping a route string to the
 * composable that draws it. Many destinations fetch MainViewModel with the Main back stack entry
 * as the ViewModelStoreOwner, so they all share the one instance that the Main screen created.
 * Login sign-up screens share view models owned by the Login entry in the same way, and
 * AddAttention shares one owned by the MyAttention entry. That sharing requires the owning
 * destination to be on the back stack when the dependent screen opens, because
 * NavController.getBackStackEntry throws if it is not. Arguments arrive either through Directions
 * objects and their parseArguments, or through query and path parameters declared inline.
 */
package org.velsaren.ineck

import android.os.Build
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import kotlinx.coroutines.flow.update
import org.velsaren.ineck.model.improvement.ImprovementDetailType
import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.view.directions.HistoryIndexStatusDirections
import org.velsaren.ineck.view.directions.HistoryPainDirections
import org.velsaren.ineck.view.directions.HistoryVitalSignsDirections
import org.velsaren.ineck.view.directions.ImprovementDetailDirections
import org.velsaren.ineck.view.directions.MatchingDeviceDirections
import org.velsaren.ineck.view.directions.OdiRecordDirections
import org.velsaren.ineck.view.directions.PromisRecordDirections
import org.velsaren.ineck.view.screen.AddAttentionScreen
import org.velsaren.ineck.view.screen.CalibrationDeviceScreen
import org.velsaren.ineck.view.screen.ChangeCityScreen
import org.velsaren.ineck.view.screen.DeviceSettingsScreen
import org.velsaren.ineck.view.screen.DisclaimerScreen
import org.velsaren.ineck.view.screen.EvaluateScreen
import org.velsaren.ineck.view.screen.FeedbackScreen
import org.velsaren.ineck.view.screen.FirstUpdateDataScreen
import org.velsaren.ineck.view.screen.FormatDeviceScreen
import org.velsaren.ineck.view.screen.FunctionIntroductionScreen
import org.velsaren.ineck.view.screen.HealthTipScreen
import org.velsaren.ineck.view.screen.HelpFeedbackScreen
import org.velsaren.ineck.view.screen.HistoryVitalSignsScreen
import org.velsaren.ineck.view.screen.LoginCNSignUpScreen
import org.velsaren.ineck.view.screen.LoginENSignUpScreen
import org.velsaren.ineck.view.screen.LoginScreen
import org.velsaren.ineck.view.screen.LogOffScreen
import org.velsaren.ineck.view.screen.MainScreen
import org.velsaren.ineck.view.screen.MatchingDeviceScreen
import org.velsaren.ineck.view.screen.MemberAgreementScreen
import org.velsaren.ineck.view.screen.MyAttentionScreen
import org.velsaren.ineck.view.screen.PainRecordScreen
import org.velsaren.ineck.view.screen.PersonalDataScreen
import org.velsaren.ineck.view.screen.PrivacyAndSecurityScreen
import org.velsaren.ineck.view.screen.PrivateTermScreen
import org.velsaren.ineck.view.screen.SplashScreen
import org.velsaren.ineck.view.screen.SplashScreen2
import org.velsaren.ineck.view.screen.TestScreen
import org.velsaren.ineck.view.screen.mapToVitalSignState
import org.velsaren.ineck.view.screen.ThirdPartyDataSourcesScreen
import org.velsaren.ineck.view.screen.UseRedemptionCodeScreen
import org.velsaren.ineck.view.screen.UserAgreementScreen
import org.velsaren.ineck.view.screen.VersionInformationScreen
import org.velsaren.ineck.view.screen.exercise.ImproveDetailScreen
import org.velsaren.ineck.view.screen.exercise.PhotoTrainingScreen
import org.velsaren.ineck.view.screen.exercise.TrainingScreen
import org.velsaren.ineck.view.screen.membershipcenter.MemberShipCenterScreen
import org.velsaren.ineck.view.screen.payment.PaymentScreen
import org.velsaren.ineck.view.screen.questionnaire.CSHEvaluationScreen
import org.velsaren.ineck.view.screen.questionnaire.MeasureCollectionScreenODI
import org.velsaren.ineck.view.screen.questionnaire.MeasureCollectionScreenPromis
import org.velsaren.ineck.view.screen.questionnaire.QuestionnaireDescriptionFourScreen
import org.velsaren.ineck.view.screen.questionnaire.QuestionnaireDescriptionOneScreen
import org.velsaren.ineck.view.screen.questionnaire.QuestionnaireDescriptionThreeScreen
import org.velsaren.ineck.view.screen.questionnaire.QuestionnaireDescriptionTwoScreen
import org.velsaren.ineck.view.screen.questionnaire.QuestionnaireModeSettingScreen
import org.velsaren.ineck.view.screen.questionnaire.QuestionnaireNeckDetectionScreen
import org.velsaren.ineck.view.screen.questionnaire.QuestionnaireReportScreen
import org.velsaren.ineck.view.screen.questionnaire.QuestionnaireResultScreen
import org.velsaren.ineck.view.screen.questionnaire.QuestionnaireWelcomeScreen
import org.velsaren.ineck.viewmodel.HistoryVitalSignsViewModel
import org.velsaren.ineck.viewmodel.ImproveDetailViewModel
import org.velsaren.ineck.viewmodel.LoginChinaViewModel
import org.velsaren.ineck.viewmodel.LoginUSAViewModel
import org.velsaren.ineck.viewmodel.MainViewModel
import org.velsaren.ineck.viewmodel.MemberShipCenterViewModel
import org.velsaren.ineck.viewmodel.MyAttentionViewModel
import org.velsaren.ineck.viewmodel.TrainingDirections
import org.velsaren.ineck.viewmodel.dao.RedemptionCodeViewModel

/**
 * NavController is used only to look up owner entries for shared view models, and the camera
 * permission callback is handed to MainScreen alone.
 */
fun NavGraphBuilder.Route(
    navController: NavController,
    requestCameraPermissionEvent: () -> Unit
) {
    // Destinations from here through FirstUpdateData declare no arguments and receive nothing from
    // this graph.
    composable(Screen.Splash.route) {
        SplashScreen()
    }
    composable(Screen.Splash2.route) {
        SplashScreen2()
    }
    composable(Screen.PrivateTerm.route) {
        PrivateTermScreen()
    }
    composable(Screen.Disclaimer.route) {
        DisclaimerScreen()
    }
    composable(Screen.UserAgreement.route) {
        UserAgreementScreen()
    }
    composable(Screen.MemberAgreement.route) {
        MemberAgreementScreen()
    }
    composable(Screen.ChangeCity.route) {
        ChangeCityScreen()
    }
    composable(Screen.FirstUpdateData.route) {
        FirstUpdateDataScreen()
    }
    // Main is the anchor destination: its own back stack entry owns the MainViewModel that most
    // other destinations here reuse.
    composable(Screen.Main.route) {
        // remember keyed on the current entry runs the getBackStackEntry lookup once per entry
        // instead of on every recomposition.
        val mainViewModel =
            viewModel<MainViewModel>(viewModelStoreOwner = remember(it) { navController.getBackStackEntry(Screen.Main.route) })
        // Logging the instance lets a maintainer confirm that every screen which logs
        // MainViewModel sees the same object.
        LogUtil.i("MainScreen MainViewModel $mainViewModel")
        MainScreen(
            viewModel = mainViewModel,
            requestCameraPermissionEvent = requestCameraPermissionEvent
        )
    }
    // DeviceSettings reuses the Main-owned instance, so any state it changes on the view model is
    // seen by Main after returning.
    composable(Screen.DeviceSettings.route) {
        val mainViewModel =
            viewModel<MainViewModel>(viewModelStoreOwner = remember(it) { navController.getBackStackEntry(Screen.Main.route) })
        LogUtil.i("DeviceSettingsScreen MainViewModel $mainViewModel")
        DeviceSettingsScreen(viewModel = mainViewModel)
    }
    composable(Screen.PersonalData.route) {
        PersonalDataScreen()
    }
    composable(Screen.VersionInformation.route) {
        VersionInformationScreen()
    }
    composable(Screen.FunctionIntroduction.route) {
        FunctionIntroductionScreen()
    }
    composable(Screen.HelpFeedback.route) {
        HelpFeedbackScreen()
    }
    composable(Screen.Feedback.route) {
        FeedbackScreen()
    }

    // Route and argument declarations come from MatchingDeviceDirections, so the arguments
    // declared here and the ones parseArguments reads stay paired in one place.
    composable(
        MatchingDeviceDirections.route,
        arguments = MatchingDeviceDirections.argumentsList
    ) {
        val mainViewModel =
            viewModel<MainViewModel>(viewModelStoreOwner = remember(it) { navController.getBackStackEntry(Screen.Main.route) })

        LogUtil.i("MatchingDeviceScreen MainViewModel $mainViewModel")

        // Destructuring takes only the first component of the parsed result, which carries the
        // device type.
        val (model) = MatchingDeviceDirections.parseArguments(it)

        MatchingDeviceScreen(
            viewModel = mainViewModel,
            deviceType = model.deviceType
        )
    }

    // FormatDevice and CalibrationDevice below both work on the same Main-owned MainViewModel as
    // DeviceSettings.
    composable(Screen.FormatDevice.route) {
        val mainViewModel =
            viewModel<MainViewModel>(viewModelStoreOwner = remember(it) { navController.getBackStackEntry(Screen.Main.route) })
        LogUtil.i("FormatDeviceScreen MainViewModel $mainViewModel")
        FormatDeviceScreen(viewModel = mainViewModel)
    }
    composable(Screen.CalibrationDevice.route) {
        val mainViewModel =
            viewModel<MainViewModel>(viewModelStoreOwner = remember(it) { navController.getBackStackEntry(Screen.Main.route) })
        LogUtil.i("CalibrationDeviceScreen MainViewModel $mainViewModel")
        CalibrationDeviceScreen(viewModel = mainViewModel)
    }

    // LoginScreen gets no view model here, but its back stack entry is the owner the two sign-up
    // destinations below use.
    composable(Screen.Login.route) {
        LoginScreen()
    }
    // LoginUSAViewModel is owned by the Login entry, so its state survives moving between Login
    // and this sign-up screen while Login stays on the back stack.
    composable(Screen.LoginSignUpEN.route) {
        val loginViewModel =
            viewModel<LoginUSAViewModel>(viewModelStoreOwner = remember(it) { navController.getBackStackEntry(Screen.Login.route) })
        LoginENSignUpScreen(viewModel = loginViewModel)
    }
    // Same scoping as the English sign-up screen, but for LoginChinaViewModel; both view models
    // can live side by side on the Login entry.
    composable(Screen.LoginSignUpChina.route) {
        val loginChinaViewModel =
            viewModel<LoginChinaViewModel>(viewModelStoreOwner = remember(it) { navController.getBackStackEntry(Screen.Login.route) })
        LoginCNSignUpScreen(viewModel = loginChinaViewModel)
    }

    // HealthTip reads the shared Main-owned MainViewModel.
    composable(Screen.HealthTip.route) {
        val mainViewModel = viewModel<MainViewModel>(
            viewModelStoreOwner = remember(it) { navController.getBackStackEntry(Screen.Main.route) }
        )
        LogUtil.i("HealthTipScreen MainViewModel $mainViewModel")
        HealthTipScreen(viewModel = mainViewModel)
    }
    // isHistory is an optional query parameter; navigating to the bare PainRecord route gives
    // false, and appending ?isHistory=true gives true.
    composable(
        route = Screen.PainRecord.route + "?isHistory={isHistory}",
        arguments = listOf(navArgument("isHistory") {
            type = NavType.BoolType
            defaultValue = false
        })
    ) {
        val mainViewModel =
            viewModel<MainViewModel>(viewModelStoreOwner = remember(it) { navController.getBackStackEntry(Screen.Main.route) })
        LogUtil.i("PainRecordScreen MainViewModel $mainViewModel")
        // The elvis fallback covers a null arguments bundle, keeping false as the result in that
        // case too.
        val isHistory = it.arguments?.getBoolean("isHistory") ?: false
        PainRecordScreen(viewModel = mainViewModel, isHistory = isHistory)
    }
    // The second positional parameter of composable is the arguments list; the back stack entry is
    // handed to RouteLambda7.
    composable(
        OdiRecordDirections.route,
        OdiRecordDirections.argumentsList
    ) {
        RouteLambda7(it)
    }
    // Same pattern as the ODI record route, with PromisRecordDirections and RouteLambda8.
    composable(
        PromisRecordDirections.route,
        PromisRecordDirections.argumentsList
    ) {
        RouteLambda8(it)
    }

    // The MyAttention entry becomes the owner of the MyAttentionViewModel used by AddAttention
    // below.
    composable(
        Screen.MyAttention.route
    ) {
        val mainViewModel =
            viewModel<MainViewModel>(viewModelStoreOwner = remember(it) { navController.getBackStackEntry(Screen.Main.route) })
        LogUtil.i("MyAttentionScreen MainViewModel $mainViewModel")
        MyAttentionScreen(mainViewModel = mainViewModel)
    }

    composable(
        Screen.AddAttention.route
    ) {
        // Owned by the MyAttention entry, so AddAttention works on the same instance the
        // MyAttention destination holds; MyAttention must be on the back stack when AddAttention
        // opens.
        val myAttentionViewModel =
            viewModel<MyAttentionViewModel>(viewModelStoreOwner = remember(it) { navController.getBackStackEntry(Screen.MyAttention.route) })
        AddAttentionScreen(viewModel = myAttentionViewModel)
    }


    // uuid is a nullable string query parameter, so the Chat route can carry an identifier or
    // none; the entry is handed to RouteLambda9.
    composable(
        route = Screen.Chat.route + "?uuid={uuid}",
        arguments = listOf(navArgument("uuid") {
            type = NavType.StringType
            nullable = true
        })
    ) {
        RouteLambda9(it)
    }

    // HistoryIndexStatus declares its route and arguments through its Directions object and passes
    // the entry on.
    composable(
        HistoryIndexStatusDirections.route,
        HistoryIndexStatusDirections.argumentsList
    ) {
        ComposableSingletonsRouteKtClosure10(it)
    }

    // Builds two view models: the shared Main-owned MainViewModel and a HistoryVitalSignsViewModel
    // created from this route's arguments.
    composable(
        HistoryVitalSignsDirections.route,
        HistoryVitalSignsDirections.argumentsList
    ) {

        val mainViewModel = viewModel<MainViewModel>(
            viewModelStoreOwner = remember(it) { navController.getBackStackEntry(Screen.Main.route) }
        )
        LogUtil.i("HistoryVitalSignsScreen MainViewModel $mainViewModel")

        // Only the first destructured component is kept; it holds the vital sign and both unit
        // flags used below.
        val (model) = HistoryVitalSignsDirections.parseArguments(it)

        LogUtil.i("model: $model")

        val vitalSign = model.vitalSign
        val isCelsius = model.isCelsius
        val isMmolL = model.isMmolL

        // With no owner given, the current back stack entry owns this view model, so the factory
        // runs only when that entry first asks for it; later recompositions reuse the instance
        // built from the first arguments.
        val viewModel = viewModel<HistoryVitalSignsViewModel>(
            factory = object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return HistoryVitalSignsViewModel(
                        vitalSignsState = mapToVitalSignState(vitalSign),
                        isCelsius = isCelsius,
                        isMmolL = isMmolL
                    ) as T
                }
            }
        )

        HistoryVitalSignsScreen(historyVitalSignsViewModel = viewModel, vitalSign = vitalSign, mainViewModel = mainViewModel)
    }

        // LogOff declares no arguments and receives no view model.
        composable(
            Screen.LogOff.route
        ) {
            LogOffScreen()
        }

    composable(
        Screen.Test.route
    ) {
        TestScreen()
    }

    // HistoryPain declares its route and arguments through HistoryPainDirections and hands the
    // entry to ComposableSingletonsRouteKtClosure14.
    composable(
        HistoryPainDirections.route,
        HistoryPainDirections.argumentsList
    ) {
        ComposableSingletonsRouteKtClosure14(it)
    }

        // Both view models here are owned by the Main entry, so ImproveDetailViewModel is the same
        // instance the Training destination below reads.
        composable(
            route = ImprovementDetailDirections.route,
            arguments = ImprovementDetailDirections.argumentsList
        ) {
            val (model) = ImprovementDetailDirections.parseArguments(it)
            val materialId = model.materialId
            // The Main entry is looked up once and reused as owner for both view models.
            val mainEntry = remember(it) { navController.getBackStackEntry(Screen.Main.route) }
            val mainViewModel = viewModel<MainViewModel>(
                viewModelStoreOwner = mainEntry
            )
            val improveDetailViewModel = viewModel<ImproveDetailViewModel>(
                viewModelStoreOwner = mainEntry
            )
            // materialId is written on every recomposition; because the instance is shared, it
            // replaces the value left by any earlier detail visit.
            improveDetailViewModel.materialId = materialId
            // A type equal to the VIDEO type selects the video detail screen; every other type
            // falls through to the photo training screen.
            if (model.type == ImprovementDetailType.VIDEO.type) {
                ImproveDetailScreen(
                    mainViewModel = mainViewModel,
                    improveDetailViewModel = improveDetailViewModel
                )
            } else {
                PhotoTrainingScreen(
                    mainViewModel = mainViewModel,
                    improveDetailViewModel = improveDetailViewModel
                )
            }

        }

        // Training parses no arguments of its own; it reads the Main-owned ImproveDetailViewModel,
        // so it works with the materialId last set by the improvement detail destination.
        composable(
            route = TrainingDirections.route,
            arguments = TrainingDirections.argumentsList
        ) {
            val mainEntry = remember(it) { navController.getBackStackEntry(Screen.Main.route) }
            val mainViewModel = viewModel<MainViewModel>(
                viewModelStoreOwner = mainEntry
            )
            val improveDetailViewModel = viewModel<ImproveDetailViewModel>(
                viewModelStoreOwner = mainEntry
            )
            LogUtil.i("TrainingModel MainViewModel $mainViewModel")
            LogUtil.i("ImproveDetailViewModel $improveDetailViewModel")

            TrainingScreen(
                viewModel = improveDetailViewModel,
                mainViewModel = mainViewModel
            )
        }


        // renewal is an optional boolean query parameter defaulting to false, so the plain
        // MemberShipCenter route opens without renewal.
        composable(
            route = Screen.MemberShipCenter.route + "?renewal={renewal}",
            arguments = listOf(navArgument("renewal") {
                type = NavType.BoolType
                defaultValue = false
            })
        ) { navStackEntry ->
            val renewal = navStackEntry.arguments?.getBoolean("renewal") ?: false
            val mainViewModel =
                viewModel<MainViewModel>(viewModelStoreOwner = remember(navStackEntry) { navController.getBackStackEntry(Screen.Main.route) })
            LogUtil.i("member MainViewModel $mainViewModel")
            // hiltViewModel without an owner is scoped to this destination's own entry, unlike the
            // Main-owned MainViewModel obtained above.
            val model = hiltViewModel<MemberShipCenterViewModel>()
            // The lambda ignores the previous value, so update here simply replaces the renewal
            // flow's value with the route argument on each recomposition.
            model.renewal.update { renewal }
            LogUtil.i("nav memberShipCenterViewModel $model")
            MemberShipCenterScreen(mainViewModel = mainViewModel)
        }

        // RedemptionCodeViewModel is owned by the Main entry, so its state outlives this screen as
        // long as Main stays on the back stack.
        composable(Screen.UseRedemptionCodeScreen.route) {
            val redemptionCodeViewModel =
                viewModel<RedemptionCodeViewModel>(viewModelStoreOwner = remember(it) { navController.getBackStackEntry(Screen.Main.route) })
            UseRedemptionCodeScreen(viewModel = redemptionCodeViewModel)
        }

        // index is a path segment appended straight onto the route string with no separator, so
        // callers build the target as the route followed by the number, for example route plus 2
        // gives index 2.
        composable(
            route = Screen.PaymentScreen.route + "{index}",
            arguments = listOf(navArgument("index") { type = NavType.IntType }),
        ) { navStackEntry ->
            val mainViewModel =
                viewModel<MainViewModel>(viewModelStoreOwner = remember(navStackEntry) { navController.getBackStackEntry(Screen.Main.route) })
            // index is a required IntType argument with no default, so the bundle is expected to
            // hold it; the non-null assertion below throws if the bundle is missing.
            val index = navStackEntry.arguments?.getInt("index")
            PaymentScreen(initNumber = index!!)
        }

        composable(
            route = Screen.EvaluationScreen.route
        ) {
            val mainEntry = remember(it) { navController.getBackStackEntry(Screen.Main.route) }
            val mainViewModel = viewModel<MainViewModel>()
            EvaluateScreen()
        }

        // PrivacyAndSecurity declares no arguments and receives no view model.
        composable(
            route = Screen.PrivacyAndSecurity.route
        ) {
            PrivacyAndSecurityScreen()
        }

    // The questionnaire flow starts here; Welcome takes no arguments or view model.
    composable(
        Screen.QuestionnaireWelcome.route
    ) {
        QuestionnaireWelcomeScreen()
    }

        // Description screens one, two and four look up and log the Main-owned MainViewModel but
        // are called without it; only screen three receives it.
        composable(
            Screen.QuestionnaireDescriptionOne.route
        ) {
            val mainViewModel =
                viewModel<MainViewModel>(viewModelStoreOwner = remember(it) { navController.getBackStackEntry(Screen.Main.route) })
            LogUtil.i("MainScreen MainViewModel $mainViewModel")
            QuestionnaireDescriptionOneScreen()
        }

        composable(
            Screen.QuestionnaireDescriptionTwo.route
        ) {
            val mainViewModel =
                viewModel<MainViewModel>(viewModelStoreOwner = remember(it) { navController.getBackStackEntry(Screen.Main.route) })
            LogUtil.i("MainScreen MainViewModel $mainViewModel")
            QuestionnaireDescriptionTwoScreen()
        }

        composable(
            Screen.QuestionnaireDescriptionThree.route
        ) {
            val mainViewModel =
                viewModel<MainViewModel>(viewModelStoreOwner = remember(it) { navController.getBackStackEntry(Screen.Main.route) })
            LogUtil.i("MainScreen MainViewModel $mainViewModel")
            // Screen three is the description step that receives the shared MainViewModel.
            QuestionnaireDescriptionThreeScreen(viewModel = mainViewModel)
        }

        composable(
            Screen.QuestionnaireDescriptionFour.route
        ) {
            val mainViewModel =
                viewModel<MainViewModel>(viewModelStoreOwner = remember(it) { navController.getBackStackEntry(Screen.Main.route) })
            LogUtil.i("MainScreen MainViewModel $mainViewModel")
            QuestionnaireDescriptionFourScreen()
        }

        // CSHEvaluation receives the shared Main-owned MainViewModel, so it requires Main on the
        // back stack like the other shared screens.
        composable(
            Screen.CSHEvaluation.route
        ) {
            val mainViewModel =
                viewModel<MainViewModel>(viewModelStoreOwner = remember(it) { navController.getBackStackEntry(Screen.Main.route) })
            CSHEvaluationScreen(viewModel = mainViewModel)
        }

        // The ODI and PROMIS measure collection screens, neck detection, result and mode setting
        // below take no arguments or view model from this graph.
        composable(
            route = Screen.CollectionMeasureCollectionODI.route
        ) {
            MeasureCollectionScreenODI()
        }

        composable(
            route = Screen.CollectionMeasureCollectionPromis.route
        ) {
            MeasureCollectionScreenPromis()
        }

        composable(
            route = Screen.QuestionnaireNeckDetection.route
        ) {
            QuestionnaireNeckDetectionScreen()
        }

        composable(
            route = Screen.QuestionnaireResult.route
        ) {
            QuestionnaireResultScreen()
        }

        // QuestionnaireReport receives the Main-owned MainViewModel.
        composable(
            route = Screen.QuestionnaireReport.route
        ) {
            val mainViewModel =
                viewModel<MainViewModel>(viewModelStoreOwner = remember(it) { navController.getBackStackEntry(Screen.Main.route) })
            QuestionnaireReportScreen(mainViewModel = mainViewModel)
        }

        composable(
            route = Screen.QuestionnaireModeSetting.route
        ) {
            QuestionnaireModeSettingScreen()
        }

        composable(
            route = Screen.ThirdPartyDataSources.route
        ) {
            val mainViewModel =
                viewModel<MainViewModel>(viewModelStoreOwner = remember(it) { navController.getBackStackEntry(Screen.Main.route) })
            // The screen is drawn only on API level 26 (Android O) and above; on older devices
            // this destination shows nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ThirdPartyDataSourcesScreen(viewModel = mainViewModel)
            }
        }
    }
