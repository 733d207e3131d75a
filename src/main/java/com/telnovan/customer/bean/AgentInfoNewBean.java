/*
 * Wraps one RsBean whose EntityBean holds a single ZqdataBean of twelve fields, ten of them
 * doubles, and a list of XsdataBean rows, each with an amount, a quantity and two strings. No
 * method computes anything: getters return fields as stored and setters replace them, with no
 * copying, rounding or validation. Unset doubles and ints read 0 and unset strings and objects
 * read null, so a caller cannot tell a missing amount from a real zero.
 */
package com.telnovan.customer.bean;

import java.util.List;

/**
 * 代理商详细信息。
 */
public class AgentInfoNewBean {

    /**
     * Null until setRs runs, and nothing below it is created automatically, so readers must check
     * rs, then entity, then zqdata or xsdata in turn.
     */
    private RsBean rs;

    public RsBean getRs() {
        return rs;
    }

    public void setRs(RsBean rs) {
        this.rs = rs;
    }

    public static class RsBean {

        private EntityBean entity;
        private String errcode;
        private String errmsg;
        private String msg;
        private String status;

        public EntityBean getEntity() {
            return entity;
        }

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
         * zqdata is one object and xsdata is a list; either can be null independently of the
         * other.
         */
        public static class EntityBean {

            private ZqdataBean zqdata;
            /**
             * setXsdata keeps the caller's list and getXsdata returns that same object, so edits
             * through either are seen by both.
             */
            private List<XsdataBean> xsdata;

            public ZqdataBean getZqdata() {
                return zqdata;
            }

            public void setZqdata(ZqdataBean zqdata) {
                this.zqdata = zqdata;
            }

            public List<XsdataBean> getXsdata() {
                return xsdata;
            }

            public void setXsdata(List<XsdataBean> xsdata) {
                this.xsdata = xsdata;
            }

            /**
             * All amounts are Java doubles, which store binary fractions. A value such as 0.1 is
             * held only approximately, and sums built from these fields can show rounding in the
             * last digits, so code that shows them must round if it needs fixed decimals.
             */
            public static class ZqdataBean {
                private double cdrjAmt;
                private double dbjeAmt;
                private double dqkxAmt;
                private double gledAmt;
                private double gqkxAmt;
                private double hjrjAmt;
                /**
                 * kunnr and spmon are the only strings here and also appear in every XsdataBean.
                 * Nothing in these classes links a row to this object through them.
                 */
                private String kunnr;
                private String spmon;
                private double xssjAmt;
                private double xyedAmt;
                private double yszkAmt;
                private double zgedAmt;

                public double getCdrjAmt() {
                    return cdrjAmt;
                }

                public void setCdrjAmt(double cdrjAmt) {
                    this.cdrjAmt = cdrjAmt;
                }

                public double getDbjeAmt() {
                    return dbjeAmt;
                }

                public void setDbjeAmt(double dbjeAmt) {
                    this.dbjeAmt = dbjeAmt;
                }

                public double getDqkxAmt() {
                    return dqkxAmt;
                }

                public void setDqkxAmt(double dqkxAmt) {
                    this.dqkxAmt = dqkxAmt;
                }

                public double getGledAmt() {
                    return gledAmt;
                }

                public void setGledAmt(double gledAmt) {
                    this.gledAmt = gledAmt;
                }

                public double getGqkxAmt() {
                    return gqkxAmt;
                }

                public void setGqkxAmt(double gqkxAmt) {
                    this.gqkxAmt = gqkxAmt;
                }

                public double getHjrjAmt() {
                    return hjrjAmt;
                }

                public void setHjrjAmt(double hjrjAmt) {
                    this.hjrjAmt = hjrjAmt;
                }

                public String getKunnr() {
                    return kunnr;
                }

                public void setKunnr(String kunnr) {
                    this.kunnr = kunnr;
                }

                public String getSpmon() {
                    return spmon;
                }

                public void setSpmon(String spmon) {
                    this.spmon = spmon;
                }

                public double getXssjAmt() {
                    return xssjAmt;
                }

                public void setXssjAmt(double xssjAmt) {
                    this.xssjAmt = xssjAmt;
                }

                public double getXyedAmt() {
                    return xyedAmt;
                }

                public void setXyedAmt(double xyedAmt) {
                    this.xyedAmt = xyedAmt;
                }

                public double getYszkAmt() {
                    return yszkAmt;
                }

                public void setYszkAmt(double yszkAmt) {
                    this.yszkAmt = yszkAmt;
                }

                public double getZgedAmt() {
                    return zgedAmt;
                }

                public void setZgedAmt(double zgedAmt) {
                    this.zgedAmt = zgedAmt;
                }
            }

            /**
             * One row of the xsdata list, holding a double amount and an int quantity side by
             * side. Neither is checked against the other, so a quantity of 0 with a non-zero
             * amount is stored as given.
             */
            public static class XsdataBean {

                private String kunnr;
                private double saAmt;
                /**
                 * A primitive int, so an unset quantity reads 0 and values beyond
                 * Integer.MAX_VALUE cannot be held.
                 */
                private int saQty;
                private String spmon;

                public String getKunnr() {
                    return kunnr;
                }

                public void setKunnr(String kunnr) {
                    this.kunnr = kunnr;
                }

                public double getSaAmt() {
                    return saAmt;
                }

                public void setSaAmt(double saAmt) {
                    this.saAmt = saAmt;
                }

                public int getSaQty() {
                    return saQty;
                }

                public void setSaQty(int saQty) {
                    this.saQty = saQty;
                }

                public String getSpmon() {
                    return spmon;
                }

                public void setSpmon(String spmon) {
                    this.spmon = spmon;
                }
            }
        }
    }
}
