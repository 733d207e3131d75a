/*
 * Keeps the logged-in device, dealer and store profile in the "userconfing" SharedPreferences file
 * and mirrors it in public static fields. saveConfig writes preferences only. loadConfig then
 * copies every stored key into the static fields, defaulting absent keys to "0". Each getter
 * returns its static field when it is non-empty; otherwise it reads the preference directly
 * without caching it, so getters work before loadConfig runs. All preference access and field
 * assignment in the class happens under the sync lock.
 */
package com.telnovan.customer.Utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.telnovan.customer.bean.LoginInfo;

import java.util.HashSet;
import java.util.Set;

import static android.content.Context.MODE_PRIVATE;
import static com.telnovan.customer.Utils.Tools.getGsonInstance;
import static com.telnovan.customer.base.BaseApplication.applicationContext;

public class LoginSession {


    /**
     * The fields start empty, so getters fall back to stored values until loadConfig fills them.
     * After loadConfig they hold "0" for any key never saved.
     */
    public static String devDatajid = "";// 设备资料库id
    public static String crmtype = "";
    public static String crmphone = "";// 电话
    public static String crmname = "";// 运营商名称
    public static String crmkey = "";// 企业
    public static String crmid = "";// 运营商ID
    public static String crmdevMac = "";
    public static String crmdevCd = "";
    public static String crmDatajid = "";
    public static String kunnr = "";// 经销商编号
    public static String kunnrName = "";// 经销商名称
    public static String kunnrType = "";// 经销商型号
    public static String kunnrUnion = "";// 经销商联盟
    public static String orgCd = "";// 组织编码
    public static String owner = "";// 店主
    public static String storeCd = "";// 轮胎店code
    public static String storeJid = "";// 轮胎店ID
    public static String storeLat = "";// 轮胎店纬度
    public static String storeLng = "";// 轮胎店经度
    public static String storeName = "";// 轮胎店名称
    public static String storeRange = "";// 轮胎店范围km
    public static String storeaddress = "";// 轮胎店地址
    public static String storetype = "";// 轮胎店类型
    public static String vkbur = "";// 销售部id
    public static String vkburName = "";// 销售部名
    public static String vkburType = "";// 销售部类型

    /**
     * loadConfig never assigns mac, so getMac keeps reading the stored "mac" key unless mac is
     * assigned directly.
     */
    public static String mac = "";
    /**
     * Replaced as a whole by loadConfig with the set read from preferences.
     */
    public static Set<String> inch = new HashSet<>();//轮胎寸数

    /**
     * Filled from saveConfig's message; the two certificate statuses are forced to "0" when their
     * bean is missing.
     */
    public static String sps = ""; // sps key检测状态
    public static String entastatus = ""; // 是否注册过企业证书
    public static String perastatus = ""; //是否注册过个人证书
    public static String kunnrLpphone = ""; //经销商联系方式

    /**
     * Guards the preference reads and writes and the static field assignments in this class.
     * Direct reads of the public fields bypass it.
     */
    private static final Object sync = new Object();


    /**
     * Replaces the whole stored profile with the fields of one login result: getDev supplies the
     * device keys and getCrm the dealer and store keys.
     */
    public static void saveConfig(final LoginInfo.RsBean.EntityBean message) {

        synchronized (sync) {
            try {
                // The same file name and private mode are used by every method in this class.
                SharedPreferences preferences = applicationContext.getSharedPreferences("userconfing", Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                // Clearing first means keys absent from this message are removed rather than left
                // over from an earlier save. For example, kunnrLpphone is removed when there is no
                // enterprise certificate bean.
                editor.clear();
                // The "mac" key and "crmdevMac" both take getCrmdevMac.
                editor.putString("mac", message.getDev().getCrmdevMac());
                // Numeric ids are stored as text, so they read back with getString like the other
                // string keys.
                editor.putString("devDatajid", String.valueOf(message.getDev().getId()));
                editor.putString("crmtype", message.getDev().getCrmtype());
                editor.putString("crmphone", message.getDev().getCrmphone());
                editor.putString("crmname", message.getDev().getCrmname());
                editor.putString("crmkey", message.getDev().getCrmkey());
                editor.putString("crmid", message.getDev().getCrmid());
                editor.putString("crmdevMac", message.getDev().getCrmdevMac());
                editor.putString("crmdevCd", message.getDev().getCrmdevCd());
                editor.putString("crmDatajid", String.valueOf(message.getCrm().getId()));
                editor.putString("kunnr", message.getCrm().getKunnr());
                editor.putString("kunnrName", message.getCrm().getKunnrName());
                editor.putString("kunnrType", message.getCrm().getKunnrType());
                editor.putString("kunnrUnion", message.getCrm().getKunnrUnion());
                editor.putString("orgCd", message.getCrm().getOrgCd());
                editor.putString("owner", message.getCrm().getOwner());
                editor.putString("storeCd", message.getCrm().getStoreCd());
                editor.putString("storeJid", message.getCrm().getStoreJid());
                editor.putString("storeLat", message.getCrm().getStoreLat());
                editor.putString("storeLng", message.getCrm().getStoreLng());
                editor.putString("storeName", message.getCrm().getStoreName());
                editor.putString("storeRange", message.getCrm().getStoreRange());
                editor.putString("storetype", message.getCrm().getStoretype());
                editor.putString("storeaddress", message.getCrm().getStoreaddress());
                editor.putString("vkbur", message.getCrm().getVkbur());
                editor.putString("vkburName", message.getCrm().getVkburName());
                editor.putString("vkburType", message.getCrm().getVkburType());
                editor.putString("sps", message.getSps());

                // A missing certificate bean is stored as status "0", the same value loadConfig
                // uses when the key is absent.
                if (message.getCfcaEntBean()!=null){
                    editor.putString("entastatus", message.getCfcaEntBean().getKunnrRegiststat());
                    editor.putString("kunnrLpphone", message.getCfcaEntBean().getKunnrLpphone());
                }else {
                    editor.putString("entastatus", "0");
                }

                // The personal status comes from getCfcaPer, independently of the enterprise
                // branch above.
                if (message.getCfcaPer()!=null){
                    editor.putString("perastatus", message.getCfcaPer().getCrmRegiststat());
                } else {
                    editor.putString("perastatus", "0");
                }

                // A failure while building the inch set skips both inch and plant; a failure in
                // plant alone skips only plant. The rest of the profile still commits either way.
                try {
                    Set<String> s =new HashSet<>();
                    s.addAll(message.getInchs());
                    editor.putStringSet("inch", s);

                    // plant is stored as a Gson JSON string, and getPlant returns it raw.
                    editor.putString("plant", getGsonInstance().toJson(message.getPlant()));
                } catch (Exception e) {

                }

                // commit writes synchronously. Any exception before this point, such as a null dev
                // or crm, skips it, so nothing from this call is stored and the previous profile
                // stays.
                editor.commit();
            } catch (Exception e) {
                // The outer catch logs the error without rethrowing, so callers get no signal that
                // saving failed.
                Log.e("tmessages", "saveConfig", e);
            }
        }
    }


    /**
     * Overwrites a single key p with m, leaving the rest of the profile and the static fields
     * untouched.
     */
    public static void saveConfig(String p, String m) {
        synchronized (sync) {
            try {
                SharedPreferences preferences = applicationContext.getSharedPreferences("userconfing", Activity.MODE_PRIVATE);
                SharedPreferences.Editor edit = preferences.edit();
                // Calling remove and put on the same editor leaves p holding m after commit.
                edit.remove(p);
                edit.putString(p, m);
                edit.commit();
            } catch (Exception e2) {
                // Failures are logged under "tmessages" and not rethrown.
                Log.e("tmessages", "saveConfig", e2);
            }
        }

    }


    /**
     * Refreshes every static field from storage. Call it after saveConfig, because saving does not
     * update the fields.
     */
    public static void loadConfig() {
        synchronized (sync) {
            // Reads happen under sync, so a concurrent saveConfig cannot interleave with this
            // refresh.
            SharedPreferences preferences = applicationContext.getSharedPreferences("userconfing", MODE_PRIVATE);
            devDatajid = preferences.getString("devDatajid", "0");
            crmtype = preferences.getString("crmtype", "0");
            crmphone = preferences.getString("crmphone", "0");
            crmname = preferences.getString("crmname", "0");
            crmkey = preferences.getString("crmkey", "0");
            crmid = preferences.getString("crmid", "0");
            crmdevMac = preferences.getString("crmdevMac", "0");
            crmdevCd = preferences.getString("crmdevCd", "0");
            crmDatajid = preferences.getString("crmDatajid", "0");
            kunnr = preferences.getString("kunnr", "0");
            kunnrName = preferences.getString("kunnrName", "0");
            kunnrType = preferences.getString("kunnrType", "0");
            kunnrUnion = preferences.getString("kunnrUnion", "0");
            orgCd = preferences.getString("orgCd", "0");
            owner = preferences.getString("owner", "0");
            storeCd = preferences.getString("storeCd", "0");
            storeJid = preferences.getString("storeJid", "0");
            storeLat = preferences.getString("storeLat", "0");
            storeLng = preferences.getString("storeLng", "0");
            storeName = preferences.getString("storeName", "0");
            storeRange = preferences.getString("storeRange", "0");
            storeaddress = preferences.getString("storeaddress", "0");
            storetype = preferences.getString("storetype", "0");
            vkbur = preferences.getString("vkbur", "0");
            vkburName = preferences.getString("vkburName", "0");
            vkburType = preferences.getString("vkburType", "0");

            sps = preferences.getString("sps", "0");
            entastatus = preferences.getString("entastatus", "0");
            perastatus = preferences.getString("perastatus", "0");
            // Unlike the other keys, a missing phone defaults to an empty string.
            kunnrLpphone = preferences.getString("kunnrLpphone", "");

            // An absent key yields a new empty set.
            inch = preferences.getStringSet("inch", new HashSet<String>());
        }
    }

    /**
     * 获取key检测状态
     *
     * @return
     */
    public static String getSps() {
        synchronized (sync) {
            // An empty field, including one read before loadConfig has run, falls back to the
            // stored value. With nothing saved, this returns "0".
            if (TextUtils.isEmpty(sps)) {
                SharedPreferences preferences = applicationContext.getSharedPreferences("userconfing", MODE_PRIVATE);
                return preferences.getString("sps", "0");
            }
            return sps;
        }
    }


    /**
     * 获取经销商证书注册状态
     *
     * @return
     */
    public static String getEntastatus() {
        synchronized (sync) {
            // Uses the same fallback as getSps, so callers see "0" both when nothing was saved and
            // when the bean was missing at save time.
            if (TextUtils.isEmpty(entastatus)) {
                SharedPreferences preferences = applicationContext.getSharedPreferences("userconfing", MODE_PRIVATE);
                return preferences.getString("entastatus", "0");
            }
            return entastatus;
        }
    }

    /**
     * 获取个人证书注册状态
     *
     * @return
     */
    public static String getPerastatus() {
        synchronized (sync) {
            if (TextUtils.isEmpty(perastatus)) {
                SharedPreferences preferences = applicationContext.getSharedPreferences("userconfing", MODE_PRIVATE);
                return preferences.getString("perastatus", "0");
            }
            return perastatus;
        }
    }

    public static String getPlant() {
        synchronized (sync) {
            // plant has no static field. It is read from storage on every call and is empty when
            // never saved.
            SharedPreferences preferences = applicationContext.getSharedPreferences("userconfing", MODE_PRIVATE);
            return preferences.getString("plant", "");
        }
    }

    public static Set<String> getInchs() {
        synchronized (sync) {
            // An empty set counts as unloaded, so a profile with no inches saved reads preferences
            // on every call.
            if (inch==null || inch.size()<1){
                SharedPreferences preferences = applicationContext.getSharedPreferences("userconfing", MODE_PRIVATE);
                return preferences.getStringSet("inch", new HashSet<String>());
            }
            // A non-empty set is returned as the shared static instance.
            return inch;
        }
    }

    public static String getMac() {
        synchronized (sync) {
            if (TextUtils.isEmpty(mac)) {
                SharedPreferences preferences = applicationContext.getSharedPreferences("userconfing", MODE_PRIVATE);
                return preferences.getString("mac", "0");
            }
            return mac;
        }
    }


    public static String getCrmtype() {
        synchronized (sync) {
            // Every getter below follows the same pattern: the static field when non-empty,
            // otherwise the stored key with "0" as the default.
            if (TextUtils.isEmpty(crmtype)) {
                SharedPreferences preferences = applicationContext.getSharedPreferences("userconfing", MODE_PRIVATE);
                return preferences.getString("crmtype", "0");
            }
            return crmtype;
        }
    }

    public static String getUserid() {
        synchronized (sync) {
            // Returns crmid, falling back to the stored crmid key.
            if (TextUtils.isEmpty(crmid)) {
                SharedPreferences preferences = applicationContext.getSharedPreferences("userconfing", MODE_PRIVATE);
                return preferences.getString("crmid", "0");
            }
            return crmid;
        }
    }

    public static String getCrmkey() {
        synchronized (sync) {
            if (TextUtils.isEmpty(crmkey)) {
                SharedPreferences preferences = applicationContext.getSharedPreferences("userconfing", MODE_PRIVATE);
                return preferences.getString("crmkey", "0");
            }
            return crmkey;
        }
    }

    public static String getDevjid() {
        synchronized (sync) {
            // Returns crmdevCd, falling back to the stored crmdevCd key.
            if (TextUtils.isEmpty(crmdevCd)) {
                SharedPreferences preferences = applicationContext.getSharedPreferences("userconfing", MODE_PRIVATE);
                return preferences.getString("crmdevCd", "0");
            }
            return crmdevCd;
        }
    }

    public static String getCrmName() {
        synchronized (sync) {
            if (TextUtils.isEmpty(crmname)) {
                SharedPreferences preferences = applicationContext.getSharedPreferences("userconfing", MODE_PRIVATE);
                return preferences.getString("crmname", "0");
            }
            return crmname;
        }
    }

    public static String getCrmPhone() {
        synchronized (sync) {
            if (TextUtils.isEmpty(crmphone)) {
                SharedPreferences preferences = applicationContext.getSharedPreferences("userconfing", MODE_PRIVATE);
                return preferences.getString("crmphone", "0");
            }
            return crmphone;
        }
    }

    public static String getStoreCd() {
        synchronized (sync) {
            if (TextUtils.isEmpty(storeCd)) {
                SharedPreferences preferences = applicationContext.getSharedPreferences("userconfing", MODE_PRIVATE);
                return preferences.getString("storeCd", "0");
            }
            return storeCd;
        }
    }

    public static String getKunnrName() {
        synchronized (sync) {
            if (TextUtils.isEmpty(kunnrName)) {
                SharedPreferences preferences = applicationContext.getSharedPreferences("userconfing", MODE_PRIVATE);
                return preferences.getString("kunnrName", "0");
            }
            return kunnrName;
        }
    }

    public static String getVkburName() {
        synchronized (sync) {
            if (TextUtils.isEmpty(vkburName)) {
                SharedPreferences preferences = applicationContext.getSharedPreferences("userconfing", MODE_PRIVATE);
                return preferences.getString("vkburName", "0");
            }
            return vkburName;
        }
    }
}
