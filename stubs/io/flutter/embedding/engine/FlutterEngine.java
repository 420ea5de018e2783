// Stand-in for Flutter's engine: no Dart runs here; its messenger hands messages to the handlers set.
package io.flutter.embedding.engine;

import app.referrer.ReferrerTracker;
import s1.f_2;

public class FlutterEngine {
    public final DartExecutor dartExecutor = new DartExecutor();

    public static class DartExecutor {
        public final f_2 binaryMessenger = new ReferrerTracker(new j1.i_2(), 5);
    }
}
