/*
 * Holds the messages of one feedback conversation. The outer object wraps one RsBean with the
 * status and error strings and a dataList of DataListBean messages. A message is a
 * MultiItemEntity, so the chat adapter picks its layout from getItemType: who wrote it comes from
 * fbkChattype ("1" is the user, anything else the service staff) and whether it is text or a
 * picture from fbkChatAct1 ("1" is a picture in fbkChatpic, anything else text in fbkChat). The
 * screen also builds a message itself after a successful post and appends it to the same list.
 */
package com.telnovan.customer.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class AgentFbkContentBean {

    private RsBean rs;

    public RsBean getRs() {
        return rs;
    }

    public static class RsBean {

        private String status;
        private String errmsg;
        /**
         * The messages of the first page, in reply order; the screen appends them to its list.
         */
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
         * One chat message, as parsed or as built by the screen after a successful post.
         */
        public static class DataListBean implements MultiItemEntity {

            private String fbkJid;// 问题反馈ID
            private String fbkSend;// 发送人
            private String fbkChat;// 文字内容
            /**
             * A server path for parsed messages; a local file path for a picture the user has just
             * sent.
             */
            private String fbkChatpic;
            private String fbkChattime;// 发送时间 yyyyMMddHHmmss
            private String fbkChattype;// 1:用户 其它:服务人员
            private String fbkChatAct1;// 1:图片 其它:文字
            private String fbkChatAct2;// 发送人名字

            public String getFbkChat() {
                return fbkChat;
            }

            public void setFbkChat(String fbkChat) {
                this.fbkChat = fbkChat;
            }

            public String getFbkChatpic() {
                return fbkChatpic;
            }

            public void setFbkChatpic(String fbkChatpic) {
                this.fbkChatpic = fbkChatpic;
            }

            public String getFbkChattime() {
                return fbkChattime;
            }

            public void setFbkChattime(String fbkChattime) {
                this.fbkChattime = fbkChattime;
            }

            public String getFbkChatAct2() {
                return fbkChatAct2;
            }

            public void setFbkJid(String fbkJid) {
                this.fbkJid = fbkJid;
            }

            public void setFbkSend(String fbkSend) {
                this.fbkSend = fbkSend;
            }

            public void setFbkChattype(String fbkChattype) {
                this.fbkChattype = fbkChattype;
            }

            public void setFbkChatAct1(String fbkChatAct1) {
                this.fbkChatAct1 = fbkChatAct1;
            }

            /**
             * 1 user text, 2 staff text, 3 user picture, 4 staff picture: the user's rows are
             * right-aligned, the staff's left-aligned. A message with fbkChattype "1" and
             * fbkChatAct1 "1" is type 3; with fbkChattype "2" and no fbkChatAct1 it is type 2.
             */
            @Override
            public int getItemType() {
                int type = "1".equals(fbkChattype) ? 1 : 2;
                if ("1".equals(fbkChatAct1)) {
                    type += 2;
                }
                return type;
            }
        }
    }
}
