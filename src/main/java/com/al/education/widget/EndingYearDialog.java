/*
 * Centered dialog with a close button and a button that opens the list activity, passing along the
 * jumpWay given at construction. Any way of dismissing it, including either button, reaches
 * onDismiss, which forwards to the optional PusDialogClick listener.
 */
package com.al.education.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.al.education.R;
import com.al.education.base.BaseMvpActivity;
import com.al.education.ui.activity.NewHBGListActivity;

public class EndingYearDialog implements View.OnClickListener, DialogInterface.OnDismissListener {
	private Dialog dialog;
	private BaseMvpActivity activity;
	PusDialogClick pusDialogClick;
	/**
	 * Stored as an int and sent to the next activity as a string extra, so 3 arrives as "3".
	 */
	private int jumpWay;

	public EndingYearDialog(BaseMvpActivity activity,int jumpWay) {
		this.jumpWay = jumpWay;
		this.activity = activity;
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_ending_year, null);
		view.findViewById(R.id.img_close).setOnClickListener(this);
		view.findViewById(R.id.tv_gosee).setOnClickListener(this);
		dialog = new Dialog(activity);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		dialog.setContentView(view);
		dialog.create();
		// Registering this object as dismiss listener routes every dismissal, from a button or
		// from cancel, through onDismiss.
		dialog.setOnDismissListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.img_close:
				dialog.dismiss();
				break;
			case R.id.tv_gosee:
				dialog.dismiss();
				// The dialog is dismissed before the activity starts, so the listener's onDismiss
				// fires on this path as well.
				Intent intent = new Intent(activity, NewHBGListActivity.class);
				intent.putExtra("jumpWay", jumpWay + "");
				activity.startActivity(intent);
				break;
		}
	}

	public void showDialog() {
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}

	public void dissmissDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		if (pusDialogClick != null) {
			pusDialogClick.onDismiss();
		}
	}

	public void setPusDialogClick(PusDialogClick pusDialogClick) {
		this.pusDialogClick = pusDialogClick;
	}

	public interface PusDialogClick {
		void onDismiss();

	}


}
