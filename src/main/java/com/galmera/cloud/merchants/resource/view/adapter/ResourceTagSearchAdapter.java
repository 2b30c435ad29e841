/*
 * Renders tag beans as views whose selected state mirrors each bean, in single-select or
 * multi-select mode. Selection is stored on the beans. updateShowSelect supplies values that
 * redraws force to selected, and taps toggle the beans directly. The flags isReset and
 * isInnerOperation decide whether a redraw may overwrite what a tap just changed. Every tap is
 * also reported to the OnItemClick listener, if one is set.
 */
package com.galmera.cloud.merchants.resource.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galmera.cloud.merchants.entity.bean.SearchFloorConstantBean;
import com.galmera.cloud.merchants.provider.extend.GExtend;
import com.galmera.cloud.merchants.resource.R;

import java.util.ArrayList;

@Deprecated
public class ResourceTagSearchAdapter extends BaseAdapter {


    private Context mContext;
    private ArrayList<SearchFloorConstantBean> mList;
    private OnItemClick mOnItemClick;
    private ArrayList<String> stringList;

    public ResourceTagSearchAdapter(Context context, ArrayList<SearchFloorConstantBean> list, boolean isSingleSelect) {
        mContext = context;
        mList = list;
        this.isSingleSelect = isSingleSelect;
    }

    private boolean isSingleSelect;

    @Override
    public int getCount() {
        return mList.size();

    }

    public ArrayList<SearchFloorConstantBean> getList() {
        return mList;
    }

    public interface OnItemClick {
        void onTagItemClick(SearchFloorConstantBean selectedTag);
    }

    public void setOnItemClick(OnItemClick listener) {
        mOnItemClick = listener;
    }

    @Override
    public SearchFloorConstantBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * While isInnerOperation is true, a redraw leaves beans not in stringList as they are instead
     * of deselecting them. While isReset is true, single mode stops forcing stringList values to
     * selected.
     */
    private boolean isInnerOperation = false;
    private boolean isReset = false;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is ignored, so each redraw also
        // attaches a new click listener.
        View view = LayoutInflater.from(mContext).inflate(R.layout.resource_item_resource_filter_tag, parent, false);

        TextView textValue = view.findViewById(R.id.text_value);
        SearchFloorConstantBean bean = mList.get(position);
        textValue.setText(bean.getConstantsValueDesc());

        // Example in single mode: after a tap, the next full redraw keeps the tapped state because
        // both flags are true. Drawing the last item clears them, so the redraw after that selects
        // stringList values again and deselects the rest.
        if (isSingleSelect) {
            if (stringList != null && stringList.contains(bean.getConstantsValue()) && !isReset) {
                bean.setSelected(true);
            } else if (!isInnerOperation) bean.setSelected(false);
        } else {
            if (stringList != null && stringList.contains(bean.getConstantsValue())) {
                bean.setSelected(true);
            } else if (!isInnerOperation) {
                bean.setSelected(false);
            }
        }


        // The flags are cleared only when the final position is rendered, which ends the redraw
        // pass that followed a tap. In multi mode isInnerOperation stays set until
        // updateShowSelect.
        if (position == mList.size() - 1) {
            isReset = false;
            if (isSingleSelect) isInnerOperation = false;
        }

        textValue.setSelected(bean.getSelected());

        view.setSelected(bean.getSelected());

        GExtend.INSTANCE.setOnDelayClickListener(view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isReset = true;
                if (!isSingleSelect) {
                    bean.setSelected(!bean.getSelected());
                    v.setSelected(bean.getSelected());
                    isInnerOperation = true;

                } else {
                    // Beans whose constantsValue matches the tapped one take the flipped state and
                    // every other bean is cleared, so tapping an already selected tag leaves
                    // nothing selected.
                    for (SearchFloorConstantBean bean1 : mList) {
                        if (bean1.getConstantsValue().equals(bean.getConstantsValue())) {
                            bean1.setSelected(!bean.getSelected());
                        } else {
                            bean1.setSelected(false);
                        }
                    }
                    isInnerOperation = true;
                    notifyDataSetChanged();
                }

                if (mOnItemClick != null) {
                    mOnItemClick.onTagItemClick(bean);
                }
            }
        });
        return view;
    }

    public void setNewList(ArrayList<SearchFloorConstantBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void updateShowSelect(ArrayList<String> stringList) {
        this.stringList = stringList;
        isInnerOperation = false;
        notifyDataSetChanged();
    }
}
