// Stand-in for the ultra-pull-to-refresh library (load-more fork)'s PtrFrameLayout: a drag down at the top refreshes, a drag up at the end loads more.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * The first inflated child is the content. A vertical drag beyond the touch slop, acted on only
 * when the finger lifts, starts a refresh downward or a load-more upward (which needs a
 * PtrDefaultHandler2) when the mode, the handler and the idle state allow it; pullDown and pullUp
 * do the same directly. Unlike the library, nothing follows the finger: the header shows while
 * refreshing only if kept, the footer always shows while loading, the content shifts by their
 * height, and refreshComplete hides both.
 */
public class PtrFrameLayout extends ViewGroup {
    public enum Mode {REFRESH, LOAD_MORE, BOTH}

    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;
    private final int touchSlop;
    private Mode mode = Mode.BOTH;
    private PtrHandler handler;
    private View content, header, footer;
    private boolean keepHeader;
    private int state = IDLE;
    private float downY;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            content = getChildAt(0);
        }
    }

    public void setKeepHeaderWhenRefresh(boolean keep) {
        keepHeader = keep;
    }

    public void setPtrHandler(PtrHandler handler) {
        this.handler = handler;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setHeaderView(View view) {
        header = replace(header, view);
    }

    public void setFooterView(View view) {
        footer = replace(footer, view);
    }

    private View replace(View old, View view) {
        if (old != null) removeView(old);
        view.setVisibility(GONE);
        addView(view);
        return view;
    }

    /** Runs a pull down, as the gesture does; true if a refresh began. */
    public boolean pullDown() {
        if (state != IDLE || handler == null || (mode != Mode.REFRESH && mode != Mode.BOTH)
                || !handler.checkCanDoRefresh(this, content, header)) {
            return false;
        }
        state = REFRESHING;
        if (header != null && keepHeader) header.setVisibility(VISIBLE);
        requestLayout();
        handler.onRefreshBegin(this);
        return true;
    }

    /** Runs a pull up, as the gesture does; true if loading more began. */
    public boolean pullUp() {
        if (state != IDLE || !(handler instanceof PtrDefaultHandler2) || (mode != Mode.LOAD_MORE && mode != Mode.BOTH)
                || !((PtrDefaultHandler2) handler).checkCanDoLoadMore(this, content, footer)) {
            return false;
        }
        state = LOADING;
        if (footer != null) footer.setVisibility(VISIBLE);
        requestLayout();
        ((PtrDefaultHandler2) handler).onLoadMoreBegin(this);
        return true;
    }

    public void refreshComplete() {
        state = IDLE;
        if (header != null) header.setVisibility(GONE);
        if (footer != null) footer.setVisibility(GONE);
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && state == IDLE && handler != null) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && (mode == Mode.REFRESH || mode == Mode.BOTH)) {
                return handler.checkCanDoRefresh(this, content, header);
            }
            if (dy < -touchSlop && (mode == Mode.LOAD_MORE || mode == Mode.BOTH) && handler instanceof PtrDefaultHandler2) {
                return ((PtrDefaultHandler2) handler).checkCanDoLoadMore(this, content, footer);
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop) pullDown();
            else if (dy < -touchSlop) pullUp();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth(), h = getMeasuredHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == content) {
                child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l, h = b - t;
        int top = header != null && header.getVisibility() == VISIBLE ? header.getMeasuredHeight() : 0;
        if (footer != null && footer.getVisibility() == VISIBLE) top = -footer.getMeasuredHeight();
        if (content != null) content.layout(0, top, w, top + h);
        if (header != null) place(header, top - header.getMeasuredHeight(), w);
        if (footer != null) place(footer, top + h, w);
    }

    private static void place(View v, int top, int w) {
        int left = (w - v.getMeasuredWidth()) / 2;
        v.layout(left, top, left + v.getMeasuredWidth(), top + v.getMeasuredHeight());
    }
}
