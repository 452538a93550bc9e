package icoo.cc.chinagroup.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

/**
 * For a RecyclerView inside a ScrollView, which measures it with an unspecified height: then every
 * item is laid out and the list is as tall as all of them.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /** 0 while measured unspecified, as before Android 6, so layout does not stop at the parent's hint. */
    @Override
    public int getHeight() {
        return getHeightMode() == View.MeasureSpec.UNSPECIFIED ? 0 : super.getHeight();
    }
}
