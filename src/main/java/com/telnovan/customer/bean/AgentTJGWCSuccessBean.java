/*
 * Holds a nested result as plain mutable objects: a top-level wrapper keeps an rs record with four
 * status and error strings plus an entity, and the entity carries five strings and the knrns list
 * of order rows. Every class only stores and returns values through getters and setters, with no
 * checks, so nulls pass through unchanged and a fresh object reads back null for objects and 0 for
 * numbers. The order row type repeats the field set of StoBean but has no equals override, so its
 * instances compare by identity.
 */
package com.telnovan.customer.bean;

import java.util.List;

/**
 * Root of the tree; reach the rows by walking getRs, getEntity and getKnrns, checking each step
 * for null.
 */
public class AgentTJGWCSuccessBean {

    /**
     * Null until setRs is called, so chained calls on an unfilled instance throw a
     * NullPointerException.
     */
    private RsBean rs;

    public RsBean getRs() {
        return rs;
    }

    public void setRs(RsBean rs) {
        this.rs = rs;
    }

    /**
     * Result record pairing outcome strings with the payload; the code does not tie status to the
     * presence of entity, so callers check both.
     */
    public static class RsBean {

        /**
         * Payload object; stays null unless set, whatever the status strings hold.
         */
        private EntityBean entity;
        /**
         * Outcome fields are raw strings with no parsing, so matching them against expected codes
         * is left to the caller.
         */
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
         * Payload with five plain strings and one list; each is set on its own and any may be
         * null.
         */
        public static class EntityBean {

            /**
             * apsdt, cradt and orddt are kept as text with no date parsing, so their format is
             * whatever the setter received.
             */
            private String apsdt;
            private String batch;
            private String cradt;
            private String orddt;
            private String sptps;
            /**
             * Order rows of this result; the list is stored by reference and may be null rather
             * than empty.
             */
            private List<KnrnsBean> knrns;

            public String getApsdt() {
                return apsdt;
            }

            public void setApsdt(String apsdt) {
                this.apsdt = apsdt;
            }

            public String getBatch() {
                return batch;
            }

            public void setBatch(String batch) {
                this.batch = batch;
            }

            public String getCradt() {
                return cradt;
            }

            public void setCradt(String cradt) {
                this.cradt = cradt;
            }

            public String getOrddt() {
                return orddt;
            }

            public void setOrddt(String orddt) {
                this.orddt = orddt;
            }

            public String getSptps() {
                return sptps;
            }

            public void setSptps(String sptps) {
                this.sptps = sptps;
            }

            /**
             * Returns the stored list itself, so edits through the result change this entity too.
             */
            public List<KnrnsBean> getKnrns() {
                return knrns;
            }

            /**
             * Keeps the caller's list by reference, so later changes to that list show through
             * getKnrns.
             */
            public void setKnrns(List<KnrnsBean> knrns) {
                this.knrns = knrns;
            }

            /**
             * Order row with the same fields as AgentShopCRTlistBean's StoBean; because equals is
             * not overridden, List.contains or remove with a separate row holding the same
             * ordOrdcd finds nothing, and only the same instance matches.
             */
            public static class KnrnsBean {

                /**
                 * String fields here all start as null and accept any text, including empty
                 * strings.
                 */
                private String cradate;
                private String craempid;
                private String delchk;
                /**
                 * Primitive long, so an unset id reads 0 and cannot be told apart from a real id
                 * of 0.
                 */
                private long id;
                private String moddate;
                private String modempid;
                /**
                 * Primitive int, so it starts at 0 and the setter accepts no value above
                 * 2147483647.
                 */
                private int ordAmt;
                private String ordBrand;
                private String ordCarry;
                private String ordDate;
                private String ordDescrs;
                private String ordEmpid;
                private String ordFlag;
                private String ordImport;
                private String ordInch;
                private String ordInstype;
                private String ordItem;
                private String ordKunnr;
                private String ordNecessity;
                /**
                 * Unlike in StoBean, this value plays no part in equality for this type.
                 */
                private String ordOrdcd;
                private String ordOverdate;
                private String ordPattern;
                private String ordPlandate;
                private String ordPr;
                /**
                 * int that defaults to 0, so a row built without setOrdQty reports 0.
                 */
                private int ordQty;
                private String ordReoe;
                private String ordRft;
                private String ordSidewall;
                private String ordTmc1;
                private String ordTmc2;
                private String ordTmc3;
                /**
                 * Also an int starting at 0; no other field is derived from it.
                 */
                private int ordTmqty1;
                private String ordTube;
                private String ordType;
                private String ordWerks;
                private String ordWerksName;
                private String sapchk;
                private String syschk;
                private String updatime;
                private String usechk;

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

                public long getId() {
                    return id;
                }

                public void setId(long id) {
                    this.id = id;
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

                public int getOrdAmt() {
                    return ordAmt;
                }

                public void setOrdAmt(int ordAmt) {
                    this.ordAmt = ordAmt;
                }

                public String getOrdBrand() {
                    return ordBrand;
                }

                public void setOrdBrand(String ordBrand) {
                    this.ordBrand = ordBrand;
                }

                public String getOrdCarry() {
                    return ordCarry;
                }

                public void setOrdCarry(String ordCarry) {
                    this.ordCarry = ordCarry;
                }

                public String getOrdDate() {
                    return ordDate;
                }

                public void setOrdDate(String ordDate) {
                    this.ordDate = ordDate;
                }

                public String getOrdDescrs() {
                    return ordDescrs;
                }

                public void setOrdDescrs(String ordDescrs) {
                    this.ordDescrs = ordDescrs;
                }

                public String getOrdEmpid() {
                    return ordEmpid;
                }

                public void setOrdEmpid(String ordEmpid) {
                    this.ordEmpid = ordEmpid;
                }

                public String getOrdFlag() {
                    return ordFlag;
                }

                public void setOrdFlag(String ordFlag) {
                    this.ordFlag = ordFlag;
                }

                public String getOrdImport() {
                    return ordImport;
                }

                public void setOrdImport(String ordImport) {
                    this.ordImport = ordImport;
                }

                public String getOrdInch() {
                    return ordInch;
                }

                public void setOrdInch(String ordInch) {
                    this.ordInch = ordInch;
                }

                public String getOrdInstype() {
                    return ordInstype;
                }

                public void setOrdInstype(String ordInstype) {
                    this.ordInstype = ordInstype;
                }

                public String getOrdItem() {
                    return ordItem;
                }

                public void setOrdItem(String ordItem) {
                    this.ordItem = ordItem;
                }

                public String getOrdKunnr() {
                    return ordKunnr;
                }

                public void setOrdKunnr(String ordKunnr) {
                    this.ordKunnr = ordKunnr;
                }

                public String getOrdNecessity() {
                    return ordNecessity;
                }

                public void setOrdNecessity(String ordNecessity) {
                    this.ordNecessity = ordNecessity;
                }

                public String getOrdOrdcd() {
                    return ordOrdcd;
                }

                public void setOrdOrdcd(String ordOrdcd) {
                    this.ordOrdcd = ordOrdcd;
                }

                public String getOrdOverdate() {
                    return ordOverdate;
                }

                public void setOrdOverdate(String ordOverdate) {
                    this.ordOverdate = ordOverdate;
                }

                public String getOrdPattern() {
                    return ordPattern;
                }

                public void setOrdPattern(String ordPattern) {
                    this.ordPattern = ordPattern;
                }

                public String getOrdPlandate() {
                    return ordPlandate;
                }

                public void setOrdPlandate(String ordPlandate) {
                    this.ordPlandate = ordPlandate;
                }

                public String getOrdPr() {
                    return ordPr;
                }

                public void setOrdPr(String ordPr) {
                    this.ordPr = ordPr;
                }

                public int getOrdQty() {
                    return ordQty;
                }

                public void setOrdQty(int ordQty) {
                    this.ordQty = ordQty;
                }

                public String getOrdReoe() {
                    return ordReoe;
                }

                public void setOrdReoe(String ordReoe) {
                    this.ordReoe = ordReoe;
                }

                public String getOrdRft() {
                    return ordRft;
                }

                public void setOrdRft(String ordRft) {
                    this.ordRft = ordRft;
                }

                public String getOrdSidewall() {
                    return ordSidewall;
                }

                public void setOrdSidewall(String ordSidewall) {
                    this.ordSidewall = ordSidewall;
                }

                public String getOrdTmc1() {
                    return ordTmc1;
                }

                public void setOrdTmc1(String ordTmc1) {
                    this.ordTmc1 = ordTmc1;
                }

                public String getOrdTmc2() {
                    return ordTmc2;
                }

                public void setOrdTmc2(String ordTmc2) {
                    this.ordTmc2 = ordTmc2;
                }

                public String getOrdTmc3() {
                    return ordTmc3;
                }

                public void setOrdTmc3(String ordTmc3) {
                    this.ordTmc3 = ordTmc3;
                }

                public int getOrdTmqty1() {
                    return ordTmqty1;
                }

                public void setOrdTmqty1(int ordTmqty1) {
                    this.ordTmqty1 = ordTmqty1;
                }

                public String getOrdTube() {
                    return ordTube;
                }

                public void setOrdTube(String ordTube) {
                    this.ordTube = ordTube;
                }

                public String getOrdType() {
                    return ordType;
                }

                public void setOrdType(String ordType) {
                    this.ordType = ordType;
                }

                public String getOrdWerks() {
                    return ordWerks;
                }

                public void setOrdWerks(String ordWerks) {
                    this.ordWerks = ordWerks;
                }

                public String getOrdWerksName() {
                    return ordWerksName;
                }

                public void setOrdWerksName(String ordWerksName) {
                    this.ordWerksName = ordWerksName;
                }

                public String getSapchk() {
                    return sapchk;
                }

                public void setSapchk(String sapchk) {
                    this.sapchk = sapchk;
                }

                public String getSyschk() {
                    return syschk;
                }

                public void setSyschk(String syschk) {
                    this.syschk = syschk;
                }

                public String getUpdatime() {
                    return updatime;
                }

                public void setUpdatime(String updatime) {
                    this.updatime = updatime;
                }

                public String getUsechk() {
                    return usechk;
                }

                /**
                 * The last setter, like all others here, stores the value as given, null included,
                 * with no trimming or checks.
                 */
                public void setUsechk(String usechk) {
                    this.usechk = usechk;
                }
            }
        }
    }
}
