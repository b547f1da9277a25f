// Stand-in for q.rorbin.badgeview (not available here): written from the app's calls.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

/**
 * Draws a small badge over its target view through the target's overlay: a round (or pill)
 * background with the number in it. 0 hides the badge, a negative number shows a plain dot and
 * numbers above 99 show "99+". The badge sits inside the target at the badge gravity, moved in
 * by the gravity offset. Dragging the badge away is not offered, so the drag listener is kept
 * but never called.
 */
public class QBadgeView extends View implements Badge {

    private View mTarget;
    private int mNumber;
    private int mGravity = Gravity.END | Gravity.TOP;
    private float mTextSize;
    private float mPadding;
    private float mOffsetX;
    private float mOffsetY;
    private int mBackgroundColor = 0xFFE84E40;
    private OnDragStateChangedListener mDragListener;
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final BadgeDrawable mDrawable = new BadgeDrawable();
    private final OnLayoutChangeListener mLayoutListener =
            (v, l, t, r, b, ol, ot, or, ob) -> updateBounds();

    public QBadgeView(Context context) {
        super(context);
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics());
        mPadding = dp(5);
        mOffsetX = dp(1);
        mOffsetY = dp(1);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public Badge bindTarget(View targetView) {
        if (mTarget != targetView) {
            if (mTarget != null) {
                mTarget.getOverlay().remove(mDrawable);
                mTarget.removeOnLayoutChangeListener(mLayoutListener);
            }
            mTarget = targetView;
            if (targetView != null) {
                // The badge is drawn as a drawable on the target's overlay, so the view tree is
                // left as it is; the library's bindTarget instead takes the target out of its
                // parent and puts it, together with the badge view, into a container layout in its
                // place.
                targetView.getOverlay().add(mDrawable);
                targetView.addOnLayoutChangeListener(mLayoutListener);
            }
        }
        updateBounds();
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        mNumber = badgeNumber;
        refresh();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        mGravity = gravity;
        refresh();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        mTextSize = isSpValue ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics()) : size;
        refresh();
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        mBackgroundColor = color;
        refresh();
        return this;
    }

    @Override
    public Badge setBadgePadding(float padding, boolean isDpValue) {
        mPadding = isDpValue ? dp(padding) : padding;
        refresh();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        mOffsetX = isDpValue ? dp(offsetX) : offsetX;
        mOffsetY = isDpValue ? dp(offsetY) : offsetY;
        refresh();
        return this;
    }

    @Override
    public Badge setOnDragStateChangedListener(OnDragStateChangedListener listener) {
        mDragListener = listener;
        return this;
    }

    /** The text shown in the badge: "" for a dot, null when hidden. */
    private String badgeText() {
        if (mNumber == 0) {
            return null;
        }
        if (mNumber < 0) {
            return "";
        }
        return mNumber > 99 ? "99+" : String.valueOf(mNumber);
    }

    private void updateBounds() {
        if (mTarget != null) {
            mDrawable.setBounds(0, 0, mTarget.getWidth(), mTarget.getHeight());
        }
        refresh();
    }

    private void refresh() {
        mDrawable.invalidateSelf();
        if (mTarget != null) {
            mTarget.invalidate();
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void drawBadge(Canvas canvas, int width, int height) {
        String text = badgeText();
        if (text == null) {
            return;
        }
        mTextPaint.setTextSize(mTextSize);
        mBgPaint.setColor(mBackgroundColor);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        float badgeHeight;
        float badgeWidth;
        if (text.isEmpty()) {
            badgeHeight = badgeWidth = mPadding * 2;
        } else {
            badgeHeight = textHeight + mPadding * 2;
            badgeWidth = Math.max(badgeHeight, mTextPaint.measureText(text) + mPadding * 2);
        }
        int layoutDirection = mTarget != null ? mTarget.getLayoutDirection() : LAYOUT_DIRECTION_LTR;
        int gravity = Gravity.getAbsoluteGravity(mGravity, layoutDirection);
        float left;
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                left = mOffsetX;
                break;
            case Gravity.CENTER_HORIZONTAL:
                left = (width - badgeWidth) / 2f;
                break;
            default:
                left = width - badgeWidth - mOffsetX;
                break;
        }
        float top;
        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.BOTTOM:
                top = height - badgeHeight - mOffsetY;
                break;
            case Gravity.CENTER_VERTICAL:
                top = (height - badgeHeight) / 2f;
                break;
            default:
                top = mOffsetY;
                break;
        }
        RectF rect = new RectF(left, top, left + badgeWidth, top + badgeHeight);
        canvas.drawRoundRect(rect, badgeHeight / 2f, badgeHeight / 2f, mBgPaint);
        if (!text.isEmpty()) {
            float baseline = rect.centerY() - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(text, rect.centerX(), baseline, mTextPaint);
        }
    }

    /** Draws the badge on the target's overlay. */
    private class BadgeDrawable extends Drawable {
        @Override
        public void draw(Canvas canvas) {
            drawBadge(canvas, getBounds().width(), getBounds().height());
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
