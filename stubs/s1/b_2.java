// Stand-in for Flutter's basic message handler (R8-renamed).
package s1;

public interface b_2 {
    void j(Object message, D.c_2 reply);
}
