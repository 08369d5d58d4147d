/*
 * Adapter that draws one ColonneView column per price-history entry, sized from each entry's
 * stored height. Four parallel lists (heights, prices, dates and list names) share an index;
 * getCount follows the heights list, and deleteItem removes the same index from all four. Touching
 * a column copies its price, date and list name into the three detail TextViews and records its
 * index in DataBaseHelper.currentPositionGridView.
 */
package lorvetia.cyrille.shoppinglistwear;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class ListViewHistoriquePrix extends BaseAdapter {

    TextView detailsPrix,detailsDate,detailsNomListe;
    List<String> nomListe;
    List<String> dateListe;
    List<Float> prixListe;
    /**
     * Holds one height per entry; its size is the adapter count, so it has to stay the same length
     * as the other three lists.
     */
    List<Integer> hauteurColonneListe;
    Context context;
    private int largeurColonne;

    public ListViewHistoriquePrix(Context context, List<Integer> hauteurColonneListe,
                                  List<Float> prixListe, List<String> dateListe,
                                  List<String> nomListe, TextView detailsPrix,
                                  TextView detailsDate, TextView detailsNomListe){
        this.context = context;
        this.hauteurColonneListe = hauteurColonneListe;
        this.prixListe = prixListe;
        this.dateListe = dateListe;
        this.nomListe = nomListe;
        this.detailsPrix = detailsPrix;
        this.detailsDate = detailsDate;
        this.detailsNomListe = detailsNomListe;

        float xdpi = context.getResources().getDisplayMetrics().xdpi;
        // Column width is 27 scaled by the horizontal dpi over the default density of 160; e.g. an
        // xdpi of 320 gives 54 pixels.
        largeurColonne = Math.round((xdpi/DisplayMetrics.DENSITY_DEFAULT)*27);
    }

    /**
     * Removes the same index from price, date, list name and height so they stay aligned. An empty
     * price list makes this a no-op.
     */
    public void deleteItem(int position) {
        if(!prixListe.isEmpty()) {
            prixListe.remove(position);
            dateListe.remove(position);
            nomListe.remove(position);
            hauteurColonneListe.remove(position);
            notifyDataSetInvalidated();
        }
    }

    @Override
    public int getCount() {
        return hauteurColonneListe.size();
    }

    @Override
    public Object getItem(int position) {
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ColonneView colonneView;
        // New columns get the fixed width and DataBaseHelper.hauteurColonneMAX as their height;
        // recycled ones keep their size, and only the rectangle is reset for this position.
        if(convertView==null){
            colonneView = new ColonneView(context);
            colonneView.setLayoutParams(new AbsListView.LayoutParams(largeurColonne,
                    DataBaseHelper.hauteurColonneMAX));
            colonneView.setBackgroundColor(Color.TRANSPARENT);
        }else{
            colonneView= (ColonneView) convertView;
        }
        colonneView.setRectangle(0, hauteurColonneListe.get(position),
                largeurColonne, DataBaseHelper.hauteurColonneMAX);

        // The listener is replaced on each bind so a recycled column reports its current position;
        // returning false leaves the touch unconsumed.
        colonneView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                colonneView.requestFocus();
                detailsPrix.setText(String.valueOf(prixListe.get(position)));
                detailsDate.setText(dateListe.get(position));
                detailsNomListe.setText(nomListe.get(position));
                DataBaseHelper.currentPositionGridView = position;
                return false;
            }
        });

        return colonneView;
    }


}
