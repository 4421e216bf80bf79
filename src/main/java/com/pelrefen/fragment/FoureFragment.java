/*
 * Runs the help screen, which has a menu of four help items and three video buttons. Tapping an
 * item hides the menu and shows one help picture in one of two zoom views. Tapping a video button
 * opens VideoPlayerActivity with a raw video resource id. MainActivity's back button, claimed in
 * initview, returns from a picture to the menu, or finishes the activity when the menu is already
 * showing.
 */
package com.pelrefen.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrefen.R;
import com.pelrefen.activity.MainActivity;
import com.pelrefen.activity.MyApplication;
import com.pelrefen.activity.VideoPlayerActivity;
import com.pelrefen.widget.ZoomImageView;

public class FoureFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "123456";
    /**
     * screenWidth takes MyApplication.height and screenHeight takes MyApplication.width, and the
     * sizes below use them as named.
     */
    private int screenWidth = MyApplication.height;
    private int screenHeight = MyApplication.width;
    private TextView help_item01, help_item02, help_item03, help_item04;

    private LinearLayout help_main;
    private LinearLayout help_video;
    private ImageView help_iv01, help_iv02, help_iv03, tvremark;
    private ZoomImageView iv_help, scroll_iv;

    private MainActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment04, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        help_item01 = view.findViewById(R.id.help_item01);
        help_item02 = view.findViewById(R.id.help_item02);
        help_item03 = view.findViewById(R.id.help_item03);
        help_item04 = view.findViewById(R.id.help_item04);

        help_main = view.findViewById(R.id.help_main);
        help_video = view.findViewById(R.id.help_video);
        iv_help = view.findViewById(R.id.iv_help);
        scroll_iv = view.findViewById(R.id.scroll_iv);
        tvremark = view.findViewById(R.id.tvremark);

        help_iv01 = view.findViewById(R.id.help_iv01);
        help_iv02 = view.findViewById(R.id.help_iv02);
        help_iv03 = view.findViewById(R.id.help_iv03);

        help_iv01.setOnClickListener(onStartVideoListener);
        help_iv02.setOnClickListener(onStartVideoListener);
        help_iv03.setOnClickListener(onStartVideoListener);

        help_item01.setOnClickListener(this);
        help_item02.setOnClickListener(this);
        help_item03.setOnClickListener(this);
        help_item04.setOnClickListener(this);

        initview();

        iv_help.setPicZoomHeightWidth(2, 1);
        scroll_iv.setPicZoomHeightWidth(2, 1);
    }


    private void initview() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // One params object is shared by all four items, so they always get the same size and
        // margins.
        params.width = (int) (screenWidth * 0.68);
        params.height = (int) (screenHeight * 0.053125);
        params.topMargin = (int) (screenHeight * 0.026);
        params.leftMargin = (int) (screenWidth * 0.085);
        help_item01.setLayoutParams(params);
        help_item02.setLayoutParams(params);
        help_item03.setLayoutParams(params);
        help_item04.setLayoutParams(params);

        LinearLayout.LayoutParams params_video = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params_video.width = (int) (screenWidth * 0.074);
        params_video.height = (int) (screenHeight * 0.0531);
        params_video.topMargin = (int) (screenHeight * 0.026);
        params_video.rightMargin = (int) (screenWidth * 0.0982);
        help_iv01.setLayoutParams(params_video);
        help_iv02.setLayoutParams(params_video);
        help_iv03.setLayoutParams(params_video);

        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Integer math multiplies first; with screenWidth 1080 and screenHeight 1920 this gives a
        // 700 by 225 pixel remark image placed 900 pixels above the bottom.
        relativeParams.width = screenWidth * 700 / 1080;
        relativeParams.height = screenHeight * 225 / 1920;
        relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeParams.bottomMargin = screenHeight * 900 / 1920;
        tvremark.setLayoutParams(relativeParams);
        // The cast needs the fragment to be hosted by MainActivity; any other host throws
        // ClassCastException here.
        activity = (MainActivity) getActivity();
        // Sets the listener on a static view of MainActivity, which replaces any listener set on
        // that view earlier.
        MainActivity.mainBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // isShown is false when help_main or any of its parents is hidden, which means a
                // picture is open; restoring the menu then undoes what onClick hid.
                if (!help_main.isShown()) {
                    tvremark.setVisibility(View.VISIBLE);
                    help_main.setVisibility(View.VISIBLE);
                    iv_help.setVisibility(View.GONE);
                    scroll_iv.setVisibility(View.GONE);
                    help_video.setVisibility(View.VISIBLE);

                } else {
                    // Pressing back while the menu is showing leaves the screen by finishing the
                    // host activity.
                    activity.finish();
                }
            }
        });

    }

    private void startVideo(int videoId) {
        Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
        // The player receives the raw resource id under the "videoId" key.
        intent.putExtra("videoId", videoId);
        startActivity(intent);
    }

    private View.OnClickListener onStartVideoListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Each button maps to one raw video, and any other id does nothing.
            switch (view.getId()) {
                case R.id.help_iv01: {
                    startVideo(R.raw.app_control);
                    break;
                }
                case R.id.help_iv02: {
                    startVideo(R.raw.fly_control);
                    break;
                }

                case R.id.help_iv03: {
                    startVideo(R.raw.gps_teach);
                    break;
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Everything is hidden first, so at most one help view is visible after the switch, and
        // none for an id the switch does not match.
        tvremark.setVisibility(View.GONE);
        help_main.setVisibility(View.GONE);
        iv_help.setVisibility(View.GONE);
        help_video.setVisibility(View.GONE);
        scroll_iv.setVisibility(View.GONE);
        switch (v.getId()) {
            case R.id.help_item01: {// app connect
                iv_help.setVisibility(View.VISIBLE);
                iv_help.setImageResource(R.drawable.help_connect_en);
                break;
            }

            case R.id.help_item02: {
                // The second item uses scroll_iv instead of iv_help, which is why the back handler
                // hides both views.
                scroll_iv.setVisibility(View.VISIBLE);
                scroll_iv.setImageResource(R.drawable.help_contory_en);

                break;
            }

            case R.id.help_item03: {
                iv_help.setVisibility(View.VISIBLE);
                iv_help.setImageResource(R.drawable.help_gpscontory_en);
                break;
            }

            case R.id.help_item04: {
                iv_help.setVisibility(View.VISIBLE);
                iv_help.setImageResource(R.drawable.help_gpsshuoming_en);
                break;
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
