// Stand-in for PhotoView (com.github.chrisbanes:PhotoView), which no registry here serves.
// A plain image view that shows the photo fitted to the screen; it does not zoom.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
