/*
 * Shows an array of strings as a list, one text row per element, reusing recycled rows through a
 * view holder kept in each row's tag.
 */
package com.pelrefen.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrefen.R;

/**
 * 飞行记录列表适配器
 */
public class FlyListAdapter extends BaseAdapter {


    private String[] datas;

    /**
     * 获取总数目
     */
    @Override
    public int getCount() {
        // A null array counts as empty, so the list can be shown before setDatas is called.
        return datas == null ? 0 : datas.length;
    }

    @Override
    public Object getItem(int position) {
        return datas[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FlyListViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new FlyListViewHolder();
            View v = View.inflate(parent.getContext(), R.layout.simple_list_item, null);
            viewHolder.tv = v.findViewById(R.id.tv);
            v.setTag(viewHolder);
            convertView = v;

        } else {
            viewHolder = (FlyListViewHolder) convertView.getTag();

        }
        viewHolder.tv.setText(datas[position]);
        return convertView;
    }

    /**
     * 设置数据
     *
     * @param dl
     */
    public void setDatas(String[] dl) {
        // Does not notify the list, so the new array shows only after the caller calls
        // notifyDataSetChanged or the list rebinds.
        this.datas = dl;
    }

    public class FlyListViewHolder {
        private TextView tv;
    }
}
