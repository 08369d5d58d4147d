/*
 * Keeps a SQLite price history in ProduitsTable, with at most one row per product name per day,
 * plus per-list snapshot tables copied from it. The helper opens its writable database while being
 * built and shares it, and one Cursor field, across all methods. lancerHistoriquePrix reads a
 * product's history on an AsyncTask into static lists, then on the UI thread either starts
 * WearService or shows a popup. calculHauteurColonne must have filled the column heights and price
 * figures before afficherHistoriquePrixPopup runs. In snapshot tables the prix column holds a
 * per-product value written by updateCheckBox and read back as an int.
 */
package lorvetia.cyrille.shoppinglistwear;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class DataBaseHelper extends SQLiteOpenHelper {

    private Context mcontext;
    public static final String KEY_ID = "_id";
    public static final String KEY_PRODUITS = "produits";
    public static final String KEY_PRIX = "prix";
    public static final String KEY_LISTE = "liste";
    public static final String KEY_DATE = "date_achat";
    /**
     * Raising this version runs onUpgrade, which drops ProduitsTable and all its history; snapshot
     * tables are left in place.
     */
    private static final int DATABASE_VERSION = 3;
    private static String DATABASE_NAME = "listecoursesdb.db";
    private static String TABLE_PRODUITS = "ProduitsTable";

    private static String CREATE_TABLE_PRODUITS = "create table " +  TABLE_PRODUITS  + " (" + KEY_ID +
            " integer primary key autoincrement," + KEY_PRODUITS +
            " text not null," + KEY_PRIX +  " real not null, " + KEY_LISTE + " text not null, " + KEY_DATE +
            " date not null);";

    /**
     * Static results of the last history lookup: lancerHistoriquePrix replaces the lists, its
     * background task fills them, and calculHauteurColonne sets the heights and price figures.
     */
    public static int currentPositionGridView;
    public static int  hauteurColonneMAX;
    public static float prix_MAX;
    public static float  prix_MOYEN;
    public static String nom_produit_hist_prix;
    public static List<Integer> hauteurColonneListe;
    public static List<Float> prixListe;
    public static List<String> dateListe;
    public static List <String> nomListe;


    /**
     * Field initializers run after the superclass constructor, so this open already creates or
     * upgrades the schema while the helper is being constructed.
     */
    private SQLiteDatabase db = this.getWritableDatabase();
    /**
     * Shared by the list readers below, each closing it in its finally block, so two of them
     * running at once on one helper would share one cursor.
     */
    private Cursor cursorTables;

    public DataBaseHelper(Context context) {
        super(context,DATABASE_NAME,null,DATABASE_VERSION);
        mcontext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(CREATE_TABLE_PRODUITS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_PRODUITS);
        onCreate(sqLiteDatabase);
    }

    /* METHODS CRUD : CREATE, READ, UPDATE , DELETE*/

    public void insertProduit(final String produit, final float prix, final String nomListe, final String dateAchat ) {

        // The lookup and insert run on an AsyncTask, so the row may not exist yet when
        // insertProduit returns; errors are only printed.
        class InsertProduit extends AsyncTask<Void,Void,Void> {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // Skips the insert when today already has a row for this name, keeping one row
                    // per product per day; later price changes go through updatePrix.
                    Cursor existant = existing(produit, dateAchat);
                    if (existant.getCount() == 0) {
                        // The stored date is SQLite's CURRENT_DATE, a UTC YYYY-MM-DD string,
                        // rather than the dateAchat argument.
                        String queryInsert = "INSERT INTO " + TABLE_PRODUITS + " (" + KEY_PRODUITS + ", " + KEY_PRIX + ", " + KEY_LISTE + ", " + KEY_DATE + ") Values ( ?, ? , ? , CURRENT_DATE)";
                        db.execSQL(queryInsert, new Object[]{String.valueOf(produit), prix, String.valueOf(nomListe)});
                    }
                    existant.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

        }
        InsertProduit insertproduit = new InsertProduit();
        insertproduit.execute();
    }

    public void updatePrix(final String produit, final float prix) {

        class UpdatePrix extends AsyncTask<Void,Void,Void> {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // Changes only today's row for the product; if insertProduit has not added it
                    // yet, nothing is updated.
                    String query = "UPDATE " + TABLE_PRODUITS + " SET " + KEY_PRIX + " = ? WHERE " + KEY_PRODUITS + " = ? AND " + KEY_DATE + " = CURRENT_DATE";
                    db.execSQL(query, new Object[]{prix, String.valueOf(produit)});
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }
        UpdatePrix updatePrix = new UpdatePrix();
        updatePrix.execute();
    }


    /**
     * Matches on name and today's date only; the caller owns the returned cursor and must close
     * it.
     */
    public Cursor existing(String produit, String dateAchat){
        String querySelect = "SELECT * FROM " + TABLE_PRODUITS + " WHERE " + KEY_PRODUITS + " = ? AND " + KEY_DATE + " = CURRENT_DATE";
        return db.rawQuery(querySelect, new String[]{String.valueOf(produit)});
    }

    public void lancerHistoriquePrix(String nom_produit, boolean wear_data){
        dateListe = new ArrayList<>();
        prixListe = new ArrayList<>();
        nomListe = new ArrayList<>();
        hauteurColonneListe = new ArrayList<>();
        nom_produit_hist_prix = nom_produit;
        // Keeps only ASCII letters and digits, so "Pâtes 500g" becomes "Ptes500g". The query
        // therefore finds only rows stored in that cleaned form, while the popup title keeps the
        // original text.
        final String nom_produit_clean = nom_produit.replaceAll("[^a-zA-Z0-9]", "");
        class HistoriquePrix extends AsyncTask<Void,Void,Void> {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // Dates are YYYY-MM-DD text, so ordering by this column is chronological and
                    // index 0 of each list is the oldest purchase.
                    String queryHistoriquePrix = "SELECT * FROM " + TABLE_PRODUITS + " WHERE " + KEY_PRODUITS + " = '" + nom_produit_clean + "' ORDER BY " + KEY_DATE;
                    Cursor cursor = db.rawQuery(queryHistoriquePrix, null);
                    while (cursor.moveToNext()) {
                        int index = cursor.getColumnIndex("prix");
                        prixListe.add(cursor.getFloat(index));
                        index = cursor.getColumnIndex("date_achat");
                        dateListe.add(cursor.getString(index));
                        index = cursor.getColumnIndex("liste");
                        nomListe.add(cursor.getString(index));
                    }

                    cursor.close();

                    // Column heights are needed only by the popup; for the watch only the raw
                    // lists are gathered.
                    if (!wear_data) {
                        calculHauteurColonne();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;

            }
            @Override
            protected void onPostExecute(Void voids) {
                super.onPostExecute(voids);
                try {
                    // onPostExecute runs on the UI thread, where the dialog can be built; the
                    // watch path starts WearService with send_data set instead.
                    if (wear_data) {

                        Intent startIntent = new Intent(mcontext, WearService.class);
                        startIntent.putExtra("send_data", true);
                        mcontext.startService(startIntent);

                    }else {
                        afficherHistoriquePrixPopup();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        HistoriquePrix historiquePrix = new HistoriquePrix();
        historiquePrix.execute();
    }



    public void afficherHistoriquePrixPopup() {

        /* Variables */
        Resources resources = mcontext.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Column width is 40 units scaled by horizontal dpi over 160: at 320 xdpi the factor is 2
        // and a column is 80 px.
        float scaleFactor = metrics.xdpi / DisplayMetrics.DENSITY_DEFAULT;
        int largeur_colonne = Math.round(scaleFactor * 40);
        int nombre_colonne = hauteurColonneListe.size();

        final ListViewHistoriquePrix listViewHistoriquePrix;
        TextView info_prix, info_date, info_nom;

        final Dialog myDialog = new Dialog(mcontext);

        /* Pop up window option */
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.dialog_historique_prix);
        WindowManager.LayoutParams params = myDialog.getWindow().getAttributes();
        // Dialog width follows MainActivity.largeurScreen minus 20 px, so that static must already
        // be set.
        params.width = MainActivity.largeurScreen - 20;
        myDialog.getWindow().setAttributes(params);

        /* Tableau Historique des prix du produit */
        TextView prix_maximal = myDialog.findViewById(R.id.prix_maximal);
        prix_maximal.setText(String.valueOf(prix_MAX));

        TextView prix_moyen = myDialog.findViewById(R.id.prix_moyen);
        prix_moyen.setText(String.valueOf(prix_MOYEN));

        TextView nomProduit = myDialog.findViewById(R.id.titre_nom_produit);
        nomProduit.setText(nom_produit_hist_prix);

        // The three info fields start on the first, oldest entry, and the adapter is handed these
        // same TextViews.
        info_prix = myDialog.findViewById(R.id.info_prix);
        if(!prixListe.isEmpty()) {
            info_prix.setText(String.valueOf(prixListe.get(0)));
        }
        info_date = myDialog.findViewById(R.id.info_date);
        if (!dateListe.isEmpty()) {
            info_date.setText(dateListe.get(0));
        }
        info_nom = myDialog.findViewById(R.id.info_nom_liste);
        if (!nomListe.isEmpty()) {
            info_nom.setText(nomListe.get(0));
        }
        // Delete vise l'entree affichee, la premiere tant qu'aucune colonne n'est touchee
        currentPositionGridView = 0;

        GridView gridView = myDialog.findViewById(R.id.gridView);

        listViewHistoriquePrix = new ListViewHistoriquePrix(mcontext, hauteurColonneListe, prixListe, dateListe, nomListe, info_prix, info_date, info_nom);
        gridView.setAdapter(listViewHistoriquePrix);

        LinearLayout history_layout = myDialog.findViewById(R.id.linearLayout_gridtableLayout);
        // The grid layout gets one column width per entry plus 100 px: five entries at 80 px give
        // 500 px.
        FrameLayout.LayoutParams history_params = new FrameLayout.LayoutParams(largeur_colonne*nombre_colonne+100, ViewGroup.LayoutParams.WRAP_CONTENT);
        history_layout.setLayoutParams(history_params);

        Button bt_cancel = myDialog.findViewById(R.id.cancel_popup);
        bt_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });

        Button delete_data =  myDialog.findViewById(R.id.delete_data_sql);
        delete_data.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Deletes the row named by the product, stored as its ASCII letters and digits, and
                // the date currently shown. The grid item is removed only if a row was deleted.
                if (deleteProduit(nom_produit_hist_prix.replaceAll("[^a-zA-Z0-9]", ""), info_date.getText().toString()) != 0) {
                    listViewHistoriquePrix.deleteItem(currentPositionGridView);
                }
            }
        });

        myDialog.show();
    }

    /**
     * Column heights are top offsets: hauteurColonneMAX - prix * hauteurColonneMAX / prixMax. With a
     * height of 700 and a max of 10, a price of 4 gives 420 and the maximum price gives 0.
     */
    private void calculHauteurColonne() {
        float prixMax = 0;
        for (int i = 0; i<prixListe.size(); i++) {
            if (prixListe.get(i) > prixMax) {
                prixMax = prixListe.get(i);
            }
        }

        prix_MAX = prixMax;
        // The shown average is half the maximum price, truncated to two decimals: a maximum of
        // 7.35 gives 3.675, moved to 367.5, cut to 367 and divided to 3.67. Building the
        // BigDecimal from the String avoids the float's binary expansion.
        float prix_moyen = prixMax / 2f;
        prix_MOYEN = new BigDecimal(String.valueOf(prix_moyen)).movePointRight(2).intValue() / 100f;
        // Maximum column height is the screen height divided by 2.33, so a 1631 px screen gives
        // 700.
        hauteurColonneMAX = (int) (MainActivity.hauteurScreen / 2.33);

        for (int i = 0 ; i<prixListe.size(); i++){
            float prix_value = prixListe.get(i);
            prix_value = hauteurColonneMAX - prix_value *hauteurColonneMAX / prixMax;
            hauteurColonneListe.add((int)prix_value);
        }
    }

    public int deleteProduit(String nom_produit, String date) {
        // Returns the number of rows deleted, which the popup's delete button uses to decide
        // whether to drop the grid item; the date must match the stored YYYY-MM-DD text exactly.
        return db.delete(TABLE_PRODUITS, KEY_PRODUITS + "=?" + " AND " + KEY_DATE + " =?", new String[]{String.valueOf(nom_produit), String.valueOf(date)});
    }

    public void deleteTable(String nomListe){
        // DROP TABLE has no IF EXISTS here, so an unknown name makes execSQL throw an
        // SQLException.
        db.execSQL("DROP TABLE " + quoteIdentifier(nomListe) +" ;");
    }

    /**
     * Wraps the name in double quotes and doubles inner quotes, so my"list becomes "my""list" and
     * names with spaces or keywords still work as identifiers.
     */
    private static String quoteIdentifier(String name) {
        return "\"" + String.valueOf(name).replace("\"", "\"\"") + "\"";
    }

    public void effacerTableProduit() {
        db.execSQL("DELETE FROM " + TABLE_PRODUITS);
    }

    public void createTable(String nomListe) {
        String regex = "[\\d]";
        // Each digit becomes x, so "Liste 2" is created as table "Liste x"; later calls must use
        // the stored name, as returned by listeTables.
        nomListe = nomListe.replaceAll(regex, "x");
        // CREATE TABLE AS SELECT copies every current ProduitsTable row and its columns into the
        // new table, without the primary key or NOT NULL constraints.
        String create_table_liste = "CREATE TABLE " + quoteIdentifier(nomListe) + " AS SELECT * FROM " +  TABLE_PRODUITS + " ;";
        db.execSQL(create_table_liste);
    }

    public ArrayList<String> listeTables() {

        ArrayList<String> listeTableContent = new ArrayList<String>();
        try {
            // Lists user tables only, excluding SQLite's internal tables, android_metadata and
            // ProduitsTable itself; in LIKE, _ matches any single character.
            String listeTables = "select name from sqlite_master where type='table' "
                    + "AND name NOT LIKE 'sqlite_%' "
                    + "AND name NOT LIKE 'android_%' "
                    + "AND name NOT LIKE 'ProduitsTable'";
            cursorTables = db.rawQuery(listeTables, null);
            if (cursorTables != null) {
                if (cursorTables.moveToFirst()) {
                    do {
                        int index = cursorTables.getColumnIndex("name");
                        listeTableContent.add(cursorTables.getString(index));
                    } while (cursorTables.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursorTables != null && !cursorTables.isClosed()) cursorTables.close();
        }
        return listeTableContent;
    }

    public ArrayList<String> listeProduitsTable(String nomTable){
        ArrayList<String> listeProduitsContent = new ArrayList<String>();
        String query_liste_produits = "SELECT * FROM " + quoteIdentifier(nomTable);
        try {
            cursorTables = db.rawQuery(query_liste_produits, null);
            if (cursorTables != null) {
                if (cursorTables.moveToFirst()) {
                    do {
                        int index = cursorTables.getColumnIndex("produits");
                        listeProduitsContent.add(cursorTables.getString(index));
                    } while (cursorTables.moveToNext());

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursorTables != null && !cursorTables.isClosed()) cursorTables.close();
        }
        return listeProduitsContent;
    }

    public ArrayList<Integer> listeAcheterTable(String nomTable){
        ArrayList<Integer> listeAcheterProduits = new ArrayList<Integer>();
        String query_liste_acheter = "SELECT * FROM "+ quoteIdentifier(nomTable);
        try {
            cursorTables = db.rawQuery(query_liste_acheter, null);
            if (cursorTables != null) {
                if (cursorTables.moveToFirst()) {
                    do {
                        int index = cursorTables.getColumnIndex("prix");
                        // prix here carries the per-product value set by updateCheckBox; getInt
                        // truncates a copied real price, so 2.99 reads as 2.
                        listeAcheterProduits.add(cursorTables.getInt(index));
                    } while (cursorTables.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursorTables != null && !cursorTables.isClosed()) cursorTables.close();
        }
        return listeAcheterProduits;
    }

    public void updateCheckBox(String nomTable, String prix, String nom) {
        ContentValues values = new ContentValues();
        values.put ("prix", prix);
        String produitPara = "produits = ?";
        // Every row with this product name gets the new prix value; a name not present updates
        // nothing.
        db.update(quoteIdentifier(nomTable), values, produitPara, new String[]{String.valueOf(nom)});
    }

    public void reinitialiserColonne(String nomTable, Integer valeur){
        ContentValues contentValues = new ContentValues();
        contentValues.put("prix", valeur);
        // A null WHERE clause sets prix to the given value on every row of the table.
        db.update(quoteIdentifier(nomTable), contentValues, null, null);
    }

    /**
     * Returns the same values as listeAcheterTable, but the query projects only the prix column.
     */
    public ArrayList<Integer> getCategorie(String nomTable) {
        ArrayList<Integer> listeAcheterProduits = new ArrayList<>();
        String[] projection = {"prix"};
        try {
            cursorTables = db.query(quoteIdentifier(nomTable), projection, null, null, null, null, null);
            if (cursorTables != null) {
                if (cursorTables.moveToFirst()) {
                    do {
                        int index = cursorTables.getColumnIndex("prix");
                        listeAcheterProduits.add(cursorTables.getInt(index));
                    } while (cursorTables.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursorTables != null && !cursorTables.isClosed()) cursorTables.close();
        }
        return listeAcheterProduits;

    }
}
