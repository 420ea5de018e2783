// Stand-in for Flutter's accessibility bridge (R8-renamed): sends events for semantics nodes of its view.
package io.flutter.view;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

public class k_2 {
    public final View a;

    public k_2(View view) {
        a = view;
    }

    public AccessibilityEvent e(int virtualViewId, int eventType) {
        AccessibilityEvent event = AccessibilityEvent.obtain(eventType);
        event.setPackageName(a.getContext().getPackageName());
        event.setSource(a, virtualViewId);
        return event;
    }

    public void h(int virtualViewId, int eventType) {
        i(e(virtualViewId, eventType));
    }

    public void i(AccessibilityEvent event) {
        a.sendAccessibilityEventUnchecked(event);
    }
}
