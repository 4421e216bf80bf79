/*
 * Builds a four-tab bottom bar from R.layout.bottomlayout, sizes its icons from screen dimensions
 * held in MyApplication, and keeps one tab highlighted. A tap on an item runs onClick, which
 * highlights that tab through select, dims the other three through unSelect, and reports the
 * 1-based tab number to the registered ItemChangedListener. selectPostion applies the same
 * highlight from code without notifying the listener. Tab one starts highlighted.
 */
package com.pelrefen.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrefen.R;
import com.pelrefen.activity.MyApplication;

public class BottomLayout extends LinearLayout implements View.OnClickListener {
    private ItemChangedListener itemChangedListener;
    private static final String TAG ="123456";
    private ImageView icon_layout1;
    private ImageView icon_layout2;
    private ImageView icon_layout3;
    private ImageView icon_layout4;
    private TextView tv01;
    private TextView tv02;
    private TextView tv03;
    private TextView tv04;
    /**
     * w takes MyApplication.height and h takes MyApplication.width; initview derives the item
     * padding, icon size and icon margin from these two values.
     */
    private  int w = MyApplication.height;
    private  int h = MyApplication.width;  //设备的像素
    /**
     * Label scale for unselected tabs; selected labels animate back to 1.0.
     */
    private float labelScale = 0.857f;
    private boolean isSelect;
    /**
     * Duration in milliseconds shared by the label scale animations and the icon padding
     * animations.
     */
    private int animationDuration = 200;
    public BottomLayout(Context context) {
        this(context,null);
    }

    /**
     * The children must be inflated into this layout before initview runs, since initview looks
     * them up with findViewById.
     */
    public BottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.bottomlayout,this);
        initview();
    }

    public BottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.bottomlayout,this);
        initview();
    }
    private void  initview(){
        RelativeLayout item1 = findViewById(R.id.item1);
        RelativeLayout item2 = findViewById(R.id.item2);
        RelativeLayout item3 = findViewById(R.id.item3);
        RelativeLayout item4 = findViewById(R.id.item4);
        icon_layout1 = findViewById(R.id.icon_layout1);
        icon_layout2 = findViewById(R.id.icon_layout2);
        icon_layout3 = findViewById(R.id.icon_layout3);
        icon_layout4 = findViewById(R.id.icon_layout4);
        tv01 = findViewById(R.id.tv01);
        tv02 = findViewById(R.id.tv02);
        tv03 = findViewById(R.id.tv03);
        tv04 = findViewById(R.id.tv04);
        // Bottom padding is 1% of h, truncated; for h = 1080 that is (int) 10.8 = 10 px.
        item1.setPadding(0,0,0,(int)(h*0.01));
        item2.setPadding(0,0,0,(int)(h*0.01));
        item3.setPadding(0,0,0,(int)(h*0.01));
        item4.setPadding(0,0,0,(int)(h*0.01));
        // One params object is built and set on all four icons, giving each the same size,
        // horizontal centring and bottom anchoring. Height is 3.8% of h and width 6.8% of w; with
        // h = 1080 and w = 1920 that is 41 by 130 px, plus a 32 px bottom margin.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = (int)(h*0.038);
        layoutParams.width = (int)(w*0.068);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.bottomMargin = (int)(h*0.03);
        icon_layout1.setLayoutParams(layoutParams);
        icon_layout2.setLayoutParams(layoutParams);
        icon_layout3.setLayoutParams(layoutParams);
        icon_layout4.setLayoutParams(layoutParams);
        item1.setOnClickListener(this);
        item2.setOnClickListener(this);
        item3.setOnClickListener(this);
        item4.setOnClickListener(this);
        // Tab one is shown as selected at start; no listener is called here, and none can have
        // been set yet during construction.
        select(icon_layout1,tv01);
        unSelect(icon_layout2,tv02);
        unSelect(icon_layout3,tv03);
        unSelect(icon_layout4,tv04);
    }

    @Override
    public void onClick(View v) {
        // Each case highlights the tapped item, dims the other three, then calls the listener with
        // 1 to 4 if one is set; clicks from any other view id fall to default and change nothing.
        switch(v.getId()){
            case R.id.item1:
                select(icon_layout1,tv01);
                unSelect(icon_layout2,tv02);
                unSelect(icon_layout3,tv03);
                unSelect(icon_layout4,tv04);
                if(itemChangedListener!=null){
                    itemChangedListener.onItemChangedListener(1);
                }
                break;
            case R.id.item2:
                select(icon_layout2,tv02);
                unSelect(icon_layout1,tv01);
                unSelect(icon_layout3,tv03);
                unSelect(icon_layout4,tv04);
                if(itemChangedListener!=null){
                    itemChangedListener.onItemChangedListener(2);
                }
                break;
            case R.id.item3:
                select(icon_layout3,tv03);
                unSelect(icon_layout2,tv02);
                unSelect(icon_layout1,tv01);
                unSelect(icon_layout4,tv04);
                if(itemChangedListener!=null){
                    itemChangedListener.onItemChangedListener(3);
                }
                break;
            case R.id.item4:
                select(icon_layout4,tv04);
                unSelect(icon_layout2,tv02);
                unSelect(icon_layout1,tv01);
                unSelect(icon_layout3,tv03);
                if(itemChangedListener!=null){
                    itemChangedListener.onItemChangedListener(4);
                }
                break;
            default:
                break;
        }
    }
    /**
     * Makes the icon fully opaque, animates the label back to scale 1.0, and animates the icon's
     * top padding from its current value down to 0 px while keeping its other three paddings, all
     * over animationDuration.
     */
    public void select(final ImageView icon, TextView textView){
        isSelect = true;
        icon.setAlpha(1f);
        ViewPropertyAnimator animate = textView.animate();
        animate.scaleX(1.0f).scaleY(1.0f).setDuration(animationDuration).start();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(icon.getPaddingTop(),0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                icon.setPadding(icon.getPaddingLeft(),value,icon.getPaddingRight(),icon.getPaddingBottom());
            }
        });
        valueAnimator.setDuration(animationDuration);
        valueAnimator.start();

    }
    /**
     * Reverse of select: half alpha, label scaled to labelScale, and top padding animated toward 5
     * px; because the animation starts from the current padding, calling it on a tab that is
     * already dimmed animates from 5 to 5 and leaves it unchanged.
     */
    public void unSelect(final View icon, TextView textView){
        icon.setAlpha(0.5f);
        isSelect = false;
        ViewPropertyAnimator animate = textView.animate();
        animate.scaleX(labelScale).scaleY(labelScale).setDuration(animationDuration).start();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(icon.getPaddingTop(),5);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                icon.setPadding(icon.getPaddingLeft(),value,icon.getPaddingRight(),icon.getPaddingBottom());
            }
        });
        valueAnimator.setDuration(animationDuration);
        valueAnimator.start();
    }
    /**
     * Gives the same visual result as onClick for positions 1 to 4 but never calls
     * itemChangedListener; any other position leaves every tab as it was. Each call in a case
     * animates a different icon and label, so the calls within a case do not interfere.
     */
    public void selectPostion(int position){
        switch (position){
            case 1:
                unSelect(icon_layout4,tv04);
                unSelect(icon_layout2,tv02);
                select(icon_layout1,tv01);
                unSelect(icon_layout3,tv03);
                break;
            case 2:
                unSelect(icon_layout4,tv04);
                select(icon_layout2,tv02);
                unSelect(icon_layout1,tv01);
                unSelect(icon_layout3,tv03);
                break;
            case 3:
                unSelect(icon_layout1,tv01);
                unSelect(icon_layout2,tv02);
                select(icon_layout3,tv03);
                unSelect(icon_layout4,tv04);
                break;
            case 4:
                select(icon_layout4,tv04);
                unSelect(icon_layout2,tv02);
                unSelect(icon_layout1,tv01);
                unSelect(icon_layout3,tv03);
                break;
        }
    }
    public void setItemChangedListener(ItemChangedListener itemChangedListener){
        this.itemChangedListener = itemChangedListener;
    }

    /**
     * Receives the 1-based number of the tapped tab.
     */
    public interface ItemChangedListener{
        void onItemChangedListener(int position);
    }

}
