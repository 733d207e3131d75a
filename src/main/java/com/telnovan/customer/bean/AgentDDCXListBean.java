/*
 * Holds one page of the order query (订单查询) reply. The outer object wraps one RsBean with the
 * status and error strings and a dataList of DataListBean orders. The row keys are the server's
 * upper-case names: order date, batch number, number of items and total quantity. All four are
 * strings; the batch number is also the key that opens the order's detail screen.
 */
package com.telnovan.customer.bean;

import java.util.List;

public class AgentDDCXListBean {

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
         * One order; a key missing from the reply leaves its field null.
         */
        public static class DataListBean {

            private String ORDERDATE;// 订单日期
            private String ORD_BATCH;// 订单批次号
            private String ORDERITEMSUM;// 订单项数
            private String ORDERQTYSUM;// 订单总数量

            public String getORDERDATE() {
                return ORDERDATE;
            }

            public String getORD_BATCH() {
                return ORD_BATCH;
            }

            public String getORDERITEMSUM() {
                return ORDERITEMSUM;
            }

            public String getORDERQTYSUM() {
                return ORDERQTYSUM;
            }
        }
    }
}
