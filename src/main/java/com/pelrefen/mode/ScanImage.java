/*
 * Holds one media item's filename, photo and video paths, load progress, a mode value, a size and
 * an optional Bitmap as plain mutable state. Each constructor fills only some of these fields. The
 * rest keep Java defaults until a setter runs.
 */
package com.pelrefen.mode;

import android.graphics.Bitmap;

public class ScanImage {
    private  String filename;
    private  String photoPath;
    private  String videoPath;
    private  int loadprogress;
    /**
     * Read and written only through getLoadmode and setLoadmode; no accessor carries this field's
     * own name.
     */
    private int completemode;
    private int nSize;
    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Leaves photoPath null, so an object built here cannot be hashed or compared with equals
     * until setPhotoPath is called.
     */
    public ScanImage(String filename, Bitmap bitmap) {
        this.filename = filename;
        this.bitmap = bitmap;
    }

    public ScanImage() {

    }

    /**
     * nSize and bitmap are not set here and stay 0 and null.
     */
    public ScanImage(String photoPath,String videoPath, String filename, int completemode, int loadprogress) {
        this.photoPath= photoPath;
        this.videoPath=videoPath;
        this.filename = filename;
        this.completemode = completemode;
        this.loadprogress=loadprogress;
    }


    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
    public String getFilename() {
        return filename;
    }

    public void setLoadprogress(int loadprogress) {
        this.loadprogress = loadprogress;
    }
    public int getLoadprogress() {
        return loadprogress;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }
    public void setnSize(int nSize) {
        this.nSize = nSize;
    }

    public int getnSize() {
        return nSize;
    }
    public String getVideoPath() {
        return videoPath;
    }
    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    /**
     * Same field as getFilename and setFilename; both spellings read and write filename.
     */
    public String getFileName() {
        return filename;
    }

    public void setFileName(String filename) {
        this.filename = filename;
    }

    public int getLoadmode() {
        return completemode;
    }

    public void setLoadmode(int loadmode) {
        this.completemode = loadmode;
    }

    /**
     * Alias of getLoadprogress and setLoadprogress over the same field.
     */
    public int getLoadProgress() {
        return loadprogress;
    }

    public void setLoadProgress(int loadProgress) {
        this.loadprogress = loadProgress;
    }

    /**
     * Hashes and compares by photoPath alone, so photoPath must be set before the object is hashed
     * or put in a hash-based collection.
     */
    @Override
    public int hashCode() {
        return getPhotoPath().hashCode();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ScanImage && getPhotoPath().equals(((ScanImage) o).getPhotoPath());
    }



}
