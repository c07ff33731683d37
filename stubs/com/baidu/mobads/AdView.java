// Stand-in for the Baidu ad view, which is an outside ad service: a plain view that shows no ads.
package com.baidu.mobads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws nothing and never requests ads, unlike the Baidu SDK AdView, which loads and shows them.
 */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
