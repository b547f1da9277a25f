// Stand-in for razerdp BasePopupWindow 2.x (not available here): written from the app's calls.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A popup whose content comes from onCreateContentView(), shown through android.widget.PopupWindow.
 * The content is created in the constructor, so subclasses can look up views right after super().
 */
public abstract class BasePopupWindow {
    private final Context context;
    private final View contentView;
    private final PopupWindow popupWindow;
    private boolean fullScreen;
    private int offsetX;
    private int offsetY;

    public BasePopupWindow(Context context) {
        this.context = context;
        this.contentView = onCreateContentView();
        this.popupWindow = new PopupWindow(context);
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
    }

    /** Returns the view the popup shows. */
    public abstract View onCreateContentView();

    /** Inflates the layout; the root keeps its own layout params, which size the popup. */
    public View createPopupById(int layoutId) {
        if (layoutId == 0) {
            return null;
        }
        return LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
    }

    public View findViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    public Context getContext() {
        return context;
    }

    /** Full screen: the popup fills the whole window, including the area under the status bar. */
    public BasePopupWindow setPopupWindowFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        popupWindow.setClippingEnabled(!fullScreen);
        return this;
    }

    public BasePopupWindow setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    /** Shows the popup centred in the activity's window. */
    public void showPopupWindow() {
        Activity activity = findActivity(context);
        if (activity == null) {
            throw new IllegalStateException("BasePopupWindow needs an Activity context to show without an anchor");
        }
        final View parent = activity.getWindow().getDecorView();
        applySize();
        showWhenAttached(parent, new Runnable() {
            @Override
            public void run() {
                popupWindow.showAtLocation(parent, Gravity.CENTER, offsetX, offsetY);
            }
        });
    }

    /** Shows the popup with its top-left corner at the anchor's top-left corner, moved by the offsets. */
    public void showPopupWindow(final View anchor) {
        if (anchor == null) {
            showPopupWindow();
            return;
        }
        applySize();
        showWhenAttached(anchor, new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                anchor.getLocationInWindow(location);
                popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.START,
                        location[0] + offsetX, location[1] + offsetY);
            }
        });
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    private void showWhenAttached(View parent, Runnable show) {
        if (parent.getWindowToken() != null) {
            show.run();
        } else {
            // Not attached yet: run once the view is attached to its window.
            parent.post(show);
        }
    }

    private void applySize() {
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (fullScreen) {
            width = ViewGroup.LayoutParams.MATCH_PARENT;
            height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (contentView != null && contentView.getLayoutParams() != null) {
            width = contentView.getLayoutParams().width;
            height = contentView.getLayoutParams().height;
        }
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
