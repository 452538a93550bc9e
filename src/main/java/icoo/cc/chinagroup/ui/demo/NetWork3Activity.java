/*
 * Shows a test screen of eighteen bound buttons under a titled bar and gives the first eleven of
 * them Chinese captions. onCreate sets the title bar, inflates the layout, binds the views and
 * then sets the texts. No click handling is attached in this class.
 */
package icoo.cc.chinagroup.ui.demo;

import android.os.Bundle;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import icoo.cc.chinagroup.R;
import icoo.cc.chinagroup.ui.base.BaseActivity;

import java.util.Map;

public class NetWork3Activity extends BaseActivity {
    @Bind(R.id.network_button_1)
    Button networkButton1;
    @Bind(R.id.network_button_2)
    Button networkButton2;
    @Bind(R.id.network_button_3)
    Button networkButton3;
    @Bind(R.id.network_button_4)
    Button networkButton4;
    @Bind(R.id.network_button_5)
    Button networkButton5;
    @Bind(R.id.network_button_6)
    Button networkButton6;
    @Bind(R.id.network_button_7)
    Button networkButton7;
    @Bind(R.id.network_button_8)
    Button networkButton8;
    @Bind(R.id.network_button_9)
    Button networkButton9;
    @Bind(R.id.network_button_10)
    Button networkButton10;
    @Bind(R.id.network_button_11)
    Button networkButton11;
    @Bind(R.id.network_button_12)
    Button networkButton12;
    @Bind(R.id.network_button_13)
    Button networkButton13;
    @Bind(R.id.network_button_14)
    Button networkButton14;
    @Bind(R.id.network_button_15)
    Button networkButton15;
    @Bind(R.id.network_button_16)
    Button networkButton16;
    @Bind(R.id.network_button_17)
    Button networkButton17;
    @Bind(R.id.network_button_18)
    Button networkButton18;
    Map<String, String> queryParams = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitlebar("测试接口", 0, 0, null, null, null);
        // Inflation has to come before ButterKnife.bind, because binding looks each button up in
        // the content that inflate supplies. In the reverse order the required lookups fail.
        inflate(R.layout.activity_network3);
        ButterKnife.bind(this);
        // The button fields are non-null only after bind returns, so every setText call has to
        // stay below it.
        networkButton1.setText("商家认证");
        networkButton2.setText("查询评论列表");
        networkButton3.setText("收藏按钮");
        networkButton4.setText("我的收藏");
        networkButton5.setText("收藏删除");
        networkButton6.setText("发送用户评论");
        networkButton7.setText("我的评论列表");
        networkButton8.setText("商家相关信息列表");
        networkButton9.setText("商家相关标签信息");
        networkButton10.setText("搜索附近信息列表");
        networkButton11.setText("便民首页列表");
    }


}
