/*
 * Generic reply wrapper parsed by Gson. data stays an untyped JsonElement so each caller converts
 * it into its own shape, and there are no setters because Gson fills the fields directly.
 */
package icoo.cc.chinagroup.ui.base;

import com.google.gson.JsonElement;

/**
 * Envelope of every server answer: {"code":"0000","messageCn":"…","messageEn":"…","data":…}.
 */
public class ResponseBean {
    private String code;
    private String messageCn;
    private String messageEn;
    private JsonElement data;

    public String getCode() {
        return code;
    }

    public String getMessageCn() {
        return messageCn;
    }

    public String getMessageEn() {
        return messageEn;
    }

    public JsonElement getData() {
        return data;
    }
}
