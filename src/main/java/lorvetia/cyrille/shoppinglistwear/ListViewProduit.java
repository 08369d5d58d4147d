/*
 * An adapter that turns a list of Produit objects into shopping-list rows. Each row shows the
 * aisle icon, the quantity, the name and an editable price, and its look depends on whether the
 * item is bought. Price edits are written back to the Produit, the total is recomputed, and the
 * fragment is told to refresh. Row clicks toggle the bought state, long clicks start a drag, and
 * the bin icon deletes the item. Binding a row with a nonzero price also passes that price to
 * MainActivity.dbProduit, by update or by insert depending on the product's purchase date.
 */
package lorvetia.cyrille.shoppinglistwear;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ListViewProduit extends BaseAdapter implements View.OnTouchListener {
    private Context context;
    /**
     * The list is held by reference, so add, remove and sorting also change the list the caller
     * passed in, until setItems swaps it.
     */
    private List<Produit> items;
    private FragmentMainActivity fragment;
    private ComparatorListProduit comparator;
    /**
     * The yyyy-MM-dd format is used both to compare with a product's purchase date and to stamp
     * new records, so the two must stay the same format.
     */
    private SimpleDateFormat simpleDateFormat;
    public ListViewProduit(Context context, List<Produit> items, FragmentMainActivity fragment) {
        this.items = items;
        this.context = context;
        this.fragment = fragment;
        comparator = new ComparatorListProduit();
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    public List<Produit> getItems(){
        return items;
    }

    public void setItems(List<Produit> items) {
        this.items = items;
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so ids shift after a sort or a removal.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // Views are looked up once per inflated row and cached in the ViewHolder through the tag.
        // A recycled row keeps its holder, its gradient and its old text watcher.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.view_liste_course, null);

            holder = new ViewHolder();

            holder.itemImage = convertView.findViewById(R.id.item_image);
            holder.itemQuantite = convertView.findViewById(R.id.item_quantite);
            holder.itemProduit = convertView.findViewById(R.id.item_produit);
            holder.itemPrix = convertView.findViewById(R.id.item_prix);
            holder.itemPoubelle = convertView.findViewById(R.id.item_poubelle);
            holder.itemRelativeLayout = convertView.findViewById(R.id.relativeLayout);
            // Each row owns its GradientDrawable, with rounded corners and a black outline; only
            // its fill colour changes per item.
            holder.itemGradient = new GradientDrawable();
            holder.itemGradient.setCornerRadius(10.0f);
            holder.itemGradient.setStroke(2, Color.BLACK);

            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder)convertView.getTag();
        }


        final Produit produit = items.get(position);

        {
            // A recycled row's EditText still carries the watcher bound to the previous Produit.
            // It is removed first so that later edits do not change that other item's price.
            if (holder.textWatcher != null) {
                holder.itemPrix.removeTextChangedListener(holder.textWatcher);
            }

            holder.textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // For example ".5" becomes "0.5". The insert runs this method again on the new
                    // text before the outer call goes on.
                    if (s.length() > 0 && s.charAt(0) == '.')    //if first character of string is "."
                    {
                        s.insert(0, "0");  //then prepend a "0" character before it.
                    }
                    if (s.length() == 0) {
                        produit.setPrix(0);  //if s is empty, read s as "0.00". Otherwise, read s as the actual unit price.
                    } else {
                        produit.setPrix(Float.valueOf(s.toString()));
                    }
                    // The total is rebuilt from every item rather than adjusted by the difference,
                    // and it is stored in the shared static before the fragment is asked to
                    // display it.
                    Produit.prixTotal = getPrixTotal();
                    fragment.prixTotal();
                }
            };
        }
        // Aisle ids below MainActivity.sizeListRayonResource name a bundled drawable found by
        // name. Higher ids name an image file in MainActivity.fichierIcon.
        if(produit.getRayon().getId_rayon() < MainActivity.sizeListRayonResource){
            holder.itemImage.setImageResource(context.getResources().getIdentifier(produit.getRayon().getIcon(), "drawable", context.getPackageName()));
        }
        else{
            // IMAGE ORIGINE GALERIE
            File imgFile = new  File(MainActivity.fichierIcon, produit.getRayon().getIcon());
            BitmapFactory.Options options = new BitmapFactory.Options();
            // decodeFile returns null when the file cannot be decoded.
            Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(),options);
            holder.itemImage.setImageBitmap(myBitmap);
        }

        // getQuantite returns a String, so the text is shown as-is and is not taken as a resource
        // id.
        holder.itemQuantite.setText(produit.getQuantite());
        holder.itemProduit.setText(produit.getNom());
        holder.itemGradient.setColor(produit.getRayon().getCouleur());

        // CHANGE LE DESIGN DE L'ITEM EN CHANGEANT SON ACHAT
        if(produit.isAcheter()){
            holder.itemGradient.setColor(Color.parseColor("#45515D"));
            holder.itemProduit.setPaintFlags(holder.itemProduit.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
            holder.itemProduit.setTypeface(null, Typeface.ITALIC);
        }
        else if(!produit.isAcheter()){
            holder.itemGradient.setColor(produit.getRayon().getCouleur());
            holder.itemProduit.setPaintFlags(holder.itemProduit.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));
            holder.itemProduit.setTypeface(null, Typeface.NORMAL);
        }
        holder.itemRelativeLayout.setBackground(holder.itemGradient);
        // The watcher is attached before the price text is set below, so that setText also runs
        // afterTextChanged for this item. That call stores the same price again and recomputes the
        // total.
        holder.itemPrix.addTextChangedListener(holder.textWatcher);

        // HISTO PRIX
        holder.itemImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { // On lance l'affichage de l'historique
                // The false flag marks a request from the phone list; WearService makes the same
                // call with true.
                MainActivity.dbProduit.lancerHistoriquePrix(produit.getNom(), false);
            }
        });

        // ON CHECK ET DECHECK UN ITEM
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setAcheter flips the flag and moves the shared bought counter.
                // notifyDataSetChanged then rebinds the rows so the new styling shows.
                produit.setAcheter();
                notifyDataSetChanged();
                fragment.produitsAchetes();
            }
        });


        // Un clic long lance le glisser-deposer de l'item
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Start the drag
                View.DragShadowBuilder sb = new View.DragShadowBuilder(v);
                // The row itself is passed as the drag's local state and is hidden while it moves.
                // The start index is stored in FragmentMainActivity.itemIndexStart for the drop
                // side.
                v.startDrag(null, sb, v, 0);
                v.setVisibility(View.INVISIBLE);
                FragmentMainActivity.itemIndexStart = position;
                return false;
            }
        });

        // Affiche le prix lu depuis la base de donnes
        Date currentTime = Calendar.getInstance().getTime();
        String strDate = this.simpleDateFormat.format(currentTime);

        // A zero price leaves the field empty rather than showing "0.0".
        if(produit.getPrix() == 0){
            holder.itemPrix.setText(null);
        }
        else{
            holder.itemPrix.setText(String.valueOf(produit.getPrix()));
            // If a record was made today it is updated. A product still marked "NO_DAY" gets a new
            // record and is stamped with today's date, so later binds take the update path. Any
            // other date sends nothing. Names are reduced to ASCII letters and digits first, e.g.
            // "Pain de mie!" becomes "Paindemie".
            if(produit.getDate_achat_produit().equals(strDate)){
                String nom_produit_clean = produit.getNom().replaceAll("[^a-zA-Z0-9]", "");

                MainActivity.dbProduit.updatePrix(nom_produit_clean, produit.getPrix());
            }
            else if(produit.getDate_achat_produit().equals("NO_DAY")){
                String nom_produit_clean = produit.getNom().replaceAll("[^a-zA-Z0-9]", "");
                String listNOM_CLEAN = fragment.getNomListe().replaceAll("[^a-zA-Z0-9]", "");

                MainActivity.dbProduit.insertProduit(nom_produit_clean, produit.getPrix(), listNOM_CLEAN, strDate);
                produit.setDate_achat_produit(strDate);
            }
        }

        // ON SUPPRIME LES ENREGISTREMENT
        holder.itemPoubelle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when the row was bound. The shared bought
                // counter is lowered only if the removed item was bought.
                remove(position);
                if(produit.isAcheter()) { /* Si le produit supprimer est deja achete On actualise le nombre de produit achete */
                    Produit.produitsAchetes--;
                }
                notifyDataSetChanged(); // Rafraichis la listView
                fragment.produitsAchetes(); // Actualise le nombre de produit achete
                Produit.prixTotal = getPrixTotal();
                fragment.prixTotal(); // Met a jours le prix total
            }
        });
        return convertView;
    }
    // Ajoute un produit a la liste puis la retrie
    public void add(Produit produit){
        // Sorting after the append means the new item's index is decided by ComparatorListProduit.
        items.add(produit);
        Collections.sort(items, comparator);
    }
    public void addPosition(int position, Produit produit){
        // Inserts at an exact index without sorting, leaving the order as given.
        items.add(position, produit);
    }
    public void retrier(){
        Collections.sort(items, comparator);
    }

    public void remove(int position){
        items.remove(position);

    }

    // Retourne le prix total de la liste en cour
    public float getPrixTotal(){
        // Sums in whole cents, truncating each price as written, e.g. 2.345 gives 234 cents and a
        // total of 2.34, 1.05 gives 105.
        int temp = 0;
        for(Produit a : items){
            // Going through String.valueOf keeps the float's short decimal form. For example 1.15f
            // gives "1.15" and 115 cents, although its exact binary value lies just below 1.15.
            temp += new BigDecimal(String.valueOf(a.getPrix())).movePointRight(2).intValue();
        }
        return (float) temp / 100; // Le total est calcule en centimes puis ramene en unites
    }

    // Retourne le nombre de produit achete
    public int getProduitsAchetes(){
        // Counts straight from the items and does not read the shared static
        // Produit.produitsAchetes.
        int produitsAchetes = 0;
        for(Produit a : items){
            if(a.isAcheter()){
                produitsAchetes++;
            }
        }
        return produitsAchetes;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves every touch to the view's normal handling.
        return false;
    }


    static class ViewHolder{
        ImageView itemImage;
        ImageView itemPoubelle;
        TextView itemQuantite;
        TextView itemProduit;
        EditText itemPrix;
        RelativeLayout itemRelativeLayout;
        GradientDrawable itemGradient;
        /**
         * The row's current watcher is kept here so it can be detached when the row is rebound.
         */
        TextWatcher textWatcher;
    }
}
