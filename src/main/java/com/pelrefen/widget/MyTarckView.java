/*
 * Lets the user draw a track with a finger and then flies FlyContryActivity.trackball along it.
 * Touch down clears the previous track and any flight, each move adds a point once the finger has
 * travelled at least 20 px on one axis, and touch up adds the last point and calls startFly.
 * Flight is chained through the handler: message 0X123 animates one segment between consecutive
 * points, and the end of that animation posts the next until the last segment is done. For each
 * segment lx and ly get direction values around 64, exposed by getTrackValueX and getTrackValueY.
 */
package com.pelrefen.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.pelrefen.activity.FlyContryActivity;
import com.pelrefen.activity.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class MyTarckView  extends View {
	private static int X = MyApplication.height;
	private static int Y = MyApplication.width;
	public static double Translate_Time = 3;//动画播放时间
	private float x,y;
	private float preX;
	private float preY;
	private static final float TOUCH_TOLERANCE = 20;
	private Point mPoint;
	/**
	 * mPath, animatorSet, isTouched, isflying and animend are static, so every instance shares one
	 * path, one animator set and one set of flags.
	 */
	public static  Path mPath = new Path();
	public List<Point> positionlist = new ArrayList<Point>();
	public  static boolean isTouched = true;//设置是否可触摸
	public  static   boolean isflying = false;//小球是否在运动
	private final Paint mGesturePaint = new Paint();
	private int balldp = 10;
	private float distancetime;
	/**
	 * Pixels per millisecond, set in touchDown as X / (Translate_Time * 1000); with X = 1920 and 3
	 * s that is 0.64, so a 64 px segment takes 100 ms.
	 */
	private double Translate_Speed;// 小圆球运动速度
	private int ballsizedp = 35;
	private float ballpx;
	/**
	 * Number of recorded points; after touchDown, touchMove and touchUp it equals
	 * positionlist.size().
	 */
	public  int count;
	/**
	 * Index of the segment being flown, from point i to point i+1.
	 */
	private int i = 0;
	public     static  boolean animend  = false;
	private float lx=64,ly   =64;
	private  int view_w;
	private  int view_h;
	static  AnimatorSet animatorSet = new AnimatorSet();
	public static float ballsizepx ;//小球的大小
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==0X123){
				FlyContryActivity.trackball.setVisibility(View.VISIBLE);
				animatorSet = new AnimatorSet();
				// At least three points, that is, at least one point recorded by touchMove, are
				// needed; segments run for i = 0 to count-2.
				if (count>=3){
					Point start = positionlist.get(i);
					Point end = positionlist.get(i+1);
					lx=end.x-start.x;
					ly=end.y-start.y;
					float gradient = (float) Math.sqrt(lx*lx+ly*ly);
					distancetime = (int)(gradient/Translate_Speed);
					// A horizontal step above 6 px maps to 64..127, below -6 px to 0..64,
					// otherwise 64; vertical is inverted so that moving up gives 64..127. Example
					// segment (30, 40) with length 50: lx = 64 + 63*0.6 = 101.8, cast to 101; ly =
					// 64 - 64*0.8 = 12.8, cast to 12.
					if (lx>6) {
						if (lx>gradient) {
							lx=gradient;
						}
						lx=(byte) (64+63*lx/gradient);
					} else if(lx<-6){

						if (lx<-gradient) {
							lx=-gradient;
						}
						lx=(byte) (64+64*lx/gradient);
					}else{
						lx=64;
					}
					if (ly>6) {
						if (ly>gradient) {
							ly=gradient;
						}
						ly=(byte) (64-64*ly/gradient);
					} else
						if(ly<-6){
							if (ly<-gradient) {
								ly=-gradient;
							}
							ly=(byte) (64-63*ly/gradient);
						}else{
							ly=64;
						}
					//动画
					ObjectAnimator ax = ObjectAnimator.ofFloat(FlyContryActivity.trackball, "translationX", start.x-ballpx,end.x-ballpx);
					ObjectAnimator ay = ObjectAnimator.ofFloat(FlyContryActivity.trackball, "translationY", start.y-ballpx,end.y-ballpx);
					animatorSet.playTogether(ax, ay);
					animatorSet.setDuration(Math.abs((long) distancetime));
					animatorSet.setInterpolator(new LinearInterpolator());
					animatorSet.start();
					animatorSet.addListener(new Animator.AnimatorListener() {

								@Override
								public void onAnimationStart(Animator animation) {


								}

								@Override
								public void onAnimationRepeat(Animator animation) {
								}

								@Override
								public void onAnimationEnd(Animator animation) {
									// endAnimer clears animend, so a stopped flight ends its chain
									// here; after the segment that reaches the last point, the
									// ball is reset and hidden.
									if (animend) {
										if (i == count-2) {
											isflying = false;
											initballp();
										}else {
											i++;
											handler.sendEmptyMessage(0X123);
										}
									}

								}

								@Override
								public void onAnimationCancel(Animator animation) {

								}

							}
					);

				}
			}
		}

	};

	public MyTarckView(Context context) {
		this(context, null);
	}
	public MyTarckView(Context context, AttributeSet attrs) {
		super(context, attrs);
		/*设置GesturePaint 画笔 */
		mGesturePaint.setAntiAlias(true);
		mGesturePaint.setDither(true);
		mGesturePaint.setStyle(Paint.Style.STROKE);
		mGesturePaint.setColor(Color.WHITE);
		mGesturePaint.setStrokeWidth(balldp);
		float scale = getResources().getDisplayMetrics().density;
		// ballsizedp/2 is integer division, so at density 2 ballpx = 17*2 + 0.5 = 34.5 and
		// ballsizepx = 70.5.
		ballpx = (ballsizedp/2)*scale+0.5f;
		ballsizepx = ballsizedp*scale + 0.5f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		x = event.getX();
		y = event.getY();
		// Touch coordinates are clamped to the size recorded in onMeasure, so recorded points stay
		// inside the view.
		if(x>view_w){
				x = view_w;
		}
		if(y>view_h){
			y=view_h;
		}
		if (x<=0) {
			x = 0;
		}
		if (y<=0) {
			y=0;
		}
		try {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN://按下
					isflying = false;
					endAnimer();
					touchDown();
					break;
				case MotionEvent.ACTION_MOVE://移动
					touchMove();
					break;
				case MotionEvent.ACTION_UP:
					touchUp();
					break;
			}
			invalidate();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// isTouched decides whether this view consumes the touch stream; returning false on
		// ACTION_DOWN stops later events of that gesture from reaching it.
		return isTouched;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawPath(mPath, mGesturePaint);
	}

	private void touchDown() {
		mPath.moveTo(x, y);
		preX = x;
		preY = y;
		count = 1;
		positionlist.clear();
		mPoint = new Point();
		mPoint.set((int) x, (int) y);
		positionlist.add(mPoint);
		i=0;
		Translate_Speed = X/(Translate_Time*1000d);
	}

	private void touchMove() {
			final float dx = Math.abs(x - preX);
			final float dy = Math.abs(y - preY);
			if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
				mPath.quadTo(preX, preY, (x + preX) / 2, (y + preY) / 2);
				preX = x;
				preY = y;
				mPoint = new Point();
				mPoint.x = (int) x;
				mPoint.y = (int) y;
				positionlist.add(mPoint);
				count ++;
			}
		}
	public void touchUp() {
		mPath.quadTo(preX, preY, x, y);
		mPoint = new Point();
		mPoint.set((int) x, (int) y);
		positionlist.add(mPoint);
		count ++;
		startFly();
	}
	public  void startFly() {
		if (count >=3){
			isflying = true;
			FlyContryActivity.trackball.setX(positionlist.get(0).x-ballpx);
			FlyContryActivity.trackball.setY(positionlist.get(0).y-ballpx);
			animend = true;
			handler.sendEmptyMessage(0X123);
		}
	}
	public void cleanTrack(){
		endAnimer();
		mPath.moveTo(0, 0);
		preX = x;
		preY = y;
		count = 1;
		positionlist.clear();
		invalidate();
	}

	public void setTrackValueX(float positionX){
		this.lx = positionX;
	}
	public void setTrackValueY(float positionY){
		this.ly = positionY;
	}
	public float getTrackValueX(){
		return this.lx;
	}
	public float getTrackValueY(){
		return this.ly;
	}

	public void endAnimer(){
		animend= false;
		animatorSet.end();
		initballp();
		mPath.reset();
	}
	/**
	 * Resets the direction values to rest and parks the hidden ball at (X - ballsizepx, Y -
	 * ballsizepx).
	 */
	public void initballp(){
		lx=64;
		ly=64;
		FlyContryActivity.trackball.setX(X-ballsizepx);
		FlyContryActivity.trackball.setY(Y-ballsizepx);
		FlyContryActivity.trackball.setVisibility(View.GONE);
	}

	@Override
	protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		view_w = MeasureSpec.getSize(widthMeasureSpec);
		view_h = MeasureSpec.getSize(heightMeasureSpec);
	}
}
