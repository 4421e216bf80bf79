/*
 * Lets the user pick two flight values, stored through SPUtils under "Flyjuli" and "Flygaodu",
 * plus a switch stored under "isChecked" that forces both values back to 30. initView loads the
 * stored values into two seek bars using fixed offsets. onProgressChanged turns bar positions back
 * into label text, and the save button writes the label text, not the bar positions. While the
 * switch is on, both bars swallow touches.
 */
package com.pelrefen.activity;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.zenvevan.lgwifilib.LogicWiFi;
import com.pelrefen.R;
import com.pelrefen.utils.SPUtils;

/*
飞行数据设置相关界面
 */
public class FlyDatasSettingActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, CompoundButton.OnCheckedChangeListener {
    ImageView icBack;
    SeekBar seek01;
    TextView settingJuli;
    SeekBar seek02;
    TextView settingGaodu;
    SwitchCompat sw;
    TextView icSave;
    /**
     * Filled only from preferences in initView; the save handler uses its own local variables of
     * the same names.
     */
    private int flyjuli,flygaodu;
    private boolean isSave;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datasetting);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        icBack.setOnClickListener(this);
        icSave.setOnClickListener(this);
        seek01.setOnSeekBarChangeListener(this);
        seek02.setOnSeekBarChangeListener(this);
        sw.setOnCheckedChangeListener(this);

        flyjuli = (int) SPUtils.get(FlyDatasSettingActivity.this, "Flyjuli", 30);
        flygaodu = (int) SPUtils.get(FlyDatasSettingActivity.this, "Flygaodu", 30);
        // If setChecked changes the switch state, onCheckedChanged runs here, after the two values
        // were read but before the bars get their positions.
        boolean isChecked = (boolean) SPUtils.get(FlyDatasSettingActivity.this, "isChecked", true);
        sw.setChecked(isChecked);
        // Stored value minus offset gives the bar position. With the default 30, seek01 gets 10
        // and seek02 gets 20, and onProgressChanged shows 30 on both labels.
        seek01.setProgress(flyjuli-20);
        seek02.setProgress(flygaodu-10);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.ic_save:
                // Saving is skipped while LogicWiFi reports IsConnect() as 0, or while isSave is
                // set.
                if (LogicWiFi.getInstance().IsConnect() == 0){
                    return;
                }
                if (isSave){
                    return;
                }
                int flyjuli = Integer.parseInt(settingJuli.getText().toString());
                int flygaodu = Integer.parseInt(settingGaodu.getText().toString());
                SPUtils.put(FlyDatasSettingActivity.this,"Flyjuli",flyjuli);
                SPUtils.put(FlyDatasSettingActivity.this,"Flygaodu",flygaodu);
                // The pressed background marks the values as saved; any later bar movement resets
                // it to savebg_nor.
                icSave.setBackgroundResource(R.drawable.savebg_pre);
                Toast.makeText(FlyDatasSettingActivity.this, "Save Successfully", Toast.LENGTH_SHORT).show();
                break;
        }
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for programmatic setProgress calls too, not only drags, so loading or resetting the
        // bars also marks the screen unsaved.
        isSave = false;
        icSave.setBackgroundResource(R.drawable.savebg_nor);
        switch (seekBar.getId()) {
            case R.id.seek01:
                settingJuli.setText(progress + 20 + "");
                break;
            case R.id.seek02:
                // Position 30 on the second bar is shown as 30 rather than 40; for example 29
                // shows 39 while 30 shows 30.
                if (progress==30){
                    progress = 20;
                }
                settingGaodu.setText(progress + 10 + "");
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }



    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Log.e("123456", "onCheckedChanged: "+isChecked );
        // Turning the switch on writes 30 for both values at once and moves the bars to 10 and 20,
        // which the labels show as 30. The touch listeners then return true, consuming every touch
        // so the bars cannot be dragged.
        if (isChecked){
            SPUtils.put(FlyDatasSettingActivity.this, "Flyjuli", 30);
            SPUtils.put(FlyDatasSettingActivity.this, "Flygaodu", 30);
            SPUtils.put(FlyDatasSettingActivity.this, "isChecked", isChecked);
            seek01.setProgress(30-20);
            seek02.setProgress(30-10);
            seek01.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            seek02.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            // Needed after the setProgress calls above, whose onProgressChanged callbacks switched
            // the button back to savebg_nor.
            icSave.setBackgroundResource(R.drawable.savebg_pre);
        }else {
            // Returning false passes touches on to the bars again; the stored values stay as the
            // switch last wrote them or the user saved them.
            seek01.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            seek02.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            SPUtils.put(FlyDatasSettingActivity.this, "isChecked", isChecked);
            icSave.setBackgroundResource(R.drawable.savebg_nor);
        }
    }
}
