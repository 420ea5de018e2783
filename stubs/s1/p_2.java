// Stand-in for Flutter's method call handler (R8-renamed).
package s1;

public interface p_2 {
    void onMethodCall(o_2 call, q_2 result);
}
