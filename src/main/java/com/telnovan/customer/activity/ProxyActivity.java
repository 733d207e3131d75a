/*
 * Acts as a container that shows one fragment in R.id.bro_fragment_content, chosen by the int
 * extra "ProxyActivity". Some cases pass extras from this activity's own intent on to the
 * fragment. While the activity is started, it also runs a LocationService whose listener saves
 * longitude, latitude, city, address, province and the location type into preferences through
 * SPUtil. Two of the hosted fragments are kept in fields so onActivityResult can forward results
 * to them, as it does to a new-feedback screen opened from the tire detail screen. onDestroy
 * unregisters the listener and stops the location service.
 */
package com.telnovan.customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.telnovan.customer.R;
import com.telnovan.customer.Utils.SPUtil;
import com.telnovan.customer.base.BaseActivity;
import com.telnovan.customer.base.BaseApplication;
import com.telnovan.customer.bean.News;
import com.telnovan.customer.fragment.AboutFragment;
import com.telnovan.customer.fragment.AgentCKXXFragment;
import com.telnovan.customer.fragment.AgentCustomerFragment;
import com.telnovan.customer.fragment.AgentDDCXFragment;
import com.telnovan.customer.fragment.AgentDDFKFragment;
import com.telnovan.customer.fragment.AgentDDSRFragment;
import com.telnovan.customer.fragment.AgentDDSRPTFragment;
import com.telnovan.customer.fragment.AgentGYCXSPMFragment;
import com.telnovan.customer.fragment.AgentInfoFragment;
import com.telnovan.customer.fragment.AgentJFXXFragment;
import com.telnovan.customer.fragment.AgentKCCXFragment;
import com.telnovan.customer.fragment.AgentNewFBKFragment;
import com.telnovan.customer.fragment.AgentRKXXFragment;
import com.telnovan.customer.fragment.BroadcastDetailFragment;
import com.telnovan.customer.fragment.ContactDetailFragment;
import com.telnovan.customer.fragment.FeedBaackFragment;
import com.telnovan.customer.fragment.MessageChatFragment;
import com.telnovan.customer.fragment.MoreBroFragment;
import com.telnovan.customer.fragment.PersonalFragment;
import com.telnovan.customer.fragment.SettingFragment;
import com.telnovan.customer.fragment.StoreCXFragment;
import com.telnovan.customer.fragment.StorePicturesFragment;
import com.telnovan.customer.fragment.WLDHQRFragment;
import com.telnovan.customer.fragment.WuliuCXFragment;
import com.telnovan.customer.view.LocationService;

import java.text.DecimalFormat;

/**
 * Hosts a single fragment chosen by the "ProxyActivity" int extra.
 */
public class ProxyActivity extends BaseActivity {


    //定位接口类，定位主要靠这个类，封装了百度定位SDK。
    private LocationService locationService;

    /**
     * Set only when case 17 creates it; otherwise it stays null and onActivityResult skips it.
     */
    private FeedBaackFragment feedBaackFragment;
    /**
     * Set only by case 23. When set, it takes priority over feedBaackFragment in onActivityResult.
     * Only one case runs per creation, so the two fields are never both set.
     */
    private AgentDDFKFragment agentDDFKFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proxy);
        initView();
    }

    private void initView() {
        // A missing extra reads as 0. That matches no case and falls to default, so the container
        // stays empty.
        int fromId = getIntent().getIntExtra("ProxyActivity",0);
        switch (fromId) {
            case 1:
                loadRootFragment(R.id.bro_fragment_content, WuliuCXFragment.newInstance("1", "2"));
                break;
            case 8:
                loadRootFragment(R.id.bro_fragment_content, AgentCustomerFragment.newInstance());
                break;
            case 2:
                // Passes the Parcelable extra "news" on as received, including null if the caller
                // did not supply it.
                News paramnews = getIntent().getParcelableExtra("news");
                loadRootFragment(R.id.bro_fragment_content, BroadcastDetailFragment.newInstance(paramnews));
                break;
            case 9:
                loadRootFragment(R.id.bro_fragment_content, AgentJFXXFragment.newInstance("2",""));
                break;
            case 3:
                loadRootFragment(R.id.bro_fragment_content, MoreBroFragment.newInstance("param1", "param2"));
                break;
            case 4:
                loadRootFragment(R.id.bro_fragment_content, PersonalFragment.newInstance());
                break;
            case 5:
                String msgsend = getIntent().getStringExtra("msgsend");
                // Passes the caller's full extras Bundle along with the "msgsend" string, so every
                // key the caller set reaches the fragment.
                loadRootFragment(R.id.bro_fragment_content, MessageChatFragment.newInstance(null,msgsend,getIntent().getExtras()));
                break;
            case 6:
                Bundle bundle = new Bundle();
                // This case requires the intent to carry extras; getExtras() returns null
                // otherwise and this line throws. Only the Parcelable stored under
                // ContactDetailFragment's simple class name is copied into the new bundle.
                bundle.putParcelable(ContactDetailFragment.class.getSimpleName(), getIntent().getExtras().getParcelable(ContactDetailFragment.class.getSimpleName()));
                ContactDetailFragment contactDetailFragment = ContactDetailFragment.newInstance("1", "2");
                // setArguments replaces any arguments that newInstance attached with this bundle.
                contactDetailFragment.setArguments(bundle);
                loadRootFragment(R.id.bro_fragment_content, contactDetailFragment);
                break;
            case 111:
                loadRootFragment(R.id.bro_fragment_content, WLDHQRFragment.newInstance("1", "2"));
                break;
            case 13:
                // Cases 13, 14 and 15 all use StoreCXFragment. They differ only in the case
                // number, passed as text, and in the code RK, CK or YC.
                loadRootFragment(R.id.bro_fragment_content, StoreCXFragment.newInstance(String.valueOf(13), "RK"));
                break;
            case 14:
                loadRootFragment(R.id.bro_fragment_content, StoreCXFragment.newInstance(String.valueOf(14), "CK"));
                break;

            case 15:
                loadRootFragment(R.id.bro_fragment_content, StoreCXFragment.newInstance(String.valueOf(15), "YC"));
                break;
            case 16:
                loadRootFragment(R.id.bro_fragment_content, StorePicturesFragment.newInstance("1", "2"));
                break;
            case 17:
                feedBaackFragment = FeedBaackFragment.newInstance("1", "2");
                loadRootFragment(R.id.bro_fragment_content, feedBaackFragment);
                break;
            case 19:
                loadRootFragment(R.id.bro_fragment_content, AboutFragment.newInstance("param1", "param2"));
                break;
            case 24:
                loadRootFragment(R.id.bro_fragment_content, AgentKCCXFragment.newInstance());
                break;
            case 25:
                loadRootFragment(R.id.bro_fragment_content, AgentRKXXFragment.newInstance());
                break;
            case 26:
                loadRootFragment(R.id.bro_fragment_content, AgentCKXXFragment.newInstance());
                break;
            case 20:
                loadRootFragment(R.id.bro_fragment_content, SettingFragment.newInstance("param1", "param2"));
                break;
            case 21:
                loadRootFragment(R.id.bro_fragment_content, AgentDDSRFragment.newInstance("1", "YC"));
                break;
            case 28:
                loadRootFragment(R.id.bro_fragment_content, AgentDDSRPTFragment.newInstance("1", "YC"));
                break;
            case 22:
                loadRootFragment(R.id.bro_fragment_content, AgentDDCXFragment.newInstance("1", "YC"));
                break;
            case 23:
                agentDDFKFragment = AgentDDFKFragment.newInstance("1", "YC");
                loadRootFragment(R.id.bro_fragment_content, agentDDFKFragment);
                break;
            case 27:
                loadRootFragment(R.id.bro_fragment_content, AgentInfoFragment.newInstance());
                break;
            case 29:
                loadRootFragment(R.id.bro_fragment_content, AgentGYCXSPMFragment.newInstance());
                break;
            default:
                break;
        }
    }
    @Override
    protected void onStart() {
        // This runs on every start, not only the first. Each return to the foreground builds a new
        // LocationService, registers mListener and asks for a fresh fix.
        super.onStart();
        // -----------location config ------------
        if (null != locationService) {
            locationService.unregisterListener(mListener);
            locationService.stop();
        }
        locationService = new LocationService(this);
        locationService.registerListener(mListener);
        locationService.start();
        locationService.requestLocation();
    }
    /**
     * 定位请求监听，请求完成返回数据后调用
     */
    public BDLocationListener mListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Each field is checked on its own. A usable value is saved under its key, while each
            // missing value calls requestLocation again, so a fix with several gaps can issue
            // several new requests.
            if (location != null) {
                // A location type of 167 returns at once: nothing is saved and no new request is
                // made.
                if(location.getLocType()==167){
                    return;
                }
                // 百度定位
                DecimalFormat df = new DecimalFormat("#.000000");
                // The "#.000000" pattern drops the leading zero, so 0.0 formats as .000000 and
                // 121.5 as 121.500000. The formatted text is used only for the checks below; the
                // raw double is what gets saved.
                double mlng = location.getLongitude();
                double mlat = location.getLatitude();
                String lng=df.format(mlng);
                String lat=df.format(mlat);
                // A longitude is saved only if its text is not empty, not the literal 4.9E-324 and
                // not .000000. A value that rounds to zero at six places is therefore not stored,
                // and a new request is made instead.
                if(!TextUtils.isEmpty(lng)&&!TextUtils.equals(lng,"4.9E-324")&&!TextUtils.equals(lng,".000000")) {
                    SPUtil.put(BaseApplication.applicationContext, "lng", location.getLongitude());
                }else{
                    locationService.requestLocation();
                }
                if(!TextUtils.isEmpty(lat)&&!TextUtils.equals(lat,"4.9E-324")&&!TextUtils.equals(lat,".000000")) {
                    SPUtil.put(BaseApplication.applicationContext, "lat", location.getLatitude());
                }else{
                    locationService.requestLocation();
                }
                // city, address and province are stored whenever they are non-null, so an empty
                // string still counts as present and overwrites the previous value.
                if(null!=location.getCity()) {
                    SPUtil.put(BaseApplication.applicationContext, "city", location.getCity());
                }else{
                    locationService.requestLocation();
                }
                if(null!=location.getAddrStr()) {
                    SPUtil.put(BaseApplication.applicationContext, "address", location.getAddrStr());
                }else{
                    locationService.requestLocation();
                }
                if(null!=location.getProvince()) {
                    SPUtil.put(BaseApplication.applicationContext, "province", location.getProvince());
                }else{
                    locationService.requestLocation();
                }
                // The location type is saved as text for every fix that passes the early return,
                // even when other fields were skipped.
                SPUtil.put(BaseApplication.applicationContext, "error_code", String.valueOf(location.getLocType()));
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // locationService is null only if onStart never ran. The listener is unregistered before
        // the service stops, and the listener field is cleared afterwards.
        if (null != locationService) {
            locationService.unregisterListener(mListener); //注销掉监听
            locationService.stop(); //停止定位服务
            mListener = null;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to at most one fragment: agentDDFKFragment when case 23 created it,
        // otherwise feedBaackFragment from case 17, otherwise a new-feedback screen that the tire
        // detail screen started (its camera result comes to this activity).
        if (null != agentDDFKFragment) {
            agentDDFKFragment.onActivityResult(requestCode, resultCode, data);
        } else {
            if (null != feedBaackFragment) {
                feedBaackFragment.onActivityResult(requestCode, resultCode, data);
            } else {
                Fragment newFbk = getSupportFragmentManager().findFragmentByTag(AgentNewFBKFragment.class.getName());
                if (null != newFbk) {
                    newFbk.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }
}
