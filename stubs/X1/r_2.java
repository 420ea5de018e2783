// Stand-in for kotlinx.coroutines' state flow cell (R8-renamed): a value updated by compare-and-set.
package X1;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class r_2 {
    public static final AtomicReferenceFieldUpdater<r_2, Object> j =
            AtomicReferenceFieldUpdater.newUpdater(r_2.class, Object.class, "value");
    volatile Object value;

    public r_2(Object initial) {
        value = initial;
    }

    public boolean a(Object expect, Object update) {
        return j.compareAndSet(this, expect, update);
    }
}
