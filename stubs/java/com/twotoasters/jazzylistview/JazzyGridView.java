/*
 * Stand-in for JazzyGridView (com.twotoasters.jazzylistview), which no registry here serves.
 */
package com.twotoasters.jazzylistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** A GridView whose items play a transition effect the first time they come into view. */
public class JazzyGridView extends GridView {
    private final JazzyHelper helper = new JazzyHelper();

    public JazzyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Later listeners replace this one, unlike the real view.
        setOnScrollListener(helper);
    }

    public void setTransitionEffect(int transitionEffect) {
        helper.setTransitionEffect(transitionEffect);
    }
}
