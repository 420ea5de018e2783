// Stand-in for Flutter's MethodChannel: decodes calls that arrive on the messenger.
package io.flutter.plugin.common;

import s1.f_2;
import s1.x_2;

public class MethodChannel {
    final f_2 messenger;
    final String name;
    final x_2 codec;

    public MethodChannel(f_2 messenger, String name, x_2 codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public MethodChannel(f_2 messenger, String name) {
        this(messenger, name, x_2.a);
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.h(name, handler == null ? null
                : (message, reply) -> handler.onMethodCall((MethodCall) codec.decode(message), new B0.n_2(codec, reply)));
    }

    public interface Result {
        void success(Object result);

        void error(String code, String message, Object details);

        void notImplemented();
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }
}
