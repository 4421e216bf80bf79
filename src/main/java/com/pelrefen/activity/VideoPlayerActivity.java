/*
 * Plays a video packaged with the app, chosen by a resource id in the launching intent, with top
 * and bottom control bars over it. Once the player is prepared, it starts playback, shows the
 * duration and schedules the bars to hide after three seconds. It also starts a one-second timer
 * whose ticks go through mHandler to refresh the elapsed time and seek bar on the main thread.
 * Touches on the video area, the hide runnable and handler message 2 all go through showOrHide,
 * which toggles the bars with animations. The seek bar seeks only on user drags, and the activity
 * closes when playback completes.
 */
package com.pelrefen.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.ButterKnife;

import com.pelrefen.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频播放界面
 */
public class VideoPlayerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Delay in milliseconds before the control bars hide after being shown, after preparation, or
     * after a seek drag ends.
     */
    private static final int HIDE_TIME = 3000;
    public static final String VIDEO_NAME = "视频播放";
    private ImageView mPlay;
    private RelativeLayout mTopView;
    private RelativeLayout mBottomView;
    private SeekBar mSeekBar;
    private TextView mPlayTime, mDurationTime, videonames;
    private Timer timer;
    private VideoView v1;
    private FrameLayout videolayout;

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Timer tick: progress is position * 100 / duration, so 45000 ms into a 180000 ms
                // video gives 25.
                case 1:
                    if (v1.getCurrentPosition() > 0) {
                        mPlayTime.setText(formatTime(v1.getCurrentPosition()));
                        int progress = (v1.getCurrentPosition() * 100) / v1.getDuration();
                        mSeekBar.setProgress(progress);
                        if (v1.getCurrentPosition() > v1.getDuration()) {
                            mPlayTime.setText("00:00");
                            mSeekBar.setProgress(0);
                        }
                    } else {
                        // 初始状态
                        mPlayTime.setText("00:00");
                        mSeekBar.setProgress(0);
                    }
                    break;
                // Message 2 toggles the bars the same way the hide runnable does.
                case 2:
                    showOrHide();
                    break;

            }
        }
    };
    /**
     * It toggles rather than hides, so it hides the bars only if they are visible when it runs;
     * showOrHide removes it when hiding and re-posts it when showing.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            showOrHide();
        }
    };
    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {


        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            mHandler.postDelayed(hideRunnable, HIDE_TIME);

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            mHandler.removeCallbacks(hideRunnable); // stop hide while user are
            // dragging
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // Only user drags seek; the timer tick's setProgress calls also arrive here with
            // fromUser false and are ignored, so they do not feed back into the player. Example:
            // 25 on a 180000 ms video seeks to 45000 ms.
            if (fromUser) {
                int time = v1.getDuration() * progress / 100;
                v1.seekTo(time);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this activity is in front, so it does not dim during playback.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_videoplayer);
        ButterKnife.bind(this);
        // Each view field is looked up here directly by id; the handler, the listeners and
        // showOrHide all read these fields.
        mPlayTime = findViewById(R.id.reviewplay_time);
        mDurationTime = findViewById(R.id.reviewtotal_time);
        mPlay = findViewById(R.id.reviewplay_btn);
        mSeekBar = findViewById(R.id.reviewseekbar);
        videonames = findViewById(R.id.reviewvideonames);
        v1 = findViewById(R.id.reviewv1);
        mTopView = findViewById(R.id.reviewvideo_top_layout);
        mBottomView = findViewById(R.id.reviewvideo_bottom_layout);
        videolayout = findViewById(R.id.reviewvideolayout);
        timer = new Timer();
        Intent it = getIntent();
        int videoId = it.getIntExtra("videoId", 0);
        // An extra of 0, or no extra, means no video URI is set, though playVideo still attaches
        // its listeners.
        if (videoId != 0) {
            // An android.resource URI made of the package name and a resource id points the
            // VideoView at a video bundled in the app.
            Uri uri = Uri.parse("android.resource://"
                    + getPackageName() + "/" + videoId);
            v1.setVideoURI(uri);
            videonames.setText(VIDEO_NAME);
        }
        playVideo();

        try {
            mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
        } catch (Exception e) {
        }

    }


    private void playVideo() {
        v1.requestFocus();
        // Playback, the duration text and the timer all wait for preparation, since the duration
        // they use is read from the prepared player.
        v1.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                v1.start();
                mHandler.removeCallbacks(hideRunnable);
                mHandler.postDelayed(hideRunnable, HIDE_TIME); // hide option
                // view after 3s
                mDurationTime.setText(formatTime(v1.getDuration()));

                // Ticks run on the timer's background thread, so they only send message 1 and
                // leave view updates to the handler on the main thread; the first tick is
                // immediate, then one follows each second.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(1);
                    }
                }, 0, 1000);

            }
        });

        // 播放结束时关闭界面
        v1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                VideoPlayerActivity.this.finish();
            }
        });

        videolayout.setOnTouchListener(mTouchListener);
    }

    /**
     * Formats milliseconds as minutes and seconds in GMT so the local offset does not shift the
     * result; 65000 gives 01:05, and since there is no hour field 3725000 gives 02:05.
     */
    private String formatTime(long mTimePosition) {
        SimpleDateFormat spd = new SimpleDateFormat("mm:ss");
        spd.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return spd.format(new Date(mTimePosition));
    }


    /**
     * Empty listener, so the anonymous subclasses in showOrHide need to override only
     * onAnimationEnd.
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
            // Only a finger lift toggles the bars, so one tap gives one toggle; returning true
            // consumes every touch event on this view.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                showOrHide();

            }
            return true;
        }
    };

    /**
     * Decides on the top bar's visibility alone and treats the bottom bar as matching it.
     */
    private void showOrHide() {
        if (mTopView.getVisibility() == View.VISIBLE) {
            mTopView.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(VideoPlayerActivity.this, R.anim.option_leave_from_top);
            // The bar is set GONE only when the leave animation ends, so it stays drawn while
            // sliding out.
            animation.setAnimationListener(new AnimationImp() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    mTopView.setVisibility(View.GONE);
                }
            });
            mTopView.startAnimation(animation);

            mBottomView.clearAnimation();
            Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.option_leave_from_bottom);
            animation2.setAnimationListener(new AnimationImp() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    mBottomView.setVisibility(View.GONE);
                }

            });
            mBottomView.startAnimation(animation2);
            // Hiding cancels any pending auto-hide, which would otherwise show the bars again when
            // it fires.
            mHandler.removeCallbacks(hideRunnable);
        } else {

            // Made visible before its entry animation starts, since a GONE view would not show the
            // animation.
            mTopView.setVisibility(View.VISIBLE);
            mTopView.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.option_entry_from_top);
            mTopView.startAnimation(animation);

            mBottomView.setVisibility(View.VISIBLE);
            mBottomView.clearAnimation();
            Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.option_entry_from_bottom);
            mBottomView.startAnimation(animation2);
            mHandler.removeCallbacks(hideRunnable);
            // Restarts the three-second countdown so the bars hide again after every show.
            mHandler.postDelayed(hideRunnable, HIDE_TIME);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reviewvideoback_btn:
                v1.stopPlayback();
                finish();
                break;
            case R.id.reviewplay_btn:
                //判断视频播放还是暂停
                if (v1.isPlaying()) {
                    v1.pause();
                    mPlay.setImageResource(R.drawable.video_btn_down);
                } else {
                    v1.start();
                    mPlay.setImageResource(R.drawable.video_btn_on);
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing all callbacks and messages keeps pending hide runnables and queued ticks from
        // touching views after destroy, and cancelling the timer stops new ticks.
        mHandler.removeMessages(0); // Remove messages before destroy
        mHandler.removeCallbacksAndMessages(null);
        if (timer != null) {
            timer.cancel();
        }
    }


}
