/*
 * Checks calculation helpers, the undo history and the language files. Berechnungen' own printed
 * check and four runden cases come first, then MapLogger at both ends of a two-state history.
 * Last, each key constant must be present in the US and Austrian German bundles.
 */
package mapeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Locale;
import java.util.ResourceBundle;

import org.junit.Test;

public class RegelnTest {

    @Test
    public void rundungsPruefungGibt7Komma555Aus() throws Exception {
        // System.out is swapped for a buffer to capture what main prints, and restored in finally
        // even if main throws.
        PrintStream vorher = System.out;
        ByteArrayOutputStream aus = new ByteArrayOutputStream();
        System.setOut(new PrintStream(aus, true));
        try {
            Berechnungen.main(new String[0]);
        } finally {
            System.setOut(vorher);
        }
        assertEquals("7.555", aus.toString().trim());
    }

    @Test
    public void rundenMitUndOhneHalbeSchritte() {
        // Worked cases: with true, 2.25 gives 2.0 at 0 digits and 2.5 at 1 digit; with false, 2.5
        // gives 3.0 and 2.25 gives 2.3.
        assertEquals(2.0, Berechnungen.runden(2.25, 0, true), 0);
        assertEquals(3.0, Berechnungen.runden(2.5, 0, false), 0);
        assertEquals(2.5, Berechnungen.runden(2.25, 1, true), 0);
        assertEquals(2.3, Berechnungen.runden(2.25, 1, false), 0);
    }

    @Test
    public void rueckgaengigUndWiederherstellenAnDenEnden() {
        MapZustand a = new MapZustand(null, "a", null, null);
        MapZustand b = new MapZustand(null, "b", null, null);
        // MapLogger is called statically, so reset fixes a known start with a as the only state
        // and nothing to undo.
        MapLogger.reset(a);
        assertFalse(MapLogger.hasNextRueckgaengig());
        MapLogger.addZustand(b);
        assertFalse(MapLogger.isRueckgaengig());
        assertTrue(MapLogger.hasNextRueckgaengig());
        assertSame(a, MapLogger.rueckgaengig());
        assertFalse(MapLogger.hasNextRueckgaengig());
        assertTrue(MapLogger.isRueckgaengig());
        assertSame(b, MapLogger.wiederherstellen());
        assertFalse(MapLogger.isRueckgaengig());
    }

    @Test
    public void jedeSprachdateiHatJedenSchluessel() throws Exception {
        for (Locale locale : new Locale[]{Locale.US, new Locale("de", "AT")}) {
            pruefe(ResourceBundle.getBundle("lang/Language", locale), StringConstants.class);
            pruefe(ResourceBundle.getBundle("lang/LanguageNew", locale), StringConstantsNewDialog.class);
            // The bundle reports the requested locale only when a file for that exact locale was
            // loaded rather than a fallback.
            assertEquals(locale, ResourceBundle.getBundle("lang/Language", locale).getLocale());
        }
    }

    private static void pruefe(ResourceBundle bundle, Class<?> konstanten) throws IllegalAccessException {
        for (Field f : konstanten.getDeclaredFields()) {
            // f.get(null) requires every declared field to be a static String; the message names
            // the locale and the missing key.
            assertTrue(bundle.getLocale() + " " + f.get(null), bundle.containsKey((String) f.get(null)));
        }
    }
}
