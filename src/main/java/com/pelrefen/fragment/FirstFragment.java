/*
 * Drives the start screen: the start button plays a short frame animation on mainStart and then
 * opens FlyContryActivity. Sizes for the buttons and the teaching area are computed from
 * MyApplication's screen values when the view is created. The fragment also handles clicks on
 * MainActivity's static connect buttons, which either open the system Wi-Fi picker or go straight
 * to the flight screen, and both hide MainActivity's popup. The animation timer is kept in a field
 * so onDestroyView can cancel it.
 */
package com.pelrefen.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelrefen.R;
import com.pelrefen.activity.FlyContryActivity;
import com.pelrefen.activity.MainActivity;
import com.pelrefen.activity.MyApplication;
import com.pelrefen.utils.WifiStateReceiver;

import java.util.Timer;
import java.util.TimerTask;

public class FirstFragment extends Fragment implements View.OnClickListener {
    public ImageView mainStart, ic_start;
    /**
     * sceenWidth takes MyApplication.height and sceenHeight takes MyApplication.width, and all
     * sizes below use these fields as named.
     */
    private int sceenWidth = MyApplication.height;
    private int sceenHeight = MyApplication.width;
    private boolean isJH_wifi;
    public LinearLayout teachLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment01, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mainStart = view.findViewById(R.id.main_start);
        ic_start = view.findViewById(R.id.ic_start);
        teachLayout = view.findViewById(R.id.teach_layout);
        initViews();
        ic_start.setOnClickListener(this);
    }

    private void initViews() {

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // For example, with sceenWidth 1080 and sceenHeight 1920 the bar is 918 by 77 pixels and
        // sits 116 pixels above the bottom.
        params.width = (int) (sceenWidth * 0.85);
        params.height = (int) (sceenHeight * 0.0402);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.bottomMargin = (int) (sceenHeight * 0.0608);
        mainStart.setLayoutParams(params);

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The button is centred over the same bottom spot as mainStart but is narrower, at 30% of
        // sceenWidth.
        params1.width = (int) (sceenWidth * 0.3);
        params1.height = (int) (sceenHeight * 0.0402);
        params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params1.bottomMargin = (int) (sceenHeight * 0.0608);
        ic_start.setLayoutParams(params1);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params2.width = (int) (sceenWidth * 0.1);
        params2.height = (int) (sceenHeight * 0.0529);
        params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params2.bottomMargin = (int) (sceenHeight * 0.0508);
        params2.leftMargin = (int) (sceenWidth * 0.1);
        teachLayout.setLayoutParams(params2);

        // These buttons belong to MainActivity's layout, so its static fields must already be set
        // when this runs.
        MainActivity.iv_connect.setOnClickListener(this);
        MainActivity.iv_connectdelect.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Leaving during the start animation stops it, so nothing opens from a closed screen.
        if (startTimer != null) {
            startTimer.cancel();
        }
    }

    /**
     * Frame counter shared by the timer thread and the UI-thread runnables that the timer posts.
     */
    int s = 0;
    private Timer startTimer;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ic_start: {
                // Resetting the counter lets the animation run again from level 1 on a later tap.
                s = 0;
                String name = "";
                isJH_wifi = WifiStateReceiver.getIpAddress(getActivity());
                name = WifiStateReceiver.getWifiName(getActivity());
                // Both branches start the same animation, so the network name does not change what
                // happens here.
                if (name.startsWith("FPV_WIFI_")) {
                    startGoto();
                } else {
                    startGoto();
                }
                break;
            }
            case R.id.iv_connect: { // 连接facewifi
                // Opens the system screen for choosing a Wi-Fi network through its intent action.
                startActivity(new Intent().setAction("android.net.wifi.PICK_WIFI_NETWORK"));
                MainActivity.popuplayout.setVisibility(View.GONE);
                break;
            }
            case R.id.iv_connectdelect: { //直接下一步
                MainActivity.popuplayout.setVisibility(View.GONE);
                goTo();

                break;
            }
            case R.id.k7_btn: { //跳转到k7视频播放链接
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("https://youtu.be/D1Rgw-oQ10Y");
                intent.setData(content_url);
                startActivity(intent);
                break;
            }

        }
    }


    private void showPopupWindow() {
        MainActivity.popuplayout.setVisibility(View.VISIBLE);

    }

    // steps the start image through its levels, then opens the flight screen
    private void startGoto() {
        // Blocks further taps until the animation ends, so only one timer runs at a time.
        ic_start.setClickable(false);
        startTimer = new Timer();
        // The first tick comes after 20 ms, then one every 60 ms. Ticks 1 to 11 raise s to 1
        // through 11 and show those levels. On tick 12, s is already 11, so the timer stops, the
        // button is re-enabled and goTo runs, roughly 680 ms after the tap.
        startTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (s == 11) {
                    startTimer.cancel();
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            ic_start.setClickable(true);
                            goTo();
                        }
                    });
                }
                s++;
                // The runnable reads s when it runs, not when it was posted, so the check below
                // keeps level 12 from ever being shown.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        if (s > 11) {
                            return;
                        }
                        mainStart.setImageLevel(s);
                    }
                });

            }
        }, 20L, 60L);

    }


    /**
     * Opens FlyContryActivity from the host activity; both the skip button and the end of the
     * animation arrive here.
     */
    public void goTo() {
        startActivity(new Intent(getActivity(), FlyContryActivity.class));
    }
}
