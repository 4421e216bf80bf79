/*
 * Shows a list of path strings as thumbnails loaded by Glide, with the same mark overlay and check
 * marks as the SD card adapter, but each instance keeps its own selection set. The list is
 * supplied by setDatas, which does not refresh the view, so the caller must notify afterwards or
 * set the data before the adapter is attached. addNumber and delNumber change the selection and
 * redraw, and deleteVideo removes paths and resets the selection.
 */
package com.pelrefen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelrefen.R;
import com.pelrefen.activity.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends BaseAdapter {
    private Context context;
    private List<String> picNumber = new ArrayList<>();
    /**
     * Null until setDatas is called; getCount reports 0 then, but getItem and getView need the
     * list.
     */
    private ArrayList<String> datas;
    public boolean isSelectAll;
    private boolean isSelect;

    public VideoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position itself as the id.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.imagelayout, null);
            viewHolder.image1 = convertView.findViewById(R.id.snapshot_image);
            viewHolder.image2 = convertView.findViewById(R.id.check_image);
            viewHolder.image3 = convertView.findViewById(R.id.flag_image);
            viewHolder.image4 = convertView.findViewById(R.id.check_flag);
            viewHolder.image3.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams linearParams = viewHolder.image1.getLayoutParams();
            linearParams.height = (int) (MyApplication.width * 0.12);
            viewHolder.image2.setImageResource(R.drawable.selecticon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Glide loads each path asynchronously into the reused image view, using the parent's
        // context.
        Glide.with(viewGroup.getContext()).load(datas.get(position)).into(viewHolder.image1);
        if (isSelect) {
            viewHolder.image4.setVisibility(View.VISIBLE);
        } else {
            viewHolder.image4.setVisibility(View.GONE);
        }
        if (isSelectAll) {
            viewHolder.image2.setVisibility(View.VISIBLE);
        } else {
            viewHolder.image2.setVisibility(View.GONE);
        }
        // Because this comes after the select-all block, it alone decides the check mark's
        // visibility.
        if (picNumber.contains("" + position)) {
            viewHolder.image2.setVisibility(View.VISIBLE);
        } else {
            viewHolder.image2.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Keeps the caller's list object itself, so deleteVideo also removes from the caller's list.
     */
    public void setDatas(ArrayList<String> datas) {
        this.datas = datas;
    }

    public void addNumber(String string) {
        picNumber.add(string);
        notifyDataSetChanged();
    }

    public void delNumber(String string) {
        picNumber.remove(string);
        notifyDataSetChanged();
    }

    public void deleteVideo(ArrayList<String> datas) {
        // Each path is removed once per occurrence in the argument: contains guards the call, and
        // remove takes out the first equal string.
        for (String s: datas) {
            if (this.datas.contains(s)) {
                this.datas.remove(s);
            }
        }
        // Positions after a removed item shift down, so the stored position strings are cleared
        // rather than kept.
        picNumber.removeAll(picNumber);
        notifyDataSetChanged();
    }


    public static class ViewHolder {
        public ImageView image1;
        public ImageView image2;
        public ImageView image3;
        public ImageView image4;
    }

    public void clearSelect() {
        picNumber.clear();
        notifyDataSetChanged();
    }

    public void setSelect(boolean select) {
        isSelect = select;
        notifyDataSetChanged();
    }

}
