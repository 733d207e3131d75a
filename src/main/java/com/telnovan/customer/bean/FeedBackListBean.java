/*
 * Holds the history of the user's feedback questions. The outer object wraps one RsBean with the
 * status and error strings and a dataList of DataListBean questions. A question has its id, text
 * and date (yyyy-MM-dd HH:mm:ss), and the reply's text, date and the department that replied. The
 * screen turns every row into a QuestionBean for its list.
 */
package com.telnovan.customer.bean;

import java.util.List;

public class FeedBackListBean {

    private RsBean rs;

    public RsBean getRs() {
        return rs;
    }

    public static class RsBean {

        private String status;
        private String errmsg;
        private List<DataListBean> dataList;

        public String getStatus() {
            return status;
        }

        public String getErrmsg() {
            return errmsg;
        }

        public List<DataListBean> getDataList() {
            return dataList;
        }

        /**
         * One question and its reply; the reply fields stay null until someone has answered.
         */
        public static class DataListBean {

            private String quesId;// 问题编号
            private String quesDetail;// 问题描述
            private String quesDate;// 问题时间
            private String replyContent;// 回复内容
            private String replyDate;// 回复时间
            private String replyUsr;// 回复部门

            public String getQuesId() {
                return quesId;
            }

            public String getQuesDetail() {
                return quesDetail;
            }

            public String getQuesDate() {
                return quesDate;
            }

            public String getReplyContent() {
                return replyContent;
            }

            public String getReplyDate() {
                return replyDate;
            }

            public String getReplyUsr() {
                return replyUsr;
            }
        }
    }
}
