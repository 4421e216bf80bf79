/*
 * Feeds a list view with flight records, one row per UserDataBean, showing date, time, location,
 * mileage, altitude, speed and duration, plus a selection icon. Selection comes from two sources
 * set by the caller: a list of selected records matched by time, and the public isSelectAll flag.
 * Clicks on the icon go to the registered OnImageClickListener, which can read the row position
 * from the icon's tag.
 */
package com.pelrefen.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrefen.R;
import com.pelrefen.activity.MyApplication;
import com.pelrefen.mode.UserDataBean;

import java.util.ArrayList;
import java.util.List;

public class FlyDatasAdapter extends BaseAdapter {
    private ArrayList<UserDataBean> dataList;
    public boolean isSelectAll;
    private OnImageClickListener listener;
    private List<UserDataBean> selectDatas;

    public FlyDatasAdapter(ArrayList<UserDataBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public UserDataBean getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view is ignored, so each row starts
        // fresh and no icon image carries over from another row.
        View viewDatas = View.inflate(viewGroup.getContext(), R.layout.activity_flydataslayout, null);
        //设置listview item行高
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT
                , (int) (MyApplication.height * 0.097));
        // Row height is 9.7% of MyApplication.height; for example, 1080 gives 104 pixels after
        // truncation.
        viewDatas.setLayoutParams(lp);
        //设置双数和单数行背景
        if (i % 2 == 0) {
            viewDatas.setBackgroundColor(Color.parseColor("#56565E"));
        } else {
            viewDatas.setBackgroundColor(Color.parseColor("#434448"));
        }

        FlyDatasViewHolder mFlyDatasViewHolder = new FlyDatasViewHolder(viewDatas);
        UserDataBean fdb = dataList.get(i);
        mFlyDatasViewHolder.date.setText(fdb.getDate());
        mFlyDatasViewHolder.time.setText(fdb.getTime());
        mFlyDatasViewHolder.site.setText(fdb.getLocation());
        mFlyDatasViewHolder.mileage.setText(fdb.getMileage() + "m");
        mFlyDatasViewHolder.height.setText(fdb.getAltitude() + "m");
        mFlyDatasViewHolder.speed.setText(fdb.getSpeed() + "m/s");
        mFlyDatasViewHolder.duration.setText(fdb.getDuration());
        viewDatas.setTag(mFlyDatasViewHolder);
        mFlyDatasViewHolder.ic_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onImageClick(v);
                }
            }
        });
        // The position stored here is what an OnImageClickListener reads back to know which row
        // was tapped.
        mFlyDatasViewHolder.ic_select.setTag(i);
        // A record counts as selected when any selected item has an equal time string, so records
        // that share a time all show as selected; with a non-null list and no match, the icon
        // keeps the layout's image.
        if (selectDatas != null) {
            for (int j = 0; j < selectDatas.size(); j++) {
                if (selectDatas.get(j).getTime().equals(dataList.get(i).getTime())) {
                    mFlyDatasViewHolder.ic_select.setImageResource(R.drawable.selecticon);
                }
            }
        } else {
            mFlyDatasViewHolder.ic_select.setImageResource(R.drawable.circlew);
        }
        // Select-all overrides the per-record result and marks every row.
        if (isSelectAll) {
            mFlyDatasViewHolder.ic_select.setImageResource(R.drawable.selecticon);
        }
        return viewDatas;
    }

    /**
     * 用来更新数据的
     *
     * @param dl
     */
    public void setDatas(ArrayList<UserDataBean> dl) {
        // Both setters replace the reference and notify, so the list redraws from the new data.
        this.dataList = dl;
        notifyDataSetChanged();
    }

    /**
     * 设置选中的数据
     */
    public void setSelectItem(List<UserDataBean> selectDatas) {
        this.selectDatas = selectDatas;
        notifyDataSetChanged();
    }

    //内部类即可
    public static class FlyDatasViewHolder {
        private TextView date, time, site, mileage, height, speed, duration;
        public ImageView ic_select;

        public FlyDatasViewHolder(View v) {
            date = v.findViewById(R.id.tv_date);
            site = v.findViewById(R.id.tv_site);
            time = v.findViewById(R.id.tv_time);
            mileage = v.findViewById(R.id.tv_mileage);
            height = v.findViewById(R.id.tv_height);
            speed = v.findViewById(R.id.tv_speed);
            duration = v.findViewById(R.id.tv_duration);
            ic_select = v.findViewById(R.id.ic_select);
        }
    }

    //添加监听事件
    public void setImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the clicked icon view; its tag holds the row position as an Integer.
     */
    public interface OnImageClickListener {
        void onImageClick(View buttonView);
    }

}
