/*
 * Checks each rule by calling the app's static helpers with hand-picked inputs and comparing exact
 * results. The file listing test builds a temporary folder whose entries have set modification
 * times, a wrong-case extension and a folder named like a video. The network test fakes the Wi-Fi
 * connection through Robolectric shadows. The seek bar test presses the plus and minus buttons
 * well past their limits.
 */
package com.pelrefen;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import com.pelrefen.utils.DataUtils;
import com.pelrefen.utils.WifiStateReceiver;
import com.pelrefen.widget.Seekbar_H;
import com.pelrefen.widget.Seekbar_V;
import com.zenvevan.utils.FileManager;
import com.zenvevan.utils.TimeUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the jobs rest on: stick mappings and byte conversions, time formatting, the phone's
 * file listings, the drone network check and the seek bars' limits.
 */
public class RulesTest extends AppTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void stickMappingsCentreAt0x80AndSaturate() {
        // The forward axis runs against the stick: 0 is centre 0x80, half forward (5 of 10) gives
        // 64 and half back gives 191. Full forward gives 0x00, and -12, past the range, stops at
        // 0xff.
        assertEquals(0x80, DataUtils.getForword_back(0, 10), 0);
        assertEquals(64, DataUtils.getForword_back(5, 10), 0);
        assertEquals(191, DataUtils.getForword_back(-5, 10), 0);
        assertEquals(0x00, DataUtils.getForword_back(10, 10), 0);
        assertEquals(0xff, DataUtils.getForword_back(-12, 10), 0);
        // Even with a range of 9.6, a value of 10 still maps to the forward end 0x00.
        assertEquals("range rounded", 0x00, DataUtils.getForword_back(10, 9.6f), 0);

        // Left and right run the other way round: half right gives 192, half left gives 63, and
        // 11, beyond the range, stops at 0xff.
        assertEquals(0x80, DataUtils.getLeft_right(0, 10), 0);
        assertEquals(192, DataUtils.getLeft_right(5, 10), 0);
        assertEquals(63, DataUtils.getLeft_right(-5, 10), 0);
        assertEquals(0xff, DataUtils.getLeft_right(11, 10), 0);
        assertEquals(0x00, DataUtils.getLeft_right(-10, 10), 0);
        // The call before gave 0x00 for -10, and NaN returns that same value, so the mapping holds
        // its result across calls.
        assertEquals("NaN keeps the last value", 0x00, DataUtils.getLeft_right(Float.NaN, 10), 0);
    }

    @Test
    public void byteConversions() {
        byte[] little = {0x01, 0x02, 0x03, (byte) 0x84};
        // Bytes 01 02 03 84 read with the first byte lowest give 0x84030201, a negative int;
        // bytesToInt2 reads them with the first byte highest, giving 0x01020384.
        assertEquals(0x84030201, DataUtils.bytesToInt(little, 0));
        assertEquals(0x84030201, DataUtils.byte2int(little));
        assertEquals(0x01020384, DataUtils.bytesToInt2(little, 0));
        // From offset 1 the four bytes 3, 2, 0, 0 give 0x0203, and the leading 9 is skipped.
        assertEquals(0x0203, DataUtils.bytesToInt(new byte[]{9, 3, 2, 0, 0}, 1));
        assertArrayEquals(little, DataUtils.int2byte(0x84030201));
        assertArrayEquals(new byte[]{1, 0, 1, 0, 0, 0, 1, 0}, DataUtils.getBooleanArray((byte) 0xC5));
    }

    @Test
    public void timesShowMinutesAndSecondsOnly() {
        // Milliseconds under a whole second are dropped, so 999 shows 00:00 and 59999 shows 00:59.
        assertEquals("00:00", TimeUtils.formatTime(999));
        assertEquals("00:59", TimeUtils.formatTime(59999));
        assertEquals("01:00", TimeUtils.formatTime(60000));
        // 3725000 ms is 1 h 2 min 5 s; the hour goes and 02:05 remains.
        assertEquals("hours dropped", "02:05", TimeUtils.formatTime(3725000));
        assertTrue(TimeUtils.getDateToString().matches("\\d{17}"));
    }

    @Test
    public void phoneListingsAreNewestFirstAndVideosOnlyMp4() throws Exception {
        File dir = folder.newFolder("media");
        File old = new File(dir, "old.mp4");
        File mid = new File(dir, "mid.jpg");
        File recent = new File(dir, "new.mp4");
        for (File f : new File[]{old, mid, recent}) {
            assertTrue(f.createNewFile());
        }
        // A folder named like a video, which the video listing has to skip.
        new File(dir, "sub.mp4").mkdir();
        // An upper-case extension, which is also left out of the video listing.
        assertTrue(new File(dir, "x.MP4").createNewFile());
        old.setLastModified(1_000_000L);
        mid.setLastModified(2_000_000L);
        recent.setLastModified(3_000_000L);
        new File(dir, "x.MP4").setLastModified(500_000L);
        new File(dir, "sub.mp4").setLastModified(100_000L);

        // Only the two plain .mp4 files come back, newest first: new.mp4 at 3000000 ms before
        // old.mp4 at 1000000. Both x.MP4 and the sub.mp4 folder are excluded.
        assertEquals(Arrays.asList(recent.getPath(), old.getPath()), FileManager.getPhone_Videos(dir.getPath()));
        List<String> photos = FileManager.getPhone_Photos(dir.getPath());
        // The photo listing filters nothing, so all five entries come back, the folder and the
        // videos included, with new.mp4 and then mid.jpg first by time.
        assertEquals("every entry", 5, photos.size());
        assertEquals(recent.getPath(), photos.get(0));
        assertEquals(mid.getPath(), photos.get(1));

        // A missing nested path gives an empty list and is created together with its parent.
        File missing = new File(folder.getRoot(), "a/b");
        assertTrue(FileManager.getPhone_Videos(missing.getPath()).isEmpty());
        assertTrue("created", missing.isDirectory());
        File missing2 = new File(folder.getRoot(), "c");
        assertTrue(FileManager.getPhone_Photos(missing2.getPath()).isEmpty());
        assertTrue(missing2.isDirectory());
    }

    @Test
    public void droneNetworkIsRecognisedByItsFirstThreeOctets() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // The int holds the address lowest byte first, with 192 in the low byte and 7 in the top
        // one, and intToIp keeps only the first three octets.
        assertEquals("192.168.30", WifiStateReceiver.intToIp(192 | 168 << 8 | 30 << 16 | 7 << 24));
        // 192.168.25 and 192.168.35 count as the drone's network, while 24 and 36 do not, so the
        // accepted third octets end at 25 and 35.
        assertTrue(onNetwork(wifi, context, 25));
        assertTrue(onNetwork(wifi, context, 35));
        assertFalse(onNetwork(wifi, context, 24));
        assertFalse(onNetwork(wifi, context, 36));
    }

    /**
     * Installs a fake connection with address 192.168.third.9 on the shadowed WifiManager, then
     * asks the receiver whether that counts as the drone's network.
     */
    private static boolean onNetwork(WifiManager wifi, Context context, int third) throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByAddress(new byte[]{(byte) 192, (byte) 168, (byte) third, 9}));
        shadowOf(wifi).setConnectionInfo(info);
        return WifiStateReceiver.getIpAddress(context);
    }

    @Test
    public void seekBarsStopAt31AndMinus32() {
        // A plain activity is given the app theme before the widgets are built from it.
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        Seekbar_H horizontal = new Seekbar_H(activity, null);
        Seekbar_V vertical = new Seekbar_V(activity, null);
        for (View bar : new View[]{horizontal, vertical}) {
            // 40 presses of plus and then 80 of minus go well past both ends, so the shown value
            // must stop at 31 and then at -32.
            for (int i = 0; i < 40; i++) {
                bar.findViewById(R.id.ic_add).performClick();
            }
            assertEquals("31", ((TextView) bar.findViewById(R.id.tv_seek)).getText().toString());
            for (int i = 0; i < 80; i++) {
                bar.findViewById(R.id.ic_sub).performClick();
            }
            assertEquals("-32", ((TextView) bar.findViewById(R.id.tv_seek)).getText().toString());
        }
        // getProgress reports the shown value plus 32: the bars end at -32, which gives 0, and
        // setProgress(31) reads back as 63.
        assertEquals(0, horizontal.getProgress());
        assertEquals(0, vertical.getProgress());
        horizontal.setProgress(31);
        assertEquals(63, horizontal.getProgress());
    }
}
