// Stand-in for the Hyphenate chat SDK's exception: a refused account request, with its error code.
package com.hyphenate.chat;

public class EMException extends Exception {
    private final int code;

    EMException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getErrorCode() {
        return code;
    }
}
