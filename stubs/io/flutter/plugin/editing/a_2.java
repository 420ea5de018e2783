// Stand-in for a Flutter editing callback (R8-renamed).
package io.flutter.plugin.editing;

public interface a_2 {
    void e(int value);

    void r(int value);
}
