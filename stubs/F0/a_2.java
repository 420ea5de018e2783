// Stand-in for Flutter's task queue (R8-renamed).
package F0;

public class a_2 {
}
