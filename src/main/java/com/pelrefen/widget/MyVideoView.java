/*
 * Wraps a VideoView in a FrameLayout with its own controls: a large start icon, a play/pause
 * button, a next button, a mute toggle, a button that opens the full-screen activity, and a seek
 * bar with elapsed and total time labels. Clicks, media callbacks and lifecycle calls from the
 * host all share state. isPlay decides whether a freshly prepared clip starts by itself, and a
 * single Timer polls the playback position every 80 ms and posts it to the UI thread. The host
 * should forward its pause, resume, destroy and volume-key events to the matching methods here,
 * and call setVideoList before the next button can do anything.
 */
package com.pelrefen.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.pelrefen.R;
import com.pelrefen.activity.MyVideoActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class MyVideoView extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener ,MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

	private static final String TAG = "MyVideoView";
	private VideoView videoView;
	private ImageView start_icon;
	private ImageView paly;
	private ImageView volume;
	private LinearLayout bottom_layout;
	/**
	 * Despite the name, this holds the latest playback position in milliseconds, written by the
	 * polling timer.
	 */
	private int currentDuration;
	/**
	 * Position saved by onPause and restored by onResume; 0 means there is nothing to restore.
	 */
	private int currentPosition;
	private TextView videotime;
	private TextView totaltime;
	private Timer tTimer;
	/**
	 * Whether playback is wanted; onPrepared reads it to choose between auto-start and showing the
	 * paused UI.
	 */
	private boolean isPlay;
	private MediaPlayer mediaPlayer;
	private SeekBar seek;
	private AudioManager mAudioManager;
	/**
	 * Music-stream level remembered at creation and on each volume key, used as the level to
	 * restore when unmuting.
	 */
	private int streamVolume;
	private RelativeLayout.LayoutParams layoutParams;
	private RelativeLayout videolayout;
	private ImageView belowup;
	public String videoUrl;
	private int playedPosition;//播放的下标

	public MyVideoView(Context context) {
		this(context, null);
	}

	public MyVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context must be an Activity or this cast throws; the timer needs it for
		// runOnUiThread.
		mactivity = (Activity) context;
		View.inflate(context, R.layout.view_video,this);
		initView();
		// Listeners are attached only after initView, because videoView is looked up there.
		videoView.setOnPreparedListener(this);
		videoView.setOnCompletionListener(this);
	}



	private void initView() {
		videolayout = findViewById(R.id.videolayout);
		videoView = findViewById(R.id.videoview);
		start_icon = findViewById(R.id.start_icon);
		paly = findViewById(R.id.paly);
		ImageView paly_next = findViewById(R.id.paly_next);
		volume = findViewById(R.id.volume_up);
		bottom_layout = findViewById(R.id.bottom_layout);
		videotime = findViewById(R.id.videotime);
		totaltime = findViewById(R.id.totaltime);
		belowup = findViewById(R.id.belowup);
		seek = findViewById(R.id.seek);
		start_icon.setOnClickListener(this);
		paly.setOnClickListener(this);
		paly_next.setOnClickListener(this);
		volume.setOnClickListener(this);
		belowup.setOnClickListener(this);
		videolayout.setOnClickListener(this);
		seek.setOnSeekBarChangeListener(this);

		// Matching the parent and aligning to all four edges makes videolayout fill its
		// RelativeLayout parent.
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		belowup.setImageResource(R.drawable.ic_action_dice4);
		videolayout.setLayoutParams(layoutParams);

		//获取当前音量
		mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
		streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Shows the mute icon at once if the stream is already silent; otherwise the icon from the
		// layout stays.
		if (streamVolume==0){
			volume.setImageResource(R.drawable.ic_action_volume_mute);
		}


	}


	public void setVideo(int i) {
		// Builds an android.resource URI from the package name and a raw resource id; isPlay is
		// left unchanged, so auto-start depends on its earlier value.
		Uri path = Uri.parse("android.resource://"+getContext().getPackageName()+"/"+i);
		videoView.setVideoURI(path);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.belowup:
				// The URL is handed over through a static field on the activity, so it must be set
				// before startActivity.
				MyVideoActivity.path = videoUrl;
				Log.e("123456", "onItemClick: "+videoUrl);
				Intent intent = new Intent(getContext(), MyVideoActivity.class);
				getContext().startActivity(intent);
				break;
			case R.id.start_icon:
				Log.e(TAG, "onClick: start_icon");
				videoView.start();
				startTime();
				isPlay = true;
				paly.setImageResource(R.drawable.ic_action_playback_pause);
				start_icon.setVisibility(GONE);
				break;
			case R.id.volume_up:
			    //设置静音，和取消静音
				Log.e(TAG, "onClick: volume_up");
				int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				Log.e(TAG, "onClick: "+currentVolume );
				if (currentVolume==0){ //如果是静音
					mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolume, 0);
					volume.setImageResource(R.drawable.ic_action_volume_up);

				}else{
					// Flags 0 changes the level without showing the system volume panel.
					mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);

					volume.setImageResource(R.drawable.ic_action_volume_mute);

				}
				break;
			case R.id.paly:
				Log.e(TAG, "onClick: ic_play");
				// Toggles on the VideoView's actual state rather than on isPlay.
				if(videoView.isPlaying()){

					videoView.pause();
					stopTime();
					isPlay = false;
					paly.setImageResource(R.drawable.ic_action_playback_play);
					start_icon.setVisibility(VISIBLE);
				}else{
					startTime();
					videoView.start();
					isPlay = true;
					start_icon.setVisibility(GONE);
					paly.setImageResource(R.drawable.ic_action_playback_pause);

				}
				break;
			case R.id.paly_next:
				Log.e(TAG, "onClick: paly_next");
				if(videoList==null) return;
				// Wraps to the start; with 3 items, index 2 gives 3 > 2, so the result is 0, while
				// index 0 gives 1.
				int nextPosition = (playedPosition + 1 > videoList.size() - 1) ? 0 : playedPosition + 1;
				String s = videoList.get(nextPosition);
				videoUrl = s;
				if(s!=null){
					setVideoPath(s);
					playedPosition = nextPosition;
				}else{
					setVideoPath( videoList.get(0));
					playedPosition=0;
				}
				// Marks playback as wanted so onPrepared starts the new clip as soon as it loads.
				isPlay = true;
				start_icon.setVisibility(GONE);

				break;
			case R.id.videolayout:

				// Tapping the video area only pauses; playback resumes from the play button or the
				// start icon.
				if (videoView.isPlaying()){
					stopTime();
					videoView.pause();
					isPlay = false;
					start_icon.setVisibility(VISIBLE);
					paly.setImageResource(R.drawable.ic_action_playback_play);
				}
			    break;
			default:
				break;
		}
	}

	/**
	 * Scales by screen density and adds 0.5 to round; 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
	 */
	public int dip2px(float dpValue) {
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	private ArrayList<String> videoList;
	private Activity mactivity;

	/**
	 * Sets isPlay, so the clip starts on its own once onPrepared fires.
	 */
	public void setVideoPath(String path) {
		this.videoUrl = path;
		videoView.setVideoPath(path);
		start_icon.setVisibility(GONE);
		isPlay = true;
	}

	/**
	 * Stores the list reference and current index only; no clip is loaded here.
	 */
	public void setVideoList(ArrayList<String> videourl,int position) {
		this.videoList = videourl;
		playedPosition = position;
	}
	@Override
	public void onCompletion(MediaPlayer mp) {
		Log.e(TAG, "onCompletion: 播放结束");
		// Stops polling and rewinds to 0 but leaves isPlay as it was.
		stopTime();
		start_icon.setVisibility(VISIBLE);
		paly.setImageResource(R.drawable.ic_action_playback_play);
		videoView.seekTo(0);

	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mediaPlayer = mp;
		Log.e(TAG, "onPrepared:总时长 " + mp.getDuration());
		int duration = mp.getDuration();
		String textMin = getTimeMMss(duration);
		totaltime.setText("/ "+textMin);
		// The seek bar's max is the duration in milliseconds, so its progress maps directly to
		// seekTo positions.
		seek.setMax(duration);
		// When playback is not wanted, only the paused UI is shown and nothing starts.
		if (!isPlay){
		    Log.e(TAG, "onPrepared: 暂停播放" );
			start_icon.setVisibility(VISIBLE);
			paly.setImageResource(R.drawable.ic_action_playback_play);
			return;
		}
		if (mediaPlayer != null) {
			mediaPlayer.start();
			startTime();
			isPlay = true;
			paly.setImageResource(R.drawable.ic_action_playback_pause);
		}
	}

	private void startTime() {
		// Only one timer may run at a time; stopTime nulls the field so the next call creates a
		// fresh Timer, since a cancelled Timer cannot be rescheduled.
		if (tTimer != null) return;
		tTimer = new Timer();
		tTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Read on the timer thread; the view updates are posted to the UI thread because
				// views may only be touched there.
				currentDuration = videoView.getCurrentPosition();
				mactivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						videotime.setText(getTimeMMss(currentDuration));
						seek.setProgress(currentDuration);
					}
				});
			}
		}, 0, 80);
	}

	private void stopTime() {
		if(tTimer!=null){
			tTimer.cancel();
			tTimer = null;
		}
	}

	private String getTimeMMss(int currentDuration) {
		// Formats milliseconds as a time after the epoch in GMT, so mm:ss equals elapsed minutes
		// and seconds; 125000 gives 02:05, and minutes wrap past an hour, so 3725000 also gives
		// 02:05.
		SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
		formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		return formatter.format(currentDuration);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		Log.e(TAG, "onStartTrackingTouch: ");
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		Log.e(TAG, "onStopTrackingTouch: ");
		int progress = seekBar.getProgress();
		if(videoView!=null){
			// progress is already in milliseconds (max is the duration)
			videoView.seekTo(progress);
			// Updates the label straight away instead of waiting for the next timer tick.
			videotime.setText(getTimeMMss(progress));
		}
	}

	/**
	 * Seeks back to the saved position and hides the start icon but does not restart playback.
	 */
	public void onResume(){
		if(videoView==null) return;
		Log.e(TAG, "onResume: "+videoView.isPlaying());
		if(currentPosition>0){
			videoView.seekTo(currentPosition);
			start_icon.setVisibility(GONE);
			currentPosition=0;
		}
	}
	public void onPause(){
		if(videoView==null) return;
		// The position is saved even when the video is not playing.
		currentPosition = videoView.getCurrentPosition();
		if (videoView.isPlaying()){
			stopTime();
			videoView.pause();
			start_icon.setVisibility(VISIBLE);
			isPlay = false;
			Log.e(TAG, "onPause: videoView.pause()" );
			Log.e(TAG, "onPause: "+videoView.isPlaying() );
		}
	}
	public void onDestroy(){
		Log.e(TAG, "onDestroy: ");
		stopTime();
	}
	/**
	 * Refreshes streamVolume so a later unmute restores this level; the up key at level 0 swaps in
	 * the volume-up icon, and the down key at level 1 swaps in the mute icon.
	 */
	public void onkeyDown(int keyCode,KeyEvent event){
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP:
				//UP，这个键
				streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				Log.e(TAG, "onKeyDown: ACTION_UP"+streamVolume );
				if (streamVolume==0){
					volume.setImageResource(R.drawable.ic_action_volume_up);
				}
				break;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				Log.e(TAG, "onKeyDown: ACTION_DOWN");
				streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				if (streamVolume==1){
					volume.setImageResource(R.drawable.ic_action_volume_mute);
				}
				break;
			default:
				break;
		}
		Log.e(TAG, "onKeyDown: "+streamVolume );

	}

}
