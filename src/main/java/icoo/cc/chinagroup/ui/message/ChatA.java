/*
 * Shows a one-to-one chat with the user named in the intent extra, using the Hyphenate client both
 * to send and to read the stored conversation. Every send and every incoming message triggers
 * showConversation, which rebuilds the whole list of text views from the conversation. The message
 * listener is registered in onCreate and removed in onDestroy, so that pair must stay together.
 */
package icoo.cc.chinagroup.ui.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageListener;

import icoo.cc.chinagroup.R;
import icoo.cc.chinagroup.ui.base.BaseActivity;

/**
 * 单聊界面: the conversation with the user of the extra "userId" (chatType 1, one to one).
 */
public class ChatA extends BaseActivity {
    private String toChatUserId;
    private LinearLayout chatList;
    private EditText chatInput;

    /**
     * Fires for any received message, not only ones from this chat partner. Views may be touched
     * only on the UI thread, so the redraw is posted with runOnUiThread.
     */
    private final EMMessageListener listener = new EMMessageListener() {
        @Override
        public void onMessageReceived(EMMessage message) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showConversation();
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflate(R.layout.activity_chat);
        toChatUserId = getIntent().getStringExtra("userId");
        setTitlebar(toChatUserId, R.mipmap.arrow_left, 0, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);
        chatList = (LinearLayout) findViewById(R.id.chat_list);
        chatInput = (EditText) findViewById(R.id.chat_input);
        findViewById(R.id.chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so that an input of only spaces sends nothing.
                String text = chatInput.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                EMClient.getInstance().sendTextMessage(toChatUserId, text);
                chatInput.setText("");
                showConversation();
            }
        });
        EMClient.getInstance().addMessageListener(listener);
        showConversation();
    }

    private void showConversation() {
        // Cleared first so the loop can redraw every message without duplicates.
        chatList.removeAllViews();
        for (EMMessage message : EMClient.getInstance().getConversation(toChatUserId)) {
            TextView textView = new TextView(context);
            // Any sender other than the partner counts as this user and is drawn at the end in
            // color c16; the partner's messages sit at the start in c2.
            boolean mine = !message.getFrom().equals(toChatUserId);
            textView.setGravity(mine ? Gravity.END : Gravity.START);
            textView.setTextColor(resources.getColor(mine ? R.color.c16 : R.color.c2));
            textView.setText(message.getText());
            chatList.addView(textView);
        }
    }

    @Override
    protected void onDestroy() {
        EMClient.getInstance().removeMessageListener(listener);
        super.onDestroy();
    }
}
