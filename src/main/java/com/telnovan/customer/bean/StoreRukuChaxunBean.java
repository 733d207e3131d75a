/*
 * Holds the store's stock-in and stock-out queries (入库查询, 出库查询). The outer object wraps one
 * RsBean: the reply status, its errmsg, and a dataList with one DataListBean per scanned tire: its
 * spec, the date and time and the barcode, all shown as text.
 */
package com.telnovan.customer.bean;

import java.util.List;

public class StoreRukuChaxunBean {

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
         * One stock-in or stock-out row.
         */
        public static class DataListBean {

            private String descr;// 规格
            private String datetime;// 日期时间
            private String barcode;// 条码

            public String getDescr() {
                return descr;
            }

            public String getDatetime() {
                return datetime;
            }

            public String getBarcode() {
                return barcode;
            }
        }
    }
}
