/*
 * Builds one tab view per ViewPager page inside a TabStrip that scrolls horizontally, and keeps
 * tabs, indicator and scroll position in step with the pager. The custom tab layout and even
 * distribution are read only while setViewPager builds tabs, so set them first. Each setViewPager
 * call replaces every tab and adds a page-change listener. onPageScrolled slides the indicator and
 * the row by the fractional offset. onPageSelected marks one tab selected.
 */
package icoo.cc.chinagroup.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per ViewPager page, titled by the adapter's getPageTitle. Tapping a tab shows
 * its page; a line under the tabs follows the selected one.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private int tabViewLayoutId;
    private int tabViewTextViewId;
    private boolean distributeEvenly;
    /**
     * The only child of this scroll view; its children are the tabs, so a child's index is its
     * page position.
     */
    private final TabStrip tabStrip;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to the viewport width when the tabs are narrower, so evenly
        // distributed tabs can fill the row.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * A layout id of 0 means the default padded TextView tab is used.
     */
    public void setCustomTabView(int layoutResId, int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    /**
     * Colours cycle by tab position: with two colours, tabs 0 and 2 use the first and tab 1 the
     * second.
     */
    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.colors = colors;
        tabStrip.invalidate();
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setViewPager(final ViewPager viewPager) {
        tabStrip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab;
            TextView title;
            if (tabViewLayoutId != 0) {
                // Inflated with attachToRoot false so the layout's own params apply, and added
                // below.
                tab = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
                title = (TextView) tab.findViewById(tabViewTextViewId);
            } else {
                tab = title = new TextView(getContext());
                title.setGravity(Gravity.CENTER);
                // 12dp converted to pixels: at density 2 that is 24px on each side.
                int p = (int) (12 * getResources().getDisplayMetrics().density);
                title.setPadding(p, p, p, p);
            }
            title.setText(adapter.getPageTitle(i));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            if (distributeEvenly) {
                // Zero width with weight 1 gives each tab an equal share of the strip.
                tabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            } else {
                tabStrip.addView(tab);
            }
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabStrip.moveTo(position, positionOffset);
                View tab = tabStrip.getChildAt(position);
                if (tab != null) {
                    // Puts the tab's left edge, moved by the part already scrolled toward the next
                    // tab, at the row's left. For example, offset 0.5 on a 200px tab at x=400
                    // scrolls to 500.
                    scrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()), 0);
                }
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Marks the current page once, since the pager sends no selection event for it at setup.
        select(viewPager.getCurrentItem());
    }

    /** Marks this tab selected (a tab layout may style that state) and moves the line to it. */
    private void select(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setSelected(i == position);
        }
        tabStrip.moveTo(position, 0);
    }

    /** The tabs' row; draws the indicator line under the selected tab, sliding with the page. */
    private static class TabStrip extends LinearLayout {

        private final Paint paint = new Paint();
        private final int lineHeight;
        private int[] colors = {0xff33b5e5};
        private int position;
        private float offset;

        TabStrip(Context context) {
            super(context);
            setWillNotDraw(false);
            lineHeight = (int) (3 * context.getResources().getDisplayMetrics().density);
        }

        void moveTo(int position, float offset) {
            this.position = position;
            this.offset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            View tab = getChildAt(position);
            if (tab == null) {
                return;
            }
            float left = tab.getLeft();
            float right = tab.getRight();
            View next = getChildAt(position + 1);
            if (offset > 0 && next != null) {
                // Slides both edges toward the next tab. With offset 0.25, a tab spanning 0–100
                // and a next tab spanning 100–250 give a line from 25 to 137.5.
                left += offset * (next.getLeft() - left);
                right += offset * (next.getRight() - right);
            }
            paint.setColor(colors[position % colors.length]);
            canvas.drawRect(left, getHeight() - lineHeight, right, getHeight(), paint);
        }
    }
}
