/*
 * Copies a local picture or video file into the device's shared media collection through
 * MediaStore. Each public save call first inserts a MediaStore entry built from the file name and
 * a fixed MIME type. It then opens the returned content URI for writing and streams the file's
 * bytes into it. Failures caught along the way are logged and reported as false.
 */
package com.pelrefen.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SaveFileUtils {
    public static boolean SavePictureFile(Context context, File file) {
        if(file==null)
            return false;
        // A null uri, because the insert failed or threw, makes SaveFile return false.
        Uri uri=insertFileIntoMediaStore(context,file,true);
        Log.e("uri","path "+uri);
        return SaveFile(context, file,uri);
    }
    public static boolean SaveVideoFile(Context context,File file) {
        if(file==null)
            return false;
        Uri uri=insertFileIntoMediaStore(context,file,false);
        return SaveFile(context,file,uri);
    }
    /**
     * Opens the given URI in write mode "w" and copies the whole file into it. Callers must pass a
     * non-null file, since its name is read before any other check.
     */
    public static boolean SaveFile(Context context,File file,Uri uri) {
        if(uri==null){
            Log.e("save", "url is null");
            return false;
        }
        Log.i("SaveFile: ", "file "+file.getName());
        ContentResolver resolver=context.getContentResolver();
        ParcelFileDescriptor  parcelFileDescriptor= null;
        try {
            // A FileNotFoundException leaves the descriptor null, which the next check turns into
            // false.
            parcelFileDescriptor = resolver.openFileDescriptor(uri, "w");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if(parcelFileDescriptor==null){
            Log.e("parcelFileDescriptor", "parcelFileDescriptor is null");
            return false;
        }
        // Closing this stream also closes the descriptor, which tells the provider the write ended.
        FileOutputStream fos = new ParcelFileDescriptor.AutoCloseOutputStream(parcelFileDescriptor);
        FileInputStream fis;

        try {
            fis= new FileInputStream(file);
        } catch (FileNotFoundException e) {
            Log.e("FileNotFoundException","FileNotFoundException");
            try {
                // The output is closed here because the finally block that normally closes it is
                // never reached on this path.
                fos.close();
            } catch (IOException ex) {
                Log.e("IOException","IOException");
            }
            return false;
        }
        try {
            copy(fis, fos);
        } catch (IOException e) {
            Log.e("IOException","IOException");
            // The finally block still runs before this false is returned, closing both streams.
            return false;
        }finally {
            try {
                fos.close();
            } catch (IOException e) {
                Log.e("IOException","IOException");
            }
            try {
                fis.close();
            } catch (IOException e) {
                Log.e("IOException","IOException");
            }
        }
        return true;

    }

    /**
     * Copies in 4096-byte chunks until read returns -1; a 10000-byte file takes reads of 4096,
     * 4096 and 1808.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        int read;
        byte[] buffer = new byte[4096];
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        out.flush();

    }
    private static Uri insertFileIntoMediaStore(Context context,File file,boolean isPicture) {
        ContentValues values=new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME,file.getName());
        // Only two MIME types are produced, JPEG for pictures and MP4 for everything else,
        // whatever the file's real format.
        values.put(MediaStore.MediaColumns.MIME_TYPE,isPicture?"image/jpeg":"video/mp4");
        // RELATIVE_PATH exists only from Android 10 (API 29). There, images and videos alike are
        // placed under Pictures/test.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.Q){
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES+File.separator+"test");
        }
        Uri uri=null;
        try {
            // The flag picks the images or the video collection. Any exception is printed and
            // leaves uri null.
            uri=context.getContentResolver().insert(isPicture?MediaStore.Images.Media.EXTERNAL_CONTENT_URI:
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,values);
        }catch (Exception e){
            e.printStackTrace();
        }
        return uri;
    }
}
