// Stand-in for kotlinx.coroutines' null marker (R8-renamed).
package Y1;

public final class k_2 {
    public static final Object a = new Object();
}
