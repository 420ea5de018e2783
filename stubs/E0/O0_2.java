// Stand-in for the analytics SDK's reserved event keys (R8-renamed); the code hides them as "".
package E0;

public final class O0_2 {
    public static final String[] d = {""};
}
