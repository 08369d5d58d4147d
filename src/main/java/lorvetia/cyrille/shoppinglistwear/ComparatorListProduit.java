/*
 * Orders products by ascending id of their rayon, so products of the same rayon sort next to each
 * other.
 */
package lorvetia.cyrille.shoppinglistwear;

import java.util.Comparator;

public class ComparatorListProduit implements Comparator<Produit> {

    public ComparatorListProduit() {
    }

    @Override
    public int compare(Produit this_produit, Produit other_produit) {
        return this_produit.getRayon().getId_rayon()- other_produit.getRayon().getId_rayon();
    }
}
