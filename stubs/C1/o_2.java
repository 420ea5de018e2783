// Stand-in for kotlin.collections' mapOf (R8-renamed).
package C1;

import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class o_2 {
    @SafeVarargs
    public static <K, V> Map<K, V> w(Pair<? extends K, ? extends V>... pairs) {
        return MapsKt.mapOf(pairs);
    }
}
