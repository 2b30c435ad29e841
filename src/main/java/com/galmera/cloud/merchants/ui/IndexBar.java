/*
 * Draws a column of index letters and turns touches on it into list scrolls. setmSourceDatas gives
 * each bean a pinyin string and a top tag, then sorts the list in place with "#" items last. With
 * setNeedRealIndex(true), it also cuts the column down to the tags present. onDraw splits the
 * padded height into equal slots, one letter each. onTouchEvent maps a touch to the same slot,
 * shows that letter in the optional text view and scrolls the layout manager to the first bean
 * with that tag, offset by the header count. setNeedRealIndex must be called before
 * setmSourceDatas, which is the only place it is read.
 */
package com.galmera.cloud.merchants.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galmera.cloud.merchants.provider.ui.suspension.BaseIndexPinyinBean;
import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The letter bar beside a sorted list. setmSourceDatas gives each item its letter (the first
 * pinyin letter of its target, "#" for others) and sorts the list by pinyin; touching a letter
 * scrolls the list to its first item and shows the letter in the pressed text view.
 */
public class IndexBar extends View {
    /**
     * 27 entries: A to Z, then "#" for anything that is not a letter.
     */
    private static final String[] INDEX_STRING = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A mutable copy of the full list, replaced in real-index mode.
     */
    private List<String> mIndexDatas = new ArrayList<>(Arrays.asList(INDEX_STRING));
    /**
     * Held by reference, because scrollTo relies on the sorted order and so must see the same list
     * the adapter shows.
     */
    private List<? extends BaseIndexPinyinBean> mSourceDatas;
    private boolean isNeedRealIndex;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;
    private int mHeaderViewCount;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 sp converted to pixels, so the letters follow the user's font scale.
        mPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        mPaint.setColor(0xFF666666);
        // Centred alignment lets onDraw pass width / 2 as x.
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public IndexBar setmPressedShowTextView(TextView textView) {
        mPressedShowTextView = textView;
        return this;
    }

    /** true: only the letters that items have; false: A–Z and #. */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        isNeedRealIndex = needRealIndex;
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    public IndexBar setHeaderViewCount(int headerViewCount) {
        mHeaderViewCount = headerViewCount;
        return this;
    }

    /** Tags and sorts datas in place; set the adapter on the same list first. */
    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> datas) {
        mSourceDatas = datas;
        if (datas != null) {
            for (BaseIndexPinyinBean bean : datas) {
                String target = bean.getTarget();
                StringBuilder py = new StringBuilder();
                // Beans that do not need conversion keep whatever baseIndexPinyin they already
                // have. Example: a target whose two characters read as "bei" and "jing" gives
                // "BEIJING" and the tag "B".
                if (bean.isNeedToPinyin() && target != null) {
                    for (int i = 0; i < target.length(); i++) {
                        py.append(Pinyin.toPinyin(target.charAt(i)).toUpperCase(Locale.ROOT));
                    }
                    bean.setBaseIndexPinyin(py.toString());
                }
                String pinyin = bean.getBaseIndexPinyin();
                String tag = pinyin == null || pinyin.isEmpty() ? "#" : pinyin.substring(0, 1);
                // A first character outside A to Z, such as a digit, or a null or empty pinyin,
                // gives "#".
                bean.setTopTag(tag.matches("[A-Z]") ? tag : "#");
            }
            // Items tagged "#" sort after all lettered items. Within each group, order is plain
            // String.compareTo on the pinyin, with null treated as "".
            Collections.sort(datas, (a, b) -> {
                if (a.getTopTag().equals("#") != b.getTopTag().equals("#")) {
                    return a.getTopTag().equals("#") ? 1 : -1;
                }
                String pa = a.getBaseIndexPinyin() == null ? "" : a.getBaseIndexPinyin();
                String pb = b.getBaseIndexPinyin() == null ? "" : b.getBaseIndexPinyin();
                return pa.compareTo(pb);
            });
            // Built after sorting, so the letters come out ascending with "#" last. A null list
            // leaves the previous column, and an empty list empties it.
            if (isNeedRealIndex) {
                mIndexDatas = new ArrayList<>();
                for (BaseIndexPinyinBean bean : datas) {
                    if (!mIndexDatas.contains(bean.getTopTag())) mIndexDatas.add(bean.getTopTag());
                }
            }
        }
        requestLayout();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mIndexDatas.isEmpty()) return;
        // Example: 540 px with no padding and 27 letters gives 20 px slots, and letter i is
        // centred at 20 i + 10.
        float gap = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) mIndexDatas.size();
        for (int i = 0; i < mIndexDatas.size(); i++) {
            // Subtracting half of descent plus ascent moves the baseline so the glyphs sit centred
            // on the slot's middle.
            float y = getPaddingTop() + gap * i + gap / 2 - (mPaint.descent() + mPaint.ascent()) / 2;
            canvas.drawText(mIndexDatas.get(i), getWidth() / 2f, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIndexDatas.isEmpty()) return super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float gap = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) mIndexDatas.size();
                // Uses the same slot size as onDraw, so a touch at y = 105 with 20 px slots picks
                // slot 5, which is "F" in the full column.
                int index = (int) ((event.getY() - getPaddingTop()) / gap);
                // Clamped so that dragging above or below the bar keeps picking the first or last
                // letter.
                index = Math.max(0, Math.min(mIndexDatas.size() - 1, index));
                String letter = mIndexDatas.get(index);
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(View.VISIBLE);
                    mPressedShowTextView.setText(letter);
                }
                scrollTo(letter);
                return true;
            default:
                // Up and cancel hide the pressed letter, and the event is still consumed.
                if (mPressedShowTextView != null) mPressedShowTextView.setVisibility(View.GONE);
                return true;
        }
    }

    private void scrollTo(String letter) {
        // Without a layout manager or data, a touch only shows the letter.
        if (mLayoutManager == null || mSourceDatas == null) return;
        for (int i = 0; i < mSourceDatas.size(); i++) {
            if (letter.equals(mSourceDatas.get(i).getTopTag())) {
                // Adding the header count turns the data index into an adapter position. A letter
                // with no beans, which is possible in the full A to Z column, scrolls nowhere.
                mLayoutManager.scrollToPositionWithOffset(i + mHeaderViewCount, 0);
                return;
            }
        }
    }
}
