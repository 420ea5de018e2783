// Stand-in for AndroidX's SimpleArrayMap (R8-renamed).
package s;

import java.util.HashMap;

public class e_2 extends HashMap<Object, Object> {
    public e_2(int capacity) {
        super(capacity);
    }
}
