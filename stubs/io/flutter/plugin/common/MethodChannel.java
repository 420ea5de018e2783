// Stand-in for Flutter's MethodChannel: decodes calls that arrive on the messenger.
package io.flutter.plugin.common;

public class MethodChannel {
    final BinaryMessenger messenger;
    final String name;
    final StandardMethodCodec codec;

    public MethodChannel(BinaryMessenger messenger, String name, StandardMethodCodec codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public MethodChannel(BinaryMessenger messenger, String name) {
        this(messenger, name, StandardMethodCodec.INSTANCE);
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        // Handler exceptions propagate here, while Flutter catches them and replies with an error.
        messenger.setMessageHandler(name, handler == null ? null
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
