/*
 * Drives MainActivity under Robolectric and checks both the screen and the shared list
 * maListeDeCourse that the activity edits. A product is added by typing into the single text field
 * and clicking the first button. It is then found again by its text. Persistence is checked
 * through the Storage file and by destroying or recreating the activity.
 */
package lorvetia.cyrille.shoppinglistwear.presentation

import androidx.compose.ui.graphics.Color
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import java.io.File
import lorvetia.cyrille.shoppinglistwear.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import utils.Storage
import utils.getRessourceID
import utils.maListeDeCourse

@RunWith(RobolectricTestRunner::class)
class MontreTest {

    @get:Rule
    val regle = createAndroidComposeRule<MainActivity>()

    /**
     * The text field is clickable too, so it is excluded; index 0 then adds and index 1 removes.
     * The getter rebuilds the query on each use, so indexes follow the current tree.
     */
    private val boutons get() = regle.onAllNodes(hasClickAction() and !hasSetTextAction())

    private fun ajouter(nom: String) {
        // onNode needs exactly one match, so a second text field would fail every test that adds.
        regle.onNode(hasSetTextAction()).performTextInput(nom)
        boutons[0].performClick()
    }

    /**
     * The !! fails the test at once if the list is still null.
     */
    private fun noms() = maListeDeCourse!!.map { it.nomProduit }

    private fun style(nom: String): TextStyle {
        val resultats = mutableListOf<TextLayoutResult>()
        // The action fills the list with the laid-out text, so the colour and decoration checked
        // are those actually drawn.
        regle.onNodeWithText(nom).performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(resultats) }
        return resultats[0].layoutInput.style
    }

    @Test
    fun demarrageMontreLEcranEtLesProduitsGardes() {
        regle.onNodeWithText("Enter your shopping").assertExists()
        // The storage file must already exist right after start, even with no products.
        assertTrue(File(regle.activity.filesDir, "DossierListeDeCourses/FichierListeDeCourses").isFile)
        assertTrue(noms().isEmpty())

        // arretee, la montre garde sa liste ; ce que Storage tient est liste au demarrage suivant
        regle.activityRule.scenario.moveToState(Lifecycle.State.DESTROYED)
        Storage.writeData(RuntimeEnvironment.getApplication(), listOf(Produit(R.drawable.fromage, "comte")))
        // use closes the second launch once the check is done.
        ActivityScenario.launch(MainActivity::class.java).use {
            regle.onNodeWithText("comte").assertExists()
        }
    }

    @Test
    fun ajouterDesProduitsSaufSansNom() {
        // Clicking add with an empty field must leave the list empty.
        boutons[0].performClick()
        assertTrue(noms().isEmpty())
        ajouter("lait")
        regle.onNodeWithText("lait").assertExists()
        regle.onNodeWithText("Enter your shopping").assertExists()
        ajouter("pain")
        regle.onNodeWithText("pain").assertExists()
        assertEquals(listOf("lait", "pain"), noms())
        // A product typed by name only gets the aucun icon as its rayon.
        assertEquals(R.drawable.aucun, maListeDeCourse!![0].rayon)
    }

    @Test
    fun toucherUnProduitLeMarqueAcheteEtInversement() {
        ajouter("pain")
        regle.onNodeWithText("pain").performClick()
        assertTrue(maListeDeCourse!![0].isBuy)
        assertEquals(TextDecoration.LineThrough, style("pain").textDecoration)
        assertEquals(Color.Gray, style("pain").color)

        regle.onNodeWithText("pain").performClick()
        assertFalse(maListeDeCourse!![0].isBuy)
        // Once unbought again, the text is white rather than gray.
        assertEquals(Color.White, style("pain").color)
    }

    @Test
    fun supprimerUnProduit() {
        ajouter("sel")
        ajouter("poivre")
        // sel is marked bought first; the second button then removes it, while unbought poivre
        // stays and stays white.
        regle.onNodeWithText("sel").performClick()
        boutons[1].performClick()
        regle.onNodeWithText("sel").assertDoesNotExist()
        assertEquals(listOf("poivre"), noms())
        assertEquals(Color.White, style("poivre").color)
    }

    @Test
    fun laListeSurvitALActivite() {
        ajouter("riz")
        regle.onNodeWithText("riz").performClick()
        regle.activityRule.scenario.recreate()
        // After recreate the list must not be loaded twice, and riz keeps its bought state.
        regle.onAllNodesWithText("riz").assertCountEquals(1)
        assertTrue(maListeDeCourse!![0].isBuy)
        ajouter("the")
        regle.onAllNodesWithText("riz").assertCountEquals(1)
        assertEquals(listOf("riz", "the"), noms())
    }

    @Test
    fun lIconeDUnRayonEstRetrouveeParSonNom() {
        // Names map to drawables; rayon26 and the capitalised Rayon1 match nothing and fall back
        // to aucun.
        assertEquals(R.drawable.conserves, getRessourceID("rayon1"))
        assertEquals(R.drawable.aperitif, getRessourceID("rayon25"))
        assertEquals(R.drawable.aucun, getRessourceID("rayon26"))
        assertEquals(R.drawable.aucun, getRessourceID("Rayon1"))
    }
}
