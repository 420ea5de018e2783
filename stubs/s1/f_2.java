// Stand-in for Flutter's binary messenger (R8-renamed).
package s1;

import java.nio.ByteBuffer;

public interface f_2 {
    void d(String channel, d_2 handler, F0.a_2 taskQueue);

    void h(String channel, d_2 handler);

    void k(String channel, ByteBuffer message, e_2 reply);

    void n(String channel, ByteBuffer message);

    F0.a_2 u(m_2 options);
}
