/*
 * Lets the user pick a city from a country-grouped expandable list, or takes one from a location
 * service, and stores the result in shared preferences. Picking a city row saves that city and its
 * country, returns both to the caller with RESULT_OK and closes the screen. While the screen is
 * started it registers a receiver for the location broadcast and starts the location service, and
 * on stop it undoes both. Each broadcast overwrites the stored city, country, location type and
 * located place, saves the coordinates on the app object and updates the two text views.
 */
package icoo.cc.chinagroup.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import icoo.cc.chinagroup.R;
import icoo.cc.chinagroup.bean.CountryListBean;
import icoo.cc.chinagroup.ui.base.BaseActivity;
import icoo.cc.chinagroup.ui.base.LocationService;
import icoo.cc.chinagroup.utils.PubFun;
import icoo.cc.chinagroup.utils.SharedPreferencesManager;

import java.util.List;

public class SelectAreaActivity extends BaseActivity {

    /**
     * These fields are package-visible because the generated view binder assigns them directly;
     * making them private would break that binding.
     */
    @Bind(R.id.select_area_city)
    TextView selectAreaCity; //城市
    @Bind(R.id.select_area_location_type)
    TextView selectAreaLocationType; //定位方式
    @Bind(R.id.select_area_elv)
    ExpandableListView selectAreaElv;

    /**
     * Built from the shared country list in PubFun, which the child click handler also reads, so
     * both see the same groups and cities.
     */
    private MyAdapter adapter; //Expandable
    private SharedPreferencesManager manager;
    private MyReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitlebar(R.string.select_area, R.mipmap.arrow_left, 0, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);
        inflate(R.layout.activity_select_area);
        // Binding comes after the layout is inflated, because the binder requires each of the
        // three ids to be found.
        ButterKnife.bind(this);
        manager = SharedPreferencesManager.getInstance(context);

        //初始化界面上的当前城市
        String cityName = manager.getString("cityName", "");
        if (cityName.equals("")) {
            cityName = manager.getString("default_cityName", "");
        }
        selectAreaCity.setText(cityName);

        // PubFun.countryList must already be filled and non-null, because the adapter reads its
        // size and entries directly.
        adapter = new MyAdapter(PubFun.countryList);
        selectAreaElv.setAdapter(adapter);
        selectAreaElv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Group and child positions index straight into the country list and its city
                // list, the same indexes the adapter used to draw the row. Example: group 1, child
                // 2 picks the third city of the second country.
                CountryListBean.CountrysBean bean = PubFun.countryList.get(groupPosition);
                String countryName = bean.getCountryName();
                String cityName = bean.getCitys().get(childPosition);
                selectAreaCity.setText(cityName);
                //存储到sp
                manager.putString("cityName", cityName);
                // Both values are saved before the screen finishes, so screens that read the
                // preferences see the new choice even if they ignore the result.
                manager.putString("countryName", countryName);
                //通知数据更新
                Intent intent = new Intent();
                intent.putExtra("cityName", cityName);
                intent.putExtra("countryName", countryName);
                // The caller receives cityName and countryName as extras together with RESULT_OK.
                setResult(RESULT_OK, intent);
                finish();
                return false; //true:消费掉事件，不会传递到上级控件或监听器；false表示把事件继续传递给上级控件或监听器
            }
        });
    }

    @Override
    protected void onStart() {
        // 注册广播接收者
        receiver = new MyReceiver();
        // Registered in onStart and removed in onStop, so broadcasts update the screen only while
        // it is started.
        context.registerReceiver(receiver, new IntentFilter("icoo.cc.chinagroup.LOCATION"));
        // 启动定位服务
        Intent intent = new Intent(context, LocationService.class);
        // The service is started after the receiver is registered, so a location sent right away
        // is not missed.
        context.startService(intent);
        super.onStart();
    }

    @Override
    protected void onStop() {
        // 解除广播接收者
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        // 停止定位服务
        Intent intent = new Intent(context, LocationService.class);
        // Stopping the service here keeps location updates running only while this screen is
        // started.
        context.stopService(intent);
        super.onStop();
    }

    /**
     * Serves countries as groups and their city names as children, reusing recycled rows through
     * view holders stored in each row's tag.
     */
    private class MyAdapter extends BaseExpandableListAdapter {

        private List<CountryListBean.CountrysBean> countrysBeanList = null;

        public MyAdapter(List<CountryListBean.CountrysBean> countrysBeanList) {
            this.countrysBeanList = countrysBeanList;
        }

        //获取一级标签总数
        @Override
        public int getGroupCount() {
            return countrysBeanList.size();
        }

        //获取一级标签下二级标签的总数  groupPosition一级标签位置
        @Override
        public int getChildrenCount(int groupPosition) {
            // Each country needs a non-null city list, because its size gives the child count.
            return countrysBeanList.get(groupPosition).getCitys().size();
        }

        //获取一级标签内容 groupPosition一级标签位置
        @Override
        public Object getGroup(int groupPosition) {
            // getGroup and getChild return null; the row views are filled from the list by
            // position instead.
            return null;
        }

        //获取二级标签的内容 groupPosition一级标签位置 childPosition二级标签位置
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        //获取一级标签的id
        @Override
        public long getGroupId(int groupPosition) {
            // Ids are the positions themselves, so group 3 has id 3 and child 2 of any group has
            // id 2.
            return groupPosition;
        }

        //获取二级标签的id
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        //id是否稳定
        @Override
        public boolean hasStableIds() {
            return true;
        }

        //对一级标签进行设置
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            ViewHolderGroup holder = null;
            // A new row is inflated only when no recycled view is given; otherwise the holder
            // stored in its tag supplies the child views without another lookup.
            if (convertView == null) {
                holder = new ViewHolderGroup();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selectarea_group, parent, false);
                holder.item_selectarea_group_tv = (TextView) convertView.findViewById(R.id.item_selectarea_group_tv);
                holder.item_selectarea_group_iv = (ImageView) convertView.findViewById(R.id.item_selectarea_group_iv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderGroup) convertView.getTag();
            }
            holder.item_selectarea_group_tv.setText(countrysBeanList.get(groupPosition).getCountryName());

            // The arrow is set on every call because a recycled row may come from a group in the
            // other state.
            if (isExpanded) { //如果展开
                holder.item_selectarea_group_iv.setImageResource(R.mipmap.arrow_down);
            } else {
                holder.item_selectarea_group_iv.setImageResource(R.mipmap.arrow_right);
            }

            return convertView;
        }

        //对二级标签进行设置
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ViewHolderChild holder = null;
            if (convertView == null) {
                holder = new ViewHolderChild();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selectarea_child, parent, false);
                holder.item_selectarea_child_tv = (TextView) convertView.findViewById(R.id.item_selectarea_child_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderChild) convertView.getTag();
            }
            // The text is the city name at the same indexes the child click handler reads.
            holder.item_selectarea_child_tv.setText(countrysBeanList.get(groupPosition).getCitys().get(childPosition));
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Returning true keeps every city row enabled for selection.
            return true;
        }

        private class ViewHolderChild {
            private TextView item_selectarea_child_tv;
        }

        private class ViewHolderGroup {
            private TextView item_selectarea_group_tv;
            private ImageView item_selectarea_group_iv;
        }
    }

    /**
     * Receives location results while the screen is started.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing string extras come back as null and are passed to the preferences unchanged;
            // missing coordinates default to 0, which is then stored as the string "0.0".
            String locationCountry = intent.getStringExtra("locationCountry");
            String locationCity = intent.getStringExtra("locationCity");
            String cityName = intent.getStringExtra("cityName");
            String countryName = intent.getStringExtra("countryName");
            String locationType = intent.getStringExtra("locationType");
            double lat = intent.getDoubleExtra("latitude", 0);
            double lng = intent.getDoubleExtra("longitude", 0);

            // Each broadcast overwrites the stored values, so a location result replaces a city
            // the user picked earlier by hand.
            manager.putString("cityName", cityName);
            manager.putString("locationType", locationType);
            manager.putString("countryName", countryName);
            manager.putString("locationCountry", locationCountry);
            manager.putString("locationCity", locationCity);

            // Coordinates are kept on the app object as strings; for example, 31.2 becomes "31.2".
            app.setLatitude(String.valueOf(lat));
            app.setLongitude(String.valueOf(lng)); //存储经纬度

            //显示
            selectAreaCity.setText(cityName);
            selectAreaLocationType.setText(locationType);
        }
    }
}
