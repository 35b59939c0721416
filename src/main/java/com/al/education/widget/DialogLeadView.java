/*
 * Adds a one-step guide overlay to a given container as soon as it is built. The overlay starts an
 * arrow animation, plays a fixed asset sound, and starts a frame animation on the img_mx image.
 * Either of its two buttons removes the overlay and notifies the optional listener. Call onRelease
 * to stop the frame animation.
 */
package com.al.education.widget;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.al.education.R;
import com.yhd.mediaplayer.MediaPlayerHelper;

public class DialogLeadView implements View.OnClickListener {
	View rootView;
	ImageView img_arrow, img_mx;
	Activity activity;
	ViewGroup viewGroup;
	OnClickLisenter onClickLisenter;
	Animation arrowAnimation;

	TextView tv_tips;
	AnimationDrawable mxAnimation;
	ImageView temp;

	public DialogLeadView(Activity activity, ViewGroup viewGroup) {
		this.viewGroup = viewGroup;
		this.activity = activity;
		// Building the object attaches and animates the overlay at once; there is no separate show
		// step.
		initRootView();
	}

	private void initRootView() {
		rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_lisener_lead, null);
		img_arrow = (ImageView) rootView.findViewById(R.id.img_arrow);
		img_mx = (ImageView) rootView.findViewById(R.id.img_mx);
		tv_tips = (TextView) rootView.findViewById(R.id.tv_tips);

		rootView.findViewById(R.id.bt_sure2).setOnClickListener(this);
		rootView.findViewById(R.id.bt_del).setOnClickListener(this);
		// The overlay goes into the caller's container, so it draws above that container's earlier
		// children.
		viewGroup.addView(rootView);
		rootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The touch listener does not consume touches, unlike GuideView, which swallows
				// every touch on its overlay.
				return false;
			}
		});
		showAnimi();
		showMx();
	}

	private void showMx() {
		// Requires img_mx's background to be an AnimationDrawable; any other drawable makes this
		// cast throw.
		mxAnimation = (AnimationDrawable) img_mx.getBackground();
		mxAnimation.start();
	}

	private void showAnimi() {
		arrowAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_hbg_arrow);
		img_arrow.startAnimation(arrowAnimation);
		MediaPlayerHelper.getInstance().playAsset(activity,"hbgsound/7.mp3");
	}



	@Override
	public void onClick(View v) {
		// The overlay is hidden and removed from the container before the callback, so the
		// listener sees the container without it.
		rootView.setVisibility(View.GONE);
		viewGroup.removeView(rootView);
		if (onClickLisenter != null) {
			onClickLisenter.onClick();
		}
	}

	public void onRelease() {
		if (mxAnimation != null) {
			mxAnimation.stop();
		}
	}


	public interface OnClickLisenter {
		void onClick();
	}

	public OnClickLisenter getOnClickLisenter() {
		return onClickLisenter;
	}

	public void setOnClickLisenter(OnClickLisenter onClickLisenter) {
		this.onClickLisenter = onClickLisenter;
	}
}
