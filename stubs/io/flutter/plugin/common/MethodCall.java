// Stand-in for Flutter's MethodCall: the named form of s1.o_2.
package io.flutter.plugin.common;

import java.util.Map;

public final class MethodCall extends s1.o_2 {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        super(method, arguments);
        this.method = method;
        this.arguments = arguments;
    }

    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        return arguments instanceof Map ? (T) ((Map<?, ?>) arguments).get(key) : null;
    }
}
