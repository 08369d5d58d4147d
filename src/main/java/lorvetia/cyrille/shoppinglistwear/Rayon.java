/*
 * A serializable aisle with a name, a colour int, an id and an icon name. The id is compared with
 * MainActivity.sizeListRayonResource to decide whether the icon is a drawable name or an image
 * file name.
 */
package lorvetia.cyrille.shoppinglistwear;

import java.io.Serializable;

public class Rayon implements Serializable {

    private static final long serialVersionUID = 1L;

    private String nomRayon;
    private String icon;
    /**
     * An ARGB colour int, passed straight to setColor and setBackgroundColor by the adapters.
     */
    private int couleur;
    private int id_rayon;

    /**
     * The argument order (name, colour, id, icon) differs from the order the fields are declared
     * in.
     */
    Rayon(String nomRayon, int couleur, int id_rayon, String icon) {
        this.nomRayon = nomRayon;
        this.icon = icon;
        this.couleur = couleur;
        this.id_rayon = id_rayon;
    }

    public String toString(){
        return nomRayon;
    }

    public int getCouleur() {
        return couleur;
    }

    public void setCouleur(int couleur) {
        this.couleur = couleur;
    }

    public int getId_rayon() {
        return id_rayon;
    }

    public void setId_rayon(int id_rayon) {
        this.id_rayon = id_rayon;
    }

    public String getNomRayon() { return nomRayon; }

    public void setNomRayon(String nomRayon) {
        this.nomRayon = nomRayon;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
