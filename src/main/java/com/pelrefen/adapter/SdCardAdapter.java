/*
 * Shows ScanImage photos in an adapter view, loading each from its path as a URI, with a check
 * mark per item. Selected positions are kept as strings in a static picNumber list, so every
 * SdCardAdapter instance shares one selection and it outlives the adapter. The add, remove and
 * clear methods change it, and getView reads it.
 */
package com.pelrefen.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pelrefen.R;
import com.pelrefen.activity.MyApplication;
import com.pelrefen.mode.ScanImage;

import java.util.ArrayList;
import java.util.List;

public class SdCardAdapter extends BaseAdapter {
    //存放图片的对象
    private ArrayList<ScanImage> list = new ArrayList<>();
    private final Context context;
    private boolean isSelect;
    /**
     * Static and public, so code outside this adapter can read or change the selection directly.
     */
    public static  List<String> picNumber = new ArrayList<>();
    public boolean isSelectAll;

    private ScanImage scanImage;

    public SdCardAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public ScanImage getItem(int i) {
        return list.get(i);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.imagelayout, null);
            holder.image1 = view.findViewById(R.id.snapshot_image);
            holder.image2 = view.findViewById(R.id.check_image);
            holder.image3 = view.findViewById(R.id.check_flag);
            ViewGroup.LayoutParams layoutParams = holder.image1.getLayoutParams();
            // Thumbnail height is 15% of MyApplication.width, set once when a row is created; for
            // example, 1920 gives 288 pixels.
            layoutParams.height = (int) (MyApplication.width*0.15);
            holder.image2.setImageResource(R.drawable.selecticon);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The stored photo path is parsed as a URI and loaded by the ImageView directly on each
        // bind.
        Uri image = Uri.parse(list.get(position).getPhotoPath());
        holder.image1.setImageURI(image);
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

        // A position counts as selected when picNumber holds its string form, such as "5".
        if(picNumber.contains(""+position)){
            holder.image2.setVisibility(View.VISIBLE);
        }else {
            holder.image2.setVisibility(View.GONE);
        }
        return view;
    }


    /**
     * Does not notify the view; a later notifyDataSetChanged shows the added files.
     */
    public void addFiles(ScanImage photoPath) {
        list.add(photoPath);
    }

    public void clear() {
        picNumber.removeAll(picNumber);
        notifyDataSetChanged();

    }
    public void delNumber(String t){
        picNumber.remove(t);
        notifyDataSetChanged();
    }
    public void addNumber(String t){
        picNumber.add(t);
        notifyDataSetChanged();
    }
    /**
     * Items are removed by equals, then the selection is cleared, since the remaining items shift
     * to new positions.
     */
    public void deletePhoto(List<ScanImage> files){
        list.removeAll(files);
        picNumber.removeAll(picNumber);
        notifyDataSetChanged();
    }
    public static class ViewHolder {
        public ImageView image1;
        public ImageView image2;
        public ImageView image3;
    }

    public void setSelect(boolean select) {
        isSelect = select;
        notifyDataSetChanged();
    }
}
