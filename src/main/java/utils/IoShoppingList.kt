/*
 * Creates a shopping-list folder and a file inside it under the app's private files directory, and
 * maps aisle keys to drawable icons. The folder and file handles are kept in top-level lateinit
 * globals, so CreerFichier must run in a composition before any code reads folder or fichier.
 * Otherwise the read throws UninitializedPropertyAccessException.
 */
package utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import java.io.File
import java.io.IOException
import lorvetia.cyrille.shoppinglistwear.R
import lorvetia.cyrille.shoppinglistwear.presentation.Produit

var dossierListesDeCourses = "DossierListeDeCourses"
lateinit var folder: File
var fichierListeDeCourses = "FichierListeDeCourses"
lateinit var fichier: File
/**
 * Starts as null and is not assigned anywhere in this file.
 */
var maListeDeCourse : MutableList<Produit>? = null

@Composable
fun CreerFichier(){
        // The leading separator still resolves under filesDir, giving
        // filesDir/DossierListeDeCourses.
        folder = File(LocalContext.current.filesDir, File.separator + dossierListesDeCourses)
        if(!folder.exists()){
            try {
                // mkdir creates only this last directory level, which works because filesDir is
                // the existing parent.
                folder.mkdir()
                println("****************  dossier OK  *************************")
            } catch (error: IOException) {
                println("****************  Probleme dossier:" + error.message + "  **********************")
            }
        }
        else{
            println("****************  dossier existe deja  *************************")
        }

        // The file is set up after the folder step because createNewFile needs the parent
        // directory to exist. Here the path is
        // filesDir/DossierListeDeCourses/FichierListeDeCourses.
        fichier =
            File(
                LocalContext.current.filesDir,
                File.separator + dossierListesDeCourses + File.separator + fichierListeDeCourses
            )
        if(!fichier.exists()){
            try {
                // If the folder is missing, this throws IOException, and the catch below logs that
                // exception.
                fichier.createNewFile()
                println("*********************  fichier OK  ***********")
            } catch (error: IOException) {
                println("*********************  Probleme fichier:" + error.message + "  ********************************")
            }
        }
        else{
            println("****************  fichier existe deja  *************************")
        }
}

/**
 * Matches the exact strings rayon1 through rayon25. For example, "rayon12" returns
 * fruits_et_legumes. Any other input, such as "rayon0", "Rayon1" or an empty string, falls through
 * to R.drawable.aucun.
 */
fun getRessourceID(nomIcon : String) : Int
{
    return when(nomIcon)
    {
       "rayon1" -> R.drawable.conserves
        "rayon2" -> R.drawable.pasta
        "rayon3" -> R.drawable.epices
        "rayon4" -> R.drawable.condiments_sauces
        "rayon5" -> R.drawable.hygiene
        "rayon6" -> R.drawable.pharmacie
        "rayon7" -> R.drawable.produits_d_entretien
        "rayon8" -> R.drawable.fournitures_bureaux
        "rayon9" -> R.drawable.cuisine
        "rayon10" -> R.drawable.baby
        "rayon11" -> R.drawable.animaux
        "rayon12" -> R.drawable.fruits_et_legumes
        "rayon13" -> R.drawable.fromage
        "rayon14" -> R.drawable.pizza
        "rayon15" -> R.drawable.surgele
        "rayon16" -> R.drawable.produit_frais
        "rayon17" -> R.drawable.produits_laitier
        "rayon18" -> R.drawable.viande
        "rayon19" -> R.drawable.poisson
        "rayon20" -> R.drawable.boulangerie
        "rayon21" -> R.drawable.cafe
        "rayon22" -> R.drawable.gateaux
        "rayon23" -> R.drawable.boissons
        "rayon24" -> R.drawable.vin
        "rayon25" -> R.drawable.aperitif

        else -> R.drawable.aucun
    }
}
