/*
 * Shows the current session's message list. On creation it binds an empty list to the ListView
 * through NewsAdapter, then posts a request for the first page of messages and fills that same
 * list from the JSON reply. The adapter, the click handler and the reply handler all share the one
 * `list` object, so a refresh clears and refills it in place rather than replacing it. Tapping a
 * row opens NewsDetailActivity with that row's news id. Coming back to this screen through
 * onRestart fetches the list again.
 */
package com.telnovan.customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.telnovan.customer.R;
import com.telnovan.customer.Utils.LoginSession;
import com.telnovan.customer.Utils.ToastUtil;
import com.telnovan.customer.Utils.Tools;
import com.telnovan.customer.Utils.UpdateOnlineApp;
import com.telnovan.customer.adapter.NewsAdapter;
import com.telnovan.customer.base.BaseActivity;
import com.telnovan.customer.bean.HomeBroadcastListInfo;
import com.telnovan.customer.bean.News;
import com.telnovan.customer.http.Constants;
import com.telnovan.customer.http.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsActivity extends BaseActivity {
    private ListView lv_news;
    private NewsAdapter adapter;
    /**
     * Backing data for the adapter, created once in initAdapter. The adapter was built with this
     * reference, so later updates must go to this same object.
     */
    private List<News> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        // initViews must run first so lv_news is set before initAdapter attaches the adapter.
        // getBroadcast runs last so the list it fills already exists.
        initViews();
        initAdapter();
        getBroadcast();
    }

    private void initViews() {
        lv_news = (ListView) findViewById(R.id.lv_news);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("消息列表");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart is not called on first launch, so this does not double the load done in
        // onCreate. It refreshes the list each time the activity returns from being stopped, for
        // example after the detail screen closes.
        getBroadcast();
    }

    private void initAdapter() {
        list = new ArrayList<>();
        adapter = new NewsAdapter(this,list);
        lv_news.setAdapter(adapter);
        lv_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(NewsActivity.this, NewsDetailActivity.class);
                // position indexes the same list the adapter shows, so the id sent under key "id"
                // belongs to the tapped row; NewsDetailActivity reads it back under that key.
                intent.putExtra("id",list.get(position).getNewsid());
                startActivity(intent);
            }
        });
    }

    public void getBroadcast(){
        // When offline this shows a toast and returns at once, leaving the rows already on screen
        // unchanged.
        if (!Tools.isOnline()) {
            ToastUtil.showToast("请检查网络连接！！",Toast.LENGTH_SHORT);
            return;
        }
        // The request is tagged with this activity and asks for page 1 with a page size of 20, so
        // at most 20 messages are listed.
        OkGo.post(Constants.URL_News_list)
                .tag(this)
                .params("devjid", LoginSession.getDevjid())
                .params("pagenumber","1")
                .params("pagesize","20")
                .params("storetype", LoginSession.getCrmtype())
                .params("devos", "ANDROID")
                .params("userid", LoginSession.getUserid())
                .params("devbrand", "ANDROID")
                .params("appsys", "KUNNR")
                .params("apptype", "PHONE")
                .params("devcd", LoginSession.crmdevCd)
                .params("orgcd", LoginSession.orgCd)
                .params("empid", LoginSession.crmid)
                .params("devver", LoginSession.getCrmPhone())
                .params("storetype", LoginSession.getCrmtype())
                .params("appversion", UpdateOnlineApp.getVersionName())
                .execute(new DialogCallback(this) {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                    }
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            if (!TextUtils.isEmpty(s)) {
                                Gson mGson = Tools.getGsonInstance();
                                // Gson is used only to read rs.status. The rows are read again
                                // below with org.json from the same string.
                                HomeBroadcastListInfo homeBroadcastListInfo = mGson.fromJson(s, HomeBroadcastListInfo.class);
                                if (TextUtils.equals(homeBroadcastListInfo.getRs().getStatus(), Constants.Result_Success)) {
                                    org.json.JSONObject jsonObject = new org.json.JSONObject(s);
                                    JSONArray array = jsonObject.getJSONObject("rs").getJSONArray("dataList");
                                    // The list is cleared only after a success status and once
                                    // every row has parsed, so a reply without a success status
                                    // or with a bad row keeps the old rows.
                                    List<News> fresh = new ArrayList<>();
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object = array.getJSONObject(i);
                                        // Each array element must have id, msgHead, msgDate and
                                        // msgStat. getString throws on a missing key, which lands
                                        // in the catch and shows the generic error toast.
                                        News news = new News(object.getString("id"), object.getString("msgHead"),
                                                object.getString("msgDate"), object.getString("msgStat"));
                                        fresh.add(news);
                                    }
                                    list.clear();
                                    list.addAll(fresh);
                                    // Makes the ListView redraw after the list was changed in
                                    // place; without this call the new rows would not appear.
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // An empty or null body shows this data-error toast. A non-empty
                                // body whose status is not success shows no message at all.
                                ToastUtil.showShortToast("数据错误！！");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showShortToast("发生错误！！");
                        }
                    }
                });
    }
}
