/*
 * Runs one Robolectric scenario against DataBaseHelper. It inserts priced products, creates a list
 * table, then checks the table names, the product names, the per-product values and the check-box
 * column with its reset. It then checks the price history after the product table is emptied, and
 * the deletion of the table. AsyncTask work runs on the calling thread and the main looper is
 * drained, so the three inserts are stored before the checks.
 */
package lorvetia.cyrille.shoppinglistwear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.SQLException;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {

    @Test
    public void uneTableDeListeGardeUnInstantaneDesPrix() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        DataBaseHelper base = new DataBaseHelper(RuntimeEnvironment.getApplication());
        base.insertProduit("lait", 1.5f, "semaine", "");
        base.insertProduit("pain", 2.99f, "semaine", "");
        base.insertProduit("pain", 3.5f, "semaine", "");
        shadowOf(Looper.getMainLooper()).idle();

        base.createTable("Liste2");
        assertEquals(List.of("Listex"), base.listeTables());
        assertEquals(List.of("lait", "pain"), base.listeProduitsTable("Listex"));
        // lait was inserted once and pain twice, which matches the values 1 and 2 in the order of
        // the names.
        assertEquals(List.of(1, 2), base.listeAcheterTable("Listex"));

        base.updateCheckBox("Listex", "1", "pain");
        assertEquals(List.of(1, 1), base.getCategorie("Listex"));
        base.reinitialiserColonne("Listex", 0);
        assertEquals(List.of(0, 0), base.getCategorie("Listex"));

        base.effacerTableProduit();
        base.lancerHistoriquePrix("lait", true);
        assertTrue(DataBaseHelper.prixListe.isEmpty());
        // Emptying the product table clears the price history for lait, but the product names in
        // the list table stay.
        assertEquals(List.of("lait", "pain"), base.listeProduitsTable("Listex"));

        base.deleteTable("Listex");
        assertTrue(base.listeTables().isEmpty());
        assertThrows(SQLException.class, () -> base.deleteTable("Listex"));
        base.close();
    }
}
