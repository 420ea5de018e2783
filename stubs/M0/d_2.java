// Stand-in for a Flutter plugin's channel type (R8-renamed); only the type is used.
package M0;

public interface d_2 {
}
