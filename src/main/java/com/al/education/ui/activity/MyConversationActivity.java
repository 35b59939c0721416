/*
 * Hosts the chat kit's conversation fragment for the conversation named by the launching intent's
 * data URI. For group chats it turns every outgoing message into a directional message addressed
 * to the group's member ids. initView reads title and targetId from the URI, requests an upload
 * token, and for groups loads the member ids into userid and the member count into the title. It
 * then installs a send listener on the shared RongIM instance. While userid is null (private
 * chats, or before the member list arrives) the listener lets messages go through unchanged.
 * Otherwise local image and voice files are uploaded first, under a name built from the user id
 * and the current time, and each message is then passed to sendMessage. onDestroy removes the
 * listener.
 */
package com.al.education.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.bean.GroupInfoBean;
import com.al.education.bean.RyUserBean;
import com.al.education.common.BuildConfig;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.ToastUtils;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.RequestParams;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.message.HQVoiceMessage;
import io.rong.message.ImageMessage;

import java.util.List;

import org.json.JSONObject;

public class MyConversationActivity extends BaseMvpActivity {
    @Override
    public int getLayoutId() {
        return R.layout.acticity_group_set;
    }

    /**
     * Chat ids of the group's members, used by sendMessage as the recipient list. It stays null
     * for non-group conversations.
     */
    String[] userid;
    public static final int GROUP_TYPE = 1;

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    UploadManager uploadManager;
    /**
     * Filled asynchronously by the uploadToken call and passed to every upload; until that call
     * succeeds it holds the empty string.
     */
    String QNToken = "";

    @Override
    public void initData() {

    }

    /**
     * The plain name taken from the URI. titleTo adds the member count once it is loaded and is
     * the text handed to the group settings screen.
     */
    String title;

    @Override
    public void initView() {
        // The launching intent must carry a data URI; title and targetId are read from its query
        // parameters here and below.
        Uri uri = getIntent().getData();
        title = uri.getQueryParameter("title");
        titleTo = uri.getQueryParameter("title");
        if (title == null) {
            title = "";
            titleTo = "";
        }
        settitle(title);
        RongIM.getInstance().setVoiceMessageType(RongIM.VoiceMessageType.HighQuality);
        uploadManager = new UploadManager(MyApplication.getApplication().getConfig(), 3);
        // The token request's failure is ignored, which leaves QNToken empty for later uploads.
        ApiRepository.getInstance().uploadToken(getLt(), RequestParams.create()
                .put("type", "6"), new RetrofitCallback<String>() {
            @Override
            public void onSuccess(ResultModel<String> model) {
                QNToken = model.getData();
            }

            @Override
            public void onFailed(ErrorModel model) {

            }
        });
        ImageView tv_title_right = findViewById(R.id.tv_title_right);
        tv_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyConversationActivity.this, GroupSetingActivity.class);
                intent.putExtra("groupId", getIntent().getData().getQueryParameter("targetId"));
                intent.putExtra("title", titleTo);
                startActivity(intent);
            }
        });
        // Any path containing "group" counts as a group chat. The leading "" makes a null path
        // become the text "null", which counts as a private chat.
        if (("" + getIntent().getData().getPath()).contains("group")) {
            tv_title_right.setVisibility(View.VISIBLE);
            getGroupInfo(getIntent().getData().getQueryParameter("targetId"));
            getGroupUserInfoData(getIntent().getData().getQueryParameter("targetId"));
        } else {
            // Keeping userid null makes the send listener hand every message to the default send
            // unchanged.
            userid = null;
            tv_title_right.setVisibility(View.GONE);
        }
        ConversationFragment fragment = new ConversationFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.commit();
        RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {
            @Override
            public Message onSend(Message message) {
                Log.e("=========>", RongUserInfoManager.getInstance().getUserInfo(RongIM.getInstance().getCurrentUserId()) + "");
                // Attaches the current user's cached profile to each outgoing message before any
                // routing.
                message.getContent().setUserInfo(RongUserInfoManager.getInstance().getUserInfo(RongIM.getInstance().getCurrentUserId()));
                if (userid != null) {
                    // Messages already marked as directional are passed through unchanged
                    if (message.getContent().getMentionedInfo() != null
                            && message.getContent().getMentionedInfo().getMentionedContent() != null
                            && message.getContent().getMentionedInfo().getMentionedContent().equals("direction")) {
                        return message;
                    }
                    // Only image and voice messages with a local file are uploaded. The remote
                    // address is set before the upload, so the message already points to where the
                    // file will be stored.
                    if (message.getContent() instanceof ImageMessage) {
                        ImageMessage content = (ImageMessage) message.getContent();
                        if (content.getLocalPath() != null) {
                            // The name is the user id followed directly by the millisecond time:
                            // user 42 at time 123456 gives "42123456.png".
                            String fileNameTo = "" + MyApplication.getApplication().getLoginBean().getUser().getId() + System.currentTimeMillis() + ".png";
                            // The build's address constant picks which of two hosts the remote URI
                            // uses. The same file name becomes the upload key, so the URI matches
                            // the stored object.
                            if (BuildConfig.ADDRESS.equals("app.school.example")){
                                content.setRemoteUri(Uri.parse("http://im-chat.school.example/" + fileNameTo));
                            }else {
                                content.setRemoteUri(Uri.parse("http://im-chat-test.school.example/" + fileNameTo));
                            }
                            // The loading indicator stays up until the upload completion handler
                            // hides it.
                            showLoading();
                            uploadImg(content.getLocalPath(), fileNameTo, message);
                        } else {
                            sendMessage(message);
                        }
                    } else if (message.getContent() instanceof HQVoiceMessage) {
                        HQVoiceMessage content = (HQVoiceMessage) message.getContent();
                        if (content.getLocalPath() != null) {
                            String fileNameTo = "" + MyApplication.getApplication().getLoginBean().getUser().getId() + System.currentTimeMillis() + ".mp3";
                            if (BuildConfig.ADDRESS.equals("app.school.example")){
                                content.setMediaUrl(Uri.parse("http://im-chat.school.example/" + fileNameTo));
                            }else {
                                content.setMediaUrl(Uri.parse("http://im-chat-test.school.example/" + fileNameTo));
                            }

                            showLoading();
                            uploadImg(content.getLocalPath(), fileNameTo, message);
                        } else {
                            sendMessage(message);
                        }
                    } else {
                        sendMessage(message);
                    }
                } else {
                    return message;
                }
                // null is returned because the message is sent by sendMessage instead, either
                // immediately or after its upload finishes.
                return null;
            }

            @Override
            public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
                // Returns true for every outcome; this class handles no send errors.
                return true;
            }
        });
    }

    private void getGroupUserInfoData(String targetId) {
        ApiRepository.getInstance().getSettingGroupInfo(this, getLt(),
                targetId, MyApplication.getApplication().getLoginBean().getUser().getId() + "",
                new RetrofitCallback<GroupInfoBean>() {
                    @Override
                    public void onSuccess(ResultModel<GroupInfoBean> model) {
                        try {
                            // The count is the size of the teacher list plus the student list: 2
                            // teachers and 30 students give "Name(32)". Any exception, such as
                            // from a null list, is caught and leaves the title unchanged.
                            int count = model.getData().getRongCloudTeacherList().size() + model.getData().getRongCloudStudentList().size();
                            settitle(title + "(" + count + ")");
                            titleTo = title + "(" + count + ")";
                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onFailed(ErrorModel model) {

                    }
                });
    }

    /**
     * Content URIs are resolved through the media DATA column and file URIs through their path. A
     * null URI or any other scheme yields null. The cursor is closed on every path.
     */
    private String getRealPath(Uri uri) {
        String data = null;
        if (uri != null) {
            if (uri.getScheme().toString().compareTo("content") == 0) {
                Cursor cursor = this.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    try {
                        // getColumnIndexOrThrow throws when the provider has no DATA column; that
                        // is caught and data stays null.
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        data = cursor.getString(column_index);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } finally {
                        cursor.close();
                    }
                } else if (cursor != null) {
                    cursor.close();
                }
            } else if (uri.getScheme().compareTo("file") == 0) {
                data = uri.getPath();
            }
        }
        return data;
    }

    /**
     * Uploads under fileNameTo, the key already written into the message's remote URI. The message
     * is sent only when info.isOK() is true; otherwise the error text is shown and the message is
     * not sent.
     */
    private void uploadImg(Uri uri, String fileNameTo, Message message) {
        String currentRealPath = getRealPath(uri);
        uploadManager.put(currentRealPath, fileNameTo, QNToken,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        hideLoading();
                        if (info.isOK()) {
                            sendMessage(message);
                        } else {
                            ToastUtils.getIns().showMsg(info.error + "");
                        }
                    }
                }, null);
    }

    String titleTo = "";

    /**
     * Loads the member ids that directional sending needs. On failure the conversation closes.
     */
    private void getGroupInfo(String targetId) {
        showLoading();
        ApiRepository.getInstance().getGroupInfoByTargetId(this, getLt(), targetId, "0",
                new RetrofitCallback<List<RyUserBean>>() {
                    @Override
                    public void onSuccess(ResultModel<List<RyUserBean>> model) {
                        hideLoading();
                        // The array is sized to the returned list and holds one chat user id per
                        // member, in server order.
                        userid = new String[model.getData().size()];
                        for (int i = 0; i < model.getData().size(); i++) {
                            userid[i] = model.getData().get(i).getRongCloudUserId();
                        }
                    }

                    @Override
                    public void onFailed(ErrorModel model) {
                        ToastUtils.getIns().showMsg(model.getErrorMsg());
                        hideLoading();
                        finish();
                    }
                });
    }

    private void sendMessage(Message message) {
        // Keeps any existing mention info so its content survives. The "direction" marker lets the
        // send listener recognize the message, and the type is overwritten to ALL.
        MentionedInfo mentionedInfo = null == message.getContent().getMentionedInfo() ? new MentionedInfo() : message.getContent().getMentionedInfo();
        mentionedInfo.setMentionedContent("direction");
        mentionedInfo.setType(MentionedInfo.MentionedType.ALL);
        message.getContent().setMentionedInfo(mentionedInfo);
        RongIM.getInstance().sendDirectionalMessage(message.getConversationType(), message.getTargetId(), message.getContent(), userid,
                null, null, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener from the shared RongIM instance so other conversation screens are
        // not routed through this activity.
        RongIM.getInstance().setSendMessageListener(null);
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onFailed(String msg) {

    }
}
