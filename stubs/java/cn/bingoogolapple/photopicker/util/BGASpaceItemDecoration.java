/* Small working replacement for BGAPhotoPicker's BGASpaceItemDecoration: puts half the given space
 * on each side of every item, so neighbouring items are one space apart. */
package cn.bingoogolapple.photopicker.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BGASpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public BGASpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        int half = space / 2;
        outRect.set(half, half, space - half, space - half);
    }
}
