// Stand-in for the ProperRatingBar library's view: five stars, the first `rating` lit; with a listener a tap on star n picks n.
package io.techery.properratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Five star TextViews, the first rating lit amber and the rest grey; the stars take taps only
 * after setListener, and then star n sets rating n and notifies.
 */
public class ProperRatingBar extends LinearLayout {
    private static final int STARS = 5;
    private int rating;
    private RatingListener listener;

    public ProperRatingBar(Context context) {
        this(context, null);
    }

    public ProperRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STARS; i++) {
            TextView star = new TextView(context);
            star.setText("★");
            star.setTextSize(16);
            addView(star);
        }
        setRating(0);
    }

    public void setRating(int rating) {
        this.rating = rating;
        for (int i = 0; i < STARS; i++) {
            ((TextView) getChildAt(i)).setTextColor(i < rating ? 0xFFFFB300 : 0xFFCCCCCC);
        }
    }

    public int getRating() {
        return rating;
    }

    public void setListener(RatingListener l) {
        listener = l;
        for (int i = 0; i < STARS; i++) {
            final int n = i + 1;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRating(n);
                    if (listener != null) {
                        listener.onRatePicked(ProperRatingBar.this);
                    }
                }
            });
        }
    }
}
