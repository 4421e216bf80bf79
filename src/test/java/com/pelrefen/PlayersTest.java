/*
 * Opens three video screens under Robolectric and drives them by their buttons, seek bar and
 * touches. The help player gets a raw resource id, the file player a static path, and the SD-card
 * player a file name that the drone library plays back frame by frame. For the two VideoView
 * screens the test fakes preparation through ShadowVideoView: it sets a duration, fires the
 * screen's own prepared listener, then reads the player state and the labels. Each test runs with
 * the default zone set to Asia/Kolkata and gets the earlier zone back afterwards.
 */
package com.pelrefen;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.pelrefen.activity.MyVideoActivity;
import com.pelrefen.activity.SdCardVideoPlayActivity;
import com.pelrefen.activity.VideoPlayerActivity;
import com.zenvevan.lgwifilib.LogicWiFi;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayersTest extends AppTest {
    @Rule
    public TemporaryFolder card = new TemporaryFolder();

    /**
     * Read when JUnit builds the instance, which it does once per test, so restoreZone puts back
     * the zone that was in force before halfHourZone changed it.
     */
    private final TimeZone zone = TimeZone.getDefault();

    /**
     * Times are shown in a zone half an hour off UTC, where a local-time format shifts the minutes.
     */
    @Before
    public void halfHourZone() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sends a lone ACTION_UP at (1, 1) with zero down and event times, then runs the main looper
     * so that work the touch posts has happened before the next assertion.
     */
    private static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    @Test
    public void helpVideoPlayerPlaysPausesSeeksHidesControlsAndGoesBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("videoId", R.raw.fly_control);
        VideoPlayerActivity activity = start(Robolectric.buildActivity(VideoPlayerActivity.class, intent)).get();
        VideoView video = activity.findViewById(R.id.reviewv1);
        ShadowVideoView player = shadowOf(video);
        assertTrue(player.getVideoURIString().endsWith("/" + R.raw.fly_control));
        // 180000 ms is three minutes, hence "03:00" once the prepared listener has run.
        player.setDuration(180000);
        player.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        assertEquals("03:00", text(activity, R.id.reviewtotal_time));

        click(activity, R.id.reviewplay_btn);
        assertEquals(ShadowVideoView.PAUSE, player.getCurrentVideoState());
        assertEquals(R.drawable.video_btn_down,
                shadowOf(((ImageView) activity.findViewById(R.id.reviewplay_btn)).getDrawable()).getCreatedFromResId());
        click(activity, R.id.reviewplay_btn);
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        SeekBar bar = activity.findViewById(R.id.reviewseekbar);
        // Moves the bar as the user would; read as a percentage, progress 25 of a 180000 ms video
        // is 180000 * 25 / 100 = 45000 ms.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 25, true);
        assertEquals("a quarter in", 45000, video.getCurrentPosition());
        // The time label changes later on the main thread, so the test waits for it instead of
        // asserting at once.
        await("the position shown", () -> "00:45".equals(text(activity, R.id.reviewplay_time)));
        assertEquals(25, bar.getProgress());

        View top = activity.findViewById(R.id.reviewvideo_top_layout);
        // Advances the main looper's clock by three seconds so the delayed hide of the controls
        // runs.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("controls hide", View.GONE, top.getVisibility());
        tap(activity.findViewById(R.id.reviewvideolayout));
        assertEquals("and show on a tap", View.VISIBLE, top.getVisibility());

        click(activity, R.id.reviewvideoback_btn);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fileVideoPlayerPlaysThePathAndGoesBack() {
        // Set before the activity is built, since this screen takes its path from the static
        // field, not from an intent extra.
        MyVideoActivity.path = "/sdcard/v.mp4";
        MyVideoActivity activity = start(MyVideoActivity.class).get();
        ShadowVideoView player = shadowOf((VideoView) activity.findViewById(R.id.reviewv1));
        assertEquals("/sdcard/v.mp4", player.getVideoPath());
        assertEquals("/sdcard/v.mp4", text(activity, R.id.reviewvideonames));
        player.setDuration(60000);
        player.getOnPreparedListener().onPrepared(null);
        assertEquals("01:00", text(activity, R.id.reviewtotal_time));
        click(activity, R.id.reviewplay_btn);
        assertEquals(ShadowVideoView.PAUSE, player.getCurrentVideoState());
        click(activity, R.id.reviewplay_btn);
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        click(activity, R.id.reviewvideoback_btn);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sdCardPlayerShowsTheDronesPlaybackPausesAndGoesBack() throws Exception {
        // Points the library's card folder at this test's temporary folder.
        System.setProperty(LogicWiFi.SDCARD_PROPERTY, card.getRoot().getPath());
        try (FileOutputStream out = new FileOutputStream(card.newFile("v.mp4"))) {
            // 300 kB of zeros: the first int is 0, not the recorder's width 320, so the library
            // plays computed frames, one per 10 kB. That is 307200 / 10240 = 30 frames of FRAME_MS
            // 100 each, a 3000 ms video.
            out.write(new byte[300 * 1024]);
        }
        drone.StartPlay(0, 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SdCardVideoPlayActivity.class).putExtra("video", "v.mp4");
        SdCardVideoPlayActivity activity = start(Robolectric.buildActivity(SdCardVideoPlayActivity.class, intent)).get();
        SeekBar bar = activity.findViewById(R.id.reviewseekbar);
        // The bar's maximum is expected to be the stream's duration in ms, 30 frames × 100 ms =
        // 3000, which the label shows as "00:03".
        await("the playback", () -> bar.getMax() == 3000 && bar.getProgress() > 0);
        assertEquals("00:03", text(activity, R.id.reviewtotal_time));
        assertEquals("v.mp4", text(activity, R.id.reviewvideonames));

        click(activity, R.id.reviewplay_btn);
        // The pause is checked with two reads: after 150 ms any frames already posted have been
        // handled, and then 300 ms more, three frame periods, must leave the progress where it
        // was.
        sleep(150);
        idle();
        int paused = bar.getProgress();
        sleep(300);
        idle();
        assertEquals("paused", paused, bar.getProgress());
        click(activity, R.id.reviewplay_btn);
        await("playing again", () -> bar.getProgress() > paused);

        click(activity, R.id.reviewvideoback_btn);
        assertTrue(activity.isFinishing());
        // The same two-read check after going back shows that no more frames reach the bar once
        // the screen is finishing.
        sleep(250);
        idle();
        int stopped = bar.getProgress();
        sleep(300);
        idle();
        assertEquals("stopped", stopped, bar.getProgress());
    }
}
