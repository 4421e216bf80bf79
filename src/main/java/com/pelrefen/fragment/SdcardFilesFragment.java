/*
 * Shows the photos and videos of a memory card reached through the LogicWiFi library in a grid,
 * and lets the user select, delete, copy to the phone's gallery and play them. Opening a tab asks
 * the library for the card's listing. CallbackSdCarFileInFo queues the reported nodes in
 * sdCarFilelist, and mHandler fetches the queue head. CallbackSdCarDlState pops each finished file
 * and then posts either the next fetch or REFRESH, which runs AsyncLoadedPhotoImage to scan the
 * download folder into the active adapter. Selection lives in selectFile together with each
 * adapter's marks and isSelectAll flag, while FilesActivity supplies the bar views and the
 * counter.
 */
package com.pelrefen.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenvevan.lgwifilib.LogicWiFi;
import com.zenvevan.utils.FileManager;
import com.zenvevan.utils.TimeUtils;
import com.pelrefen.R;
import com.pelrefen.activity.FilesActivity;
import com.pelrefen.activity.MyVideoActivity;
import com.pelrefen.adapter.SdCardAdapter;
import com.pelrefen.adapter.SdCardVideoAdapter;
import com.pelrefen.mode.LoadVideo;
import com.pelrefen.mode.ScanImage;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Acts as its own click, item-click, long-click and LogicWiFi callback listener, so every tap and
 * card event lands in this one object and shares its fields; initWifi assigns it to the library's
 * single Interface field, replacing whatever listener was there before.
 */
public class SdcardFilesFragment extends Fragment implements View.OnClickListener, LogicWiFi.LogicWiFiInterface, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private static final String TAG = "123456";
    /**
     * Message codes for mHandler: DOWNLOADPIC fetches the head of sdCarFilelist as a photo,
     * DOWNLOADVIDEO fetches its thumbnail, and REFRESH rescans the download folder into the grid.
     */
    private static final int DOWNLOADPIC=100;
    private static final int DOWNLOADVIDEO=101;
    private static final int REFRESH=102;
    @Nullable
    @BindView(R.id.ic_photo)
    ImageView icPhoto;
    @Nullable
    @BindView(R.id.ic_video)
    ImageView icVideo;

    /**
     * One adapter per tab; onClick swaps which one the grid shows, and each keeps its own marked
     * positions and isSelectAll flag next to selectFile.
     */
    private SdCardAdapter sdCardPicAdapter;
    private SdCardVideoAdapter sdCardVideoAdapter;
    private Context context;
    private LogicWiFi logicWiFi;
    /**
     * Each is set to true by its tab click; no code in this class sets either back to false.
     */
    private boolean isPhoto;
    private boolean isVideo;
    /**
     * Items picked in the current grid; it also serves as the queue for on-demand video downloads,
     * whose first entry CallbackSdCarDlState removes as each one ends.
     */
    private ArrayList<ScanImage> selectFile;
    /**
     * True while the select-all, delete and download bar is shown; taps then toggle selection
     * instead of opening items.
     */
    private boolean isSelectOpen;//长按选择构件是否出现
    /**
     * Views owned by FilesActivity, copied in onViewCreated; the counter shows selectFile's size
     * as text.
     */
    private TextView file_sel_number;
    private ImageView fileDelete;
    private ImageView fileDownload;
    private ImageView fileSelectall;
    private LinearLayout fileall_layout;
    /**
     * Kept so a repeated warning cancels the previous toast before a new one is shown.
     */
    private Toast toast;
    private FilesActivity activity;
    private  int selectFileSize;
    /**
     * True only while a downLoadVideo transfer runs, so CallbackSdCarDlState turns byte counts
     * into a percentage; it is reset when the last queued video ends.
     */
    private boolean isDownLoad;//判断进度条类型
    /**
     * Card files waiting to be fetched, in the order the card reported them; index 0 is the file
     * being transferred and is removed when its finish event arrives.
     */
    private ArrayList<LogicWiFi.lgSdCarFileNode> sdCarFilelist = new ArrayList<>();//下载集合
    /**
     * Last download percentage, 0 to 100 for a normal transfer.
     */
    private float precent;
    /**
     * Snapshot of the photo selection that the copy thread in sdDownLoad walks.
     */
    private ArrayList<ScanImage> downPhoto;
    private ArrayList<ScanImage> downVideoList=new ArrayList<>();//选择的视频集合
    @Nullable
    @BindView(R.id.file_gridview)
    GridView fileGridview;
     /**
      * Card totals from CallbackSdCarBasicInFo; they stay 0 until that callback arrives, and while
      * they are 0 opening a tab shows no progress bar.
      */
     private int  picCount;//图片当前数量
     private  int recCount;////视频当前数量
    /**
     * Numbers the videos of the current on-demand run for the dialog title; it is reset to 0 when
     * the run ends.
     */
    private int curV = 0;//下载视频个数
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that created
     * the fragment; library callbacks post here, so each next fetch and the rescan start on that
     * thread and not inside the callback.
     */
    private Handler mHandler=new Handler(){

        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what){
                case DOWNLOADPIC:
                    Log.e(TAG, "handleMessage: DOWNLOADPIC" );
                    // An empty queue means nothing is left to fetch, so the message is ignored.
                    if (sdCarFilelist.size() > 0) {//下载
                        logicWiFi.SdCarFileDownloadStart(sdCarFilelist.get(0).FileName);
                    }
                    break;
                case DOWNLOADVIDEO:
                    if (sdCarFilelist.size() > 0) {//下载
                        // Video entries fetch only their thumbnail here; the full recording is
                        // fetched later through downLoadVideo when the user plays it.
                        logicWiFi.SdCarRecordThumbnail(sdCarFilelist.get(0).FileName);
                    }
                    break;
                case REFRESH:
                    Log.e(TAG, "handleMessage: REFRESH" );
                    // A new task is built each time because an AsyncTask instance can execute only
                    // once.
                    new AsyncLoadedPhotoImage().execute();
                    break;
            }
        }
    };
       /*
       保存没有链接内存卡的相片和视频
        */
    private ArrayList<LoadVideo> photolist;
    /**
     * Full paths of the video files found by folder scans, appended in scan order; the offline
     * play branch of onItemClick reads it by grid position.
     */
    private ArrayList<String> videolist=new ArrayList<>();
    @Nullable
    @BindView(R.id.layout_ph_sd)
    LinearLayout layoutPhSd;
    Unbinder unbinder;
    ProgressDialog downLoadDialog, progressDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmentflie, container, false);
        unbinder = ButterKnife.bind(this,view);
         // The application context outlives this fragment; the copy threads and media-scan
         // broadcasts use it.
         context = getActivity().getApplicationContext();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Log.e(TAG, "onViewCreated: 66666");
        // The cast requires this fragment to be hosted by FilesActivity, whose public views form
        // the selection bar.
        activity = (FilesActivity) getActivity();
        file_sel_number = activity.file_sel_number;
         fileDelete = activity.fileDelete;
         fileDownload = activity.fileDownload;
         fileSelectall = activity.fileSelectall;
         fileall_layout = activity.fileall_layout;
        selectFile = new ArrayList<>();
        icPhoto.setOnClickListener(this);
        icVideo.setOnClickListener(this);

        sdCardPicAdapter = new SdCardAdapter(getActivity());
        sdCardVideoAdapter = new SdCardVideoAdapter(getActivity());
        // Must run before any tab click, because onClick reads logicWiFi.
        initWifi();
        fileGridview.setOnItemClickListener(this);
        fileGridview.setOnItemLongClickListener(this);

        fileDelete.setOnClickListener(this);
        fileSelectall.setOnClickListener(this);
        fileDownload.setOnClickListener(this);
        downPhoto = new ArrayList<>();
    }

    /**
     * Binds to the library singleton and, only when the card is online, asks for its basic info;
     * the answer arrives in CallbackSdCarBasicInFo with the photo and video counts.
     */
    private void initWifi() {
        logicWiFi=LogicWiFi.getInstance();
        logicWiFi.Interface=this;
        Log.e("initWifi ", "logicWiFi.SdOnLine() "+logicWiFi.SdOnLine());
        if (logicWiFi.SdOnLine()) {
             // sdCarFilelist starts afresh when the card is online at start; it also exists for a
             // card that comes online later.
             sdCarFilelist = new ArrayList<>();
            logicWiFi.GetSdCarBasicInfo();
        }
    }
     //清空sd卡里面的内容
    private void deleteVideoPic() {
        // Deletes every entry directly inside the library's local photo and record download
        // folders, which hold copies fetched from the card, not the card's own files; a non-empty
        // subfolder stays, because File.delete fails on it.
        File file = new File(logicWiFi.SdPhotoDlPath);
        File file1 = new File(logicWiFi.SdRecordDlPath);
        if (file.exists()) {//删除以前的内容
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                files[i].delete();
            }
        }
        if (file1.exists()) {//如果文件存在
            File[] files = file1.listFiles();
            for (int i = 0; i < files.length; i++) {
                files[i].delete();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Leaves selection mode and empties the local download folders, so fetched thumbnails and
        // photos are gone until the next fetch.
        fileTopLayoutHide();
        fileSelectall.setBackgroundResource(R.drawable.circle);
        deleteVideoPic();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the ButterKnife views are released; the selection is cleared and the
        // activity-owned counter is reset, since that view outlives this one.
        unbinder.unbind();
        selectFile.clear();
        file_sel_number.setText("" + selectFile.size());
    }

    @Override
    public void onClick(View v) {
        // Dispatches the two tab icons, which load a grid, and the three bar buttons owned by
        // FilesActivity.
        switch (v.getId()) {
            case R.id.ic_photo:
                fileDelete.setVisibility(View.VISIBLE);
                fileDownload.setVisibility(View.VISIBLE);
                isPhoto = true;
                fileGridview.setNumColumns(4);
                //当wifi连接时候从内存卡获取数据
                if (logicWiFi.SdOnLine()&&logicWiFi.IsConnect()==1) {
                    // Starts the card listing, which comes back through CallbackSdCarFileInFo; the
                    // argument is 0 for photos here and 1 for videos below.
                    logicWiFi.GetSdCarPathInfo(0);
                    // A count of 0 means the basic info never arrived, so no bar is shown; when a
                    // bar is shown, onProgressUpdate dismisses it at the first scanned image.
                    if (picCount!=0){
                        showDialog("Refreshing");
                        // The bar's maximum is the photo total, and each finished file advances it
                        // by one through picPostion; for example, 40 photos give a 0 to 40 bar.
                        progressDialog.setMax(picCount);
                    }
                }
                // The adapter is set whether or not the card answered, so offline the grid shows
                // whatever the adapter already holds.
                fileGridview.setAdapter(sdCardPicAdapter);
                layoutPhSd.setVisibility(View.GONE);
                fileGridview.setVisibility(View.VISIBLE);
                // Tells FilesActivity that a grid is open.
                activity.isFileOpen = true;
                break;
            case R.id.ic_video:
                fileDelete.setVisibility(View.VISIBLE);
                fileDownload.setVisibility(View.VISIBLE);
                isVideo = true;
                fileGridview.setNumColumns(3);
                //当wifi连接时候从内存卡获取数据
                if (logicWiFi.SdOnLine()&&logicWiFi.IsConnect()==1) {
                    logicWiFi.GetSdCarPathInfo(1);
                    if (recCount!=0){
                        showDialog("Refreshing");
                        progressDialog.setMax(recCount);
                    }
                }

                fileGridview.setAdapter(sdCardVideoAdapter);
                layoutPhSd.setVisibility(View.GONE);
                fileGridview.setVisibility(View.VISIBLE);
                activity.isFileOpen = true;
                break;
            case R.id.file_delete:
                // With the bar open, a non-empty selection asks for confirmation and an empty one
                // closes the bar; with the bar closed, the first press only opens it.
                if (isSelectOpen) {
                    //删除选中的照片
                    if (isPhoto) {
                        if (selectFile.size() != 0) {
                            deletePhoto();
                        } else {
                            fileTopLayoutHide();
                        }
                    }
                    if (isVideo) {
                        if (selectFile.size() != 0) {
                            deleteVideo();

                        } else {
                            fileTopLayoutHide();
                        }
                    }
                } else {//点击长按，显示上面全选布局
                    filseTopLayoutShow();
                }

                break;
            case R.id.file_download:
                // Same gating as delete: the first press opens the bar, and a later press copies
                // the selection or closes the bar if nothing is picked.
                if (isSelectOpen) {
                    if (selectFile.size() != 0) {
                        sdDownLoad();
                    } else {
                        fileTopLayoutHide();
                    }
                } else {
                    filseTopLayoutShow();
                }
                break;
            case R.id.ic_selectall:
                selectAll();//全选
                break;
        }
    }

    /**
     * Copies the selected items from the local download folder into a gallery folder chosen by API
     * level. Photos copy on one background thread and finish on a timer; each video gets its own
     * copy thread, and all of them finish after a fixed spinner.
     */
    private void sdDownLoad() {
        if (isPhoto) {
            if (selectFile.size() == 0) {
                // Cancelling the previous toast first keeps repeated taps from queuing several
                // messages.
                if (toast == null) {
                    toast = Toast.makeText(getActivity(), "Select Picture", Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    toast.cancel();
                    toast = Toast.makeText(getActivity(), "Select Picture", Toast.LENGTH_SHORT);
                    toast.show();
                }
                return;
            }
            showDownLoadDialog("Download Photo...");
            // The selection is copied into downPhoto before the copy thread starts, so the list it
            // walks does not change when selectFile is reset below.
            downPhoto.clear();
            downPhoto.addAll(selectFile);
            new Thread(new Runnable() {
                @Override
                public void run() {
                              for (int i = 0; i < downPhoto.size(); i++) {
                                  // The target name is a timestamp from TimeUtils, so copies do
                                  // not reuse the card's file names.
                                  String DateToString = TimeUtils.getDateToString();
                                  String  sd_photo_path = null;
                                  int sdkVersion=  android.os.Build.VERSION.SDK_INT;
                                  // Above API 28 the app-specific Pictures folder on external
                                  // storage is used; getExternalFilesDir can return null when
                                  // storage is unavailable, and then sd_photo_path stays null.
                                  if (sdkVersion>28)
                                  {
                                      File pictureDlPath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                                      if ( pictureDlPath != null) {
                                          String pathPhoto = pictureDlPath.getAbsolutePath();
                                          sd_photo_path = pathPhoto + "/";
                                      }
                                  }
                                  else {
                                      sd_photo_path = FileManager.get_snapshot_path();
                                  }

                                  // getPhotoPath is the item's local copy in the download folder
                                  // that the scan found.
                                  FileManager.copyFile( downPhoto.get(i).getPhotoPath(), sd_photo_path + DateToString +".jpg");

                                  // The scanned path is rebuilt the same way; above API 28 it
                                  // equals the copy target, while at or below 28 it uses
                                  // SDDOWNLOAD_DCIM_PATH in place of the snapshot path.
                                  String  sddownload_dcim_path = null;
                                  int sdkVersion1=  android.os.Build.VERSION.SDK_INT;
                                  if (sdkVersion1>28)
                                  {
                                      File pictureDlPath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                                      if ( pictureDlPath != null) {
                                          String pathPhoto = pictureDlPath.getAbsolutePath();
                                          sddownload_dcim_path = pathPhoto + "/";
                                      }
                                  }
                                  else
                                  {
                                      sddownload_dcim_path = FileManager.SDDOWNLOAD_DCIM_PATH;
                                  }

                                  final File file = new File(sddownload_dcim_path+ DateToString +".jpg");
                                  Uri uri = Uri.fromFile(file);
                                  // ACTION_MEDIA_SCANNER_SCAN_FILE asks the media scanner to index
                                  // the file so gallery apps list it.
                                  Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                                  context.sendBroadcast(scannerIntent);
                          }

                }
            }).start();

            // The finish step is paced by time alone, 500 ms per selected photo: 4 photos wait
            // 2000 ms. The copy thread above is not joined; it walks its own copy of the
            // selection, so clearing selectFile here does not cut it short.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < selectFile.size(); i++) {
                    }

                    /*
                     * 清空选择
                     */
                    fileSelectall.setBackgroundResource(R.drawable.circle);
                    // Resets the photo adapter's select-all flag and marked positions so the grid
                    // redraws without check marks.
                    sdCardPicAdapter.isSelectAll = false;
                    sdCardPicAdapter.clear();
                    selectFile.clear();
                    file_sel_number.setText("0");
                    fileTopLayoutHide();
                    Toast.makeText(context, "Download Finished!", Toast.LENGTH_SHORT).show();

                    dismissDownLoadDialog();

                }
            }, 500 * (selectFile.size()));

        }
        if (isVideo) {//视频下载
            if (selectFile.size() == 0) {
                if (toast == null) {
                    toast = Toast.makeText(getActivity(), "Select Video", Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    toast.cancel();
                    toast = Toast.makeText(getActivity(), "Select Video", Toast.LENGTH_SHORT);
                    toast.show();
                }
                return;
            }
            selectFileSize = selectFile.size();
            // Copied into downVideoList, a list separate from selectFile, which the loop walks.
            downVideoList.clear();
            downVideoList.addAll(selectFile);
            for (int i=0;i<downVideoList.size();i++){
                Log.e(TAG, "sdDownLoad: "+downVideoList.size() );
                saveSdVideo(downVideoList.get(i).getPhotoPath(),downVideoList.get(i).getFilename());//创建一个线程来达到图片插入相册的效果

                try {
                    // The sleep runs on the thread that called sdDownLoad, the UI thread when
                    // reached from onClick, so 5 videos block it for about 500 ms; it spaces out
                    // the start of each copy thread.
                    Thread.sleep(100);//保存延迟100毫秒
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        // Called once after all copy threads are started; it does not wait for them.
        refreshVideoGrally();
        }

    }


    /**
     * Shows a spinner and, after a fixed 3000 ms whatever the number or size of the videos,
     * dismisses it and clears the selection and the bar; new Handler() binds to the calling
     * thread's looper, the UI thread when reached from onClick.
     */
    private void refreshVideoGrally() {
        showDownLoadDialog("Download Video...");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissDownLoadDialog();
                Toast.makeText(context, "Download Finished!", Toast.LENGTH_SHORT).show();
                fileSelectall.setBackgroundResource(R.drawable.circle);
                selectFile.clear();
                file_sel_number.setText("0");
                fileTopLayoutHide();
                sdCardVideoAdapter.deletePhoto(selectFile);
                sdCardVideoAdapter.notifyDataSetChanged();
            }
        }, 3000);

    }

    /**
     * Copies one recording from the local download folder to a time-stamped .mp4 in the gallery
     * video folder on a new thread, then asks the media scanner to index it. The source is the
     * thumbnail path minus its last extension, so /d/rec.mp4.jpg gives /d/rec.mp4. Both arguments
     * must contain a dot, or substring throws on that thread.
     */
    private void saveSdVideo(final String videoThunPath, final String filename) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "run: 1111111111");
                String DateToString = TimeUtils.getDateToString();
                String substring1 = videoThunPath.substring(0, videoThunPath.lastIndexOf("."));
                String substring2 = filename.substring(0, filename.lastIndexOf("."));

                String sd_record_path = null;
                int sdkVersionInt = Build.VERSION.SDK_INT;
                // At API 28 and below, FileManager's record path is used; above it, the
                // app-specific Movies folder, whose null result leaves sd_record_path null.
                if (sdkVersionInt <= 28) {
                    sd_record_path = FileManager.get_record_path();
                } else {
                    File videoDlPath = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
                    if (videoDlPath!= null) {
                        String pathVideo = videoDlPath.getAbsolutePath();
                        sd_record_path = pathVideo + "/";
                    }
                }

                FileManager.copyFile( substring1,  sd_record_path + DateToString + ".mp4");
                Uri uri = Uri.fromFile(new File(sd_record_path + DateToString + ".mp4"));
                Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                context.sendBroadcast(scannerIntent);
            }
        }).start();


    }
    /*
    下载视频
     */

    private void downLoadVideo(ArrayList<ScanImage> selectFile){
       // Fetches the full recording of the list's first item from the card and shows a bar.
       // Callers pass selectFile, which CallbackSdCarDlState pops when the transfer ends before
       // calling this again for the next item.
       if (selectFile==null) return;
       if (selectFile.size()==0) return;
       isDownLoad=true;
       // ++curV numbers the videos of this run; with 3 queued, the first title reads
       // Downloading...1(3) and the second Downloading...2(2), since the list shrinks as items
       // finish.
       showDialog("Downloading..."+ ++curV+"("+selectFile.size()+")");
       // The maximum is 100 because CallbackSdCarDlState sets a percentage while isDownLoad is
       // true.
       progressDialog.setMax(100);
       // The card name is the file name minus its last extension, so x.mp4.jpg asks for x.mp4; a
       // name with no dot makes substring throw.
       final String baseName = selectFile.get(0).getFilename().substring(0, selectFile.get(0).getFilename().lastIndexOf("."));
       logicWiFi.SdCarFileDownloadStart(baseName);

    }
    /**
     * Toggles select-all for the active tab. Selecting marks each position by its index as a
     * string and appends only items not already in selectFile, so earlier picks are not added
     * twice. Deselecting empties both the adapter marks and selectFile, then closes the bar.
     */
    private void selectAll() {
        if (isPhoto) {
            if (!sdCardPicAdapter.isSelectAll) {//全选所有图片选中
                fileSelectall.setBackgroundResource(R.drawable.circle_pre);
                sdCardPicAdapter.isSelectAll = true;
                file_sel_number.setText("" + sdCardPicAdapter.getCount());
                sdCardPicAdapter.notifyDataSetChanged();
                for (int i = 0; i < sdCardPicAdapter.getCount(); i++) {//选择所有文件
                    ScanImage item = sdCardPicAdapter.getItem(i);
                    if (!selectFile.contains(item)) {
                        sdCardPicAdapter.addNumber(i + "");
                        selectFile.add(item);
                    }
                }
            } else {//全部不选**选择所有文件被全选
                fileSelectall.setBackgroundResource(R.drawable.circle);
                sdCardPicAdapter.isSelectAll = false;
                sdCardPicAdapter.clear();
                selectFile.clear();
                file_sel_number.setText("0");
                fileTopLayoutHide();
            }

        }
        if (isVideo) {
            if (!sdCardVideoAdapter.isSelectAll) {//全选所有图片选中
                fileSelectall.setBackgroundResource(R.drawable.circle_pre);
                sdCardVideoAdapter.isSelectAll = true;
                file_sel_number.setText("" + sdCardVideoAdapter.getCount());
                sdCardVideoAdapter.notifyDataSetChanged();
                for (int i = 0; i < sdCardVideoAdapter.getCount(); i++) {//选择所有文件
                    ScanImage item = sdCardVideoAdapter.getItem(i);
                    if (!selectFile.contains(item)) {
                        sdCardVideoAdapter.addNumber(i + "");
                        selectFile.add(item);
                    }
                }
            } else {//全部不选**选择所有文件被全选
                fileSelectall.setBackgroundResource(R.drawable.circle);
                sdCardVideoAdapter.isSelectAll = false;
                sdCardVideoAdapter.clear();
                selectFile.clear();
                file_sel_number.setText("0");
                fileTopLayoutHide();
            }

        }
    }


    /**
     * Warns on an empty selection; otherwise shows the Tips dialog, whose delete button picks the
     * video branch from isVideo when pressed.
     */
    private void deleteVideo() {
        if (selectFile.isEmpty()) {

            if (toast == null) {
                toast = Toast.makeText(getActivity(), "Select Video", Toast.LENGTH_SHORT);
                toast.show();
            } else {
                toast.cancel();
                toast = Toast.makeText(getActivity(), "Select Video", Toast.LENGTH_SHORT);
                toast.show();
            }
            return;
        }

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity()).setTitle("Tips");
        setPositiveButton(alertDialog);
        setNegativeButton(alertDialog).create().show();
    }


    /**
     * Warns on an empty selection; otherwise shows a Tips dialog whose delete button, built by
     * setPositiveButton, removes the selected items.
     */
    private void deletePhoto() {
        if (selectFile.isEmpty()) {

            if (toast == null) {
                toast = Toast.makeText(getActivity(), "Select Picture", Toast.LENGTH_SHORT);
                toast.show();
            } else {
                toast.cancel();
                toast = Toast.makeText(getActivity(), "Select Picture", Toast.LENGTH_SHORT);
                toast.show();
            }
            return;
        }
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity()).setTitle("Tips");
        setPositiveButton(alertDialog);
        setNegativeButton(alertDialog).create().show();

    }
    //删除确认框的取消按钮
    private AlertDialog.Builder setNegativeButton(AlertDialog.Builder alertDialog) {
        // The button only closes the dialog, as every AlertDialog button does, so the selection
        // and bar stay as they were.
        alertDialog.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        return alertDialog;
    }

    /**
     * Builds the delete button; it reads selectFile and the tab flags when pressed, not when the
     * dialog is built.
     */
    private AlertDialog.Builder setPositiveButton(AlertDialog.Builder alertDialog) {
        alertDialog.setPositiveButton("delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                fileSelectall.setBackgroundResource(R.drawable.circle);
                if (isPhoto) {
                    // Removes the items from the grid first, then deletes each one on the card by
                    // getFileName and locally by its path, and rescans that path so the gallery
                    // drops it.
                    sdCardPicAdapter.deletePhoto(selectFile);
                    for (ScanImage image : selectFile) {
                        logicWiFi.DeleteSdCarFile(image.getFileName());//删除sd卡内存文件,传文件名
                        File file = new File(image.getPhotoPath());
                        file.delete();
                        Uri uri = Uri.fromFile(new File(image.getPhotoPath()));
                        Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        getActivity().sendBroadcast(scannerIntent);
                    }
                    selectFile.clear();
                    file_sel_number.setText("0");
                    fileTopLayoutHide();
                }
                //视频删除
                if (isVideo) {
                    sdCardVideoAdapter.deletePhoto(selectFile);
                    String fileName = "";
                    String jpgName = "";
                    String photoPath = "";
                    String videopath = "";
                    for (int j = 0; j < selectFile.size(); j++) {
                        ScanImage image = selectFile.get(j);
                        // Card deletes happen only while the card is online; local copies are
                        // deleted either way.
                        if (logicWiFi.SdOnLine()) {
                            // Both card files are derived from the name: x.jpg gives fileName x
                            // and jpgName x.jpg, while x.mp4 gives fileName x.mp4 and jpgName
                            // x.mp4.jpg.
                            if (image.getFilename().endsWith(".jpg")) {
                                jpgName = image.getFilename();
                                fileName = jpgName.substring(0, jpgName.lastIndexOf("."));
                            } else if (image.getFilename().endsWith(".mp4")) {
                                jpgName = image.getFilename() + ".jpg";
                                fileName = image.getFilename();
                            }
                            Log.e(TAG, "onClick: " + jpgName + "---" + fileName);
                            //删除sd卡内存文件
                            logicWiFi.DeleteSdCarFile(fileName);
                            logicWiFi.DeleteSdCarFile(jpgName);
                        }
                        //截取视频名称
                        if (image.getPhotoPath().endsWith(".jpg")) {
                            photoPath = image.getPhotoPath();
                            videopath = photoPath.substring(0, photoPath.lastIndexOf(".")) + ".mp4";
                        } else if (image.getPhotoPath().endsWith(".mp4")) {
                            videopath = image.getPhotoPath();
                            photoPath = videopath + ".jpg";
                        }

                        //删除视频
                        File video = new File(videopath);
                        if (video.exists()) {
                            video.delete();
                        }
                        File photo = new File(photoPath);
                        if (photo.exists()) {
                            photo.delete();
                        }
                        Log.e(TAG, "onClick: " + videopath);
                        Log.e(TAG, "onClick: " + photoPath);
                        // Both paths are rescanned even when the files were already absent.
                        Uri uri = Uri.fromFile(new File(videopath));
                        Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        getActivity().sendBroadcast(scannerIntent);
                        Uri uri2 = Uri.fromFile(new File(photoPath));
                        Intent scannerIntent2 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri2);
                        getActivity().sendBroadcast(scannerIntent2);

                    }
                }
                // removeAll with the list itself empties it, the same as clear.
                selectFile.removeAll(selectFile);
                file_sel_number.setText("0");
                fileTopLayoutHide();
            }
        });
        return alertDialog;
    }

    //获取链接内存卡里面相片和视频数量
    @Override
    public void CallbackSdCarBasicInFo(LogicWiFi.lgSdCarBasicInFo lgSdCarBasicInFo) {
        // Only stores the totals; they are used the next time a tab is opened.
        Log.e(TAG, "CallbackSdCarBasicInFo: " + lgSdCarBasicInFo.PicCount + " " + lgSdCarBasicInFo.RecCount);
        picCount=lgSdCarBasicInFo.PicCount;
        recCount=lgSdCarBasicInFo.RecCount;

    }

    /**
     * Card status events are ignored; taps check SdOnLine and IsConnect themselves.
     */
    @Override
    public void CallbackSdCarState(LogicWiFi.lgSdCarStatusInFo lgSdCarStatusInFo) {

    }

    //视频与图片下载进度回调
    @Override
    public void CallbackSdCarDlState(LogicWiFi.lgSdCarDlState lgSdCarDlState) {
        // Handles every transfer event from the library, where Even 3 or 4 ends a file. While
        // sdCarFilelist holds entries it is a grid fetch: the head is popped, the bar advances,
        // and the next fetch or the REFRESH rescan is posted. With the list empty it is an
        // on-demand video, which pops selectFile and either ends the run or starts the next video.
        Log.e(TAG, "CallbackSdCarDlState: " +
                lgSdCarDlState.Even + " "
                + lgSdCarDlState.FileId + " "
                + lgSdCarDlState.FileName + " "
                + lgSdCarDlState.FileSize + " "
                + lgSdCarDlState.RecvSize + " "
                + (int) lgSdCarDlState.FileType);
        //下载进度条
        if (isDownLoad) {
            // A negative Even resets the bar to 0.
            if (lgSdCarDlState.Even < 0) {
                progressDialog.setProgress(0);
            } else {//显示下载进度
                // For example, 512 of 2048 bytes gives 25; a FileSize of 0 gives an infinite or
                // NaN float, which the int cast turns into Integer.MAX_VALUE or 0.
                precent = lgSdCarDlState.RecvSize * 100.0F / lgSdCarDlState.FileSize;
                if (progressDialog != null)
                    progressDialog.setProgress((int) precent);
            }
        }
        //插入相册
        if (lgSdCarDlState.Even == 3||lgSdCarDlState.Even==4) {//下载一个文件结束
            if (sdCarFilelist.size() > 0) {
                LogicWiFi.lgSdCarFileNode item1 = sdCarFilelist.get(0);
                sdCarFilelist.remove(0);
                if (item1!=null){
                    // No progress dialog exists when the tab opened before the card's counts came.
                    if (progressDialog != null)
                        progressDialog.setProgress(++picPostion);
                    // The last file advances the bar once more before REFRESH rescans the folder.
                    if (sdCarFilelist.size()==0){//加载界面
                        if (progressDialog != null)
                            progressDialog.setProgress(++picPostion);
                        mHandler.obtainMessage(REFRESH).sendToTarget();//对数据进行加载，更新界面
                    }else {//下载其他文件
                        // The tab flags choose between a photo fetch and a thumbnail fetch for the
                        // new head.
                        if (isPhoto) {
                            mHandler.obtainMessage(DOWNLOADPIC).sendToTarget();
                        }
                        if (isVideo) {
                            mHandler.obtainMessage(DOWNLOADVIDEO).sendToTarget();
                        }
                    }
                }
            } else {
                Log.e(TAG, "CallbackSdCarDlState: 下载完成");
                // Drops the video whose download just ended; downLoadVideo always fetches index 0.
                selectFile.remove(0);//删除下载数据
                if (selectFile.size() == 0) {//保存一个视频结束
                    dismissDialog();
                    isDownLoad = false;
                    fileSelectall.setBackgroundResource(R.drawable.circle);
                    sdCardVideoAdapter.isSelectAll = false;
                    sdCardVideoAdapter.clear();
                    selectFile.clear();
                    file_sel_number.setText("0");
                    fileTopLayoutHide();
                    Toast.makeText(getActivity(), "Download Finished!", Toast.LENGTH_SHORT).show();
                    curV = 0;
                } else {
                    // The dialog is dismissed here, and downLoadVideo builds a new one with the
                    // next title.
                    dismissDialog();
                    downLoadVideo(selectFile);
                }

            }
        }
    }

    /**
     * Card files finished in grid fetches, fed to the bar; nothing in this class resets it.
     */
    int picPostion = 0;

    //获取照片和视频集合
    @Override
    public void CallbackSdCarFileInFo(LogicWiFi.lgSdCarFileInFo lgSdCarFileInFo) {
        // Receives the card listing, possibly in several batches; a null or empty NodeList is
        // ignored, so an empty card never starts a fetch or a rescan. Even 0 or 1 clears the queue
        // first, and every batch appends its nodes. The fetch starts on a batch with Even 3 or 4,
        // or on a single batch holding all AllCount nodes: 12 nodes in one batch with AllCount 12
        // start at once, while batches of 5, 5 and 2 start only on a batch whose Even is 3 or 4.
        int Even = lgSdCarFileInFo.Even;
        int AllCount = lgSdCarFileInFo.AllCount;
        LogicWiFi.lgSdCarFileNode[] NodeList = lgSdCarFileInFo.NodeList;
        if (NodeList != null) {
            if (NodeList.length > 0) {
                if (Even == 1 || Even == 0) {
                    sdCarFilelist.clear();
                }

                for (int i = 0; i < NodeList.length; i++) {
                    sdCarFilelist.add(NodeList[i]);

                }//获得移动内存卡里面的文件
                //下载一个再获取下一个
                if (Even == 4 || Even == 3 || (NodeList.length == AllCount)) {//数据加载完成进行下载任务
                    if (isPhoto) {
                        mHandler.obtainMessage(DOWNLOADPIC).sendToTarget();
                    }
                    if (isVideo) {
                        mHandler.obtainMessage(DOWNLOADVIDEO).sendToTarget();//加载所有视频缩略图
                    }
                }

            }
        }

    }
    //遍历图片
    class AsyncLoadedPhotoImage extends AsyncTask<Object, ScanImage, Boolean> {

        @Override
        protected Boolean doInBackground(Object... voids) {
            File file0 = null;
            if (isPhoto) {
                if (logicWiFi.SdOnLine()&&logicWiFi.IsConnect()==1) {
                    file0 = new File(logicWiFi.SdPhotoDlPath);
                }else {
                    file0 = new File(FileManager.SDDOWNLOAD_DCIM_PATH);
                }
            }
            if (isVideo) {
                if (logicWiFi.SdOnLine()&&logicWiFi.IsConnect()==1) {
                    file0 = new File(logicWiFi.SdRecordDlPath);
                }else {
                    file0 = new File(FileManager.SDDOWNLOAD_VIDEO_PATH);
                }
            }

            // listFiles returns null for a missing folder and length is read without a check, so
            // the folder must exist; an empty folder returns false without touching the grid.
            File[] files = file0.listFiles();

            if (files.length == 0)
                return false;
            // Orders newest first: for files modified at 100 and 200, compare(f100, f200) sees a
            // diff of 100 and returns 1, which places f200 ahead; the long difference is reduced
            // to its sign, not cast to int.
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File file, File newfile) {
                    long diff = newfile.lastModified() - file.lastModified();
                    if (diff > 0)
                        return 1;
                    else if (diff == 0)
                        return 0;
                    else
                        return -1;
                }
            });
            boolean flag = false;
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    File file = files[i];
                    String name = file.getName();
                    if (name.endsWith(".jpg")) {
                        final String rawPath = file.getAbsolutePath();
                        // Each image is published alone, so the grid fills while the scan runs.
                        publishProgress(new ScanImage[]{
                                new ScanImage(rawPath, null, name, 3, 100),
                        });//并发显示图片
                        flag = true;
                    }
                    // .mp4, .mov and .avi files become videolist entries, not grid items.
                    if (name.endsWith(".mp4") || name.endsWith(".mov") || name.endsWith(".avi")) {
                        final String rawPath = files[i].getAbsolutePath();
                        videolist.add(rawPath);

                    }

                }
            }
            return flag;
        }

        @Override
        public void onProgressUpdate(ScanImage... values) {
            // The Refreshing bar is dismissed at the first published batch; later calls find the
            // field null and return.
            dismissDialog();
            for (int i = 0; i < values.length; i++) {
                if (isPhoto) {
                    sdCardPicAdapter.addFiles(values[i]);
                }
                if (isVideo) {
                    sdCardVideoAdapter.addFiles(values[i]);
                }

            }
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            Log.e(TAG, "onPostExecute: ");
            if (isVideo) {
                sdCardVideoAdapter.notifyDataSetChanged();
            }
            if (isPhoto) {
                sdCardPicAdapter.notifyDataSetChanged();
            }

        }
    }

    //选择相片和视频
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // With the bar open, a tap toggles the item in selectFile, in the adapter's marks and in
        // the row's check image, and the select-all icon shows whether every item is selected.
        // With the bar closed, a photo opens in a viewer and a video plays or is fetched first.
        if (isPhoto) {
            // The holder comes from the row view's tag, set by the adapter.
            SdCardAdapter.ViewHolder holder = (SdCardAdapter.ViewHolder) view.getTag();
            ScanImage item = sdCardPicAdapter.getItem(i);
            if (isSelectOpen) {
                if (selectFile.contains(item)) {
                    fileSelectall.setBackgroundResource(R.drawable.circle);
                    sdCardPicAdapter.isSelectAll = false;
                    holder.image2.setVisibility(View.GONE);
                    sdCardPicAdapter.delNumber(i + "");
                    selectFile.remove(item);

                } else {
                    holder.image2.setVisibility(View.VISIBLE);
                    sdCardPicAdapter.addNumber(i + "");
                    selectFile.add(item);

                }
                file_sel_number.setText("" + selectFile.size());
                // For example, 5 of 5 selected lights the select-all icon, and deselecting one
                // turns it off again.
                if (selectFile.size() == sdCardPicAdapter.getCount()) {
                    fileSelectall.setBackgroundResource(R.drawable.circle_pre);
                    sdCardPicAdapter.isSelectAll = true;
                } else {
                    fileSelectall.setBackgroundResource(R.drawable.circle);
                    sdCardPicAdapter.isSelectAll = false;
                }

            } else {
                Intent intent = new Intent("android.intent.action.VIEW");
                Log.e(TAG, "onItemClick: " + sdCardPicAdapter.getItem(i).getPhotoPath());
                intent.setDataAndType(Uri.parse("file://" + sdCardPicAdapter.getItem(i).getPhotoPath()), "image/*");
                startActivity(intent);
            }

        }

        //选择视频
        if (isVideo) {
            ScanImage item = sdCardVideoAdapter.getItem(i);
            final SdCardVideoAdapter.ViewHolder holder = (SdCardVideoAdapter.ViewHolder) view.getTag();
            if (isSelectOpen) {
                if (selectFile.contains(item)) {
                    fileSelectall.setBackgroundResource(R.drawable.circle);
                    sdCardVideoAdapter.isSelectAll = false;
                    holder.image2.setVisibility(View.GONE);
                    sdCardVideoAdapter.delNumber(i + "");
                    selectFile.remove(item);

                } else {
                    holder.image2.setVisibility(View.VISIBLE);
                    sdCardVideoAdapter.addNumber(i + "");
                    selectFile.add(item);

                }
                file_sel_number.setText("" + selectFile.size());
                if (selectFile.size() == sdCardVideoAdapter.getCount()) {
                    fileSelectall.setBackgroundResource(R.drawable.circle_pre);
                    sdCardVideoAdapter.isSelectAll = true;
                } else {
                    fileSelectall.setBackgroundResource(R.drawable.circle);
                    sdCardVideoAdapter.isSelectAll = false;
                }

            } else {//播放视频
                sdCardVideoAdapter.getItem(i).getFilename();
                String photoPath = sdCardVideoAdapter.getItem(i).getPhotoPath();
                //判断wifi连接，内存卡在线
                if (logicWiFi.SdOnLine()&&logicWiFi.IsConnect()==1) {
                   //先判断是否下载过，没下载就先下载
                    if (photoPath.endsWith("jpg")){//下载的是以.jpg结尾的图片
                        String substring = photoPath.substring(0, photoPath.lastIndexOf("."));
                        File file = new File(substring);
                        if (file.exists()){
                            Log.e(TAG, "onItemClick: 已下载---直接播放  "+substring );
                            // MyVideoActivity reads its source from this static field, so it is
                            // set before the activity starts.
                            MyVideoActivity.path=substring;
                            startActivity(new Intent(getActivity(), MyVideoActivity.class));
                            return;
                        }else {
                            Log.e(TAG, "onItemClick: 点播  " );
                            selectFile.add(item);
                            downLoadVideo(selectFile);//先下载
                        }

                    }

                } else {
                    // Offline, the grid position indexes videolist, so the play target is right
                    // only while both lists hold the same files in the same order.
                    String s = videolist.get(i);
                    if (!s.isEmpty()&&s.endsWith(".mp4")) {
                        Log.e(TAG, "onItemClick: 已下载---直接播放  "+s);
                        MyVideoActivity.path=s;
                        startActivity(new Intent(getActivity(), MyVideoActivity.class));
                        return;
                    }
                }
            }

        }
        // Reached after a toggle or a started fetch; an empty selection closes the bar.
        file_sel_number.setText("" + selectFile.size());
        if (selectFile.size() == 0) {
            fileTopLayoutHide();
        }

    }

    //长按选中
    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Opens the bar and toggles the pressed item as a tap would in selection mode; returning
        // true consumes the press, so no item click follows it.
        filseTopLayoutShow();//调用方法是【全选，删除，下载】布局显示
        //选择照片
        if (isPhoto) {

            ScanImage item = sdCardPicAdapter.getItem(i);
            SdCardAdapter.ViewHolder holder = (SdCardAdapter.ViewHolder) view.getTag();
            if (selectFile.contains(item)) {
                holder.image2.setVisibility(View.GONE);
                sdCardPicAdapter.delNumber(i + "");
                selectFile.remove(item);

            } else {

                holder.image2.setVisibility(View.VISIBLE);
                sdCardPicAdapter.addNumber(i + "");
                selectFile.add(item);
            }
            file_sel_number.setText("" + selectFile.size());
            if (selectFile.size() == sdCardPicAdapter.getCount()) {
                fileSelectall.setBackgroundResource(R.drawable.circle_pre);
                sdCardPicAdapter.isSelectAll = true;
            } else {
                fileSelectall.setBackgroundResource(R.drawable.circle);
                sdCardPicAdapter.isSelectAll = false;
            }

        }
        //选择视频
        if (isVideo) {
            ScanImage item = sdCardVideoAdapter.getItem(i);
            final SdCardVideoAdapter.ViewHolder holder = (SdCardVideoAdapter.ViewHolder) view.getTag();
            if (selectFile.contains(item)) {
                holder.image2.setVisibility(View.GONE);
                sdCardVideoAdapter.delNumber(i + "");
                selectFile.remove(item);

            } else {
                holder.image2.setVisibility(View.VISIBLE);
                sdCardVideoAdapter.addNumber(i + "");
                selectFile.add(item);
            }
            file_sel_number.setText("" + selectFile.size());
            if (selectFile.size() == sdCardVideoAdapter.getCount()) {
                fileSelectall.setBackgroundResource(R.drawable.circle_pre);
                sdCardVideoAdapter.isSelectAll = true;
            } else {
                fileSelectall.setBackgroundResource(R.drawable.circle);
                sdCardVideoAdapter.isSelectAll = false;
            }
        }
        // Toggling off the last selected item closes the bar again.
        if (selectFile.size() == 0) {
            fileTopLayoutHide();
        }
        return true;
    }

    /**
     * 进度条
     */
    private void showDownLoadDialog(String name) {
        // Spinner for local copy jobs, kept in downLoadDialog apart from progressDialog; touches
        // outside it do not close it.
        downLoadDialog = new ProgressDialog(getActivity(), 5);
        downLoadDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        downLoadDialog.setCanceledOnTouchOutside(false);
        downLoadDialog.setMessage(name);
        downLoadDialog.show();
    }





    public void dismissDownLoadDialog() {

        // The null check makes repeat calls return at once, and nulling the field records that no
        // spinner is showing.
        if (downLoadDialog == null)
            return;
        downLoadDialog.dismiss();
        downLoadDialog = null;
    }

    private void showDialog(String name) {
        // Horizontal bar for card fetches; each call replaces the field with a new dialog, and the
        // callbacks test this field for null to know whether one is showing.
        progressDialog = new ProgressDialog(getActivity(), 5);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(name);
        progressDialog.show();
    }

    public void dismissDialog() {

        // Nulling the field lets later progress callbacks skip the bar.
        if (progressDialog == null)
            return;
        progressDialog.dismiss();
        progressDialog = null;
    }

    /**
     * Enters selection mode: shows the bar and the delete and download icons, and switches the
     * active adapter into select display.
     */
    private void filseTopLayoutShow() {
        isSelectOpen = true;
        fileall_layout.setVisibility(View.VISIBLE);
        fileDelete.setVisibility(View.VISIBLE);
        fileDownload.setVisibility(View.VISIBLE);
        if (isPhoto) {
            sdCardPicAdapter.setSelect(true);
        }
        if (isVideo) {
            sdCardVideoAdapter.setSelect(true);
        }
    }

    /**
     * Leaves selection mode without clearing selectFile; callers clear it themselves where needed.
     */
    private void fileTopLayoutHide() {
        isSelectOpen = false;
        fileall_layout.setVisibility(View.INVISIBLE);
        if (isPhoto) {
            sdCardPicAdapter.setSelect(false);
        }
        if (isVideo) {
            sdCardVideoAdapter.setSelect(false);
        }
    }


    /**
     * The remaining LogicWiFiInterface callbacks have empty bodies, so connection, parameter,
     * upgrade, stream, YUV, capture and broadcast events are ignored.
     */
    @Override
    public void CallbackConnectState(int i) {

    }

    @Override
    public void CallbackParameters(LogicWiFi.lgRecvInFo[] lgRecvInFos) {

    }

    @Override
    public void CallbackUpgrade(int i, int i1) {

    }

    @Override
    public void CallbackStream(LogicWiFi.lgFrameInFo lgFrameInFo, byte[] bytes) {

    }

    @Override
    public void CallbackH264Stream(LogicWiFi.lgH264StreamInFo lgH264StreamInFo, byte[] bytes) {

    }

    @Override
    public void CallbackRecYuv(byte[] bytes, int i, int i1) {

    }

    @Override
    public void CallbackCapturePhoto(String s) {

    }

    @Override
    public void CallbackBroadcastInFo(LogicWiFi.lgBroadcastInFo lgBroadcastInFo) {

    }
}
