// Stand-in for Flutter's accessibility channel handler (R8-renamed): a is the accessibility bridge.
package io.flutter.view;

public class e_2 {
    public final Object a;

    public e_2(k_2 bridge) {
        a = bridge;
    }
}
