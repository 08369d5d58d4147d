package lorvetia.cyrille.shoppinglistwear;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void demarre() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("supermarket", MainActivity.menuListe.get(0).getNomListe());
        assertEquals(2, MainActivity.menuIngredients.size());
    }
}
