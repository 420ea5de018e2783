// Stand-in for Flutter's accessibility channel handler (R8-renamed): a is the accessibility bridge.
package io.flutter.view;

public class e_2 {
    public final AccessibilityBridge a;

    public e_2(AccessibilityBridge bridge) {
        a = bridge;
    }
}
