// Stand-in for com.zrq.spanbuilder (not available here): written from the app's calls.
package com.zrq.spanbuilder;

import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;

/** Styled text built piece by piece with Spans.builder(). */
public class Spans extends SpannableStringBuilder {

    private Spans(CharSequence text) {
        super(text);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Appends pieces of text; each text(...) call starts a new piece and the style calls after it
     * (deleteLine) apply to that piece.
     */
    public static class Builder {
        private final SpannableStringBuilder mText = new SpannableStringBuilder();
        private int mPieceStart;

        public Builder text(CharSequence text) {
            mPieceStart = mText.length();
            mText.append(text == null ? "" : text);
            return this;
        }

        /** A piece of text in the given size (sp) and colour. */
        public Builder text(CharSequence text, int textSizeSp, int textColor) {
            text(text);
            int end = mText.length();
            int px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                    Resources.getSystem().getDisplayMetrics()));
            mText.setSpan(new AbsoluteSizeSpan(px), mPieceStart, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mText.setSpan(new ForegroundColorSpan(textColor), mPieceStart, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        /** Strikes through the current piece. */
        public Builder deleteLine() {
            mText.setSpan(new StrikethroughSpan(), mPieceStart, mText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public Spans build() {
            return new Spans(mText);
        }
    }
}
