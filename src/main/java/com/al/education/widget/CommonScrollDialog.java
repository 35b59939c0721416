/*
 * Shows a blocking consent dialog that the user cannot dismiss by tapping outside or pressing
 * back. The constructor inflates the layout, wires the two document links to open a web page
 * activity, and sets the dialog non-cancelable. A back key press or the decline button exits the
 * app through the application object. The confirm button dismisses the dialog and calls the
 * listener registered with setOnClick.
 */
package com.al.education.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.ui.activity.CommonWebViewActivity;

public class CommonScrollDialog implements View.OnClickListener{
	private Context context;
	private Dialog dialog;

	/**
	 * Fixed consent text, shown in tv_tips as plain text by the constructor.
	 */
	private String content = "欢迎，我们非常重视您的个人信息及隐私保护为了更好地保障您的个人权益在您使用Baby Talk app服务前，请务必认真阅读《Baby Talk用户服务协议》和《Baby Talk用户隐私政策》的全部请条款，以便您了解我们如何向您提供服务、保障您的合法权益，如何收集、使用、存储、共享您的相关个人信息，如何管理您的相关个人信息，以及我们对您提供的相关信息的保护方式我们会严格在您的授权范围内，按照.上述协议约定的方式收集、使用存储、共享您的账户信息，日志信息IMEI等设备信息等。您点击“同意”视为您已阅读并同意上述协议的全部内容。如您确认请点击“同意”开始接受我们的服务。";
	private TextView tv_title;
	private TextView tv_tips;
	private TextView tv_1;
	private TextView tv_2;
	/**
	 * Null until setOnClick is called; onClick ignores both buttons while it is null.
	 */
	private ButtonClick mButtonClick ;

	private int answer = 0;
	public CommonScrollDialog(final Context context) {
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_scoll_common, null);
		tv_title = view.findViewById(R.id.tv_title);
		tv_tips = view.findViewById(R.id.tv_tips);
		tv_1 = view.findViewById(R.id.tv_1);
		tv_2 = view.findViewById(R.id.tv_2);
		view.findViewById(R.id.bt_del).setOnClickListener(this);
		view.findViewById(R.id.bt_sure).setOnClickListener(this);
		dialog = new Dialog(context);
		// A transparent window background lets the layout's own shape show instead of the default
		// dialog frame.
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.setContentView(view);
		dialog.create();
		// Each link opens CommonWebViewActivity with a title extra and a page address under the
		// same host, one for the service agreement and one for the privacy policy.
		tv_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, CommonWebViewActivity.class);
				intent.putExtra("title", "用户服务协议");
				intent.putExtra(CommonWebViewActivity.WEBURlKEY, "http://www.app-host.example/" + "xieyi.html");
				context.startActivity(intent);
			}
		});

		tv_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, CommonWebViewActivity.class);
				intent.putExtra("title", "隐私政策");
				intent.putExtra(CommonWebViewActivity.WEBURlKEY, "http://www.app-host.example/" + "privacy.html");
				context.startActivity(intent);
			}
		});

		tv_tips.setText(content);
		tv_tips.setMovementMethod(LinkMovementMethod.getInstance());




		// Both flags are needed: the first blocks outside taps and the second blocks back-key
		// cancel, so only the two buttons can close the dialog.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
				// Back cannot cancel the dialog, so it exits the app instead; returning false
				// leaves the event unconsumed.
				if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
					MyApplication.getApplication().exitApp();
				}
				return false;
			}
		});
	}

	public void showDialog() {
		// Skips show() while already visible, so repeated calls do not stack.
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}

	public void dissmissDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public boolean isShow() {
		if (dialog != null) {
			return dialog.isShowing();
		}
		return false;
	}

	@Override
	public void onClick(View view) {
		// With no listener registered, even the decline button does nothing, so callers must call
		// setOnClick before showing.
		if (mButtonClick == null){
			return;
		}
		switch (view.getId()) {
			case R.id.bt_del:
				dissmissDialog();
				MyApplication.getApplication().exitApp();
				break;
			case R.id.bt_sure:
				dissmissDialog();
				mButtonClick.sure();
				break;
		}
	}


	public interface ButtonClick {
		void sure();
	}

	public void setOnClick(ButtonClick buttonClick){
		this.mButtonClick = buttonClick;
	}
}
