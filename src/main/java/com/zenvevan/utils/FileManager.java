/*
 * Holds storage paths for captured and downloaded photos and videos on external storage. It also
 * has helpers that copy a file, list a folder's files newest first, and ask the media scanner to
 * index a file. The absolute paths are built once, when the class loads, from the external storage
 * root; the relative constants hold the same folder suffixes. Both listing methods create a
 * missing folder and return an empty list, and each call replaces the static list it returns.
 */
package com.zenvevan.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class FileManager {
    private static final String TAG = FileManager.class.getSimpleName();

    /**
     * 拍照或者录像后 照片或者视频本地存放路径
     */
    public static final String VIDEO_PATH = "/Potensic/Potensic_V/";
    /**
     * Pattern gives year down to milliseconds with no separators, 17 digits in all.
     */
    public static SimpleDateFormat y_sformat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
    public static final String DCIM_PATH = "/Potensic/Potensic_P/";

    private static ArrayList<String> phone_Videos ;
    private static ArrayList<String> phone_Photos ;

    private static String last_time = null;
    /**
     * 截屏文件在手机上的存放路径
     */
    private static String snapshot_path = Environment.getExternalStorageDirectory().getAbsolutePath() +"/Potensic/Potensic_P/";
    /**
     * Computed once at class load, so a later change of the external storage root is not
     * reflected.
     */
    private static String record_path = Environment.getExternalStorageDirectory().getAbsolutePath() +"/Potensic/Potensic_V/";

    /**
     * 下载的照片或者视频存放到手机的路径
     */
    public static String SDDOWNLOAD_DCIM_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Potensic/Potensic download_P/";
    public static String SDDOWNLOAD_VIDEO_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Potensic/Potensic download_V/";

    /**
     * 本地页面文件夹路径
     */
    public static final String PicDownPath ="/Potensic/Potensic download_P/"; //下载照片的相对路径
    public static final String VideoDownPath ="/Potensic/Potensic download_V/";//下载视频的相对路径

    public static String get_snapshot_path() {
        return snapshot_path;
    }

    public static String get_record_path() {
        return record_path;
    }

    /**
     *  复制单个文件
     * @param oldPath String 原文件路径如：c:/fqf.txt
     * @param newPath String 复制后路径如：f:/fqf.txt
     */
    public static void copyFile(String oldPath, String newPath){
        // Any exception, for example a missing parent folder for newPath, is caught and printed,
        // so the caller gets no signal; a missing source file is silently skipped.
        try{

            File oldFile = new File(oldPath);
            if (oldFile.exists()){
                // Both streams are closed whether or not the copy fails.
                try (InputStream inStream = new FileInputStream(oldPath);  //读入原文件
                     FileOutputStream fs = new FileOutputStream(newPath)) {
                    // Copies in 1444-byte chunks, writing only length bytes of each read so the
                    // last short chunk is not padded.
                    byte[] buffer = new byte[1444]; //SUPPRESS CHECKSTYLE

                    int length;
                    // A running total that is only printed.
                    int bytesum = 0;
                    while ((length = inStream.read(buffer)) != -1){
                        bytesum += length;  //字节数 文件大小
                        System.out.println(bytesum);
                        fs.write(buffer, 0, length);
                    }
                }
            }

        }catch (Exception e){
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
        }
    }

    /**
     * 获取手机相册视频
     */
    public static ArrayList<String> getPhone_Videos(String dir) {

        // A new list on each call, so lists handed out earlier are not changed.
        phone_Videos = new ArrayList<String>();

        File file = new File(dir);
        if (!file.exists()) {
            // Creates the folder and returns an empty list, even if mkdirs fails.
            file.mkdirs();
            return phone_Videos;
        }
        File[] photoFiles = file.listFiles();
        // listFiles gives null when the path is not a folder or cannot be read.
        if (photoFiles == null){
            return phone_Videos;
        }
        Arrays.sort(photoFiles, new Comparator<File>() {
            @Override
            public int compare(File lhs, File rhs) {
                // Computes rhs minus lhs so newer files sort first, mapping the sign to -1, 0 or 1
                // instead of casting the long. Example: lhs modified at 2000 and rhs at 1000 gives
                // s = -1000 and returns -1, so lhs comes first.
                long s = rhs.lastModified() - lhs.lastModified();
                //降序
                if (s > 0) {
                    return 1 ;
                } else if (s == 0) {
                    return 0 ;
                } else {
                    return -1 ;
                }
            }
        });
            for(int i = 0; i < photoFiles.length; i++) {
                if (photoFiles[i].isFile()){
                    String name = photoFiles[i].getAbsolutePath();
                    // Keeps only regular files ending in lowercase ".mp4"; "clip.MP4" is skipped.
                    if(name.endsWith(".mp4")) {  //只保留mp4文件
                        phone_Videos.add(name);
                    }
                }
            }

        return phone_Videos;
    }

    /**
     * 获取手机相册照片
     */
    public static ArrayList<String> getPhone_Photos(String dir) {

        phone_Photos = new ArrayList<String>();

        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
            return phone_Photos;
        }
        File[] photoFiles = file.listFiles();
        if (photoFiles == null){
            return phone_Photos;
        }
        Arrays.sort(photoFiles, new Comparator<File>() {
            @Override
            public int compare(File lhs, File rhs) {
                long s = rhs.lastModified() - lhs.lastModified();
                //降序
                if (s > 0) {
                    return 1 ;
                } else if (s == 0) {
                    return 0 ;
                } else {
                    return -1 ;
                }
            }
        });
            for(int i = 0; i < photoFiles .length; i++) {
                // Unlike the video list, every entry is kept, including subfolders and files of
                // any type.
                phone_Photos.add(photoFiles[i].getAbsolutePath());
            }

        return phone_Photos;
    }


    /**
     * 刷新相册
     */
    public static void refreshGallery(Context context, String path){
       File mediafile =  new File(path);
       Uri cotentUri =  Uri.fromFile(mediafile);
       // Asks the media scanner to index this one file so gallery apps can see it.
       Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,cotentUri);
       context.sendBroadcast(intent);
    }

}
