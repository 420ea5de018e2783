// Stand-in for kotlin.text's startsWith (R8-renamed).
package T1;

public final class l_2 {
    public static boolean n(String text, String prefix) {
        return text.startsWith(prefix);
    }
}
