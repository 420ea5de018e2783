// Stand-in for the Flutter engine's messenger (R8-renamed): keeps each channel's handler and hands a
// message to it as the Dart side would.
package j1;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import s1.d_2;
import s1.e_2;
import s1.m_2;

public class i_2 {
    final Map<String, d_2> a = new HashMap<>();

    public void d(String channel, d_2 handler, F0.a_2 taskQueue) {
        if (handler == null) a.remove(channel);
        else a.put(channel, handler);
    }

    public void k(String channel, ByteBuffer message, e_2 reply) {
        d_2 handler = a.get(channel);
        e_2 answer = reply != null ? reply : ignored -> { };
        if (handler != null) handler.a(message, answer);
        else answer.a(null);
    }

    public F0.a_2 u(m_2 options) {
        return new F0.a_2();
    }
}
