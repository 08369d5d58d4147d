/*
 * Adapter listing the saved shopping lists, one row per Liste showing its name, its date and a
 * price. Each row is inflated once, and its TextViews are cached in ViewHolder for reuse.
 */
package lorvetia.cyrille.shoppinglistwear;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class ListViewListe extends BaseAdapter{

    private List<Liste> items;
    private Context context;

    public ListViewListe(Context context, List<Liste> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    public List<Liste> getItems(){
        return this.items;
    }

    public void add(Liste liste){
        this.items.add(liste);
    }

    /**
     * Empties the current list object in place, which also empties it for any other holder of that
     * reference, then adopts values; no change notification is sent here.
     */
    public void switchListes(List<Liste> values) {
        items.clear();
        items = values;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            // Inflated with a null parent, so the row root's layout parameters from XML are not
            // applied.
            convertView= LayoutInflater.from(context).inflate(R.layout.view_menu_liste, null);
            holder= new ViewHolder();
            holder.itemNomFichier=convertView.findViewById(R.id.menu_nom_fichier);
            holder.itemDate=convertView.findViewById(R.id.menu_date_fichier);
            holder.itemPrixTotal=convertView.findViewById(R.id.menu_prix_total);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }
        final Liste currentItem= items.get(position);

        holder.itemNomFichier.setText(currentItem.getNomListe());
        holder.itemDate.setText(currentItem.getDate());
        // A positive edited total takes precedence; otherwise the computed total is shown. For
        // example, an edited total of 0 and a computed total of 12.5 shows "12.5".
        if(currentItem.getPrixTotal_editer()>0) {
            holder.itemPrixTotal.setText(String.valueOf(currentItem.getPrixTotal_editer()));
        }else{
            holder.itemPrixTotal.setText(String.valueOf(currentItem.getPrixTotal_Liste()));
        }
        return convertView;
    }

    static class ViewHolder{
        TextView itemNomFichier,itemDate,itemPrixTotal;

    }
}
