package E1;

import D1.d_2;
import D1.i_2;
import D1.j;

/**
 * Returns its argument after passing it to Q0.a_2.p, reporting j.f as context.
 */
public final class b_2 extends F1.a_2 {
    @Override
    public final i_2 getContext() {
        return j.f;
    }

    @Override
    public final Object m(Object obj) {
        Q0.a_2.p(obj);
        return obj;
    }

    public b_2(d_2 pluginContext) {
        super(pluginContext);
    }
}
