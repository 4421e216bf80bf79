/*
 * Full-screen video player built on VideoView. onCreate loads either a bundled raw resource named
 * by the videoId extra or the file in the static path, then playVideo waits for preparation. Once
 * prepared, playback starts, the duration is shown and a one-second Timer begins. Timer ticks are
 * posted to mHandler so the seek bar and elapsed time change on the main thread, while user drags
 * on the seek bar seek the video. Touches on the video area and a three-second hideRunnable slide
 * the top and bottom bars in and out. Completion or the back button closes the screen, and
 * onDestroy stops the timer and clears pending handler work.
 */
package com.pelrefen.activity;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.pelrefen.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class MyVideoActivity extends BaseActivity implements View.OnClickListener {
    public static final String VIDEO_NAME = "视频播放";
    private static final int HIDE_TIME = 3000;
    private TextView videonames;
    /**
     * Static, so a value set before one launch stays for later launches until it is changed. When
     * both this and videoId are given, the path is applied second and wins for both the source and
     * the title.
     */
    public static String path;
    private View mTopView;
    private View mBottomView;
    private ImageView mPlay;
    private SeekBar mSeekBar;
    private TextView mPlayTime;
    private TextView mDurationTime;
    FrameLayout videolayout;
    VideoView videoView;
    Timer timer;
    File video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //保持屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.vitamio_videoview);
        mPlayTime = findViewById(R.id.reviewplay_time);
        mDurationTime = findViewById(R.id.reviewtotal_time);
        mPlay = findViewById(R.id.reviewplay_btn);
        mSeekBar = findViewById(R.id.reviewseekbar);
        videonames = findViewById(R.id.reviewvideonames);
        videoView = findViewById(R.id.reviewv1);
        mTopView = findViewById(R.id.reviewvideo_top_layout);
        mBottomView = findViewById(R.id.reviewvideo_bottom_layout);
        videolayout = findViewById(R.id.reviewvideolayout);
        timer = new Timer();
        //获取传入的视频资源ID
        int videoid = getIntent().getIntExtra("videoId", 0);
        //加载指定的视频文件
        if (videoid != 0) {
            Log.e("123456", "onCreate: "+videoid );
            Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + videoid);
            videoView.setVideoURI(uri);
            videonames.setText(VIDEO_NAME);
        }
        if (path != null) {
            Log.e("123456", "onCreate: path" );
            videonames.setText(path);
            videoView.setVideoPath(path);
        }
        //播放
        playVideo();
        try {
            //设置seekbar的监听
            mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
        } catch (Exception e) {
        }
    }

    private void playVideo() {
        videoView.requestFocus();
        //开始播放
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.start();
                //3s后隐藏列表和进度条
                mHandler.removeCallbacks(hideRunnable);
                mHandler.postDelayed(hideRunnable, HIDE_TIME);

                mDurationTime.setText(formatTime(videoView.getDuration()));

                //每隔1s 设置进度seekbar
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(1);
                    }
                }, 0, 1000);
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finish();
            }
        });

        videolayout.setOnTouchListener(mTouchListener);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.reviewplay_btn: {

                // Toggles playback and swaps the button image: video_btn_down while paused,
                // video_btn_on while playing.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    mPlay.setImageResource(R.drawable.video_btn_down);
                } else {
                    videoView.start();
                    mPlay.setImageResource(R.drawable.video_btn_on);
                }
                break;
            }
            case R.id.reviewvideoback_btn:  //返回键
                videoView.stopPlayback();
                finish();

            default:
                break;

        }
    }

    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            showOrHide();
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @SuppressWarnings("deprecation")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (videoView.getCurrentPosition() > 0) {
                        mPlayTime.setText(formatTime(videoView.getCurrentPosition()));
                        // Progress is a percentage of the duration: at 30000 ms of 120000 ms it
                        // gives 30000*100/120000 = 25. Multiplying before dividing keeps integer
                        // division from rounding it to 0.
                        int progress = videoView.getCurrentPosition() * 100 / videoView.getDuration();
                        mSeekBar.setProgress(progress);
                        if (videoView.getCurrentPosition() > videoView.getDuration()) {
                            mPlayTime.setText("00:00");
                            mSeekBar.setProgress(0);
                        }
                    } else {
                        // Until the position moves past 0, the labels and bar are held at the
                        // start.
                        mPlayTime.setText("00:00");
                        mSeekBar.setProgress(0);
                    }
                    break;
                case 2:
                    showOrHide();
                    break;
            }
        }
    };

    /**
     * Formats milliseconds as minutes and seconds by treating them as a UTC instant; 75000 ms
     * gives 01:15. The fixed zone keeps the local offset out of the result.
     */
    private String formatTime(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return formatter.format(new Date(time));
    }

    //设置seekbar的滚动改变监听
    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            // Only user drags seek, because the ticker's own setProgress calls arrive with
            // fromUser false. This reverses the percentage: 25 on a 120000 ms video seeks to
            // 25*120000/100 = 30000 ms.
            if (fromUser) {
                int index = progress * videoView.getDuration() / 100;
                videoView.seekTo(index);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

            // The bars stay up while dragging; releasing the thumb re-arms the three-second hide.
            mHandler.removeCallbacks(hideRunnable);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

            mHandler.postDelayed(hideRunnable, HIDE_TIME);
        }

    };

    /**
     * No-op listener, so the anonymous subclasses in showOrHide need only override onAnimationEnd.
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

    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Acts only on finger-up. Returning true consumes the gesture, so the UP event is
            // delivered to this listener.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                showOrHide();
            }
            return true;
        }
    };


    /**
     * Visible bars slide out, become GONE when their animations end, and any pending auto-hide is
     * dropped. Hidden bars become visible, slide in and schedule a hide three seconds later.
     * clearAnimation first cancels any animation still running from a quick earlier toggle.
     */
    private void showOrHide() {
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
    protected void onDestroy() {

        super.onDestroy();

        // Clears every pending message and runnable, hideRunnable included, and cancels the Timer
        // so no later tick reaches the views of a destroyed activity.
        mHandler.removeMessages(0);
        mHandler.removeCallbacksAndMessages(null);
        if (timer != null) {
            timer.cancel();
        }
    }
}
