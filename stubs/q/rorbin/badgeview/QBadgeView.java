/*
 * Stand-in for BadgeView's QBadgeView (q.rorbin.badgeview; not served): a red round badge with the
 * number in white, drawn over its target view (in the target's overlay, so the target keeps its place
 * in its parent), at the given gravity and offset. 0 hides it; above 99 shows "99+".
 */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

public class QBadgeView extends View implements Badge {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Drawable badge = new BadgeDrawable();
    private View target;
    private int number;
    private int gravity = Gravity.END | Gravity.TOP;
    private float offsetX;
    private float offsetY;
    private final View.OnLayoutChangeListener resize = (v, l, t, r, b, ol, ot, or, ob) ->
            badge.setBounds(0, 0, r - l, b - t);

    public QBadgeView(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(dp(11));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    public Badge bindTarget(View targetView) {
        if (target != targetView) {
            if (target != null) {
                target.getOverlay().remove(badge);
                target.removeOnLayoutChangeListener(resize);
            }
            target = targetView;
            target.getOverlay().add(badge);
            target.addOnLayoutChangeListener(resize);
            badge.setBounds(0, 0, target.getWidth(), target.getHeight());
        }
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        number = badgeNumber;
        return changed();
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        return changed();
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = isDpValue ? dp(offsetX) : offsetX;
        this.offsetY = isDpValue ? dp(offsetY) : offsetY;
        return changed();
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        paint.setTextSize(isSpValue ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics()) : size);
        return changed();
    }

    private Badge changed() {
        badge.invalidateSelf();
        if (target != null) {
            target.invalidate();
        }
        return this;
    }

    private class BadgeDrawable extends Drawable {
        @Override
        public void draw(Canvas canvas) {
            // A negative number draws nothing here, just as 0 does, unlike BadgeView's QBadgeView,
            // which shows a small badge with no text for a negative number.
            if (number <= 0) {
                return;
            }
            String text = number > 99 ? "99+" : String.valueOf(number);
            float radius = (paint.descent() - paint.ascent()) / 2 + dp(2);
            float width = Math.max(2 * radius, paint.measureText(text) + 2 * radius);
            Rect outer = getBounds();
            Rect place = new Rect();
            Gravity.apply(gravity, (int) width, (int) (2 * radius), outer, (int) offsetX, (int) offsetY, place,
                    target.getLayoutDirection());
            paint.setColor(Color.RED);
            canvas.drawRoundRect(place.left, place.top, place.right, place.bottom, radius, radius, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText(text, place.exactCenterX(), place.exactCenterY() - (paint.descent() + paint.ascent()) / 2,
                    paint);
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
