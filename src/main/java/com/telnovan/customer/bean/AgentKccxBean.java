/*
 * Holds one page of the agent's stock query (库存查询). The outer object wraps one RsBean with the
 * status and error strings and a dataList of DataListBean rows: brand, pattern (sPattern), spec
 * (sDescr) and the quantity in stock. The quantity is an int, so the list turns it into text
 * before showing it.
 */
package com.telnovan.customer.bean;

import java.util.List;

public class AgentKccxBean {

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
         * One tire in stock.
         */
        public static class DataListBean {

            private String brand;// 品牌
            private String sPattern;// 花纹
            private String sDescr;// 规格
            /**
             * Reads 0 when the reply leaves it out.
             */
            private int qty;

            public String getBrand() {
                return brand;
            }

            public String getSPattern() {
                return sPattern;
            }

            public String getSDescr() {
                return sDescr;
            }

            public int getQty() {
                return qty;
            }
        }
    }
}
