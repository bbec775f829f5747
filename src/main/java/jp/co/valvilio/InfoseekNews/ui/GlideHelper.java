/*
 * Returns Glide request managers cast to GlideRequestManager. The casts hold only if Glide is set
 * up to build that subclass; otherwise they throw ClassCastException.
 */
package jp.co.valvilio.InfoseekNews.ui;

import android.view.View;

final public class GlideHelper {

    public static GlideRequestManager getViewRequestManager(View view) {
        return (GlideRequestManager) com.bumptech.glide.Glide.with(view);
    }

    public static GlideRequestManager getFragmentRequestManager(androidx.fragment.app.FragmentActivity activity) {
        return (GlideRequestManager) com.bumptech.glide.Glide.with(activity);
    }
}
