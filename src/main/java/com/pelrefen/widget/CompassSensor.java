/*
 * Turns the orientation sensor's heading into a rotation of an ImageView about its centre, turning
 * opposite to the heading. The host calls onResume to register for readings at game rate and
 * onPause to stop them; between the two, each reading starts a 100 ms RotateAnimation from the
 * last angle reached, which is kept in currentDegree.
 */
package com.pelrefen.widget;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

public class CompassSensor implements SensorEventListener {


    private SensorManager mSensorManager;
    private Context context;
    private ImageView image;
    private float currentDegree = 0f;

    /**
     * 构造指南针传感器
     */
    public CompassSensor(Context context, ImageView image) {
        this.context = context;
        this.image = image;
        initSensor();
    }

    /**
     * 初始化传感器
     */
    private void initSensor() {
        // 获取传感器管理服务
        mSensorManager = (SensorManager) context
                .getSystemService(context.SENSOR_SERVICE);
    }

    /**
     * 注册传感器
     */
    public void onResume() {
        // SensorManager.SENSOR_DELAY_GAME：游戏级刷新频率
        mSensorManager.registerListener(this,
                mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_GAME);

    }

    /**
     * 解除注册传感器
     */
    public void onPause() {
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            // 获取方向变化的角度
            float degree = event.values[0];
            degree=-degree;
            // The animation takes the short way round, so crossing north is a small step.
            while (degree - currentDegree > 180) degree -= 360;
            while (degree - currentDegree < -180) degree += 360;

            RotateAnimation ra = new RotateAnimation(currentDegree, degree,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            // 设置动画持续时间
            ra.setDuration(100);
            // Keeps the end rotation on screen after the animation, so the next animation starts
            // from the angle the image already shows.
            ra.setFillAfter(true);
            // 启动动画
            image.startAnimation(ra);
            currentDegree = degree;


        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

}
