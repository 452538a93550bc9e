/*
 * Wraps the chat SDK client. One shared instance registers accounts, logs in asynchronously and
 * logs out, and it keeps Contants.isLoginHx in step with the outcome of each login.
 */
package icoo.cc.chinagroup.ui.base;

import android.util.Log;

import com.hyphenate.chat.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMException;

import icoo.cc.chinagroup.utils.Contants;

/**
 * 环信聊天帮助类: registers, logs in and out of the chat service.
 */
public class ChatHelper {
    private static ChatHelper instance;

    /**
     * Synchronized, so two threads calling at once get the same lazily made instance.
     */
    public static synchronized ChatHelper getInstance() {
        if (instance == null) {
            instance = new ChatHelper();
        }
        return instance;
    }

    /**
     * Errors are only logged, so the caller gets no sign of a failed registration.
     */
    public void registerHX(String user, String pwd) {
        try {
            EMClient.getInstance().createAccount(user, pwd);
        } catch (EMException e) {
            Log.e("ChatHelper", "registerHX: " + e.getMessage());
        }
    }

    public void loginHX(String user, String pwd) {
        EMClient.getInstance().login(user, pwd, new EMCallBack() {
            @Override
            public void onSuccess() {
                // The flag is set from the SDK callback, so it may change only after loginHX has
                // already returned.
                Contants.isLoginHx = true;
            }

            @Override
            public void onError(int code, String msg) {
                Contants.isLoginHx = false;
                Log.e("ChatHelper", "loginHX: " + msg);
            }
        });
    }

    /**
     * Asks the SDK rather than Contants.isLoginHx, so the two answers can differ.
     */
    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    public void logout() {
        EMClient.getInstance().logout();
        Contants.isLoginHx = false;
    }
}
