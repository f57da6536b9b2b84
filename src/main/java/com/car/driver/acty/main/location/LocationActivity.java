/*
 * Shows the cities the server returns, with hot cities in a grid and all cities in a list, and
 * stores the one the user taps. onCreate builds both adapters over empty name lists, shows the
 * loading dialog and requests the city data. The reply arrives in onEventMainThread, which stores
 * the raw JSON arrays globally and then refills the lists through showCities. Tapping a row in
 * either view goes through chooseCity, which saves the name, posts the close notice and finishes.
 */
package com.car.driver.acty.main.location;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.car.driver.R;
import com.car.driver.acty.BaseActivity;
import com.car.driver.hxchat.BaseApplication;
import com.car.driver.util.bean.BaseResponse;
import com.car.driver.util.bean.NetResponseEvent;
import com.car.driver.util.bean.NoticeEvent;
import com.car.driver.util.bean.UrlResponse;
import com.car.driver.util.bean.Urls;
import com.car.driver.util.constant.ErrorCode;
import com.car.driver.util.constant.Global;
import com.car.driver.util.constant.NotiTag;
import com.car.driver.util.network.GsonHelper;
import com.car.driver.util.network.UserServiceImpl;
import com.car.driver.util.tool.GeneralUtils;
import com.car.driver.util.tool.SharePref;
import com.car.driver.util.tool.ToastUtil;
import com.car.driver.util.view.HeadView;
import com.car.driver.util.view.NetLoadingDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 选择城市：向服务器要开通的城市（getAllUrl），存下（Global.saveUrls 全部城市、saveCitys 热门城市），
 * 热门城市放在格子里、全部城市放在列表里；选中后存到 SharePref "LOCATION"，
 * 发 TAG_CHOOSE_CITY_CLOSE（MainActivity 标题栏显示新城市）并关闭。
 * 返回包：{"status":"1","urls":[{"cityName":..}],"hot_citys":[{"cityName":..}]}
 */
public class LocationActivity extends BaseActivity {

    /**
     * A MyGridView measures to its full height instead of scrolling on its own.
     */
    private MyGridView gvHot;
    private ListView lvAll;
    /**
     * These list objects are shared with the adapters. showCities clears and refills the same
     * objects, so the adapters only need to be notified, never replaced.
     */
    private final List<String> hotNames = new ArrayList<>();
    private final List<String> allNames = new ArrayList<>();
    private ArrayAdapter<String> hotAdapter;
    private ArrayAdapter<String> allAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_location);
        initTitle();
        initView();
        // onEventMainThread dismisses this dialog on any NetResponseEvent, whether or not its tag
        // matches.
        NetLoadingDialog.getInstance().loading(this);
        // The tag is the UrlResponse class name. onEventMainThread uses it to pick this reply out
        // from other network events.
        UserServiceImpl.instance().getAllUrl(UrlResponse.class.getName());
    }

    private void initTitle() {
        View view = findViewById(R.id.common_back);
        HeadView headView = new HeadView((ViewGroup) view);
        headView.setTitleText("选择城市");
        headView.setLeftImage(R.drawable.app_title_back);
        headView.setHiddenRight();
    }

    private void initView() {
        TextView tvCurrent = (TextView) findViewById(R.id.location_current_tv);
        // When nothing is saved under LOCATION, the label falls back to a string resource.
        tvCurrent.setText("当前城市：" + SharePref.getString("LOCATION", getString(R.string.app_teacher_no_define_location)));
        gvHot = (MyGridView) findViewById(R.id.location_hot_gv);
        lvAll = (ListView) findViewById(R.id.location_all_lv);
        hotAdapter = new ArrayAdapter<>(mContext, R.layout.app_item_city, hotNames);
        allAdapter = new ArrayAdapter<>(mContext, R.layout.app_item_city, allNames);
        gvHot.setAdapter(hotAdapter);
        lvAll.setAdapter(allAdapter);
        gvHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list the adapter shows, so the tapped name is read
                // straight from hotNames.
                chooseCity(hotNames.get(position));
            }
        });
        lvAll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                chooseCity(allNames.get(position));
            }
        });
    }

    /**
     * The name is saved before the close notice is posted, so a listener that reads LOCATION when
     * the notice arrives gets the new city.
     */
    private void chooseCity(String cityName) {
        SharePref.saveString("LOCATION", cityName);
        EventBus.getDefault().post(new NoticeEvent(NotiTag.TAG_CHOOSE_CITY_CLOSE));
        finish();
    }

    @Override
    public void onEventMainThread(BaseResponse event) throws Exception {
        if (event instanceof NoticeEvent) {
            String tag = ((NoticeEvent) event).getTag();
            // close_activity is acted on only when this activity is the one recorded as current,
            // so a close meant for another screen is ignored.
            if ("close_activity".equals(tag) && BaseApplication.currentActivity.equals(getClass().getName())) {
                finish();
            }
        }
        if (event instanceof NetResponseEvent) {
            NetLoadingDialog.getInstance().dismissDialog();
            String tag = ((NetResponseEvent) event).getTag();
            String result = ((NetResponseEvent) event).getResult();
            if (tag.equals(UrlResponse.class.getName())) {
                // A null or empty body shows the generic error toast and is not parsed.
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    UrlResponse response = GsonHelper.toType(result, UrlResponse.class);
                    // Status "1" means success. Any other status goes, with its message, to
                    // ErrorCode.doCode.
                    if ("1".equals(response.getStatus())) {
                        // The body is parsed a second time as raw JSON so the urls and hot_citys
                        // arrays can be kept as strings. getJSONArray throws if either key is
                        // missing, and the method declares throws Exception.
                        JSONObject json = new JSONObject(result);
                        String urlsJson = json.getJSONArray("urls").toString();
                        String hotJson = json.getJSONArray("hot_citys").toString();
                        // Both arrays are stored before display, so the stored copies match what
                        // the lists show.
                        Global.saveUrls(urlsJson);
                        Global.saveCitys(hotJson);
                        showCities(urlsJson, hotJson);
                    } else {
                        ErrorCode.doCode(mContext, response.getStatus(), response.getMessage());
                    }
                } else {
                    ToastUtil.showError(mContext);
                }
            }
        }
    }

    /**
     * Converts each JSON array into its bean list and keeps only the city names. For example,
     * hot_citys [{"cityName":"A"},{"cityName":"B"}] fills hotNames with A and B, and the grid
     * shows two cells. An empty array empties the matching view.
     */
    private void showCities(String urlsJson, String hotJson) {
        List<Urls> urls = new Gson().fromJson(urlsJson, new TypeToken<List<Urls>>() {
        }.getType());
        List<City> hot = new Gson().fromJson(hotJson, new TypeToken<List<City>>() {
        }.getType());
        allNames.clear();
        for (Urls url : urls) {
            allNames.add(url.getCityName());
        }
        hotNames.clear();
        for (City city : hot) {
            hotNames.add(city.getCityName());
        }
        // Both adapters hold references to allNames and hotNames, so notifying them is enough to
        // redraw.
        allAdapter.notifyDataSetChanged();
        hotAdapter.notifyDataSetChanged();
    }
}
