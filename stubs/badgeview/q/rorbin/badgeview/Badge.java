// Stand-in for q.rorbin.badgeview (not available here): written from the app's calls.
package q.rorbin.badgeview;

import android.view.View;

/** A number badge drawn over a target view; setters return the badge for chaining. */
public interface Badge {

    interface OnDragStateChangedListener {
        void onDragStateChanged(int dragState, Badge badge, View targetView);
    }

    Badge bindTarget(View targetView);

    Badge setBadgeNumber(int badgeNumber);

    Badge setBadgeGravity(int gravity);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge setBadgeBackgroundColor(int color);

    Badge setBadgePadding(float padding, boolean isDpValue);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge setOnDragStateChangedListener(OnDragStateChangedListener listener);
}
