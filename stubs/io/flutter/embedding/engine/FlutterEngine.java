// Stand-in for Flutter's engine: no Dart runs here; its messenger hands messages to the handlers set.
package io.flutter.embedding.engine;

import app.referrer.ReferrerTracker;
import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.plugin.common.BinaryMessenger;

public class FlutterEngine {
    public final DartExecutor dartExecutor = new DartExecutor();

    public static class DartExecutor {
        public final BinaryMessenger binaryMessenger = new ReferrerTracker(new DartMessenger(), 5);
    }
}
