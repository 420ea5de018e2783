// Stand-in for Flutter's method call (R8-renamed): a method name and its arguments.
package s1;

import java.io.Serializable;

public class o_2 implements Serializable {
    public final String a;
    public final Object b;

    public o_2(String method, Object arguments) {
        a = method;
        b = arguments;
    }
}
