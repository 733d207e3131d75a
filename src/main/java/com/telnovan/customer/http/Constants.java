/*
 * Holds the app's fixed identifiers, screen and menu codes, waybill status codes, server error
 * codes, storage paths and every server endpoint URL as static fields. The URLs are built by
 * string concatenation from IP_CONFIG, which is itself built from IP_ADRESS. Java runs these
 * initializers in the order they are written, so a base field must stay above the fields that use
 * it. setNewIP rebuilds IP_CONFIG and the URLs it assigns when the server host changes at runtime.
 * getMblnrStatus turns a waybill status code into its display label.
 */
package com.telnovan.customer.http;

import android.os.Build;
import android.os.Environment;

public class Constants {
    public static final String PHONE_OS="ANDROID";
    public static final String APP_NAME="CUSTOMER";
    public static final String APP_TYPE="PHONE";
    /**
     * AppVersion and Mac are mutable and not assigned anywhere in this class, so they stay null
     * until something assigns them.
     */
    public static String AppVersion;
    public static String Mac;
    /**
     * Build values are read once, when the class loads, and joined with a fixed prefix or a colon.
     */
    public static final String PHONE_VERSION_RELEASE="Android:"+ Build.VERSION.RELEASE;
    public static final String PHONE_BRAND= Build.BRAND+":"+Build.MODEL;
    /**
     * PHONE_DISP starts empty rather than null, so it can be concatenated or compared without a
     * null check.
     */
    public static String PHONE_DISP="";

    public static final String EXITACTION="action.exit";

    /**
     * All the int codes in this block are distinct (1 to 29, plus 111), so a switch over them
     * never has two equal cases; a new code must keep that.
     */
    public static final int WULIUCX=1;//物流查询
    public static final int COMMON_QUEStion=17;//用户发起反馈

    public static final int BRODETAILS=2;
    public static final int MOREBROADCAST=3;// 点击更多广播
    public static final int USERINFO=4;
    public static final int CHAT=5;
    public static final int CONTACTS=6;
    public static final int HOME_EXPAND_CKXX=7;
    public static final int HOME_KHXX_KHXX=8;
    public static final int HOME_JFXX_JFXX=9;//积分

    public static final int HOME_PSI_DDXX=11;//PSI 订单下载
    public static final int HOME_PSI_KCXX=12;//PSI 库存下载
    public static final int HOME_PSI_CXDD=18;//PSI 订单查询
    public static final int STORE_KHXX_KHXX=10;//门店信息 客户信息下载
    public static final int STORE_LSCX_RKCX=13;//门店历史查询 入库查询
    public static final int STORE_LSCX_CKCX=14;//门店历史查询 出库查询
    public static final int STORE_LSCX_YCCX=15;//门店历史查询 异常查询
    public static final int STORE_DPXX_DPZP=16;//门店信息 门店照片

    public static final int ABOUT=19;//关于

    public static final int SETTING=20;//设置

    public static final int WLDHQUEREN=111;//物流到货确认


    public static final int AGENT_HOME_DDSR=21;
    public static final int AGENT_HOME_DDCX=22;
    public static final int AGENT_HOME_DDFK=23;
    public static final int AGENT_HOME_KCCX=24;
    public static final int AGENT_HOME_RKXX=25;
    public static final int AGENT_HOME_CKXX=26;
    public static final int AGENT_HOME_DLSXXXX=27;
    public static final int AGENT_HOME_DDSR_PT=28;
    public static final int AGENT_HOME_GYCXS_PM=29;



    /**
     * Operatioin_Status_Daohuoqueren has the same value, "3", as Mblnr_Status_daohuo below.
     */
    public static final String Operatioin_Status_Daohuoqueren="3";
    /**
     * Status codes are Strings, not ints, and getMblnrStatus matches them with equals, so "08"
     * does not match "8".
     */
    public static final String Mblnr_Status_unclock="8";//运单状态 解锁
    public static final String Mblnr_Status_clock="1";//运单状态 锁定
    public static final String Mblnr_Status_yunshukaishi="2";//运单状态 运输开始
    public static final String Mblnr_Status_daohuo="3";//运单状态 到货
    public static final String Mblnr_Status_xiehuowancheng="4";//运单状态 卸货完成
    public static final String Mblnr_Status_except_close="9";//运输状态 异常关闭

    /**
     * Checks the code against each status constant in turn and returns the first matching label;
     * for example "4" yields the unloading-complete label, while "7" matches nothing and comes
     * back unchanged as "7".
     */
    public static String getMblnrStatus(String code){
        String result="";
        // Each test calls equals on the constant rather than on code, so a null code never throws;
        // it falls through every branch and null is returned.
        if(Mblnr_Status_clock.equals(code)){
            result="运单锁定";
        }else if(Mblnr_Status_yunshukaishi.equals(code)){
            result="运输开始";
        }else if(Mblnr_Status_daohuo.equals(code)){
            result="到货确认";
        }else if(Mblnr_Status_xiehuowancheng.equals(code)){
            result="卸货完成";
        }else if(Mblnr_Status_unclock.equals(code)){
            result="运单解锁";
        }else if(Mblnr_Status_except_close.equals(code)){
            result="异常结束";
        }else {
            // Unknown codes are returned as given, so callers show the raw code instead of an
            // empty label.
            result=code;
        }
        return result;
    }

    /**
     * IP_ADRESS and IP_3G are not final; IP_3G is not used by any other field in this class.
     */
    public static String IP_ADRESS = "203.0.113.10:8081";
    public static String IP_3G = "203.0.113.11:8081";
    /**
     * IP_CONFIG must be declared after IP_ADRESS, and every URL after IP_CONFIG. If that order
     * were reversed, concatenation would read a still-null field and build URLs containing the
     * text "null".
     */
    public static String IP_CONFIG = "http://" + IP_ADRESS + "/hankooksale";
    /**
     * IP85_CONFIG is only the scheme and host, without the context path that IP_CONFIG appends;
     * Service_URL_IMG copies it.
     */
    public static String IP85_CONFIG="http://" + IP_ADRESS ;

    /**
     * The external storage path is read once when the class loads. AppImagePath and LocalImgPath
     * resolve to the same directory.
     */
    public  static final String AppImagePath= Environment.getExternalStorageDirectory().getPath()
            + "/hankooktire/agent/imgs/";//业务广播 图片存储地址
    public  static final String LocalImgPath= Environment.getExternalStorageDirectory().getPath()
            + "/hankooktire/agent/imgs/";
    /**
     * UpdateAPK ends with a slash, so a file name can be appended directly.
     */
    public  static final String UpdateAPK = Environment.getExternalStorageDirectory().getPath()
            + "/hankooktire/agent/update/";

    /**
     * SDDEVGROUPID and SDDEVCHANID are mutable Strings with preset values.
     */
    public static String SDDEVGROUPID="HANKOOKAGENT";
    public static String SDDEVCHANID="SDDEVCHANID";
    /**
     * Server error codes are the strings ERR_100001 to ERR_100007, one per device or login state,
     * and all are distinct.
     */
    public static final String APP_LOGININFO_ERROR="ERR_100006";//用户登录信息异常
    public static final String APP_STATUS_ERROR="ERR_100005";//异常的app应用程序
    public static final String APP_DEVNUM_ERROR="ERR_100007";//获取设备编码
    public static final String APP_UNREGISTER_ERROR="ERR_100001";//设备尚未注册
    public static final String APP_REGISTERED_ERROR="ERR_100002";//设备已经注册
    public static final String APP_DISABLED_ERROR="ERR_100003";//设备被禁用
    public static final String APP_DELETE_ERROR="ERR_100004";//设备被删除
    /**
     * Result_Success, Result_Error and Result_Root are mutable. Matching them against a reply
     * depends on their current values.
     */
    public static String Result_Success="success";
    public static String Result_Error="error";
    public static String Result_Root="rs";

    /**
     * URL_test is built from IP_CONFIG when the class loads, and setNewIP does not rebuild it, so
     * it keeps the first host.
     */
    public static String URL_test = IP_CONFIG+"/UploadServlet.do";
    /**
     * URL_test_IMG is a complete URL with its own host and port and does not depend on IP_CONFIG.
     */
    public static String URL_test_IMG="http://203.0.113.12:9988/fms/HankookLogistics";

    public static String URL_UPDATEAPK=IP_CONFIG+"/general/getappversion.do";
    /**
     * UpdateAPKURL ends with a slash, so a relative path from the server can be appended to it as
     * is.
     */
    public static String UpdateAPKURL=IP_CONFIG+"/";

    public static String URL_USER_Login=IP_CONFIG+"/agent/login/domaclogin.do";
    public static String URL_PWD_Login=IP_CONFIG+"/agent/login/dopwdlogin.do";
    public static String URL_REGISTE=IP_CONFIG+"/agent/login/doregistphone.do";

    //经销商 物流查询URL
    public static String URL_WLCX_DELIVERY=IP_CONFIG+"/agent/logistics/dogetdeliceries.do";
    public static String URL_LOGIS_Query_Traj=IP_CONFIG+"/agent/logistics/dopathdetail.do";
    public static String URL_Common_Feedback=IP_CONFIG+"/agent/bro/doquesback.do";
    public static String URL_Contact=IP_CONFIG+"/agent/bro/doagentcontact.do";

    //经销商首页 广播URL

    public static String URL_HomeBro=IP_CONFIG+"/agent/bro/dogetbrolist.do";
    public static String URL_HomeBroDetail=IP_CONFIG+"/agent/bro/dobrodetail.do";
    /**
     * BROADCAST_SHOW and BROADCAST_DETAIL hold the same base path.
     */
    public static String BROADCAST_SHOW=IP_CONFIG+"/crm";
    public static String BROADCAST_DETAIL=IP_CONFIG+"/crm";
    public static String LTS_IMG=IP_CONFIG+"/lts";

    //经销商门店管理URL
    public static String URL_AllMyStore=IP_CONFIG+"/agent/info/mystores.do";
    public static String URL_StoreDetail=IP_CONFIG+"/agent/info/dokhxx.do";
    public static String URL_StoreRK=IP_CONFIG+"/v1/store/business/dostorerk.do";
    public static String URL_StoreCX=IP_CONFIG+"/v1/store/business/dostorecx.do";
    public static String URL_StoreJF=IP_CONFIG+"/v1/store/business/dostorejf.do";
    public static String URL_StoreZP=IP_CONFIG+"/api/store/info/doupimg.do";

    //经销商 PSI URL
    public static String URL_AgentDDXX=IP_CONFIG+"/agent/psi/ddxx.do";
    public static String URL_AgentDDBC=IP_CONFIG+"/agent/psi/svdd.do";
    public static String URL_AgentGGXZ=IP_CONFIG+"/agent/psi/ggxz.do";


    /**
     * Service_URL_IMG copies IP85_CONFIG at load time, so it keeps the host with no context path,
     * and setNewIP leaves it unchanged.
     */
    public static String Service_URL_IMG=IP85_CONFIG;

    public static String URL_UnReadMessage=IP_CONFIG+"/agent/bro/dogetmsg.do";
    public static String URL_MarkMessage=IP_CONFIG+"/agent/bro/mkgtmsg.do";
    public static String URL_SendMessage=IP_CONFIG+"/agent/bro/dosendmsg.do";

    /**
     * Some endpoints carry a v2 or v3 path segment while related ones do not, so the version in
     * the path decides which server handler a request reaches.
     */
    public static String URL_AGENT_XXSL=IP_CONFIG+"/agent/orditp/v2/salenumcx.do";
    public static String URL_AGENT_KCSL=IP_CONFIG+"/agent/orditp/stcknumcx.do";
    public static String URL_AGENT_LTDT=IP_CONFIG+"/agent/orditp/v2/tiredtl.do";
    public static String URL_AGENT_GGCX=IP_CONFIG+"/agent/orditp/matrncx.do";

    public static String URL_AGENT_SHOPCRT=IP_CONFIG+"/agent/orditp/shopcrts.do";
    public static String URL_AGENT_GGCXV2=IP_CONFIG+"/agent/orditp/v2/matrncx.do";
    public static String URL_AGENT_GGBLURCXV2=IP_CONFIG+"/agent/orditp/v2/matrnblrcx.do";
    public static String URL_AGENT_ADDTIRES = IP_CONFIG+"/agent/orditp/v3/tirespcrt.do";

    public static String URL_AGENT_MODCRTTIRES = IP_CONFIG+"/agent/orditp/v2/mtrexdt.do";
    public static String URL_AGENT_SAPKCSL = IP_CONFIG+"/agent/orditp/v2/stcknumcx.do";
    public static String URL_AGENT_ADDTOCRT = IP_CONFIG+"/agent/orditp/potordtes.do";
    public static String URL_AGENT_MODTIRE = IP_CONFIG+"/agent/orditp/v2/tirmodnumspcrt.do";

    //批发商订单
    public static String URL_AGENT_DDCX=IP_CONFIG+"/agent/order/doagentqueryorder.do";
    public static String URL_AGENT_DDXQ=IP_CONFIG+"/agent/order/doqueryorderdetail.do";
    public static String URL_AGENT_DDXQ_SAP=IP_CONFIG+"/agent/order/v2/doqueryorderdetail.do";
    public static String URL_AGENT_CANCELDD=IP_CONFIG+"/agent/order/cancleorder.do";


    public static String URL_AGENT_TIREEXINFO=IP_CONFIG+"/agent/orditp/v2/trexdtl.do";
    public static String URL_AGENT_INFO=IP_CONFIG+"/agent/info/v2/doatdzx.do";
    public static String URL_AGENT_RKCX=IP_CONFIG+"/agent/order/atind.do";
    public static String URL_AGENT_STORECKXX=IP_CONFIG+"/agent/order/atotd.do";
    //批发商订单反馈
    public static String URL_AGENT_DDFKLIST=IP_CONFIG+"/agent/fbk/gtfbklt.do";
    public static String URL_AGENT_DDFKDETAIL=IP_CONFIG+"/agent/fbk/gtfbkctlt.do";
    public static String URL_AGENT_ADDDDFK=IP_CONFIG+"/agent/fbk/svfbkctdtl.do";
    public static String URL_AGENT_GTFBKSLP=IP_CONFIG+"/agent/fbk/gtfbkslp.do";
    public static String URL_AGENT_PTFBKEVL=IP_CONFIG+"/agent/fbk/ptfbkevl.do";
    public static String URL_AGENT_DELTIRE=IP_CONFIG+"/agent/orditp/tirdelspcrt.do";

    //工业产销排名URL
    public static String URL_AGENT_GYCXS=IP_CONFIG+"/agent/ranking/getagentranking.do";
    public static String URL_AGENT_GYCXS_RANK=IP_CONFIG+"/agent/ranking/getmyranking.do";
    public static String URL_AgentDHQR=IP_CONFIG+"/agent/logistics/dowldh.do";
    public static String URL_AgentDHQRpic=IP_CONFIG+"/agent/logistics/dowldhpic.do";

    //新闻 URL
    public static String URL_News_list= IP_CONFIG + "/work/msg/querysalepushmessagelist.do";
    public static String URL_News_list_item= IP_CONFIG + "/work/msg/querysalepushmessagedetail.do";
    public static String URL_photo= IP_CONFIG + "/sign/uploadaccountpicfile.do";//上传照片
    public static String URL_gryz_yzm= IP_CONFIG + "/login/getverificationcode.do";
    public static String URL_Grrz_select= IP_CONFIG + "/sign/queryperaccount.do";
    public static String URL_Grrz_save= IP_CONFIG + "/sign/peropenaccount.do";
    public static String URL_Grrz_bc= IP_CONFIG + "/sign/saveperaccount.do";

    public static String URL_Qyrz_select= IP_CONFIG + "/sign/queryfirmaccount.do";
    public static String URL_Qyrz_save= IP_CONFIG + "/sign/firmopenaccount.do";
    public static String URL_Qyrz_save_bc= IP_CONFIG + "/sign/saveentaccount.do";
    //业务员维护
    public static String URL_ygwh_select= IP_CONFIG + "/sign/agentauth/queryUserListByKunnr.do";
    public static String URL_ygwh_duty= IP_CONFIG + "/sign/agentauth/doUpdateDuty.do";
    public static String URL_ygwh_select_duty= IP_CONFIG + "/support/dictionary/getdictionarybytypes.do";


    /**
     * Rebuilds IP_CONFIG from the given host, then reassigns each URL from it. Only the fields
     * assigned here follow the new host; IP85_CONFIG, Service_URL_IMG, URL_test, URL_test_IMG and
     * IP_3G keep their load-time values. A request started before the call uses whatever URL it
     * read at that time.
     */
    public static void setNewIP(String IP_ADRESS){
        // The parameter has the same name as the static IP_ADRESS field and hides it, so the
        // static field keeps its first value.
        IP_CONFIG = "http://" + IP_ADRESS + "/hankooksale";
        BROADCAST_SHOW=IP_CONFIG+"/crm";
        BROADCAST_DETAIL=IP_CONFIG+"/crm";
        LTS_IMG=IP_CONFIG+"/lts";
        URL_UPDATEAPK=IP_CONFIG+"/general/getappversion.do";
        UpdateAPKURL=IP_CONFIG+"/";
        URL_USER_Login=IP_CONFIG+"/agent/login/domaclogin.do";
        URL_PWD_Login=IP_CONFIG+"/agent/login/dopwdlogin.do";
        URL_REGISTE=IP_CONFIG+"/agent/login/doregistphone.do";

        URL_WLCX_DELIVERY=IP_CONFIG+"/agent/logistics/dogetdeliceries.do";
        URL_LOGIS_Query_Traj=IP_CONFIG+"/agent/logistics/dopathdetail.do";
        URL_Common_Feedback=IP_CONFIG+"/agent/bro/doquesback.do";
        URL_Contact=IP_CONFIG+"/agent/bro/doagentcontact.do";

        URL_HomeBro=IP_CONFIG+"/agent/bro/dogetbrolist.do";
        URL_HomeBroDetail=IP_CONFIG+"/agent/bro/dobrodetail.do";

        URL_AllMyStore=IP_CONFIG+"/agent/info/mystores.do";
        URL_StoreRK=IP_CONFIG+"/v1/store/business/dostorerk.do";
        URL_StoreCX=IP_CONFIG+"/v1/store/business/dostorecx.do";
        URL_StoreJF=IP_CONFIG+"/v1/store/business/dostorejf.do";
        URL_StoreZP=IP_CONFIG+"/api/store/info/doupimg.do";

        URL_AgentDDXX=IP_CONFIG+"/agent/psi/ddxx.do";
        URL_AgentGGXZ=IP_CONFIG+"/agent/psi/ggxz.do";
        URL_AgentDDBC=IP_CONFIG+"/agent/psi/svdd.do";

        URL_StoreDetail=IP_CONFIG+"/agent/info/dokhxx.do";

        URL_UnReadMessage = IP_CONFIG+"/agent/bro/dogetmsg.do";
        URL_MarkMessage = IP_CONFIG+"/agent/bro/mkgtmsg.do";
        URL_SendMessage = IP_CONFIG+"/agent/bro/dosendmsg.do";

        //经销商 物流查询URL
        URL_AgentDHQR=IP_CONFIG+"/agent/logistics/dowldh.do";
        URL_AgentDHQRpic=IP_CONFIG+"/agent/logistics/dowldhpic.do";

        URL_AGENT_XXSL=IP_CONFIG+"/agent/orditp/v2/salenumcx.do";
        URL_AGENT_KCSL=IP_CONFIG+"/agent/orditp/stcknumcx.do";
        URL_AGENT_LTDT=IP_CONFIG+"/agent/orditp/v2/tiredtl.do";
        URL_AGENT_GGCX=IP_CONFIG+"/agent/orditp/matrncx.do";

        URL_AGENT_SHOPCRT=IP_CONFIG+"/agent/orditp/shopcrts.do";
        URL_AGENT_GGCXV2=IP_CONFIG+"/agent/orditp/v2/matrncx.do";
        URL_AGENT_GGBLURCXV2=IP_CONFIG+"/agent/orditp/v2/matrnblrcx.do";
        URL_AGENT_ADDTIRES = IP_CONFIG+"/agent/orditp/v3/tirespcrt.do";
        URL_AGENT_SAPKCSL = IP_CONFIG+"/agent/orditp/v2/stcknumcx.do";
        URL_AGENT_ADDTOCRT = IP_CONFIG+"/agent/orditp/potordtes.do";
        URL_AGENT_MODTIRE = IP_CONFIG+"/agent/orditp/v2/tirmodnumspcrt.do";

        URL_AGENT_DDCX=IP_CONFIG+"/agent/order/doagentqueryorder.do";
        URL_AGENT_DDXQ=IP_CONFIG+"/agent/order/doqueryorderdetail.do";
        URL_AGENT_DDXQ_SAP=IP_CONFIG+"/agent/order/v2/doqueryorderdetail.do";
        URL_AGENT_CANCELDD=IP_CONFIG+"/agent/order/cancleorder.do";
        URL_AGENT_TIREEXINFO=IP_CONFIG+"/agent/orditp/v2/trexdtl.do";

        URL_AGENT_MODCRTTIRES = IP_CONFIG+"/agent/orditp/v2/mtrexdt.do";
        URL_AGENT_INFO=IP_CONFIG+"/agent/info/v2/doatdzx.do";
        URL_AGENT_RKCX=IP_CONFIG+"/agent/order/atind.do";
        URL_AGENT_STORECKXX=IP_CONFIG+"/agent/order/atotd.do";

        URL_AGENT_DDFKLIST=IP_CONFIG+"/agent/fbk/gtfbklt.do";
        URL_AGENT_DDFKDETAIL=IP_CONFIG+"/agent/fbk/gtfbkctlt.do";
        URL_AGENT_ADDDDFK=IP_CONFIG+"/agent/fbk/svfbkctdtl.do";
        URL_AGENT_GTFBKSLP=IP_CONFIG+"/agent/fbk/gtfbkslp.do";
        URL_AGENT_PTFBKEVL=IP_CONFIG+"/agent/fbk/ptfbkevl.do";
        URL_AGENT_DELTIRE=IP_CONFIG+"/agent/orditp/tirdelspcrt.do";

        //工业产销排名URL
        URL_AGENT_GYCXS=IP_CONFIG+"/agent/ranking/getagentranking.do";
        URL_AGENT_GYCXS_RANK=IP_CONFIG+"/agent/ranking/getmyranking.do";
        //新闻 URL
        URL_News_list= IP_CONFIG + "/work/msg/querysalepushmessagelist.do";
        URL_News_list_item= IP_CONFIG + "/work/msg/querysalepushmessagedetail.do";
        URL_photo= IP_CONFIG + "/sign/uploadaccountpicfile.do";//上传照片
        URL_gryz_yzm= IP_CONFIG + "/login/getverificationcode.do";
        URL_Grrz_select= IP_CONFIG + "/sign/queryperaccount.do";
        URL_Grrz_save= IP_CONFIG + "/sign/peropenaccount.do";
        URL_Grrz_bc= IP_CONFIG + "/sign/saveperaccount.do";

        URL_Qyrz_select= IP_CONFIG + "/sign/queryfirmaccount.do";
        URL_Qyrz_save= IP_CONFIG + "/sign/firmopenaccount.do";
        URL_Qyrz_save_bc= IP_CONFIG + "/sign/saveentaccount.do";
        //业务员维护
        URL_ygwh_select= IP_CONFIG + "/sign/agentauth/queryUserListByKunnr.do";
        URL_ygwh_duty= IP_CONFIG + "/sign/agentauth/doUpdateDuty.do";
        URL_ygwh_select_duty= IP_CONFIG + "/support/dictionary/getdictionarybytypes.do";
    }
}
