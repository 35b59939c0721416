/*
 * Shows the official public-account image and, on a long press of its container, renders that view
 * to a bitmap, writes it as a JPEG on a worker thread and registers it with the gallery. The
 * worker reports back through MyHandler with message code 9, carrying the file path on success or
 * no object on failure. handleMsg turns that message into a toast and hides the loading indicator.
 */
package com.al.education.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.al.education.R;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.common.BuildConfig;
import com.al.education.utils.BarUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * 微信公众平台
 */
public class WXGZHActivity extends BaseMvpActivity {
	RelativeLayout rl_img;
	/**
	 * Created with the constructing thread's looper, so results posted from the save thread are
	 * handled on that thread.
	 */
	Handler handler = new MyHandler(this);

	@Override
	public void onError(Throwable e) {

	}

	@Override
	public void onFailed(String message) {

	}

	boolean isSave = false;

	@Override
	public void initView() {
		BarUtils.setStatusBarLightMode(this, true);
		settitle("官方公众号");
		rl_img = findViewById(R.id.rl_img);
	}

	@Override
	public void initData() {
		rl_img.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				Toast.makeText(WXGZHActivity.this, "开始生成图片", Toast.LENGTH_LONG).show();

				showLoading();
				// The view must already be laid out, because the bitmap is sized from its current
				// width and height; a zero size makes Bitmap.createBitmap throw.
				Bitmap bitmap = createViewBitmap(rl_img);
				saveMyBitmap("爱乐学公众号",  bitmap);
				return false;
			}
		});

	}

	public void saveMyBitmap(final String bitName, final Bitmap mBitmap) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				File f = new File(BuildConfig.IMG + bitName + ".jpeg");
				// Creates any missing parent directories first, since createNewFile fails with an
				// IOException without them.
				if (!f.exists()) {
					f.getParentFile().mkdirs();
				}
				FileOutputStream fOut = null;
				try {
					f.createNewFile();
					fOut = new FileOutputStream(f);
					mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
					fOut.flush();
					fOut.close();
					Message message = Message.obtain();
					message.obj = f.getPath();
					message.what = 9;
					handler.sendMessage(message);

				} catch (IOException e) {
					e.printStackTrace();
					// The failure message carries no obj, which handleMsg reads as a null path and
					// reports as a failed save.
					Message message = Message.obtain();
					message.what = 9;
					handler.sendMessage(message);
				}
			}
		}).start();
	}

	private void handleMsg(Message msg) {
		String path = (String) msg.obj;
		if (path == null) {
			Toast.makeText(WXGZHActivity.this, "保存失败", Toast.LENGTH_LONG).show();
			hideLoading();
			return;
		}
		// Keeps only the last path segment and joins it back onto BuildConfig.IMG, e.g.
		// "/a/b/name.jpeg" gives "name.jpeg".
		String[] split = path.split("/");
		String fileName = split[split.length - 1];

		try {
			MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), BuildConfig.IMG + fileName, fileName, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Asks the media scanner to index the file so it shows up in the gallery.
		sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(BuildConfig.IMG + fileName))));

		Toast.makeText(WXGZHActivity.this, "保存成功，请到相册查看吧!", Toast.LENGTH_LONG).show();
		hideLoading();
	}

	static class MyHandler extends Handler {

		private WeakReference<WXGZHActivity> mActivity;

		private MyHandler(WXGZHActivity activity) {
			this.mActivity = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// The weak reference lets a destroyed activity be collected, and a message that
			// arrives after that is dropped.
			WXGZHActivity activity = mActivity.get();
			if (activity != null) {
				activity.handleMsg(msg);
			}
		}
	}

	public Bitmap createViewBitmap(View v) {
		Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		v.draw(canvas);
		return bitmap;
	}

	@Override
	protected void onDestroy() {
		// Drops any pending save result so it is not delivered after destruction.
		handler.removeMessages(9);
		super.onDestroy();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_gzhwx;
	}

	@Override
	protected BasePresenter getPresenter() {
		return null;
	}


}
