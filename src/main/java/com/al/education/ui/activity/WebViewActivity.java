/*
 * Shows a course's detail page in an embedded AgentWeb browser and offers sharing and buying of
 * its levels. getTypeDetail fetches the course detail, builds the share popup and loads the detail
 * URL; getData fetches the level packages that fill the purchase popup. onResume repeats both
 * requests whenever a login exists, and pause, resume and destroy are forwarded to the browser's
 * lifecycle. The buy button routes by login and learning-stage state to the login screen, a
 * stage-completion dialog, a stage confirmation, or straight to the level popup.
 */
package com.al.education.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.bean.CouseDetailBean;
import com.al.education.bean.LevelBean;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.ToastUtils;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.utils.BarUtils;
import com.al.education.widget.BuyLevelDialog;
import com.al.education.widget.LevelPopuWindow;
import com.al.education.widget.SharePopuWindow;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;

import java.util.List;

public class WebViewActivity extends BaseMvpActivity implements View.OnClickListener {
	private AgentWeb mAgentWeb;
	private RelativeLayout mLinearLayout;
	private TextView tv_gopay_rightnow;
	private SharePopuWindow sharePopuWindow;
	private BuyLevelDialog buyLevelDialog;
	/**
	 * Course type id sent to getTypeDetail; initData replaces it with the typeId extra, which is
	 * null if that extra is absent.
	 */
	private String couseType = "0";
	private LevelPopuWindow levelPopuWindow;

	@Override
	public void initView() {
		BarUtils.setStatusBarLightMode(this, true);
		mLinearLayout = findViewById( R.id.mLinearLayout );
		tv_gopay_rightnow = findViewById( R.id.tv_gopay_rightnow );
		tv_gopay_rightnow.setOnClickListener( this );
		findViewById( R.id.tv_title_right ).setOnClickListener( this );
	}

	@Override
	public void initData() {
		couseType = getIntent().getStringExtra( "typeId" );
		// Runs whether or not a user is logged in, whereas onResume refreshes only when a login
		// exists.
		getTypeDetail();
	}

	private void getData() {
		showLoading();
		// Guests are sent with user id "0".
		String user_id = "0";
		if (MyApplication.getApplication().getLoginBean() != null && MyApplication.getApplication().getLoginBean().getUser() != null) {
			user_id = "" + MyApplication.getApplication().getLoginBean().getUser().getId();
		}
		// The request reads the typeId extra directly rather than couseType.
		ApiRepository.getInstance().coursePackage( this, getLt(), user_id, getIntent().getStringExtra( "typeId" ), new RetrofitCallback<List<LevelBean>>() {
			@Override
			public void onSuccess(ResultModel<List<LevelBean>> response) {
				hideLoading();
				if (response.getData() != null && response.getData().size() > 0) {
					// Only a non-empty level list replaces the popup; otherwise levelPopuWindow
					// keeps its earlier value, and if that is null the buy paths show a toast.
					levelPopuWindow = new LevelPopuWindow( WebViewActivity.this, response.getData() );
				}
			}

			@Override
			public void onFailed(ErrorModel errorModel) {
				hideLoading();
			}
		} );
	}

	@Override
	protected void onDestroy() {
		// Clears the browser's container before destroying the AgentWeb lifecycle and dropping the
		// reference.
		mLinearLayout.removeAllViews();
		if (mAgentWeb != null) {
			mAgentWeb.getWebLifeCycle().onDestroy();
		}
		mAgentWeb = null;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		if (mAgentWeb != null) {
			mAgentWeb.getWebLifeCycle().onPause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (mAgentWeb != null) {
			mAgentWeb.getWebLifeCycle().onResume();
		}
		super.onResume();
		// Refreshes levels and course detail on every resume while logged in, e.g. after coming
		// back from the login or stage screens.
		if (MyApplication.getApplication().getLoginBean() != null) {
			getData();
			getTypeDetail();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_gopay_rightnow:
				if (MyApplication.getApplication().getLoginBean() == null) {
					startActivity( new Intent( this, StartActivity.class ) );
					return;
				}
				// A value of 0 asks the user to set a learning stage. Otherwise a byState of "1"
				// asks them to confirm the stage derived from the same value, and any other
				// byState opens the level popup directly.
				if (MyApplication.getApplication().getLoginBean().getUser().getIsKnow26Char() == 0) {
					buyLevelDialog = new BuyLevelDialog( this, "提示", "请完善学习阶段信息" );
					buyLevelDialog.setLeftString( "取消" );
					buyLevelDialog.showDialog();
					buyLevelDialog.setOnClick( new BuyLevelDialog.ButtonClick() {
						@Override
						public void sure() {
							Intent intent = new Intent( WebViewActivity.this, MyLearnActivity.class );
							startActivity( intent );
						}

						@Override
						public void change() {
							Intent intent = new Intent( WebViewActivity.this, MyLearnActivity.class );
							startActivity( intent );
						}
					} );
				} else if ("1".equals( MyApplication.getApplication().getLoginBean().getUser().getByState() )) {
					String levLel;
					// A value of 1 maps to the primary-school stage label, and any other nonzero
					// value maps to the kindergarten label.
					if (MyApplication.getApplication().getLoginBean().getUser().getIsKnow26Char() == 1) {
						levLel = "小学段";
					} else {
						levLel = "幼儿段";
					}
					buyLevelDialog = new BuyLevelDialog( this, "请确认您当前学习阶段", levLel );
					buyLevelDialog.showDialog();
					buyLevelDialog.setOnClick( new BuyLevelDialog.ButtonClick() {
						@Override
						public void sure() {
							if (levelPopuWindow != null) {
								levelPopuWindow.showAtLocation( mLinearLayout, Gravity.BOTTOM, 0, 0 );
								WindowManager.LayoutParams lp = getWindow().getAttributes();
								// Dims the activity window to 30% opacity while the popup is
								// shown.
								lp.alpha = 0.3f;
								getWindow().setAttributes( lp );
							} else {
								ToastUtils.getIns().showMsg( "没有获取到课程信息!", 5 );
							}
						}

						@Override
						public void change() {
							Intent intent = new Intent( WebViewActivity.this, MyLearnActivity.class );
							startActivity( intent );
						}
					} );
				} else {
					if (levelPopuWindow != null) {
						levelPopuWindow.showAtLocation( mLinearLayout, Gravity.BOTTOM, 0, 0 );
						WindowManager.LayoutParams lp = getWindow().getAttributes();
						lp.alpha = 0.3f;
						getWindow().setAttributes( lp );
					} else {
						ToastUtils.getIns().showMsg( "没有获取到课程信息!", 5 );
					}
				}
				break;
			case R.id.tv_title_right:
				// No share popup exists until a detail load succeeds, so the button does nothing
				// before that.
				if (sharePopuWindow == null) return;
				sharePopuWindow.showAtLocation( mLinearLayout, Gravity.BOTTOM, 0, 0 );
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 0.3f;
				getWindow().setAttributes( lp );
				break;
		}
	}

	private void getTypeDetail() {
		showLoading();
		ApiRepository.getInstance().getTypeDetail( this, getLt(), couseType, new RetrofitCallback<CouseDetailBean>() {
			@Override
			public void onSuccess(ResultModel<CouseDetailBean> response) {
				hideLoading();
				if (response.getData() != null) {
					sharePopuWindow = new SharePopuWindow( WebViewActivity.this, response.getData().getShareURL(), response.getData().getHomeTitle() + "", response.getData().getShareDes(), BitmapFactory.decodeResource( getResources(), R.mipmap.ic_launcher ) );
					// The first successful detail load builds the AgentWeb; later ones load the URL into it.
					setUrl( response.getData().getDetailURL() );
				}
			}

			@Override
			public void onFailed(ErrorModel errorModel) {
				hideLoading();
				ToastUtils.getIns().showMsg( errorModel.getErrorMsg() + "" );
			}
		} );
	}

	private void setUrl(String commendCouse) {
		// Later detail loads reuse the existing browser and only navigate it to the new URL.
		if (mAgentWeb != null) {
			mAgentWeb.getUrlLoader().loadUrl( commendCouse );
			return;
		}
		// First call only: attaches the browser to mLinearLayout, filling it (-1 is MATCH_PARENT),
		// and navigates to the URL.
		mAgentWeb = AgentWeb.with( this ).setAgentWebParent( mLinearLayout, new FrameLayout.LayoutParams( -1, -1 ) ).useDefaultIndicator().setWebChromeClient( new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				// Non-empty page titles replace the screen title; empty ones leave the current
				// title in place.
				if (!TextUtils.isEmpty( title )) {
					settitle( title );
				}
				super.onReceivedTitle( view, title );
			}

			@Override
			public Bitmap getDefaultVideoPoster() {
				// Returns a 1x1 transparent bitmap as the video placeholder instead of the WebView
				// default poster.
				return Bitmap.createBitmap( 1, 1, Bitmap.Config.ARGB_8888 );
			}
		} ).createAgentWeb().ready().go( commendCouse );
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_webview;
	}

	@Override
	protected BasePresenter getPresenter() {
		return null;
	}

	@Override
	public void onError(Throwable e) {

	}

	@Override
	public void onFailed(String message) {

	}
}
