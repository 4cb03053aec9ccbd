/* Small replacement for the support library's v7 ItemTouchHelper: the platform's hidden copy as it
 * is (the app only declares a field of this type). */
package android.support.v7.widget.helper;

public class ItemTouchHelper extends com.android.internal.widget.helper.ItemTouchHelper {

    public ItemTouchHelper(Callback callback) {
        super(callback);
    }
}
