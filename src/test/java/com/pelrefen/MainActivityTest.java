/*
 * Exercises the home screen, its tab fragments and the photo viewer under Robolectric. Tabs are
 * switched by clicking and then flushing the fragment manager, so shown reads the fragment now in
 * the container. Files for the gallery are made with file, which empties the target folder first
 * so each test sees only its own files. Gestures are built by hand with touch, and pinch compares
 * the image matrix's X scale before and after spreading two fingers. The last tests feed parameter
 * packets and connection-state callbacks straight into the activity to check GPS detection and the
 * saving of a pending flight.
 */
package com.pelrefen;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrefen.activity.FlyContryActivity;
import com.pelrefen.activity.MainActivity;
import com.pelrefen.activity.MyApplication;
import com.pelrefen.activity.VideoPlayerActivity;
import com.pelrefen.fragment.FirstFragment;
import com.pelrefen.fragment.FoureFragment;
import com.pelrefen.fragment.SecendFragment;
import com.pelrefen.fragment.SettingFragment;
import com.pelrefen.fragment.ThirdFragment;
import com.pelrefen.mode.UserDataBean;
import com.pelrefen.utils.DBUtils;
import com.pelrefen.utils.SPUtils;
import com.pelrefen.widget.MyVideoView;
import com.syviza.PhotoViewActivity;
import com.zenvevan.lgwifilib.LogicWiFi;
import com.zenvevan.utils.FileManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    private MainActivity main() {
        return start(MainActivity.class).get();
    }

    private static Fragment shown(MainActivity activity) {
        // Returns the fragment now occupying the container. It is only up to date once pending
        // transactions have run, which tab takes care of.
        return activity.getFragmentManager().findFragmentById(R.id.layout_container);
    }

    private static void tab(MainActivity activity, int item) {
        click(activity, item);
        // Fragment changes are committed asynchronously. Without this flush, shown could still
        // return the previous tab's fragment.
        activity.getFragmentManager().executePendingTransactions();
    }

    @Test
    public void startShowsTheHelpOverlayAsksPermissionsAndSwitchesTabs() {
        MainActivity activity = main();
        View overlay = activity.findViewById(R.id.help_tipslayout);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // Storage write access must be among the permissions asked for on start.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        int[] answered = new int[1];
        // The listener stores code plus first result, 104 + (-1) = 103. That proves both values
        // are passed through unchanged.
        activity.setRequestPermissionsResultListener((code, permissions, results) -> answered[0] = results[0] + code);
        activity.onRequestPermissionsResult(104, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("the listener hears the answer", 104 + PackageManager.PERMISSION_DENIED, answered[0]);
        assertTrue(shown(activity) instanceof FirstFragment);
        View download = activity.findViewById(R.id.main_download);
        assertEquals(View.GONE, download.getVisibility());

        // Skipping the help overlay hides it and stores isFirst as false. Because of that stored
        // value, the MainActivity started at the end of the test shows no overlay.
        click(activity, R.id.help_tippass);
        assertEquals(View.GONE, overlay.getVisibility());
        assertFalse((Boolean) SPUtils.get(activity, "isFirst", true));

        tab(activity, R.id.item2);
        assertTrue(shown(activity) instanceof SecendFragment);
        tab(activity, R.id.item3);
        assertTrue(shown(activity) instanceof ThirdFragment);
        // The download button is shown only on the gallery tab and hidden again on the next tab.
        assertEquals("the gallery's download", View.VISIBLE, download.getVisibility());
        tab(activity, R.id.item4);
        assertTrue(shown(activity) instanceof FoureFragment);
        assertEquals(View.GONE, download.getVisibility());
        tab(activity, R.id.mian_setting);
        assertTrue(shown(activity) instanceof SettingFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.setting_tv).getVisibility());
        // Back from settings returns to the tab shown before them, here the help tab.
        tab(activity, R.id.main_back);
        assertTrue("back returns to the last tab", shown(activity) instanceof FoureFragment);
        tab(activity, R.id.item1);
        assertTrue(shown(activity) instanceof FirstFragment);

        assertEquals("no overlay on the next start", View.GONE, main().findViewById(R.id.help_tipslayout).getVisibility());
    }

    @Test
    public void helpOverlayOkOpensHelp() {
        MainActivity activity = main();
        // OK on the overlay hides it and opens the help tab.
        tab(activity, R.id.help_tipok);
        assertEquals(View.GONE, activity.findViewById(R.id.help_tipslayout).getVisibility());
        assertTrue(shown(activity) instanceof FoureFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.help_tv).getVisibility());
    }

    @Test
    public void startButtonAnimatesThenOpensTheFlightScreen() throws Exception {
        MainActivity activity = main();
        ImageView progress = activity.findViewById(R.id.main_start);
        shadowOf(activity).clearNextStartedActivities();
        click(activity, R.id.ic_start);
        // The flight screen starts only after the progress animation, so the test polls. The
        // drawable's level is 11 when it starts.
        await("the flight screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(11, progress.getDrawable().getLevel());
        assertEquals(FlyContryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ActivityController<MainActivity> left = start(MainActivity.class);
        Throwable[] thrown = new Throwable[1];
        // Any uncaught exception on any thread is captured while the screen is torn down
        // mid-animation. The old handler is restored in finally so later tests are not affected.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown[0] = e);
        shadowOf(left.get()).clearNextStartedActivities();
        try {
            click(left.get(), R.id.ic_start);
            left.pause().stop().destroy();
            // Waiting 800 ms and draining the queue gives the animation time to reach its end.
            // Once the activity is destroyed it must neither throw nor start the flight screen.
            sleep(800);
            idle();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        assertNull("leaving during the animation", thrown[0]);
        assertNull(shadowOf(left.get()).peekNextStartedActivity());
    }

    @Test
    public void contactOpensTheWebSocialPageAndMail() {
        MainActivity activity = main();
        tab(activity, R.id.item2);
        click(activity, R.id.web_connect);
        // The web link opens with ACTION_VIEW and an https address.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https", web.getData().getScheme());
        click(activity, R.id.face_connect);
        assertTrue(shadowOf(activity).getNextStartedActivity().getData().toString().contains("facebook"));
        click(activity, R.id.email1);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        // Mail buttons use ACTION_SENDTO with a mailto address, and each button has its own
        // address.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@vendor.example", mail.getData().toString());
        click(activity, R.id.email8);
        assertEquals("mailto:support.ca@vendor.example", shadowOf(activity).getNextStartedActivity().getData().toString());
    }

    @Test
    public void helpShowsTopicsPlaysVideosAndGoesBack() {
        MainActivity activity = main();
        tab(activity, R.id.item4);
        // A help topic hides the list and shows the scrolling image. Back restores the list.
        click(activity, R.id.help_item02);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scroll_iv).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.help_main).getVisibility());
        click(activity, R.id.main_back);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.help_main).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.scroll_iv).getVisibility());

        click(activity, R.id.help_item01);
        ImageView image = activity.findViewById(R.id.iv_help);
        assertEquals(View.VISIBLE, image.getVisibility());
        // The first topic shows the connection help image. After 20 ms, it must zoom by more than
        // 1.5 times under a pinch.
        assertEquals(R.drawable.help_connect_en, shadowOf(image.getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertTrue("zooms with a pinch", pinch(image) > 1.5f);
        click(activity, R.id.main_back);

        click(activity, R.id.help_iv03);
        // The video topic starts the player, passing the raw video resource in the videoId extra.
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(R.raw.gps_teach, video.getIntExtra("videoId", 0));

        // Back on the topic list finishes the activity itself.
        click(activity, R.id.main_back);
        assertTrue("back on the topic list leaves", activity.isFinishing());
    }

    @Test
    public void settingsKeepTheAudioSwitchAndShowTheVersion() {
        MainActivity activity = main();
        tab(activity, R.id.mian_setting);
        assertEquals("1.0", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
        ImageView audio = activity.findViewById(R.id.ic_micstata);
        // One press turns audio capture on and shows the selected switch image.
        click(activity, R.id.ic_micstata);
        assertTrue(LogicWiFi.getInstance().AudioCapture);
        assertEquals(R.drawable.set_swift_sel, shadowOf(audio.getDrawable()).getCreatedFromResId());

        // A new MainActivity must show the same switch state. Pressing it then stores AudioCapture
        // as false.
        MainActivity again = main();
        tab(again, R.id.mian_setting);
        assertEquals(R.drawable.set_swift_sel,
                shadowOf(((ImageView) again.findViewById(R.id.ic_micstata)).getDrawable()).getCreatedFromResId());
        click(again, R.id.ic_micstata);
        assertFalse((Boolean) SPUtils.get(again, "AudioCapture", true));
    }

    @Test
    public void galleryShowsPlaysSelectsDeletesAndDownloads() throws Exception {
        // Each call to file empties its folder, so the photo folder holds one file and the video
        // folder holds v.mp4 plus old.mp4.
        File photo = file(FileManager.get_snapshot_path(), "a.jpg");
        File video = file(FileManager.get_record_path(), "v.mp4");
        File older = new File(video.getParent(), "old.mp4");
        // old.mp4 is dated one minute earlier than v.mp4. By the assertions that follow, it is
        // listed second, so v.mp4 is item 0.
        assertTrue(older.createNewFile() && older.setLastModified(video.lastModified() - 60000));
        ActivityController<MainActivity> controller = start(MainActivity.class);
        MainActivity activity = controller.get();
        tab(activity, R.id.item3);
        GridView grid = activity.findViewById(R.id.gridview);
        assertEquals(1, grid.getAdapter().getCount());
        // Clicking a photo opens the photo viewer, passing the file's path in the path extra.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(photo.getPath(), viewer.getStringExtra("path"));

        // A long press starts selection. The static counter reads 1 and the item's check mark
        // shows.
        View item = FilesActivityTest.longPress(grid, 0);
        assertEquals("1", MainActivity.tvSelNumber.getText().toString());
        assertEquals(View.VISIBLE, item.findViewById(R.id.check_image).getVisibility());
        click(activity, R.id.main_delect);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(photo.exists());

        click(activity, R.id.foldertooglo_video);
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        idle();
        // Clicking video item 0 plays v.mp4 in the view inside the screen.
        MyVideoView player = activity.findViewById(R.id.vv);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(video.getPath(), player.videoUrl);

        // A video view not attached to any window must accept a path without throwing.
        new MyVideoView(activity).setVideoPath(video.getPath());

        click(activity, R.id.main_delect);
        click(activity, R.id.ic_selectall);
        // Select-all skips the video now playing, so only old.mp4 is selected.
        assertEquals("all but the playing video", "1", MainActivity.tvSelNumber.getText().toString());
        click(activity, R.id.main_download);
        // The download step sends a media scan for old.mp4 and none for the playing v.mp4.
        assertTrue(shadowOf(activity).getBroadcastIntents().stream().anyMatch(i ->
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction()) && i.getData().getPath().equals(older.getPath())));
        assertFalse(shadowOf(activity).getBroadcastIntents().stream().anyMatch(i ->
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction()) && i.getData().getPath().equals(video.getPath())));
        controller.pause().stop().destroy();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // tvSelNumber is static, so it can still be read after destroy. It must be reset to 0 once
        // the activity is gone.
        assertEquals("finished after leaving", "0", MainActivity.tvSelNumber.getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoViewerShowsThePhotoZoomsAndGoesBack() throws Exception {
        File photo = file(FileManager.get_snapshot_path(), "b.jpg");
        // The viewer is given an actual image file rather than the three bytes that file writes.
        Files.copy(Paths.get("src/main/res/drawable-nodpi/help_connect_en.png"), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoViewActivity.class).putExtra("path", photo.getPath());
        PhotoViewActivity viewer = start(Robolectric.buildActivity(PhotoViewActivity.class, intent)).get();
        ImageView image = viewer.findViewById(R.id.photoview);
        assertEquals(360, image.getDrawable().getIntrinsicWidth());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertTrue("zooms with a pinch", pinch(image) > 1.5f);
        click(viewer, R.id.photoBack);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void disconnectWithGpsStoresThePendingFlight() {
        MainActivity activity = main();
        // A flight record is pending, with stopFlyTime set, before the drone reports GPS.
        MyApplication.setFlyDateBean(new UserDataBean("2026-12-17", "10:00", "Field", 120, 30, 5, "02:00"));
        MyApplication.stopFlyTime = 1;
        activity.CallbackParameters(new LogicWiFi.lgRecvInFo[]{packet(0x40)});
        assertTrue(MainActivity.isGps);
        // Connection state 2 with GPS present saves the pending flight. A second state-2 callback
        // must not save it again.
        activity.CallbackConnectState(2);
        assertEquals(1, DBUtils.newInstances(activity).queryAll().size());
        assertEquals("Field", DBUtils.newInstances(activity).queryAll().get(0).getLocation());
        activity.CallbackConnectState(2);
        assertEquals("saved once", 1, DBUtils.newInstances(activity).queryAll().size());
    }

    @Test
    public void gpsIsBitSixOfByteSixOfAParameterPacket() {
        MainActivity activity = main();
        // Only bit 0x40 of byte 6 means GPS: 0x80 alone clears it and 0xC0 sets it.
        activity.CallbackParameters(new LogicWiFi.lgRecvInFo[]{packet(0x40)});
        assertTrue(MainActivity.isGps);
        activity.CallbackParameters(new LogicWiFi.lgRecvInFo[]{packet(0x80)});
        assertFalse("bit 7 is not GPS", MainActivity.isGps);
        activity.CallbackParameters(new LogicWiFi.lgRecvInFo[]{packet(0xC0)});
        assertTrue(MainActivity.isGps);
        LogicWiFi.lgRecvInFo other = packet(0x00);
        // A packet whose second byte differs does not count. The later matching packet in the same
        // batch decides.
        other.Data[1] = 0x00;
        activity.CallbackParameters(new LogicWiFi.lgRecvInFo[]{other, packet(0x40)});
        assertTrue("the matching packet decides", MainActivity.isGps);
        LogicWiFi.lgRecvInFo foreign = packet(0x00);
        // A packet whose first byte differs is ignored entirely, so isGps keeps its previous true
        // value.
        foreign.Data[0] = 0x00;
        activity.CallbackParameters(new LogicWiFi.lgRecvInFo[]{foreign});
        assertTrue("other packets are ignored", MainActivity.isGps);

        MyApplication.setFlyDateBean(new UserDataBean("d", "t", "x", 1, 1, 1, "1"));
        MyApplication.stopFlyTime = 1;
        // With GPS cleared, the same disconnect stores nothing.
        activity.CallbackParameters(new LogicWiFi.lgRecvInFo[]{packet(0x00)});
        activity.CallbackConnectState(2);
        assertTrue("no GPS, nothing saved", DBUtils.newInstances(activity).queryAll().isEmpty());
    }

    /**
     * Spreads two fingers apart on the view; returns how much its image grew.
     */
    static float pinch(View view) {
        float before = scale((ImageView) view);
        // Starts at the view's centre. scale reads the matrix before any touch, so the result is a
        // growth ratio.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(touch(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The pointer index goes in the action's upper bits, so this is pointer 1 going down 100
        // px either side of the centre.
        view.dispatchTouchEvent(touch(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x, y, 100));
        for (int i = 1; i <= 10; i++) {
            // Ten moves widen the spread by 30 px each, from 100 to 400 px on each side.
            view.dispatchTouchEvent(touch(t, t + 10 + 20 * i, MotionEvent.ACTION_MOVE, x, y, 100 + 30 * i));
        }
        // The second finger is lifted at the widest spread, and then the first finger.
        view.dispatchTouchEvent(touch(t, t + 300, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x, y, 400));
        view.dispatchTouchEvent(touch(t, t + 310, MotionEvent.ACTION_UP, x, y, 0));
        return scale((ImageView) view) / before;
    }

    private static float scale(ImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        // Only the X scale is compared. A uniform zoom moves X and Y together, so one axis is
        // enough to measure growth.
        return values[Matrix.MSCALE_X];
    }

    private static MotionEvent touch(long down, long time, int action, float x, float y, float spread) {
        // A spread of 0 builds a one-finger event at (x, y). A positive spread builds two fingers
        // at x - spread and x + spread on the same row, with ids 0 and 1.
        int count = spread > 0 ? 2 : 1;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = x + (i == 0 ? -spread : spread);
            coords[i].y = y;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        return MotionEvent.obtain(down, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static LogicWiFi.lgRecvInFo packet(int byte6) {
        LogicWiFi.lgRecvInFo info = new LogicWiFi.lgRecvInFo();
        // Bytes 0 and 1 are the ones the activity matches, as the tests that change them show.
        // Byte 6 carries the flags under test.
        info.Data = new byte[]{(byte) 0xA6, (byte) 0x8B, 0, 0, 0, 0, (byte) byte6, 0};
        return info;
    }

    static File file(String dir, String name) throws Exception {
        File folder = new File(dir);
        // The folder is created if absent and every file in it is deleted. Gallery counts then
        // include only the file written here and any the test adds.
        folder.mkdirs();
        for (File old : folder.listFiles()) {
            old.delete();
        }
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Three bytes are enough for the length checks, while keeping the file non-empty.
            out.write(new byte[]{1, 2, 3});
        }
        return file;
    }
}
