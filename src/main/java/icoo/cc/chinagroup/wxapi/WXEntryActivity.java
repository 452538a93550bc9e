/*
 * Takes all WeChat callback handling from the sharing library's activity and adds nothing.
 */
package icoo.cc.chinagroup.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
