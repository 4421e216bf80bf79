/*
 * Shows image file paths in an adapter view, loading each thumbnail with Glide, with a check mark
 * per item for selection. Selected items are tracked as positions stored as strings in picNumber;
 * the add, remove and clear methods change it and getView reads it. setSelect toggles a flag
 * overlay for selection mode.
 */
package com.pelrefen.adapter;

import android.content.Context;
import android.util.Log;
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

public class PhotoAdapter extends BaseAdapter {
    private List<String> datas;
    private boolean isSelect;
    /**
     * Positions of selected items as strings, for example "3"; addNumber does not check for
     * duplicates, and delNumber removes one occurrence.
     */
    private List<String> picNumber = new ArrayList<>();
    private int w = MyApplication.height;
    private int h = MyApplication.width;
    public boolean isSelectAll = false;
    private LayoutInflater inflater;

    public PhotoAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public String getItem(int i) {
        return datas.get(i);
    }

    /**
     * Requires setDatas first, since datas starts null; it adds to the caller's own list, because
     * setDatas keeps that reference.
     */
    public void addPhoto(String photoPath) {
        datas.add(photoPath);
        notifyDataSetChanged();
    }

    public void addNumber(String t) {
        picNumber.add(t);
        this.notifyDataSetChanged();
    }

    public void delNumber(String t) {
        picNumber.remove(t);
        this.notifyDataSetChanged();
    }

    public void clearSelect() {
        // Removing every element of the list from itself empties it.
        picNumber.removeAll(picNumber);
        notifyDataSetChanged();
    }

    /**
     * Each given path is removed once from datas, then the selection is cleared, because removing
     * items shifts the positions it stores.
     */
    public void deletePhoto(List<String> phones) {
        for (String phone : phones) {
            if (datas.contains(phone)) {
                datas.remove(phone);
            }
        }
        picNumber.removeAll(picNumber);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.imagelayout, null);
            holder.image1 = view.findViewById(R.id.snapshot_image);
            holder.image2 = view.findViewById(R.id.check_image);
            holder.image3 = view.findViewById(R.id.check_flag);
            // The check image is set once, when a row is created; getView afterwards changes only
            // its visibility.
            holder.image2.setImageResource(R.drawable.selecticon);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Glide.with(viewGroup.getContext()).load(datas.get(position)).into(holder.image1);
        if (isSelect) {
            holder.image3.setVisibility(View.VISIBLE);
        } else {
            holder.image3.setVisibility(View.GONE);
        }
        if (isSelectAll) {
            holder.image2.setVisibility(View.VISIBLE);
        } else {
            holder.image2.setVisibility(View.GONE);
        }
        // Check mark visibility ends up set by whether picNumber holds the position's string form.
        if (picNumber.contains("" + position)) {
            holder.image2.setVisibility(View.VISIBLE);
        } else {
            holder.image2.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Keeps the caller's list without notifying, so the caller refreshes the view.
     */
    public void setDatas(List<String> datas) {
        this.datas = datas;
        Log.e("123456", "setDatas: " + datas.size());
    }

    public void setSelect(boolean select) {
        isSelect = select;
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        public ImageView image1;
        public ImageView image2;
        public ImageView image3;
    }
}
