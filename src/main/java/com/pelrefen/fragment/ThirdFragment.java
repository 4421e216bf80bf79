/*
 * Shows the app's captured photos and recorded videos in one GridView, switching between two
 * adapters with a pair of folder tabs, and plays a tapped video in the embedded player. A long
 * press, or the shared delete button, enters a selection mode in which taps toggle items. Each
 * toggle updates the path list, the adapter's recorded positions, the count label and the
 * select-all icon together. The delete button then confirms and removes files from disk, while the
 * download button asks the media scanner to index the selected files. The flags isPhoto and
 * isSelectOpen decide which adapter and which branch each handler uses.
 */
package com.pelrefen.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenvevan.utils.FileManager;
import com.syviza.PhotoViewActivity;
import com.pelrefen.R;
import com.pelrefen.activity.MainActivity;
import com.pelrefen.adapter.PhotoAdapter;
import com.pelrefen.adapter.VideoAdapter;
import com.pelrefen.widget.MyVideoView;

import java.io.File;
import java.util.ArrayList;

/**
 * 该类：
 * 文件管理界面
 * 本地视频显示与播放
 * 显示截图文件夹与录脚文件夹
 */
public class ThirdFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener, MainActivity.FragmentBackListener {
    private String TAG = "1234567";
    /**
     * These five views are assigned by ThirdFragment_ViewBinding during ButterKnife.bind in
     * onCreateView and set back to null by unbinder.unbind in onDestroyView, so they are only
     * usable between those two calls.
     */
    ImageView foldertoogloPhoto;
    ImageView foldertoogloVideo;
    GridView gridview;
    MyVideoView vv;
    View line;
    /**
     * Set in onViewCreated; topLayoutHide and topLayoutShow read its mianLogo and mianSetting
     * views, so neither may run before that.
     */
    private MainActivity activity;
    Unbinder unbinder;
    //图片列表
    private ArrayList<String> photolist;
    //视频列表
    private ArrayList<String> videolist;
    //标识当前是文件夹选中的是照片还是视频，ture选中的是照片
    private boolean isPhoto;
    /**
     * Application context, which outlives the fragment; the delayed toasts in refreshGrally use
     * it.
     */
    private Context context;
    //照片适配器
    private PhotoAdapter photoAdapter;
    //视频适配器
    private VideoAdapter videoAdapter;
    //删除按钮与全选按钮的控件
    private ImageView delect = MainActivity.mainDelect;
    private ImageView icSelectall = MainActivity.icSelectall;
    //选中的照片/视频的个数
    private TextView tvSelNumber = MainActivity.tvSelNumber;
    //记录照片数据
    private ArrayList<String> selectPhoto = new ArrayList<>();
    //记录视频数据
    private ArrayList<String> selectVideo = new ArrayList<>();
    //标识当前图片页面是否是长按出现选择框模式
    private boolean isSelectOpen;
    //避免重复创建相同的Toast
    private Toast toast;

    /**
     * Inflates the layout, binds the views and reads the photo and video path lists once;
     * changePhoto and changeVideo reuse these same lists rather than reloading them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment03, container, false);
        unbinder = ButterKnife.bind(this, view);
        context = getActivity().getApplicationContext();
        if (Build.VERSION.SDK_INT > 28) {
            File file_snapshot = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            String path_snapshot = null;
            if (file_snapshot != null) {
                path_snapshot = file_snapshot.getAbsolutePath();
            }
            File file_record = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
            String path_record = null;
            if (file_record != null) {
                path_record = file_record.getAbsolutePath();
            }
        } else {
            String path_snapshot = FileManager.get_snapshot_path();
            String path_record = FileManager.get_record_path();
        }
        //获取显示的图片集合
        photolist = FileManager.getPhone_Photos(FileManager.get_snapshot_path());
        //获取显示的视频集合
        videolist = FileManager.getPhone_Videos(FileManager.get_record_path());
        return view;
    }

    /**
     * Wires every click source, including the MainActivity toolbar widgets, to this fragment's
     * onClick and the grid's item handlers, then starts on the photo tab. The cast requires the
     * host to be MainActivity.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        activity = (MainActivity) getActivity();
        //设置选择图片还是视频的点击事件的监听
        foldertoogloPhoto.setOnClickListener(this);
        foldertoogloVideo.setOnClickListener(this);
        //初始化适配器
        photoAdapter = new PhotoAdapter(getActivity());
        videoAdapter = new VideoAdapter(getActivity());
        //GridView的点击事件的监听
        gridview.setOnItemClickListener(this);
        gridview.setOnItemLongClickListener(this);
        //FunctionLayout的点击事件的监听
        delect.setOnClickListener(this);
        icSelectall.setOnClickListener(this);
        //下载功能：刷新系统相册
        MainActivity.main_download.setOnClickListener(this);
        //设置数据源
        photoAdapter.setDatas(photolist);
        //GridView设置适配器
        gridview.setAdapter(photoAdapter);
        //标识当前GridView是选择图片适配器
        isPhoto = true;
        MainActivity.mainDelect.setVisibility(View.VISIBLE);
        MainActivity.main_download.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player is released here, while vv is still bound.
        vv.onDestroy();
        unbinder.unbind();
    }

    /**
     * onPause and onResume forward to the player; they rely on vv being bound, which holds while
     * the fragment's view exists.
     */
    @Override
    public void onPause() {
        super.onPause();
        vv.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        vv.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because unbind() in onDestroyView, which runs before onDestroy and releases the
        // player first, sets vv to null.
        if (vv != null) {
            vv.onDestroy();
        }
        // Drops any selection left in the lists and adapters, so a later view starts with nothing
        // selected.
        initAdapter();
    }

    /**
     * Resets selection for both tabs: turns the selection-mode flag off, empties both path lists
     * and asks each adapter to clear its own marks. The adapter null checks matter when it runs
     * before onViewCreated has created them. It does not touch the toolbar widgets; callers pair
     * it with topLayoutHide.
     */
    private void initAdapter() {
        isSelectOpen = false;
        if (selectPhoto != null) {
            selectPhoto.clear();
        }
        if (selectVideo != null) {
            selectVideo.clear();
        }
        if (photoAdapter != null) {
            photoAdapter.clearSelect();
        }
        if (videoAdapter != null) {
            videoAdapter.clearSelect();
        }
    }

    /**
     * One handler for the two tabs and the shared toolbar buttons, told apart by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.foldertooglo_photo:
                // Selection is cleared and selection mode left even when the current tab is tapped
                // again. topLayoutHide runs while isPhoto still names the old tab, so it resets
                // that tab's adapter before the switch.
                initAdapter();
                topLayoutHide();
                if (!isPhoto) {
                    foldertoogloPhoto.setImageResource(R.drawable.folder_photo_pre);
                    foldertoogloVideo.setImageResource(R.drawable.folder_video_nor);
                    isPhoto = true;
                    changePhoto();
                }
                break;
            case R.id.foldertooglo_video:
                initAdapter();
                topLayoutHide();
                if (isPhoto) {
                    foldertoogloPhoto.setImageResource(R.drawable.folder_photo_nor);
                    foldertoogloVideo.setImageResource(R.drawable.folder_video_pre);
                    isPhoto = false;
                    changeVideo();
                }
                break;
            //全选功能
            case R.id.ic_selectall:
                selectAll();
                break;
            //删除功能
            case R.id.main_delect:
                // The delete button works in two steps: outside selection mode it only enters it;
                // inside, an empty selection leaves the mode and a non-empty one opens the
                // confirmation dialog. Example: press once, tick two photos, press again, and the
                // dialog appears.
                if (isSelectOpen) {
                    if (isPhoto) {
                        if (selectPhoto.size() == 0) {
                            topLayoutHide();
                            break;
                        }
                        deletePhoto();
                    } else {
                        if (selectVideo.size() == 0) {
                            topLayoutHide();
                            break;
                        }
                        deleteVideo();
                    }
                } else {
                    topLayoutShow();
                }
                break;
            case R.id.main_download:
                //Download
                refreshGrally();
                break;
            default:
                break;
        }
    }

    /**
     * 刷新系统相册
     */
    private void refreshGrally() {
        // Sends one media-scanner broadcast per selected file so the system gallery indexes it;
        // nothing is copied. After one second on this thread's Handler, the selection is cleared
        // and selection mode left.
        if (isPhoto) {
            for (int i = 0; i < selectPhoto.size(); i++) {
                Uri uri = Uri.fromFile(new File(selectPhoto.get(i)));
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                getActivity().sendBroadcast(intent);
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "Download Finished!", Toast.LENGTH_SHORT).show();
                    icSelectall.setBackgroundResource(R.drawable.circle);
                    selectPhoto.clear();
                    MainActivity.tvSelNumber.setText("0");
                    topLayoutHide();
                    photoAdapter.deletePhoto(selectPhoto);
                    photoAdapter.notifyDataSetChanged();
                }
            }, 1000);
        } else {
            for (int i = 0; i < selectVideo.size(); i++) {
                String imgpath1 = selectVideo.get(i);
                //用于刷新相册,视频的封面
                if (imgpath1.endsWith(".jpg")) {
                    // A selected cover image is swapped for the video of the same base name,
                    // cutting at the last dot: /rec/a.b.jpg becomes /rec/a.b.mp4. Other paths are
                    // scanned as they are.
                    imgpath1 = imgpath1.substring(0, imgpath1.lastIndexOf(".")) + ".mp4";
                }
                Uri uri = Uri.fromFile(new File(imgpath1));
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                getActivity().sendBroadcast(intent);
                Log.e(TAG, "refreshGrally: " + selectVideo.get(i));
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "Download Finished!", Toast.LENGTH_SHORT).show();
                    icSelectall.setBackgroundResource(R.drawable.circle);
                    selectVideo.clear();
                    MainActivity.tvSelNumber.setText("0");
                    topLayoutHide();
                    videoAdapter.deleteVideo(selectVideo);
                    videoAdapter.notifyDataSetChanged();
                }
            }, 1000);
        }
    }

    /**
     * 全选
     */
    private void selectAll() {
        // Toggles between selecting every item in the current tab and clearing all. The adapter's
        // isSelectAll flag, not the list size, decides the direction; the tap and long-press
        // handlers keep that flag in step.
        if (isPhoto) {
            if (!photoAdapter.isSelectAll) {
                icSelectall.setBackgroundResource(R.drawable.circle_pre);
                photoAdapter.isSelectAll = true;
                // The label shows the adapter's item count; the loop then adds only paths not yet
                // selected, so earlier picks are not duplicated, and each new one records its
                // position with addNumber.
                tvSelNumber.setText(photoAdapter.getCount() + "");
                photoAdapter.notifyDataSetChanged();
                for (int i = 0; i < photoAdapter.getCount(); i++) {
                    String path = photoAdapter.getItem(i);
                    if (!selectPhoto.contains(path)) {
                        photoAdapter.addNumber(i + "");
                        selectPhoto.add(path);
                    }
                }
            } else {
                icSelectall.setBackgroundResource(R.drawable.circle);
                // Unselecting all also leaves selection mode, just as pressing delete with nothing
                // selected does.
                photoAdapter.isSelectAll = false;
                photoAdapter.clearSelect();
                selectPhoto.clear();
                tvSelNumber.setText("0");
                topLayoutHide();
            }
        } else {
            if (!videoAdapter.isSelectAll) {
                //全选显示的逻辑
                icSelectall.setBackgroundResource(R.drawable.circle_pre);
                videoAdapter.isSelectAll = true;
                tvSelNumber.setText(videoAdapter.getCount() + "");
                videoAdapter.notifyDataSetChanged();
                // The video now playing is left out, as a tap or long press on it would be.
                for (int i = 0; i < videoAdapter.getCount(); i++) {
                    String path = (String) videoAdapter.getItem(i);
                    if (!selectVideo.contains(path) && !path.equals(vv.videoUrl)) {
                        videoAdapter.addNumber(i + "");
                        selectVideo.add(path);
                    }
                }
                // The label is rewritten after the loop so it leaves out the playing video: with
                // six videos and one playing it reads 5, while isSelectAll is still true.
                tvSelNumber.setText(selectVideo.size() + "");
            } else {
                icSelectall.setBackgroundResource(R.drawable.circle);
                videoAdapter.isSelectAll = false;
                videoAdapter.clearSelect();
                selectVideo.clear();
                tvSelNumber.setText("0");
                topLayoutHide();
            }
        }
    }

    /**
     * 视频界面刪除数据的操作
     */
    private void deleteVideo() {
        if (selectVideo.isEmpty()) {

            // The previous toast is cancelled before a new one is shown, so repeated presses
            // replace the message instead of queueing more.
            if (toast == null) {
                toast = Toast.makeText(getActivity(), "Select Video", Toast.LENGTH_SHORT);
                toast.show();
            } else {
                toast.cancel();
                toast = Toast.makeText(getActivity(), "Select Video", Toast.LENGTH_SHORT);
                toast.show();
            }
        } else {
            // The dialog's buttons come from setPositiveButton and setNegativeButton; files are
            // removed only in the positive listener.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                    .setTitle("Tips");
            setPositiveButton(builder);
            setNegativeButton(builder)
                    .create().show();
        }

    }

    /**
     * 图片界面刪除数据的操作
     */
    private void deletePhoto() {
        if (selectPhoto.isEmpty()) {
            // Shares the toast field with deleteVideo, so a photo message also replaces a pending
            // video one.
            if (toast == null) {
                toast = Toast.makeText(getActivity(), "Select Picture", Toast.LENGTH_SHORT);
                toast.show();
            } else {
                toast.cancel();
                toast = Toast.makeText(getActivity(), "Select Picture", Toast.LENGTH_SHORT);
                toast.show();
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                    .setTitle("Tips");
            setPositiveButton(builder);
            setNegativeButton(builder)
                    .create().show();
        }
    }

    /**
     * Cancel does nothing beyond the dialog's own dismissal, leaving the selection and selection
     * mode in place.
     */
    private AlertDialog.Builder setNegativeButton(AlertDialog.Builder builder) {
        return builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }

    //删除逻辑
    private AlertDialog.Builder setPositiveButton(AlertDialog.Builder builder) {
        // The listener reads isPhoto when pressed, not when built. The adapter is handed the
        // selection before the files are deleted and before the list is cleared, since it receives
        // the same list object.
        return builder.setPositiveButton("delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                icSelectall.setBackgroundResource(R.drawable.circle);
                if (isPhoto) {
                    photoAdapter.deletePhoto(selectPhoto);
                    for (String path : selectPhoto) {
                        File file = new File(path);
                        file.delete();
                    }
                    selectPhoto.clear();
                    MainActivity.tvSelNumber.setText("0");
                    topLayoutHide();
                } else {
                    videoAdapter.deleteVideo(selectVideo);
                    for (String path : selectVideo) {
                        //用于删除视频的封面
                        if (path.endsWith(".mp4")) {
                            // Each video's cover is the same path with .mp4 replaced by .jpg, e.g.
                            // /rec/v1.mp4 to /rec/v1.jpg; String.replace acts on every occurrence
                            // in the path. Each file is deleted only if it exists.
                            String imgpath = path.replace(".mp4", ".jpg");
                            File file = new File(imgpath);
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                        File file = new File(path);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                    // removeAll with the list itself empties it, like clear.
                    selectVideo.removeAll(selectVideo);
                    MainActivity.tvSelNumber.setText("0");
                    videoAdapter.notifyDataSetInvalidated();
                    topLayoutHide();
                }
            }
        });
    }

    /**
     * 切换选择的是视频/图片
     */
    private void changeVideo() {
        // Called only on an actual tab change; shows the player and the divider line, then loads
        // videolist into the video adapter.
        vv.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
        videoAdapter.setDatas(videolist);
        gridview.setAdapter(videoAdapter);

    }

    private void changePhoto() {
        // The player is paused, not released, so changeVideo can show it again.
        vv.onPause();
        vv.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        photoAdapter.setDatas(photolist);
        gridview.setAdapter(photoAdapter);
    }

    /**
     * A long press always enters selection mode first, which resets the count label to 0, and then
     * toggles the pressed item; the label is rewritten from the list size afterwards. Returning
     * true consumes the press, so onItemClick does not also fire.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        topLayoutShow();
        if (isPhoto) {
            PhotoAdapter.ViewHolder vh;
            // The row's ViewHolder gives direct access to the check mark view image2, which is
            // shown or hidden here without rebinding the grid.
            vh = (PhotoAdapter.ViewHolder) view.getTag();
            String path = photoAdapter.getItem(position);
            if (selectPhoto.contains(path)) {
                vh.image2.setVisibility(View.GONE);
                photoAdapter.delNumber(position + "");
                selectPhoto.remove(path);
            } else {
                vh.image2.setVisibility(View.VISIBLE);
                photoAdapter.addNumber(position + "");
                selectPhoto.add(path);
            }
            MainActivity.tvSelNumber.setText(selectPhoto.size() + "");
            // Equal sizes fill the select-all icon: with five photos, ticking the fifth after four
            // gives 5 == 5. Dropping to zero leaves selection mode.
            if (selectPhoto.size() == photoAdapter.getCount()) {
                icSelectall.setBackgroundResource(R.drawable.circle_pre);
                photoAdapter.isSelectAll = true;
            } else {
                photoAdapter.isSelectAll = false;
                icSelectall.setBackgroundResource(R.drawable.circle);
                if (selectPhoto.size() == 0) {
                    topLayoutHide();
                }
            }
        } else {
            VideoAdapter.ViewHolder vh;
            vh = (VideoAdapter.ViewHolder) view.getTag();
            String path = (String) videoAdapter.getItem(position);
            // The playing video cannot be selected; selection mode is left again right after being
            // entered, and the press is still consumed.
            if (vv.videoUrl != null && vv.videoUrl.equals(path)) {
                topLayoutHide();
                Toast.makeText(getActivity(), "Is Playing,Couldn't  delect", Toast.LENGTH_SHORT).show();
                return true;
            }
            //已包含该视频的路径则取消选中，否则选中
            if (selectVideo.contains(path)) {
                videoAdapter.isSelectAll = false;
                vh.image2.setVisibility(View.GONE);
                videoAdapter.delNumber(position + "");
                selectVideo.remove(path);
            } else {
                vh.image2.setVisibility(View.VISIBLE);
                videoAdapter.addNumber(position + "");
                selectVideo.add(path);
            }
            MainActivity.tvSelNumber.setText(selectVideo.size() + "");
            if (selectVideo.size() == videoAdapter.getCount()) {
                icSelectall.setBackgroundResource(R.drawable.circle_pre);
                videoAdapter.isSelectAll = true;
            } else {
                icSelectall.setBackgroundResource(R.drawable.circle);
                videoAdapter.isSelectAll = false;
                if (selectVideo.size() == 0) {
                    topLayoutHide();
                }
            }
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isPhoto) {
            PhotoAdapter.ViewHolder vh;
            vh = (PhotoAdapter.ViewHolder) view.getTag();
            String path = photoAdapter.getItem(position);
            if (isSelectOpen) {
                if (selectPhoto.contains(path)) {
                    photoAdapter.isSelectAll = false;
                    icSelectall.setBackgroundResource(R.drawable.circle);
                    vh.image2.setVisibility(View.GONE);
                    photoAdapter.delNumber(position + "");
                    selectPhoto.remove(path);
                } else {
                    vh.image2.setVisibility(View.VISIBLE);
                    photoAdapter.addNumber(position + "");
                    selectPhoto.add(path);
                }
                MainActivity.tvSelNumber.setText(selectPhoto.size() + "");
                if (selectPhoto.size() == photoAdapter.getCount()) {
                    icSelectall.setBackgroundResource(R.drawable.circle_pre);
                    photoAdapter.isSelectAll = true;
                } else {
                    photoAdapter.isSelectAll = false;
                    icSelectall.setBackgroundResource(R.drawable.circle);
                    if (selectPhoto.size() == 0) {
                        topLayoutHide();
                    }
                }
            } else {
                Intent intent = new Intent(getActivity(), PhotoViewActivity.class);
                intent.putExtra("path", photoAdapter.getItem(position));
                startActivity(intent);
            }
        } else {
            VideoAdapter.ViewHolder vh;
            vh = (VideoAdapter.ViewHolder) view.getTag();
            String path = (String) videoAdapter.getItem(position);
            //正在播放的就不能删除了
            if (vv.videoUrl != null && vv.videoUrl.equals(path)) {
                Toast.makeText(getActivity(), "Is Playing,Couldn't  delect", Toast.LENGTH_SHORT).show();
                return;
            }

            // Because the playing-video check runs first, tapping that video only shows a toast,
            // whether selecting or not.
            if (isSelectOpen) {
                //取消已选择视频/图片的功能
                if (selectVideo.contains(path)) {
                    videoAdapter.isSelectAll = false;
                    icSelectall.setBackgroundResource(R.drawable.circle);
                    vh.image2.setVisibility(View.GONE);
                    videoAdapter.delNumber(position + "");
                    selectVideo.remove(path);
                    MainActivity.tvSelNumber.setText(selectVideo.size() + "");
                    if (selectVideo.size() == 0) {
                        topLayoutHide();
                    }
                } else {
                    vh.image2.setVisibility(View.VISIBLE);
                    videoAdapter.addNumber(position + "");
                    selectVideo.add(path);
                }
                MainActivity.tvSelNumber.setText(selectVideo.size() + "");
                if (selectVideo.size() == videoAdapter.getCount()) {
                    icSelectall.setBackgroundResource(R.drawable.circle_pre);
                    videoAdapter.isSelectAll = true;
                } else {
                    icSelectall.setBackgroundResource(R.drawable.circle);
                    videoAdapter.isSelectAll = false;
                    if (selectVideo.size() == 0) {
                        topLayoutHide();
                    }
                }
            } else {
                // The player gets the whole list and the index, then the path at that index in
                // videolist, the same list the video adapter was given in changeVideo.
                vv.setVideoList(videolist, position);
                String path1 = videolist.get(position);
                vv.setVideoPath(path1);
            }
        }
    }

    /**
     * Leaves selection mode: restores the host's mianLogo and mianSetting, hides the select-all
     * icon, tvAll and the count, and tells only the current tab's adapter to stop showing marks.
     * The delete button stays visible in both modes.
     */
    private void topLayoutHide() {
        activity.mianLogo.setVisibility(View.VISIBLE);
        activity.mianSetting.setVisibility(View.VISIBLE);
        icSelectall.setVisibility(View.GONE);
        MainActivity.tvAll.setVisibility(View.GONE);
        tvSelNumber.setVisibility(View.GONE);
        MainActivity.mainDelect.setVisibility(View.VISIBLE);
        isSelectOpen = false;
        if (isPhoto) {
            photoAdapter.setSelect(false);
        } else {
            videoAdapter.setSelect(false);
        }
    }

    /**
     * Enters selection mode, mirroring topLayoutHide, and resets the count label to 0; callers
     * that already have a selection write the real count afterwards.
     */
    private void topLayoutShow() {
        isSelectOpen = true;
        activity.mianLogo.setVisibility(View.GONE);
        activity.mianSetting.setVisibility(View.GONE);
        icSelectall.setVisibility(View.VISIBLE);
        MainActivity.tvAll.setVisibility(View.VISIBLE);
        tvSelNumber.setVisibility(View.VISIBLE);
        tvSelNumber.setText("0");
        MainActivity.mainDelect.setVisibility(View.VISIBLE);
        if (isPhoto) {
            photoAdapter.setSelect(true);
        } else {
            videoAdapter.setSelect(true);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registering with the host routes its key events to onbackForward while this fragment is
        // attached; onDetach clears both settings.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setBackListener(this);
            ((MainActivity) activity).setInterception(true);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setBackListener(null);
            ((MainActivity) getActivity()).setInterception(false);
        }
    }

    @Override
    public void onbackForward(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getActivity().finish();
        } else {
            //空指针异常
            if (vv != null)
                vv.onkeyDown(keyCode, event);
        }
    }
}
