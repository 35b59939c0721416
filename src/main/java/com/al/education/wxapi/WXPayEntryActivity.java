package com.al.education.wxapi;

import com.al.education.ui.activity.PayCountingActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat Pay's callback, handed the intent as WXEntryActivity is. Posts
 * PayCountingActivity.MessagePayEvent: 1 when paid, 2 on failure or cancel.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(new PayCountingActivity.MessagePayEvent(resp.errCode == BaseResp.ErrCode.ERR_OK ? 1 : 2));
        }
        finish();
    }
}
