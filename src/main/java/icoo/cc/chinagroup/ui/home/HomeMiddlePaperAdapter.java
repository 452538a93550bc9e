/*
 * Feeds a fixed list of prebuilt views to a ViewPager, attaching a page's view when the pager asks
 * for it and detaching it when the page leaves.
 */
package icoo.cc.chinagroup.ui.home;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of the home label grid, one view each.
 */
public class HomeMiddlePaperAdapter extends PagerAdapter {
    private List<View> views;

    public HomeMiddlePaperAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the view itself, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view stays in the list, so the same instance is reattached if the page comes back.
        container.removeView(views.get(position));
    }
}
