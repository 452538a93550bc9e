/*
 * Base fragment whose onCreate fills public fields for subclasses: the host context, resources,
 * the shared app instance, a Network built from them, and the chat helper.
 */
package icoo.cc.chinagroup.ui.base;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import icoo.cc.chinagroup.utils.Network;

/**
 * 基类Fragment
 */
public class BaseFragment extends Fragment {
    public Resources resources;
    public Context context;
    public MyApplication app;
    public Network network;
    public ChatHelper chatHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host is already attached when onCreate runs, so getContext returns it here.
        context = getContext();
        resources = getResources();
        app = MyApplication.getInstance();
        network = new Network(context, resources,app);
        chatHelper = ChatHelper.getInstance();
    }
}
