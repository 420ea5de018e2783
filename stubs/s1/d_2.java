// Stand-in for Flutter's binary message handler (R8-renamed).
package s1;

import java.nio.ByteBuffer;

public interface d_2 {
    void a(ByteBuffer message, e_2 reply);
}
