/*
 * Supplies a navigation controller that is built on a WearNavigator, and exposes the controller's
 * current back stack entry as Compose state.
 */
package androidx.wear.compose.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import androidx.wear.compose.material.ExperimentalWearMaterialApi

@ExperimentalWearMaterialApi
@Composable
fun rememberSwipeDismissableNavController(): NavHostController {
    // remember keeps one WearNavigator instance across recompositions, so the controller is not
    // handed a new navigator each time.
    return rememberNavController(remember { WearNavigator() })
}

@Composable
fun NavController.currentBackStackEntryAsState(): State<NavBackStackEntry?> {
    // The state holds null until the flow emits its first entry.
    return currentBackStackEntryFlow.collectAsState(null)
}
