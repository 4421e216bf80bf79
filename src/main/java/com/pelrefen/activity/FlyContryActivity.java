/*
 * Drives a remote flying device over a Wi-Fi link. It shows the incoming video, turns the rockers,
 * seekbars, tilt sensor or drawn tracking path into a ten-byte control packet sent every 40 ms,
 * and takes photos or records video through the LogicWiFi singleton. LogicWiFi reports link
 * changes through CallbackConnectState, which posts ISCONNECTED or DISCONNECT to mHandler so the
 * main thread starts or stops the send timer. Buttons only change shared state (bits in datas[8]
 * and turnupDatas[0], speedDatas, isTrackOpen, isSensorOpen), which the timer task reads on its
 * next tick. onResume reclaims the LogicWiFi callback interface and restarts sending; onPause and
 * onDestroy give it up, stop recording and cancel the timer.
 */
package com.pelrefen.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvevan.lgwifilib.LogicWiFi;
import com.zenvevan.lgwifilib.lgEyeView;
import com.zenvevan.utils.FileManager;
import com.zenvevan.utils.TimeUtils;
import com.pelrefen.R;
import com.pelrefen.utils.SPUtils;
import com.pelrefen.utils.WifiStateReceiver;
import com.pelrefen.widget.GravitySensor;
import com.pelrefen.widget.MyTarckView;
import com.pelrefen.widget.RockerView;
import com.pelrefen.widget.Seekbar_H;
import com.pelrefen.widget.Seekbar_V;
import com.pelrefen.widget.WaveView;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One instance is the click, touch, switch and LogicWiFi callback listener at once, so every
 * control and every link event ends up in the methods below and shares the same fields.
 */
public class FlyContryActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, LogicWiFi.LogicWiFiInterface,
        CompoundButton.OnCheckedChangeListener {
    // icons
    ImageView icFlyback;
    ImageView icContrmode;
    Switch icTakepvState;
    ImageView ivp;
    ImageView icTakebtn;
    ImageView icFlymore;
    ImageView icFlyfolder;
    ImageView icStop;
    ImageView icTakeon;
    // 信号灯
    ImageView wifistate;

    // 追踪
    ImageView icTrack;
    ImageView icFlyvr;
    ImageView icSensor;
    ImageView icFlynoheader;
    ImageView icFlyajust;
    ImageView icFlyspeed;

    // 录像
    TextView tvRectime;
    private Timer recTimer;
    private String videoName;

    // 录音
    private boolean isAudioOpen;

    //    sv
    lgEyeView glview01;
    ImageView ivView;
    // seekbars
    Seekbar_H seekbar01;            // 油门
    Seekbar_H seekbar02;            // 方向
    Seekbar_V seekbar03;            // 上下
    // toolbar
    AutoLinearLayout toolsLayout;
    AutoLinearLayout layoutControseek;
    Switch icCheackState;
    // track 追踪
    MyTarckView mytrackview;
    ImageView icTrackspeedsub;
    ImageView icTrackspeedadd;
    ImageView trackspeedbg;

    AutoLinearLayout layoutTrackspeed;
    ImageView icTrackeyes;
    ImageView closeeyebg;
    View touchTools;
    View touchToolsclose;
    // trackball
    public static ImageView trackball;
    // 水波动画
    WaveView waveview;
    // rockerviews
    RockerView rock01;   // 方向
    RockerView rock02;   // 方向

    private LogicWiFi logicWiFi;
    /**
     * Control packet, rebuilt by the send timer every 40 ms. Bytes 0-3 come from the rockers, the
     * gravity sensor or the tracking path, byte 4 is fixed at 0x20, bytes 5-7 come from the
     * seekbars, byte 8 holds button bits that the click handlers set for one second, and byte 9 is
     * a checksum over bytes 0-8.
     */
    private byte[] datas = new byte[10];
    /**
     * Single flag byte whose 0x80 bit (set by openNoHeader) and 0x40 bit (take-on pulse) are added
     * arithmetically onto datas[7] each time the packet is built.
     */
    private byte[] turnupDatas = new byte[1];
    /**
     * True while the flight controls are hidden and no packets are sent; changeMode flips it after
     * stopping or restarting the timer.
     */
    private boolean isPhoneMode;

    /**
     * Non-null only while packets are being sent. sendDatas refuses to start when it is set and
     * stopSendDatas nulls it, so at most one send timer exists.
     */
    private Timer sendDataTimer;
    /**
     * True while toolsLayout is slid out by openTools; closeTools clears it.
     */
    private boolean istoolsOpen;
    private boolean isNoHeader;
    private boolean isToolsMore;    // 工具栏more
    private boolean isSpeedH;
    private boolean isSensorOpen;
    private boolean isTrackOpen;
    /**
     * Starts true so the first changeTrackstate closes the eyes; trackClose restores it to true.
     */
    private boolean isTrackEyesOpen = true;

    /**
     * Chooses which of its two actions the take-on button performs next; the stop button's delayed
     * runnable clears it.
     */
    private boolean isTakeOn;
    private boolean isTakeVideo;    // true为拍视频，false为拍照
    /**
     * Either 0 or -128 (0x80), added to datas[5]. Because datas[5] is capped at 63 first, high
     * speed only sets the top bit, e.g. 8 + (-128) gives 0x88.
     */
    private byte speedDatas;

    /**
     * Tracking speed step, clamped to 0..2 by the speed buttons; it drives the speed image level
     * and MyTarckView.Translate_Time.
     */
    private int rate;
    /**
     * True while rock02 shows the sensor tip image. This differs from isSensorOpen, which tracks
     * the gravity sensor itself and picks the source of packet bytes 1 and 3.
     */
    private boolean isSensorTps;
    private GravitySensor gravitySensor;
    /**
     * Set by the connect paths and required by sendDatas, so the timer never starts before the
     * link is reported up.
     */
    private boolean isConnect;
    private IntentFilter filter;
    /**
     * Keeps registerReceiver and unregisterReceiver paired. Both connect paths check it, so
     * repeated ISCONNECTED messages register the receiver only once, and onDestroy unregisters
     * only when it is set.
     */
    private boolean isRegister;
    /**
     * Message codes for mHandler: link up, link down, and a new elapsed recording time carried in
     * msg.obj.
     */
    public static final int ISCONNECTED = 1;
    public static final int DISCONNECT = 2;
    public static final int TIME_UPDATE = 100;
    /**
     * Static, and replaced on each onCreate. It is given the wifistate icon to update and is
     * registered only after the link is up.
     */
    public static WifiStateReceiver wifistatereceiver;

    private static final String TAG = "FlyContryActivity";
    /**
     * Created on the main thread when the activity is built, so its messages and its postDelayed
     * runnables run there. LogicWiFi callbacks and the record timer thread reach the views only
     * through it.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ISCONNECTED:
                    if (!isRegister) {
                        registerReceiver(wifistatereceiver, filter);
                        isRegister = true;
                    }
                    isConnect = true;
                    // Starts the 40 ms send timer; this does nothing if a timer already runs.
                    sendDatas();
                    break;
                case DISCONNECT:
                    // A recording in progress is closed before sending stops, so a lost link
                    // leaves no recording open.
                    if (logicWiFi.RecordState() != 0)//停止录像
                        stopVideo();
                    wifistate.setImageLevel(0);
                    isConnect = false;
                    // Cancels the timer and clears LogicWiFi.EnableSendData; ISCONNECTED will
                    // start it again.
                    stopSendDatas();
                    break;
                case TIME_UPDATE:
                    // Formatted text produced by TimeUtils.formatTime on the record timer thread.
                    String result = (String) msg.obj;
                    tvRectime.setText(result);
                    break;
            }
        }
    };

    /**
     * Reads the audio preference, binds and lays out the views, attaches to the LogicWiFi
     * singleton and prepares a filter for RSSI and Wi-Fi state broadcasts. Sending starts later,
     * when a connect message or onResume finds the link up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fly);
        // initViews dereferences the view fields, so the binding must happen before it.
        ButterKnife.bind(this);
        // Stored preference, false when absent. It sets the LogicWiFi audio fields below and
        // decides whether startVideo enables the audio capture thread.
        isAudioOpen = (boolean) SPUtils.get(this, "AudioCapture", false);
        initViews();
        initWiFi();
        // Created after initViews so that wifistate is already set.
        wifistatereceiver = new WifiStateReceiver(this, wifistate);
        filter = new IntentFilter();
        filter.addAction("android.net.wifi.RSSI_CHANGED"); // 声明WifiManager.RSSI_CHANGED_ACTION
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED"); // 声明WifiManager.WIFI_STATE_CHANGED_ACTION

        Log.e("isAudioOpen", "isAudioOpen " + isAudioOpen);
        // Copies the preference into the shared singleton: AudioRecType 2 with capture on, 0 with
        // it off, together with the matching setAudioCapture call.
        if (isAudioOpen) {
            logicWiFi.AudioCapture = true;
            logicWiFi.AudioRecType = 2;
            logicWiFi.setAudioCapture(true);
        } else {
            logicWiFi.AudioCapture = false;
            logicWiFi.AudioRecType = 0;
            logicWiFi.setAudioCapture(false);
        }
    }


    /**
     * LogicWiFi is a shared singleton. Setting Interface routes its callbacks to this screen;
     * onPause clears it and onResume sets it again.
     */
    private void initWiFi() {
        logicWiFi = LogicWiFi.getInstance();
        logicWiFi.Interface = this;
    }

    /**
     * 初始化页面
     */
    private void initViews() {

        // Shows the placeholder background until CallbackStream draws a frame and makes it
        // transparent; touches on the video view are turned off.
        glview01.setBackgroundResource(R.drawable.flybg);
        glview01.EnableTouches = false;
        glview01.setEyeModle(0);

        // Controls start with the _g drawable set; the ivView touch handler below swaps all of
        // them to the normal set.
        icFlyback.setImageResource(R.drawable.ic_back_g);
        icContrmode.setImageResource(R.drawable.ic_contor_g);
        icFlyfolder.setImageResource(R.drawable.ic_file_g);
        icTakebtn.setImageResource(R.drawable.ic_picvivbtn_pre_g);
        icFlymore.setImageResource(R.drawable.ic_more_g);
        icTakeon.setImageResource(R.drawable.ic_takeon_g);
        icStop.setImageResource(R.drawable.ic_stop_g);


        seekbar01.setAddImage(R.drawable.ic_seekadd_g);
        seekbar01.setSubImage(R.drawable.ic_seeksub_g);

        seekbar02.setAddImage(R.drawable.ic_seekadd_g);
        seekbar02.setSubImage(R.drawable.ic_seeksub_g);

        seekbar03.setAddImage(R.drawable.ic_seekadd_g);
        seekbar03.setSubImage(R.drawable.ic_seeksub_g);

        rock01.setRockBgImg(R.drawable.rock_bg_g);
        rock01.setRockBtnImg(R.drawable.rock_btn_g);
        rock02.setRockBgImg(R.drawable.rock_bg_g);
        rock02.setRockBtnImg(R.drawable.rock_btn_g);

        // Held in a static field, so code outside this instance can reach the same ImageView.
        trackball = findViewById(R.id.ic_trackball);

        // Created here but only started by openGracitySemsor; closensorTips turns it off.
        gravitySensor = new GravitySensor(this);

        //        监听器
        icFlyback.setOnClickListener(this);
        icContrmode.setOnClickListener(this);
        icTakepvState.setOnCheckedChangeListener(this);

        icTakebtn.setOnClickListener(this);
        icStop.setOnClickListener(this);
        icTakeon.setOnClickListener(this);
        icTrack.setOnClickListener(this);
        icTrackeyes.setOnClickListener(this);
        icTrackspeedsub.setOnClickListener(this);
        icTrackspeedadd.setOnClickListener(this);

        icSensor.setOnClickListener(this);
        icFlyvr.setOnClickListener(this);
        icFlyfolder.setOnClickListener(this);
        icFlymore.setOnClickListener(this);
        icFlyspeed.setOnClickListener(this);
        icFlynoheader.setOnClickListener(this);
        icFlyajust.setOnClickListener(this);
        icTakeon.setOnClickListener(this);
        // Both invisible strips share onTouch, which tells them apart by comparing view tags.
        touchTools.setOnTouchListener(this);
        touchToolsclose.setOnTouchListener(this);
        /**
         * lgeyeview 监听
         */
        ivView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Any touch on ivView swaps every themed control from the _g drawables to the
                // normal ones and hides ivView. A hidden view gets no more touches, so this runs
                // at most once per screen; returning true consumes the event.
                icTakepvState.setTrackResource(R.drawable.switch_bg);
                icTakepvState.setThumbResource(R.drawable.sel_switchvideo);

                icFlyback.setImageResource(R.drawable.sel_flybackwhite);
                icContrmode.setImageResource(R.drawable.ic_contor);
                icFlyfolder.setImageResource(R.drawable.sel_flyfolder);
                icTakebtn.setImageResource(R.drawable.sel_takepicbtn);
                icFlymore.setImageResource(R.drawable.sel_flymore);
                icTakeon.setImageResource(R.drawable.ic_takeon_nor);
                icStop.setImageResource(R.drawable.ic_stop_nor);
                seekbar01.setAddImage(R.drawable.sel_seekbaradd);
                seekbar01.setSubImage(R.drawable.sel_seekbarsub);
                seekbar01.setTextCorlor(Color.WHITE);
                seekbar02.setTextCorlor(Color.WHITE);
                seekbar03.setTextCorlor(Color.WHITE);
                seekbar02.setAddImage(R.drawable.sel_seekbaradd);
                seekbar02.setSubImage(R.drawable.sel_seekbarsub);

                seekbar03.setAddImage(R.drawable.sel_seekbaradd);
                seekbar03.setSubImage(R.drawable.sel_seekbarsub);

                rock01.setRockBgImg(R.drawable.rock_bg);
                rock01.setRockBtnImg(R.drawable.rock_btn);
                rock02.setRockBgImg(R.drawable.rock_bg);
                rock02.setRockBtnImg(R.drawable.rock_btn);

                ivView.setVisibility(View.GONE);
                return true;
            }
        });

        // Sizes are fractions of the screen size kept in MyApplication; e.g. a 1920x1080 screen
        // gives 1550x799 px for the seekbar layout, centred in its parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.width = (int) (MyApplication.width * 0.8073);
        params.height = (int) (MyApplication.height * 0.74);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutControseek.setLayoutParams(params);

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params1.width = (int) (MyApplication.width * 0.305f);
        params1.height = (int) (MyApplication.height * 0.54f);
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);
        // One params object is shared by rock01, rock02 and waveview. Each is centred in its own
        // parent at 30.5% by 54% of the screen, e.g. 585x583 px at 1920x1080.
        rock01.setLayoutParams(params1);
        rock02.setLayoutParams(params1);
        waveview.setLayoutParams(params1);
        // The ripple grows from 5.5% to 11% of screen height, about 59 to 119 px at a height of
        // 1080.
        waveview.setInitialRadius((float) (MyApplication.height * 0.055));
        waveview.setMaxRadius((float) (MyApplication.height * 0.110));

        waveview.setColor(Color.WHITE);
        waveview.setStyle(Paint.Style.STROKE);
        // rock02 gets the ripple view and this activity. closensorTips stops the ripple when it is
        // running.
        rock02.setWaveView(waveview);
        rock02.setActivity(this);

        RelativeLayout.LayoutParams params2;
        params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.CENTER_VERTICAL);
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The vertical seekbar hugs the right edge with a 1% margin, e.g. 19 px at 1920.
        params2.rightMargin = (int) (MyApplication.width * 0.0100);
        seekbar03.setLayoutParams(params2);

        RelativeLayout.LayoutParams icparams;
        icparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        icparams.width = (int) (MyApplication.width * 0.046875);
        icparams.height = (int) (MyApplication.height * 0.0695);
        icparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        icparams.rightMargin = (int) (MyApplication.width * 0.02765);
        icparams.topMargin = (int) (MyApplication.height * 0.018625);
        icFlyback.setLayoutParams(icparams);
        icFlyback.setPadding(5, 5, 5, 5);
        RelativeLayout.LayoutParams icparams2;
        icparams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        icparams2.width = (int) (MyApplication.width * 0.056);
        icparams2.height = (int) (MyApplication.height * 0.0917);
        icparams2.leftMargin = (int) (MyApplication.width * 0.03115);
        icparams2.topMargin = (int) (MyApplication.height * 0.1157);
        icContrmode.setLayoutParams(icparams2);

        RelativeLayout.LayoutParams icparams3;
        icparams3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        icparams3.width = (int) (MyApplication.width * 0.0547);
        icparams3.height = (int) (MyApplication.height * 0.0695);
        icparams3.leftMargin = (int) (MyApplication.width * 0.03125);
        icparams3.topMargin = (int) (MyApplication.height * 0.1157);
        icTrackeyes.setLayoutParams(icparams3);

        RelativeLayout.LayoutParams icparams4;
        icparams4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        icparams4.leftMargin = (int) (MyApplication.width * 0.019);
        icparams4.topMargin = (int) (MyApplication.height * 0.275);
        icTakepvState.setLayoutParams(icparams4);
        icTakepvState.setSwitchMinWidth((int) (MyApplication.width * 0.0839));
        RelativeLayout.LayoutParams icparams5;
        icparams5 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        icparams5.width = (int) (MyApplication.width * 0.078);
        icparams5.height = (int) (MyApplication.height * 0.1388);
        icparams5.leftMargin = (int) (MyApplication.width * 0.0242);
        icparams5.addRule(RelativeLayout.CENTER_VERTICAL);
        icTakebtn.setLayoutParams(icparams5);


        RelativeLayout.LayoutParams paramswifistate;
        paramswifistate = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramswifistate.topMargin = (int) (MyApplication.height * 0.037);
        paramswifistate.leftMargin = (int) (MyApplication.width * 0.04167);
        wifistate.setLayoutParams(paramswifistate);


        RelativeLayout.LayoutParams paramstvRectime;
        paramstvRectime = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramstvRectime.leftMargin = (int) (MyApplication.width * 0.032);
        paramstvRectime.topMargin = (int) (MyApplication.height * 0.602);
        tvRectime.setLayoutParams(paramstvRectime);


        RelativeLayout.LayoutParams params22 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params22.width = (int) (MyApplication.width * 0.10);
        params22.height = (int) (MyApplication.height * 0.8796);
        params22.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params22.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        touchTools.setLayoutParams(params22);


        RelativeLayout.LayoutParams paramsMore;
        paramsMore = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsMore.height = (int) (MyApplication.height * 0.104);
        paramsMore.addRule(RelativeLayout.CENTER_HORIZONTAL);
        icFlymore.setLayoutParams(paramsMore);


        RelativeLayout.LayoutParams icfolderparams;
        icfolderparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        icfolderparams.width = (int) (MyApplication.width * 0.0604);
        icfolderparams.height = (int) (MyApplication.height * 0.0907);
        icfolderparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        icfolderparams.bottomMargin = (int) (MyApplication.height * 0.0650);
        icfolderparams.leftMargin = (int) (MyApplication.width * 0.0365);
        icFlyfolder.setLayoutParams(icfolderparams);


        RelativeLayout.LayoutParams icstopparams;
        icstopparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        icstopparams.width = (int) (MyApplication.width * 0.0599);
        icstopparams.height = (int) (MyApplication.height * 0.1065);
        icstopparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        icstopparams.topMargin = (int) (MyApplication.height * 0.1065);
        icStop.setLayoutParams(icstopparams);


        RelativeLayout.LayoutParams icevaparams;
        icevaparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        icevaparams.width = (int) (MyApplication.width * 0.0599);
        icevaparams.height = (int) (MyApplication.height * 0.0926);
        icevaparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        icevaparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        icevaparams.bottomMargin = (int) (MyApplication.height * 0.12);
        icTakeon.setLayoutParams(icevaparams);


        // The existing params are changed in place without setLayoutParams; in onCreate this comes
        // before the first layout pass, which picks up the new size.
        ViewGroup.LayoutParams paramstoolLayout = toolsLayout.getLayoutParams();
        paramstoolLayout.width = (int) (MyApplication.width * 0.068);
        paramstoolLayout.height = (int) (MyApplication.height * 0.556);

        icCheackState.setSwitchMinWidth((int) (MyApplication.width * 0.0839));
        // Checked shows the sensor, track and no-header icons and hides speed, adjust and VR.
        // Unchecked does the reverse and also calls closensorTips, which stops the gravity sensor
        // behind the now hidden sensor icon.
        icCheackState.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    icFlyspeed.setVisibility(View.GONE);
                    icFlyajust.setVisibility(View.GONE);
                    icFlyvr.setVisibility(View.GONE);
                    icSensor.setVisibility(View.VISIBLE);
                    icTrack.setVisibility(View.VISIBLE);
                    icFlynoheader.setVisibility(View.VISIBLE);

                } else {
                    icFlyspeed.setVisibility(View.VISIBLE);
                    icFlyajust.setVisibility(View.VISIBLE);
                    icFlyvr.setVisibility(View.VISIBLE);
                    icSensor.setVisibility(View.GONE);
                    icTrack.setVisibility(View.GONE);
                    icFlynoheader.setVisibility(View.GONE);
                    closensorTips();
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ic_flyback:
                if (isTrackOpen)//如果在追踪模式，则关闭追踪返回
                {
                    // Leaving tracking restores the normal controls instead of closing the screen.
                    trackClose();
                } else
                    finish();
                break;
            case R.id.ic_contrmode:
                // Switches between showing the flight controls with sending on and hiding them
                // with sending off.
                changeMode();
                break;
            case R.id.ic_takebtn:
                takePic_Video();
                break;
            case R.id.ic_stop:
                // Sets bit 0x10 of datas[8] for one second, so roughly 25 packets at 40 ms carry
                // it. The mask 0xef then clears only that bit.
                icStop.setImageResource(R.drawable.ic_stop_pre);
                datas[8] |= 0x10;
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        icStop.setImageResource(R.drawable.ic_stop_nor);
                        datas[8] &= 0xef;
                        // Resets the take-on toggle so the next take-on press uses its first
                        // branch again.
                        isTakeOn = false;
                    }
                }, 1000);
                break;
            case R.id.ic_takeon:
                icTakeon.setImageResource(R.drawable.ic_takeon_pre);
                // The first press pulses bit 0x40 of turnupDatas[0], which is added into datas[7].
                // The next press pulses bit 0x08 of datas[8] instead. The delayed runnable reads
                // isTakeOn when it runs, so it clears the bit that matches the state at that
                // moment.
                if (!isTakeOn) {
                    turnupDatas[0] |= 0x40;
                    isTakeOn = true;
                } else {
                    isTakeOn = false;
                    datas[8] |= 0x08;
                }
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        icTakeon.setImageResource(R.drawable.ic_takeon_nor);
                        if (isTakeOn) {
                            turnupDatas[0] &= 0xbf;
                        } else {
                            datas[8] &= 0xf7;
                        }
                    }
                }, 1000);
                break;
            /**
             * 链接追踪
             */
            case R.id.ic_track:
                trackOpen();
                break;
            /**
             * 开眼，闭眼
             */
            case R.id.ic_trackeyes:
                changeTrackstate();
                break;
            /**
             * 链接追踪减速
             */
            case R.id.ic_trackspeedsub:
                // Clamped at 0, so Translate_Time below is never less than 3.
                rate--;
                if (rate <= 0) {
                    rate = 0;
                }
                trackspeedbg.setImageLevel(rate);
                // rate 0, 1 or 2 gives Translate_Time 3, 6 or 9.
                MyTarckView.Translate_Time = (rate + 1) * 3;
                break;
            /**
             * 追踪加速
             */
            case R.id.ic_trackspeedadd:
                rate++;
                // Clamped at 2, so Translate_Time is at most 9.
                if (rate >= 2) {
                    rate = 2;
                }
                trackspeedbg.setImageLevel(rate);
                MyTarckView.Translate_Time = (rate + 1) * 3;
                break;
            /**
             * 切换高低速
             */
            case R.id.ic_flyspeed:
                if (!isSpeedH) {
                    MyApplication.playSound(MyApplication.ID_SPEED_H, 0);
                    // -128 is 0x80 as a byte; the send timer adds it onto datas[5].
                    speedDatas = -128;
                    icFlyspeed.setImageResource(R.drawable.ic_speed_h);
                } else {
                    MyApplication.playSound(MyApplication.ID_SPEED_L, 0);
                    speedDatas = 0;
                    icFlyspeed.setImageResource(R.drawable.ic_speed_l);
                }
                isSpeedH = !isSpeedH;//取反
                break;

            case R.id.ic_sensor:
                // Only shows or hides the tip image on rock02. Hiding also stops the ripple and
                // the gravity sensor.
                if (!isSensorTps) {
                    openSensorTips();
                } else {
                    closensorTips();
                }

                break;
            case R.id.ic_flyvr:
                // Starting another activity runs onPause here, which stops recording and sending
                // until onResume.
                startActivity(new Intent(getApplicationContext(), FlyVRActivity.class));
                break;
            case R.id.ic_flyfolder:
                startActivity(new Intent(getApplicationContext(), FilesActivity.class));
                break;
            case R.id.ic_flymore:
                if (!isToolsMore)
                    toolsMoreOpen();
                else
                    toolsMoreClose();
                break;
            case R.id.ic_flynoheader:
                if (!isNoHeader)
                    openNoHeader();
                else
                    closeNoHeader();
                break;
            case R.id.ic_flyajust:

                takeRest();
                break;
            default:
                break;
        }
    }

    /**
     * Restores the rock02 images, stops the ripple if it runs and turns the gravity sensor off.
     * The send timer then reads bytes 1 and 3 from rock02 again.
     */
    private void closensorTips() {
        rock02.setRockBgImg(R.drawable.rock_bg);
        rock02.setRockBtnImg(R.drawable.rock_btn);
        rock02.setSensorTips(false);
        isSensorTps = false;
        if (waveview.mIsRunning) {// 如果正在运行
            waveview.stop();
        }
        closeGracitySemsor();
    }

    private void openSensorTips() {
        // Moves the ripple origin to rock02's current position before the tip image is shown.
        rock02.setWaveXY(rock02.getLeft(), rock02.getTop());// 摇杆2同步
        rock02.setRockBgImg(R.drawable.sensortips);
        rock02.setRockBtnImg(0);
        rock02.setSensorTips(true);
        isSensorTps = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Returns both rocker knobs to 0,0 when the screen stops being visible.
        rock01.setRockerBtn_XY(0f, 0f);
        rock02.setRockerBtn_XY(0f, 0f);
    }

    /**
     * 启动自动调整
     */
    private void takeRest() {
        // Pulses bit 0x20 of datas[8] for one second, in the same way as the stop button; 0xdf
        // later clears only that bit.
        MyApplication.playSound(MyApplication.ID_BUTTONMIDDLE, 0);
        datas[8] |= 0x20;
        icFlyajust.setImageResource(R.drawable.ic_adjusting_pre);
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                datas[8] &= 0xdf;
                icFlyajust.setImageResource(R.drawable.ic_adjusting_nor);
            }
        }, 1000);
    }

    /**
     * 关闭无头
     */
    private void closeNoHeader() {
        // 0x7f clears only bit 0x80, so a take-on pulse in bit 0x40 is not disturbed.
        turnupDatas[0] &= 0x7f;
        icFlynoheader.setImageResource(R.drawable.ic_noheader_nor);
        isNoHeader = false;
    }

    /**
     * 打开无头
     */
    private void openNoHeader() {
        // Bit 0x80 stays set until closeNoHeader. Because the send timer adds turnupDatas[0] to
        // datas[7], it adds 128 to that byte, e.g. trim 40 becomes 0xA8.
        turnupDatas[0] |= 0x80;
        icFlynoheader.setImageResource(R.drawable.ic_noheader_pre);
        isNoHeader = true;
    }

    /**
     * 关闭更多工具
     */
    private void toolsMoreClose() {
        // INVISIBLE hides the icons but keeps their space in the toolbar.
        icFlyvr.setVisibility(View.INVISIBLE);
        icTrack.setVisibility(View.INVISIBLE);
        icFlynoheader.setVisibility(View.INVISIBLE);
        isToolsMore = false;
    }

    /**
     * 打开更多工具
     */
    private void toolsMoreOpen() {
        icFlyvr.setVisibility(View.VISIBLE);
        icTrack.setVisibility(View.VISIBLE);
        icFlynoheader.setVisibility(View.VISIBLE);
        isToolsMore = true;

    }

    /**
     * 关闭重力感应
     */
    public void closeGracitySemsor() {
        // Clearing isSensorOpen makes the next packet take bytes 1 and 3 from rock02.
        gravitySensor.endGravity(); // 重力感应器关闭
        icSensor.setImageResource(R.drawable.ic_gravity_nor);
        isSensorOpen = false;
    }

    /*
     * 打开重力感应器
     */
    public void openGracitySemsor() {
        // Public, and not called from this class. While open, the send timer takes bytes 1 and 3
        // from gravitySensor instead of rock02.
        gravitySensor.startGravity(null);
        icSensor.setImageResource(R.drawable.ic_gravity_pre);
        isSensorOpen = true;
    }

    /**
     * 改变眼睛开闭状态
     */
    private void changeTrackstate() {
        // Only toggles the overlay and icon; trackClose brings the eyes back to open.
        if (isTrackEyesOpen) {
            closeeyebg.setVisibility(View.VISIBLE);
            icTrackeyes.setImageResource(R.drawable.ic_closeeyes);
            isTrackEyesOpen = false;
        } else {
            closeeyebg.setVisibility(View.GONE);
            icTrackeyes.setImageResource(R.drawable.ic_openeyes);
            isTrackEyesOpen = true;
        }
    }

    /**
     * 关闭追踪
     */
    private void trackClose() {        // 隐藏追踪相关view
        // Reverses trackOpen and clears the drawn path. If the eyes were closed it restores the
        // open state, so the next trackOpen starts with the video visible.
        mytrackview.setVisibility(View.GONE);
        layoutTrackspeed.setVisibility(View.GONE);
        icTrackeyes.setVisibility(View.GONE);

        rock02.setVisibility(View.VISIBLE);
        seekbar01.setVisibility(View.VISIBLE);
        seekbar02.setVisibility(View.VISIBLE);
        seekbar03.setVisibility(View.VISIBLE);
        icTakeon.setVisibility(View.VISIBLE);
        icFlyfolder.setVisibility(View.VISIBLE);

        touchTools.setVisibility(View.VISIBLE);

        icContrmode.setVisibility(View.VISIBLE);
        mytrackview.cleanTrack();
        if (!isTrackEyesOpen) {
            glview01.setVisibility(View.VISIBLE);
            closeeyebg.setVisibility(View.GONE);
            icTrackeyes.setImageResource(R.drawable.ic_openeyes);
            isTrackEyesOpen = true;
        }
        isTrackOpen = false;
    }

    /**
     * 打开追踪
     */
    private void trackOpen() {
        // 显示追踪相关view
        mytrackview.setVisibility(View.VISIBLE);
        layoutTrackspeed.setVisibility(View.VISIBLE);
        icTrackeyes.setVisibility(View.VISIBLE);
        // 隐藏一些view
        rock02.setVisibility(View.GONE);
        seekbar01.setVisibility(View.GONE);
        seekbar02.setVisibility(View.GONE);
        seekbar03.setVisibility(View.GONE);
        icTakeon.setVisibility(View.GONE);
        icFlyfolder.setVisibility(View.GONE);

        touchTools.setVisibility(View.GONE);

        // INVISIBLE keeps the mode icon's space while tracking.
        icContrmode.setVisibility(View.INVISIBLE);
        // The toolbar, its extra icons and the sensor tips are closed first, so none stays active
        // behind the tracking screen. isTrackOpen then makes the send timer take bytes 1 and 3
        // from the drawn path.
        if (isToolsMore) {
            toolsMoreClose();
        }
        if (istoolsOpen) {
            closeTools();
        }
        if (isSensorTps) {
            closensorTips();
        }
        isTrackOpen = true;
    }

    /**
     * 拍照录像相关代码开始---------------------------------
     **/

    /**
     * 拍照或录像
     */
    private void takePic_Video() {
        // The picture/video switch decides the action: photo mode takes a snapshot; video mode
        // toggles recording by RecordState, where 0 means idle.
        if (!isTakeVideo)// 如果当前为拍照模式
        {
            takePhoto();
        } else// 录像模式
        {
            int ret = logicWiFi.IsConnect();
            // Recording is neither started nor stopped unless IsConnect returns 1.
            if (ret != 1) {
                return;
            }
            ret = logicWiFi.RecordState();
            if (ret == 0) {
                startVideo();
            } else {
                stopVideo();
            }

        }
    }

    /**
     * 停止录像
     */
    private void stopVideo() {
        // The gallery is refreshed only when StopRecord returns 1. The SD card stop, button reset
        // and timer cancel run in any case, so the UI always returns to idle.
        int ret = logicWiFi.StopRecord();
        if (ret == 1) {
            MyApplication.playSound(MyApplication.ID_TAKEVIDEO_OFF, 0);
            FileManager.refreshGallery(this, videoName);
        }
        logicWiFi.StopSdCarRecord();// 停止SD卡录像
        // 设置按钮状态
        icTakebtn.setSelected(false);
        tvRectime.setVisibility(View.GONE);
        tvRectime.setText("00:00");
        StopTimerTask();
    }

    /**
     * 开始录像
     */
    private void startVideo() {

        // The file name is the current time formatted by FileManager.y_sformat.
        Date date = new Date();
        String fileName = FileManager.y_sformat.format(date);//当前时间戳
        int ret = -1;
        // Follows the stored audio preference read in onCreate.
        if (isAudioOpen) {
            logicWiFi.enableACThread(true);
        } else {
            logicWiFi.enableACThread(false);
        }
        // Blocks the calling thread, here the main thread, for 100 ms between switching the audio
        // capture thread and starting the recording.
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        videoName = FileManager.get_record_path() + fileName + ".mp4";
        // StartRecord reports success with 0, unlike StopRecord, which reports it with 1. Only on
        // 0 are the button selected, the time label shown and the timer started.
        ret = logicWiFi.StartRecord(true, videoName);
        if (ret == 0) {
            icTakebtn.setSelected(true);
            tvRectime.setVisibility(View.VISIBLE);
            MyApplication.playSound(MyApplication.ID_TAKEVIDEO_ON, 0);
            StartTimerTask();
        }
        // SD card recording depends only on the card being online and not full, not on whether the
        // local recording started.
        if (!logicWiFi.SdIsFull() && logicWiFi.SdOnLine()) {
            logicWiFi.StartSdCarRecord();// 打开SD卡录像
        }
    }

    private void StartTimerTask() {
        // A second start while a timer exists does nothing, so only one timer updates the label.
        if (recTimer != null) {
            return;
        }
        recTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                int time = logicWiFi.RecordTimes();
                String format = TimeUtils.formatTime(time);
                mHandler.obtainMessage(TIME_UPDATE, format).sendToTarget();
            }
        };
        // Polls RecordTimes every 500 ms, starting at once, on the Timer's own thread. It passes
        // the text to mHandler because TextView may only be changed on the main thread.
        recTimer.schedule(timerTask, 0, 500);
    }

    public void StopTimerTask() {
        // When no timer exists this does nothing, so stopVideo may call it even if recording never
        // started.
        if (recTimer != null) {
            recTimer.cancel();
            recTimer = null;
        }
    }

    /**
     * 手机拍照
     */


    private void takePhoto() {
        // Nothing is captured unless IsConnect returns 1.
        int ret = logicWiFi.IsConnect();
        if (ret != 1) {
            return;
        }

        Date date = new Date();
        String fileName = FileManager.y_sformat.format(date);
        String path = null;
        File PicturesFileDir = null;
        PicturesFileDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {//Anroid 9.0    28   是android 9.0 + android P

            path = FileManager.get_snapshot_path();
        } else {
            if (PicturesFileDir != null)
                path = PicturesFileDir.getAbsolutePath();
        }
        // The capture and the later gallery refresh both use this name: snapshot path plus
        // formatted time plus .jpg.
        String photoname = FileManager.get_snapshot_path() + fileName + ".jpg";
        Log.e("phto", "photoname " + photoname);
        logicWiFi.CapturePhoto(photoname, 0, 0);
        // The device's SD card takes its own photo when it is online and not full, in addition to
        // the local capture.
        if (!logicWiFi.SdIsFull() && logicWiFi.SdOnLine()) {
            logicWiFi.SdCarGeneralPhoto(1);
        }
        MyApplication.playSound(MyApplication.ID_TAKEPHOTO, 0);
        startTakePhotoAnimatot();
        FileManager.refreshGallery(this, photoname);
    }

    /**
     * 拍照录像相关代码结束---------------------------------
     */

    /**
     * 拍照执行 动画 函数
     */
    private void startTakePhotoAnimatot() {
        // Shows ivp for 100 ms as a shutter flash.
        ivp.setVisibility(View.VISIBLE);

        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                ivp.setVisibility(View.GONE);
            }
        }, 100);
    }

    /**
     * 改变模式
     */
    private void changeMode() {
        // Entering the hidden state stops sending first and closes the toolbar, extra icons and
        // sensor tips. Leaving it restarts sending, which still needs isConnect.
        if (!isPhoneMode) {
            stopSendDatas();
            icContrmode.setImageResource(R.drawable.ic_circuitstate);
            layoutControseek.setVisibility(View.INVISIBLE);
            icStop.setVisibility(View.GONE);
            icTakeon.setVisibility(View.GONE);
            touchTools.setVisibility(View.GONE);
            if (isToolsMore) {
                toolsMoreClose();
            }
            if (istoolsOpen) {
                closeTools();
            }
            if (isSensorTps) {
                closensorTips();
            }
        } else {
            sendDatas();
            touchTools.setVisibility(View.VISIBLE);

            layoutControseek.setVisibility(View.VISIBLE);
            icContrmode.setImageResource(R.drawable.ic_contor);
            icStop.setVisibility(View.VISIBLE);
            icTakeon.setVisibility(View.VISIBLE);
        }
        isPhoneMode = !isPhoneMode;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Acts only on ACTION_UP and returns true for every event, so the strips consume the whole
        // gesture. The touchTools strip toggles the toolbar; the other strip, touchToolsclose,
        // only closes it and its extra icons.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (view.getTag().equals(touchTools.getTag())) {
                if (!istoolsOpen) {
                    openTools();
                } else {
                    closeTools();
                }
            } else {
                if (istoolsOpen) {
                    closeTools();
                    if (isToolsMore) {
                        toolsMoreClose();
                    }
                }
            }
        }
        return true;
    }

    /**
     * 关闭工具栏
     */
    private void closeTools() {
        // Slides toolsLayout and the switch back to translation 0 over 400 ms from fixed offsets
        // of 8.86% and 9.28% of screen width, e.g. -170 and -178 px at 1920.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(toolsLayout, "translationX",
                -(int) (MyApplication.width * 0.0886), 0);
        ObjectAnimator alpha1 = ObjectAnimator.ofFloat(icCheackState, "translationX",
                -(int) (MyApplication.width * 0.0928), 0);
        alpha.setDuration(400);
        alpha1.setDuration(400);
        alpha.start();
        alpha1.start();
        icFlymore.setVisibility(View.VISIBLE);
        istoolsOpen = false;
    }

    /**
     * 打开工具栏
     */
    private void openTools() {
        // Slides both left over 400 ms by 9.8% and 9.5% of screen width, e.g. -188 and -182 px at
        // 1920. The more icon is hidden while the toolbar is out.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(toolsLayout, "translationX",
                0, (-(int) (MyApplication.width * 0.098)));
        ObjectAnimator alpha1 = ObjectAnimator.ofFloat(icCheackState, "translationX",
                0, (-(int) (MyApplication.width * 0.095)));

        alpha.setDuration(400);
        alpha1.setDuration(400);
        alpha.start();
        alpha1.start();
        icFlymore.setVisibility(View.GONE);
        istoolsOpen = true;
    }

    @Override
    public void CallbackConnectState(int stateID) {
        // stateID is not used; IsConnect is queried instead. A result of 1 posts ISCONNECTED, 0
        // posts DISCONNECT, and any other value posts nothing. Posting moves the work onto the
        // main thread.
        if (logicWiFi.IsConnect() == 1) {
            mHandler.obtainMessage(ISCONNECTED).sendToTarget();
        }
        if (logicWiFi.IsConnect() == 0) {
            mHandler.obtainMessage(DISCONNECT).sendToTarget();
        }
    }

    /**
     * These LogicWiFi callbacks are required by the interface and do nothing on this screen.
     */
    @Override
    public void CallbackParameters(LogicWiFi.lgRecvInFo[] recvInFos) {

    }

    @Override
    public void CallbackBroadcastInFo(LogicWiFi.lgBroadcastInFo lgBroadcastInFo) {

    }

    @Override
    public void CallbackStream(LogicWiFi.lgFrameInFo lgFrameInFo, byte[] bytes) {
        // Only StreamFormat 0 frames are drawn, as YUV. The placeholder background is made
        // transparent on the UI thread once a frame has been drawn.
        if (lgFrameInFo == null || bytes == null) {
            return;
        }

        if (lgFrameInFo.StreamFormat == 0)
        {
            if (glview01 != null) {
                glview01.DrawYUV(bytes, lgFrameInFo.Width, lgFrameInFo.Height);
                // runOnUiThread runs at once when already on the main thread and posts otherwise.
                // The background is reset after every drawn frame, not only the first.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        glview01.setBackgroundResource(R.color.transparent);
                    }
                });
            }
        }

    }

    @Override
    public void CallbackH264Stream(LogicWiFi.lgH264StreamInFo lgH264StreamInFo, byte[] bytes) {
    }

    @Override
    public void CallbackRecYuv(byte[] bytes, int i, int i1) {

    }

    @Override
    public void CallbackCapturePhoto(String s) {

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
    public void CallbackUpgrade(int i, int i1) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause cleared Interface, so it is taken back here before any connect check.
        logicWiFi.Interface = this;
        // The link may have come up while paused, when no ISCONNECTED message could reach this
        // screen, so registration and sending are started here directly.
        if (logicWiFi.IsConnect() == 1) {
            isConnect = true;
            if (!isRegister) {
                registerReceiver(wifistatereceiver, filter);
                isRegister = true;

            }
            sendDatas();
        }
    }

    @Override
    protected void onPause() {
        // Closing the sensor tips also stops the gravity sensor while the screen is not in front.
        if (isSensorTps) {//如果开启体感模式
            closensorTips();
        }
        if (logicWiFi.RecordState() != 0)//停止录像
            stopVideo();

        // Clearing Interface leaves LogicWiFi with no reference to this screen while paused;
        // stopping the timer also clears EnableSendData.
        logicWiFi.Interface = null;
        stopSendDatas();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        stopSendDatas();
        logicWiFi.Interface = null;
        // Unregisters only when registered, since unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        if (isRegister) {
            wifistate.setImageLevel(0);
            isRegister = false;
            unregisterReceiver(wifistatereceiver);
        }
        // The layout is swapped to view_null before the rockers are released.
        setContentView(R.layout.view_null);
        rock01.release();
        rock02.release();
        super.onDestroy();
    }

    private void stopSendDatas() {
        if (sendDataTimer != null) {
            sendDataTimer.cancel();
            sendDataTimer = null;
        }
        // Cleared together with the timer so that the LogicWiFi flag and this timer always agree.
        logicWiFi.EnableSendData = false;
    }

    /**
     * 定时发送控制数据
     */

    private void sendDatas() {
        // Needs a reported connection and no running timer; a call that misses either returns
        // without side effects.
        if (!isConnect) {
            return;
        }
        if (sendDataTimer != null) {
            return;
        }
        logicWiFi.EnableSendData = true;
        sendDataTimer = new Timer();
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                // Tracking mode: pitch and direction still come from rock01, while bytes 1 and 3
                // come from the drawn path's values.
                if (isTrackOpen)//当前处于追踪模式
                {
                    datas[0] = (byte) rock01.getYV();//俯仰
                    // Path Y is doubled and compared with the 128 centre, e.g. Y 80 gives 160,
                    // sent as 33; Y 40 gives 80, sent as 175; Y 64 gives 0x80.
                    if (mytrackview.getTrackValueY() * 2 > 128)// 上
                    {
                        datas[1] = (byte) (mytrackview.getTrackValueY() * 2 - 127);

                    } else if (mytrackview.getTrackValueY() * 2 < 128)// 下
                    {
                        datas[1] = (byte) (255 - (mytrackview.getTrackValueY() * 2));
                    } else {
                        datas[1] = (byte) 0x80;
                    }
                    // Values above 127 pass through; lower ones become their distance from 127,
                    // e.g. 50 gives 77. The deadband further down may replace the result with
                    // 0x80.
                    if (rock01.getXV() > 127) {
                        datas[2] = (byte) rock01.getXV();//方向
                    } else if (rock01.getXV() < 128) {
                        datas[2] = (byte) Math.abs(rock01.getXV() - 127);//方向
                    } else
                        datas[2] = (byte) 0x80;

                    if (mytrackview.getTrackValueX() * 2 > 127) {
                        // The byte cast applies before the doubling, e.g. X 100 gives 200, sent as
                        // 0xC8; X 30 takes the other branch and gives 67.
                        datas[3] = (byte) ((byte) mytrackview.getTrackValueX() * 2);
                    } else// 上
                    {
                        datas[3] = (byte) (127 - (mytrackview.getTrackValueX() * 2));
                    }
                } else//正常的模式
                {
                    datas[0] = (byte) rock01.getYV();//俯仰
                    // Tilt replaces rock02 only for bytes 1 and 3; byte 0 and byte 2 always come
                    // from rock01.
                    if (isSensorOpen)//重力感应模式开启
                    {
                        // Centre 128 maps to 0x80; above it the offset is sent, e.g. 200 gives 72;
                        // below it 256 minus the value, e.g. 100 gives 156.
                        if (gravitySensor.getYV() > 128) {
                            datas[1] = (byte) (gravitySensor.getYV() - 128);
                        } else if (gravitySensor.getYV() < 128) {
                            datas[1] = (byte) (256 - gravitySensor.getYV());
                        } else
                            datas[1] = (byte) 0x80;
                        // Above 127 the value is sent as is, e.g. 200 gives 0xC8; below it 127
                        // minus the value, e.g. 50 gives 77.
                        if (gravitySensor.getXV() > 127) {
                            datas[3] = (byte) gravitySensor.getXV();//横滚
                        } else {
                            datas[3] = (byte) (127 - gravitySensor.getXV());//横滚
                        }

                    } else {
                        // Same mapping as the tilt path except 255 is used below centre, e.g. YV
                        // 100 gives 155, while 200 gives 72.
                        if (rock02.getYV() > 128) {
                            datas[1] = (byte) ((rock02.getYV()) - 128);

                        } else if (rock02.getYV() < 128) {
                            datas[1] = (byte) ((255 - rock02.getYV()));
                        } else
                            datas[1] = (byte) 0x80;
                        if (rock02.getXV() > 127) {
                            datas[3] = (byte) rock02.getXV();// 右
                        } else// 左
                            datas[3] = (byte) (127 - rock02.getXV());
                    }
                    if (rock01.getXV() > 127) {
                        datas[2] = (byte) rock01.getXV();//方向
                    } else if (rock01.getXV() < 128) {
                        datas[2] = (byte) Math.abs(rock01.getXV() - 127);//方向
                    } else
                        datas[2] = (byte) 0x80;
                }  // 模拟遥感处理相关 结束
                datas[4] = 0x20;
                // Above 32 the offset from 32 is used, e.g. 40 gives 8; otherwise 64 minus the
                // progress, e.g. 20 gives 44.
                if (seekbar03.getProgress() > 32) {
                    datas[5] = (byte) (seekbar03.getProgress() - 32);
                } else

                {
                    datas[5] = (byte) (64 - seekbar03.getProgress());
                }
                // The cap at 63 keeps bits 0x40 and 0x80 clear before speedDatas may add 0x80.
                if (datas[5] > 63) {
                    datas[5] = 0x3f;
                }
                datas[5] += speedDatas;
                // Below 32 the trim is mirrored, e.g. 10 gives 22; from 32 upward it is sent as
                // is.
                if (seekbar01.getProgress() < 32) {
                    datas[6] = (byte) (32 - seekbar01.getProgress());
                } else {
                    datas[6] = (byte) (seekbar01.getProgress());
                }
                // The same mirroring, plus turnupDatas[0] added as a signed byte, e.g. progress 40
                // with bit 0x80 set gives 40 - 128 = -88, sent as 0xA8; with bit 0x40 set it gives
                // 0x68.
                if (seekbar02.getProgress() < 32) {
                    datas[7] = (byte) (32 - seekbar02.getProgress() + turnupDatas[0]);
                } else
                    datas[7] = (byte) (seekbar02.getProgress() + turnupDatas[0]);
                // Unsigned direction values below 36 or from 129 to 166 are forced to centre 0x80,
                // e.g. rock01 XV 150 gives 150, which is reset; XV 100 gives 27, also reset.
                int temp = datas[2] & 0xff;
                if (temp < 36 || (temp < 167 && temp > 128)) {
                    datas[2] = (byte) 0x80;
                }
                // The XOR of bytes 0-8 plus 85, keeping the low eight bits, e.g. an XOR of 0x12
                // gives 103 and an XOR of 0xF0 gives (85 + 240) mod 256 = 69. It must be computed
                // after every other byte is final.
                datas[9] = (byte) (85 + (datas[0] ^ datas[1] ^ datas[2] ^ datas[3] ^ datas[4] ^ datas[5]
                        ^ datas[6] ^ datas[7] ^ datas[8]));
                logicWiFi.SendCtrlData(datas, datas.length);
            } // 遥感处理过程 结束

        };
        // First packet at once, then one every 40 ms, about 25 per second, on the Timer thread.
        sendDataTimer.schedule(task, 0, 40);

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Checked selects video mode. Switching back to photo mode stops any recording in progress
        // before the flag changes.
        if (b)//录像模式
        {
            icTakebtn.setImageResource(R.drawable.sel_takevideobtn);
        } else {
            icTakebtn.setImageResource(R.drawable.sel_takepicbtn);
            if (logicWiFi.RecordState() != 0)//停止录像
                stopVideo();
        }
        isTakeVideo = b;
    }

}
