/*
 * Holds a nested result as plain data. AgentGGCXV2Bean wraps an RsBean with status and error
 * strings and one EntityBean; that holds a TiresBean of paging counters with a list of
 * InnerListBean rows, plus a TrexsBean of seventeen string lists. Apart from getItemType, every
 * method just returns or replaces one field, with no copying and no checks. InnerListBean
 * implements MultiItemEntity from the com.chad.library adapter package, so a multi-item adapter
 * can ask each row for a type number, which depends only on whether both image strings are filled.
 * Everything starts null or zero until set, so readers must null-check rs, entity, tires and trexs
 * on the way down.
 */
package com.telnovan.customer.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class AgentGGCXV2Bean {

    /**
     * Top of the chain; null until setRs is called, and getRs returns the stored reference itself.
     */
    private RsBean rs;

    public RsBean getRs() {
        return rs;
    }

    public void setRs(RsBean rs) {
        this.rs = rs;
    }

    public static class RsBean {

        /**
         * The payload sits one level below the status fields. entity stays null when never set,
         * which is what a reader meets if only the error strings were filled.
         */
        private EntityBean entity;
        private String errcode;
        private String errmsg;
        private String msg;
        private String status;

        /**
         * Returns the stored EntityBean reference, or null, without creating one.
         */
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
         * Groups the two parts of the payload. tires and trexs are set independently, so either
         * can be null while the other is present.
         */
        public static class EntityBean {

            private TiresBean tires;
            private TrexsBean trexs;

            public TiresBean getTires() {
                return tires;
            }

            public void setTires(TiresBean tires) {
                this.tires = tires;
            }

            public TrexsBean getTrexs() {
                return trexs;
            }

            public void setTrexs(TrexsBean trexs) {
                this.trexs = trexs;
            }

            /**
             * Paging counters and the row list travel together here. None of the ints are checked
             * against each other or against innerList.size(), so a pageSize of 20 with a
             * three-item innerList is stored as given.
             */
            public static class TiresBean {

                /**
                 * maxRowNumber and minRowNumber are stored as given; nothing here derives them
                 * from pageNumber and pageSize.
                 */
                private int maxRowNumber;
                private int minRowNumber;
                private int pageNumber;
                private int pageSize;
                /**
                 * A primitive boolean, so it reads false until setPagging(true) is called, and it
                 * can never hold null.
                 */
                private boolean pagging;
                private int recordCount;
                private int totalPages;
                /**
                 * setInnerList keeps the caller's list object and getInnerList returns it
                 * unchanged, so any two holders of this list share the same rows.
                 */
                private List<InnerListBean> innerList;

                public int getMaxRowNumber() {
                    return maxRowNumber;
                }

                public void setMaxRowNumber(int maxRowNumber) {
                    this.maxRowNumber = maxRowNumber;
                }

                public int getMinRowNumber() {
                    return minRowNumber;
                }

                public void setMinRowNumber(int minRowNumber) {
                    this.minRowNumber = minRowNumber;
                }

                public int getPageNumber() {
                    return pageNumber;
                }

                public void setPageNumber(int pageNumber) {
                    this.pageNumber = pageNumber;
                }

                public int getPageSize() {
                    return pageSize;
                }

                public void setPageSize(int pageSize) {
                    this.pageSize = pageSize;
                }

                public boolean isPagging() {
                    return pagging;
                }

                public void setPagging(boolean pagging) {
                    this.pagging = pagging;
                }

                public int getRecordCount() {
                    return recordCount;
                }

                public void setRecordCount(int recordCount) {
                    this.recordCount = recordCount;
                }

                public int getTotalPages() {
                    return totalPages;
                }

                public void setTotalPages(int totalPages) {
                    this.totalPages = totalPages;
                }

                public List<InnerListBean> getInnerList() {
                    return innerList;
                }

                public void setInnerList(List<InnerListBean> innerList) {
                    this.innerList = innerList;
                }

                /**
                 * One row of innerList. Implementing MultiItemEntity is what lets a multi-item
                 * adapter from the com.chad.library package ask each row for getItemType and pick
                 * a layout by the number returned.
                 */
                public static class InnerListBean implements MultiItemEntity {

                    /**
                     * Starts at 0 and is never read by getItemType, so changing it never changes
                     * which type a row reports.
                     */
                    private int ggcxgml=0;

                    public int getGgcxgml() {
                        return ggcxgml;
                    }

                    public void setGgcxgml(int ggcxgml) {
                        this.ggcxgml = ggcxgml;
                    }

                    /**
                     * Plain string fields after the ggcxgml accessors. Apart from logoimg and
                     * treadimg, none of them affect behaviour in this class.
                     */
                    private String brand;
                    private String carry;
                    private String desc;
                    private String extras;
                    private String load;
                    /**
                     * logoimg and treadimg are the only fields getItemType reads. Setting either
                     * one to null or an empty string switches the row's type from 2 to 1.
                     */
                    private String logoimg;
                    private String mimport;
                    private String other;
                    private String pattern;
                    private String pctb;
                    private String pr;
                    private String rft;
                    private String sidewall;
                    private String treadimg;
                    private String tube;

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

                    public String getDesc() {
                        return desc;
                    }

                    public void setDesc(String desc) {
                        this.desc = desc;
                    }

                    public String getExtras() {
                        return extras;
                    }

                    public void setExtras(String extras) {
                        this.extras = extras;
                    }

                    public String getLoad() {
                        return load;
                    }

                    public void setLoad(String load) {
                        this.load = load;
                    }

                    public String getLogoimg() {
                        return logoimg;
                    }

                    public void setLogoimg(String logoimg) {
                        this.logoimg = logoimg;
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

                    public String getPctb() {
                        return pctb;
                    }

                    public void setPctb(String pctb) {
                        this.pctb = pctb;
                    }

                    public String getPr() {
                        return pr;
                    }

                    public void setPr(String pr) {
                        this.pr = pr;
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

                    public String getTreadimg() {
                        return treadimg;
                    }

                    public void setTreadimg(String treadimg) {
                        this.treadimg = treadimg;
                    }

                    public String getTube() {
                        return tube;
                    }

                    public void setTube(String tube) {
                        this.tube = tube;
                    }

                    /**
                     * TextUtils.isEmpty is true for null or a zero-length string, so the row
                     * reports 2 only when both logoimg and treadimg hold at least one character.
                     * For example, logoimg "a.png" with treadimg null gives 1, and both set gives
                     * 2. A string of spaces counts as non-empty and yields 2. The result is
                     * recomputed on every call, so setting an image field after the row is built
                     * changes its type the next time it is asked.
                     */
                    @Override
                    public int getItemType() {
                        //图片有地址就出图片视图，否则产品类型视图
                        if (TextUtils.isEmpty(this.logoimg)||TextUtils.isEmpty(this.treadimg)) {
                            // Reached when either image string is missing, including when both
                            // are.
                            return 1;
                        } else {
                            // Reached only when both image strings are non-empty.
                            return 2;
                        }
                    }

                }
            }

            /**
             * Seventeen independent string lists. Many share a name, in upper case, with a single
             * string field of InnerListBean (for example BRAND and brand, LOAD and load). Nothing
             * in this class ties the two together or checks what the lists contain.
             */
            public static class TrexsBean {
                /**
                 * Each list is null until its setter runs, and the getters return the stored list
                 * itself. Any subset may be set, so callers iterating these must null-check each
                 * one separately.
                 */
                private List<String> BRAND;
                private List<String> BREAD;
                private List<String> CARRY;
                private List<String> DESCRS;
                private List<String> FLAT;
                private List<String> INCH;
                private List<String> LOAD;
                private List<String> MIMPORT;
                private List<String> OTHER;
                private List<String> PATTERN;
                private List<String> PCTB;
                private List<String> PR;
                private List<String> REOE;
                private List<String> RFT;
                private List<String> SIDEWALL;
                private List<String> SPEEDLEV;
                private List<String> TUBE;

                /**
                 * The upper-case field names carry through to the accessor names getBRAND,
                 * setBRAND and so on. Any code that finds these values by accessor or field name
                 * must use that exact case.
                 */
                public List<String> getBRAND() {
                    return BRAND;
                }

                public void setBRAND(List<String> BRAND) {
                    this.BRAND = BRAND;
                }

                public List<String> getBREAD() {
                    return BREAD;
                }

                public void setBREAD(List<String> BREAD) {
                    this.BREAD = BREAD;
                }

                public List<String> getCARRY() {
                    return CARRY;
                }

                public void setCARRY(List<String> CARRY) {
                    this.CARRY = CARRY;
                }

                public List<String> getDESCRS() {
                    return DESCRS;
                }

                public void setDESCRS(List<String> DESCRS) {
                    this.DESCRS = DESCRS;
                }

                public List<String> getFLAT() {
                    return FLAT;
                }

                public void setFLAT(List<String> FLAT) {
                    this.FLAT = FLAT;
                }

                public List<String> getINCH() {
                    return INCH;
                }

                public void setINCH(List<String> INCH) {
                    this.INCH = INCH;
                }

                public List<String> getLOAD() {
                    return LOAD;
                }

                public void setLOAD(List<String> LOAD) {
                    this.LOAD = LOAD;
                }

                public List<String> getMIMPORT() {
                    return MIMPORT;
                }

                public void setMIMPORT(List<String> MIMPORT) {
                    this.MIMPORT = MIMPORT;
                }

                public List<String> getOTHER() {
                    return OTHER;
                }

                public void setOTHER(List<String> OTHER) {
                    this.OTHER = OTHER;
                }

                public List<String> getPATTERN() {
                    return PATTERN;
                }

                public void setPATTERN(List<String> PATTERN) {
                    this.PATTERN = PATTERN;
                }

                public List<String> getPCTB() {
                    return PCTB;
                }

                public void setPCTB(List<String> PCTB) {
                    this.PCTB = PCTB;
                }

                public List<String> getPR() {
                    return PR;
                }

                public void setPR(List<String> PR) {
                    this.PR = PR;
                }

                public List<String> getREOE() {
                    return REOE;
                }

                public void setREOE(List<String> REOE) {
                    this.REOE = REOE;
                }

                public List<String> getRFT() {
                    return RFT;
                }

                public void setRFT(List<String> RFT) {
                    this.RFT = RFT;
                }

                public List<String> getSIDEWALL() {
                    return SIDEWALL;
                }

                public void setSIDEWALL(List<String> SIDEWALL) {
                    this.SIDEWALL = SIDEWALL;
                }

                public List<String> getSPEEDLEV() {
                    return SPEEDLEV;
                }

                public void setSPEEDLEV(List<String> SPEEDLEV) {
                    this.SPEEDLEV = SPEEDLEV;
                }

                public List<String> getTUBE() {
                    return TUBE;
                }

                public void setTUBE(List<String> TUBE) {
                    this.TUBE = TUBE;
                }
            }
        }
    }
}
