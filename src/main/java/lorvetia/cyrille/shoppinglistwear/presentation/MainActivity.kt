package lorvetia.cyrille.shoppinglistwear.presentation

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.wear.compose.material.ExperimentalWearMaterialApi
import androidx.wear.compose.navigation.SwipeDismissableNavHost
import androidx.wear.compose.navigation.composable
import androidx.wear.compose.navigation.rememberSwipeDismissableNavController
import utils.CreerFichier
import utils.Storage
import utils.maListeDeCourse

/**
 * Ecran de la montre : HomeScreen dans le nav host a balayage. La liste est relue par HomeScreen
 * et ecrite par Storage quand l'activite s'arrete.
 */
class MainActivity : ComponentActivity() {

    @OptIn(ExperimentalWearMaterialApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            CreerFichier()
            val navController = rememberSwipeDismissableNavController()
            SwipeDismissableNavHost(navController = navController, startDestination = "home") {
                composable("home") { HomeScreen(navController) }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        maListeDeCourse?.let { Storage.writeData(this, ArrayList(it)) }
    }
}
