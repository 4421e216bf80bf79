/*
 * Draws an on-screen joystick: a background disc and a button bitmap scaled into circles around
 * the view centre, redrawn every 20 ms by a background thread until release() clears its flag. A
 * touch moves the button to the finger, or clamps it onto the reach circle (background radius
 * minus button radius) through getRad and getXY. In normal mode each down or move reports the
 * button's pixel offset to the listener, and up snaps it back. In sensor-tips mode touches move
 * the attached wave view and open or close the activity's gravity sensor instead. setRockerBtn_XY
 * moves the button from outside code, and getXV/getYV pass the offset through DataUtils.
 */
package com.pelrefen.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.pelrefen.R;
import com.pelrefen.activity.FlyContryActivity;
import com.pelrefen.utils.DataUtils;

public class RockerView extends View {
    private final Context mContext;
    /**
     * 视图宽度
     */
    private int mWidth;
    /**
     * 视图高度
     */
    private int mHeight;

    /**
     * 摇杆背景图
     */
    private Bitmap mBmpRockerBg;
    /**
     * 摇杆图
     */
    private Bitmap mBmpRockerBtn;

    /**
     * Set once in onPreDraw; the button returns here on release, and mRockerBtnRow_R distances are
     * measured from it.
     */
    private PointF mCenterPoint;

    /**
     * 摇杆背景图X坐标
     */
    private float mRockerBg_X;
    /**
     * 摇杆背景图Y坐标
     */
    private float mRockerBg_Y;
    /**
     * 摇杆按钮中心到视图中心的距离
     */
    private float mRockerBtnRow_R;
    /**
     * 摇杆背景图半径
     */
    public float mRockerBg_R;
    /**
     * 摇杆图半径
     */
    public float mRockerBtn_R;

    /**
     * 摇杆X坐标
     */
    private float mRockerBtn_X;
    /**
     * 摇杆Y坐标
     */
    private float mRockerBtn_Y;

    /**
     * 返回数值最大
     */
    public static final float MAX = 127.0f;
    public static final float MIN = 0.0f;
    /* 摇杆摇动是x,y坐标线性速度 */
    private float xV;
    /**
     * xV and yV hold the button centre's pixel offset from the background centre in screen axes,
     * so a positive yV means below centre.
     */
    private float yV;
    /* 摇动摇杆固定x轴 */
    private boolean isFixed = false;
    /* 线程flag */
    private volatile boolean isRelease = true;

    /**
     * Called from onTouchEvent in normal mode only; null means nothing is reported.
     */
    RockerChangeListener mRockerChangeListener = null;

    /**
     * Used only in sensor-tips mode, where its position follows the button offset plus aX and aY.
     */
    private WaveView waveView;
    private float wY;
    private float wX;
    /**
     * Offset set by setWaveXY and added to the button offset when placing the wave view.
     */
    private float aX, aY;
    private boolean sensorTips;
    private FlyContryActivity activity;
    private boolean mRockerSure;
    /**
     * Runs the redraw loop started in the constructor; it ends once release() sets isRelease to
     * false.
     */
    private final Thread drawThread;

    public RockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        //加载摇杆背景图
        mBmpRockerBg = BitmapFactory.decodeResource(context.getResources(), R.drawable.rock_bg);
        //加载摇杆按钮图片
        mBmpRockerBtn = BitmapFactory.decodeResource(context.getResources(), R.drawable.rock_btn);

        // 此监听器用于在视图树即将被绘制时执行一段代码。例如，getWidth的返回值就是调用这个方法后才可用的
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed at once so sizes are captured on the first pre-draw only; later size
                // changes do not update the radii.
                getViewTreeObserver().removeOnPreDrawListener(this);
                //初始化信息
                mWidth = getWidth();
                mHeight = getHeight();
                // The centre comes from integer halving, so an odd width of 501 gives 250;
                // setRockerBtn_XY relies on mRockerBg_X matching mWidth / 2.
                mCenterPoint = new PointF(getWidth() / 2, getHeight() / 2);
                mRockerBg_X = mCenterPoint.x;
                mRockerBg_Y = mCenterPoint.y;

                mRockerBtn_X = mCenterPoint.x;
                mRockerBtn_Y = mCenterPoint.y;

                //按背景图与按钮图的宽度比例计算两者的半径
                mRockerBg_R = (float) mBmpRockerBg.getWidth() / (2 * mBmpRockerBg.getWidth() + mBmpRockerBtn.getWidth()) * getWidth();
                // The width is split so that the background diameter plus one button radius fills
                // it. Example: background bitmap 200 px wide, button 100, view 500: denominator
                // 2*200+100 = 500, mRockerBg_R = 200, mRockerBtn_R = 100*1.05 = 105, reach radius
                // 95.
                mRockerBtn_R = (float) mBmpRockerBtn.getWidth() / (2 * mBmpRockerBg.getWidth() + mBmpRockerBtn.getWidth()) * getWidth() * 1.05f;
                // Returning true lets this first frame draw with the new values.
                return true;
            }
        });

        /* 启动线程 */
        drawThread = new Thread(new Runnable() {
            @Override
            public void run() {
                //不断重绘
                while (isRelease) {
                    // postInvalidate may be called off the UI thread; with the 20 ms sleep this
                    // asks for about 50 redraws a second.
                    postInvalidate();
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        drawThread.start();
    }

    /**
     * Takes effect on the next redraw, but the radii stay as computed from the first bitmaps'
     * widths.
     */
    public void setRockBgImg(int resid) {
        mBmpRockerBg = BitmapFactory.decodeResource(mContext.getResources(), resid);
    }

    public void setRockBtnImg(int resid) {
        mBmpRockerBtn = BitmapFactory.decodeResource(mContext.getResources(), resid);
    }

    /*
     * 描述：绘制摇杆
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制摇杆背景图
        canvas.drawBitmap(mBmpRockerBg, null, new Rect((int) (mRockerBg_X - mRockerBg_R), (int) (mRockerBg_Y - mRockerBg_R), (int) (mRockerBg_X + mRockerBg_R), (int) (mRockerBg_Y + mRockerBg_R)), null);
        // 绘制摇杆按钮图
        if (mBmpRockerBtn != null) {
            // Each bitmap is stretched into a square of side 2R around its centre, so its pixel
            // size does not matter.
            canvas.drawBitmap(mBmpRockerBtn, null, new Rect((int) (mRockerBtn_X - mRockerBtn_R), (int) (mRockerBtn_Y - mRockerBtn_R), (int) (mRockerBtn_X + mRockerBtn_R), (int) (mRockerBtn_Y + mRockerBtn_R)), null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Sensor-tips mode: no listener report here; the touch drives waveView and the activity's
        // sensor instead.
        if (sensorTips) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Down swaps in the active joystick images; up swaps back to the tips image.
                    mBmpRockerBg = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.rock_bg);
                    mBmpRockerBtn = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.rock_btn_null);
                    //设置按钮坐标
                    waveView.setX(event.getX() - aX);
                    waveView.setY(event.getY() - aY);
                    if (null != waveView) {
                        waveView.start();
                    }
                    if (null != activity) {
                        activity.openGracitySemsor();
                    }

                    // 当触屏区域不在活动范围内
                    if (Math.sqrt(Math.pow((mRockerBg_X - (int) event.getX()), 2)
                            + Math.pow((mRockerBg_Y - (int) event.getY()), 2)) >= (mRockerBg_R
                            - mRockerBtn_R)
                            ) {
                        // Clamp example: centre (250,250), reach 95, touch at (450,250): distance
                        // 200 is at least 95, rad = 0, so the button lands at (345,250).
                        double rad = getRad(mRockerBg_X, mRockerBg_Y, event.getX(), event.getY());//得到弧度
                        getXY(mRockerBg_X, mRockerBg_Y, mRockerBg_R - mRockerBtn_R, rad);
                        mRockerBtnRow_R = mRockerBg_R - mRockerBtn_R;
                    } else {
                        //如果小球中心点小于活动区域则随着用户触屏点移动即可
                        mRockerBtn_X = (int) (event.getX());
                        mRockerBtn_Y = (int) (event.getY());
                        // mCenterPoint matches the background centre, so this is the button's
                        // distance from it.
                        mRockerBtnRow_R = (float) Math.sqrt(Math.pow((int) event.getX() - mCenterPoint.x, 2) + Math.pow((int) event.getY() - mCenterPoint.y, 2));
                    }

                    wX = (mRockerBtn_X - mRockerBg_X);
                    wY = (mRockerBtn_Y - mRockerBg_Y);

                    waveView.setX(wX + aX);
                    waveView.setY(wY + aY);
                    break;
                // Move repeats the down clamping without changing images or the sensor.
                case MotionEvent.ACTION_MOVE:
                    // 当触屏区域不在活动范围内
                    if (Math.sqrt(Math.pow((mRockerBg_X - (int) event.getX()), 2)
                            + Math.pow((mRockerBg_Y - (int) event.getY()), 2)) >= (mRockerBg_R
                            - mRockerBtn_R)
                            ) {
                        double rad = getRad(mRockerBg_X, mRockerBg_Y, event.getX(), event.getY());//得到弧度
                        getXY(mRockerBg_X, mRockerBg_Y, mRockerBg_R - mRockerBtn_R, rad);
                        mRockerBtnRow_R = mRockerBg_R - mRockerBtn_R;
                    } else {
                        //如果小球中心点小于活动区域则随着用户触屏点移动即可
                        mRockerBtn_X = (int) (event.getX());
                        mRockerBtn_Y = (int) (event.getY());
                        mRockerBtnRow_R = (float) Math.sqrt(Math.pow((int) event.getX() - mCenterPoint.x, 2) + Math.pow((int) event.getY() - mCenterPoint.y, 2));
                    }

                    wX = (mRockerBtn_X - mRockerBg_X);
                    wY = (mRockerBtn_Y - mRockerBg_Y);

                    waveView.setX(wX + aX);
                    waveView.setY(wY + aY);
                    break;
                case MotionEvent.ACTION_UP:
                    // Up restores the tips image and recentres the button; xV and yV are left
                    // unchanged in this mode.
                    mBmpRockerBg = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.sensortips);
                    mBmpRockerBtn = BitmapFactory.decodeResource(mContext.getResources(), 0);

                    //移除传感器
                    if (null != waveView) {
                        waveView.stop();
                    }
                    if (null != activity) {
                        activity.closeGracitySemsor();
                    }
                    //松开手时摇杆恢复位置，初始状态摇动数值为0
                    mRockerBtn_X = mCenterPoint.x;
                    mRockerBtn_Y = mCenterPoint.y;
                    mRockerBtnRow_R = 0.0f;
                    break;
            }

        } else {
            //实现监听touch动作
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                // 当触屏区域不在活动范围内
                if (Math.sqrt(Math.pow((mRockerBg_X - (int) event.getX()), 2)
                        + Math.pow((mRockerBg_Y - (int) event.getY()), 2)) >= (mRockerBg_R
                        - mRockerBtn_R)
                        ) {
                    double rad = getRad(mRockerBg_X, mRockerBg_Y, event.getX(), event.getY());//得到弧度
                    getXY(mRockerBg_X, mRockerBg_Y, mRockerBg_R - mRockerBtn_R, rad);
                    mRockerBtnRow_R = mRockerBg_R - mRockerBtn_R;
                } else {//如果小球中心点小于活动区域则随着用户触屏点移动即可
                    // In fixed mode only Y follows the finger inside the circle; X keeps its last
                    // value.
                    if (!isFixed) {
                        mRockerBtn_X = (int) (event.getX());
                        mRockerBtn_Y = (int) (event.getY());
                        mRockerBtnRow_R = (float) Math.sqrt(Math.pow((int) event.getX() - mCenterPoint.x, 2) + Math.pow((int) event.getY() - mCenterPoint.y, 2));
                    } else {
                        mRockerBtn_Y = (int) (event.getY());
                        // Fixed mode measures distance along Y only.
                        mRockerBtnRow_R = Math.abs(mRockerBtn_Y - mCenterPoint.y);
                    }
                }
                // The offset is taken from the placed button, so after clamping it lies on the
                // reach circle; in fixed mode only yV is bounded by it.
                xV = mRockerBtn_X - mRockerBg_X;
                yV = mRockerBtn_Y - mRockerBg_Y;
                //报告监听信息
                if (null != mRockerChangeListener) {
                    mRockerChangeListener.report(this, xV, yV);
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // 当释放按键时摇杆要恢复摇杆的位置为初始位置
                if (isFixed) {
                    // In fixed mode release leaves the button and values where they are and
                    // reports nothing.
                    return true;
                }
                mRockerBtn_X = mCenterPoint.x;
                mRockerBtn_Y = mCenterPoint.y;
                // Zeroing before the report gives the listener (0, 0) on release.
                xV = 0;
                yV = 0;
                mRockerBtnRow_R = 0.0f;
                //报告监听信息
                if (null != mRockerChangeListener) {
                    mRockerChangeListener.report(this, xV, yV);
                }
            }
        }
        return true;
    }

    /* 求解弧度 */
    public double getRad(float px1, float py1, float px2, float py2) {
        //得到两点X的距离
        float x = px2 - px1;
        //得到两点Y的距离
        float y = py1 - py2;
        //算出斜边长
        float xie = (float) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
        //得到这个角度的余弦值（通过三角函数中的定理 ：邻边/斜边=角度余弦值
        float cosAngle = x / xie;
        //求弧度用— 反余弦公式
        float rad = (float) Math.acos(cosAngle);
        //注意：当触屏的位置Y坐标<摇杆的Y坐标我们要去反值-0~-180
        if (py2 < py1) {
            // acos gives 0 to π; negating when the touch is above the centre puts the angle in
            // screen axes. Example: touch 10 px straight above: x = 0, cos = 0, rad = π/2, then
            // -π/2, and getXY's sine of -1 puts the button above the centre.
            rad = -rad;
        }
        // When both points coincide the hypotenuse is 0, so the cosine division is by zero.
        return rad;
    }


    //得到摇杆球现在应当出现的位置坐标
    public void getXY(float R, float L, float r, double rad) {
        // R and L are the centre's x and y as called here; in fixed mode only Y moves, along the
        // sine of the angle.
        if (isFixed) {
            mRockerBtn_Y = (float) (r * Math.sin(rad)) + L;
        } else {//获取圆周运动的X坐标
            mRockerBtn_X = (float) (Math.cos(rad) * r) + R;//获取圆周运动的Y坐标
            mRockerBtn_Y = (float) (r * Math.sin(rad)) + L;
        }
    }

    //获得摇球可以移动的范围
    public float getR() {
        // Reach radius: the farthest the button centre can move from the background centre.
        return mRockerBg_R - mRockerBtn_R;
    }

    /**
     * 描述：设置监听
     */
    public void setRockerChangeListener(RockerChangeListener rockerChangeListener) {
        this.mRockerChangeListener = rockerChangeListener;
    }

    /**
     * 描述：摇动的回调接口
     */
    public interface RockerChangeListener {
        /**
         * xV and yV are raw pixel offsets of the button from the background centre.
         */
        void report(View view, float xV, float yV);
    }

    /**
     * 设置绑定button的ex,ey;
     */
    public void setRockerBtn_XY(float x, float y) {
//        小摇杆移动传感器移动
        if (Math.sqrt(Math.pow((mRockerBg_X - mWidth / 2 + x), 2)
                + Math.pow((mRockerBg_Y - mHeight / 2 + y), 2)) >= (mRockerBg_R
                - mRockerBtn_R)
                ) {
            // x and y are offsets from the view centre; since mRockerBg_X equals mWidth / 2, the
            // test above is the length of (x, y) against the reach radius. Only xV and yV change;
            // the listener is not called.
            double rad = getRad(mRockerBg_X, mRockerBg_Y, mWidth / 2 + x, mHeight / 2 + y);//得到弧度
            getXY(mRockerBg_X, mRockerBg_Y, mRockerBg_R - mRockerBtn_R, rad);
        } else {
            mRockerBtn_X = mWidth / 2 + x;
            mRockerBtn_Y = mHeight / 2 + y;
        }
        xV = mRockerBtn_X - mRockerBg_X;
        yV = mRockerBtn_Y - mRockerBg_Y;
    }

    public void setFixed(boolean fixed) {
        isFixed = fixed;
    }

    /**
     * Stops the redraw loop at its next check; nothing sets the flag back, so the loop cannot
     * restart.
     */
    public void release() {
        Log.e("123456", "release: ");
        if (isRelease) {
            isRelease = false;
        }
    }

    public void setSensorTips(boolean sensorTips) {
        this.sensorTips = sensorTips;
    }

    public void setWaveView(WaveView waveView) {
        this.waveView = waveView;
    }

    public void setActivity(Activity activity) {
        // The cast throws ClassCastException for any other Activity type.
        this.activity = (FlyContryActivity) activity;
    }

    public void setWaveXY(float x, float y) {
        aX = x;
        aY = y;
    }

    public float getXV() {
        // Hands the pixel offset and the reach radius to DataUtils.getLeft_right, whose result is
        // returned.
        return DataUtils.getLeft_right(xV, mRockerBg_R - mRockerBtn_R);
    }

    public float getYV() {
        return DataUtils.getForword_back(yV, mRockerBg_R - mRockerBtn_R);
    }

    /**
     * Set on each touch and zeroed on release, except fixed-mode release in normal mode, which
     * keeps it.
     */
    public float getmRockerBtnRowR() {
        return mRockerBtnRow_R;
    }
}
