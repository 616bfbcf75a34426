/*
 * Stand-in for JazzyListView (com.twotoasters.jazzylistview), which no registry here serves.
 */
package com.twotoasters.jazzylistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** A ListView whose items play a transition effect the first time they come into view. */
public class JazzyListView extends ListView {
    private final JazzyHelper helper = new JazzyHelper();

    public JazzyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Later listeners replace this one, unlike the real view.
        setOnScrollListener(helper);
    }

    public void setTransitionEffect(int transitionEffect) {
        helper.setTransitionEffect(transitionEffect);
    }
}
