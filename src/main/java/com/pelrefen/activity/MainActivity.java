/*
 * Runs the main screen, where a bottom tab bar swaps five fragments in one container and a top
 * bar's icons are hidden and re-shown for each page. Most views are sized in code as fractions of
 * two screen sizes read from MyApplication. On create it requests storage, audio and camera
 * permissions, lays out the views and shows a help overlay until a stored "isFirst" flag is
 * cleared. Between resume and pause it is the LogicWiFi callback target: parameter callbacks set
 * the static isGps flag, and a connect state of 2 or destruction saves the pending flight record
 * to the database. Key presses can be handed to a fragment while interception is on.
 */
package com.pelrefen.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvevan.lgwifilib.LogicWiFi;
import com.zenvevan.utils.FileManager;
import com.pelrefen.R;
import com.pelrefen.fragment.FirstFragment;
import com.pelrefen.fragment.FoureFragment;
import com.pelrefen.fragment.SecendFragment;
import com.pelrefen.fragment.SettingFragment;
import com.pelrefen.fragment.ThirdFragment;
import com.pelrefen.mode.UserDataBean;
import com.pelrefen.utils.DBUtils;
import com.pelrefen.utils.SPUtils;
import com.pelrefen.widget.BottomLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click target for the top bar, the item listener for BottomLayout and the LogicWiFi
 * callback, so all three kinds of event end up in this one object.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, BottomLayout.ItemChangedListener, LogicWiFi.LogicWiFiInterface {
    /**
     * Indexed 0 to 4 in the order getFragments adds them, which are the positions switchFragment
     * takes; built once in onCreate, so tabs reuse the same instances.
     */
    private ArrayList<Fragment> fragments;
    private BottomLayout bottomLayout;
    /**
     * Reassigned on every switch, because a committed transaction cannot be used again.
     */
    private FragmentTransaction transaction;
    public ImageView mianLogo;
    public ImageView mianSetting;
    public TextView helpTv;
    public TextView settingTv;
    /**
     * Static, so these views can be reached through the class; each onCreate overwrites them with
     * the views of the newest instance.
     */
    public static ImageView mainDelect;
    public static ImageView icSelectall;
    public static TextView tvAll;
    public static TextView tvSelNumber;
    public static ImageView mainBack;
    /**
     * sceenWidth takes MyApplication.height and sceenHeight takes MyApplication.width, read once
     * when the activity is constructed; every layout fraction in initViews multiplies one of these
     * two values.
     */
    private int sceenWidth = MyApplication.height;
    private int sceenHeight = MyApplication.width;
    public static ImageView unconnect;
    public static ImageView iv_connect;
    public static ImageView iv_connectdelect;
    /**
     * Taken from LogicWiFi.getInstance() at construction; started in onResume via initWifi and
     * stopped in onDestroy.
     */
    public  LogicWiFi logicWiFi = LogicWiFi.getInstance();

    /**
     * Static write-storage flag, set by verifyPermissions from a permission result and by
     * checkExternalEnable.
     */
    public static boolean WRiteExternalEnable = false;
    private boolean readExternalEnable = false;
    public static boolean AccessFineLocation = false;
    private boolean bleEnable = false;
    /**
     * Caches the outcome of the array check so that, once everything is granted, later calls to
     * checkBleEnable() do no work.
     */
    private boolean BleEnable = false;

    private RequestPermissionsResultListener requestPermissionsResultListener;

    public static ImageView main_download;
    private FragmentBackListener backListener;
    /**
     * Requested together under eBle_PermissionId; only the entries still denied are put into the
     * system dialog.
     */
    protected String[] blePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
    };
    protected String[] QPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Code 104 is the only one onRequestPermissionsResult handles itself; code 1 results reach
     * only the registered listener.
     */
    private static final int eBle_PermissionId = 104;
    private static final int eExternal_PermissionId = 1;



    /**
     * The request is asynchronous, so BleEnable stays false after a dialog is shown; it becomes
     * true only on a later call that finds every permission granted.
     */
    public void checkBleEnable() {
        if (BleEnable == false){
            BleEnable = checkBleEnable(blePermissions, eBle_PermissionId, true);
            Log.d("123456", "onCreate: BleEnable:"+BleEnable);
        }
    }
    @TargetApi(Build.VERSION_CODES.M)
    public boolean RequestPower(String permission, int request_code, boolean checkAuto) {
        boolean result = false;
        // If the permission is not granted, a pop-up window for permission application will appear
        int checkpermission = ContextCompat.checkSelfPermission(MainActivity.this, permission);
        if (checkpermission != PackageManager.PERMISSION_GRANTED) {
            if (checkAuto) {
                ActivityCompat.requestPermissions(MainActivity.this, new String[]{permission}, request_code);
            }
        } else {
            result = true;
        }
        return result;
    }
    /**
     * Works like RequestPower on the given activity, but only permission[0] is checked and
     * requested; for {CAMERA, RECORD_AUDIO} only CAMERA is looked at, and an empty array returns
     * false with no request.
     */
    public boolean MrequestPower(Activity mActivity,String[] permission , int request_code, boolean checkAuto) {
        Log.e("requestPower"," requestPower******* ");
        boolean result = false;
        if (permission.length > 0) {
            // If the permission is not granted, a pop-up window for permission application will appear
            int checkpermission = ContextCompat.checkSelfPermission(mActivity, permission[0]);
            if (checkpermission != PackageManager.PERMISSION_GRANTED) {
                if (checkAuto) {
                    ActivityCompat.requestPermissions(mActivity, new String[]{permission[0]}, request_code);
                }
            } else {
                result = true;
            }
        }
        return result;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The listener gets every result, whatever its code, before this class's own handling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestPermissionsResultListener != null) {
            requestPermissionsResultListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        // The boolean from verifyPermissions is discarded; its only effect is the two storage
        // flags it sets.
        switch (requestCode) {
            case eBle_PermissionId:
                verifyPermissions(permissions, grantResults);
                break;
        }
    }
    /**
     * Walks the results in step with the permission names and sets the write and read flags,
     * stopping at the first other permission. A denied {RECORD_AUDIO} returns false at once, while
     * an empty result array returns true and changes nothing.
     */
    private boolean verifyPermissions(String[] permissions, int[] grantResults) {
        if (permissions != null && grantResults != null) {
            for (int i = 0; i < grantResults.length; i++) {
                if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    WRiteExternalEnable = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                } else if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    readExternalEnable = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }
        return true;
    }
    /**
     * Returns the cached flag when it is already true; otherwise the flag becomes true only if
     * write storage is already granted, and a request with code 1 is started.
     */
    private boolean checkExternalEnable() {
        if (!WRiteExternalEnable) {
            WRiteExternalEnable = RequestPower(Manifest.permission.WRITE_EXTERNAL_STORAGE, eExternal_PermissionId, true);
        }
        return WRiteExternalEnable;
    }
    /**
     * True when no permission comes back from findDeniedPermissions, which always returns a list;
     * when checkAuto is set, all missing ones go into a single request.
     */
    private boolean checkBleEnable(String[] permissions, int permissionId, boolean checkAuto) {
        boolean result = false;
        List<String> deniedPermissions = findDeniedPermissions(permissions);
        result = (deniedPermissions == null || deniedPermissions.size() < 1);
        if (!result && checkAuto) {
            String[] denies = deniedPermissions.toArray(new String[deniedPermissions.size()]);
            ActivityCompat.requestPermissions(this, denies, permissionId);
        }
        return result;
    }
    /**
     * Lists each permission that is not granted, plus any granted one for which
     * shouldShowRequestPermissionRationale still returns true; a granted permission with no
     * rationale is left out.
     */
    private List<String> findDeniedPermissions(String[] mPermissions) {
        List<String> result = new ArrayList<>();
        for (String loopPermission : mPermissions) {
            if (ContextCompat.checkSelfPermission(this, loopPermission) != PackageManager.PERMISSION_GRANTED) {
                result.add(loopPermission);
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, loopPermission)) {
                    result.add(loopPermission);
                }
            }
        }
        return result;
    }





    /**
     * Read in onCreate with a default of true; both help buttons store false, so the overlay shows
     * on each launch until one of them is pressed.
     */
    private boolean isFirst = false ;
    private boolean isAudioOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run first, because the permission check, the fragment switch and the overlay code
        // below all use views that initViews assigns.
        initViews();

        checkBleEnable();

        fragments = getFragments();
        // Adds its own new FirstFragment, not fragments.get(0); the first switchFragment replaces
        // it with the list's instance.
        setDefaultFragment();
        // SPUtils.get returns an Object, so the value is cast, with true as the default when no
        // value has been stored yet.
        isFirst = (boolean) SPUtils.get(MainActivity.this,"isFirst",true);
        if (isFirst){
            help_tipslayout.setVisibility(View.VISIBLE);
            // Returning true consumes every touch on the overlay, so views underneath get none
            // while it is visible.
            help_tipslayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return true;
                }
            });
        }
    }

    /**
     * Holds a single listener; a new call replaces the previous one.
     */
    public void setRequestPermissionsResultListener(RequestPermissionsResultListener listener){
        requestPermissionsResultListener=listener;
    }






    /**
     * Called on every onResume; onPause clears Interface again, so callbacks reach this activity
     * only while it is resumed.
     */
    private void initWifi() {
        logicWiFi.StartPlay(0, 0);
        logicWiFi.Interface = this;
    }

    private void setDefaultFragment() {
        transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.layout_container, new FirstFragment());
        transaction.commit();
    }

    private RelativeLayout help_tipslayout;

    /**
     * Finds the views and gives each one LayoutParams scaled from sceenWidth and sceenHeight, so
     * sizes follow the screen rather than density units.
     */
    private void initViews() {
        mianLogo = findViewById(R.id.mian_logo);
        mianSetting = findViewById(R.id.mian_setting);
        helpTv = findViewById(R.id.help_tv);
        settingTv = findViewById(R.id.setting_tv);
        mainDelect = findViewById(R.id.main_delect);
        icSelectall = findViewById(R.id.ic_selectall);
        tvAll = findViewById(R.id.tv_all);
        tvSelNumber = findViewById(R.id.tv_sel_number);
        mainBack = findViewById(R.id.main_back);
        LinearLayout mainlayout = findViewById(R.id.mainlayout);
        main_download =findViewById(R.id.main_download);
        popuplayout = findViewById(R.id.popupview);
        iv_connect = findViewById(R.id.iv_connect);
        unconnect = findViewById(R.id.unconnect);
        iv_connectdelect = findViewById(R.id.iv_connectdelect);
        help_tipslayout = findViewById(R.id.help_tipslayout);

        ImageView help_tipok = findViewById(R.id.help_tipok);
        ImageView help_tippass = findViewById(R.id.help_tippass);

        RelativeLayout.LayoutParams iv_connectparams = new  RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With sceenWidth 1080 and sceenHeight 1920 this gives (int)(0.1955*1080)=211 wide,
        // (int)(0.04*1920)=76 high and a top margin of (int)(0.578*1920)=1109.
        iv_connectparams.width = (int) (0.1955*sceenWidth);
        iv_connectparams.height = (int) (0.04*sceenHeight);
        iv_connectparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iv_connectparams.topMargin = (int) (0.578*sceenHeight);
        iv_connect.setLayoutParams(iv_connectparams);

        RelativeLayout.LayoutParams iv_connectdelectparams = new  RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iv_connectdelectparams.width = (int) (0.037*sceenWidth);
        iv_connectdelectparams.height = (int) (0.02084*sceenHeight);
        iv_connectdelectparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iv_connectdelectparams.topMargin = (int) (0.368*sceenHeight);
        iv_connectdelectparams.rightMargin = (int) (0.145*sceenWidth);
        iv_connectdelect.setLayoutParams(iv_connectdelectparams);

        RelativeLayout.LayoutParams unconnectparams = new  RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        unconnectparams.width = (int) (0.8*sceenWidth);
        unconnectparams.height = (int) (0.3*sceenHeight);
        unconnectparams.topMargin = (int) (0.355*sceenHeight);
        unconnectparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        unconnect.setLayoutParams(unconnectparams);

        // Built in code and appended to mainlayout at full sceenWidth, (int)(0.0899*1920)=172 high
        // on a 1920 screen; its item changes come back to onItemChangedListener.
        bottomLayout = new BottomLayout(this);
        mainlayout.addView(bottomLayout);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = sceenWidth;
        layoutParams.height = (int) (0.0899*sceenHeight);
        bottomLayout.setLayoutParams(layoutParams);
        bottomLayout.setItemChangedListener(this);

        RelativeLayout.LayoutParams mainLogoParams = new  RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mainLogoParams.width = (int) (0.2778*sceenWidth);
        mainLogoParams.height = (int) (0.0416*sceenHeight);
        mainLogoParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mainLogoParams.leftMargin = (int) (0.0416*sceenWidth);
        mianLogo.setLayoutParams(mainLogoParams);
        mianLogo.setImageResource(R.drawable.main_logo);

        RelativeLayout.LayoutParams mianSettingParams = new  RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mianSettingParams.width = (int) (0.074*sceenWidth);
        mianSettingParams.height = (int) (0.042*sceenHeight);
        mianSettingParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mianSettingParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mianSettingParams.rightMargin = (int) (0.0685*sceenWidth);
        mianSetting.setLayoutParams(mianSettingParams);
        mianSetting.setImageResource(R.drawable.sel_mainsetting);

        // One LayoutParams object is shared by helpTv and settingTv, so a change to it moves both
        // views.
        RelativeLayout.LayoutParams helpTvSettingParams = new  RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        helpTvSettingParams.addRule(RelativeLayout.CENTER_VERTICAL);
        helpTvSettingParams.leftMargin = (int) (0.0509*sceenWidth);
        helpTv.setLayoutParams(helpTvSettingParams);
        settingTv.setLayoutParams(helpTvSettingParams);


        RelativeLayout.LayoutParams mainbackParams = new  RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mainbackParams.width = (int) (0.0636*sceenWidth);
        mainbackParams.height = (int) (0.0335*sceenHeight);
        mainbackParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mainbackParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mainbackParams.rightMargin = (int) (0.0556*sceenWidth);
        mainBack.setLayoutParams(mainbackParams);
        mainBack.setImageResource(R.drawable.sel_flyback);


        RelativeLayout.LayoutParams icSelectallparams = new  RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        icSelectallparams.width = (int) (0.0602*sceenWidth);
        // The height is taken from sceenWidth as well, which keeps the icon square.
        icSelectallparams.height = (int) (0.0602*sceenWidth);
        icSelectallparams.addRule(RelativeLayout.CENTER_VERTICAL);
        icSelectallparams.leftMargin = (int) (0.0463*sceenWidth);
        icSelectall.setLayoutParams(icSelectallparams);


        RelativeLayout.LayoutParams tvAllParams = new  RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvAllParams.addRule(RelativeLayout.CENTER_VERTICAL);
        tvAllParams.leftMargin = (int) (0.132*sceenWidth);
        tvAll.setLayoutParams(tvAllParams);


        RelativeLayout.LayoutParams tvSelNumberParams = new  RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvSelNumberParams.width = (int) (0.0602*sceenWidth);
        tvSelNumberParams.height = (int) (0.0602*sceenWidth);
        tvSelNumberParams.addRule(RelativeLayout.CENTER_VERTICAL);
        tvSelNumberParams.leftMargin = (int) (0.213*sceenWidth);
        tvSelNumber.setLayoutParams(tvSelNumberParams);

        RelativeLayout.LayoutParams mainDelectParams = new  RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mainDelectParams.width = (int) (0.0509*sceenWidth);
        mainDelectParams.height = (int) (0.03125*sceenHeight);
        mainDelectParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mainDelectParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mainDelectParams.rightMargin = (int) (0.1913*sceenWidth);
        mainDelect.setLayoutParams(mainDelectParams);

        RelativeLayout.LayoutParams downloadParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Integer math in 1080 by 1920 reference units, multiplying before dividing: at sceenWidth
        // 720 the width is 70*720/1080 = 46, while dividing first would give 70*(720/1080) = 0.
        downloadParams.width = 70*sceenWidth/1080;
        downloadParams.height = 60*sceenHeight/1920;
        downloadParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        downloadParams.addRule(RelativeLayout.CENTER_VERTICAL);
        downloadParams.rightMargin = 300*sceenWidth/1080;
        main_download.setLayoutParams(downloadParams);

        mianSetting.setOnClickListener(this);
        RelativeLayout.LayoutParams help_tipokparams = new  RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        help_tipokparams.width = 380*sceenWidth/1080;
        help_tipokparams.height = 120*sceenHeight/1920;
        // At sceenHeight 1920 this is exactly 1080; on other heights it scales in proportion.
        help_tipokparams.topMargin = 1080*sceenHeight/1920;
        help_tipokparams.leftMargin = 150*sceenWidth/1080;
        help_tipok.setLayoutParams(help_tipokparams);


        RelativeLayout.LayoutParams help_passparams = new  RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        help_passparams.width = 380*sceenWidth/1080;
        help_passparams.height = 120*sceenHeight/1920;
        help_passparams.topMargin = 1080*sceenHeight/1920;
        help_passparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        help_passparams.rightMargin = 150*sceenWidth/1080;
        help_tippass.setLayoutParams(help_passparams);

        // Tab numbers are one-based while fragment indexes are zero-based, so fragment 3 goes with
        // bottom item 4, the same offset onItemChangedListener applies.
        help_tipok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                restItemState();
                switchFragment(3);
                bottomLayout.selectPostion(4);
                help_tipslayout.setVisibility(View.GONE);
                SPUtils.put(MainActivity.this,"isFirst",false);
            }
        });
        // Only hides the overlay and stores the flag; the current page stays as it is.
        help_tippass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                help_tipslayout.setVisibility(View.GONE);
                SPUtils.put(MainActivity.this,"isFirst",false);

            }
        });

    }


    /**
     * Static like the other shared views, and assigned in initViews.
     */
    public static RelativeLayout popuplayout;


    /**
     * restItemState hides every top-bar item first, and switchFragment then shows the ones the new
     * page uses.
     */
    @Override
    public void onClick(View view) {
        restItemState();
        switch (view.getId()) {
            case R.id.mian_setting:
                switchFragment(4);
                break;
            case R.id.main_back:
                // Back acts only while settings is shown, returning to the page recorded in
                // countFragmentId.
                if (isSettingFragment) {
                    switchFragment(countFragmentId);
                }
                break;
        }
    }


    /**
     * isSettingFragment is true only while position 4 is shown; countFragmentId keeps the last
     * page from 0 to 3, so leaving settings returns there.
     */
    private boolean isSettingFragment = false;
    private int countFragmentId = 0;

    /**
     * Callers run restItemState first, so each case only needs to show its own top-bar items; a
     * position outside 0 to 4 commits an empty transaction and changes nothing.
     */
    private void switchFragment(int position) {
        isSettingFragment = false;
        transaction = getFragmentManager().beginTransaction();
        switch (position) {
            case 0:
                countFragmentId = 0;
                mianLogo.setVisibility(View.VISIBLE);
                mianSetting.setVisibility(View.VISIBLE);
                // Replaces with the instance kept in the list, so values held in that fragment
                // object survive switching tabs.
                transaction.replace(R.id.layout_container, fragments.get(position));
                break;
            case 1:
                countFragmentId = 1;
                mianLogo.setVisibility(View.VISIBLE);
                mianSetting.setVisibility(View.VISIBLE);
                transaction.replace(R.id.layout_container, fragments.get(position));
                break;
            case 2:
                countFragmentId = 2;
                mianLogo.setVisibility(View.VISIBLE);
                mianSetting.setVisibility(View.VISIBLE);
                transaction.replace(R.id.layout_container, fragments.get(position));
                break;
            case 3:
                countFragmentId = 3;
                helpTv.setVisibility(View.VISIBLE);
                mainBack.setVisibility(View.VISIBLE);
                transaction.replace(R.id.layout_container, fragments.get(position));
                break;
            case 4:
                // mainBack's click listener is attached here, the only place in this class that
                // does so.
                mainBack.setOnClickListener(MainActivity.this);
                isSettingFragment = true;
                settingTv.setVisibility(View.VISIBLE);
                mainBack.setVisibility(View.VISIBLE);
                transaction.replace(R.id.layout_container, fragments.get(position));
                break;
        }
        transaction.commit();
    }

    /**
     * GONE rather than INVISIBLE, so hidden items take no room in the top bar.
     */
    private void restItemState() {
        mianLogo.setVisibility(View.GONE);
        mianSetting.setVisibility(View.GONE);
        icSelectall.setVisibility(View.GONE);
        tvAll.setVisibility(View.GONE);
        tvSelNumber.setVisibility(View.GONE);
        mainDelect.setVisibility(View.GONE);
        main_download.setVisibility(View.GONE);
        mainBack.setVisibility(View.GONE);
        helpTv.setVisibility(View.GONE);
        settingTv.setVisibility(View.GONE);
    }


    /**
     * Creates new instances on each call; the order of the adds fixes the position numbers used by
     * switchFragment.
     */
    public ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new FirstFragment());
        fragments.add(new SecendFragment());
        fragments.add(new ThirdFragment());
        fragments.add(new FoureFragment());
        fragments.add(new SettingFragment());
        return fragments;
    }

    @Override
    public void onItemChangedListener(int position) {
        restItemState();
        switchFragment(position - 1);
    }

    /**
     * Saves only when isGps is true, stopFlyTime is non-zero and a bean exists; afterwards both
     * times and the bean are reset, so a second call from onDestroy or a later connect state of 2
     * inserts nothing.
     */
    private void saveFlyDatas() {
        if (!isGps)return;
        UserDataBean userDataBean = MyApplication.getFlyDateBean();
        long stopFlyTime = MyApplication.stopFlyTime;
        if (stopFlyTime==0)return;
        if (userDataBean!=null){
            Log.e("123456", "saveFlyDatas: "+userDataBean.toString());

            DBUtils.newInstances(getApplicationContext()).insert(userDataBean);
            MyApplication.stopFlyTime = 0;
            MyApplication.startFlyTime = 0;
            MyApplication.setFlyDateBean(null);
        }
    }

    /**
     * Written by CallbackParameters and read by saveFlyDatas.
     */
    public static boolean isGps = false;

    /**
     * Empty bodies here and in the other unused callbacks below exist only to satisfy
     * LogicWiFi.LogicWiFiInterface.
     */
    @Override
    public void CallbackUpgrade(int i, int i1) {

    }

    @Override
    public void CallbackCapturePhoto(String s) {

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

    /**
     * Only state 2 triggers a save; every other value is ignored.
     */
    @Override
    public void CallbackConnectState(int connectState) {
        if (connectState == 2){
            saveFlyDatas();
        }
    }

    @Override
    public void CallbackBroadcastInFo(LogicWiFi.lgBroadcastInFo lgBroadcastInFo) {

    }

    @Override
    public void CallbackParameters(LogicWiFi.lgRecvInFo[] lgRecvInFos) {
        // Reads Data[0] and Data[1] of each record and Data[6] of matching ones, so every record
        // needs at least two bytes and a matching one at least seven; when several match, the last
        // one decides isGps.
        if (lgRecvInFos==null||lgRecvInFos.length==0)return;
        for (int i = 0; i <lgRecvInFos.length ; i++) {
            LogicWiFi.lgRecvInFo info = lgRecvInFos[i];
            if (info.Data[0] ==((byte)0xA6)&&info.Data[1] ==(byte)0x8B ){

                byte[] data = info.Data;
                // The mask gives 0 to 255. For 0x40: 64>>6 = 1, so isGps becomes true; for 0xBF:
                // 191>>6 = 2 and 2&1 = 0, so it becomes false.
                int a = (int)data[6]&0xff;
                // bit 6 of byte 6 tells whether GPS is in use
                int stby_reson = a>>6&0x0001;
                if (stby_reson == 0){
                    isGps = false;
                }else {
                    isGps =true;
                }
            }
        }
    }

    @Override
    public void CallbackSdCarState(LogicWiFi.lgSdCarStatusInFo lgSdCarStatusInFo) {

    }

    @Override
    public void CallbackSdCarBasicInFo(LogicWiFi.lgSdCarBasicInFo lgSdCarBasicInFo) {

    }

    @Override
    public void CallbackSdCarFileInFo(LogicWiFi.lgSdCarFileInFo lgSdCarFileInFo) {

    }

    @Override
    public void CallbackSdCarDlState(LogicWiFi.lgSdCarDlState lgSdCarDlState) {

    }


    /**
     * Lets another object see every permission result, registered through
     * setRequestPermissionsResultListener.
     */
    public interface RequestPermissionsResultListener{
        void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults);
    }



    /**
     * Receives key presses while interception is on and a listener is set.
     */
    public interface FragmentBackListener {
        void onbackForward(int keyCode, KeyEvent event);
    }

    public void setBackListener(FragmentBackListener mBackListener) {
        this.backListener = mBackListener;
    }

    /**
     * Set through setInterception so that key events go to backListener instead of the default
     * handling.
     */
    private boolean isInterception = false;

    public boolean isInterception() {
        return isInterception;
    }

    public void setInterception(boolean interception) {
        isInterception = interception;
    }

    /**
     * With interception on and a listener set, every key, not only back, is forwarded and false is
     * returned without calling super, so default handling such as finishing on back is skipped.
     * With interception on but no listener, keys fall through to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isInterception()) {
            if (backListener != null) {
                backListener.onbackForward(keyCode, event);
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so the callback is registered again and any missing folders are
        // created again, before super.onResume.
        initWifi();
        creatFiles();
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Clearing Interface stops callbacks to the paused activity; playback keeps running until
        // StopPlay in onDestroy.
        super.onPause();
        if (this.logicWiFi!=null){
            this.logicWiFi.Interface = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        // Saves any pending flight record before playback is stopped and the activity is torn
        // down.
        saveFlyDatas();
        logicWiFi.StopPlay();
        super.onDestroy();
    }

    private static final int CODE_ACCESS_FINE_LOCATION_ID = 2;
    private static final int CODE_FOR_WRITE_PERMISSION_ID = 1;
    private static final int eReadExternal_PermissionId = 3;
    /**
     * Makes sure the four folders exist; mkdirs also creates missing parent folders, and its
     * result is only logged for the first folder.
     */
    private void creatFiles(){
        File photoPath = new File(FileManager.get_snapshot_path());
        File videoPath = new File(FileManager.get_record_path());
        File downloadPhotoFile = new File(FileManager.SDDOWNLOAD_DCIM_PATH);
        File downloadVideoFile = new File(FileManager.SDDOWNLOAD_VIDEO_PATH);
        if (!photoPath.exists() ){
            boolean mkdirs = photoPath.mkdirs();
            Log.e("123456","creatFiles: "+mkdirs);
        }
        if (!videoPath.exists() ){
            videoPath.mkdirs();
        }
        if (!downloadPhotoFile.exists()){
            downloadPhotoFile.mkdirs();
        }
        if (!downloadVideoFile.exists()){
            downloadVideoFile.mkdirs();
        }
    }


}
