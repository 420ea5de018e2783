// Stand-in for AppCompat's MenuPresenter.Callback (R8-renamed).
package m;

public interface z_2 {
    void a(n_2 menu, boolean allMenusAreClosing);

    boolean l(n_2 subMenu);
}
