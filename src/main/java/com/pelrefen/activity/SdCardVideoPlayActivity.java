/*
 * Plays an SD card video through the LogicWiFi library, which hands back YUV frames rather than
 * using a local player. initWifi registers this activity as the library's callback receiver and
 * starts playback of the path from the video extra. Each frame then arrives in CallbackStream,
 * which does four things: stores the duration and position, posts them to mHandler for the seek
 * bar and time labels, draws the frame into sdglview, and triggers the close near the end. The
 * play button pauses and resumes through the library, the back button and onDestroy stop it, and
 * the control bars slide in and out on touch or after three seconds.
 */
package com.pelrefen.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvevan.lgwifilib.LogicWiFi;
import com.zenvevan.lgwifilib.lgEyeView;
import com.pelrefen.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class SdCardVideoPlayActivity extends BaseActivity implements LogicWiFi.LogicWiFiInterface, View.OnClickListener {
    private static final String TAG = "123456";
    private static final int HIDE_TIME = 3000;
    @BindView(R.id.reviewvideo_top_layout)
    RelativeLayout mTopView;
    @BindView(R.id.reviewvideo_bottom_layout)
    RelativeLayout mBottomView;
    @BindView(R.id.reviewplay_btn)
    ImageView mPlay;
    @BindView(R.id.reviewplay_time)
    TextView mPlayTime;
    @BindView(R.id.reviewseekbar)
    SeekBar mSeekBar;
    @BindView(R.id.reviewtotal_time)
    TextView mDurationTime;
    @BindView(R.id.reviewvideonames)
    TextView videonames;
    @BindView(R.id.reviewvideoback_btn)
    ImageView reviewvideobackBtn;
    @BindView(R.id.reviewvideolayout)
    FrameLayout videolayout;
    private ImageView back;
    @BindView(R.id.sdglview)
    lgEyeView sdglview;

    private LogicWiFi logicWiFi;


    private String videoPath;
    /**
     * Pause state kept on this side because pausing and resuming are separate library calls. It
     * starts true, so the first press pauses.
     */
    private boolean isPlay=true;
    /**
     * Latest position and duration in milliseconds, written by CallbackStream and read by the
     * startTime ticker.
     */
    private long vodStCurTimeMs;
    private long vodStDurTimeMs;
    /**
     * Message codes for mHandler: duration update, position update, and close.
     */
    private static final int DURTIME = 100;
    private static final int CURTIME = 101;
    private static final int FINSH = 102;
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sdcardplayer);
        // Must follow setContentView so the @BindView fields are found in the inflated layout.
        ButterKnife.bind(this);
        // getStringExtra gives null when the extra is missing; this path is both sent to the
        // library and shown as the title.
        videoPath = getIntent().getStringExtra("video");
        Log.e(TAG, "onCreate: "+videoPath );
        initView();
        initWifi();
    }

    //播放控制视图
    private void initView() {
        videonames.setText(videoPath);
        mPlay.setOnClickListener(this);
        reviewvideobackBtn.setOnClickListener(this);
        videolayout.setOnTouchListener(mTouchListener);
        mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
    }

    //WiFi实例化
    private void initWifi() {
        logicWiFi = LogicWiFi.getInstance();
        // Registered before SdCarVODStart so early callbacks reach this activity. The assignment
        // replaces any previously registered receiver; onDestroy clears it.
        logicWiFi.Interface = this;
        logicWiFi.SdCarVODStart(videoPath);
    }

    //每100ms 刷新总时长和当前进度
    private void startTime() {
        // The null check means at most one ticker runs; later calls return early.
        if (timer != null) {
            return;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Repeats the last values CallbackStream stored, so between frames the labels keep
                // showing the latest frame's numbers.
                mHandler.obtainMessage(DURTIME, vodStDurTimeMs).sendToTarget();
                mHandler.obtainMessage(CURTIME, vodStCurTimeMs).sendToTarget();
            }
        }, 0, 100);
    }

    /**
     * 设置seekbar的滚动改变监听
     */
    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        //进度改变时
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // A drag is only logged and no seek request is sent. The next CURTIME message sets the
            // thumb back to the streamed position.
            if (fromUser) {
                Log.e(TAG, "onProgressChanged: " + progress + " " + vodStDurTimeMs);
            }
        }

        //按住当前的控制点，开始拖动时
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // The bars stay up while dragging; releasing the thumb re-arms the three-second hide.
            mHandler.removeCallbacks(hideRunnable);
        }

        //手离开当前的控制点时
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            mHandler.postDelayed(hideRunnable, HIDE_TIME);
        }
    };

    //点击屏幕
    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Acts only on finger-up. Returning true consumes the gesture, so the UP event reaches
            // this listener.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                showOrHide();
            }
            return true;
        }
    };

    /**
     * 显示或隐藏 控制视图
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            showOrHide();
        }
    };

    /**
     * handle
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DURTIME:
                    long dur = (long) msg.obj;
                    // The seek bar runs in milliseconds, with max as the duration and progress as
                    // the position, so no percentage is needed. Both values are cast to int.
                    mSeekBar.setMax((int) dur);
                    mDurationTime.setText(formatTime(dur));
                    break;
                case CURTIME:
                    long cur = (long) msg.obj;
                    mSeekBar.setProgress((int) cur);
                    mPlayTime.setText(formatTime(cur));
                    break;
                case FINSH:
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 500);
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * 格式化时间
     */
    private String formatTime(long time) {
        // Formats milliseconds as minutes and seconds of a UTC instant; 125000 ms gives 02:05.
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return formatter.format(new Date(time));
    }

    /**
     * 执行动画相关
     */
    private class AnimationImp implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }
    }

    /**
     * 显示或隐藏 控制视图
     */
    private void showOrHide() {
        // Visible bars slide out, turn GONE as each animation ends, and the pending hide is
        // dropped. Hidden bars turn visible, slide in and auto-hide after three seconds.
        // clearAnimation cancels any animation still running from an earlier toggle.
        if (mTopView.getVisibility() == View.VISIBLE) {
            mTopView.clearAnimation();
            Animation topAnim = AnimationUtils.loadAnimation(this, R.anim.option_leave_from_top);
            topAnim.setAnimationListener(new AnimationImp() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    mTopView.setVisibility(View.GONE);
                }
            });
            mTopView.startAnimation(topAnim);
            mBottomView.clearAnimation();
            Animation bottomAnim = AnimationUtils.loadAnimation(this, R.anim.option_leave_from_bottom);
            bottomAnim.setAnimationListener(new AnimationImp() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    mBottomView.setVisibility(View.GONE);
                }
            });
            mBottomView.startAnimation(bottomAnim);
            mHandler.removeCallbacks(hideRunnable);
        } else {
            mTopView.setVisibility(View.VISIBLE);
            mTopView.clearAnimation();
            Animation topAnim = AnimationUtils.loadAnimation(this, R.anim.option_entry_from_top);
            mTopView.startAnimation(topAnim);
            mBottomView.setVisibility(View.VISIBLE);
            mBottomView.clearAnimation();
            Animation bottomAnim = AnimationUtils.loadAnimation(this, R.anim.option_entry_from_bottom);
            mBottomView.startAnimation(bottomAnim);

            mHandler.removeCallbacks(hideRunnable);
            mHandler.postDelayed(hideRunnable, HIDE_TIME);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reviewvideoback_btn:
                // Stops the SD card playback in the library before closing; onDestroy sends the
                // stop again.
                logicWiFi.SdCarVODStop();
                finish();
                break;
            case R.id.reviewplay_btn:
                // isPlay decides whether to send pause or continue, and the button image then
                // shows the new state.
                if (isPlay) {
                    logicWiFi.SdCarVODPause();
                    mPlay.setImageResource(R.drawable.video_btn_down);
                    isPlay = false;
                } else {
                    logicWiFi.SdCarVODContinue();
                    mPlay.setImageResource(R.drawable.video_btn_on);
                    isPlay = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 停止点播
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback on every exit path, not only the back button, and lets go of the
        // library's callback.
        logicWiFi.SdCarVODStop();
        logicWiFi.Interface = null;
    }

    /**
     * WiFi监听
     */
    @Override
    public void CallbackUpgrade(int upgradeState, int progress) {

    }

    /**
     * This and the other empty callbacks ignore parameters, photos, YUV, H.264 data, broadcasts
     * and SD card reports. Only CallbackStream and CallbackConnectState act.
     */
    @Override
    public void CallbackParameters(LogicWiFi.lgRecvInFo[] fo) {

    }

    @Override
    public void CallbackConnectState(int state) {
        // Only logs the new connection state; playback is not changed here.
        Log.e(TAG, "CallbackConnectState: "+state );
    }

    @Override
    public void CallbackCapturePhoto(String picName) {

    }

    @Override
    public void CallbackRecYuv(byte[] yuv, int width, int height) {

    }

    @Override
    public void CallbackStream(LogicWiFi.lgFrameInFo fo, byte[] data) {


        // Real-time frames and calls without data are skipped, so only non-real-time frames with
        // data update the progress or reach the view.
        if (fo.IsRtStream || (data == null))
            return;



        vodStDurTimeMs = fo.VodStDurTimeMs;
        vodStCurTimeMs = fo.VodStCurTimeMs;

        // Together the two checks mean cur + 500 >= dur. With dur 60000 and cur 59600 the sum is
        // 60100, so FINSH is posted and mHandler closes the screen 500 ms later. With cur 59000
        // the sum is 59500 and playback goes on.
        if(vodStCurTimeMs + 500 > vodStDurTimeMs || vodStCurTimeMs + 500 == vodStDurTimeMs)
        {
            mHandler.obtainMessage(FINSH).sendToTarget();
        }
        // Posted through mHandler rather than applied directly, so the seek bar and labels change
        // on the main thread.
        mHandler.obtainMessage(DURTIME, vodStDurTimeMs).sendToTarget();
        mHandler.obtainMessage(CURTIME, vodStCurTimeMs).sendToTarget();

        // Draws with the width and height reported for this frame, not a fixed size.
        sdglview.DrawYUV(data,fo.Width,fo.Height);
    }

    @Override
    public void CallbackH264Stream(LogicWiFi.lgH264StreamInFo fo, byte[] data) {

    }

    @Override
    public void CallbackBroadcastInFo(LogicWiFi.lgBroadcastInFo fo) {

    }

    @Override
    public void CallbackSdCarState(LogicWiFi.lgSdCarStatusInFo fo) {

    }

    @Override
    public void CallbackSdCarFileInFo(LogicWiFi.lgSdCarFileInFo fo) {

    }

    @Override
    public void CallbackSdCarBasicInFo(LogicWiFi.lgSdCarBasicInFo fo) {

    }

    @Override
    public void CallbackSdCarDlState(LogicWiFi.lgSdCarDlState fo) {

    }
}
