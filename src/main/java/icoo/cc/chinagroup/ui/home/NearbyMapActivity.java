/*
 * Activity that only runs the base activity's creation and adds nothing of its own.
 */
package icoo.cc.chinagroup.ui.home;

import android.os.Bundle;

import icoo.cc.chinagroup.ui.base.BaseActivity;

public class NearbyMapActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
