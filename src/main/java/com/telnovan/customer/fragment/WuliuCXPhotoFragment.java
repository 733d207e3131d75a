/*
 * Shows the photos attached to a logistics record. newInstance stores a JSON array string in the
 * arguments, and onCreate reads it back into imgarrays. onCreateView inflates the layout and
 * caches the detail widgets. onLazyInitView then parses the JSON into HorizontalViewEntity items,
 * shows the first photo and its time, place and type in the detail area, and fills a horizontal
 * strip. Tapping a strip item repeats that detail display for the tapped entity. getImgType turns
 * descriptor codes into display labels.
 */
package com.telnovan.customer.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovan.customer.R;
import com.telnovan.customer.Utils.ImgLoaderUtil;
import com.telnovan.customer.Utils.Tools;
import com.telnovan.customer.adapter.HorizontalListViewAdapter;
import com.telnovan.customer.base.BaseFragment;
import com.telnovan.customer.bean.HorizontalViewEntity;
import com.telnovan.customer.bean.WuliuDeliveryBean;
import com.telnovan.customer.http.Constants;
import com.telnovan.customer.view.HorizontalListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WuliuCXPhotoFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * JSON array text whose elements are objects with logisimgName, logisimgDesccd, cradate and
     * logisimgAddr; when it is null, neither the detail area nor the strip is filled.
     */
    private String imgarrays;

    private String mParam1;
    private String mParam2;

    HorizontalListView hListView;
    HorizontalListViewAdapter hListViewAdapter;
    ImageView iv_mblnr_img;
    TextView tv_img_time;
    TextView tv_img_address;
    TextView tv_img_type;
    /**
     * Root view kept from onCreateView so that onLazyInitView can look up the strip later; that
     * lookup needs onCreateView to have run first.
     */
    private View view;

    public WuliuCXPhotoFragment() {
        // Required empty public constructor
    }

    /**
     * The argument keys here must match the keys read in onCreate; imgarrays is read back under
     * "imgarrays".
     */
    public static WuliuCXPhotoFragment newInstance(WuliuDeliveryBean wuliuDeliveryBean,String imgarrays) {
        WuliuCXPhotoFragment fragment = new WuliuCXPhotoFragment();
        Bundle args = new Bundle();
        args.putParcelable("WuliuDeliveryBean",wuliuDeliveryBean);
        args.putString("imgarrays",imgarrays);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            imgarrays = getArguments().getString("imgarrays");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_wuliu_cxphoto, container, false);
        initview(view);
        return view;
    }
    /**
     * Caches the detail widgets that both the first-photo display and the click listener write to.
     */
    private void initview(View v) {
        setUpToolbar(v, R.id.toolbar, "照片详情");
        tv_img_time = (TextView) v.findViewById(R.id.tv_img_time);
        tv_img_address = (TextView) v.findViewById(R.id.tv_img_address);
        tv_img_type = (TextView) v.findViewById(R.id.tv_img_type);
        iv_mblnr_img = (ImageView) v.findViewById(R.id.iv_mblnr_img);

    }
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        ArrayList<HorizontalViewEntity> mDatas = new ArrayList<HorizontalViewEntity>();
        if (imgarrays != null) {
            JSONArray jsonarr = null;
            try {
                jsonarr = new JSONArray(imgarrays);
                for (int i = 0; i < jsonarr.length(); i++) {
                    // optJSONObject gives null for elements that are not objects, so those are
                    // skipped. The preselection test below uses the raw index, so if element 0 is
                    // skipped, no photo is preselected.
                    JSONObject jsonobject = jsonarr.optJSONObject(i);
                    if (jsonobject != null) {
                        HorizontalViewEntity hve = new HorizontalViewEntity();
                        // optString returns "" for a missing name, so the URL then becomes the
                        // bare base constant.
                        hve.imgurl = Constants.URL_test_IMG+jsonobject.optString("logisimgName");
                        Log.e("sss",hve.imgurl);
                        // A missing descriptor gives "", which getImgType returns unchanged as the
                        // label.
                        hve.name = getImgType(jsonobject.optString("logisimgDesccd"));
                        hve.createtime = Tools.formatTime14(jsonobject.optString("cradate"));
                        hve.address = jsonobject.optString("logisimgAddr");
                        mDatas.add(hve);
                        // The first photo is shown as the initial selection
                        if (i == 0) {
                            ImgLoaderUtil.glideShowImage(context,iv_mblnr_img,hve.imgurl);
                            tv_img_time.setText(String.format("拍摄时间：%s",hve.createtime));
                            tv_img_address.setText(String.format("拍摄地点：%s",hve.address));
                            tv_img_type.setText(String.format("照片类型：%s",hve.name));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The strip is wired only when at least one object was parsed. With an empty array it
            // keeps no adapter and no click listener.
            if (mDatas.size() > 0) {
                hListView = (HorizontalListView) view.findViewById(R.id.horizon_listview);
                hListViewAdapter = new HorizontalListViewAdapter(context, mDatas);
                hListView.setAdapter(hListViewAdapter);

                hListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The adapter was built from mDatas, so the position indexes the parsed
                        // entities in JSON order, counting only the elements that were objects.
                        HorizontalViewEntity hve = hListViewAdapter.getItem(position);
                        ImgLoaderUtil.glideShowImage(context,iv_mblnr_img,hve.imgurl);
                        tv_img_time.setText(String.format("拍摄时间：%s",hve.createtime));
                        tv_img_address.setText(String.format("拍摄地点：%s",hve.address));
                        tv_img_type.setText(String.format("照片类型：%s",hve.name));
                    }
                });
            }
        }
    }

    /**
     * Maps the five fixed codes to labels. For example, "LG000003" gives its third label, while
     * any other value, such as "LG000009", is shown as the raw code.
     */
    public String getImgType(String code) {
        if ("LG000001".equals(code)) {
            return "物流装货";
        }
        if ("LG000002".equals(code)) {
            return "工厂出门";
        }
        if ("LG000003".equals(code)) {
            return "途中确认";
        }
        if ("LG000004".equals(code)) {
            return "到货确认";
        }
        if ("LG000005".equals(code)) {
            return "其他图片";
        }
        return code;
    }
}
