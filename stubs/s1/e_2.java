// Stand-in for Flutter's binary reply (R8-renamed).
package s1;

import java.nio.ByteBuffer;

public interface e_2 {
    void a(ByteBuffer reply);
}
