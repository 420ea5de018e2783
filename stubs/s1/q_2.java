// Stand-in for Flutter's method call result (R8-renamed).
package s1;

public interface q_2 {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
}
