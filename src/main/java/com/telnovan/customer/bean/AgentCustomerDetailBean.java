/*
 * Holds one response carrying a single flat record: the outer object wraps an RsBean, which pairs
 * String status and error fields with one EntityBean of store fields. Every class is a set of
 * private fields with plain getters and setters and no logic, validation or copying, so values
 * come back exactly as set. Strings stay null and ints stay 0 until their setter runs, and readers
 * must allow for both. The nested classes are static, so each can be created and filled on its
 * own.
 */
package com.telnovan.customer.bean;

public class AgentCustomerDetailBean {

    /**
     * Top-level payload; null until setRs is called, so callers check it before reaching into
     * entity.
     */
    private RsBean rs;

    /**
     * Returns the stored reference itself, so changes made through it show in this object.
     */
    public RsBean getRs() {
        return rs;
    }

    /**
     * Replaces the whole payload; passing null clears it.
     */
    public void setRs(RsBean rs) {
        this.rs = rs;
    }

    public static class RsBean {

        /**
         * May stay null even when the status and error fields are set, since nothing here ties
         * them together.
         */
        private EntityBean entity;
        /**
         * Held as a String, not a number, so compare codes with equals; a null value means it was
         * never set.
         */
        private String errcode;
        private String errmsg;
        private String msg;
        /**
         * Plain String with no fixed set of values in this class; checks on it must handle null.
         */
        private String status;

        public EntityBean getEntity() {
            return entity;
        }

        /**
         * Stores the reference; no copy is made, so later changes to that EntityBean are visible
         * here.
         */
        public void setEntity(EntityBean entity) {
            this.entity = entity;
        }

        public String getErrcode() {
            return errcode;
        }

        public void setErrcode(String errcode) {
            this.errcode = errcode;
        }

        public String getErrmsg() {
            return errmsg;
        }

        public void setErrmsg(String errmsg) {
            this.errmsg = errmsg;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Flat record of store fields; all values are stored as given, with no parsing of the
         * date-like or coordinate fields.
         */
        public static class EntityBean {

            /**
             * Fields ending in date are kept as raw Strings; no conversion to a date type is done
             * here.
             */
            private String begdate;
            private String cradate;
            private String craempid;
            private String delchk;
            private String deldate;
            /**
             * The int fields delelog, devId, id and storeJid read 0 when never set, so 0 cannot be
             * told apart from an absent value.
             */
            private int delelog;
            private String delprog;
            private int devId;
            private String enddate;
            private int id;
            private String kunnr;
            private String kunnr1;
            private String kunnrName;
            private String kunnrType;
            private String kunnrUnion;
            /**
             * The cradate and craempid pair and the moddate and modempid pair are independent
             * fields; setting one does not update its partner.
             */
            private String moddate;
            private String modempid;
            private String orgCd;
            private String sapchk;
            private String storeAddr;
            private String storeCaptcha;
            private String storeCd;
            private int storeJid;
            /**
             * storeLat and storeLng are Strings; a caller needing numbers must parse them and
             * handle null or empty values, which make Double.parseDouble throw.
             */
            private String storeLat;
            private String storeLlchk;
            private String storeLng;
            private String storeMail;
            private String storeName;
            private String storeOwner;
            private String storePhone;
            private String storeQq;
            private String storeRange;
            private String storeTel1;
            private String storeTel2;
            private String storeType;
            private String storeType1;
            private String storeTypename;
            private String storeWx;
            private String storecity;
            private String storeprovince;
            private String syschk;
            private String usechk;
            private String vkbur;
            private String vkbur1;
            private String vkburName;
            private String vkburType;

            /**
             * Getters return the field itself; for Strings that is the same object the setter
             * received.
             */
            public String getBegdate() {
                return begdate;
            }

            /**
             * Setters store the argument as given, with no trimming, format check or null check.
             */
            public void setBegdate(String begdate) {
                this.begdate = begdate;
            }

            public String getCradate() {
                return cradate;
            }

            public void setCradate(String cradate) {
                this.cradate = cradate;
            }

            public String getCraempid() {
                return craempid;
            }

            public void setCraempid(String craempid) {
                this.craempid = craempid;
            }

            public String getDelchk() {
                return delchk;
            }

            public void setDelchk(String delchk) {
                this.delchk = delchk;
            }

            public String getDeldate() {
                return deldate;
            }

            public void setDeldate(String deldate) {
                this.deldate = deldate;
            }

            public int getDelelog() {
                return delelog;
            }

            public void setDelelog(int delelog) {
                this.delelog = delelog;
            }

            public String getDelprog() {
                return delprog;
            }

            public void setDelprog(String delprog) {
                this.delprog = delprog;
            }

            public int getDevId() {
                return devId;
            }

            public void setDevId(int devId) {
                this.devId = devId;
            }

            public String getEnddate() {
                return enddate;
            }

            public void setEnddate(String enddate) {
                this.enddate = enddate;
            }

            /**
             * Returns 0 when no id was set; nothing here keeps it unique or positive.
             */
            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            /**
             * Returned as stored; kunnr and kunnr1 are separate fields with no link enforced
             * between them.
             */
            public String getKunnr() {
                return kunnr;
            }

            public void setKunnr(String kunnr) {
                this.kunnr = kunnr;
            }

            public String getKunnr1() {
                return kunnr1;
            }

            public void setKunnr1(String kunnr1) {
                this.kunnr1 = kunnr1;
            }

            public String getKunnrName() {
                return kunnrName;
            }

            public void setKunnrName(String kunnrName) {
                this.kunnrName = kunnrName;
            }

            public String getKunnrType() {
                return kunnrType;
            }

            public void setKunnrType(String kunnrType) {
                this.kunnrType = kunnrType;
            }

            public String getKunnrUnion() {
                return kunnrUnion;
            }

            public void setKunnrUnion(String kunnrUnion) {
                this.kunnrUnion = kunnrUnion;
            }

            public String getModdate() {
                return moddate;
            }

            public void setModdate(String moddate) {
                this.moddate = moddate;
            }

            public String getModempid() {
                return modempid;
            }

            public void setModempid(String modempid) {
                this.modempid = modempid;
            }

            public String getOrgCd() {
                return orgCd;
            }

            public void setOrgCd(String orgCd) {
                this.orgCd = orgCd;
            }

            public String getSapchk() {
                return sapchk;
            }

            public void setSapchk(String sapchk) {
                this.sapchk = sapchk;
            }

            public String getStoreAddr() {
                return storeAddr;
            }

            public void setStoreAddr(String storeAddr) {
                this.storeAddr = storeAddr;
            }

            public String getStoreCaptcha() {
                return storeCaptcha;
            }

            public void setStoreCaptcha(String storeCaptcha) {
                this.storeCaptcha = storeCaptcha;
            }

            public String getStoreCd() {
                return storeCd;
            }

            public void setStoreCd(String storeCd) {
                this.storeCd = storeCd;
            }

            public int getStoreJid() {
                return storeJid;
            }

            public void setStoreJid(int storeJid) {
                this.storeJid = storeJid;
            }

            public String getStoreLat() {
                return storeLat;
            }

            public void setStoreLat(String storeLat) {
                this.storeLat = storeLat;
            }

            public String getStoreLlchk() {
                return storeLlchk;
            }

            public void setStoreLlchk(String storeLlchk) {
                this.storeLlchk = storeLlchk;
            }

            public String getStoreLng() {
                return storeLng;
            }

            public void setStoreLng(String storeLng) {
                this.storeLng = storeLng;
            }

            public String getStoreMail() {
                return storeMail;
            }

            public void setStoreMail(String storeMail) {
                this.storeMail = storeMail;
            }

            public String getStoreName() {
                return storeName;
            }

            public void setStoreName(String storeName) {
                this.storeName = storeName;
            }

            public String getStoreOwner() {
                return storeOwner;
            }

            public void setStoreOwner(String storeOwner) {
                this.storeOwner = storeOwner;
            }

            public String getStorePhone() {
                return storePhone;
            }

            public void setStorePhone(String storePhone) {
                this.storePhone = storePhone;
            }

            public String getStoreQq() {
                return storeQq;
            }

            public void setStoreQq(String storeQq) {
                this.storeQq = storeQq;
            }

            /**
             * Held as a String even if it carries a number; no numeric check is done.
             */
            public String getStoreRange() {
                return storeRange;
            }

            public void setStoreRange(String storeRange) {
                this.storeRange = storeRange;
            }

            /**
             * storeTel1, storeTel2 and storePhone are separate Strings; nothing fills one from
             * another.
             */
            public String getStoreTel1() {
                return storeTel1;
            }

            public void setStoreTel1(String storeTel1) {
                this.storeTel1 = storeTel1;
            }

            public String getStoreTel2() {
                return storeTel2;
            }

            public void setStoreTel2(String storeTel2) {
                this.storeTel2 = storeTel2;
            }

            public String getStoreType() {
                return storeType;
            }

            public void setStoreType(String storeType) {
                this.storeType = storeType;
            }

            public String getStoreType1() {
                return storeType1;
            }

            public void setStoreType1(String storeType1) {
                this.storeType1 = storeType1;
            }

            /**
             * storeType, storeType1 and storeTypename are stored independently; this class never
             * derives one from another.
             */
            public String getStoreTypename() {
                return storeTypename;
            }

            public void setStoreTypename(String storeTypename) {
                this.storeTypename = storeTypename;
            }

            public String getStoreWx() {
                return storeWx;
            }

            public void setStoreWx(String storeWx) {
                this.storeWx = storeWx;
            }

            public String getStorecity() {
                return storecity;
            }

            public void setStorecity(String storecity) {
                this.storecity = storecity;
            }

            public String getStoreprovince() {
                return storeprovince;
            }

            public void setStoreprovince(String storeprovince) {
                this.storeprovince = storeprovince;
            }

            /**
             * syschk, usechk, delchk and sapchk are Strings, not booleans, so their values must be
             * compared as text.
             */
            public String getSyschk() {
                return syschk;
            }

            public void setSyschk(String syschk) {
                this.syschk = syschk;
            }

            public String getUsechk() {
                return usechk;
            }

            public void setUsechk(String usechk) {
                this.usechk = usechk;
            }

            /**
             * vkbur and vkbur1, like kunnr and kunnr1, are independent fields; setting one leaves
             * the other unchanged.
             */
            public String getVkbur() {
                return vkbur;
            }

            public void setVkbur(String vkbur) {
                this.vkbur = vkbur;
            }

            public String getVkbur1() {
                return vkbur1;
            }

            public void setVkbur1(String vkbur1) {
                this.vkbur1 = vkbur1;
            }

            public String getVkburName() {
                return vkburName;
            }

            public void setVkburName(String vkburName) {
                this.vkburName = vkburName;
            }

            public String getVkburType() {
                return vkburType;
            }

            public void setVkburType(String vkburType) {
                this.vkburType = vkburType;
            }
        }
    }
}
