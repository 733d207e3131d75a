/*
 * Holds a nested result as plain mutable objects: the top-level wrapper keeps one rs record, which
 * carries four status and error strings next to an entity. The entity joins a sap record, the
 * sptps string and the sto list of order rows, and the sap record in turn holds five t_ strings
 * and the zship list. No class checks its input, so every setter stores exactly what it gets,
 * nulls included, and a fresh instance reads back null for objects and 0 for numbers. Two members
 * add behaviour: ZshipBean turns itself into text as its stras value, and StoBean decides equality
 * by its ordOrdcd value.
 */
package com.telnovan.customer.bean;

import android.text.TextUtils;

import java.util.List;

/**
 * Root of the nested tree; callers reach any inner value by walking getRs, then getEntity and
 * further down, and any link on that path may be null.
 */
public class AgentShopCRTlistBean {

    /**
     * Null until setRs is called, so getRs().getEntity() throws a NullPointerException on an
     * instance that was never filled.
     */
    private RsBean rs;

    public RsBean getRs() {
        return rs;
    }

    public void setRs(RsBean rs) {
        this.rs = rs;
    }

    /**
     * Result record that keeps the outcome strings next to the payload; nothing here links the
     * status text to whether entity is present, so callers must check both.
     */
    public static class RsBean {

        /**
         * Payload of the result; stays null unless set, even when the status strings are filled.
         */
        private EntityBean entity;
        /**
         * These four outcome fields are kept as raw strings with no parsing, so any comparison
         * against expected codes happens in the caller.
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
         * Payload that groups the sap record, the sptps string and the sto order rows; the three
         * are set independently and any of them may be absent.
         */
        public static class EntityBean {

            /**
             * Single nested record, not a list; null until setSap is called.
             */
            private SapBean sap;
            private String sptps;
            /**
             * Order rows for this entity; the list object is stored by reference, not copied, and
             * it may be null rather than empty.
             */
            private List<StoBean> sto;

            public SapBean getSap() {
                return sap;
            }

            public void setSap(SapBean sap) {
                this.sap = sap;
            }

            public String getSptps() {
                return sptps;
            }

            public void setSptps(String sptps) {
                this.sptps = sptps;
            }

            /**
             * Returns the stored list itself, so adding to or removing from the result changes
             * this entity as well; callers that need an empty list for null must supply it.
             */
            public List<StoBean> getSto() {
                return sto;
            }

            /**
             * Keeps the caller's list by reference; later changes to that list show through
             * getSto.
             */
            public void setSto(List<StoBean> sto) {
                this.sto = sto;
            }

            /**
             * Record held under the entity's sap field; its t_ values are all strings, so any
             * arithmetic on them needs parsing by the caller, which must also handle null and
             * non-numeric text.
             */
            public static class SapBean {

                /**
                 * Kept as text even where the contents may be numeric, so no number format or
                 * range is enforced here.
                 */
                private String t_creditamt;
                private String t_name;
                private String t_overdue1;
                private String t_overdue2;
                private String t_person;
                /**
                 * List of ZshipBean entries; returned and stored by reference like sto, and may be
                 * null.
                 */
                private List<ZshipBean> zship;

                public String getT_creditamt() {
                    return t_creditamt;
                }

                public void setT_creditamt(String t_creditamt) {
                    this.t_creditamt = t_creditamt;
                }

                public String getT_name() {
                    return t_name;
                }

                public void setT_name(String t_name) {
                    this.t_name = t_name;
                }

                public String getT_overdue1() {
                    return t_overdue1;
                }

                public void setT_overdue1(String t_overdue1) {
                    this.t_overdue1 = t_overdue1;
                }

                public String getT_overdue2() {
                    return t_overdue2;
                }

                public void setT_overdue2(String t_overdue2) {
                    this.t_overdue2 = t_overdue2;
                }

                public String getT_person() {
                    return t_person;
                }

                public void setT_person(String t_person) {
                    this.t_person = t_person;
                }

                /**
                 * Hands back the stored list, not a copy, so edits through the result reach this
                 * record.
                 */
                public List<ZshipBean> getZship() {
                    return zship;
                }

                public void setZship(List<ZshipBean> zship) {
                    this.zship = zship;
                }

                /**
                 * Entry of the zship list with ten string fields and no validation; its only
                 * behaviour is the toString below.
                 */
                public static class ZshipBean {

                    /**
                     * Every field in this entry is a String and starts as null.
                     */
                    private String ktok;
                    private String kunag;
                    private String kunnr;
                    private String lan;
                    private String name1;
                    private String ort01;
                    private String pstlz;
                    private String stras;
                    private String telf1;
                    private String vwer;

                    public String getKtok() {
                        return ktok;
                    }

                    public void setKtok(String ktok) {
                        this.ktok = ktok;
                    }

                    public String getKunag() {
                        return kunag;
                    }

                    public void setKunag(String kunag) {
                        this.kunag = kunag;
                    }

                    public String getKunnr() {
                        return kunnr;
                    }

                    public void setKunnr(String kunnr) {
                        this.kunnr = kunnr;
                    }

                    public String getLan() {
                        return lan;
                    }

                    public void setLan(String lan) {
                        this.lan = lan;
                    }

                    public String getName1() {
                        return name1;
                    }

                    public void setName1(String name1) {
                        this.name1 = name1;
                    }

                    public String getOrt01() {
                        return ort01;
                    }

                    public void setOrt01(String ort01) {
                        this.ort01 = ort01;
                    }

                    public String getPstlz() {
                        return pstlz;
                    }

                    public void setPstlz(String pstlz) {
                        this.pstlz = pstlz;
                    }

                    public String getStras() {
                        return stras;
                    }

                    public void setStras(String stras) {
                        this.stras = stras;
                    }

                    public String getTelf1() {
                        return telf1;
                    }

                    public void setTelf1(String telf1) {
                        this.telf1 = telf1;
                    }

                    public String getVwer() {
                        return vwer;
                    }

                    public void setVwer(String vwer) {
                        this.vwer = vwer;
                    }

                    /**
                     * Any code that turns an entry into text, such as string concatenation, shows
                     * just stras; the other nine fields never appear. If stras is null the method
                     * returns null, and concatenation then shows the word null.
                     */
                    @Override
                    public String toString() {
                        return stras;
                    }
                }
            }

            /**
             * One order row; it carries the same field set as AgentTJGWCSuccessBean's KnrnsBean
             * but adds equals, so rows of this type can be matched by ordOrdcd in lists.
             */
            public static class StoBean {

                /**
                 * Date-like values such as cradate, moddate and ordDate are held as plain strings
                 * with no parsing, so their format is whatever the setter received.
                 */
                private String cradate;
                private String craempid;
                private String delchk;
                /**
                 * Primitive long, so an unset id reads 0 and cannot be told apart from an id that
                 * really is 0.
                 */
                private long id;
                private String moddate;
                private String modempid;
                /**
                 * Primitive int like ordQty and ordTmqty1: it starts at 0 and the setter only
                 * accepts values up to 2147483647, so larger amounts cannot be stored in this
                 * field.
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
                 * The only field that equals looks at; changing it on a row already in a list
                 * changes which probes match that row.
                 */
                private String ordOrdcd;
                private String ordOverdate;
                private String ordPattern;
                private String ordPlandate;
                private String ordPr;
                /**
                 * Kept as an int, so 0 is both the default and a valid stored value; equals
                 * ignores it, so two rows with quantities 4 and 8 but the same ordOrdcd still
                 * compare equal.
                 */
                private int ordQty;
                private String ordReoe;
                private String ordRft;
                private String ordSidewall;
                private String ordTmc1;
                private String ordTmc2;
                private String ordTmc3;
                /**
                 * Another int counter that starts at 0 and is not part of equality.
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

                public void setUsechk(String usechk) {
                    this.usechk = usechk;
                }

                // Two orders are equal when their order codes match.
                @Override
                public boolean equals(Object obj) {
                    // The type test means only StoBean arguments reach the code comparison; a
                    // KnrnsBean with the same ordOrdcd, or the String itself, falls through to the
                    // last line.
                    if (obj instanceof StoBean) {
                        StoBean bean = (StoBean) obj;
                        // TextUtils.equals returns true when both codes are null, so two rows that
                        // never had setOrdOrdcd called count as equal. Example: rows with ordOrdcd
                        // "A1" and "A1" give true, "A1" and "A2" give false, and List.remove or
                        // indexOf with a probe row holding "A1" finds the first row with that
                        // code.
                        return TextUtils.equals(bean.getOrdOrdcd(), ordOrdcd);
                    }
                    // For any other argument the Object rule applies, which is true only for the
                    // same instance; a null argument also ends here and gives false.
                    return super.equals(obj);
                }

                // Matches equals: rows with the same order code share a hash.
                @Override
                public int hashCode() {
                    return ordOrdcd == null ? 0 : ordOrdcd.hashCode();
                }
            }
        }
    }
}
