// Stand-in for Flutter's method channel (R8-renamed): decodes calls that arrive on the messenger.
package s1;

public class r_2 {
    final f_2 a;
    final String b;
    final x_2 c;

    public r_2(f_2 messenger, String name, x_2 codec) {
        a = messenger;
        b = name;
        c = codec;
    }

    public void b(p_2 handler) {
        a.h(b, handler == null ? null
                : (message, reply) -> handler.onMethodCall((o_2) c.decode(message), new B0.n_2(c, reply)));
    }
}
