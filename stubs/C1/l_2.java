// Stand-in for kotlin.collections' empty list (R8-renamed).
package C1;

import java.util.Collections;
import java.util.List;

public final class l_2 {
    public static final List<String> f = Collections.emptyList();
}
