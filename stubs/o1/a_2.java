// Stand-in for an engine callback (R8-renamed).
package o1;

public interface a_2 {
    void e(int value);

    void r(int value);
}
