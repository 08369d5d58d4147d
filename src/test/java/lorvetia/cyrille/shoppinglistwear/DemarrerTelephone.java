/*
 * Starts the phone MainActivity under Robolectric and drains the main looper so posted work runs.
 * It then prints the visible view tree, starting from the window's decor view, to standard output.
 */
package lorvetia.cyrille.shoppinglistwear;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Demarrage du telephone (README) : Robolectric cree MainActivity, puis l'ecran est imprime. */
@RunWith(RobolectricTestRunner.class)
public class DemarrerTelephone {

    @Test
    public void demarrer() {
        MainActivity activite = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        imprimer(activite.getWindow().getDecorView(), "");
    }

    /**
     * Walks the tree depth first and adds two spaces of indent per level. A TextView prints its
     * class name and its text, or its hint in parentheses when the text is empty.
     */
    static void imprimer(View vue, String retrait) {
        // A view that is not VISIBLE is dropped together with its whole subtree.
        if (vue.getVisibility() != View.VISIBLE) {
            return;
        }
        if (vue instanceof TextView) {
            TextView texte = (TextView) vue;
            System.out.println(retrait + vue.getClass().getSimpleName() + " : "
                    + (texte.getText().length() > 0 ? texte.getText() : "(" + texte.getHint() + ")"));
        } else if (vue instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vue).getChildCount(); i++) {
                imprimer(((ViewGroup) vue).getChildAt(i), retrait + "  ");
            }
        }
    }
}
