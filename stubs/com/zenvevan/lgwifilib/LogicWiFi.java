/*
 * StartPlay marks the link up and starts a daemon timer that builds a frame every FRAME_MS. Each
 * frame is kept as the current frame, appended to any open phone or card recorder and posted to
 * CallbackStream. Every callback goes through post, which reads Interface on the main thread when
 * the message runs and drops the callback if Interface is null by then. The methods that start or
 * stop the link, the recordings and the playback are synchronized. Card downloads run in order on
 * one background thread. SdCarVODStart replays a file's recorded frames, or computed ones, on its
 * own timer until the list ends or SdCarVODStop cancels it.
 */
package com.zenvevan.lgwifilib;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the drone's Wi-Fi library and for the drone behind it (a device; the library is
 * not served by any registry). It plays both on this machine:
 * <ul>
 * <li>the camera: while linked, computed YUV420 (I420) frames go to CallbackStream every
 * FRAME_MS;</li>
 * <li>the flight controller: every control frame it receives is logged in hex under CTRL_TAG;</li>
 * <li>photos and recordings on the phone: the current frame as a JPEG, and the frames themselves
 * (each a width, a height and the I420 bytes) in the record file;</li>
 * <li>the drone's SD card: the folder named by the system property SDCARD_PROPERTY.</li>
 * </ul>
 * Every callback reaches Interface on the main thread.
 */
public class LogicWiFi {
    public static final String CTRL_TAG = "DroneCtrl";
    public static final String SDCARD_PROPERTY = "drone.sdcard";
    static final int WIDTH = 320;
    static final int HEIGHT = 180;
    static final int FRAME_MS = 100;

    private static LogicWiFi instance;

    public LogicWiFiInterface Interface;
    public boolean AudioCapture;
    public int AudioRecType;
    public boolean EnableSendData;
    public String SdPhotoDlPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/lgwifi/photo/";
    public String SdRecordDlPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/lgwifi/record/";

    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService transfers = Executors.newSingleThreadExecutor();
    private boolean connected;
    private boolean acThread;
    private Timer camera;
    private int frameCount;
    private byte[] frame = cameraFrame(0);
    private Recorder phoneRecord;
    private Recorder cardRecord;
    private Timer vod;
    private boolean vodPaused;

    public static synchronized LogicWiFi getInstance() {
        if (instance == null) {
            instance = new LogicWiFi();
        }
        return instance;
    }

    public interface LogicWiFiInterface {
        void CallbackUpgrade(int upgradeState, int progress);

        void CallbackCapturePhoto(String picName);

        void CallbackStream(lgFrameInFo fo, byte[] data);

        void CallbackH264Stream(lgH264StreamInFo fo, byte[] data);

        void CallbackRecYuv(byte[] yuv, int width, int height);

        void CallbackConnectState(int state);

        void CallbackBroadcastInFo(lgBroadcastInFo fo);

        void CallbackParameters(lgRecvInFo[] fo);

        void CallbackSdCarState(lgSdCarStatusInFo fo);

        void CallbackSdCarBasicInFo(lgSdCarBasicInFo fo);

        void CallbackSdCarFileInFo(lgSdCarFileInFo fo);

        void CallbackSdCarDlState(lgSdCarDlState fo);
    }

    public static class lgFrameInFo {
        public int StreamFormat;
        public int Width;
        public int Height;
        public boolean IsRtStream;
        public long VodStCurTimeMs;
        public long VodStDurTimeMs;
    }

    public static class lgH264StreamInFo {
    }

    public static class lgBroadcastInFo {
    }

    public static class lgRecvInFo {
        public byte[] Data;
    }

    public static class lgSdCarStatusInFo {
    }

    public static class lgSdCarBasicInFo {
        public int PicCount;
        public int RecCount;
    }

    public static class lgSdCarFileNode {
        public String FileName;
    }

    public static class lgSdCarFileInFo {
        public int Even;
        public int AllCount;
        public lgSdCarFileNode[] NodeList;
    }

    public static class lgSdCarDlState {
        public int Even;
        public int FileId;
        public String FileName;
        public long FileSize;
        public long RecvSize;
        public byte FileType;
    }

    private interface Callback {
        void call(LogicWiFiInterface target);
    }

    private void post(final Callback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                LogicWiFiInterface target = Interface;
                if (target != null) {
                    callback.call(target);
                }
            }
        });
    }

    // ---- link and camera ----

    public synchronized void StartPlay(int a, int b) {
        if (connected) {
            return;
        }
        connected = true;
        post(t -> t.CallbackConnectState(1));
        camera = new Timer("drone-camera", true);
        camera.schedule(new TimerTask() {
            @Override
            public void run() {
                nextFrame();
            }
        }, 0, FRAME_MS);
    }

    public synchronized void StopPlay() {
        if (!connected) {
            return;
        }
        connected = false;
        camera.cancel();
        post(t -> t.CallbackConnectState(2));
    }

    public synchronized int IsConnect() {
        return connected ? 1 : 0;
    }

    /**
     * A diagonal gradient that moves with the frame number, with a grey chroma.
     */
    static byte[] cameraFrame(int n) {
        byte[] yuv = new byte[WIDTH * HEIGHT * 3 / 2];
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                yuv[y * WIDTH + x] = (byte) (x + y + n * 4);
            }
        }
        for (int i = WIDTH * HEIGHT; i < yuv.length; i++) {
            yuv[i] = (byte) 128;
        }
        return yuv;
    }

    private void nextFrame() {
        final byte[] data = cameraFrame(++frameCount);
        synchronized (this) {
            frame = data;
            write(phoneRecord, data);
            write(cardRecord, data);
        }
        final lgFrameInFo info = new lgFrameInFo();
        info.StreamFormat = 0;
        info.IsRtStream = true;
        info.Width = WIDTH;
        info.Height = HEIGHT;
        post(t -> t.CallbackStream(info, data));
    }

    /**
     * I420 to ARGB, reusing out when it has the right size.
     */
    static int[] toArgb(byte[] yuv, int width, int height, int[] out) {
        int[] argb = out != null && out.length == width * height ? out : new int[width * height];
        int uBase = width * height;
        int vBase = uBase + uBase / 4;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = (y / 2) * (width / 2) + x / 2;
                int yy = yuv[y * width + x] & 0xff;
                int u = (yuv[uBase + c] & 0xff) - 128;
                int v = (yuv[vBase + c] & 0xff) - 128;
                int r = clamp(yy + (int) (1.402f * v));
                int g = clamp(yy - (int) (0.344f * u + 0.714f * v));
                int b = clamp(yy + (int) (1.772f * u));
                argb[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return argb;
    }

    private static int clamp(int c) {
        return c < 0 ? 0 : (c > 255 ? 255 : c);
    }

    private static void writeJpeg(byte[] yuv, String path) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(toArgb(yuv, WIDTH, HEIGHT, null), WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    // ---- control ----

    public void SendCtrlData(byte[] data, int len) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < len; i++) {
            hex.append(String.format("%02X", data[i] & 0xff));
        }
        Log.i(CTRL_TAG, hex.toString());
    }

    // ---- photo and recording on the phone ----

    public void CapturePhoto(final String path, int width, int height) {
        try {
            writeJpeg(frame, path);
            post(t -> t.CallbackCapturePhoto(path));
        } catch (IOException e) {
            Log.e("LogicWiFi", "CapturePhoto: " + e);
        }
    }

    public void setAudioCapture(boolean capture) {
        AudioCapture = capture;
    }

    public void enableACThread(boolean enable) {
        acThread = enable;
    }

    private static class Recorder {
        final DataOutputStream out;
        final long start = System.currentTimeMillis();

        Recorder(String path) throws IOException {
            out = new DataOutputStream(new FileOutputStream(path));
        }
    }

    private static void write(Recorder recorder, byte[] data) {
        if (recorder == null) {
            return;
        }
        try {
            recorder.out.writeInt(WIDTH);
            recorder.out.writeInt(HEIGHT);
            recorder.out.write(data);
        } catch (IOException e) {
            Log.e("LogicWiFi", "record: " + e);
        }
    }

    private static void close(Recorder recorder) {
        try {
            recorder.out.close();
        } catch (IOException e) {
            Log.e("LogicWiFi", "record: " + e);
        }
    }

    /**
     * Returns 0 when the recording started.
     */
    public synchronized int StartRecord(boolean audio, String path) {
        if (!connected || phoneRecord != null) {
            return -1;
        }
        try {
            phoneRecord = new Recorder(path);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    /**
     * Returns 1 when a recording was stopped.
     */
    public synchronized int StopRecord() {
        if (phoneRecord == null) {
            return 0;
        }
        close(phoneRecord);
        phoneRecord = null;
        return 1;
    }

    public synchronized int RecordState() {
        return phoneRecord != null ? 1 : 0;
    }

    public synchronized int RecordTimes() {
        return phoneRecord != null ? (int) (System.currentTimeMillis() - phoneRecord.start) : 0;
    }

    // ---- the drone's SD card ----

    private static File card() {
        String dir = System.getProperty(SDCARD_PROPERTY);
        return dir == null || dir.isEmpty() ? null : new File(dir);
    }

    private static String stamp() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
    }

    public synchronized boolean SdOnLine() {
        return connected && card() != null && card().isDirectory();
    }

    public boolean SdIsFull() {
        return false;
    }

    /**
     * Photos are the card's .jpg files, videos its .mp4 files; a video's thumbnail is its name
     * with ".jpg" added.
     */
    private static List<String> cardFiles(boolean videos) {
        List<String> names = new ArrayList<>();
        String[] all = card() == null ? null : card().list();
        if (all != null) {
            for (String name : all) {
                if (videos ? name.endsWith(".mp4") : name.endsWith(".jpg") && !name.endsWith(".mp4.jpg")) {
                    names.add(name);
                }
            }
        }
        Collections.sort(names);
        return names;
    }

    public void GetSdCarBasicInfo() {
        final lgSdCarBasicInFo info = new lgSdCarBasicInFo();
        info.PicCount = cardFiles(false).size();
        info.RecCount = cardFiles(true).size();
        post(t -> t.CallbackSdCarBasicInFo(info));
    }

    /**
     * 0 lists the photos, 1 the videos, in one batch.
     */
    public void GetSdCarPathInfo(int type) {
        List<String> names = cardFiles(type == 1);
        final lgSdCarFileInFo info = new lgSdCarFileInFo();
        info.Even = 0;
        info.AllCount = names.size();
        info.NodeList = new lgSdCarFileNode[names.size()];
        for (int i = 0; i < names.size(); i++) {
            info.NodeList[i] = new lgSdCarFileNode();
            info.NodeList[i].FileName = names.get(i);
        }
        post(t -> t.CallbackSdCarFileInFo(info));
    }

    public void SdCarFileDownloadStart(String name) {
        download(name, name.endsWith(".mp4") ? SdRecordDlPath : SdPhotoDlPath);
    }

    public void SdCarRecordThumbnail(String name) {
        download(name + ".jpg", SdRecordDlPath);
    }

    /**
     * Copies a card file into a phone folder, reporting progress (Even 1) and the end (Even 3), or
     * Even 4 when the file cannot be read.
     */
    private void download(final String name, final String dir) {
        transfers.execute(() -> {
            File source = new File(card(), name);
            long size = source.length();
            long received = 0;
            int even = 3;
            new File(dir).mkdirs();
            try (FileInputStream in = new FileInputStream(source);
                 FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                byte[] buffer = new byte[64 * 1024];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    received += n;
                    dlState(1, name, size, received);
                }
            } catch (IOException e) {
                Log.e("LogicWiFi", "download " + name + ": " + e);
                even = 4;
            }
            dlState(even, name, size, received);
        });
    }

    private void dlState(int even, String name, long size, long received) {
        final lgSdCarDlState state = new lgSdCarDlState();
        state.Even = even;
        state.FileName = name;
        state.FileSize = size;
        state.RecvSize = received;
        state.FileType = (byte) (name.endsWith(".mp4") ? 1 : 0);
        post(t -> t.CallbackSdCarDlState(state));
    }

    public void DeleteSdCarFile(String name) {
        if (card() != null) {
            new File(card(), name).delete();
        }
    }

    public void SdCarGeneralPhoto(int count) {
        try {
            writeJpeg(frame, new File(card(), stamp() + ".jpg").getPath());
        } catch (IOException e) {
            Log.e("LogicWiFi", "SdCarGeneralPhoto: " + e);
        }
    }

    public synchronized void StartSdCarRecord() {
        if (cardRecord != null) {
            return;
        }
        String name = new File(card(), stamp() + ".mp4").getPath();
        try {
            writeJpeg(frame, name + ".jpg");
            cardRecord = new Recorder(name);
        } catch (IOException e) {
            Log.e("LogicWiFi", "StartSdCarRecord: " + e);
        }
    }

    public synchronized void StopSdCarRecord() {
        if (cardRecord != null) {
            close(cardRecord);
            cardRecord = null;
        }
    }

    // ---- playback of a card video ----

    /**
     * Reads the frames of a recording; a file in another format plays as computed frames, one per
     * 10 kB.
     */
    private static List<byte[]> readFrames(File file) {
        List<byte[]> frames = new ArrayList<>();
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            while (in.available() > 8) {
                if (in.readInt() != WIDTH || in.readInt() != HEIGHT) {
                    frames.clear();
                    break;
                }
                byte[] data = new byte[WIDTH * HEIGHT * 3 / 2];
                in.readFully(data);
                frames.add(data);
            }
        } catch (IOException e) {
            frames.clear();
        }
        if (frames.isEmpty()) {
            for (long i = 0; i < Math.max(10, file.length() / 10240); i++) {
                frames.add(cameraFrame((int) i));
            }
        }
        return frames;
    }

    public synchronized void SdCarVODStart(String path) {
        SdCarVODStop();
        File file = new File(path).isFile() || card() == null ? new File(path) : new File(card(), path);
        final List<byte[]> frames = readFrames(file);
        vodPaused = false;
        vod = new Timer("drone-vod", true);
        vod.schedule(new TimerTask() {
            int next;

            @Override
            public void run() {
                if (vodPaused) {
                    return;
                }
                if (next >= frames.size()) {
                    cancel();
                    return;
                }
                final lgFrameInFo info = new lgFrameInFo();
                info.StreamFormat = 0;
                info.IsRtStream = false;
                info.Width = WIDTH;
                info.Height = HEIGHT;
                info.VodStCurTimeMs = (long) next * FRAME_MS;
                info.VodStDurTimeMs = (long) frames.size() * FRAME_MS;
                final byte[] data = frames.get(next++);
                post(t -> t.CallbackStream(info, data));
            }
        }, 0, FRAME_MS);
    }

    public synchronized void SdCarVODPause() {
        vodPaused = true;
    }

    public synchronized void SdCarVODContinue() {
        vodPaused = false;
    }

    public synchronized void SdCarVODStop() {
        if (vod != null) {
            vod.cancel();
            vod = null;
        }
    }
}
