// Stand-in for the RongCloud IM kit (not served here): one conversation's screen (messages, a text box, send, picture and voice buttons), built in code.
package io.rong.imkit.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.HQVoiceMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

/**
 * The conversation is the one named by the hosting activity's intent data,
 * rong://package/conversation/TYPE?targetId=...
 */
public class ConversationFragment extends Fragment {
    private static final int PICK_IMAGE = 1;
    private Conversation.ConversationType type;
    private String targetId;
    private ListView listView;
    private ArrayAdapter<String> adapter;
    private final Runnable refresh = this::load;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Uri uri = requireActivity().getIntent().getData();
        if (uri != null) {
            targetId = uri.getQueryParameter("targetId");
            for (Conversation.ConversationType t : Conversation.ConversationType.values()) {
                if (t.getName().equals(uri.getLastPathSegment())) {
                    type = t;
                }
            }
        }
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(getContext());
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout inputBar = new LinearLayout(getContext());
        final EditText editText = new EditText(getContext());
        inputBar.addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(getContext());
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = editText.getText().toString().trim();
            if (text.length() > 0 && type != null && targetId != null) {
                editText.setText("");
                send(TextMessage.obtain(text));
            }
        });
        inputBar.addView(send);
        // "图片" asks the gallery for a picture; "语音" records a short clip (silence: there is no microphone here)
        Button picture = new Button(getContext());
        picture.setText("图片");
        picture.setOnClickListener(v -> startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), PICK_IMAGE));
        inputBar.addView(picture);
        Button voice = new Button(getContext());
        voice.setText("语音");
        // One tap sends a fixed clip at once, with no press-and-hold and no recording shown,
        // unlike the kit's voice input, which records while the button is held.
        voice.setOnClickListener(v -> {
            File clip = recordVoice();
            if (clip != null) {
                send(HQVoiceMessage.obtain(Uri.fromFile(clip)));
            }
        });
        inputBar.addView(voice);
        root.addView(inputBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RongIMClient.getInstance().addChangeListener(refresh);
        load();
        long indexTime = requireActivity().getIntent().getLongExtra("indexMessageTime", 0);
        List<Message> messages = RongIMClient.getInstance().getMessages(type, targetId);
        for (int i = 0; i < messages.size(); i++) {
            if (indexTime > 0 && messages.get(i).getSentTime() >= indexTime) {
                listView.setSelection(i);
                break;
            }
        }
        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            send(ImageMessage.obtain(data.getData()));
        }
    }

    private void send(MessageContent content) {
        if (type != null && targetId != null) {
            RongIM.getInstance().sendMessage(Message.obtain(targetId, type, content), null, null, null);
        }
    }

    /**
     * One second of silence, 8 kHz 16-bit mono WAV, in the cache directory; null if it can't be written.
     */
    private File recordVoice() {
        int dataLen = 16000;
        ByteBuffer b = ByteBuffer.allocate(44 + dataLen).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + dataLen).put("WAVE".getBytes())
                .put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(dataLen);
        File clip = new File(requireContext().getCacheDir(), "rong_voice_" + System.currentTimeMillis() + ".wav");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(b.array());
            return clip;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeChangeListener(refresh);
        adapter = null;
        super.onDestroyView();
    }

    /**
     * One line per message: the sender's name, then the message.
     */
    private void load() {
        if (adapter == null) {
            return;
        }
        adapter.clear();
        for (Message message : RongIMClient.getInstance().getMessages(type, targetId)) {
            UserInfo sender = message.getContent().getUserInfo();
            if (sender == null) {
                sender = RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
            }
            String name = sender != null ? sender.getName() : message.getSenderUserId();
            adapter.add(name + ": " + ConversationListAdapter.summary(message.getContent()));
        }
        listView.setSelection(adapter.getCount() - 1);
    }
}
