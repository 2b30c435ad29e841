/*
 * Assembles a SpannableStringBuilder one segment at a time. The Builder keeps the pending
 * segment's text and its style fields, and each setX only records a style. The spans are written
 * when append starts the next segment or create ends the chain. Both call setSpan, which appends
 * the pending text, applies each recorded style to exactly that range and resets the field, so
 * styles never spill into later segments.
 */
package com.td.framework.utils;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

/**
 * Builds styled text segment by segment: each setX styles the segment appended last, e.g.
 * getBuilder("Total ").append("12").setForegroundColor(red).setBold().create().
 */
public class SpannableStringUtils {

    /**
     * The given text becomes the first pending segment, so styles set right after this call apply
     * to it.
     */
    public static Builder getBuilder(@NonNull CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {
        /**
         * Marker meaning no colour was set for the segment; a colour whose int equals it is
         * treated as unset.
         */
        private static final int NONE = 0x12000000;

        /**
         * Grows across the whole chain and is the object create returns, so appending on this
         * Builder after create still changes the returned text.
         */
        private final SpannableStringBuilder builder = new SpannableStringBuilder();
        /**
         * The pending segment, not yet in builder; null once it has been flushed.
         */
        private CharSequence text;
        private int foregroundColor = NONE;
        private int backgroundColor = NONE;
        /**
         * -1 marks proportion, xProportion and fontSize as unset, so a value of -1 passed in
         * applies nothing.
         */
        private float proportion = -1;
        private float xProportion = -1;
        private int fontSize = -1;
        /**
         * Passed to AbsoluteSizeSpan as its dip flag.
         */
        private boolean fontSizeDp;
        private boolean isStrikethrough;
        private boolean isUnderline;
        private boolean isBold;
        private boolean isItalic;
        /**
         * Bold, italic and boldItalic each add their own StyleSpan, so setting bold and italic
         * together gives two overlapping spans.
         */
        private boolean isBoldItalic;
        private ClickableSpan clickSpan;
        private String fontFamily;

        public Builder(@NonNull CharSequence text) {
            this.text = text;
        }

        /**
         * Takes an ARGB colour value such as 0xFFFF0000, not a resource id.
         */
        public Builder setForegroundColor(@ColorInt int color) {
            this.foregroundColor = color;
            return this;
        }

        public Builder setBackgroundColor(@ColorInt int color) {
            this.backgroundColor = color;
            return this;
        }

        /** Relative text size, e.g. 1.5f. */
        public Builder setProportion(float proportion) {
            // Multiplies the view's text size for this segment, e.g. 1.5f on 14sp text draws 21sp.
            this.proportion = proportion;
            return this;
        }

        public Builder setXProportion(float proportion) {
            // Stretches glyph width only, e.g. 2f doubles the width and leaves the height
            // unchanged.
            this.xProportion = proportion;
            return this;
        }

        /** Absolute text size (px, or dp when dp is true). */
        public Builder setFontSize(int size, boolean dp) {
            this.fontSize = size;
            this.fontSizeDp = dp;
            return this;
        }

        public Builder setFontSize(int size) {
            // The size is in pixels.
            return setFontSize(size, false);
        }

        public Builder setStrikethrough() {
            this.isStrikethrough = true;
            return this;
        }

        public Builder setUnderline() {
            this.isUnderline = true;
            return this;
        }

        public Builder setBold() {
            this.isBold = true;
            return this;
        }

        public Builder setItalic() {
            this.isItalic = true;
            return this;
        }

        public Builder setBoldItalic() {
            this.isBoldItalic = true;
            return this;
        }

        /** Font family of the segment, e.g. "monospace". */
        public Builder setFontFamily(@NonNull String fontFamily) {
            this.fontFamily = fontFamily;
            return this;
        }

        public Builder setClickSpan(@NonNull ClickableSpan clickSpan) {
            // Replaces any click span or listener recorded earlier for this segment. The TextView
            // needs LinkMovementMethod for clicks to fire.
            this.clickSpan = clickSpan;
            return this;
        }

        /** A click on the segment runs [listener]; the segment keeps its colour, no underline. */
        public Builder setClickListener(final View.OnClickListener listener) {
            this.clickSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    listener.onClick(widget);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // super.updateDrawState is not called; that default would set the link colour
                    // and underline, so skipping it keeps the text's own colour.
                    ds.setUnderlineText(false);
                }
            };
            return this;
        }

        public Builder append(@NonNull CharSequence text) {
            // The previous segment is flushed before this text becomes pending, so styles set
            // before append belong to the earlier text. For example,
            // getBuilder("a").setBold().append("b") makes "a" bold.
            setSpan();
            this.text = text;
            return this;
        }

        public SpannableStringBuilder create() {
            // Flushes the last pending segment, with or without styles.
            setSpan();
            return builder;
        }

        private void setSpan() {
            // Null after a flush, so styles set after create with no new text stay recorded and
            // apply to the next appended segment.
            if (text == null) {
                return;
            }
            // start and end bound only this segment, e.g. "12" appended after "Total " (length 6)
            // spans 6 to 8.
            int start = builder.length();
            builder.append(text);
            int end = builder.length();
            // With EXCLUSIVE_EXCLUSIVE, text later inserted at either edge of the range does not
            // take on its styles.
            int flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
            if (foregroundColor != NONE) {
                builder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, flag);
                // Each style is reset as soon as it is applied, so the next segment starts with no
                // styles.
                foregroundColor = NONE;
            }
            if (backgroundColor != NONE) {
                builder.setSpan(new BackgroundColorSpan(backgroundColor), start, end, flag);
                backgroundColor = NONE;
            }
            if (proportion != -1) {
                builder.setSpan(new RelativeSizeSpan(proportion), start, end, flag);
                proportion = -1;
            }
            if (xProportion != -1) {
                builder.setSpan(new ScaleXSpan(xProportion), start, end, flag);
                xProportion = -1;
            }
            if (fontSize != -1) {
                builder.setSpan(new AbsoluteSizeSpan(fontSize, fontSizeDp), start, end, flag);
                fontSize = -1;
            }
            if (isStrikethrough) {
                builder.setSpan(new StrikethroughSpan(), start, end, flag);
                isStrikethrough = false;
            }
            if (isUnderline) {
                builder.setSpan(new UnderlineSpan(), start, end, flag);
                isUnderline = false;
            }
            if (isBold) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, flag);
                isBold = false;
            }
            if (isItalic) {
                builder.setSpan(new StyleSpan(Typeface.ITALIC), start, end, flag);
                isItalic = false;
            }
            if (isBoldItalic) {
                builder.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), start, end, flag);
                isBoldItalic = false;
            }
            if (fontFamily != null) {
                builder.setSpan(new TypefaceSpan(fontFamily), start, end, flag);
                fontFamily = null;
            }
            if (clickSpan != null) {
                // SpannableStringBuilder moves a span object that is already attached, so one
                // ClickableSpan passed to two segments stays only on the later one.
                builder.setSpan(clickSpan, start, end, flag);
                clickSpan = null;
            }
            // Marks the segment flushed, so calling create a second time appends nothing more.
            text = null;
        }
    }
}
