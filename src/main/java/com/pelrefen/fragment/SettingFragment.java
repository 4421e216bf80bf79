package com.pelrefen.fragment;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvevan.lgwifilib.LogicWiFi;
import com.pelrefen.R;
import com.pelrefen.activity.MyApplication;
import com.pelrefen.utils.SPUtils;

public class SettingFragment extends Fragment implements View.OnClickListener {
    private TextView tv_english;
    private TextView tv_record;
    private TextView tv_language;
    private TextView tv_version;
    private ImageView ic_mic;
    public ImageView ic_micstata;

    /**
     * Mirrors the persisted AudioCapture preference; the switch image, the LogicWiFi setting and
     * the saved value are all set from it.
     */
    public boolean isAudioOpen;
    private TextView tv_copyright;

    private static final String TAG = "123456";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragmentsetting, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ic_micstata = view.findViewById(R.id.ic_micstata);
        ic_mic = view.findViewById(R.id.ic_mic);
        tv_record = view.findViewById(R.id.tv_record);
        tv_language = view.findViewById(R.id.tv1);
        tv_english = view.findViewById(R.id.tv2);
        tv_copyright = view.findViewById(R.id.tv_copyright);
        tv_version = view.findViewById(R.id.tv_version);
        // The default false means capture starts off when nothing is stored yet; the cast expects
        // SPUtils to return a Boolean for this key.
        isAudioOpen = (Boolean) SPUtils.get(getActivity(), "AudioCapture", false);
        if (isAudioOpen) {
            ic_micstata.setImageResource(R.drawable.set_swift_sel);
        } else {
            ic_micstata.setImageResource(R.drawable.set_swift_nor);
        }
        // Only the switch image gets this fragment as its listener, which is why onClick can cast
        // its view to ImageView.
        ic_micstata.setOnClickListener(this);
        initLayout();
        try {
            // If the package lookup fails, the version view keeps whatever text the layout gave it
            // and only a log line is written.
            String version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
            tv_version.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "onViewCreated: ");
        }

    }

    /**
     * Positions come from a 1065 by 1590 reference: horizontal sizes and left/right margins scale
     * MyApplication.height, vertical ones scale MyApplication.width. The integer math multiplies
     * before dividing, so small ratios don't collapse to 0, but each result truncates. For
     * example, with a height of 1080 the mic icon width is 50*1080/1065 = 54000/1065 = 50.
     */
    private void initLayout() {
        RelativeLayout.LayoutParams layoutParams_mic = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams_mic.width = 50 * MyApplication.height / 1065;
        layoutParams_mic.height = 80 * MyApplication.width / 1590;
        layoutParams_mic.topMargin = 100 * MyApplication.width / 1590;
        layoutParams_mic.leftMargin = 80 * MyApplication.height / 1065;
        ic_mic.setLayoutParams(layoutParams_mic);

        RelativeLayout.LayoutParams layoutParams_record = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams_record.topMargin = 120 * MyApplication.width / 1590;
        layoutParams_record.leftMargin = 165 * MyApplication.height / 1065;
        tv_record.setLayoutParams(layoutParams_record);

        RelativeLayout.LayoutParams layoutParams_swichbtn = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams_swichbtn.width = 110 * MyApplication.height / 1065;
        layoutParams_swichbtn.height = 60 * MyApplication.width / 1590;
        // The switch is anchored to the parent's right edge, so its rightMargin, not a left
        // margin, sets its horizontal position.
        layoutParams_swichbtn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams_swichbtn.topMargin = 110 * MyApplication.width / 1590;
        layoutParams_swichbtn.rightMargin = 80 * MyApplication.height / 1065;
        ic_micstata.setLayoutParams(layoutParams_swichbtn);

        RelativeLayout.LayoutParams layoutParams_language = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams_language.topMargin = 230 * MyApplication.width / 1590;
        layoutParams_language.leftMargin = 165 * MyApplication.height / 1065;
        tv_language.setLayoutParams(layoutParams_language);

        RelativeLayout.LayoutParams layoutParams_english = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams_english.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams_english.topMargin = 230 * MyApplication.width / 1590;
        layoutParams_english.rightMargin = 70 * MyApplication.height / 1065;
        tv_english.setLayoutParams(layoutParams_english);

        RelativeLayout.LayoutParams layoutParams_version = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams_version.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams_version.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams_version.bottomMargin = 110 * MyApplication.width / 1590;
        tv_version.setLayoutParams(layoutParams_version);

        RelativeLayout.LayoutParams layoutParams_copyright = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams_copyright.width = 720 * MyApplication.height / 1065;
        layoutParams_copyright.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams_copyright.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams_copyright.bottomMargin = 20 * MyApplication.width / 1590;
        tv_copyright.setLayoutParams(layoutParams_copyright);

    }

    @Override
    public void onClick(View v) {
        ImageView imageView = (ImageView) v;
        Log.e(TAG, "onClick: 有权限"
        );
        // Branches on the current state, so each tap toggles it: on turns off and off turns on,
        // with the image, LogicWiFi and the flag all updated in the same branch.
        if (isAudioOpen) {
            imageView.setImageResource(R.drawable.set_swift_nor);
            LogicWiFi.getInstance().setAudioCapture(false);
            LogicWiFi.getInstance().AudioCapture = false;
            isAudioOpen = false;
        } else {
            LogicWiFi.getInstance().setAudioCapture(true);
            LogicWiFi.getInstance().AudioCapture = true;
            imageView.setImageResource(R.drawable.set_swift_sel);
            isAudioOpen = true;
        }
        // Saved after every tap, so the next onViewCreated restores the state just chosen.
        SPUtils.put(getActivity(), "AudioCapture", isAudioOpen);
    }
}
