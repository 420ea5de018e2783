// Stand-in for AndroidX's ArraySet (R8-renamed).
package s;

import java.util.HashSet;

public class g_2 extends HashSet<Object> {
}
