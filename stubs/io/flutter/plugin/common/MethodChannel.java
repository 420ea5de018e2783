// Stand-in for Flutter's MethodChannel: the named form of s1.r_2, s1.p_2 and s1.q_2.
package io.flutter.plugin.common;

import s1.f_2;
import s1.o_2;
import s1.p_2;
import s1.q_2;
import s1.r_2;
import s1.x_2;

public class MethodChannel extends r_2 {
    public MethodChannel(f_2 messenger, String name) {
        super(messenger, name, x_2.a);
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        b(handler);
    }

    public interface Result extends q_2 {
    }

    public interface MethodCallHandler extends p_2 {
        void onMethodCall(MethodCall call, Result result);

        @Override
        default void onMethodCall(o_2 call, q_2 result) {
            onMethodCall((MethodCall) call, (Result) result);
        }
    }
}
