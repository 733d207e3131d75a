/*
 * Holds unread messages grouped by chat. The outer object wraps one RsBean whose dataList has one
 * DataListBean per chat: the chat id and its messages in chatdata. A ChatdataBean has the numeric
 * message id, the sender's id and name, the receiver's id, the text, the date, the head line and
 * the sender's CRM key, named as in MessageObjectBean's messages. The message DAO flattens the
 * groups into message rows, and builds ChatdataBeans again when it reads a chat back.
 */
package com.telnovan.customer.bean;

import java.util.List;

public class UnReadMegBean {

    private RsBean rs;

    public RsBean getRs() {
        return rs;
    }

    public static class RsBean {

        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        /**
         * One chat and its unread messages.
         */
        public static class DataListBean {

            private String chatid;
            /**
             * Walked with for-each by the DAO, so a chat without this key makes the DAO's insert
             * fail and roll back.
             */
            private List<ChatdataBean> chatdata;

            public String getChatid() {
                return chatid;
            }

            public List<ChatdataBean> getChatdata() {
                return chatdata;
            }

            /**
             * One message of the chat.
             */
            public static class ChatdataBean {

                /**
                 * A primitive int, so it reads 0 until set.
                 */
                private int id;
                private String msgEmpidSend;// 发送人ID
                private String msgEmpnmSend;// 发送人名字
                private String msgEmpidRece;// 接收人ID
                private String msgDetail;// 消息内容
                private String msgDate;// 消息时间
                private String msgHead;// 消息标题
                private String msgCrmkeySend;// 发送人CRM key

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getMsgEmpidSend() {
                    return msgEmpidSend;
                }

                public void setMsgEmpidSend(String msgEmpidSend) {
                    this.msgEmpidSend = msgEmpidSend;
                }

                public String getMsgEmpnmSend() {
                    return msgEmpnmSend;
                }

                public String getMsgEmpidRece() {
                    return msgEmpidRece;
                }

                public void setMsgEmpidRece(String msgEmpidRece) {
                    this.msgEmpidRece = msgEmpidRece;
                }

                public String getMsgDetail() {
                    return msgDetail;
                }

                public void setMsgDetail(String msgDetail) {
                    this.msgDetail = msgDetail;
                }

                public String getMsgDate() {
                    return msgDate;
                }

                public void setMsgDate(String msgDate) {
                    this.msgDate = msgDate;
                }

                public String getMsgHead() {
                    return msgHead;
                }

                public void setMsgCrmkeySend(String msgCrmkeySend) {
                    this.msgCrmkeySend = msgCrmkeySend;
                }
            }
        }
    }
}
