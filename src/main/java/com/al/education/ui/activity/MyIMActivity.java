/*
 * Shows the RongIM conversation list in a fragment. It also registers process-wide providers that
 * RongIM calls to resolve user and group names and avatars through getHttpData. A group avatar
 * merges up to nine member portraits into one bitmap, saved as a PNG per logged-in user and group
 * and returned as a file Uri. initView does this in order: it builds the list fragment, registers
 * the user provider (which in turn registers the group provider), then sets a listener that opens
 * conversations with a target id and a type flag in a Bundle. The title-right view opens the mail
 * list, and the search row opens conversation search.
 */
package com.al.education.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.common.BuildConfig;
import com.al.education.utils.BarUtils;
import com.othershe.combinebitmap.CombineBitmap;
import com.othershe.combinebitmap.layout.WechatLayoutManager;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyIMActivity extends BaseMvpActivity implements View.OnClickListener {

    /**
     * Created and attached to R.id.container in initConnectUI.
     */
    ConversationListFragment conversationListFragment;

    /**
     * Holds the activity only weakly, so a queued message cannot keep a destroyed activity alive.
     * A message with what == 1 re-registers the group provider if the activity still exists.
     */
    static class MyHandler extends Handler {
        private WeakReference<MyIMActivity> mActivity;

        private MyHandler(MyIMActivity activity) {
            this.mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyIMActivity activity = mActivity.get();
            if (null != activity && msg.what == 1) {
                activity.getGroupInfo();
            }
        }
    }

    MyHandler handler = new MyHandler(this);
    HashMap<String, Uri> headMap = new HashMap<>();

    /**
     * The provider first fetches the member list and builds the avatar from it, then fetches the
     * group record for its name. It returns null when either response code is not 200 or any
     * exception occurs.
     */
    private void getGroupInfo() {
        //设置群组信息的提供者
        RongIM.setGroupInfoProvider(new RongIM.GroupInfoProvider() {
            @Override
            public Group getGroupInfo(String groupId) {
                try {
                    String result = getHttpData("talk/app/chat/group/memberInfo/" + groupId + "/1");
                    JSONObject jsonObject = new JSONObject(result);

                    Log.e("==============>1" + groupId, result);

                    if (jsonObject.optInt("code") == 200) {
                        JSONArray data = jsonObject.optJSONArray("data");

                        // The avatar file is written before the second request, so it stays on
                        // disk even if the group-name request fails.
                        Uri uri = createUri(groupId, getheadUri(data));

                        String result2 = getHttpData("talk/app/chat/group/one/" + groupId);
                        JSONObject jsonObject2 = new JSONObject(result2);
                        Log.e("==============>2", result2);

                        if (jsonObject2.optInt("code") == 200) {
                            JSONObject data1 = jsonObject2.optJSONObject("data");

                            Group group = new Group(groupId, data1.optString("groupName"), uri);

                            if (uri == null) return null;

                            return group;
                        }
                    }
                } catch (Exception e) {
                    // A missing data object in the second response makes data1 null, so optString
                    // throws NullPointerException and ends here, giving a null Group.
                    e.printStackTrace();
                }
                return null;
            }
        }, true);
    }

    @Override
    public void initView() {
        findViewById(R.id.tv_title_right).setOnClickListener(this);
        BarUtils.setStatusBarLightMode(this, true);

        initConnectUI();

        getUserInfo();

        setOnClickLisenter();
    }

    /**
     * Only a conversation click is handled. The other callbacks return false, leaving those
     * gestures to RongIM.
     */
    private void setOnClickLisenter() {
        io.rong.imkit.RongIM.setConversationListBehaviorListener(new RongIM.ConversationListBehaviorListener() {
            @Override
            public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s) {
                return false;
            }

            @Override
            public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
                return false;
            }

            @Override
            public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
                return false;
            }

            @Override
            public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
                Bundle bundle = new Bundle();
                bundle.putString("targetId", uiConversation.getConversationTargetId());
                // Group conversations get type 1, and every other type, including private and
                // system, gets 0.
                if (uiConversation.getConversationType() == Conversation.ConversationType.GROUP) {
                    bundle.putInt("type", 1);
                } else {
                    bundle.putInt("type", 0);
                }
                RongIM.getInstance().startConversation(context, uiConversation.getConversationType(), uiConversation.getConversationTargetId(), uiConversation.getUIConversationTitle(), bundle);
                // Returning true reports the click as handled after the conversation has been
                // started here.
                return true;
            }
        });
    }

    /**
     * For a user id s the provider reads memberName and memberPortrait from the teacher endpoint.
     * It returns null on a non-200 code, a missing data object or unparsable JSON. getHttpData
     * runs outside the try, so only JSONException is caught here.
     */
    private void getUserInfo() {
        //设置用户信息的提供者
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String s) {
                String result = getHttpData("talk/app/chat/member/teacher/" + s);
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    if (jsonObject.optInt("code") == 200) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data == null) return null;

                        String portrait = data.optString("memberPortrait");
                        UserInfo userInfo = new UserInfo(s, data.optString("memberName"), Uri.parse(portrait));

                        return userInfo;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return null;
            }
        }, true);

        // Registers the group provider right after the user provider, so both are in place once
        // initView returns.
        getGroupInfo();

    }

    /**
     * The array is sized to the whole list but filled for at most nine entries; getheadUri already
     * caps the list at nine, so every slot is filled. For user id 7 and group g1 the file is
     * BuildConfig.IMG + "7_g1.png".
     */
    private Uri createUri(String groupId, List<String> h) {
        String[] headStr = new String[h.size()];
        int i = 0;
        while (i < 9 && i < h.size()) {
            headStr[i] = h.get(i);
            i++;
        }

        Bitmap bitmap = CombineBitmap.init(MyApplication.getApplication())
                .setLayoutManager(new WechatLayoutManager())
                .setSize(55)
                .setUrls(headStr)
                .build(groupId);

        // Including the login user id gives each account on the device its own copy of a group's
        // avatar.
        Uri uri = saveBitmap(bitmap, BuildConfig.IMG + MyApplication.getApplication().getLoginBean().getUser().getId() + "_" + groupId + ".png");

        Log.e("==============>", uri.toString());

        return uri;
    }

    /**
     * If the file already exists it is returned untouched, so a group's avatar is written once and
     * not refreshed. On an IOException the partial file is deleted, so a later call writes it again;
     * the Uri is still returned.
     */
    public Uri saveBitmap(Bitmap bitmap, String bitName) {
        File file = new File(bitName);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
                FileOutputStream out = new FileOutputStream(file);
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                } finally {
                    // Closing in finally releases the stream even when flush throws, before the
                    // catch deletes the partial file.
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                file.delete();
            }
            return Uri.fromFile(file);
        } else {
            return Uri.fromFile(file);
        }
    }

    /**
     * Reads memberPortrait from each entry and stops after index 8, so 12 members yield 9
     * portraits. An entry that is not a JSON object is skipped but still counts toward the nine.
     */
    private List<String> getheadUri(JSONArray data) {
        List<String> d = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            try {
                d.add(data.getJSONObject(i).optString("memberPortrait"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (i >= 8) {
                break;
            }
        }
        return d;
    }

    private void initConnectUI() {
        conversationListFragment = new ConversationListFragment();
        //        代码设置，免去在xml中配置
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话是否聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话聚合显示
                .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false") //公共服务号
                .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")//订阅号
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")//系统
                .build();

        conversationListFragment.setUri(uri);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, conversationListFragment);
        transaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_right:
                // Opens the mail list. Any other id routed here does nothing.
                startActivity(new Intent(this, ImMailListActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.acticity_im_serch;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ButterKnife looks up rl_serch and image under the window's decor view, so the layout
        // must already be in place when this runs; otherwise findRequiredView throws.
        ButterKnife.bind(this);
    }

    @BindView(R.id.rl_serch)
    RelativeLayout rl_serch;

    @BindView(R.id.image)
    ImageView image;

    @OnClick({R.id.rl_serch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_serch:
                serach();
                break;

            default:
                break;
        }
    }

    private void serach() {
        startActivity(new Intent(this, SearchConvercationActivity.class));
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onFailed(String message) {

    }
}
