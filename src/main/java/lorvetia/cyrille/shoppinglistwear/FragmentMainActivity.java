/*
 * Shows one shopping list as a screen. onCreateView picks a Liste from MainActivity's static menu
 * lists by the argument index, onViewCreated wires the views, and onResume builds the
 * ListViewProduit adapter over that list's products. Products are added from a name field, a
 * quantity field and an aisle spinner, and drag and drop onto the ListView reorders them. New
 * names are fed into MainActivity's shared auto-completion list. The bought count and computed
 * total go to static TextViews, so the fragment whose view was created last receives them, and
 * both the edited and computed totals are stored on the Liste.
 */
package lorvetia.cyrille.shoppinglistwear;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class FragmentMainActivity extends Fragment {
    public static final String TAG = "MainActivityTAG";

    private Button bouton_ajouter;
    private EditText quantite_ajouter,editer_prix_total;
    /**
     * Created in onResume rather than onViewCreated, so the add button and drop handler use
     * whatever adapter the latest onResume built.
     */
    private ListViewProduit adapter;
    //ListView dans la mainActvity
    private ListView listView;
    private AutoCompleteTextView nom_ajouter;
    private Spinner rayon_ajouter;
    /**
     * Static, so every instance shares these views and label strings; each onViewCreated replaces
     * them with its own.
     */
    private static TextView textViewProduitsAchetes;
    private static TextView textViewPrixTotal;
    private static String stringProduitsAchetes;
    private static String stringPrixTotal;
    private Produit produit;
    /**
     * Adapter index of the row being dragged, read on drop; nothing in this class assigns it, so
     * the code that starts the drag has to set it first.
     */
    public static int itemIndexStart;
    private Liste liste_menu;
    private TextView textView_Nom_Liste,textView_Date_Liste;
    private String nomListe;

    public FragmentMainActivity(){
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // Index into whichever static menu list applies; a checked split toggle chooses
        // menuIngredients over menuListe. The emptiness check is on menuListe for both branches,
        // and nothing is assigned when it is empty.
        int position = getArguments().getInt("KEY_POSITION_LIST");
        if (!MainActivity.menuListe.isEmpty()) {
            if(!MainActivity.btSplitListes.isChecked()) {
                this.liste_menu = MainActivity.menuListe.get(position);
                nomListe = liste_menu.getNomListe();
            }else{
                this.liste_menu = MainActivity.menuIngredients.get(position);
                nomListe = liste_menu.getNomListe();
            }
        }

        return inflater.inflate(R.layout.activity_main,container,false);
    }

    @Override
    public void onViewCreated(View itemView, Bundle savedInstanceState){
        super.onViewCreated(itemView,savedInstanceState);

        textView_Date_Liste = itemView.findViewById(R.id.date_liste);
        textView_Date_Liste.setText(liste_menu.getDate());

        editer_prix_total = itemView.findViewById(R.id.edit_prix_total);
        // A stored edited total of 0 is shown as an empty field, and the watcher below stores 0
        // for an empty field, so the two states map onto each other.
        if (liste_menu.getPrixTotal_editer() == 0){
            editer_prix_total.setText("");
        }else{
            editer_prix_total.setText(String.valueOf(liste_menu.getPrixTotal_editer()));
        }

        editer_prix_total.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable edit) {
                        // Comme pour le prix d'une ligne : un "." en tete devient "0.", que
                        // Float.valueOf sait lire.
                        if (edit.length() > 0 && edit.charAt(0) == '.') {
                            // Inserting re-enters afterTextChanged; the second pass sees a leading
                            // '0' so it does not insert again, and both passes store the value.
                            edit.insert(0, "0");
                        }
                        String user = editer_prix_total.getText().toString();

                        if (user.length() > 0) {
                            liste_menu.setPrixTotal_editer(Float.valueOf(user));
                        }else{
                            liste_menu.setPrixTotal_editer(0);
                        }
                    }
                }
        );

        textView_Nom_Liste = itemView.findViewById(R.id.nom_liste_text_view);
        textView_Nom_Liste.setText(nomListe);

        bouton_ajouter = itemView.findViewById(R.id.bt_ajouter);
        nom_ajouter = itemView.findViewById(R.id.edit_produit);
        quantite_ajouter = itemView.findViewById(R.id.edit_quantite);
        rayon_ajouter = itemView.findViewById(R.id.spinner_rayon);
        listView = itemView.findViewById(R.id.listProduit);
        textViewProduitsAchetes = itemView.findViewById(R.id.produits_achetes);
        textViewPrixTotal = itemView.findViewById(R.id.total_prix);

        // Réordonne les produits par glisser-déposer et fait défiler la liste aux bords
        listView.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                int action = event.getAction();
                View draggedView = (View) event.getLocalState();

                // While hovering, a point over the first visible row scrolls one row up and a
                // point over the last visible row scrolls one row down. For example, with rows 4
                // to 10 visible and the point over row 10, the list scrolls to 11. The scroll is
                // posted so it runs after the event is handled.
                if(action == DragEvent.ACTION_DRAG_LOCATION) {
                    final int firstVisPosit = listView.getFirstVisiblePosition();
                    final int lastVisPosit = listView.getLastVisiblePosition();
                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    // pointToPosition gives INVALID_POSITION (-1) when the point is not over a row.
                    final int itemIndexDrop = listView.pointToPosition(x,y);
                    if (itemIndexDrop == firstVisPosit){
                        listView.post(new Runnable() {
                            @Override
                            public void run() {
                                listView.smoothScrollToPosition(firstVisPosit-1);
                            }
                        });
                    }
                    if (itemIndexDrop == lastVisPosit){
                        listView.post(new Runnable() {
                            @Override
                            public void run() {
                                listView.smoothScrollToPosition(lastVisPosit +1);
                            }
                        });

                    }

                }else if(action == DragEvent.ACTION_DROP) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    int itemIndexDrop = listView.pointToPosition(x,y);


                    // Reorders by inserting the item before removing the original. Moving up, e.g.
                    // from 5 to 2: inserting at 2 pushes the original to 6, so start+1 is removed.
                    // Moving down, e.g. from 2 to 5: insert at 6, then removing 2 shifts the item
                    // back to 5. Equal indexes change nothing.
                    if (itemIndexDrop != AdapterView.INVALID_POSITION) {
                        Produit mItem = (Produit) adapter.getItem(itemIndexStart);

                        if (itemIndexStart > itemIndexDrop) {

                            adapter.addPosition(itemIndexDrop, mItem);
                            adapter.remove(itemIndexStart + 1);
                        }

                        if (itemIndexStart < itemIndexDrop) {
                            adapter.addPosition(itemIndexDrop + 1, mItem);
                            adapter.remove(itemIndexStart);
                        }
                        adapter.notifyDataSetChanged();


                    }
                    // The dragged row, hidden while inside the list, is shown again on every drop,
                    // whether or not it landed on a row.
                    draggedView.setVisibility(View.VISIBLE);

                }else if(action == DragEvent.ACTION_DRAG_ENTERED){
                    draggedView.setVisibility(View.INVISIBLE);

                }else if(action == DragEvent.ACTION_DRAG_EXITED){
                    draggedView.setVisibility(View.VISIBLE);

                }

                // Returning true for every event keeps this listener receiving the rest of the
                // drag.
                return true;
            }
        });

        // Labels are read on each view creation into the static fields that produitsAchetes and
        // prixTotal append.
        stringPrixTotal = getResources().getString(R.string.string_prix_total);
        stringProduitsAchetes = getResources().getString(R.string.string_produits_achetes);

        // The shared auto-completion adapter is rebuilt on every view creation over a copy of the
        // static product list, so a new product is added once to each.
        MainActivity.adapterProduitsAutoCompletion = new ArrayAdapter<>(getContext(),android.R.layout.simple_list_item_1,new ArrayList<>(MainActivity.produitsAutoCompletion));
        nom_ajouter.setAdapter(MainActivity.adapterProduitsAutoCompletion);

        // The suggestion handler below selects spinner positions by their index in
        // MainActivity.listRayon, so this adapter is built over that same list.
        MainActivity.adapterRayon = new ListViewRayon(getContext(),MainActivity.listRayon);
        rayon_ajouter.setAdapter(MainActivity.adapterRayon);

        bouton_ajouter.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // An empty name only shows a toast; the fields are still cleared at the end in
                // every branch.
                if (nom_ajouter.getText().toString().equals("")){
                    InsererProduitToast();
                }else {
                    // With eight or more products the new one is not added; instead a dialog opens
                    // whose button launches a store page URL built with MainActivity.langCountry.
                    if(liste_menu.getProduits().size()>=8){
                        final Dialog dialog = new Dialog(getContext());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_buy_app);
                        final Button go_google_play = dialog.findViewById(R.id.go_google_play);

                        go_google_play.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String myUrl = "https://play.google.com/store/apps/details?id=lorvetia.cyrille.shoppinglistwear&hl=" + MainActivity.langCountry;
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(myUrl));
                                startActivity(intent);
                            }
                        });

                        dialog.show();

                    }else {
                        final int positionSelect = rayon_ajouter.getSelectedItemPosition();
                        Rayon rayonProduit = (Rayon) rayon_ajouter.getAdapter().getItem(positionSelect);
                        produit = new Produit(nom_ajouter.getText().toString(), quantite_ajouter.getText().toString(), rayonProduit);

                        adapter.add(produit);
                        adapter.notifyDataSetChanged();
                        // Only the bought count is refreshed here; the price total is not
                        // recomputed when a product is added.
                        produitsAchetes();

                        boolean newProduit = true;
                        // Names match by exact, case-sensitive comparison. The loop runs to the
                        // end, so every entry with that name gets the new aisle and nothing is
                        // added. An unknown name is appended to both the static list and the
                        // adapter, because the adapter holds its own copy.
                        for (int i = 0; i < MainActivity.produitsAutoCompletion.size(); i++) {
                            Produit p = MainActivity.produitsAutoCompletion.get(i);
                            if (p.getNom().compareTo(produit.getNom()) == 0) {
                                if (!p.getRayon().equals(produit.getRayon())) {
                                    MainActivity.produitsAutoCompletion.get(i).setRayon(produit.getRayon());
                                }
                                newProduit = false;
                            }
                        }
                        if (newProduit) {
                            MainActivity.produitsAutoCompletion.add(produit);
                            MainActivity.adapterProduitsAutoCompletion.add(produit);
                        }
                    }
                }
                quantite_ajouter.setText("");
                nom_ajouter.setText("");
                rayon_ajouter.setSelection(0);
            }
        });


        nom_ajouter.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selects the aisle whose id equals the suggestion's aisle id, by its index in
                // MainActivity.listRayon; with no match the spinner keeps its current selection.
                Produit produitAutoComplete = (Produit) parent.getAdapter().getItem(position);
                for (Rayon r:MainActivity.listRayon){
                    if (r.getId_rayon() == produitAutoComplete.getRayon().getId_rayon()){
                        rayon_ajouter.setSelection(MainActivity.listRayon.indexOf(r));
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void onResume(){
        super.onResume();

        // On a later resume the old adapter's items are stored back into the Liste before a new
        // adapter is built over it. On the first resume adapter is still null.
        if(adapter != null) {
            liste_menu.setProduits(adapter.getItems());
        }
        this.adapter = new ListViewProduit(getActivity(), liste_menu.getProduits(),this);
        listView.setAdapter(adapter);
        produitsAchetes();
        prixTotal();
    }

    @Override
    public void onPause(){
        super.onPause();
    }


    public void produitsAchetes(){
        // Formats bought over total; e.g. 3 bought out of 8 products gives "3/8 " followed by the
        // label.
        int achats = adapter.getProduitsAchetes();
        int total = adapter.getCount();
        textViewProduitsAchetes.setText(achats+"/"+total+" "+ stringProduitsAchetes);
    }

    public void prixTotal(){
        // Shows the adapter's computed total and stores it as the Liste's computed total, separate
        // from the total typed into editer_prix_total.
        float prixTotal = adapter.getPrixTotal ();
        textViewPrixTotal.setText(stringPrixTotal +" "+ String.valueOf(prixTotal));
        liste_menu.setPrixTotal_Liste(prixTotal);
    }

    void InsererProduitToast(){
        Toast.makeText(getActivity(), R.string.ToastRentrerProduit, Toast.LENGTH_SHORT).show();
    }

    void Renvoyer_liste_de_course_Toast(){
        Toast.makeText(getActivity(),R.string.renvoyer_on_watch, Toast.LENGTH_SHORT).show();
    }

    public String getNomListe() {
        return nomListe;
    }
}
