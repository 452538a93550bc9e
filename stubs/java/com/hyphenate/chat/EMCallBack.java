// Stand-in for the Hyphenate chat SDK's EMCallBack: the outcome of a login.
package com.hyphenate.chat;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String msg);
}
