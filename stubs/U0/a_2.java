// Stand-in for the analytics SDK's track list parser (R8-renamed): an entry's event name.
package U0;

public final class a_2 {
    public static String f(String entry) {
        return entry.trim();
    }
}
