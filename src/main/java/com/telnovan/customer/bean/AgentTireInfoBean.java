/*
 * Carries a nested result that joins one record with a block of string lists. The outer object
 * holds one RsBean, and RsBean holds one EntityBeanX. EntityBeanX pairs an EntityBean, which has
 * the same field set as the detail bean's record plus a DisplayImgBean list, with an ExtrasBean of
 * seven string lists. A reader walks getRs and getEntity, then either getEntity again or
 * getExtras, checking each step for null. Every accessor is a plain get or set with no copying or
 * validation.
 */
package com.telnovan.customer.bean;

import java.util.List;

public class AgentTireInfoBean {

    /**
     * Sole field of the outer class; null until setRs is called.
     */
    private RsBean rs;

    public RsBean getRs() {
        return rs;
    }

    /**
     * Overwrites any earlier RsBean without copying the new one, so the caller and this object
     * share it afterwards.
     */
    public void setRs(RsBean rs) {
        this.rs = rs;
    }

    public static class RsBean {

        /**
         * Typed EntityBeanX rather than EntityBean because this result has one extra level:
         * rs.entity.entity reaches the record fields and rs.entity.extras reaches the lists.
         */
        private EntityBeanX entity;
        /**
         * Same four text fields as the other response beans; none is parsed, and each reads as
         * null until set.
         */
        private String errcode;
        private String errmsg;
        private String msg;
        private String status;

        public EntityBeanX getEntity() {
            return entity;
        }

        public void setEntity(EntityBeanX entity) {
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
         * Holds two independent references that may be set separately, so either can be null while
         * the other is filled, and nothing ties the extras lists to the record's own fields.
         */
        public static class EntityBeanX {

            /**
             * Repeats the field name used in RsBean, so getEntity on RsBean and getEntity on
             * EntityBeanX return different types. A chained getRs().getEntity().getEntity() lands
             * on the record.
             */
            private EntityBean entity;
            private ExtrasBean extras;

            public EntityBean getEntity() {
                return entity;
            }

            public void setEntity(EntityBean entity) {
                this.entity = entity;
            }

            public ExtrasBean getExtras() {
                return extras;
            }

            public void setExtras(ExtrasBean extras) {
                this.extras = extras;
            }

            /**
             * A separate type from the detail bean's EntityBean even though it declares the same
             * fields and accessors, so turning one into the other means copying field by field.
             */
            public static class EntityBean {

                /**
                 * The fields from iscontrol onward are declared further down, after the accessors.
                 * Java lets a method use a field declared later in the class body, so their
                 * position has no effect on behaviour, and a new field works in either group.
                 */
                private String brandlanguage;
                private String displayimg;
                private String isbrake;
                private String iscomfort;

                public String getBrandlanguage() {
                    return brandlanguage;
                }

                public void setBrandlanguage(String brandlanguage) {
                    this.brandlanguage = brandlanguage;
                }

                public String getDisplayimg() {
                    return displayimg;
                }

                public void setDisplayimg(String displayimg) {
                    this.displayimg = displayimg;
                }

                public String getIsbrake() {
                    return isbrake;
                }

                public void setIsbrake(String isbrake) {
                    this.isbrake = isbrake;
                }

                public String getIscomfort() {
                    return iscomfort;
                }

                public void setIscomfort(String iscomfort) {
                    this.iscomfort = iscomfort;
                }

                /**
                 * Reads a field declared below this accessor block; like every String here it is
                 * null until its setter runs.
                 */
                public String getIscontrol() {
                    return iscontrol;
                }

                public void setIscontrol(String iscontrol) {
                    this.iscontrol = iscontrol;
                }

                public String getIsdrainage() {
                    return isdrainage;
                }

                public void setIsdrainage(String isdrainage) {
                    this.isdrainage = isdrainage;
                }

                public String getIseconomy() {
                    return iseconomy;
                }

                public void setIseconomy(String iseconomy) {
                    this.iseconomy = iseconomy;
                }

                public String getIsfastland() {
                    return isfastland;
                }

                public void setIsfastland(String isfastland) {
                    this.isfastland = isfastland;
                }

                public String getIsfourseasons() {
                    return isfourseasons;
                }

                public void setIsfourseasons(String isfourseasons) {
                    this.isfourseasons = isfourseasons;
                }

                public String getIsgreen() {
                    return isgreen;
                }

                public void setIsgreen(String isgreen) {
                    this.isgreen = isgreen;
                }

                public String getIshighmileage() {
                    return ishighmileage;
                }

                public void setIshighmileage(String ishighmileage) {
                    this.ishighmileage = ishighmileage;
                }

                public String getIshighstrength() {
                    return ishighstrength;
                }

                public void setIshighstrength(String ishighstrength) {
                    this.ishighstrength = ishighstrength;
                }

                public String getIsice() {
                    return isice;
                }

                public void setIsice(String isice) {
                    this.isice = isice;
                }

                public String getIslownoise() {
                    return islownoise;
                }

                public void setIslownoise(String islownoise) {
                    this.islownoise = islownoise;
                }

                public String getIsnoise() {
                    return isnoise;
                }

                public void setIsnoise(String isnoise) {
                    this.isnoise = isnoise;
                }

                public String getIssilence() {
                    return issilence;
                }

                public void setIssilence(String issilence) {
                    this.issilence = issilence;
                }

                public String getIssnowcover() {
                    return issnowcover;
                }

                public void setIssnowcover(String issnowcover) {
                    this.issnowcover = issnowcover;
                }

                public String getIssummer() {
                    return issummer;
                }

                public void setIssummer(String issummer) {
                    this.issummer = issummer;
                }

                public String getIswearproof() {
                    return iswearproof;
                }

                public void setIswearproof(String iswearproof) {
                    this.iswearproof = iswearproof;
                }

                public String getIswetground() {
                    return iswetground;
                }

                public void setIswetground(String iswetground) {
                    this.iswetground = iswetground;
                }

                public String getIswidetread() {
                    return iswidetread;
                }

                public void setIswidetread(String iswidetread) {
                    this.iswidetread = iswidetread;
                }

                public String getIswinter() {
                    return iswinter;
                }

                public void setIswinter(String iswinter) {
                    this.iswinter = iswinter;
                }

                public String getLogoimg() {
                    return logoimg;
                }

                public void setLogoimg(String logoimg) {
                    this.logoimg = logoimg;
                }

                public String getPattern() {
                    return pattern;
                }

                public void setPattern(String pattern) {
                    this.pattern = pattern;
                }

                public String getPatterndesc() {
                    return patterndesc;
                }

                public void setPatterndesc(String patterndesc) {
                    this.patterndesc = patterndesc;
                }

                public String getTreadimg() {
                    return treadimg;
                }

                public void setTreadimg(String treadimg) {
                    this.treadimg = treadimg;
                }

                /**
                 * Returns the stored list by reference. No empty list is created by default, so
                 * check for null before iterating.
                 */
                public List<DisplayImgBean> getDisplayImg() {
                    return displayImg;
                }

                public void setDisplayImg(List<DisplayImgBean> displayImg) {
                    this.displayImg = displayImg;
                }

                /**
                 * The is-prefixed fields are text, not boolean: callers compare strings and must
                 * treat null as never set.
                 */
                private String iscontrol;
                private String isdrainage;
                private String iseconomy;
                private String isfastland;
                private String isfourseasons;
                private String isgreen;
                private String ishighmileage;
                private String ishighstrength;
                private String isice;
                private String islownoise;
                private String isnoise;
                private String issilence;
                private String issnowcover;
                private String issummer;
                private String iswearproof;
                private String iswetground;
                private String iswidetread;
                private String iswinter;

                /**
                 * Stored exactly as given; nothing here checks that it names an image.
                 */
                private String logoimg;

                /**
                 * Each DisplayImgBean below also carries a pattern value, and keeping the two in
                 * step is left to the caller.
                 */
                private String pattern;
                private String patterndesc;
                private String treadimg;

                /**
                 * Differs from displayimg only in letter case. The accessors getDisplayImg and
                 * getDisplayimg keep them as two distinct properties, and renaming either to match
                 * the other would make them clash.
                 */
                private List<DisplayImgBean> displayImg;

                /**
                 * Nested one level deeper than in the detail bean, as
                 * AgentTireInfoBean.RsBean.EntityBeanX.EntityBean.DisplayImgBean, so its instances
                 * cannot be put in the detail bean's image list without copying.
                 */
                public static class DisplayImgBean {

                    /**
                     * Six String fields with no defaults or checks; each getter returns the value
                     * its setter received.
                     */
                    private String actkey;
                    private String displayimgCd;
                    private String displayimgDesccd;
                    private String displayimgName;
                    private String displayimgPath;
                    private String pattern;

                    public String getActkey() {
                        return actkey;
                    }

                    public void setActkey(String actkey) {
                        this.actkey = actkey;
                    }

                    public String getDisplayimgCd() {
                        return displayimgCd;
                    }

                    public void setDisplayimgCd(String displayimgCd) {
                        this.displayimgCd = displayimgCd;
                    }

                    public String getDisplayimgDesccd() {
                        return displayimgDesccd;
                    }

                    public void setDisplayimgDesccd(String displayimgDesccd) {
                        this.displayimgDesccd = displayimgDesccd;
                    }

                    public String getDisplayimgName() {
                        return displayimgName;
                    }

                    public void setDisplayimgName(String displayimgName) {
                        this.displayimgName = displayimgName;
                    }

                    public String getDisplayimgPath() {
                        return displayimgPath;
                    }

                    public void setDisplayimgPath(String displayimgPath) {
                        this.displayimgPath = displayimgPath;
                    }

                    public String getPattern() {
                        return pattern;
                    }

                    public void setPattern(String pattern) {
                        this.pattern = pattern;
                    }
                }
            }

            /**
             * Covers seven of the seventeen list names in AgentTireExInfoBean's entity. Lists such
             * as LOAD, SPEEDLEV or TUBE have no slot here and cannot be stored on this type.
             */
            public static class ExtrasBean {

                /**
                 * Upper-case names yield upper-case bean properties, because decapitalize leaves a
                 * name unchanged when its first two letters are capitals: getBRAND gives BRAND and
                 * getPCTB gives PCTB.
                 */
                private List<String> BRAND;
                private List<String> BREAD;
                private List<String> DESCRS;
                private List<String> FLAT;
                private List<String> INCH;
                private List<String> PATTERN;
                private List<String> PCTB;

                /**
                 * Returns the list as stored: null means setBRAND was never called or was given
                 * null, while an empty list stays empty.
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
            }
        }
    }
}
