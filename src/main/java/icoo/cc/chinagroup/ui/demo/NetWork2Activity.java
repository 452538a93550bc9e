/*
 * Opens a screen titled "接口测试2" that shows nine buttons. onCreate inflates activity_network2,
 * binds the buttons, and then gives each one a label naming a server request, such as the country
 * list, banners, search, information details, merchant details and comment statistics. The code
 * shown sets only labels on these buttons and attaches no click handlers.
 */
package icoo.cc.chinagroup.ui.demo;

import android.os.Bundle;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import icoo.cc.chinagroup.R;
import icoo.cc.chinagroup.ui.base.BaseActivity;

import java.util.Map;

public class NetWork2Activity extends BaseActivity {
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
    Map<String, String> queryParams = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitlebar("接口测试2", 0, 0, null, null, null);
        inflate(R.layout.activity_network2);
        // Binding must come after inflate, because the buttons are looked up in the inflated
        // layout, and setText below needs the bound fields.
        ButterKnife.bind(this);
        networkButton1.setText("国家地区列表");
        networkButton2.setText("标签信息");
        networkButton3.setText("banner列表");
        networkButton4.setText("搜索信息列表");
        networkButton5.setText("信息删除");
        networkButton6.setText("信息详情");
        networkButton7.setText("搜索商家列表");
        networkButton8.setText("商家详情");
        networkButton9.setText("商家评论统计");
    }
}
