/*
 * Drives the phone MainActivity through Robolectric as a user would, by clicking views, menu items
 * and dialogs. It then checks the widgets and the static state MainActivity keeps, such as
 * menuListe, menuIngredients, listRayon and lastItemValue. The helpers share one activity and its
 * controller, and most of them idle the main looper afterwards so posted UI work is done before
 * the assertions. Some tests rebuild the activity to check what it reads back. Others exchange
 * data items with a watch through the Wearable data client, or feed the activity SMS broadcasts.
 */
package lorvetia.cyrille.shoppinglistwear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.os.Looper;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Kept so that tests can pause, stop and destroy the activity themselves, or build a new one
     * to check what it reloads.
     */
    ActivityController<MainActivity> controleur;
    MainActivity activite;

    @Before
    public void demarrer() {
        // Les champs statiques survivent d'un test a l'autre, pas le dossier de l'application
        MainActivity.folder = null;
        MainActivity.fichierNouveauRayon = null;
        // AsyncTask work submitted from here on runs inline on the calling thread, so database
        // work started by a click is done when the click returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // setup() takes the activity through create, start and resume before the test reads its
        // views.
        controleur = Robolectric.buildActivity(MainActivity.class).setup();
        activite = controleur.get();
        rafraichir();
    }

    @After
    public void arreter() {
        // Some tests destroy the activity themselves, and for those the teardown is skipped.
        if (!activite.isDestroyed()) {
            controleur.pause().stop().destroy();
        }
    }

    static void rafraichir() {
        // Advances the paused main looper by 100 ms and runs the tasks due in that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    <T extends View> T vue(int id) {
        // The generic return lets callers assign the view to its concrete type without a cast. A
        // wrong type fails with ClassCastException at the assignment.
        return activite.findViewById(id);
    }

    String texte(int id) {
        return ((TextView) vue(id)).getText().toString();
    }

    Liste listeAffichee() {
        // The list on the main screen is the entry of menuListe at index lastItemValue.
        return MainActivity.menuListe.get(MainActivity.lastItemValue);
    }

    /**
     * Fills the add form and presses Add. The spinner position is found by matching the rayon id
     * in MainActivity.listRayon, which assumes that list holds the spinner's items in the same
     * order. An unknown id leaves the current selection.
     */
    void ajouterProduit(String nom, String quantite, int idRayon) {
        // sans attendre le filtrage des suggestions, comme une saisie validee aussitot
        ((AutoCompleteTextView) vue(R.id.edit_produit)).setText(nom, false);
        ((EditText) vue(R.id.edit_quantite)).setText(quantite);
        for (int i = 0; i < MainActivity.listRayon.size(); i++) {
            if (MainActivity.listRayon.get(i).getId_rayon() == idRayon) {
                ((Spinner) vue(R.id.spinner_rayon)).setSelection(i);
            }
        }
        vue(R.id.bt_ajouter).performClick();
        rafraichir();
    }

    /**
     * Searches only the rows the ListView has laid out as children. It returns the first row whose
     * product name matches, or null when none does.
     */
    View ligne(String nom) {
        ListView liste = vue(R.id.listProduit);
        for (int i = 0; i < liste.getChildCount(); i++) {
            View ligne = liste.getChildAt(i);
            if (((TextView) ligne.findViewById(R.id.item_produit)).getText().toString().equals(nom)) {
                return ligne;
            }
        }
        return null;
    }

    /**
     * Tests read the total right after this call without idling the looper, so the row updates the
     * total during setText.
     */
    void saisirPrix(String nom, String prix) {
        ((EditText) ligne(nom).findViewById(R.id.item_prix)).setText(prix);
    }

    /**
     * Opens the new-entry dialog from the drawer button, types the name and presses Save. It
     * returns the dialog so callers can check whether it closed. It creates a list or a dish,
     * depending on which one the drawer toggle shows.
     */
    Dialog creerListe(String nom) {
        vue(R.id.ajouter_liste).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.entrer_nom_liste)).setText(nom);
        dialog.findViewById(R.id.boutonSauvegarderDialog).performClick();
        rafraichir();
        return dialog;
    }

    /**
     * Sends a drawer item click with no view. The position indexes whatever the drawer shows,
     * lists or dishes.
     */
    void ouvrir(int position) {
        ListView tiroir = vue(R.id.left_drawer);
        tiroir.performItemClick(null, position, 0);
        rafraichir();
    }

    @Test
    public void demarrageAfficheLaListeExempleLesRayonsEtLesPlats() {
        assertNotNull(activite.getSupportActionBar());
        assertEquals("supermarket", texte(R.id.nom_liste_text_view));
        ListView tiroir = vue(R.id.left_drawer);
        // With a fresh app folder the drawer holds only the supermarket list.
        assertEquals(1, tiroir.getAdapter().getCount());

        Spinner rayons = vue(R.id.spinner_rayon);
        String[] noms = activite.getResources().getStringArray(R.array.rayon);
        assertEquals(noms.length, rayons.getAdapter().getCount());
        // Adjacent spinner entries are compared ignoring case, which checks that the rayons are in
        // alphabetical order.
        for (int i = 1; i < rayons.getAdapter().getCount(); i++) {
            String avant = rayons.getAdapter().getItem(i - 1).toString();
            assertTrue(avant.compareToIgnoreCase(rayons.getAdapter().getItem(i).toString()) <= 0);
        }
        // The two sample dishes are loaded, and Osso Buco is the second one.
        assertEquals(2, MainActivity.menuIngredients.size());
        assertEquals("Osso Buco", MainActivity.menuIngredients.get(1).getNomListe());
    }

    @Test
    public void creerUneListeDepuisLeTiroir() {
        Dialog dialog = creerListe("marche");
        // A valid name closes the dialog and adds the list after the existing one.
        assertFalse(dialog.isShowing());
        assertEquals(2, ((ListView) vue(R.id.left_drawer)).getAdapter().getCount());
        assertEquals("marche", MainActivity.menuListe.get(1).getNomListe());

        // An empty name is refused: the dialog stays open, a toast asks for a name and menuListe
        // keeps its two entries.
        dialog = creerListe("");
        assertTrue(dialog.isShowing());
        assertEquals(activite.getString(R.string.ToastCreerListe), ShadowToast.getTextOfLatestToast());
        assertEquals(2, MainActivity.menuListe.size());
        // Cancel closes the dialog without saving.
        dialog.findViewById(R.id.boutonCancelDialog).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void lesPlatsRemplacentLesListesDansLeTiroir() {
        // The splitListes toggle switches the drawer from lists to dishes, and the title and the
        // displayed name change with it.
        vue(R.id.splitListes).performClick();
        rafraichir();
        assertEquals(activite.getString(R.string.mes_plats), texte(R.id.titre_liste));
        assertEquals(2, ((ListView) vue(R.id.left_drawer)).getAdapter().getCount());
        assertEquals("Mousse au chocolat", texte(R.id.nom_liste_text_view));

        creerListe("gratin");
        assertEquals(3, MainActivity.menuIngredients.size());
        // A dish created from the dialog has an empty date, and menuListe still holds only one
        // list.
        assertEquals("", MainActivity.menuIngredients.get(2).getDate());
        assertEquals(1, MainActivity.menuListe.size());
    }

    @Test
    public void ouvrirUnPlatAfficheSesProduits() {
        vue(R.id.splitListes).performClick();
        ouvrir(1);
        assertEquals("Osso Buco", texte(R.id.nom_liste_text_view));
        // The Osso Buco sample has 12 products, none of them bought, so the counter reads 0/12.
        assertEquals(12, ((ListView) vue(R.id.listProduit)).getAdapter().getCount());
        assertEquals("0/12 " + activite.getString(R.string.string_produits_achetes), texte(R.id.produits_achetes));
    }

    @Test
    public void ajouterUnProduitLeClasseParRayonEtLeRetient() {
        ajouterProduit("lait", "2", 17);
        ajouterProduit("pommes", "6", 12);
        List<Produit> produits = listeAffichee().getProduits();
        // The list is ordered by rayon, not by insertion: pommes was added second with rayon 12,
        // yet it comes before lait with rayon 17.
        assertEquals("pommes", produits.get(0).getNom());
        assertEquals("lait", produits.get(1).getNom());
        assertEquals("2", produits.get(1).getQuantite());
        assertEquals(17, produits.get(1).getRayon().getId_rayon());
        // Each new name joins the autocompletion list, which here gives two entries.
        assertEquals(2, MainActivity.produitsAutoCompletion.size());
        assertEquals("0/2 " + activite.getString(R.string.string_produits_achetes), texte(R.id.produits_achetes));

        // La suggestion choisie reprend le rayon du produit
        ListView suggestions = new ListView(activite);
        suggestions.setAdapter(MainActivity.adapterProduitsAutoCompletion);
        ((AutoCompleteTextView) vue(R.id.edit_produit)).getOnItemClickListener()
                .onItemClick(suggestions, null, 0, 0);
        Spinner rayons = vue(R.id.spinner_rayon);
        assertEquals(17, ((Rayon) rayons.getSelectedItem()).getId_rayon());
    }

    @Test
    public void unNomVideEstRefuseEtHuitProduitsOuvrentLAchat() {
        // An empty name shows a toast and adds nothing.
        ajouterProduit("", "1", 3);
        assertEquals(activite.getString(R.string.ToastRentrerProduit), ShadowToast.getTextOfLatestToast());
        assertEquals(0, listeAffichee().getProduits().size());

        // Eight products go in without any dialog.
        for (int i = 0; i < 8; i++) {
            ajouterProduit("produit" + i, "", 3);
        }
        assertNull(ShadowDialog.getLatestDialog());
        // The ninth product is refused, the list stays at eight, and a dialog holding the
        // go_google_play view opens instead.
        ajouterProduit("neuvieme", "", 3);
        assertEquals(8, listeAffichee().getProduits().size());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.go_google_play));
    }

    @Test
    public void toucherUnProduitLeMarqueAchete() {
        ajouterProduit("pain", "1", 20);
        ajouterProduit("vin", "1", 24);
        // Tapping a row toggles its bought flag, strikes the name through and moves the counter to
        // 1/2. A second tap below reverts the flag and the counter.
        ligne("pain").performClick();
        rafraichir();
        assertTrue(listeAffichee().getProduits().get(0).isAcheter());
        TextView nom = ligne("pain").findViewById(R.id.item_produit);
        assertTrue((nom.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("1/2 " + activite.getString(R.string.string_produits_achetes), texte(R.id.produits_achetes));

        ligne("pain").performClick();
        rafraichir();
        assertFalse(listeAffichee().getProduits().get(0).isAcheter());
        assertEquals("0/2 " + activite.getString(R.string.string_produits_achetes), texte(R.id.produits_achetes));
    }

    @Test
    public void lePrixSaisiFaitLeTotalEtEntreDansLHistorique() {
        ajouterProduit("beurre", "1", 17);
        ajouterProduit("farine", "1", 2);
        // chaque prix compte en centimes entiers : 2.345 fait 234, 1.999 fait 199
        saisirPrix("beurre", "2.345");
        saisirPrix("farine", "1.999");
        // 234 + 199 = 433 cents, shown as 4.33 after the total label.
        assertEquals(activite.getString(R.string.string_prix_total) + " 4.33", texte(R.id.total_prix));

        // Le prix est enregistre au prochain affichage de la ligne, puis mis a jour
        ligne("beurre").performClick();
        rafraichir();
        // lancerHistoriquePrix fills the static prixListe and nomListe for the product. The saved
        // price is the exact typed 2.345, not the truncated cents.
        MainActivity.dbProduit.lancerHistoriquePrix("beurre", true);
        assertEquals(List.of(2.345f), DataBaseHelper.prixListe);
        saisirPrix("beurre", "3");
        ligne("beurre").performClick();
        rafraichir();
        MainActivity.dbProduit.lancerHistoriquePrix("beurre", true);
        // A second save for the same product in the same list replaces the entry rather than
        // adding one, leaving a single price of 3 under supermarket.
        assertEquals(List.of(3f), DataBaseHelper.prixListe);
        assertEquals(List.of("supermarket"), DataBaseHelper.nomListe);
    }

    @Test
    public void laPoubelleSupprimeLeProduit() {
        ajouterProduit("sel", "1", 3);
        ajouterProduit("poivre", "1", 3);
        saisirPrix("sel", "1");
        saisirPrix("poivre", "2");
        // sel is marked bought before it is deleted, so removing it also takes it out of the
        // bought count.
        ligne("sel").performClick();
        rafraichir();
        ligne("sel").findViewById(R.id.item_poubelle).performClick();
        rafraichir();
        assertEquals(1, listeAffichee().getProduits().size());
        assertEquals("poivre", listeAffichee().getProduits().get(0).getNom());
        assertEquals("0/1 " + activite.getString(R.string.string_produits_achetes), texte(R.id.produits_achetes));
        // Only poivre's price is left, and it is shown as 2.0.
        assertEquals(activite.getString(R.string.string_prix_total) + " 2.0", texte(R.id.total_prix));
    }

    @Test
    public void unTotalSaisiRemplaceLeTotalCalculeDansLeTiroir() {
        ((EditText) vue(R.id.edit_prix_total)).setText(".");
        assertEquals("0.", texte(R.id.edit_prix_total));
        ((EditText) vue(R.id.edit_prix_total)).setText("42.5");
        // Opening the drawer without animation binds its rows. The first row then shows the typed
        // total instead of the computed one.
        DrawerLayout tiroir = vue(R.id.drawer_layout);
        tiroir.openDrawer(GravityCompat.START, false);
        rafraichir();
        ListView listes = vue(R.id.left_drawer);
        assertEquals("42.5", ((TextView) listes.getChildAt(0).findViewById(R.id.menu_prix_total)).getText().toString());
    }

    @Test
    public void glisserDeposerReordonneLesProduits() {
        ajouterProduit("a", "", 1);
        ajouterProduit("b", "", 2);
        ajouterProduit("c", "", 3);
        ListView liste = vue(R.id.listProduit);
        View depart = ligne("a");
        // Dropping a onto c's row moves a to c's position, and b and c shift up.
        glisser(liste, depart, ligne("c"));
        List<Produit> produits = listeAffichee().getProduits();
        assertEquals("b", produits.get(0).getNom());
        assertEquals("c", produits.get(1).getNom());
        assertEquals("a", produits.get(2).getNom());
        // The dragged row is visible again after the drop.
        assertEquals(View.VISIBLE, depart.getVisibility());

        // Dropping a onto b's row brings it back to the front. The same list object is checked
        // again, so the reordering happens in place.
        glisser(liste, ligne("a"), ligne("b"));
        assertEquals("a", produits.get(0).getNom());
        assertEquals("b", produits.get(1).getNom());
        assertEquals(3, produits.size());
    }

    /**
     * Simulates a drag: a long click starts it, then STARTED and DROP events reach the ListView
     * one pixel inside the target row, with the dragged row as local state.
     */
    static void glisser(ListView liste, View depart, View arrivee) {
        depart.performLongClick();
        for (int action : new int[]{DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DROP}) {
            liste.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action)
                    .setX(arrivee.getLeft() + 1).setY(arrivee.getTop() + 1).setLocalState(depart).build());
        }
        rafraichir();
    }

    @Test
    public void lHistoriqueMontreLesPrixEtEnEfface() {
        ajouterProduit("pain complet", "1", 20);
        // deux achats anterieurs, dates comme la base les ecrit
        SQLiteDatabase base = MainActivity.dbProduit.getWritableDatabase();
        ContentValues valeurs = new ContentValues();
        // History rows use the name without its space: the popup for "pain complet" finds these
        // rows under "paincomplet".
        valeurs.put("produits", "paincomplet");
        valeurs.put("prix", 2.0);
        valeurs.put("liste", "semaine1");
        valeurs.put("date_achat", "2026-01-05");
        base.insert("ProduitsTable", null, valeurs);
        valeurs.put("prix", 7.49);
        valeurs.put("liste", "semaine2");
        valeurs.put("date_achat", "2026-02-05");
        base.insert("ProduitsTable", null, valeurs);

        // The row's icon opens the price history popup for that product.
        ligne("pain complet").findViewById(R.id.item_image).performClick();
        rafraichir();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals("pain complet", ((TextView) popup.findViewById(R.id.titre_nom_produit)).getText().toString());
        assertEquals("7.49", ((TextView) popup.findViewById(R.id.prix_maximal)).getText().toString());
        assertEquals("3.74", ((TextView) popup.findViewById(R.id.prix_moyen)).getText().toString());
        // hauteur : le haut de la colonne, 0 pour le prix maximal
        int hauteur = DataBaseHelper.hauteurColonneMAX;
        // hauteurColonneMAX is the screen height divided by 2.33 and truncated to an int.
        assertEquals((int) (MainActivity.hauteurScreen / 2.33), hauteur);
        // Worked example: 2/7.49 is about 0.267, so the first column's top sits about 73% of the
        // max height down, within 1 pixel.
        assertEquals(hauteur * (1 - 2 / 7.49), DataBaseHelper.hauteurColonneListe.get(0), 1);
        assertEquals(0, (int) DataBaseHelper.hauteurColonneListe.get(1));
        GridView colonnes = popup.findViewById(R.id.gridView);
        // The grid has one column per history entry.
        assertEquals(2, colonnes.getAdapter().getCount());

        // Touching the second column fills the info fields with that entry's price, date and list
        // name.
        toucher(colonnes.getChildAt(1));
        assertEquals("7.49", ((TextView) popup.findViewById(R.id.info_prix)).getText().toString());
        assertEquals("2026-02-05", ((TextView) popup.findViewById(R.id.info_date)).getText().toString());
        assertEquals("semaine2", ((TextView) popup.findViewById(R.id.info_nom_liste)).getText().toString());

        // rouvert, Delete efface l'entree affichee, la premiere
        popup.findViewById(R.id.cancel_popup).performClick();
        ligne("pain complet").findViewById(R.id.item_image).performClick();
        rafraichir();
        popup = ShadowDialog.getLatestDialog();
        colonnes = popup.findViewById(R.id.gridView);
        // Delete removes the first entry, the older one. The grid drops to one column and the
        // history keeps only the later purchase.
        popup.findViewById(R.id.delete_data_sql).performClick();
        rafraichir();
        assertEquals(1, colonnes.getAdapter().getCount());
        toucher(colonnes.getChildAt(0));
        assertEquals("semaine2", ((TextView) popup.findViewById(R.id.info_nom_liste)).getText().toString());
        MainActivity.dbProduit.lancerHistoriquePrix("pain complet", true);
        assertEquals(List.of("2026-02-05"), DataBaseHelper.dateListe);

        // Cancel closes the popup.
        popup.findViewById(R.id.cancel_popup).performClick();
        assertFalse(popup.isShowing());
    }

    /**
     * Sends only an ACTION_DOWN at (1,1) inside the view; the column reacts to the press with no
     * ACTION_UP.
     */
    static void toucher(View vue) {
        vue.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    @Test
    public void laPoubelleDuMenuSupprimeLaListeSaufLaDerniere() {
        creerListe("marche");
        ouvrir(1);
        // With two lists, the menu trash deletes the open list and the screen falls back to
        // supermarket.
        shadowOf(activite).clickMenuItem(R.id.menu_poubelle);
        rafraichir();
        assertEquals(1, MainActivity.menuListe.size());
        assertEquals("supermarket", texte(R.id.nom_liste_text_view));
        // With one list left, the trash deletes nothing.
        shadowOf(activite).clickMenuItem(R.id.menu_poubelle);
        assertEquals(1, MainActivity.menuListe.size());

        vue(R.id.splitListes).performClick();
        rafraichir();
        // In dish mode the trash removes the open dish, Mousse au chocolat at index 0, which
        // leaves Osso Buco.
        shadowOf(activite).clickMenuItem(R.id.menu_poubelle);
        rafraichir();
        assertEquals(1, MainActivity.menuIngredients.size());
        assertEquals("Osso Buco", MainActivity.menuIngredients.get(0).getNomListe());
    }

    @Test
    public void additionnerUneListeOuUnPlatALaListeAffichee() {
        creerListe("marche");
        ouvrir(1);
        ajouterProduit("poires", "3", 12);
        ouvrir(0);
        // With supermarket open, additionner_listes shows a toast. The next drawer click then adds
        // the clicked list into the open one.
        vue(R.id.additionner_listes).performClick();
        assertEquals(activite.getString(R.string.add_liste), ShadowToast.getTextOfLatestToast());
        ouvrir(1);
        List<Produit> produits = MainActivity.menuListe.get(0).getProduits();
        assertEquals(1, produits.size());
        assertEquals("poires", produits.get(0).getNom());
        // The products are copied: the pears in supermarket are a different object from marche's.
        // lastItemValue stays 0, so the target list stays open.
        assertFalse(produits.get(0) == MainActivity.menuListe.get(1).getProduits().get(0));
        assertEquals(0, MainActivity.lastItemValue);

        vue(R.id.additionner_listes).performClick();
        vue(R.id.splitListes).performClick();
        rafraichir();
        ouvrir(0);
        // Adding dish 0 puts its products into the same list object, which grows from 1 to 4.
        // After that, the toggles and the display return to lists and supermarket.
        assertEquals(4, produits.size());
        assertFalse(((ToggleButton) vue(R.id.splitListes)).isChecked());
        assertEquals(activite.getString(R.string.mes_listes), texte(R.id.titre_liste));
        assertEquals("supermarket", texte(R.id.nom_liste_text_view));

        vue(R.id.splitListes).performClick();
        // In dish mode, adding is refused with a toast and the toggle is unchecked again.
        vue(R.id.additionner_listes).performClick();
        assertEquals(activite.getString(R.string.add_list_forbidden), ShadowToast.getTextOfLatestToast());
        assertFalse(((ToggleButton) vue(R.id.additionner_listes)).isChecked());
    }

    /**
     * Opens the new-rayon form from the menu and sets the icon letters, a red rayon colour, a
     * green background, a stroke width and the name. It then creates the rayon and returns the
     * last entry of listRayonAjoute.
     */
    Rayon creerRayon(String nom) {
        shadowOf(activite).clickMenuItem(R.id.menu_addRayon);
        rafraichir();
        ((EditText) vue(R.id.lettre_icon)).setText("Bi");
        ((SeekBar) vue(R.id.seek_rayon_color_red)).setProgress(200);
        ((SeekBar) vue(R.id.seek_backg_color_green)).setProgress(120);
        ((SeekBar) vue(R.id.seek_stroker_width)).setProgress(4);
        ((EditText) vue(R.id.nom_nouveau_rayon)).setText(nom);
        vue(R.id.bt_creer_rayon).performClick();
        rafraichir();
        return MainActivity.listRayonAjoute.get(MainActivity.listRayonAjoute.size() - 1);
    }

    @Test
    public void creerUnRayonEnregistreSonIconeEtLAjouteAuxRayons() {
        Rayon rayon = creerRayon("Bio");
        assertEquals("Bio", rayon.getNomRayon());
        // The first custom rayon gets id 1000.
        assertEquals(1000, rayon.getId_rayon());
        // A red progress of 200 is 0xC8, which gives the opaque colour 0xFFC80000.
        assertEquals(0xFFC80000, rayon.getCouleur());
        // The icon is saved under Icon/ as "icon" followed by the rayon id.
        assertTrue(new File(activite.getFilesDir(), "Icon/icon1000").length() > 0);
        Spinner rayons = vue(R.id.spinner_rayon);
        assertTrue(rayons.isShown());
        // 27 entries: the 26 built-in rayons plus the new one.
        assertEquals(27, rayons.getAdapter().getCount());
        ajouterProduit("quinoa", "1", 1000);
        assertEquals("Bio", listeAffichee().getProduits().get(0).getRayon().getNomRayon());

        shadowOf(activite).clickMenuItem(R.id.menu_addRayon);
        rafraichir();
        // Create with an empty name is refused with a toast.
        vue(R.id.bt_creer_rayon).performClick();
        assertEquals(activite.getString(R.string.afficher_message_rentrer_nom_rayon), ShadowToast.getTextOfLatestToast());
        vue(R.id.bt_effacer_rayon).performClick();
        Dialog effacer = ShadowDialog.getLatestDialog();
        ListView aEffacer = effacer.findViewById(R.id.list_effacer_rayon);
        // Clicking the only added rayon in the delete dialog removes it and closes the dialog.
        aEffacer.performItemClick(null, 0, 0);
        assertTrue(MainActivity.listRayonAjoute.isEmpty());
        assertEquals(26, MainActivity.listRayon.size());
        assertFalse(effacer.isShowing());
        // Cancel pops the form fragment, and the spinner is back to 26 rayons.
        vue(R.id.bt_annuler_rayon).performClick();
        rafraichir();
        assertEquals(0, activite.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(26, ((Spinner) vue(R.id.spinner_rayon)).getAdapter().getCount());
    }

    @Test
    public void choisirUneLangueRedemarreDansCetteLangue() {
        Spinner langues = vue(R.id.spinner_langues);
        // Selecting position 0 does not finish the activity.
        langues.setSelection(0);
        rafraichir();
        assertFalse(activite.isFinishing());

        // Position 2 finishes the activity and starts MainActivity again. The rebuilt activity
        // comes up in French, with langCountry set to "fr".
        langues.setSelection(2);
        rafraichir();
        assertTrue(activite.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activite).getNextStartedActivity().getComponent().getClassName());
        controleur.pause().stop().destroy();
        controleur = Robolectric.buildActivity(MainActivity.class).setup();
        activite = controleur.get();
        assertEquals(new Locale("fr", "FR"), activite.getResources().getConfiguration().locale);
        assertEquals("fr", MainActivity.langCountry);
        assertEquals("Mes listes", texte(R.id.titre_liste));
        assertEquals("Ajouter", texte(R.id.bt_ajouter));
        assertEquals("Apéritif", ((Rayon) ((Spinner) vue(R.id.spinner_rayon)).getAdapter().getItem(1)).getNomRayon());
    }

    @Test
    public void lesListesLesPlatsLaCollectionEtLesRayonsSontRelus() {
        Rayon rayon = creerRayon("Bio");
        creerListe("marche");
        ouvrir(1);
        ajouterProduit("quinoa", "1", rayon.getId_rayon());
        vue(R.id.splitListes).performClick();
        creerListe("gratin");
        vue(R.id.splitListes).performClick();
        rafraichir();
        // ID_liste is the next list id to hand out, and the restart must keep it.
        int idSuivant = MainActivity.ID_liste;
        controleur.pause().stop().destroy();

        // After a full destroy and a new build, the lists, the open list index, the dishes, the
        // autocompletion, the rayons and both id counters are read back.
        controleur = Robolectric.buildActivity(MainActivity.class).setup();
        activite = controleur.get();
        rafraichir();
        assertEquals(2, MainActivity.menuListe.size());
        assertEquals(1, MainActivity.lastItemValue);
        assertEquals("marche", texte(R.id.nom_liste_text_view));
        assertEquals("quinoa", listeAffichee().getProduits().get(0).getNom());
        assertEquals(3, MainActivity.menuIngredients.size());
        assertEquals("quinoa", MainActivity.produitsAutoCompletion.get(0).getNom());
        assertEquals(27, MainActivity.listRayon.size());
        // 1001 is the saved custom rayon's 1000 plus one.
        assertEquals(1001, MainActivity.ID_rayon);
        assertEquals(idSuivant, MainActivity.ID_liste);
    }

    @Test
    public void deuxRetoursEnTroisSecondesMenentALAccueil() {
        // The first back press only shows a warning toast.
        activite.onBackPressed();
        assertEquals(activite.getString(R.string.quitter_app), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activite).getNextStartedActivity());
        // After more than three seconds the warning has expired, so the next press only warns
        // again. The press that follows within the window starts the home screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        activite.onBackPressed();
        assertNull(shadowOf(activite).getNextStartedActivity());
        activite.onBackPressed();
        assertTrue(shadowOf(activite).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    /**
     * Capability name under which the tests register a reachable watch node.
     */
    static final String CAPACITE = "verify_remote_shopping_wear_app";

    /**
     * Reads the data item stored at the path through the Wearable data client and blocks on the
     * task. It returns null when there is none.
     */
    DataItem element(String chemin) throws Exception {
        DataItemBuffer elements = Tasks.await(Wearable.getDataClient(activite)
                .getDataItems(PutDataMapRequest.create(chemin).getUri()));
        return elements.getCount() == 0 ? null : elements.get(0);
    }

    /** Sans envoi, l'element du chemin reste le meme, le temps que l'envoi aurait pris. */
    void aucunEnvoi(String chemin) throws Exception {
        DataItem avant = element(chemin);
        shadowOf(activite).clickMenuItem(R.id.watch);
        Thread.sleep(300);
        assertTrue(element(chemin) == avant);
    }

    /** La liste part d'un autre fil : attend que l'element du chemin change. */
    DataMap envoiMontre(String chemin) throws Exception {
        DataItem avant = element(chemin);
        shadowOf(activite).clickMenuItem(R.id.watch);
        // Polls up to 100 times, 50 ms apart (about 5 s), until a different item object is stored
        // at the path.
        for (int i = 0; i < 100 && element(chemin) == avant; i++) {
            Thread.sleep(50);
        }
        assertFalse(element(chemin) == avant);
        return DataMapItem.fromDataItem(element(chemin)).getDataMap();
    }

    @Test
    public void laListeAfficheeEstEnvoyeeALaMontre() throws Exception {
        Rayon rayon = creerRayon("Bio");
        ajouterProduit("quinoa", "1", rayon.getId_rayon());
        ajouterProduit("lait", "2", 17);
        saisirPrix("lait", "1.5");
        ligne("quinoa").performClick();
        rafraichir();
        // There is no reachable watch node yet, so pressing watch sends nothing.
        aucunEnvoi("/produits");
        // Registering a node with the capability lets the next press send.
        Wearable.getCapabilityClient(activite).addReachableNode(CAPACITE, new Node("montre", "Montre", true));
        DataItem iconeAvant = element("/icons");

        // The products arrive in display order, lait first. Each one carries its name, quantity,
        // price, bought flag and rayon name.
        List<DataMap> produits = envoiMontre("/produits").getDataMapArrayList("listeProduits");
        assertEquals(2, produits.size());
        assertEquals("lait", produits.get(0).getString("nomProduit"));
        assertEquals("2", produits.get(0).getString("quantite"));
        assertEquals(1.5f, produits.get(0).getFloat("prix"), 0);
        assertFalse(produits.get(0).getBoolean("acheter"));
        assertEquals("quinoa", produits.get(1).getString("nomProduit"));
        assertTrue(produits.get(1).getBoolean("acheter"));
        assertEquals("Bio", produits.get(1).getString("nomRayon"));
        // The id of the sent list is kept in ID_liste_send_to_watch.
        assertEquals(listeAffichee().getId_liste(), MainActivity.ID_liste_send_to_watch);
        // The custom rayon's icon is put at /icons as an asset named after its id.
        assertFalse(element("/icons") == iconeAvant);
        DataMap icone = DataMapItem.fromDataItem(element("/icons")).getDataMap();
        assertEquals("icon1000", icone.getString("nomImageIcon"));
        assertTrue(icone.getAsset("image").getData().length > 0);

        // In dish mode sending is refused with a toast.
        vue(R.id.splitListes).performClick();
        aucunEnvoi("/produits");
        assertEquals(activite.getString(R.string.send_watch_forbidden), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void laMontreDemandeLHistoriqueEtRenvoieLaListe() throws Exception {
        creerListe("marche");
        ouvrir(1);
        ajouterProduit("lait", "1", 17);
        ajouterProduit("oeufs", "6", 15);
        saisirPrix("lait", "2");
        ligne("lait").performClick();
        rafraichir();
        Wearable.getCapabilityClient(activite).addReachableNode(CAPACITE, new Node("montre", "Montre", true));
        envoiMontre("/produits");
        // Switches to supermarket, so the watch data that comes back later must go to marche, the
        // list that was sent, not to the open one.
        ouvrir(0);

        WearService service = Robolectric.buildService(WearService.class).create().get();
        // A history request from the watch makes the service start a service intent with send_data
        // set. That intent is then run, which puts the history at /hist_data.
        service.onMessageReceived(new MessageEvent("/hist_produit", "lait".getBytes()));
        rafraichir();
        Intent demande = shadowOf(activite).getNextStartedService();
        assertTrue(demande.getBooleanExtra("send_data", false));
        Robolectric.buildService(WearService.class, demande).create().startCommand(0, 1);
        List<DataMap> historique = DataMapItem.fromDataItem(element("/hist_data")).getDataMap()
                .getDataMapArrayList("data_hist_produit");
        assertEquals(1, historique.size());
        assertEquals(2f, historique.get(0).getFloat("prix_produit"), 0);
        // The price saved when lait was tapped carries today's date in UTC.
        assertEquals(LocalDate.now(ZoneOffset.UTC).toString(), historique.get(0).getString("date_produit"));

        // La montre renvoie les prix et les achats, dans l'ordre de la liste envoyee
        PutDataMapRequest retour = PutDataMapRequest.create("/produits");
        ArrayList<DataMap> produits = new ArrayList<>();
        for (float prix : new float[]{3.2f, 2.5f}) {
            DataMap produit = new DataMap();
            produit.putFloat("prix", prix);
            // Only 3.2 is marked bought.
            produit.putBoolean("acheter", prix > 3);
            produits.add(produit);
        }
        retour.getDataMap().putDataMapArrayList("listeProduits", produits);
        DataItem recu = Tasks.await(Wearable.getDataClient(service).putDataItem(retour.asPutDataRequest()));
        // onDataChanged is called directly with the stored item, as the data layer would call it.
        service.onDataChanged(new DataEventBuffer(List.of(new DataEvent(DataEvent.TYPE_CHANGED, recu))));

        List<Produit> marche = MainActivity.menuListe.get(1).getProduits();
        // Values are applied by position in marche: oeufs comes first, so it takes 3.2 and the
        // bought flag. Supermarket is left empty, and MainActivity is started again.
        assertEquals("oeufs", marche.get(0).getNom());
        assertEquals(3.2f, marche.get(0).getPrix(), 0);
        assertTrue(marche.get(0).isAcheter());
        assertEquals(2.5f, marche.get(1).getPrix(), 0);
        assertFalse(marche.get(1).isAcheter());
        assertTrue(MainActivity.menuListe.get(0).getProduits().isEmpty());
        Intent relance = shadowOf(activite).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), relance.getComponent().getClassName());
    }

    /**
     * Builds an SMS PDU for the 3gpp format. It writes the sender's digit count, then the digits
     * packed two per byte with the second digit in the high nibble and F padding for an odd count.
     * Fixed bytes follow, then the text's byte length and the text in UTF-16BE. For example, "06"
     * packs as 0x60.
     */
    static byte[] pdu(String expediteur, String texte) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00);
        pdu.write(0x04);
        pdu.write(expediteur.length());
        pdu.write(0x81);
        String chiffres = expediteur.length() % 2 == 0 ? expediteur : expediteur + "F";
        for (int i = 0; i < chiffres.length(); i += 2) {
            pdu.write(Character.digit(chiffres.charAt(i + 1), 16) << 4 | Character.digit(chiffres.charAt(i), 16));
        }
        pdu.write(0x00);
        pdu.write(0x08);
        pdu.writeBytes(new byte[]{0x62, 0x21, 0x31, 0x21, 0x00, 0x00, 0x00});
        byte[] corps = texte.getBytes(StandardCharsets.UTF_16BE);
        pdu.write(corps.length);
        pdu.writeBytes(corps);
        return pdu.toByteArray();
    }

    /**
     * Broadcasts a received-SMS intent carrying one PDU. It returns the activity the app started
     * in response, or null if none was started.
     */
    Intent recevoirSms(String texte) {
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        sms.putExtra("pdus", new Object[]{pdu("0612345678", texte)});
        sms.putExtra("format", "3gpp");
        activite.sendBroadcast(sms);
        rafraichir();
        return shadowOf(activite).getNextStartedActivity();
    }

    /** L'activite ouverte (singleTop) recoit l'intent entre onPause et onResume. */
    void relancer(Intent intent) {
        controleur.pause().newIntent(intent).resume();
        rafraichir();
    }

    @Test
    public void uneListeRecueParSmsEstAjoutee() {
        ajouterProduit("lait", "1", 17);
        String texte = "shopping list watch$Courses@2#lait*1#pain*;";
        Intent ouverture = recevoirSms(texte);
        // The toast names the SMS origin followed by the sender number.
        assertEquals(activite.getString(R.string.origine_sms) + " 0612345678", ShadowToast.getTextOfLatestToast());
        // The full text goes to the started activity in the liste_sms extra.
        assertEquals(texte, ouverture.getStringExtra("liste_sms"));
        relancer(ouverture);
        assertEquals(2, MainActivity.menuListe.size());
        assertEquals("Courses", texte(R.id.nom_liste_text_view));
        List<Produit> recus = listeAffichee().getProduits();
        assertEquals(2, recus.size());
        assertEquals("lait", recus.get(0).getNom());
        // lait comes back with rayon 17, the rayon it was added with above. pain was never added,
        // so it gets the no-rayon entry.
        assertEquals("2", recus.get(0).getQuantite());
        assertEquals(17, recus.get(0).getRayon().getId_rayon());
        assertEquals("pain", recus.get(1).getNom());
        assertEquals(activite.getString(R.string.aucun_rayon), recus.get(1).getRayon().getNomRayon());

        // A message without the list prefix opens nothing.
        assertNull(recevoirSms("rendez-vous a 8h"));
        // One message lacks the closing ';' and the other lacks '@', and neither adds a list.
        relancer(recevoirSms("shopping list watch$Oubli@2#lait*"));
        relancer(recevoirSms("shopping list watch$Oubli 2#lait*;"));
        assertEquals(2, MainActivity.menuListe.size());
    }
}
