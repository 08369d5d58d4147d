/*
 * An adapter that shows aisles (Rayon) as rows with a name, an icon and the aisle colour as the
 * background. The icon follows the same rule as the product rows: an id below
 * MainActivity.sizeListRayonResource selects a bundled drawable by name, and any other id loads a
 * file from MainActivity.fichierIcon.
 */
package lorvetia.cyrille.shoppinglistwear;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.List;

public class ListViewRayon extends BaseAdapter {

    private List<Rayon> items;
    private Context context;

    ListViewRayon(Context context, List<Rayon> items){
        this.items = items;
        this.context = context;
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    public void add(Rayon rayon){
        // Appends without calling notifyDataSetChanged.
        items.add(rayon);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // Views are found once per inflated row and reused through the ViewHolder in the tag.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.view_liste_rayon, null);

            holder = new ViewHolder();

            holder.itemNomRayon = convertView.findViewById(R.id.nom_rayon);
            holder.itemIcon = convertView.findViewById(R.id.icon_rayon);

            holder.itemLinearLayout = convertView.findViewById(R.id.item_linear_layout_rayon);

            convertView.setTag(holder);
        }
        else{
            holder = (ViewHolder) convertView.getTag();
        }

        Rayon rayon = items.get(position);

        if(rayon.getId_rayon() < MainActivity.sizeListRayonResource){
            holder.itemIcon.setImageResource(context.getResources().getIdentifier(rayon.getIcon(), "drawable", context.getPackageName()));
        }
        else{
            // IMAGE ORIGINE GALERIE
            File imgFile = new  File(MainActivity.fichierIcon, rayon.getIcon());
            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(),options);
            holder.itemIcon.setImageBitmap(myBitmap);
        }
        holder.itemNomRayon.setText(rayon.getNomRayon());
        // The colour int is used directly as the row background.
        holder.itemLinearLayout.setBackgroundColor(rayon.getCouleur());

        return convertView;
    }

    static class ViewHolder{
        ImageView itemIcon;
        TextView itemNomRayon;
        LinearLayout itemLinearLayout;
    }
}
