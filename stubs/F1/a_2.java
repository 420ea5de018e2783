// Stand-in for Kotlin's base continuation (R8-renamed).
package F1;

import D1.d_2;
import D1.i_2;

public abstract class a_2 implements d_2 {
    public final d_2 a;

    public a_2(d_2 completion) {
        a = completion;
    }

    public abstract i_2 getContext();

    public abstract Object m(Object result);
}
