// Stand-in for a scroll callback type (R8-renamed); no member is called through it.
package G;

public interface x_2 {
}
