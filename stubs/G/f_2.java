// Stand-in for an engine callback (R8-renamed).
package G;

public interface f_2 {
    void e(int value);

    void r(int value);
}
