// Stand-in for the Flyco page indicator library's FlycoPageIndicaor: one dot per page, the current one marked.
package com.flyco.pageindicator.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class FlycoPageIndicaor extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dot = 6 * getResources().getDisplayMetrics().density;
    private ViewPager viewPager;
    private int realCount = -1;
    private int current;

    public FlycoPageIndicaor(Context context) {
        super(context);
    }

    /**
     * The attributes are ignored here, so dot size, gap and colours stay fixed, while the library
     * reads them from XML.
     */
    public FlycoPageIndicaor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager vp) {
        setViewPager(vp, -1);
    }

    public void setViewPager(ViewPager vp, int realCount) {
        this.viewPager = vp;
        this.realCount = realCount;
        current = vp.getCurrentItem();
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                invalidate();
            }
        });
        requestLayout();
        invalidate();
    }

    private int count() {
        if (realCount >= 0) return realCount;
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int n = count();
        int w = (int) (n * dot * 2 + getPaddingLeft() + getPaddingRight());
        int h = (int) (dot + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = count();
        float left = (getWidth() - n * dot * 2) / 2 + dot;
        for (int i = 0; i < n; i++) {
            paint.setColor(n > 0 && i == current % n ? 0xFFFF6A00 : 0xFFCCCCCC);
            canvas.drawCircle(left + i * dot * 2, getHeight() / 2f, dot / 2, paint);
        }
    }
}
