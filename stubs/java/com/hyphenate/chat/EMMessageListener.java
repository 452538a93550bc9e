// Stand-in for the Hyphenate chat SDK's EMMessageListener: told of each message sent to the logged-in user.
package com.hyphenate.chat;

public interface EMMessageListener {
    void onMessageReceived(EMMessage message);
}
