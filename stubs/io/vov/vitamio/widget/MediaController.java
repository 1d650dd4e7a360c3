// Stand-in for the Vitamio player library's MediaController: a frame that holds the app's own
// layout "mediacontroller" (found by name) and that show() puts on the activity's window.
package io.vov.vitamio.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MediaController extends FrameLayout {

    public MediaController(Context context) {
        super(context);
        int layoutId = getResources().getIdentifier("mediacontroller", "layout", context.getPackageName());
        if (layoutId != 0) {
            LayoutInflater.from(context).inflate(layoutId, this, true);
        }
    }

    /** Adds the controller once to the bottom of the activity's window and makes it visible. */
    public void show() {
        if (getParent() == null && getContext() instanceof Activity) {
            ((Activity) getContext()).addContentView(this, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        setVisibility(VISIBLE);
    }
}
