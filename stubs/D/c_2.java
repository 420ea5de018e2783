// Stand-in for Flutter's keyboard channel handler and message reply (R8-renamed).
package D;

import app.referrer.ReferrerTracker;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger.BinaryReply;
import io.flutter.plugin.common.StandardMethodCodec;
import java.util.HashMap;
import java.util.Map;

public class c_2 implements MethodChannel.MethodCallHandler, BasicMessageChannel.Reply<Object> {
    final Object a;

    /** owner: the keyboard's ReferrerTracker, or the binary reply that a message answer goes to. */
    public c_2(Object owner) {
        a = owner;
    }

    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (!"getKeyboardState".equals(call.method)) {
            result.notImplemented();
            return;
        }
        // The keyboard's key handler is its pressed keys; none while no handler is set.
        Object keys = ((ReferrerTracker) a).getTarget();
        result.success(keys instanceof Map ? keys : new HashMap<>());
    }

    public void reply(Object reply) {
        ((BinaryReply) a).reply(StandardMethodCodec.INSTANCE.encode(reply));
    }
}
