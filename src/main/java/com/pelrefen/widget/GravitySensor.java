/*
 * Converts accelerometer readings into joystick values: values[0] drives the forward/back output
 * and values[1] the left/right output. Each reading is mapped to a speed from 1 to 255 with 128 as
 * rest, read through getXV and getYV, and to a knob offset passed to the RockerView. startGravity
 * registers the listener and reads the rocker size; endGravity centres the rocker and unregisters.
 * Readings between -1 and 1 count as rest.
 */
package com.pelrefen.widget;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.Toast;

public class GravitySensor {
    //最大倾斜值
    private int MAX_ANGLE;
    //最大速度
    private static final int MAX_V = 255;
    private static final int MID_V = 128;
    /**
     * Both outputs start at the rest value 128 and keep their last value between readings.
     */
    private int left_right = 128;
    private int forword_back = 128;
    //虚拟摇杆
    private RockerView rockerView;
    private float x;
    private float y;
    /**
     * Value of rockerView.getR(), read in startGravity; x and y run from 0 to 2*middle, so the
     * offsets passed to setRockerBtn_XY lie between -middle and middle. Without a rocker it stays
     * 0.
     */
    private float middle;
    public GravitySensor(Context context) {
        this.context = context;
        mSensorManager = (SensorManager) context.getSystemService(context.SENSOR_SERVICE);
        MAX_ANGLE = 5;
        //获取重力传感器
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }
    private Sensor mSensor;
    public void startGravity(RockerView rockerView1){
        rockerView = rockerView1;

        if(mSensor == null){
            Toast.makeText(context,"No sensor, can not control!",Toast.LENGTH_LONG).show();
        }
        if(rockerView!=null){
            middle = rockerView.getR();;
        }
        //注册监听器-加速度传感器
        mSensorManager.registerListener(mSensorEventListener,mSensor, SensorManager.SENSOR_DELAY_GAME);
    }
    public void endGravity(){
        if(rockerView!=null){
            rockerView.setRockerBtn_XY(0,0);
        }
        mSensorManager.unregisterListener(mSensorEventListener);
    }
    //注册上下文
    private Context context;
    //传感器管理对象
    private SensorManager mSensorManager;
    //注册事件重写
    private SensorEventListener mSensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float sensorVlues[] = event.values;
            //得到重力值
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                float y_x = sensorVlues[0];
                float y_y = sensorVlues[1];
                accY(y_x);
                accX(y_y);
                if(rockerView!=null){
                    rockerView.setRockerBtn_XY(x-middle,y-middle);
                }
            }
        }
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

    };
    public int getXV(){
        return left_right;
    }
    public int getYV(){
        return forword_back;
    }
    /**
     * Maps the reading to forword_back with its sign flipped: -5 gives 255, and 5 or beyond gives
     * 1. Example a = -3: 128 + (-2)(127)/(-4) = 191.5, cast to 191.
     */
    private void accY(float a){
        if(a < -MAX_ANGLE){
            y = 0;
            forword_back = MAX_V;
        }else if(a <= -One && a >= -MAX_ANGLE){
            // The knob position is not flipped: y rises from 0 at -5 to middle at -1, then from
            // middle at 1 to 2*middle at 5.
            y = middle * (a + MAX_ANGLE) / (MAX_ANGLE - One);
            forword_back = (int)(MID_V + (a+One) * (MID_V-1)/(-MAX_ANGLE+One));
        }else if(-One < a && a < One){
            y = middle;
            forword_back = MID_V;
        }else if(a >= One && a < MAX_ANGLE){
            y = middle + (a-One) * middle / (MAX_ANGLE - One);
            forword_back = (int)(MID_V + (1 - a) * (MID_V-1) / (MAX_ANGLE-One));
        }else if(a >= MAX_ANGLE){
            y = 2*middle;
            forword_back = 0x01;
        }
    }
    /**
     * Unlike accY this keeps the sign: -5 or below gives 1, 5 or above gives 255. Example a = 3:
     * 128 + 2*127/4 = 191.5, cast to 191, with x = 1.5 * middle; a = -3 gives 64.
     */
    private void accX(float a){
        if(a <= -MAX_ANGLE){
            x = 0;
            left_right = 0x01;
        }else if(a <= -One && a > -MAX_ANGLE){
            x = middle * (a + MAX_ANGLE) / (MAX_ANGLE - One);
            left_right = (int)(MID_V + (a + One) * (MID_V-1)/(MAX_ANGLE-One));
        }else if(-One < a && a < One){
            x = middle;
            left_right = MID_V;
        }else if(a >= One && a <= MAX_ANGLE){
            x = middle + (a-One)*middle/(MAX_ANGLE-One);
            left_right = (int)(MID_V + (a - One) * (MID_V-1)/(MAX_ANGLE-One));//【128-255】
        }else if(a > MAX_ANGLE){
            x = 2*middle;
            left_right = MAX_V;
        }
    }
    private final static int One = 1;
}
