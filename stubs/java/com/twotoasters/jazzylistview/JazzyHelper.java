/*
 * Stand-in for JazzyListView (com.twotoasters.jazzylistview), which no registry here serves.
 */
package com.twotoasters.jazzylistview;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;

/**
 * Plays the chosen transition effect on each item the first time it comes into view. Effect 12
 * fades the item in, effect 10 grows it from its centre; any other number plays nothing.
 */
class JazzyHelper implements AbsListView.OnScrollListener {
    static final int GROW = 10;
    static final int FADE = 12;
    private static final long DURATION = 600;

    private int transitionEffect = -1;
    private int firstShown = -1;
    private int lastShown = -1;

    void setTransitionEffect(int transitionEffect) {
        this.transitionEffect = transitionEffect;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        for (int i = 0; i < visibleItemCount; i++) {
            int position = firstVisibleItem + i;
            if (firstShown <= position && position <= lastShown) {
                continue;
            }
            View item = view.getChildAt(i);
            Animation animation = animationFor(transitionEffect);
            if (item != null && animation != null) {
                animation.setDuration(DURATION);
                item.startAnimation(animation);
            }
        }
        if (visibleItemCount > 0) {
            firstShown = firstShown < 0 ? firstVisibleItem : Math.min(firstShown, firstVisibleItem);
            lastShown = Math.max(lastShown, firstVisibleItem + visibleItemCount - 1);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Only fade and grow play in this stub; the JazzyListView library has many more effects, such
     * as cards, curl, wave and flip, which here play nothing.
     */
    static Animation animationFor(int effect) {
        switch (effect) {
            case FADE:
                return new AlphaAnimation(0f, 1f);
            case GROW:
                return new ScaleAnimation(0.5f, 1f, 0.5f, 1f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            default:
                return null;
        }
    }
}
