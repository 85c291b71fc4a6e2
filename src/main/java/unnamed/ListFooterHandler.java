/*
 * Contract for showing and hiding a loading indicator at a list's footer.
 */
package unnamed;

public interface ListFooterHandler {
    void showFooterLoading();

    void hideFooterLoading();
}
