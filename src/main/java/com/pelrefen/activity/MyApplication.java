/*
 * Holds process-wide state that other classes reach through static members. onCreate stores the
 * application context, records the screen size with the longer side as width, loads seven raw
 * sound clips into a SoundPool and calls lgUtil.lgShowDevInFo. onCreate must therefore have run
 * before context is read or playSound is called. playSound turns one of the ID_ constants into the
 * sample loaded for it and plays it once or looped, unless the isVolume preference is off. The fly
 * data bean and the start and stop times are plain static slots shared across screens.
 */
package com.pelrefen.activity;

import android.app.Application;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import com.zenvevan.utils.FileManager;
import com.pelrefen.R;
import com.pelrefen.mode.UserDataBean;
import com.pelrefen.utils.SPUtils;
import com.pelrefen.utils.lgUtil;

import java.io.File;
import java.util.HashMap;

public class MyApplication extends Application {

    public static Context context;

    /**
     * Keys into soundID. Each is paired with one raw clip in initSound and passed as the soundID
     * argument of playSound.
     */
    public static final Integer ID_TAKEPHOTO = 1;
    public static final Integer ID_BUTTON = 2;
    public static final Integer ID_BUTTONMIDDLE = 3;
    public static final Integer ID_TAKEVIDEO_ON = 4;
    public static final Integer ID_SPEED_L = 5;
    public static final Integer ID_SPEED_H = 6;
    public static final Integer ID_TAKEVIDEO_OFF = 7;


    private static SoundPool mSoundPool;
    /**
     * Maps the ID_ constants to the sample IDs that SoundPool.load returns. It is filled in
     * initSound.
     */
    private static HashMap<Integer, Integer> soundID = new HashMap<>();

    public static int width;
    public static int height;

    public static long startFlyTime;
    public static long stopFlyTime;
    private static UserDataBean flyDataBean;

    public static UserDataBean getFlyDateBean() {
        return flyDataBean;
    }

    public static void setFlyDateBean(UserDataBean flyDataBean) {
        MyApplication.flyDataBean = flyDataBean;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The result does not depend on orientation: a 1080x2340 portrait display gives width 2340
        // and height 1080, the same as in landscape.
        if(dm.widthPixels<dm.heightPixels){
            width = dm.heightPixels;
            height = dm.widthPixels;
        } else {
            width = dm.widthPixels;
            height = dm.heightPixels;
        }

        initSound();

        lgUtil.lgShowDevInFo(getApplicationContext());
    }

    /**
     * Creates the snapshot, record, DCIM and download video folders when they are missing; mkdirs
     * also creates any missing parent folders.
     */
    private void creatFiles() {
        File pictureF = new File(FileManager.get_snapshot_path());
        File videoF = new File(FileManager.get_record_path());
        File dcim = new File(FileManager.SDDOWNLOAD_DCIM_PATH);
        File videoass = new File(FileManager.SDDOWNLOAD_VIDEO_PATH);

        if (!pictureF.exists()) {
            Log.e("123456", "creatFiles: " + pictureF.mkdirs());
        }
        if (!videoF.exists()) {
            videoF.mkdirs();
        }
        if (!dcim.exists()) {
            dcim.mkdirs();
        }
        if (!videoass.exists()) {
            videoass.mkdirs();
        }
    }

    public void initSound() {
        // From Lollipop the builder is used with four streams and music-stream attributes; older
        // systems use the legacy constructor with six streams on the system stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            //传入音频数量
            builder.setMaxStreams(4);
            //AudioAttributes是一个封装音频各种属性的方法
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            //设置音频流的合适的属性
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            //加载一个AudioAttributes
            builder.setAudioAttributes(attrBuilder.build());
            mSoundPool = builder.build();
        } else {
            /**
             * 第一个参数：int maxStreams：SoundPool对象的最大并发流数
             * 第二个参数：int streamType：AudioManager中描述的音频流类型
             * 第三个参数：int srcQuality：采样率转换器的质量。
             */
            mSoundPool = new SoundPool(6, AudioManager.STREAM_SYSTEM, 5);
        }
        // load returns a sample ID at once while loading continues in the background, so a sound
        // played before its load has finished may not be heard.
        soundID.put(ID_TAKEPHOTO, mSoundPool.load(this, R.raw.takephoto, 1));
        soundID.put(ID_BUTTON, mSoundPool.load(this, R.raw.button, 1));
        soundID.put(ID_BUTTONMIDDLE, mSoundPool.load(this, R.raw.btn_middle, 1));
        soundID.put(ID_TAKEVIDEO_ON, mSoundPool.load(this, R.raw.takevideo_on, 1));
        soundID.put(ID_TAKEVIDEO_OFF, mSoundPool.load(this, R.raw.takevideo_off, 1));
        soundID.put(ID_SPEED_L, mSoundPool.load(this, R.raw.speed_l, 1));
        soundID.put(ID_SPEED_H, mSoundPool.load(this, R.raw.speed_h, 1));
    }
    /**
     * 1.第一个参数：int soundID 某个音频资源的ID （由load返回值得到）
     * 2.第二个参数：float leftVolume 左声道音量
     * 3.第三个参数：float rightVolume 右声道音量
     * 4.第四个参数：priority 音频流的优先级，值越大优先级高，影响当前同时播放数量。
     * 5.第五个参数：int loop 循环播放次数，0为不循环，-1为循环
     * 6.第六个参数：float rate 回放速度 ，范围0.5 - 2.0 ，1为正常速度
     */
    public static int playSound(int soundID, int loop) {
        // The preference defaults to true, so sound plays unless the user switched it off. The
        // muted path returns 0, the same value SoundPool returns for a failed play. soundID must
        // be an ID_ key: an unknown key makes get return null, and unboxing that null throws.
        if ((boolean) SPUtils.get(MyApplication.context,"isVolume",true)){
            return mSoundPool.play(MyApplication.soundID.get(soundID), 1, 1, 0, loop, 1);
        }else {
            return 0;
        }
    }
}
