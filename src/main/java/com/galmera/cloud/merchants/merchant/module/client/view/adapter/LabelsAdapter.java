/*
 * Adapts a list of strings for an AdapterView. Each row is inflated from a layout (item_lables_tag
 * by default, or one passed in) and its mLabelTv text is set to the string. setNewList swaps in a
 * new list and refreshes the view.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galmera.cloud.merchants.merchant.R;

import java.util.ArrayList;

public class LabelsAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<String> mList;
    /**
     * A custom layout must still contain a TextView with the id mLabelTv, because getView looks it
     * up.
     */
    private int layoutId = R.layout.item_lables_tag;

    public LabelsAdapter(Context context, ArrayList<String> list) {
        this.mContext = context;
        this.mList = list;
    }

    public LabelsAdapter(Context context, ArrayList<String> list, int layoutId) {
        this.mContext = context;
        this.mList = list;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    public ArrayList<String> getList() {
        return mList;
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call and the passed convertView is overwritten, so
        // rows are never reused.
        convertView = LayoutInflater.from(mContext).inflate(layoutId, parent,false);
        TextView tvName = convertView.findViewById(R.id.mLabelTv);
        tvName.setText(mList.get(position));
        return convertView;
    }

    /**
     * Replaces the list reference rather than copying it, so later edits to the caller's list show
     * on the next refresh.
     */
    public void setNewList(ArrayList<String> list) {
        this.mList = list;
        notifyDataSetChanged();
    }
}
