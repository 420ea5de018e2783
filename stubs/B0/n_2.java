// Stand-in for Flutter's reply to a method call (R8-renamed): [result], [code, message, details], or null.
package B0;

import io.flutter.plugin.common.MethodChannel;
import java.util.Arrays;
import s1.e_2;
import s1.x_2;

public class n_2 implements MethodChannel.Result {
    final x_2 a;
    final e_2 b;

    public n_2(x_2 codec, e_2 reply) {
        a = codec;
        b = reply;
    }

    public void success(Object result) {
        send(Arrays.asList(result));
    }

    public void error(String code, String message, Object details) {
        send(Arrays.asList(code, message, details));
    }

    public void notImplemented() {
        send(null);
    }

    void send(Object envelope) {
        b.a(a.encode(envelope));
    }
}
