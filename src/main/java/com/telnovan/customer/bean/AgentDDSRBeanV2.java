/*
 * Holds a paged result as plain data. The outer object wraps a single RsBean, which carries status
 * and error strings, row-number and page counters, and a list of DataListBean rows. No method
 * computes anything: each getter returns its field as stored and each setter overwrites it, so
 * whoever fills the beans decides what the counters and the list contain. Until set, strings and
 * the list stay null and numbers stay 0, so code reading a fresh bean must check rs and dataList
 * for null before walking into them.
 */
package com.telnovan.customer.bean;

import java.util.List;

public class AgentDDSRBeanV2 {

    /**
     * Null until setRs is called; getRs hands back this same reference, so changes made through it
     * show up here.
     */
    private RsBean rs;

    public RsBean getRs() {
        return rs;
    }

    public void setRs(RsBean rs) {
        this.rs = rs;
    }

    /**
     * A static nested class, so it can be created without an AgentDDSRBeanV2 instance and attached
     * later through setRs.
     */
    public static class RsBean {

        private String errcode;
        private String errmsg;
        /**
         * The row-number, record-count and page fields are independent ints. Nothing here checks
         * them against each other or against the size of dataList, so a list of 10 rows can sit
         * beside a recordcount of 0 if the filler leaves that field unset.
         */
        private int maxrownumber;
        private int minrownumber;
        private String msg;
        private int recordcount;
        private String status;
        private int totalpages;
        /**
         * Stored by reference: setDataList keeps the caller's list rather than a copy, and
         * getDataList returns that list. Adding or removing rows through either side changes what
         * every holder of this RsBean sees.
         */
        private List<DataListBean> dataList;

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

        public int getMaxrownumber() {
            return maxrownumber;
        }

        public void setMaxrownumber(int maxrownumber) {
            this.maxrownumber = maxrownumber;
        }

        public int getMinrownumber() {
            return minrownumber;
        }

        public void setMinrownumber(int minrownumber) {
            this.minrownumber = minrownumber;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public int getRecordcount() {
            return recordcount;
        }

        public void setRecordcount(int recordcount) {
            this.recordcount = recordcount;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getTotalpages() {
            return totalpages;
        }

        public void setTotalpages(int totalpages) {
            this.totalpages = totalpages;
        }

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        /**
         * One row of dataList. Like RsBean it is a static nested class with no behaviour; its
         * numeric fields default to 0 and its string fields default to null.
         */
        public static class DataListBean {

            /**
             * The explicit 0 matches the int default, so a row whose gml is never set reads back
             * as 0. setGml accepts any int, negatives included.
             */
            private int gml =0;

            /**
             * amt, id and qty are plain ints with no range checks. Any code that adds them up
             * across rows must allow for int overflow, which Java wraps silently.
             */
            private int amt;
            private String brand;
            private String carry;
            private String descrs;
            private int id;
            private String kunnr;
            private String load;
            private String mimport;
            private String other;
            private String pattern;
            private String pr;
            private int qty;
            private String reoe;
            private String rft;
            private String sidewall;
            private String speedlev;
            private String tube;
            private String yyyymm;

            public int getGml() {
                return gml;
            }

            public void setGml(int gml) {
                this.gml = gml;
            }

            public int getAmt() {
                return amt;
            }

            public void setAmt(int amt) {
                this.amt = amt;
            }

            public String getBrand() {
                return brand;
            }

            public void setBrand(String brand) {
                this.brand = brand;
            }

            public String getCarry() {
                return carry;
            }

            public void setCarry(String carry) {
                this.carry = carry;
            }

            public String getDescrs() {
                return descrs;
            }

            public void setDescrs(String descrs) {
                this.descrs = descrs;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getKunnr() {
                return kunnr;
            }

            public void setKunnr(String kunnr) {
                this.kunnr = kunnr;
            }

            public String getLoad() {
                return load;
            }

            public void setLoad(String load) {
                this.load = load;
            }

            public String getMimport() {
                return mimport;
            }

            public void setMimport(String mimport) {
                this.mimport = mimport;
            }

            public String getOther() {
                return other;
            }

            public void setOther(String other) {
                this.other = other;
            }

            public String getPattern() {
                return pattern;
            }

            public void setPattern(String pattern) {
                this.pattern = pattern;
            }

            public String getPr() {
                return pr;
            }

            public void setPr(String pr) {
                this.pr = pr;
            }

            public int getQty() {
                return qty;
            }

            public void setQty(int qty) {
                this.qty = qty;
            }

            public String getReoe() {
                return reoe;
            }

            public void setReoe(String reoe) {
                this.reoe = reoe;
            }

            public String getRft() {
                return rft;
            }

            public void setRft(String rft) {
                this.rft = rft;
            }

            public String getSidewall() {
                return sidewall;
            }

            public void setSidewall(String sidewall) {
                this.sidewall = sidewall;
            }

            public String getSpeedlev() {
                return speedlev;
            }

            public void setSpeedlev(String speedlev) {
                this.speedlev = speedlev;
            }

            public String getTube() {
                return tube;
            }

            public void setTube(String tube) {
                this.tube = tube;
            }

            public String getYyyymm() {
                return yyyymm;
            }

            public void setYyyymm(String yyyymm) {
                this.yyyymm = yyyymm;
            }
        }
    }
}
