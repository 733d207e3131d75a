/*
 * Holds the detail of one broadcast (公告详情). The outer object wraps one RsBean with the status and
 * error strings and an EntityBean, which has the text of the broadcast in a DetailBean (title,
 * date and body) and its attachments in a list of FileBean (file name and server path). The
 * message-detail screen parses its reply with this class only for the status and error strings;
 * keys of its entity that are not declared here are skipped by Gson.
 */
package com.telnovan.customer.bean;

import java.util.List;

public class BroadcastPhotoEntity {

    private RsBean rs;

    public RsBean getRs() {
        return rs;
    }

    public static class RsBean {

        private String status;
        private String errmsg;
        private EntityBean entity;

        public String getStatus() {
            return status;
        }

        public String getErrmsg() {
            return errmsg;
        }

        public EntityBean getEntity() {
            return entity;
        }

        public static class EntityBean {

            private DetailBean detail;
            /**
             * Null when the broadcast has no attachment key; the screen then hides the attachment
             * heading.
             */
            private List<FileBean> file;

            public DetailBean getDetail() {
                return detail;
            }

            public List<FileBean> getFile() {
                return file;
            }

            /**
             * The broadcast's own text.
             */
            public static class DetailBean {

                private String broTitle;// 标题
                private String broDate;// 日期
                private String broContent;// 内容

                public String getBroTitle() {
                    return broTitle;
                }

                public String getBroDate() {
                    return broDate;
                }

                public String getBroContent() {
                    return broContent;
                }
            }

            /**
             * One attachment; filePath is relative to the server's broadcast folder.
             */
            public static class FileBean {

                private String fileName;
                private String filePath;

                public String getFileName() {
                    return fileName;
                }

                public String getFilePath() {
                    return filePath;
                }
            }
        }
    }
}
