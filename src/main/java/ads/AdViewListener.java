/*
 * Callbacks that AdHeaderView makes on the host as its drawer opens and closes.
 */
package ads;

/** How AdHeaderView has its host window sized. */
public interface AdViewListener {
    void fillContainer();

    void resizeContainer();

    void fillContainerOnShow();

    void fillContainerOnHide();

    void onShown();
}
