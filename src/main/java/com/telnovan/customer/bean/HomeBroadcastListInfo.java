/*
 * Carries a nested result with two parallel record lists. The outer object holds one RsBean with
 * four status strings and one EntityBean, and EntityBean holds a banner list and a broadcast list.
 * Elements of both lists have the same six fields, five strings and an int. The two element types
 * are still separate classes, so a record cannot move from one list to the other without copying.
 * Every accessor stores or returns the reference it was given.
 */
package com.telnovan.customer.bean;

import java.util.List;

public class HomeBroadcastListInfo {

    private RsBean rs;

    public RsBean getRs() {
        return rs;
    }

    public void setRs(RsBean rs) {
        this.rs = rs;
    }

    public static class RsBean {

        /**
         * Null until set; it is the only route from the status fields to either list.
         */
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

        public static class EntityBean {
            /**
             * The banner and broadcast lists are independent: either may be null or empty while
             * the other has entries, and each keeps the order its setter received.
             */
            private List<BannerBean> banner;
            private List<BroadcastBean> broadcast;

            public List<BannerBean> getBanner() {
                return banner;
            }

            public void setBanner(List<BannerBean> banner) {
                this.banner = banner;
            }

            public List<BroadcastBean> getBroadcast() {
                return broadcast;
            }

            public void setBroadcast(List<BroadcastBean> broadcast) {
                this.broadcast = broadcast;
            }

            /**
             * Has the same fields and accessors as BroadcastBean below yet is a distinct class, so
             * code handling both must be written for each type or copy values across.
             */
            public static class BannerBean {

                /**
                 * Kept as String with no parsing, so sorting on it compares text, and for values
                 * written in different formats text order need not match time order.
                 */
                private String broDate;
                private String broFile;
                private String broId;
                /**
                 * A String rather than a boolean, so any show or hide decision is a text
                 * comparison made by the caller.
                 */
                private String broShow;
                private String broTitle;
                /**
                 * A primitive int, so unlike the String fields it can never be null; it reads 0
                 * until setId is called, which makes a real id of 0 look the same as a missing
                 * one.
                 */
                private int id;

                public String getBroDate() {
                    return broDate;
                }

                public void setBroDate(String broDate) {
                    this.broDate = broDate;
                }

                public String getBroFile() {
                    return broFile;
                }

                public void setBroFile(String broFile) {
                    this.broFile = broFile;
                }

                public String getBroId() {
                    return broId;
                }

                public void setBroId(String broId) {
                    this.broId = broId;
                }

                public String getBroShow() {
                    return broShow;
                }

                public void setBroShow(String broShow) {
                    this.broShow = broShow;
                }

                public String getBroTitle() {
                    return broTitle;
                }

                public void setBroTitle(String broTitle) {
                    this.broTitle = broTitle;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }
            }

            /**
             * Mirrors BannerBean field for field; changing one record's shape does not carry over
             * to the other.
             */
            public static class BroadcastBean {

                private String broDate;
                private String broFile;
                private String broId;
                private String broShow;
                private String broTitle;
                /**
                 * Same int default as in BannerBean: 0 until setId runs, never null.
                 */
                private int id;

                public String getBroDate() {
                    return broDate;
                }

                public void setBroDate(String broDate) {
                    this.broDate = broDate;
                }

                public String getBroFile() {
                    return broFile;
                }

                public void setBroFile(String broFile) {
                    this.broFile = broFile;
                }

                public String getBroId() {
                    return broId;
                }

                public void setBroId(String broId) {
                    this.broId = broId;
                }

                public String getBroShow() {
                    return broShow;
                }

                public void setBroShow(String broShow) {
                    this.broShow = broShow;
                }

                public String getBroTitle() {
                    return broTitle;
                }

                public void setBroTitle(String broTitle) {
                    this.broTitle = broTitle;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }
            }
        }
    }
}
