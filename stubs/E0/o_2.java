// Stand-in for Kotlin's string concatenation intrinsic (R8-renamed).
package E0;

public final class o_2 {
    public static String h(String a, String b) {
        return a + b;
    }
}
