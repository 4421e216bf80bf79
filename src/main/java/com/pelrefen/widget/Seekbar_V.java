/*
 * Vertical stepper: the same add and sub clicks step a shown integer by one within -32..31 and
 * play a sound. getProgress adds 32, so button-stepped values map to 0..63. Buttons are sized from
 * 6.5% of MyApplication.height. The text's height, not its width, is set from 16% of that value.
 */
package com.pelrefen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrefen.R;
import com.pelrefen.activity.MyApplication;

public class Seekbar_V extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = "123456";
    private int progress;
    private TextView tvProgress;
    private ImageView add, sub;
    /**
     * w holds the app's height value and drives the sizes in initView.
     */
    private int w = MyApplication.height;
    private int h = MyApplication.width;

    public Seekbar_V(Context context) {
        this(context, null);
    }

    public Seekbar_V(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.seekbar_v, this);
        tvProgress = findViewById(R.id.tv_seek);
        add = findViewById(R.id.ic_add);
        sub = findViewById(R.id.ic_sub);
        initView();
        sub.setOnClickListener(this);
        add.setOnClickListener(this);
    }

    private void initView() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = (int) (w * 0.065);
        layoutParams.height = (int) (w * 0.065);
        add.setLayoutParams(layoutParams);
        sub.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Example: w = 1080 gives a 172 px tall text (1080*0.16 = 172.8); the buttons share one
        // params object at 70 px.
        layoutParams1.height = (int) (w * (0.16));
        tvProgress.setLayoutParams(layoutParams1);
    }

    public void setProgress(int progress) {
        tvProgress.setText(progress + "");
    }

    public int getProgress() {       //加32使返回值不为负数
        // Button-stepped values from -32 to 31 return 0 to 63.
        return Integer.parseInt(tvProgress.getText().toString()) + 32;
    }

    @Override
    public void onClick(View v) {
        // The value is reread from the text each click, so setProgress changes where the next step
        // starts.
        progress = Integer.parseInt(tvProgress.getText().toString());
        switch (v.getId()) {
            case R.id.ic_add:
                progress++;
                // Add stops showing at 31 and sub at -32; a step past either end still plays the
                // button sound.
                if (progress < 32) {
                    tvProgress.setText(progress + "");
                }
                break;
            case R.id.ic_sub:
                progress--;
                if (progress > -33) {
                    tvProgress.setText(progress + "");
                }
                break;
        }
        if (progress == 0) {
            // The middle sound marks reaching 0, and the button sound any other step.
            MyApplication.playSound(MyApplication.ID_BUTTONMIDDLE, 0);
        } else {
            MyApplication.playSound(MyApplication.ID_BUTTON, 0);
        }
    }

    public void setAddImage(int addimage) {
        add.setImageResource(addimage);
    }

    public void setSubImage(int subimage) {
        sub.setImageResource(subimage);
    }

    public void setTextCorlor(int corlor) {
        tvProgress.setTextColor(corlor);
    }
}
