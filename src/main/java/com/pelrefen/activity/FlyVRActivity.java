/*
 * Shows the video stream received through LogicWiFi twice, side by side, in two lgEyeView halves,
 * each with its own Wi-Fi, GPS, battery and back controls. onCreate binds the views, registers the
 * activity as LogicWiFi's callback and borrows the Wi-Fi receiver from FlyContryActivity. A Timer
 * then polls signal strength once a second, while CallbackStream draws each YUV frame into both
 * halves. onDestroy stops the timer and nulls the eye views, which the drawing path checks before
 * use.
 */
package com.pelrefen.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvevan.lgwifilib.LogicWiFi;
import com.zenvevan.lgwifilib.lgEyeView;
import com.pelrefen.R;
import com.pelrefen.utils.WifiStateReceiver;

import java.util.Timer;
import java.util.TimerTask;

/*
    飞行中VR的界面
 */
public class FlyVRActivity extends BaseActivity implements View.OnClickListener, LogicWiFi.LogicWiFiInterface {
    lgEyeView lgviewLeft;
    lgEyeView lgviewRight;
    ImageView wifistate;
    ImageView ivGps;
    TextView tvGpsnum;
    ImageView icBattery;
    ImageView icBack;
    ImageView wifistateRight;
    ImageView ivGpsRight;
    TextView tvGpsnumRight;
    ImageView icBatteryRight;
    ImageView icBackRight;

    private Bitmap bitmap;
    private WifiStateReceiver wifistatereceiver;
    /**
     * Last level shown on the icons, written only on the UI thread; because it starts at 0, a
     * first reading of 0 leaves the icons untouched.
     */
    private int lastStrength = 0;
    private Timer timer;
    private boolean isGps;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flyvr);
        ButterKnife.bind(this);
        // Without a true "GPS" extra, the GPS and battery indicators on both halves are hidden.
        isGps = getIntent().getBooleanExtra("GPS", false);
        initViews();
        LogicWiFi.getInstance().Interface = this;
        // This is a static field of another activity; if it is null, the timer task skips every
        // tick.
        wifistatereceiver = FlyContryActivity.wifistatereceiver;
        setWifiState();
    }

    private void setWifiState() {
        // Keeps a repeat call from starting a second timer.
        if (timer != null){
            return;
        }
        timer = new Timer();
        // Runs first at once and then every 1000 ms on the Timer's own thread, which is why icon
        // updates go through runOnUiThread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (wifistatereceiver != null && LogicWiFi.getInstance().IsConnect() == 1) {
                    int level = wifistatereceiver.getStrength(FlyVRActivity.this);
                    // Readings above 4 are capped, so 5 becomes 4 while 3 stays 3.
                    final int level1 = level > 4 ? 4 : level;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (lastStrength != level1) {
                                wifistate.setImageLevel(level1);
                                wifistateRight.setImageLevel(level1);
                                lastStrength = level1;
                            }
                        }
                    });

                }
            }
        }, 0, 1000);
    }


    private void initViews() {
        // The flybg background stays until the first YUV frame arrives, when CallbackStream makes
        // both halves transparent.
        lgviewLeft.setBackgroundResource(R.drawable.flybg);
        lgviewRight.setBackgroundResource(R.drawable.flybg);
        lgviewLeft.EnableTouches = false;
        lgviewRight.EnableTouches = false;
        lgviewLeft.setEyeModle(0);
        lgviewRight.setEyeModle(0);
        if (!isGps){
            ivGps.setVisibility(View.GONE);
            tvGpsnum.setVisibility(View.GONE);
            icBattery.setVisibility(View.GONE);
            ivGpsRight.setVisibility(View.GONE);
            tvGpsnumRight.setVisibility(View.GONE);
            icBatteryRight.setVisibility(View.GONE);
        }
        icBack.setOnClickListener(this);
        icBackRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_back:
            case R.id.ic_back_right:
                finish();
                break;
        }
    }

    /**
     * This and the other empty callbacks exist only to satisfy LogicWiFiInterface; their data is
     * ignored on this screen.
     */
    @Override
    public void CallbackConnectState(int i) {

    }

    @Override
    public void CallbackParameters(LogicWiFi.lgRecvInFo[] lgRecvInFos) {

    }

    @Override
    public void CallbackStream(LogicWiFi.lgFrameInFo lgFrameInFo, byte[] bytes) {
        // The same frame is drawn into both halves; the backgrounds change on the UI thread. The
        // view null checks matter because onDestroy nulls the views while this object stays
        // registered as the Wi-Fi callback.
        if (lgFrameInFo != null && bytes != null) {
            // format 0 is YUV
            if (lgFrameInFo.StreamFormat == 0 && lgviewLeft != null && lgviewRight != null) {
                lgviewLeft.DrawYUV(bytes, lgFrameInFo.Width, lgFrameInFo.Height);
                lgviewRight.DrawYUV(bytes, lgFrameInFo.Width, lgFrameInFo.Height);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the UI thread because onDestroy can null the views
                        // between posting this runnable and running it.
                        if (lgviewLeft != null && lgviewRight != null) {
                            lgviewLeft.setBackgroundResource(R.color.transparent);
                            lgviewRight.setBackgroundResource(R.color.transparent);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void CallbackH264Stream(LogicWiFi.lgH264StreamInFo lgH264StreamInFo, byte[] bytes) {

    }

    @Override
    public void CallbackCapturePhoto(String s) {

    }

    @Override
    public void CallbackBroadcastInFo(LogicWiFi.lgBroadcastInFo lgBroadcastInFo) {

    }

    @Override
    public void CallbackUpgrade(int i, int i1) {

    }

    @Override
    public void CallbackSdCarBasicInFo(LogicWiFi.lgSdCarBasicInFo lgSdCarBasicInFo) {

    }

    @Override
    public void CallbackSdCarFileInFo(LogicWiFi.lgSdCarFileInFo lgSdCarFileInFo) {

    }

    @Override
    public void CallbackSdCarState(LogicWiFi.lgSdCarStatusInFo lgSdCarStatusInFo) {

    }

    @Override
    public void CallbackSdCarDlState(LogicWiFi.lgSdCarDlState lgSdCarDlState) {

    }

    @Override
    public void CallbackRecYuv(byte[] bytes, int i, int i1) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops future ticks, and nulling timer lets setWifiState start a new one if
        // called again.
        if (timer != null){
            timer.cancel();
            timer = null;
        }
        wifistatereceiver = null;
        // Swapping in an empty layout before the eye views are nulled removes them from the
        // window; frames arriving later find null fields and are dropped.
        setContentView(R.layout.view_null);
        lgviewLeft = null;
        lgviewRight = null;
    }
}
