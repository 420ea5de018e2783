// Stand-in for Flutter's task queue options (R8-renamed).
package s1;

public class m_2 {
}
