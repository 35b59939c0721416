/*
 * Guide overlay that highlights one view by drawing a bitmap copy of it at the same window
 * position, with an animated arrow, a tip text and a frame-animated mascot image. The chosen
 * constructor picks the layout and attaches the overlay immediately, and setTargetView or
 * setTargetViewArrowLeft then places the parts and starts the animations. setMusic can play an
 * asset sound whose completion swaps the mascot to an idle animation. A tap on the highlighted
 * copy or on the skip text removes the overlay and reports which was tapped, and onRelease frees
 * the bitmap, animation and player.
 */
package com.al.education.widget;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.al.education.R;
import com.al.education.application.MyApplication;

import java.io.IOException;

public class GuideView implements View.OnClickListener {
	View rootView;
	/**
	 * Snapshot of the target view, owned by this object and recycled in onRelease.
	 */
	Bitmap bitmap;
	ImageView img_arrow, img_mx;
	Activity activity;
	ViewGroup viewGroup;
	OnClickLisenter onClickLisenter;
	Animation arrowAnimation;
	TextView tv_tips, tv_jump;
	/**
	 * Tip text; empty or null hides tv_tips in setData.
	 */
	String string = "";
	AnimationDrawable mxAnimation;
	/**
	 * At most one player exists at a time; playSound releases the previous one before creating
	 * another.
	 */
	private MediaPlayer mediaPlayer;
	ImageView temp;
	private OnCompletionListener onCompletionListener;

	/**
	 * This constructor inflates the left-variant layout.
	 */
	public GuideView(Activity activity, ViewGroup viewGroup,boolean mx,String string) {
		this.viewGroup = viewGroup;
		this.activity = activity;
		this.string = string;
		initRootView(mx);
	}

	public GuideView(Activity activity, ViewGroup viewGroup,String string) {
		this.viewGroup = viewGroup;
		this.activity = activity;
		this.string = string;
		initRootView();
	}

	private void initRootView() {
		rootView = LayoutInflater.from(activity).inflate(R.layout.guide_view_bg, null);
		temp = (ImageView) rootView.findViewById(R.id.temp);
		img_arrow = (ImageView) rootView.findViewById(R.id.img_arrow);
		img_mx = (ImageView) rootView.findViewById(R.id.img_mx);
		tv_tips = (TextView) rootView.findViewById(R.id.tv_tips);
		tv_jump = (TextView) rootView.findViewById(R.id.tv_jump);
		tv_jump.setOnClickListener(this);
		viewGroup.addView(rootView);
		temp.setOnClickListener(this);
		rootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Consuming every touch blocks the content underneath, so only the overlay's
				// clickable children react.
				return true;
			}
		});
		setData();
	}

	private void initRootView(boolean arrowLeft) {
		rootView = LayoutInflater.from(activity).inflate(R.layout.guide_view_mx_left_bg, null);
		temp = (ImageView) rootView.findViewById(R.id.temp);
		img_arrow = (ImageView) rootView.findViewById(R.id.img_arrow);
		img_mx = (ImageView) rootView.findViewById(R.id.img_mx);
		tv_tips = (TextView) rootView.findViewById(R.id.tv_tips);
		viewGroup.addView(rootView);
		tv_jump = (TextView) rootView.findViewById(R.id.tv_jump);
		tv_jump.setOnClickListener(this);
		temp.setOnClickListener(this);
		rootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		setData();
	}

	private void setData() {
		if (TextUtils.isEmpty(string)) {
			tv_tips.setVisibility(View.GONE);
		} else {
			tv_tips.setVisibility(View.VISIBLE);
			tv_tips.setText(string);
		}
		// On the first guided run the skip text is hidden, so the user must tap the highlighted
		// view.
		if (MyApplication.getApplication().isFirstLead()) {
			tv_jump.setVisibility(View.GONE);
		}
	}

	/**
	 * @param targetView 需要
	 * @param imgRight   图片距离(target 右边) 右边的距离
	 * @param imgBottom  图片距离 (target 底部) 顶部的距离
	 * @param tvXoffset  提示距离  (target 右边) 右边移动的距离
	 * @param tvYoffset  //提示距离 (target 顶部) 顶部移动的距离
	 */
	public void setTargetView(View targetView, int imgRight, int imgBottom, int tvXoffset, int tvYoffset) {
		if (targetView == null) {
			return;
		}
		// The target must already be laid out: a zero width or height makes Bitmap.createBitmap
		// throw.
		bitmap = getBitmapFromView(targetView);
		temp.setImageBitmap(bitmap);
		// Sizes come from layout params, so the target needs fixed pixel sizes; MATCH_PARENT (-1)
		// or WRAP_CONTENT (-2) would give wrong sizes and offsets.
		temp.getLayoutParams().width = targetView.getLayoutParams().width;
		temp.getLayoutParams().height = targetView.getLayoutParams().height;
		int[] s = new int[2];
		targetView.getLocationInWindow(s);
		// Translations are relative to the overlay's origin, so the copy lines up with the real
		// view only when the overlay starts at the window's top-left.
		temp.setTranslationX(s[0]);
		temp.setTranslationY(s[1]);
		// The arrow is placed from the target's bottom-right corner. Example: a target at
		// (100,200) with params 300x80, imgRight 50 and imgBottom 20 puts the arrow at (350,260).
		// The tips go at (400+tvXoffset, 200+tvYoffset).
		img_arrow.setTranslationX(s[0] + targetView.getLayoutParams().width - imgRight);
		img_arrow.setTranslationY(s[1] + targetView.getLayoutParams().height - imgBottom);
		tv_tips.setTranslationX(s[0] + targetView.getLayoutParams().width + tvXoffset);
		tv_tips.setTranslationY(s[1] + tvYoffset);
		showAnimi();
		showMx();
	}

	/**
	 * @param targetView 需要
	 * @param imgLeft   图片距离(target 左边) 左边的距离  箭头旋转45度
	 * @param imgBottom  图片距离 (target 底部) 顶部的距离
	 * @param tvXoffset  提示距离  (target 右边) 右边移动的距离
	 * @param tvYoffset  //提示距离 (target 顶部) 顶部移动的距离
	 */
	public void setTargetViewArrowLeft(View targetView, int imgLeft, int imgBottom, int tvXoffset, int tvYoffset) {
		bitmap = getBitmapFromView(targetView);
		temp.setImageBitmap(bitmap);
		temp.getLayoutParams().width = targetView.getLayoutParams().width;
		temp.getLayoutParams().height = targetView.getLayoutParams().height;

		int[] s = new int[2];
		targetView.getLocationInWindow(s);
		temp.setTranslationX(s[0]);
		temp.setTranslationY(s[1]);

		// The arrow is rotated 45 degrees and placed imgLeft to the left of the target's left
		// edge, while the tips are placed the same way as in setTargetView.
		img_arrow.setRotation(45);
		img_arrow.setTranslationX(s[0] - imgLeft );
		img_arrow.setTranslationY(s[1] + targetView.getLayoutParams().height - imgBottom);
		tv_tips.setTranslationX(s[0] + targetView.getLayoutParams().width + tvXoffset);
		tv_tips.setTranslationY(s[1] + tvYoffset);
		showAnimiLeft();
		showMx();
	}

	private void showMx() {
		mxAnimation = (AnimationDrawable) img_mx.getBackground();
		mxAnimation.start();
	}
	private void showAnimiLeft() {
		arrowAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_hbg_arrow_left);
		img_arrow.startAnimation(arrowAnimation);
	}

	private void showAnimi() {
		arrowAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_hbg_arrow);
		img_arrow.startAnimation(arrowAnimation);
	}

	public Bitmap getBitmapFromView(View view) {
		int width = view.getWidth();
		int height = view.getHeight();
		// ARGB_8888 keeps transparency, so uncovered areas of the copy stay see-through.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Re-applies the view's current bounds before drawing it onto the canvas.
		view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
		Drawable bgDrawable = view.getBackground();
		if (bgDrawable != null) {
			bgDrawable.draw(canvas);
		} else {
			canvas.drawColor(Color.TRANSPARENT);
		}

		view.draw(canvas);
		return bitmap;
	}

	@Override
	public void onClick(View v) {
		rootView.setVisibility(View.GONE);
		viewGroup.removeView(rootView);
		// Skip turns off the global lead flag and reports false; a tap on the highlighted copy
		// reports true so the caller can go on to the next step.
		if (v.getId() == R.id.tv_jump) {
			MyApplication.isNeedLead = false;
			if (onClickLisenter != null) {
				onClickLisenter.onClick(false);
			}
		} else if (onClickLisenter != null) {
			onClickLisenter.onClick(true);
		}
	}

	public void onRelease() {
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
		if (mxAnimation != null) {
			mxAnimation.stop();
		}
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
		viewGroup.removeView(rootView);
	}


	public interface OnClickLisenter {
		void onClick(boolean isGuide);
	}

	public OnClickLisenter getOnClickLisenter() {
		return onClickLisenter;
	}

	public void setOnClickLisenter(OnClickLisenter onClickLisenter) {
		this.onClickLisenter = onClickLisenter;
	}

	public void setMusic(String resId) {
		// Example: setMusic("7") plays the asset "hbgsound/7.mp3".
		playSound("hbgsound/" + resId + ".mp3");
	}

	private void playSound(String name) {
		try {
			// The asset is opened first, so a missing file throws before the current player is
			// touched, and the exception is only logged.
			AssetFileDescriptor dd = activity.getAssets().openFd(name);
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(dd.getFileDescriptor(), dd.getStartOffset(), dd.getLength());
			dd.close();
			// prepare() runs synchronously, so playback starts before this method returns.
			mediaPlayer.prepare();
			mediaPlayer.start();
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mediaPlayer) {
					// On completion the listener is notified first, then the mascot switches to
					// its idle animation.
					if (onCompletionListener != null)
						onCompletionListener.onCompletionListener();
					setMxIdeal();
				}
			});
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void setMxIdeal() {
		try {
			// This only runs once showMx has started an animation. Any failure while swapping the
			// drawable is swallowed and leaves the old state.
			if (mxAnimation != null) {
				mxAnimation.stop();
				img_mx.setBackground(activity.getResources().getDrawable(R.drawable.anim_mx_idle));
				mxAnimation = (AnimationDrawable) img_mx.getBackground();
				mxAnimation.start();
			}
		} catch (Exception e) {
		}
	}

	public interface OnCompletionListener {
		void onCompletionListener();
	}

	public OnCompletionListener getOnCompletionListener() {
		return onCompletionListener;
	}

	public void setOnCompletionListener(OnCompletionListener onCompletionListener) {
		this.onCompletionListener = onCompletionListener;
	}
}
