// Stand-in for kotlin.text's lastIndexOf (R8-renamed).
package T1;

public final class d_2 {
    public static int u(String text, char c) {
        return text.lastIndexOf(c);
    }
}
