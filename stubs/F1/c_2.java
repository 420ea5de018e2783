// Stand-in for Kotlin's continuation with a context (R8-renamed).
package F1;

import D1.d_2;
import D1.i_2;

public abstract class c_2 extends a_2 {
    private final i_2 b;

    public c_2(d_2 completion, i_2 context) {
        super(completion);
        b = context;
    }

    @Override
    public i_2 getContext() {
        return b;
    }
}
