/*
 * Drives the flight-control screen under Robolectric and checks what it sends to the drone and
 * shows on screen. Most tests call drone.StartPlay first so the screen comes up linked. They then
 * press controls and read bytes from the next ten-byte control frame, whose last byte is checked
 * against checksum. Timed behaviour, such as flags that clear after a second or the photo flash,
 * is checked by moving the main looper's clock with advance. Sound checks read the Robolectric
 * shadow of the application's shared SoundPool, which soundPool reaches by reflection.
 */
package com.pelrefen;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.pelrefen.activity.FilesActivity;
import com.pelrefen.activity.FlyContryActivity;
import com.pelrefen.activity.FlyVRActivity;
import com.pelrefen.activity.MyApplication;
import com.pelrefen.utils.SPUtils;
import com.pelrefen.widget.MyTarckView;
import com.pelrefen.widget.RockerView;
import com.pelrefen.widget.WaveView;
import com.zenvevan.lgwifilib.LogicWiFi;
import com.zenvevan.utils.FileManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FlyContryActivityTest extends AppTest {
    /**
     * JUnit makes a fresh folder before each test and deletes it after. The shutter test points
     * the card path at it so it can count exactly what was written there.
     */
    @Rule
    public TemporaryFolder card = new TemporaryFolder();

    /**
     * Links the drone before the activity is created, so the screen starts connected and sending.
     * Tests that need the ActivityController itself, or an unlinked screen, call start directly.
     */
    private FlyContryActivity fly() {
        drone.StartPlay(0, 0);
        return start(FlyContryActivity.class).get();
    }

    /**
     * XORs bytes 0 to 8 and adds 85. For example, nine bytes that XOR to 0x80 give 85 + (-128) =
     * -43, since Java bytes are signed.
     */
    private static int checksum(byte[] f) {
        int x = 0;
        for (int i = 0; i < 9; i++) {
            x ^= f[i];
        }
        // Narrowing to byte and widening back to int gives a value between -128 and 127. That
        // makes it equal to frame[9] as assertEquals sees it, because the byte is sign-extended
        // the same way.
        return (byte) (85 + x);
    }

    /**
     * Moves the main looper's clock forward and runs every task that falls due, such as the
     * one-second flag reset or the photo flash timeout.
     */
    private static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    /**
     * A tap through the window at the view's centre, so whatever lies on top of the view gets it.
     */
    private static void fingerTap(FlyContryActivity activity, View view) {
        // Window coordinates are what the decor view expects. Offsets local to the view would miss
        // whenever the view is not at the window's origin.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        // Sending the touch to the decor view instead of to the view lets normal hit testing
        // choose the receiver. That is how a covering overlay takes the first tap in
        // trimsAndThrottleSplitAt32.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A View posts its click on ACTION_UP, so the queue must run before the caller asserts.
        idle();
    }

    @Test
    public void connectedScreenSendsControlFramesUntilPhoneModeOrLeaving() throws Exception {
        drone.StartPlay(0, 0);
        ActivityController<FlyContryActivity> controller = start(FlyContryActivity.class);
        FlyContryActivity activity = controller.get();
        // Bytes 0 and 4 are checked at their starting values with no input yet: 0x80 with the
        // sticks centred and 0x20 in byte 4.
        byte[] frame = nextFrame();
        assertEquals(10, frame.length);
        assertEquals(checksum(frame), frame[9]);
        assertEquals("sticks centred", 0x80, frame[0] & 0xff);
        assertEquals(0x20, frame[4]);

        // The phone-mode button turns sending off. The test then measures that the frame count
        // stops growing.
        click(activity, R.id.ic_contrmode);
        assertFalse(drone.EnableSendData);
        // The short wait lets any frame already in flight arrive before the count is taken.
        // Without it, a late frame could make the next assertion fail by chance.
        sleep(100);
        int sent = ctrlFrames().size();
        sleep(200);
        assertEquals(sent, ctrlFrames().size());

        // A second press turns sending back on, and a new frame must follow.
        click(activity, R.id.ic_contrmode);
        assertTrue(drone.EnableSendData);
        nextFrame();

        // Pausing the screen must stop sending even while still linked.
        controller.pause();
        assertFalse(drone.EnableSendData);
    }

    @Test
    public void notConnectedSendsNothing() {
        // Without drone.StartPlay the screen stays unlinked. Even after waiting and draining the
        // queue, no control frame may appear.
        start(FlyContryActivity.class);
        sleep(200);
        idle();
        assertTrue(ctrlFrames().isEmpty());
    }

    @Test
    public void trimsAndThrottleSplitAt32() throws Exception {
        FlyContryActivity activity = fly();
        View throttle = activity.findViewById(R.id.seekbar03);
        View add = throttle.findViewById(R.id.ic_add);
        // The first tap lands on the overlay covering the screen and only hides it. The throttle
        // moves only on the second tap.
        fingerTap(activity, add);
        assertEquals("the first touch lifts the overlay", View.GONE, activity.findViewById(R.id.iv_view).getVisibility());
        fingerTap(activity, add);
        // One step up from 32 gives 33, and 33 - 32 = 1 in byte 5.
        assertEquals("above 32: progress - 32", 1, nextFrame()[5]);
        throttle.findViewById(R.id.ic_sub).performClick();
        throttle.findViewById(R.id.ic_sub).performClick();
        // Two steps down from 33 give 31, and 64 - 31 = 33.
        assertEquals("below 32: 64 - progress", 33, nextFrame()[5]);

        // The first trim steps down to 31, giving 32 - 31 = 1 in byte 6. The second steps up to
        // 33, which is sent unchanged in byte 7.
        activity.findViewById(R.id.seekbar01).findViewById(R.id.ic_sub).performClick();
        activity.findViewById(R.id.seekbar02).findViewById(R.id.ic_add).performClick();
        byte[] frame = nextFrame();
        assertEquals("trim below 32: 32 - progress", 1, frame[6]);
        assertEquals("trim from 32: progress", 33, frame[7]);
        assertEquals(checksum(frame), frame[9]);
    }

    @Test
    public void directionByteHasADeadZone() throws Exception {
        FlyContryActivity activity = fly();
        RockerView left = activity.findViewById(R.id.rock01);
        // The radius is rounded so that the 10% and 80% offsets below are exact multiples of a
        // whole number.
        float range = Math.round(left.getR());
        assertTrue(range > 0);
        // A 10% push either way stays inside the dead zone, so byte 2 keeps its centre value of
        // 0x80.
        left.setRockerBtn_XY(range * 0.1f, 0);
        assertEquals(0x80, nextFrame()[2] & 0xff);
        left.setRockerBtn_XY(-range * 0.1f, 0);
        assertEquals(0x80, nextFrame()[2] & 0xff);
        left.setRockerBtn_XY(range * 0.8f, 0);
        // An 80% push right gives (int)(1.8 * 128) = (int) 230.4 = 230.
        assertEquals((int) (1.8f * 128), nextFrame()[2] & 0xff);
        left.setRockerBtn_XY(-range * 0.8f, 0);
        // An 80% push left gives 127 - (int)(-102.4 + 127) = 127 - 24 = 103.
        assertEquals(127 - (int) (-0.8f * 128 + 127), nextFrame()[2] & 0xff);
    }

    @Test
    public void sticksReportTheirDeflection() throws Exception {
        FlyContryActivity activity = fly();
        RockerView left = activity.findViewById(R.id.rock01);
        float[] reported = {-1, -1};
        left.setRockerChangeListener((view, x, y) -> {
            reported[0] = x;
            reported[1] = y;
        });
        // Half the radius keeps the touch inside the stick's range, so the reported value is the
        // plain offset d rather than one clamped to the rim.
        int d = Math.round(left.getR() / 2);
        int cx = left.getWidth() / 2;
        int cy = left.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        // The touch is placed d pixels right of the view's centre. The listener must hear x = d
        // and y = 0.
        left.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx + d, cy, 0));
        assertEquals(d, reported[0], 0);
        assertEquals(0, reported[1], 0);
        left.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, cx + d, cy, 0));
        // Lifting the finger returns the reported x to 0.
        assertEquals("released", 0, reported[0], 0);

        // With setFixed(true), a touch d pixels below the centre must leave the button's distance
        // from the centre equal to d.
        left.setFixed(true);
        left.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_DOWN, cx, cy + d, 0));
        assertEquals("fixed: distance from the centre", d, left.getmRockerBtnRowR(), 0);
    }

    @Test
    public void flagBitsSetByButtonsAndClearedAfterASecond() throws Exception {
        FlyContryActivity activity = fly();
        click(activity, R.id.ic_flyspeed);
        // 0xA0 is the 0x80 speed bit over the 0x20 that byte 5 holds before the press.
        assertEquals("high speed adds the top bit of byte 5", 0xA0, nextFrame()[5] & 0xff);

        click(activity, R.id.ic_takeon);
        // Byte 7 starts at 0x20, and take-off adds 0x40 to make 0x60. One second later only 0x20
        // remains.
        assertEquals("take-off raises 0x40 in byte 7", 0x60, nextFrame()[7] & 0xff);
        advance(1000);
        assertEquals(0x20, nextFrame()[7] & 0xff);
        click(activity, R.id.ic_takeon);
        // The same button pressed a second time sets 0x08 in byte 8 instead, and that bit also
        // clears after a second.
        assertEquals("a second press raises 0x08 in byte 8", 0x08, nextFrame()[8]);
        advance(1000);
        assertEquals(0, nextFrame()[8]);

        click(activity, R.id.ic_stop);
        assertEquals(0x10, nextFrame()[8]);
        click(activity, R.id.ic_flyajust);
        // Stop's 0x10 is still set when calibrate adds 0x20, giving 0x30. After one second, byte 8
        // is back to 0.
        assertEquals("calibrate adds 0x20", 0x30, nextFrame()[8]);
        advance(1000);
        assertEquals(0, nextFrame()[8]);

        ((Switch) activity.findViewById(R.id.ic_cheacktools_state)).setChecked(true);
        // Headless only acts with the tools switch on. It then sets 0x80 over byte 7's 0x20, and a
        // second press clears it again.
        click(activity, R.id.ic_flynoheader);
        byte[] frame = nextFrame();
        assertEquals("headless raises 0x80 in byte 7", 0xA0, frame[7] & 0xff);
        assertEquals(checksum(frame), frame[9]);
        click(activity, R.id.ic_flynoheader);
        assertEquals(0x20, nextFrame()[7] & 0xff);
    }

    @Test
    public void shutterSavesAPhotoOnThePhoneAndTheCard() throws Exception {
        // The card path is read from this system property, so the one file written to the card
        // lands in the temporary folder.
        System.setProperty(LogicWiFi.SDCARD_PROPERTY, card.getRoot().getPath());
        FlyContryActivity activity = fly();
        File snapshots = new File(FileManager.get_snapshot_path());
        // The photo count is taken before the click, so files left from earlier runs do not change
        // the result.
        int before = FileManager.getPhone_Photos(snapshots.getPath()).size();
        click(activity, R.id.ic_takebtn);
        assertEquals(before + 1, FileManager.getPhone_Photos(snapshots.getPath()).size());
        File photo = new File(FileManager.getPhone_Photos(snapshots.getPath()).get(0));
        assertTrue(photo.getName().endsWith(".jpg") && photo.length() > 0);
        // The flash view appears at once and is hidden within 100 ms of clock time.
        assertEquals("flash", View.VISIBLE, activity.findViewById(R.id.iv_p).getVisibility());
        advance(100);
        assertEquals(View.GONE, activity.findViewById(R.id.iv_p).getVisibility());
        assertEquals(1, card.getRoot().list().length);
        assertTrue(soundPool().wasResourcePlayed(R.raw.takephoto));
    }

    @Test
    public void recordingWritesTheRecordFolderAndShowsTheTimeUntilStoppedOrUnlinked() throws Exception {
        FlyContryActivity activity = fly();
        String records = FileManager.get_record_path();
        int before = FileManager.getPhone_Videos(records).size();
        ((Switch) activity.findViewById(R.id.ic_takepv_state)).setChecked(true);
        click(activity, R.id.ic_takebtn);
        assertEquals(1, drone.RecordState());
        TextView time = activity.findViewById(R.id.tv_rectime);
        assertEquals(View.VISIBLE, time.getVisibility());
        // The elapsed-time label must reach 00:01 while recording.
        await("running time", () -> "00:01".equals(time.getText().toString()));
        click(activity, R.id.ic_takebtn);
        assertEquals(0, drone.RecordState());
        assertEquals(View.GONE, time.getVisibility());
        assertEquals(before + 1, FileManager.getPhone_Videos(records).size());
        assertTrue(new File(FileManager.getPhone_Videos(records).get(0)).length() > 0);

        // The second recording is never stopped by the button. Unlinking has to end it: the button
        // is deselected, the timer hidden, the stop sound played and a media scan sent.
        click(activity, R.id.ic_takebtn);
        View button = activity.findViewById(R.id.ic_takebtn);
        assertTrue(button.isSelected());
        soundPool().clearPlayed();
        // The broadcast count taken here is the index of the first broadcast sent after unlinking,
        // which must be the media-scan request.
        int scans = shadowOf(activity).getBroadcastIntents().size();
        drone.StopPlay();
        idle();
        assertFalse("unlinking stops the recording", button.isSelected());
        assertEquals(View.GONE, time.getVisibility());
        assertTrue(soundPool().wasResourcePlayed(R.raw.takevideo_off));
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                shadowOf(activity).getBroadcastIntents().get(scans).getAction());
    }

    @Test
    public void trackingSendsTheDrawnPathAndSetsSpeedAndEyes() throws Exception {
        FlyContryActivity activity = fly();
        View trackButton = activity.findViewById(R.id.ic_track);
        // The more-tools button toggles the track button between visible and invisible.
        click(activity, R.id.ic_flymore);
        assertEquals("more tools open", View.VISIBLE, trackButton.getVisibility());
        click(activity, R.id.ic_flymore);
        assertEquals("and close", View.INVISIBLE, trackButton.getVisibility());
        ((Switch) activity.findViewById(R.id.ic_cheacktools_state)).setChecked(true);
        click(activity, R.id.ic_track);
        // The track view is shown with a short delay, so the clock is moved 20 ms before checking.
        advance(20);
        MyTarckView track = activity.findViewById(R.id.mytrackview);
        assertEquals(View.VISIBLE, track.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rock02).getVisibility());

        long t = SystemClock.uptimeMillis();
        // One down, two moves and one up record four points.
        track.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        track.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 160, 100, 0));
        track.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 220, 100, 0));
        track.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 280, 100, 0));
        idle();
        // After idle, isflying being false shows the ball has finished travelling the path.
        assertEquals("the path's points", 4, track.positionlist.size());
        assertFalse("the ball flew the path", MyTarckView.isflying);
        track.setTrackValueX(100);
        track.setTrackValueY(100);
        byte[] frame = nextFrame();
        // Byte 1 is 2 * 100 - 127 = 73. Byte 3 is 2 * 100 = 200, which is -56 as a signed byte,
        // hence the cast.
        assertEquals("Y doubled, minus 127", 73, frame[1]);
        assertEquals("X doubled", (byte) 200, frame[3]);
        assertEquals(checksum(frame), frame[9]);

        click(activity, R.id.ic_trackspeedadd);
        click(activity, R.id.ic_trackspeedadd);
        click(activity, R.id.ic_trackspeedadd);
        // Three presses leave the speed drawable at level 2 and Translate_Time at 9. One press
        // down lowers the time by 3, to 6.
        assertEquals(2, ((ImageView) activity.findViewById(R.id.trackspeedbg)).getDrawable().getLevel());
        assertEquals(9.0, MyTarckView.Translate_Time, 0);
        click(activity, R.id.ic_trackspeedsub);
        assertEquals(6.0, MyTarckView.Translate_Time, 0);

        // The eyes button toggles the closed-eye background on and off.
        click(activity, R.id.ic_trackeyes);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_closeeyebg).getVisibility());
        click(activity, R.id.ic_trackeyes);
        assertEquals(View.GONE, activity.findViewById(R.id.iv_closeeyebg).getVisibility());

        // Back inside tracking returns to the sticks without finishing the activity. The track
        // view is hidden and the right stick is shown again.
        click(activity, R.id.ic_flyback);
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, track.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rock02).getVisibility());
    }

    @Test
    public void gravityModeSteersByTiltWithARippleUnderTheFinger() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer must be registered with the shadow SensorManager before the activity
        // starts, so the activity can find it.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        FlyContryActivity activity = fly();
        ((Switch) activity.findViewById(R.id.ic_cheacktools_state)).setChecked(true);
        click(activity, R.id.ic_sensor);
        RockerView right = activity.findViewById(R.id.rock02);
        WaveView wave = activity.findViewById(R.id.waveview);

        long t = SystemClock.uptimeMillis();
        // Pressing the centre of the right stick in gravity mode starts the ripple and registers a
        // sensor listener.
        right.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, right.getWidth() / 2f, right.getHeight() / 2f, 0));
        assertTrue(wave.mIsRunning);
        assertFalse(shadowOf(sensors).getListeners().isEmpty());

        // By the assertion messages, this reading counts as full forward tilt and right tilt: byte
        // 1 becomes 255 - 128 = 127 and byte 3 becomes 0xff.
        SensorEvent tilt = SensorEventBuilder.newBuilder(accelerometer, new float[]{-6, 6, 0}).build();
        shadowOf(sensors).sendSensorEventToListeners(tilt);
        byte[] frame = nextFrame();
        assertEquals("full forward tilt: 255 - 128", 127, frame[1]);
        assertEquals("right tilt", 0xff, frame[3] & 0xff);

        // Lifting the finger stops the ripple and removes every sensor listener.
        right.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, right.getWidth() / 2f, right.getHeight() / 2f, 0));
        assertFalse(wave.mIsRunning);
        assertEquals(0, shadowOf(sensors).getListeners().size());
    }

    @Test
    public void liveViewDrawsCameraFramesAndVrShowsThemTwice() throws Exception {
        // This screen is not linked, yet a camera frame must still be drawn on it.
        FlyContryActivity unlinked = start(FlyContryActivity.class).get();
        LogicWiFi.lgFrameInFo frame = new LogicWiFi.lgFrameInFo();
        frame.Width = 2;
        frame.Height = 2;
        Throwable[] thrown = new Throwable[1];
        // The callback arrives on a thread other than the main one. Any error it throws is stored
        // so it can be checked after join.
        Thread library = new Thread(() -> {
            try {
                unlinked.CallbackStream(frame, new byte[6]);
            } catch (Throwable e) {
                thrown[0] = e;
            }
        });
        library.start();
        library.join();
        assertNull("a frame from the library's own thread", thrown[0]);
        View unlinkedView = unlinked.findViewById(R.id.glview01);
        // The view's background must become a ColorDrawable with colour 0. This is polled with
        // await, since drawing happens after the callback returns.
        await("that frame drawn", () -> unlinkedView.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) unlinkedView.getBackground()).getColor() == 0);

        FlyContryActivity activity = fly();
        View view = activity.findViewById(R.id.glview01);
        await("a camera frame", () -> view.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) view.getBackground()).getColor() == 0);

        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The connection info needs an address and an RSSI for the VR screen to show a signal
        // level.
        shadowOf(info).setInetAddress(InetAddress.getByAddress(new byte[]{10, 0, 0, 2}));
        shadowOf(info).setRssi(-85);
        shadowOf(wifi).setConnectionInfo(info);
        click(activity, R.id.ic_flyvr);
        Intent vr = shadowOf(activity).getNextStartedActivity();
        assertEquals(FlyVRActivity.class.getName(), vr.getComponent().getClassName());
        // The VR screen is built from the intent the flight screen started. It must show frames in
        // both eyes, hide the GPS icon and show the same Wi-Fi level on both sides.
        FlyVRActivity vrActivity = start(Robolectric.buildActivity(FlyVRActivity.class, vr)).get();
        View left = vrActivity.findViewById(R.id.lgview_left);
        View right = vrActivity.findViewById(R.id.lgview_right);
        await("frames in both eyes", () -> left.getBackground() instanceof ColorDrawable
                && right.getBackground() instanceof ColorDrawable);
        assertEquals(View.GONE, vrActivity.findViewById(R.id.iv_gps).getVisibility());
        ImageView leftWifi = vrActivity.findViewById(R.id.wifistate);
        ImageView rightWifi = vrActivity.findViewById(R.id.wifistate_right);
        // calculateSignalLevel with 6 levels, capped at 4, gives the level expected from an RSSI
        // of -85. The level must be above 0 for the check to mean anything.
        int level = Math.min(4, WifiManager.calculateSignalLevel(-85, 6));
        assertTrue(level > 0);
        await("the Wi-Fi level in both eyes", () -> leftWifi.getDrawable().getLevel() == level
                && rightWifi.getDrawable().getLevel() == level);
        click(vrActivity, R.id.ic_back_right);
        assertTrue(vrActivity.isFinishing());

        // The folder button opens FilesActivity.
        click(activity, R.id.ic_flyfolder);
        assertEquals(FilesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void controlsPlaySoundsUnlessMuted() throws Exception {
        FlyContryActivity activity = fly();
        click(activity, R.id.ic_flyspeed);
        // High speed and low speed each play their own sound.
        assertTrue(soundPool().wasResourcePlayed(R.raw.speed_h));
        click(activity, R.id.ic_flyspeed);
        assertTrue(soundPool().wasResourcePlayed(R.raw.speed_l));

        // With isVolume stored as false, calibrating plays no sound. The played list is cleared
        // first so older sounds do not count.
        SPUtils.put(activity, "isVolume", false);
        soundPool().clearPlayed();
        click(activity, R.id.ic_flyajust);
        assertFalse(soundPool().wasResourcePlayed(R.raw.btn_middle));
    }

    @Test
    public void wifiIconFollowsTheSignal() throws Exception {
        FlyContryActivity activity = fly();
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByAddress(new byte[]{10, 0, 0, 2}));
        shadowOf(info).setRssi(-50);
        shadowOf(wifi).setConnectionInfo(info);
        ImageView icon = activity.findViewById(R.id.wifistate);

        // The RSSI broadcast updates the icon. An RSSI of -50 gives a level of at least 4, which
        // the screen caps at 4.
        activity.sendBroadcast(new Intent(WifiManager.RSSI_CHANGED_ACTION));
        idle();
        assertEquals("strong signal, capped at 4", 4, icon.getDrawable().getLevel());
        // A broadcast saying Wi-Fi is disabled drops the icon to level 0.
        activity.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        idle();
        assertEquals(0, icon.getDrawable().getLevel());
    }

    private static ShadowSoundPool soundPool() throws Exception {
        // mSoundPool is a private static field, so it is read with setAccessible and get(null).
        // Its Robolectric shadow records which sound resources were played.
        Field pool = MyApplication.class.getDeclaredField("mSoundPool");
        pool.setAccessible(true);
        return Shadow.extract(pool.get(null));
    }
}
