package E1;

import D1.d_2;
import D1.i_2;

/**
 * Passes its argument through Q0.a_2.p and returns it unchanged.
 */
public final class c_2 extends F1.c_2 {
    @Override
    public final Object m(Object obj) {
        Q0.a_2.p(obj);
        return obj;
    }

    public c_2(d_2 pluginContext, i_2 executionContext) {
        super(pluginContext, executionContext);
    }
}
