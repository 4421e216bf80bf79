package com.pelrefen;

import android.app.Activity;
import android.os.Looper;

import com.pelrefen.utils.DBUtils;
import com.zenvevan.lgwifilib.LogicWiFi;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up of the app's tests: a fresh database singleton and a drone stand-in with no link
 * and no SD card before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected final LogicWiFi drone = LogicWiFi.getInstance();

    @Before
    public void resetApp() throws Exception {
        Field manager = DBUtils.class.getDeclaredField("manager");
        manager.setAccessible(true);
        manager.set(null, null);
        drone.StopPlay();
        drone.Interface = null;
        System.clearProperty(LogicWiFi.SDCARD_PROPERTY);
        ShadowLog.clear();
    }

    private final List<ActivityController<?>> started = new ArrayList<>();

    /**
     * Ends the activities a test started, so their timers stop with the test.
     */
    @After
    public void stopDrone() {
        for (ActivityController<?> controller : started) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // the test ended it
            }
        }
        drone.StopPlay();
        drone.SdCarVODStop();
        System.clearProperty(LogicWiFi.SDCARD_PROPERTY);
    }

    protected <T extends Activity> ActivityController<T> start(Class<T> type) {
        return start(Robolectric.buildActivity(type));
    }

    protected <T extends Activity> ActivityController<T> start(ActivityController<T> controller) {
        started.add(controller);
        controller.setup();
        idle();
        return controller;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, failing after a few seconds.
     */
    protected static void await(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * The control frames the drone stand-in received, as logged in hex.
     */
    protected static List<ShadowLog.LogItem> ctrlFrames() {
        return ShadowLog.getLogsForTag(LogicWiFi.CTRL_TAG);
    }

    /**
     * Waits for two more frames, then returns the newest one.
     */
    protected static byte[] nextFrame() throws Exception {
        final int seen = ctrlFrames().size();
        await("control frames", () -> ctrlFrames().size() >= seen + 2);
        List<ShadowLog.LogItem> frames = ctrlFrames();
        String hex = frames.get(frames.size() - 1).msg;
        byte[] frame = new byte[hex.length() / 2];
        for (int i = 0; i < frame.length; i++) {
            frame[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return frame;
    }

    protected static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
