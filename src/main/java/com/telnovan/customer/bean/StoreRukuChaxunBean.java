/*
 * Holds the store's stock-in query (入库查询). The outer object wraps one RsBean whose dataList has
 * one DataListBean per row. The screen only keeps an empty list of rows for its adapter and never
 * sends the query, so no row key is known yet and DataListBean declares none.
 */
package com.telnovan.customer.bean;

import java.util.List;

public class StoreRukuChaxunBean {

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
         * One stock-in row.
         */
        public static class DataListBean {
        }
    }
}
