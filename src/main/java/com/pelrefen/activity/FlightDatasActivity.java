/*
 * Lists flight records read from the database and lets the user select and delete them. Rows are
 * shown by FlyDatasAdapter, which reports icon taps back through onImageClick. The selection lives
 * in selectDatas and is kept in step with isSelectAll, the adapter's own isSelectAll flag, the
 * select-all icon and the count label. The delete icon asks for confirmation, removes each
 * selected record through dbUtils by its date, then drops them from the list and resets the
 * selection.
 */
package com.pelrefen.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.pelrefen.R;
import com.pelrefen.adapter.FlyDatasAdapter;
import com.pelrefen.mode.UserDataBean;
import com.pelrefen.utils.DBUtils;

import java.util.ArrayList;
import java.util.List;

public class FlightDatasActivity extends BaseActivity implements View.OnClickListener, FlyDatasAdapter.OnImageClickListener {

    ImageView  ivBack , ivSelecteall, ivDelecte;
    TextView tvSelectecounts;
    ListView listview;
    TextView topTime , topHeight , topSpeed , topMileage , topVideos,
            topPhotos,
            topCounts;
    private FlyDatasAdapter adapter;
    /**
     * Mirrors adapter.isSelectAll and is flipped after each select-all tap.
     */
    private boolean isSelectAll;
    private DBUtils dbUtils;
    private ArrayList<UserDataBean> userDataBeenList;
    /**
     * Holds the same bean objects as userDataBeenList, so contains, remove and removeAll match by
     * equals on those beans.
     */
    private List<UserDataBean> selectDatas=new ArrayList<>();
    private List<UserDataBean> selectPostion=new ArrayList<>();
    private Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flyrecord_layout);
        ButterKnife.bind(this);
        // Must be set before initview, which queries it.
        dbUtils = DBUtils.newInstances(getApplicationContext());
        initview();
    }

    private void initview() {
        ivDelecte.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivSelecteall.setOnClickListener(this);
        // The adapter gets this list; later removals are pushed to it through setDatas.
        userDataBeenList = dbUtils.queryAll();
        adapter=new FlyDatasAdapter(userDataBeenList);
        listview.setAdapter(adapter);
        adapter.setImageClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_delecte:
                deleteDatas();
                break;
            case R.id.iv_selecteall:
                // Example: with 5 records and none selected, the icon turns selected, the label
                // shows "5" and selectDatas holds all 5; a second tap empties it and shows "0".
                if(!isSelectAll){
                    ivSelecteall.setImageResource(R.drawable.selecticon);
                    adapter.isSelectAll = true;
                    tvSelectecounts.setText(adapter.getCount()+"");
                    selectDatas.clear();
                    selectDatas.addAll(userDataBeenList);
                }else{
                    adapter.isSelectAll = false;
                    ivSelecteall.setImageResource(R.drawable.circlew);
                    tvSelectecounts.setText("0");
                    selectDatas.clear();
                }
                adapter.notifyDataSetChanged();
                isSelectAll=!isSelectAll;
                break;
        }
    }

    private void deleteDatas() {
        if (selectDatas.isEmpty()){
            // Any earlier toast is cancelled before a new one is shown, so repeated taps don't
            // queue messages.
            if (toast ==null) {
                toast=Toast.makeText(this, "Select Picture", Toast.LENGTH_SHORT);
                toast.show();
            }else{
                toast.cancel();
                toast=Toast.makeText(this, "Select Picture", Toast.LENGTH_SHORT);
                toast.show();
            }
            return;
        }
        AlertDialog.Builder ad=new AlertDialog.Builder(this).setTitle("Tips");
        ad.setNegativeButton("cancel",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        // The database and the list change only when the delete button is pressed; cancel leaves
        // everything as it was.
        ad.setPositiveButton("delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                for (int j = 0; j < selectDatas.size(); j++) {
                    dbUtils.delete(selectDatas.get(j).getDate());
                }
                // Runs after all database deletes, so the list then shows what remains stored.
                userDataBeenList.removeAll(selectDatas);
                selectDatas.clear();
                adapter.setDatas(userDataBeenList);
                // Shows "0", since the selection was just cleared.
                tvSelectecounts.setText(selectDatas.size()+"");
                isSelectAll=false;
                ivSelecteall.setImageResource(R.drawable.circlew);
            }
        });
        ad.create().show();

    }


    @Override
    public void onImageClick(View view) {
        // The tapped view's tag is read as the row position; it must hold an Integer or the cast
        // fails.
        int position= (int) view.getTag();
        // Tapping a selected row deselects it and turns select-all off; tapping the last
        // unselected row, say the 3rd of 3, turns select-all on.
        if(selectDatas.contains(userDataBeenList.get(position))){
            selectDatas.remove(userDataBeenList.get(position));
            isSelectAll=false;
            adapter.isSelectAll = false;
            ivSelecteall.setImageResource(R.drawable.circlew);
        }else{
            selectDatas.add(userDataBeenList.get(position));
            if(selectDatas.size()==userDataBeenList.size()){
                isSelectAll=true;
                ivSelecteall.setImageResource(R.drawable.selecticon);
            }
        }
        tvSelectecounts.setText(selectDatas.size()+"");
        // Hands the current selection to the adapter so rows redraw their marks.
        adapter.setSelectItem(selectDatas);
    }

    private void upData() {

    }
}
