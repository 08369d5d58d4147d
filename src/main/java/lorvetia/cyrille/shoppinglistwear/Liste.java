/*
 * A serializable shopping list holding a name, a creation date string, an id, its products and two
 * totals. The totals are only stored here; nothing in this class computes them.
 */
package lorvetia.cyrille.shoppinglistwear;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Liste implements Serializable {

    private static final long serialVersionUID = 1L;

    private String nomListe;
    private String date;
    private float prixTotal_Liste;
    private int id_liste;
    /**
     * getProduits returns this same list, so callers such as WearService change the products in
     * place.
     */
    private List<Produit> listeProduit;
    private float prixTotal_editer;

    public Liste (String nom_liste , int id_liste){
        this.nomListe = nom_liste;
        // The date uses the device locale's short style, so its form differs from the yyyy-MM-dd
        // dates kept on products.
        this.date = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()).format(new Date());
        prixTotal_Liste = 0;
        this.id_liste = id_liste;
        listeProduit = new ArrayList<>();
    }

    public String toString(){
        return nomListe;
    }

    public void add_Produit(Produit produit){
        listeProduit.add(produit);
    }
    public List<Produit> getProduits(){
        return listeProduit;
    }

    public void setProduits(List<Produit> listeProduit) {
        this.listeProduit = listeProduit;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getNomListe() {
        return nomListe;
    }

    public void setNomListe(String nomListe) {
        this.nomListe = nomListe;
    }

    public float getPrixTotal_Liste() {
        return prixTotal_Liste;
    }

    public void setPrixTotal_Liste(float prixTotal_Liste) {
        this.prixTotal_Liste = prixTotal_Liste;
    }

    public float getPrixTotal_editer() {
        return prixTotal_editer;
    }

    public void setPrixTotal_editer(float prixTotal_editer) {
        this.prixTotal_editer = prixTotal_editer;
    }

    public int getId_liste() {
        return id_liste;
    }
}
