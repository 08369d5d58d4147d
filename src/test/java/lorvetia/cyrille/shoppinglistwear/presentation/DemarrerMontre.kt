package lorvetia.cyrille.shoppinglistwear.presentation

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Demarrage de la montre (README) : l'activite est lancee comme Android le fait, puis son ecran imprime. */
@RunWith(RobolectricTestRunner::class)
class DemarrerMontre {

    @get:Rule
    val regle = createAndroidComposeRule<MainActivity>()

    @Test
    fun demarrer() {
        println(regle.onRoot().printToString(Int.MAX_VALUE))
    }
}
