/*
 * Carries a nested result as a tree of plain mutable beans. The outer object wraps one RsBean.
 * RsBean carries four status strings and one EntityBean. EntityBean holds a flat set of string
 * fields plus a list of DisplayImgBean records. No method computes anything: each getter returns
 * exactly the reference its setter last stored. A caller fills the tree from the top down and
 * reads it back by walking rs, then entity, then displayImg. Every reference starts as null, so
 * each level needs a check before going deeper.
 */
package com.telnovan.customer.bean;

import java.util.List;

//实体
public class AgentTireDetailBean {

    /**
     * The only state of the outer class; an instance whose rs was never set carries nothing at
     * all.
     */
    private RsBean rs;

    /**
     * Hands back the very RsBean that was stored rather than a copy, so changes made through the
     * result show up in this object.
     */
    public RsBean getRs() {
        return rs;
    }

    /**
     * Replaces the reference outright; passing null clears the result, and the argument is neither
     * checked nor copied.
     */
    public void setRs(RsBean rs) {
        this.rs = rs;
    }

    /**
     * A static nested class, so it can be created with new AgentTireDetailBean.RsBean() without
     * any outer instance.
     */
    public static class RsBean {

        /**
         * The only payload of the result; it stays null until setEntity is called, so callers test
         * it before reading any record field.
         */
        private EntityBean entity;
        /**
         * errcode, errmsg, msg and status are all raw String. No numeric code or flag is parsed
         * here, so checking a status is a text comparison by the caller, and a missing value reads
         * as null rather than as an empty string.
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
         * Shares only its simple name with the EntityBean types nested in the other beans of this
         * package. An instance of one cannot be assigned where another is expected, so code using
         * several of them must qualify the name with its outer class.
         */
        public static class EntityBean {

            private String brandlanguage;
            /**
             * A single String, separate from the displayImg list further down. The two differ only
             * in letter case, and their accessors getDisplayimg and getDisplayImg form distinct
             * bean properties displayimg and displayImg. Renaming either one to match the other
             * would make them collide.
             */
            private String displayimg;
            /**
             * The is-prefixed fields from isbrake to iswinter are String, not boolean, which is
             * why their getters read getIsbrake and so on instead of isBrake. Any yes/no test on
             * them is a string comparison done by the caller, with null meaning never set.
             */
            private String isbrake;
            private String iscomfort;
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
            private String logoimg;

            /**
             * Each DisplayImgBean also carries a pattern value. Nothing here keeps that value in
             * agreement with this field, so a caller matching images to this record has to compare
             * the two itself.
             */
            private String pattern;
            private String patterndesc;
            private String treadimg;
            /**
             * Stored by reference; it starts null, may be empty, and keeps whatever order the list
             * given to the setter had.
             */
            private List<DisplayImgBean> displayImg;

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
             * Returns the live list, so adding to or clearing the result changes this record;
             * null-check it before iterating.
             */
            public List<DisplayImgBean> getDisplayImg() {
                return displayImg;
            }

            public void setDisplayImg(List<DisplayImgBean> displayImg) {
                this.displayImg = displayImg;
            }

            /**
             * One image record made of six String fields with no validation, so a null or blank
             * displayimgPath passes through unchanged.
             */
            public static class DisplayImgBean {

                /**
                 * Nothing in this record is trimmed, defaulted or checked against another field;
                 * each getter returns the value its setter received.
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
    }
}
