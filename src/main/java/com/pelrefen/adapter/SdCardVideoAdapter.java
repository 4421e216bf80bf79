/*
 * Shows ScanImage thumbnails, loaded from each item's photo path as a URI, with an optional mark
 * overlay and a check mark per item. Items enter through addFiles and leave through deletePhoto.
 * The selection is kept as position strings in picNumber, which is static and so shared by every
 * instance of this adapter. Each selection change calls notifyDataSetChanged so getView redraws
 * the check marks.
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

public class SdCardVideoAdapter extends BaseAdapter {
	private ArrayList<ScanImage> list = new ArrayList<ScanImage>();
	private final Context context;
	/**
	 * Holds selected positions as decimal strings, e.g. position 3 is stored as "3"; duplicates
	 * are allowed, and remove drops only the first match.
	 */
	public static List<String> picNumber = new ArrayList<String>();

	private ScanImage scanImage;

	public boolean isSelectAll;
	private boolean isSelect;

	public SdCardVideoAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ScanImage getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns 0 for every row, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Runs only when no recycled view is offered, so the holder and sizing are set up once
			// per created view and reused afterwards through the tag.
			convertView = LayoutInflater.from(context).inflate(R.layout.imagelayout, null);
			viewHolder.image1 = convertView.findViewById(R.id.snapshot_image);
			viewHolder.image2 = convertView.findViewById(R.id.check_image);
			viewHolder.image3 = convertView.findViewById(R.id.flag_image);
			viewHolder.image4 = convertView.findViewById(R.id.check_flag);
			viewHolder.image3.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams linearParams = viewHolder.image1.getLayoutParams();
			// Changes the existing params object in place, giving a thumbnail height of 12% of
			// MyApplication.width; e.g. 1080 becomes 129 pixels after truncation.
			linearParams.height = (int) (MyApplication.width * 0.12);
			viewHolder.image2.setImageResource(R.drawable.selecticon);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.image1.setImageURI(Uri.parse(list.get(position).getPhotoPath()));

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

		// Because this block runs after the select-all block, the check mark's final visibility
		// depends only on whether this position is in picNumber.
		if (picNumber.contains("" + position)) {
			viewHolder.image2.setVisibility(View.VISIBLE);
		} else {
			viewHolder.image2.setVisibility(View.GONE);
		}

		return convertView;
	}

	public static class ViewHolder {
		public ImageView image1;
		public ImageView image2;
		public ImageView image3;
		public ImageView image4;
	}

	/**
	 * Appends without notifying, so the list redraws only on the next notifyDataSetChanged call.
	 */
	public void addFiles(ScanImage files) {
		this.list.add(files);
	}

	public void clear() {
		// Removing a list's own elements from itself empties it.
		picNumber.removeAll(picNumber);
		notifyDataSetChanged();
	}

	public void delNumber(String string) {
		picNumber.remove(string);
		notifyDataSetChanged();
	}

	public void addNumber(String string) {
		picNumber.add(string);
		notifyDataSetChanged();
	}

	public void deletePhoto(List<ScanImage> datas) {
		list.removeAll(datas);
		// The selection is cleared because removal shifts later positions, so the stored position
		// strings would point at other items.
		picNumber.removeAll(picNumber);
		notifyDataSetChanged();
	}

	public void setSelect(boolean select) {
		isSelect = select;
		notifyDataSetChanged();
	}

}
