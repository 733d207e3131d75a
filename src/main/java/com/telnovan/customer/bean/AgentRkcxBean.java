/*
 * Holds one page of the stock-in (入库信息) reply of an agent. The outer object wraps one RsBean with
 * the status and error strings and a dataList of DataListBean rows. A row has the same four text
 * fields as a stock-out row: waybill number, update time, number of specs (c) and number of tires
 * (s).
 */
package com.telnovan.customer.bean;

import java.util.List;

public class AgentRkcxBean {

    private RsBean rs;

    public RsBean getRs() {
        return rs;
    }

    public static class RsBean {

        private String status;
        private String errmsg;
        /**
         * One page of rows; the first page replaces the list on screen and later pages are
         * appended to it.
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
         * One waybill that came into stock.
         */
        public static class DataListBean {

            private String mblnr;// 物流编号
            private String updateTime;// 物流日期
            private String c;// 规格数量
            private String s;// 轮胎总数

            public String getMblnr() {
                return mblnr;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public String getC() {
                return c;
            }

            public String getS() {
                return s;
            }
        }
    }
}
