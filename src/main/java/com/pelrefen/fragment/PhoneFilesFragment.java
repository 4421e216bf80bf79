/*
 * Shows the phone's stored snapshots and recordings in one grid and lets the user open,
 * multi-select, delete or export them. onViewCreated connects the host FilesActivity's delete,
 * select-all and download buttons and the grid's listeners to this fragment, and loads both path
 * lists. Tapping the photo or video icon fills the grid from the matching adapter and sets isPhoto
 * or isVideo, which each later handler tests. The selection lives in selectPhoto or selectVideo,
 * in the adapters' position numbers and isSelectAll flags, and in the activity's counter text, and
 * all of these are updated together; filseTopLayoutShow and fileTopLayoutHide turn selection mode
 * on and off. Video exports report back through mHandler.
 */
package com.pelrefen.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenvevan.utils.FileManager;
import com.syviza.PhotoViewActivity;
import com.pelrefen.R;
import com.pelrefen.activity.FilesActivity;
import com.pelrefen.activity.MyVideoActivity;
import com.pelrefen.adapter.PhotoAdapter;
import com.pelrefen.adapter.VideoAdapter;
import com.pelrefen.utils.MediaScannerNotifier;
import com.pelrefen.utils.SaveFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Listens for clicks on its own two icons and on the host activity's toolbar buttons, and for taps
 * and long presses on the grid.
 */
public class PhoneFilesFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Package-visible so PhoneFilesFragment_ViewBinding can fill these four views when
     * ButterKnife.bind runs in onCreateView; they are null again after onDestroyView.
     */
    ImageView icPhoto;
    ImageView icVideo;
    LinearLayout layoutPhSd;
    GridView fileGridview;
    Unbinder unbinder;
    /**
     * Set in onViewCreated; the fragment reads and changes this activity's public views and its
     * isFileOpen flag directly.
     */
    private FilesActivity filesActivity;
    private ImageView fileDownload;
    /**
     * Both directory paths are read once, when the fragment object is constructed.
     */
    public String photoPath = FileManager.get_snapshot_path();
    private String videoPath = FileManager.get_record_path();
    private PhotoAdapter photoAdapter;
    private List<String> photolist;
    /**
     * Set to true by the photo or video icon tap; nothing in this class sets either back to false.
     */
    private boolean isPhoto;
    private boolean isVideo;
    private VideoAdapter videoAdapter;
    private ArrayList<String> videolist;
    /**
     * True while the selection toolbar is shown; controls whether grid taps select items or open
     * them.
     */
    private boolean isSelectOpen;
    /**
     * Full paths taken from the adapters' getItem; the contains checks before each add keep a path
     * from being listed twice.
     */
    private ArrayList<String> selectPhoto = new ArrayList<>();
    private ArrayList<String> selectVideo = new ArrayList<>();
    private static final String TAG = "123456";
    /**
     * Application context taken in onCreateView, used for toasts and storage directories from the
     * background thread and from delayed runnables.
     */
    private Context context;
    private static final int UPDATE = 273;
    /**
     * Built with no Looper argument, so it runs on the looper of the thread that constructs the
     * fragment; scan callbacks use sendEmptyMessage to reach the UI through it.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == UPDATE){
                // For photos the reset waits 1000 ms before showing the toast, leaving selection
                // mode and redrawing the grid.
                if(isPhoto){
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "Download Finished!", Toast.LENGTH_SHORT).show();

                            filesActivity.fileSelectall.setBackgroundResource(R.drawable.circle);
                            selectPhoto.clear();
                            filesActivity.file_sel_number.setText("0");
                            fileTopLayoutHide();
                            photoAdapter.deletePhoto(selectPhoto);
                            photoAdapter.notifyDataSetChanged();
                        }
                    },1000);
                }else{
                    Toast.makeText(context, "Download Finished!", Toast.LENGTH_SHORT).show();
                    filesActivity.fileSelectall.setBackgroundResource(R.drawable.circle);
                    selectVideo.clear();
                    filesActivity.file_sel_number.setText("0");
                    fileTopLayoutHide();
                }
            }
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragmentflie, container, false);
        // Must run before onViewCreated, which sets listeners on icPhoto and icVideo.
        unbinder = ButterKnife.bind(this, view);
        context = getActivity().getApplicationContext();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The host must be a FilesActivity; any other activity makes this cast throw
        // ClassCastException.
        filesActivity = (FilesActivity) getActivity();
        icPhoto.setOnClickListener(this);
        icVideo.setOnClickListener(this);
        fileDownload = filesActivity.fileDownload;
        filesActivity.fileDelete.setOnClickListener(this);
        filesActivity.fileSelectall.setOnClickListener(this);
        fileDownload.setOnClickListener(this);
        // On API 29 and below this calls the FileManager path getters; above that it asks for the
        // app-specific Pictures and Movies directories, which getExternalFilesDir can return as
        // null when storage is unavailable, hence the checks.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if(Build.VERSION.SDK_INT<=29){
                    FileManager.get_snapshot_path();
                    FileManager.get_record_path();
                }else{
                    File picturesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                    if (picturesDir != null) {
                        picturesDir.getAbsolutePath();
                    }
                    File moviesDir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
                    if (moviesDir != null) {
                        moviesDir.getAbsolutePath();
                    }
                }
            }
        }).start();
        // Both lists are read synchronously here and not reloaded later; deletions reach the grid
        // only through the adapters' delete methods.
        photolist = FileManager.getPhone_Photos(photoPath);
        videolist = FileManager.getPhone_Videos(videoPath);

        // The adapters start empty; their data is attached only when the matching icon is tapped.
        photoAdapter = new PhotoAdapter(getActivity());
        videoAdapter = new VideoAdapter(getActivity());
        fileGridview.setOnItemClickListener(this);
        fileGridview.setOnItemLongClickListener(this);
    }

    /**
     * The toolbar views belong to the activity and outlive this fragment, so selection mode and
     * the delete and select-all buttons are reset here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        fileTopLayoutHide();
        filesActivity.fileDelete.setVisibility(View.GONE);
        filesActivity.fileSelectall.setBackgroundResource(R.drawable.circle);
        selectVideo.clear();
        selectPhoto.clear();
        if (videolist!=null)
        {
            videolist.clear();
        }
        if (photolist!=null)
        {
            photolist.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; any later use of fileGridview or the icons would throw
        // NullPointerException.
        unbinder.unbind();
    }

    /**
     * Kept so a repeated "Select" prompt cancels the one still showing instead of queueing behind
     * it.
     */
    private Toast toast;

    @Override
    public void onClick(View v) {
        // IDs from both this fragment's layout and the host activity's toolbar arrive here.
        switch (v.getId()){
            case R.id.ic_photo:
                filesActivity.fileDelete.setVisibility(View.VISIBLE);
                isPhoto = true;
                // Photos use four grid columns and videos three; the icon panel is hidden once
                // either list is shown.
                fileGridview.setNumColumns(4);
                photoAdapter.setDatas(photolist);
                fileGridview.setAdapter(photoAdapter);
                layoutPhSd.setVisibility(View.GONE);
                fileGridview.setVisibility(View.VISIBLE);
                filesActivity.isFileOpen = true;
                break;
            case R.id.ic_video:
                filesActivity.fileDelete.setVisibility(View.VISIBLE);
                isVideo = true;
                fileGridview.setNumColumns(3);
                videoAdapter.setDatas(videolist);
                fileGridview.setAdapter(videoAdapter);
                layoutPhSd.setVisibility(View.GONE);
                fileGridview.setVisibility(View.VISIBLE);
                filesActivity.isFileOpen = true;
                break;
            case R.id.ic_selectall:
                selectAll();
                break;
            // The delete button acts as a toggle: outside selection mode it opens it; inside, a
            // non-empty selection asks for confirmation and an empty one closes the mode.
            case R.id.file_delete:
                if (isSelectOpen){
                    if (isPhoto){
                        if (selectPhoto.size()!=0){
                            deletePhoto();
                        }else {
                            fileTopLayoutHide();
                        }

                    }
                    if (isVideo){
                        if (selectVideo.size()!=0){
                            deleteVideo();
                        }else {
                            fileTopLayoutHide();
                        }
                    }
                }else {
                    filseTopLayoutShow();
                }
                break;
            // Download acts only in selection mode; otherwise the press does nothing.
            case R.id.file_download:
                // One ContentValues object is reused for all photos; each pass overwrites the same
                // keys before inserting.
                ContentValues values = new ContentValues();
                if(isSelectOpen){
                    if(isPhoto){
                        for (int i = 0; i < selectPhoto.size(); i++) {
                            Log.e("selectPhoto", "selectPhoto "+selectPhoto.get(i));
                            values.put(MediaStore.Images.Media.DISPLAY_NAME, selectPhoto.get(i));
                            // From API 29 the entry is placed under DCIM/Pictures through
                            // RELATIVE_PATH; below that DATA points the entry at the existing
                            // file.
                            if (Build.VERSION.SDK_INT >= 29) {
                                String path = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)+ "/Potensic/Potensic_P/";
                                String str = selectPhoto.get(i);
                                // The part after the last "/" is the file name: "/x/Pictures/a.jpg"
                                // gives "a.jpg".
                                String filename = new File(str).getName();
                                Log.e("filename", "filename "+filename);
                                new File(path,filename);
                                values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Pictures");
                            } else {
                                values.put(MediaStore.Images.Media.DATA, selectPhoto.get(i));
                            }
                            values.put(MediaStore.Images.Media.MIME_TYPE, "image/JPEG");
                            // insert creates a MediaStore row and returns its Uri, which is used
                            // both for the copy and for the scan broadcast.
                            Uri uri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            Log.e("uri", "uri "+uri);
                            // From API 29 the entry holds its own copy of the photo's bytes.
                            if (Build.VERSION.SDK_INT >= 29) {
                                SaveFileUtils.SaveFile(context, new File(selectPhoto.get(i)), uri);
                            }
                            // 通知媒体中心更新
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                            getActivity().sendBroadcast(intent);

                        }

                    }else{
                        // Each selected video gets its own scanner request; its completion is
                        // handled on mHandler's thread through UPDATE.
                        for (int i = 0; i < selectVideo.size(); i++) {
                            new MediaScannerNotifier(getActivity().getApplicationContext(), selectVideo.get(i), new MediaScannerNotifier.ScanListener() {
                                @Override
                                public void onScanFinish() {
                                    mHandler.sendEmptyMessage(UPDATE);
                                }
                            });
                        }
                    }


                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends a scan broadcast with a file Uri for each selected path, then resets selection mode
     * after 1000 ms.
     */
    private void refreshGrally(){
        if(isPhoto){
            for (int i =0;i<selectPhoto.size();i++){
                Uri uri = Uri.fromFile(new File(selectPhoto.get(i)));
                Intent scanreceiverIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                getActivity().sendBroadcast(scanreceiverIntent);
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "Download Finished!", Toast.LENGTH_SHORT).show();

                    filesActivity.fileSelectall.setBackgroundResource(R.drawable.circle);
                    selectPhoto.clear();
                    filesActivity.file_sel_number.setText("0");
                    fileTopLayoutHide();
                    photoAdapter.deletePhoto(selectPhoto);
                    photoAdapter.notifyDataSetChanged();
                }
            },1000);

        }
        if(isVideo){
            for (int i = 0;i<selectVideo.size();i++){
                String str = selectVideo.get(i);
                // A path ending in .jpg is swapped to the .mp4 of the same name before scanning:
                // "/r/clip.jpg" becomes "/r/clip.mp4".
                if(str.endsWith(".jpg")){
                    int index = str.lastIndexOf(".");

                    str = str.substring(0,index)+".mp4";
                }
                Uri uri = Uri.fromFile(new File(str));
                Intent scanreceiverIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                getActivity().sendBroadcast(scanreceiverIntent);
                Log.e(TAG, "refreshGrally: "+ selectVideo.get(i));
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "Download Finished!", Toast.LENGTH_SHORT).show();
                    filesActivity.fileSelectall.setBackgroundResource(R.drawable.circle);
                    selectVideo.clear();
                    filesActivity.file_sel_number.setText("0");
                    fileTopLayoutHide();
                }
            },1000);

        }

    }

    /**
     * Toggles the select-all state of whichever list is open, using the adapter's isSelectAll flag
     * as the current state.
     */
    private void selectAll() {
        if (isPhoto){
            if(!photoAdapter.isSelectAll){
                filesActivity.fileSelectall.setBackgroundResource(R.drawable.circle_pre);
                photoAdapter.isSelectAll= true;

                filesActivity.file_sel_number.setText(""+photoAdapter.getCount());
                photoAdapter.notifyDataSetChanged();

                // Adds only the items not yet selected: with 5 items and 2 already chosen, 3 paths
                // and their positions are added, leaving 5 selected to match the counter.
                for(int i=0;i<photoAdapter.getCount();i++){
                    String str = photoAdapter.getItem(i);
                    if(!selectPhoto.contains(str)){
                        photoAdapter.addNumber(""+i);
                        selectPhoto.add(str);
                    }
                }
            }else{
                filesActivity.fileSelectall.setBackgroundResource(R.drawable.circle);
                photoAdapter.isSelectAll= false;
                photoAdapter.clearSelect();
                selectPhoto.clear();
                filesActivity.file_sel_number.setText("0");
                fileTopLayoutHide();
            }
        }

        if (isVideo){
            if(!videoAdapter.isSelectAll){
                filesActivity.fileSelectall.setBackgroundResource(R.drawable.circle_pre);
                videoAdapter.isSelectAll= true;
                filesActivity.file_sel_number.setText(""+videoAdapter.getCount());
                videoAdapter.notifyDataSetChanged();
                for(int i=0;i<videoAdapter.getCount();i++){
                    // VideoAdapter's getItem needs a cast to String here, unlike PhotoAdapter's.
                    String str = (String) videoAdapter.getItem(i);
                    if(!selectVideo.contains(str)){
                        videoAdapter.addNumber(""+i);
                        selectVideo.add(str);
                    }
                }

            }else{
                filesActivity.fileSelectall.setBackgroundResource(R.drawable.circle);
                videoAdapter.isSelectAll= false;
                videoAdapter.clearSelect();
                selectVideo.clear();
                filesActivity.file_sel_number.setText("0");
                fileTopLayoutHide();
            }
        }
    }

    /**
     * An empty selection only shows a prompt; otherwise a confirmation dialog decides whether
     * setPositiveButton's delete runs.
     */
    private void deleteVideo() {
        if(selectVideo.isEmpty()){
            if (toast==null){
                toast = Toast.makeText(getActivity(), "Select Video", Toast.LENGTH_SHORT);
                toast.show();
            }else {
                // Cancelling first keeps repeated taps from stacking toasts.
                toast.cancel();
                toast = Toast.makeText(getActivity(), "Select Video", Toast.LENGTH_SHORT);
                toast.show();
            }
            return;
        }
        AlertDialog.Builder builder= new AlertDialog.Builder(getActivity())
                .setTitle("Tips");
        setPositiveButton(builder);
        setNegativeButton(builder).create().show();
    }

    private void deletePhoto() {
        if(selectPhoto.isEmpty()){
            if (toast==null){
                toast = Toast.makeText(getActivity(), "Select Picture", Toast.LENGTH_SHORT);
                toast.show();
            }else {
                toast.cancel();
                toast = Toast.makeText(getActivity(), "Select Picture", Toast.LENGTH_SHORT);
                toast.show();
            }
            return;
        }
        AlertDialog.Builder builder= new AlertDialog.Builder(getActivity())
                .setTitle("Tips");
        setPositiveButton(builder);
        setNegativeButton(builder).create().show();
    }

    /**
     * The cancel listener does nothing; the dialog closes on the button press and the selection
     * stays as it was.
     */
    private AlertDialog.Builder setNegativeButton(AlertDialog.Builder builder) {
        return builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    /**
     * On confirm, the items leave the adapter before their files are removed; a scan broadcast
     * then follows for each deleted path.
     */
    private AlertDialog.Builder setPositiveButton(AlertDialog.Builder builder) {
        return builder.setPositiveButton("delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                filesActivity.fileSelectall.setBackgroundResource(R.drawable.circle);
                if(isPhoto){
                    photoAdapter.deletePhoto(selectPhoto);
                    for (String pic : selectPhoto) {
                        new File(pic).delete();
                        Uri uri = Uri.fromFile(new File(pic));
                        Intent scanreceiverIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        getActivity().sendBroadcast(scanreceiverIntent);
                    }

                    selectPhoto.clear();
                    filesActivity.file_sel_number.setText("0");
                    fileTopLayoutHide();
                }

                if(isVideo){
                   videoAdapter.deleteVideo(selectVideo);
                    for (String video : selectVideo){

                        // A video "/r/a.mp4" also has its sibling "/r/a.jpg" removed when that
                        // file exists; replace changes every ".mp4" in the path, not only the
                        // ending.
                        if(video.endsWith(".mp4")){
                            String str = video.replace(".mp4",".jpg");
                            File f = new File(str);
                            if (f.exists()){
                                f.delete();
                            }
                        }

                        File videoFile = new File(video);
                        if (videoFile.exists()){
                            videoFile.delete();
                        }
                        Uri uri = Uri.fromFile(new File(video));
                        Intent scanreceiverIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        getActivity().sendBroadcast(scanreceiverIntent);

                    }
                    selectVideo.clear();
                    filesActivity.file_sel_number.setText("0");
                    fileTopLayoutHide();
                }

            }
        });
    }


    /**
     * In selection mode a tap toggles the item; otherwise it opens the photo viewer or the video
     * player.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isPhoto){
            // The view's tag holds the adapter's ViewHolder; image2's visibility marks the item as
            // selected.
            PhotoAdapter.ViewHolder holder = (PhotoAdapter.ViewHolder) view.getTag();
            String str = photoAdapter.getItem(position);
            if (isSelectOpen){
                if (selectPhoto.contains(str)){
                    filesActivity.fileSelectall.setBackgroundResource(R.drawable.circle);
                    photoAdapter.isSelectAll = false;
                    holder.image2.setVisibility(View.GONE);
                    photoAdapter.delNumber(""+position);
                    selectPhoto.remove(str);
                    filesActivity.file_sel_number.setText(""+selectPhoto.size());
                    // Removing the last selected item closes selection mode.
                    if(selectPhoto.size()==0){
                        fileTopLayoutHide();
                    }
                }else {
                    holder.image2.setVisibility(View.VISIBLE);
                    photoAdapter.addNumber(""+position);
                    selectPhoto.add(str);
                    filesActivity.file_sel_number.setText(""+selectPhoto.size());
                    // When every item has been chosen, the select-all icon switches to its pressed
                    // drawable and the adapter's flag is set to match.
                    if(selectPhoto.size()==photoAdapter.getCount()){
                        filesActivity.fileSelectall.setBackgroundResource(R.drawable.circle_pre);
                        photoAdapter.isSelectAll = true;
                    }else{
                        filesActivity.fileSelectall.setBackgroundResource(R.drawable.circle);
                        photoAdapter.isSelectAll = false;
                        if(selectPhoto.size()==0){
                            fileTopLayoutHide();
                        }
                    }
                }
            }else{
                Intent intent = new Intent(getActivity(), PhotoViewActivity.class);
                // The viewer receives the photo's path under the "path" extra.
                intent.putExtra("path",photoAdapter.getItem(position));
                startActivity(intent);
            }

        }
        if (isVideo){
            VideoAdapter.ViewHolder holder2 = (VideoAdapter.ViewHolder) view.getTag();
            String str2 = (String) videoAdapter.getItem(position);

            if(isSelectOpen){
                if (selectVideo.contains(str2)){
                    filesActivity.fileSelectall.setBackgroundResource(R.drawable.circle);
                    videoAdapter.isSelectAll = false;
                    holder2.image2.setVisibility(View.GONE);
                    videoAdapter.delNumber(""+position);
                    selectVideo.remove(str2);
                    filesActivity.file_sel_number.setText(""+selectVideo.size());
                    if(selectVideo.size()==0){
                        fileTopLayoutHide();
                    }
                }else {
                    holder2.image2.setVisibility(View.VISIBLE);
                    videoAdapter.addNumber(""+position);
                    selectVideo.add(str2);
                    filesActivity.file_sel_number.setText(""+selectVideo.size());
                    if(selectVideo.size()==videoAdapter.getCount()){
                        filesActivity.fileSelectall.setBackgroundResource(R.drawable.circle_pre);
                        videoAdapter.isSelectAll = true;
                    }else{
                        filesActivity.fileSelectall.setBackgroundResource(R.drawable.circle);
                        videoAdapter.isSelectAll = false;
                        if(selectVideo.size()==0){
                            fileTopLayoutHide();
                        }
                    }

                }
            }else{
                // The path reaches MyVideoActivity through its static field, so it must be set
                // before startActivity; it is read from videolist by position, not from the
                // adapter.
                MyVideoActivity.path = videolist.get(position);
                Intent intent = new Intent( getActivity(), MyVideoActivity.class);
                startActivity(intent);
            }

        }
    }

    /**
     * A long press always opens selection mode and toggles the pressed item; returning true
     * consumes the press so onItemClick does not also fire.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        filseTopLayoutShow();
        if (isPhoto){
            PhotoAdapter.ViewHolder holder = (PhotoAdapter.ViewHolder) view.getTag();
            String str = photoAdapter.getItem(position);
            if (selectPhoto.contains(str)){
                holder.image2.setVisibility(View.GONE);
                photoAdapter.delNumber(""+position);
                selectPhoto.remove(str);
            }else {
                holder.image2.setVisibility(View.VISIBLE);
                photoAdapter.addNumber(""+position);
                selectPhoto.add(str);
            }
            filesActivity.file_sel_number.setText(""+selectPhoto.size());
            if(selectPhoto.size()==photoAdapter.getCount()){
                filesActivity.fileSelectall.setBackgroundResource(R.drawable.circle_pre);
                photoAdapter.isSelectAll = true;
            }else{
                filesActivity.fileSelectall.setBackgroundResource(R.drawable.circle);
                photoAdapter.isSelectAll = false;
                if(selectPhoto.size()==0){
                    fileTopLayoutHide();
                }

            }

        }else{
            VideoAdapter.ViewHolder holder2 = (VideoAdapter.ViewHolder) view.getTag();
            String str2 = (String) videoAdapter.getItem(position);
            if (selectVideo.contains(str2)){
                holder2.image2.setVisibility(View.GONE);
                videoAdapter.delNumber(""+position);
                selectVideo.remove(str2);
            }else {
                holder2.image2.setVisibility(View.VISIBLE);
                videoAdapter.addNumber(""+position);
                selectVideo.add(str2);
            }
            filesActivity.file_sel_number.setText(""+selectVideo.size());
            if(selectVideo.size()==videoAdapter.getCount()){
                filesActivity.fileSelectall.setBackgroundResource(R.drawable.circle_pre);
                videoAdapter.isSelectAll = true;
            }else{

                filesActivity.fileSelectall.setBackgroundResource(R.drawable.circle);
                videoAdapter.isSelectAll = false;
                if(selectVideo.size()==0){
                    fileTopLayoutHide();
                }
            }
        }
        return true;
    }

    /**
     * Resets the counter to 0 but keeps the selection lists; long-press handling writes the real
     * count right after calling this.
     */
    private void filseTopLayoutShow(){
        isSelectOpen = true;
        filesActivity.fileall_layout.setVisibility(View.VISIBLE);
        filesActivity.file_sel_number.setText("0");
        if(isPhoto){
            photoAdapter.setSelect(true);
        }
        if (isVideo){
            videoAdapter.setSelect(true);
        }

    }
    /**
     * INVISIBLE keeps the toolbar's space in the layout; the selection lists are not cleared here,
     * so callers clear them first.
     */
    private void fileTopLayoutHide(){
        isSelectOpen = false;
        filesActivity.fileall_layout.setVisibility(View.INVISIBLE);
        if(isPhoto){
            photoAdapter.setSelect(false);
        }
        if (isVideo){
            videoAdapter.setSelect(false);
        }
    }

}
