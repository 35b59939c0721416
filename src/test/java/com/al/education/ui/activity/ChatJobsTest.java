/*
 * Drives the chat screens end to end under Robolectric. Each test points BuildConfig.BASE_URL at a
 * local backend, logs a student in through UiDriver and opens the conversation list from the home
 * screen. From there it walks into group chats, group settings, teacher cards, contacts and
 * searches. Incoming messages are pushed through RongIMClient before or while screens are open,
 * and assertions read rows and lines back out of the ListViews and RecyclerViews found in each
 * window. Every new screen is picked up by next(), which takes the intent most recently queued on
 * the shadow application, so steps must follow the order in which the app starts activities.
 */
package com.al.education.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.UiDriver;
import com.al.education.common.BuildConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.BackendStandIn;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.HQVoiceMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat with teachers and the class, from the login screen through the iBest tab. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    /**
     * Every test logs in with this number through openChatList, so all tests act as the same
     * student and expect that student's name on their own lines.
     */
    private static final String PHONE = "13800001201";
    /**
     * Target id of the class group. The list shows the group under its title, so rows are matched
     * by title, while RongIMClient queries and the settings intent carry this id.
     */
    private static final String GROUP = "class_301";

    /**
     * Set again before each test. Its shadow holds the queue of started activities that next() and
     * nextController() read from.
     */
    private Application app;

    /** Lets the answers still on their way arrive within this test, not while the next one starts. */
    @After
    public void settleAnswers() {
        UiDriver.settle();
    }

    @Before
    public void setUp() {
        // Runs before any screen is created, so the app's first request already goes to the
        // address BackendStandIn.start() returns.
        BuildConfig.BASE_URL = BackendStandIn.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** The iBest student's chat entry opens the list of conversations, titled from the chat calls. */
    @Test
    public void chatListShowsConversationsAndOpensOne() {
        // Both messages are delivered before the list opens, so the list has to show conversations
        // that already exist, not only live pushes.
        teacherSays(Conversation.ConversationType.GROUP, GROUP, "tea_9001", "Amy老师", "今天的作业是第三单元");
        teacherSays(Conversation.ConversationType.PRIVATE, "tea_9002", "tea_9002", "Ben老师", "Lily, 记得交作业");
        Activity list = openChatList();

        // The wait checks the second row's title, not just the row count. The group title depends
        // on a lookup: an unknown group still shows its raw id, as class_999 does in
        // failedUploadAndUnknownGroup.
        UiDriver.waitFor(() -> rows(list).size() >= 2 && rows(list).get(1).startsWith("三年级一班"));
        // The private message was delivered last and sorts first, so the list runs newest first.
        assertEquals("Ben老师|Lily, 记得交作业", rows(list).get(0));
        assertEquals("三年级一班|今天的作业是第三单元", rows(list).get(1));
        // Opening the list also fills the IM user-info cache with the logged-in student's profile.
        assertEquals("Lily", RongUserInfoManager.getInstance().getUserInfo("stu_1201").getName());

        // Position 1 is the group row asserted just above. The view and id arguments are not what
        // the list uses to pick the row.
        listView(list).performItemClick(null, 1, 1);
        Activity chat = next();
        assertEquals(MyConversationActivity.class, chat.getClass());
        // The title becomes the group name followed by "(5)" only after a backend answer, hence
        // the wait instead of a direct assert.
        UiDriver.waitFor(() -> "三年级一班(5)".equals(title(chat)));
        assertTrue(lines(chat).contains("Amy老师: 今天的作业是第三单元"));
        // Groups show the right-hand title button that opens the group settings. Private chats
        // hide it, as groupTeachersCardAndMessageSearch checks.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.tv_title_right).getVisibility());
    }

    /** In the class group, a text, a picture and a voice message go out; the picture and voice through the upload. */
    @Test
    public void groupChatSendsTextPictureAndVoice() throws Exception {
        Activity list = openChatList();
        Activity chat = openGroup(list);

        // Sent in this order so the chat's last three lines are text, picture, voice. The index
        // arithmetic below relies on that order.
        typeAndSend(chat, "大家好");
        pickPicture(chat, picture("chat-pic.png"));
        UiDriver.waitFor(() -> lines(chat).contains("Lily: [图片]"));
        UiDriver.tap(button(chat, "语音"));
        UiDriver.waitFor(() -> lines(chat).contains("Lily: [语音]"));
        List<String> lines = lines(chat);
        // Picture and voice are the last two lines, so the text is third from the end. For
        // example, with 10 lines it sits at index 7.
        assertEquals("Lily: 大家好", lines.get(lines.size() - 3));

        // Reads the group's stored messages. The last two are the picture and the voice because
        // they were sent last.
        List<Message> sent = RongIMClient.getInstance().getMessages(Conversation.ConversationType.GROUP, GROUP);
        ImageMessage image = (ImageMessage) sent.get(sent.size() - 2).getContent();
        // A remote URI on the upload host shows the picture went through the upload rather than
        // being sent as a local file.
        assertTrue(image.getRemoteUri().toString().startsWith("http://im-chat-test.school.example/1201"));
        // Pins the mentioned content the app puts on picture messages.
        assertEquals("direction", image.getMentionedInfo().getMentionedContent());
        HQVoiceMessage voice = (HQVoiceMessage) sent.get(sent.size() - 1).getContent();
        assertTrue(voice.getMediaUrl().toString().endsWith(".mp3"));
        assertEquals("Lily", voice.getUserInfo().getName());
        // The list screen is still alive underneath the chat. It must show the voice as the
        // group's latest message and move the group to the top row.
        UiDriver.waitFor(() -> rows(list).get(0).equals("三年级一班|[语音]"));
    }

    /** A picture that can't be read is not sent; a group the server doesn't know closes its screen. */
    @Test
    public void failedUploadAndUnknownGroup() throws Exception {
        // This group id has no data on the backend. Its row keeps the raw id as its title.
        teacherSays(Conversation.ConversationType.GROUP, "class_999", "tea_9001", "Amy老师", "旧群消息");
        Activity list = openChatList();
        Activity chat = openGroup(list);
        // Taken before the failed send, so the comparison below proves no line was added locally.
        int before = lines(chat).size();
        File gone = picture("gone.png");
        // Deleting the file leaves a URI that points at nothing, so the upload reads no bytes.
        assertTrue(gone.delete());
        UiDriver.allowToast();
        pickPicture(chat, gone);
        // The refusal arrives as this toast. The unchanged line count then shows the picture was
        // not queued in the chat either.
        UiDriver.waitFor(() -> "file or data size is zero".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, lines(chat).size());

        UiDriver.waitFor(() -> rows(list).contains("class_999|旧群消息"));
        // The unknown group's position depends on ordering, so its row index is looked up by text.
        listView(list).performItemClick(null, rows(list).indexOf("class_999|旧群消息"), 0);
        Activity unknown = next();
        assertEquals(MyConversationActivity.class, unknown.getClass());
        // The chat screen closes itself once the group lookup fails. isFinishing is the only sign
        // asserted.
        UiDriver.waitFor(unknown::isFinishing);
    }

    /** The group's settings show it; mute, pin and my nickname in the group are kept. */
    @Test
    public void groupSettingsMutePinAndNickname() {
        Activity list = openChatList();
        Activity chat = openGroup(list);
        UiDriver.tap(chat.findViewById(R.id.tv_title_right));
        // nextController is used instead of next so the test keeps the controller and can pause
        // and resume the settings screen later.
        ActivityController<GroupSetingActivity> settingsScreen = nextController(GroupSetingActivity.class);
        GroupSetingActivity settings = settingsScreen.get();
        UiDriver.waitFor(() -> "三年级一班".equals(text(settings, R.id.tv_groupname)));
        assertEquals("周五前完成第三单元跟读", text(settings, R.id.tv_gg));
        assertEquals("2人", text(settings, R.id.tv_teachernum));
        assertEquals("Lily", text(settings, R.id.tv_nikename));
        // Three entries in the member grid, while the teacher count above reads two.
        assertEquals(3, ((RecyclerView) settings.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());

        // Turns on do-not-disturb, then pin, for the class group.
        UiDriver.tap(settings.findViewById(R.id.st_nomessage));
        UiDriver.tap(settings.findViewById(R.id.st_topmessage));
        // A newer private message would normally take the top row. The pinned group must stay
        // above it.
        teacherSays(Conversation.ConversationType.PRIVATE, "tea_9002", "tea_9002", "Ben老师", "周末愉快");
        UiDriver.waitFor(() -> rows(list).contains("Ben老师|周末愉快"));
        assertTrue(rows(list).get(0).startsWith("三年级一班|"));
        assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, notificationStatus(GROUP));

        UiDriver.tap(settings.findViewById(R.id.rl_nikename));
        Activity nickname = next();
        EditText name = nickname.findViewById(R.id.et_name);
        assertEquals("Lily", name.getText().toString());
        // An empty nickname is refused with a toast, and the screen stays open.
        name.setText("");
        UiDriver.tap(nickname.findViewById(R.id.mButton));
        UiDriver.waitFor(() -> "昵称不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(nickname.isFinishing());
        name.setText("Lily Wang");
        UiDriver.tap(nickname.findViewById(R.id.mButton));
        UiDriver.waitFor(nickname::isFinishing);
        // The saved nickname is expected to appear after the settings screen passes through pause
        // and resume.
        settingsScreen.pause().resume();
        UiDriver.waitFor(() -> "Lily Wang".equals(text(settings, R.id.tv_nikename)));

        // Unpinning lets the newer private conversation return to the top row.
        UiDriver.tap(settings.findViewById(R.id.st_topmessage));
        UiDriver.waitFor(() -> rows(list).get(0).equals("Ben老师|周末愉快"));
    }

    /** The group's teachers, a teacher's card and a private chat from it; searching the group's messages. */
    @Test
    public void groupTeachersCardAndMessageSearch() {
        teacherSays(Conversation.ConversationType.GROUP, GROUP, "tea_9001", "Amy老师", "明天带上作业本");
        Activity list = openChatList();
        Activity chat = openGroup(list);
        // Sent now so the message search later finds two hits containing the query.
        typeAndSend(chat, "老师，作业写完了");
        UiDriver.tap(chat.findViewById(R.id.tv_title_right));
        // The settings screen's teacherInfoList is read directly as the sign that the teacher
        // request has been answered. The teacher row is tapped only after that.
        GroupSetingActivity settings = (GroupSetingActivity) next();
        UiDriver.waitFor(() -> settings.teacherInfoList != null);

        UiDriver.tap(settings.findViewById(R.id.rl_grouptecher));
        Activity teachers = next();
        RecyclerView grid = teachers.findViewById(R.id.recyclerView);
        assertEquals(2, grid.getAdapter().getItemCount());
        clickItem(grid, 1);
        Activity card = next();
        assertEquals(ImPersonalInfoActivity.class, card.getClass());
        UiDriver.waitFor(() -> "13900009002".equals(text(card, R.id.tv_phone)));
        assertEquals("Ben老师", text(card, R.id.tv_name));
        assertEquals("阳光小学", text(card, R.id.tv_school));
        UiDriver.tap(card.findViewById(R.id.tv_sendmessage));
        Activity privateChat = next();
        assertEquals("Ben老师", title(privateChat));
        assertEquals(View.GONE, privateChat.findViewById(R.id.tv_title_right).getVisibility());

        // The settings screen is still alive behind the card and the private chat, so its search
        // row can be tapped without going back.
        UiDriver.tap(settings.findViewById(R.id.rl_serchmessage));
        Activity search = next();
        ((EditText) search.findViewById(R.id.mEditText)).setText("作业");
        RecyclerView found = search.findViewById(R.id.mRecyclerView);
        // The results adapter can be absent until the first query runs, so null is checked before
        // counting.
        UiDriver.waitFor(() -> found.getAdapter() != null && found.getAdapter().getItemCount() >= 2);
        // Newest first: the student's reply was sent after the teacher's message.
        assertEquals("Lily|老师，作业写完了", searchRow(found, 0));
        assertEquals("Amy老师|明天带上作业本", searchRow(found, 1));
        clickItem(found, 1);
        Activity atMessage = next();
        assertEquals(MyConversationActivity.class, atMessage.getClass());
        // A chat opened from a search hit carries the hit's time, so it can jump to that message.
        assertTrue(atMessage.getIntent().getLongExtra("indexMessageTime", 0) > 0);
        UiDriver.tap(atMessage.findViewById(R.id.tv_title_right));
        // The activity started here is read straight from the shadow, not through next(), and must
        // carry the group id.
        assertEquals(GROUP, shadowOf(app).getNextStartedActivity().getStringExtra("groupId"));
    }

    /** My contacts, filtered by name, open a private chat whose message moves it to the top of the list. */
    @Test
    public void contactsOpenPrivateChat() {
        Activity list = openChatList();
        UiDriver.tap(list.findViewById(R.id.tv_title_right));
        Activity contacts = next();
        assertEquals(ImMailListActivity.class, contacts.getClass());
        RecyclerView people = contacts.findViewById(R.id.mRecyclerView);
        // Three contacts before any filter.
        UiDriver.waitFor(() -> people.getAdapter() != null && people.getAdapter().getItemCount() == 3);
        EditText filter = contacts.findViewById(R.id.mEditText);
        // Each setText is asserted on without a wait, so the filter applies at once: "Zed" matches
        // nobody and "老师" matches the two teachers.
        filter.setText("Zed");
        assertEquals(0, ((RecyclerView) contacts.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
        filter.setText("老师");
        RecyclerView teachers = contacts.findViewById(R.id.mRecyclerView);
        assertEquals(2, teachers.getAdapter().getItemCount());

        clickItem(teachers, 0);
        Activity chat = next();
        assertEquals("Amy老师", title(chat));
        assertEquals(View.GONE, chat.findViewById(R.id.tv_title_right).getVisibility());
        typeAndSend(chat, "Amy老师好");
        // A private conversation that did not exist before is added to the list and goes straight
        // to the top row.
        UiDriver.waitFor(() -> rows(list).get(0).equals("Amy老师|Amy老师好"));
    }

    /** Conversations searched by title, and one opened from the results. */
    @Test
    public void searchConversationsByTitle() {
        teacherSays(Conversation.ConversationType.GROUP, GROUP, "tea_9001", "Amy老师", "下周一听写");
        teacherSays(Conversation.ConversationType.PRIVATE, "tea_9002", "tea_9002", "Ben老师", "听写加油");
        Activity list = openChatList();
        UiDriver.waitFor(() -> rows(list).contains("三年级一班|下周一听写") && rows(list).contains("Ben老师|听写加油"));
        UiDriver.tap(list.findViewById(R.id.rl_serch));
        Activity search = next();
        EditText query = search.findViewById(R.id.mEditText);
        // Before any query, the search screen lists the existing conversations, at least the two
        // delivered above.
        UiDriver.waitFor(() -> rows(search).size() >= 2);

        // Filtering is applied on each setText, so the row counts are asserted without waiting.
        query.setText("无此会话");
        assertEquals(0, rows(search).size());
        query.setText("三年级");
        assertEquals(Collections.singletonList("三年级一班|下周一听写"), rows(search));
        query.setText("Ben");
        assertEquals(Collections.singletonList("Ben老师|听写加油"), rows(search));
        listView(search).performItemClick(null, 0, 0);
        Activity chat = next();
        assertEquals("Ben老师", title(chat));
        assertTrue(lines(chat).contains("Ben老师: 听写加油"));
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** A message from another member, as the IM host pushes it. */
    private static void teacherSays(Conversation.ConversationType type, String targetId, String senderId, String name, String text) {
        TextMessage content = TextMessage.obtain(text);
        // The sender's profile travels with the content. The chat prints it as the "name: text"
        // prefix seen in lines().
        content.setUserInfo(new UserInfo(senderId, name, Uri.parse("http://127.0.0.1/none.png")));
        // For a group, targetId is the group and senderId is the teacher. For a private chat, both
        // are the teacher's id.
        Message message = Message.obtain(targetId, type, content);
        message.setSenderUserId(senderId);
        RongIMClient.getInstance().deliver(message);
    }

    /** Opens the class group from the chat list, once its members have loaded. */
    private Activity openGroup(Activity list) {
        // A fresh message makes sure the group row exists and gives a known row text to locate it
        // by, whatever the list order.
        teacherSays(Conversation.ConversationType.GROUP, GROUP, "tea_9001", "Amy老师", "请大家准备好课本");
        UiDriver.waitFor(() -> rows(list).contains("三年级一班|请大家准备好课本"));
        listView(list).performItemClick(null, rows(list).indexOf("三年级一班|请大家准备好课本"), 0);
        Activity chat = next();
        // Both a set userid and the full title with its count mark that loading has ended. Tests
        // send only after both are in place.
        UiDriver.waitFor(() -> ((MyConversationActivity) chat).userid != null && "三年级一班(5)".equals(title(chat)));
        return chat;
    }

    private static void typeAndSend(Activity chat, String text) {
        // The first EditText in the window is taken as the message input.
        find(chat.getWindow().getDecorView(), EditText.class).setText(text);
        UiDriver.tap(button(chat, "发送"));
        // The student's own lines carry the student's name as their prefix.
        UiDriver.waitFor(() -> lines(chat).contains("Lily: " + text));
    }

    /** Taps the picture button and answers the gallery with this file. */
    private static void pickPicture(Activity chat, File file) {
        UiDriver.tap(button(chat, "图片"));
        // No gallery app runs, so the pick request is taken from the chat's shadow and answered
        // directly with the file's URI.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private File picture(String name) throws Exception {
        // Writes an 8x8 PNG into the cache directory, giving a real file that can be read.
        // failedUploadAndUnknownGroup deletes it afterwards to get one that cannot be read.
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Searches every Button in the window by visible text, and the first match wins. An
     * AssertionError names the text when none matches.
     */
    private static Button button(Activity activity, String text) {
        List<Button> all = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), Button.class, all);
        for (Button b : all) {
            if (text.contentEquals(b.getText())) {
                return b;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Logs the iBest student in with an SMS code, opens the iBest tab and taps the chat entry. */
    private Activity openChatList() {
        Activity home = UiDriver.logIn(PHONE);
        // The iBest tab must be visible for this account before it is tapped.
        View tab = home.findViewById(R.id.rg_ix);
        assertEquals(View.VISIBLE, tab.getVisibility());
        UiDriver.tap(tab);
        View entry = home.findViewById(R.id.ll_im);
        // The chat entry is tapped only once it is shown, after the tab's content is in place.
        UiDriver.waitFor(() -> entry.isShown());
        UiDriver.tap(entry);
        Activity list = next();
        assertEquals(MyIMActivity.class, list.getClass());
        return list;
    }

    /**
     * Works like next() but requires an explicit component of the given class. It builds the
     * activity through Robolectric and returns the controller so the caller can drive its
     * lifecycle.
     */
    private <T extends Activity> ActivityController<T> nextController(Class<T> type) {
        UiDriver.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        UiDriver.idle();
        return controller;
    }

    /**
     * Turns the callback query into a return value: onSuccess fills the list that the wait below
     * polls. onError adds nothing, so a failed query leaves the wait unsatisfied.
     */
    private static Conversation.ConversationNotificationStatus notificationStatus(String groupId) {
        List<Conversation.ConversationNotificationStatus> out = new ArrayList<>();
        RongIMClient.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, groupId,
                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus status) {
                        out.add(status);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        UiDriver.waitFor(() -> !out.isEmpty());
        return out.get(0);
    }

    /** Lays the list out if it hasn't been, and taps the row at this position. */
    private static void clickItem(RecyclerView list, int position) {
        // A RecyclerView that was never laid out has no view holders. A 1080x1920 layout creates
        // holders only for rows that fit, so the position must fall on that first screen.
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        }
        UiDriver.tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** A message search result, "sender|message". */
    private static String searchRow(RecyclerView list, int position) {
        // Binds a fresh holder of view type 0 instead of reading on-screen rows, so no layout is
        // needed. Every result row must be of type 0.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.tv_name)).getText() + "|"
                + ((TextView) holder.itemView.findViewById(R.id.tv_message)).getText();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for the app to start an activity, resolves an implicit intent as the host would, and shows it. */
    private Activity next() {
        UiDriver.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // An implicit intent has no component, so it is resolved through the package manager as
        // the host would. A missing match fails with the intent in the message.
        if (intent.getComponent() == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            assertNotNull("no activity for " + intent, info);
            intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        }
        return UiDriver.start(intent);
    }

    private static ListView listView(Activity activity) {
        return find(activity.getWindow().getDecorView(), ListView.class);
    }

    /** The conversation rows shown, "title|latest message". */
    private static List<String> rows(Activity activity) {
        // Builds each row with getView(i, null, list) instead of reading visible children, so rows
        // outside the screen count too. Each row must have android.R.id.text1 and text2.
        ListView list = listView(activity);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            out.add(((TextView) row.findViewById(android.R.id.text1)).getText() + "|" + ((TextView) row.findViewById(android.R.id.text2)).getText());
        }
        return out;
    }

    /** The message lines of an open conversation. */
    private static List<String> lines(Activity chat) {
        ListView list = listView(chat);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Uses each adapter item's string form, so the "name: text" lines tests compare come
            // from the items' toString.
            out.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return out;
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * Depth-first over the whole tree in child order, including the starting view itself.
     */
    private static <T extends View> void collect(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    /**
     * Depth-first pre-order search that returns the first match, or null when there is none. On a
     * screen without a ListView, listView() therefore returns null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
