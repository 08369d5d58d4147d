/*
 * A serializable product holding a name, a quantity text, an aisle, a price, a bought flag and the
 * date of its last price record. Two statics, the running total and the bought count, are shared
 * by all instances and are kept up to date by the adapter and by setAcheter.
 */
package lorvetia.cyrille.shoppinglistwear;

import java.io.Serializable;

public class Produit implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Static, so a single total and a single bought count exist for all lists together.
     */
    public static float prixTotal;
    public static int produitsAchetes;

    private String nom;
    private String quantite;
    private Rayon rayon;
    private float prix;
    private Boolean acheter;
    /**
     * Holds "NO_DAY" until a price record exists; after that it holds the yyyy-MM-dd date the
     * adapter stamped.
     */
    public String date_achat_produit;

    public Produit(String nom, String quantite, Rayon rayon) {
        this.nom = nom;
        this.quantite = quantite;
        this.rayon = rayon;
        this.prix = 0;
        this.acheter = false;
        this.date_achat_produit = "NO_DAY";
    }
    public Produit (String nom, String quantite, Rayon rayon ,Float prix, Boolean acheter, int produitsAchetes, float prixTotal){
        this.nom = nom;
        this.quantite = quantite;
        this.rayon = rayon;
        // Unboxing the Float throws NullPointerException when prix is null.
        this.prix = prix;
        this.acheter = acheter;
        // Building a product this way overwrites the shared counters with the values passed in.
        Produit.produitsAchetes = produitsAchetes;
        Produit.prixTotal = prixTotal;
        this.date_achat_produit = "NO_DAY";
    }

    public String toString(){
        return nom;
    }


    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public String getQuantite() {
        return quantite;
    }

    public void setQuantite(String quantite) {
        this.quantite = quantite;
    }

    public Rayon getRayon() {
        return rayon;
    }

    public void setRayon(Rayon rayon) {
        this.rayon = rayon;
    }

    public float getPrix() {
        return prix;
    }
    public String getDate_achat_produit() {
        return date_achat_produit;
    }

    public void setDate_achat_produit(String date_achat_produit) {
        this.date_achat_produit = date_achat_produit;
    }

    public void setPrix(float prix) {
        this.prix = prix;
    }

    public Boolean isAcheter(){
        return acheter;
    }

    /**
     * Flipping the flag also moves the shared bought count by one, keeping them in step.
     */
    public void setAcheter() {
        if(this.acheter){
            this.acheter = false;
            produitsAchetes--;
        }
        else{
            this.acheter = true;
            produitsAchetes++;
        }
    }

    public void updateAcheter(boolean achete){
        // Sets the flag without touching the shared bought count.
        this.acheter = achete;
    }
}
