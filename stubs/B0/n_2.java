// Stand-in for Flutter's reply to a method call (R8-renamed): [result], [code, message, details], or null.
package B0;

import io.flutter.plugin.common.BinaryMessenger.BinaryReply;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMethodCodec;
import java.util.Arrays;

public class n_2 implements MethodChannel.Result {
    final StandardMethodCodec a;
    final BinaryReply b;

    public n_2(StandardMethodCodec codec, BinaryReply reply) {
        a = codec;
        b = reply;
    }

    public void success(Object result) {
        // Flutter writes a success byte and then the bare result. This stub encodes a list
        // instead.
        send(Arrays.asList(result));
    }

    public void error(String code, String message, Object details) {
        send(Arrays.asList(code, message, details));
    }

    public void notImplemented() {
        send(null);
    }

    void send(Object envelope) {
        b.reply(a.encode(envelope));
    }
}
