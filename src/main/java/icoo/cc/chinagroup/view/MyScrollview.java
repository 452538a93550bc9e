/*
 * A plain ScrollView: its two constructors serve creation from code and inflation from layout XML,
 * and it adds no behaviour.
 */
package icoo.cc.chinagroup.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The home screen's ScrollView.
 */
public class MyScrollview extends ScrollView {

    public MyScrollview(Context context) {
        super(context);
    }

    public MyScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
