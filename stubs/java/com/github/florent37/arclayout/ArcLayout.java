// Stand-in for florent37's ArcLayout (not served by the registry): a plain FrameLayout that holds
// the header image; it draws no arc.
package com.github.florent37.arclayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ArcLayout extends FrameLayout {
    public ArcLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
