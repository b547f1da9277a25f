// Stand-in for SimplifySpan (not available here): written from the app's calls.
package cn.iwgang.simplifyspan;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.iwgang.simplifyspan.other.OnClickableSpanListener;
import cn.iwgang.simplifyspan.unit.SpecialClickableUnit;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

/** Collects plain strings and styled units in order and turns them into one spanned text. */
public class SimplifySpanBuild {
    private final List<Object> parts = new ArrayList<>();

    public SimplifySpanBuild() {
    }

    public SimplifySpanBuild append(String text) {
        if (text != null) {
            parts.add(text);
        }
        return this;
    }

    public SimplifySpanBuild append(SpecialTextUnit unit) {
        if (unit != null) {
            parts.add(unit);
        }
        return this;
    }

    public SpannableStringBuilder build() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (Object part : parts) {
            if (part instanceof String) {
                builder.append((String) part);
                continue;
            }
            SpecialTextUnit unit = (SpecialTextUnit) part;
            int start = builder.length();
            builder.append(unit.getText());
            int end = builder.length();
            if (start == end) {
                continue;
            }
            if (unit.getTextColor() != null) {
                builder.setSpan(new ForegroundColorSpan(unit.getTextColor()), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            SpecialClickableUnit clickable = unit.getClickableUnit();
            if (clickable != null) {
                builder.setSpan(new UnitClickableSpan(unit, clickable), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextView tv = clickable.getTextView();
                if (tv != null && !(tv.getMovementMethod() instanceof LinkMovementMethod)) {
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    tv.setHighlightColor(Color.TRANSPARENT);
                }
            }
        }
        return builder;
    }

    /** Forwards a tap to the unit's listener and keeps the unit's colour without underline. */
    private static class UnitClickableSpan extends ClickableSpan {
        private final SpecialTextUnit unit;
        private final SpecialClickableUnit clickable;

        UnitClickableSpan(SpecialTextUnit unit, SpecialClickableUnit clickable) {
            this.unit = unit;
            this.clickable = clickable;
        }

        @Override
        public void onClick(View widget) {
            OnClickableSpanListener listener = clickable.getListener();
            if (listener != null) {
                TextView tv = widget instanceof TextView ? (TextView) widget : clickable.getTextView();
                listener.onClick(tv, unit.getText());
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            if (unit.getTextColor() != null) {
                ds.setColor(unit.getTextColor());
            }
            ds.setUnderlineText(false);
        }
    }
}
