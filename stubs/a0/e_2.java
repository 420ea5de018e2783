// Stand-in for AndroidX's ProfileInstaller.DiagnosticsCallback (R8-renamed).
package a0;

public interface e_2 {
    void e();

    void h(int code, Object payload);
}
