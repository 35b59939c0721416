/*
 * WeChat hands each answer to this activity as an intent; handleIntent reads it and calls onResp
 * here, and the activity then finishes. WXPayEntryActivity reuses this intent handling and
 * replaces only onResp.
 */
package com.al.education.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.al.education.bean.MessageLoginEvent;
import com.al.education.bean.MessageShareEvent;
import com.al.education.common.BuildConfig;
import com.al.education.utils.SPUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat's callback for login and share. A granted login stores its code under "WX_CODE" (read by
 * StartActivity.onResume and ChangeUserInfoActivity) and posts MessageLoginEvent; a completed share
 * posts MessageShareEvent for the reward. Failures and cancels post nothing.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The api made here is kept for onNewIntent, which gets later answers while this activity
        // is still open.
        api = WXAPIFactory.createWXAPI(this, BuildConfig.APP_ID, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest answer rather than the intent this activity
        // was created with.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Only an ERR_OK answer posts an event; a failed or cancelled one falls straight through
        // to finish.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                // The cast holds because the type was checked to be COMMAND_SENDAUTH.
                SPUtils.setParam(this, "WX_CODE", ((SendAuth.Resp) resp).code);
                EventBus.getDefault().post(new MessageLoginEvent());
            } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                EventBus.getDefault().post(new MessageShareEvent());
            }
        }
        // finish runs for every answer, so the activity never stays open.
        finish();
    }
}
