/*
 * Unlike the library, this stub only sets the translucent flag and margin, with no tinted overlay
 * view or API-level check.
 */
package com.jaeger.library;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Stand-in for the status bar helper com.jaeger.library.StatusBarUtil, which no registry serves:
 * only the call that the app makes.
 */
public class StatusBarUtil {

    /**
     * Makes the status bar translucent, so the content reaches up under it, and moves
     * needOffsetView (when given) down by the status bar's height.
     */
    public static void setTranslucentForImageView(Activity activity, View needOffsetView) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (needOffsetView != null) {
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
            params.topMargin += activity.getResources().getDimensionPixelSize(id);
            needOffsetView.setLayoutParams(params);
        }
    }
}
