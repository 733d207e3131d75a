/*
 * Holds the store's exception query (异常查询). The outer object wraps one RsBean: the reply status,
 * its errmsg, and a dataList with one DataListBean per scanned tire that went wrong: its spec, the date and time, the exception
 * text and the barcode, all shown as text.
 */
package com.telnovan.customer.bean;

import java.util.List;

public class StoreExceptChaxunBean {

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
         * One exception row; status is the row's exception text, not the reply status.
         */
        public static class DataListBean {

            private String descr;// 规格
            private String datetime;// 日期时间
            private String status;// 异常状态
            private String barcode;// 条码

            public String getDescr() {
                return descr;
            }

            public String getDatetime() {
                return datetime;
            }

            public String getStatus() {
                return status;
            }

            public String getBarcode() {
                return barcode;
            }
        }
    }
}
