/*
 * Holds the reply of the delivery query (物流查询). The outer object wraps one RsBean with the status
 * and error strings and a dataList of DataListBean deliveries. A delivery has a numeric id and, as
 * text, the agent's code and name, the delivery date (yyyyMMdd), the order number, the waybill
 * number, the lock, start and end times, the driver, the waybill status code and the truck number.
 * The screens copy every row into a WuliuDeliveryBean, which is what their lists and the detail
 * screen use.
 */
package com.telnovan.customer.bean;

import java.util.List;

public class WLCXDelivery {

    private RsBean rs;

    public RsBean getRs() {
        return rs;
    }

    public static class RsBean {

        /**
         * Matched by substring against the success and error constants, not by equality.
         */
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
         * One delivery.
         */
        public static class DataListBean {

            /**
             * A primitive int, so it reads 0 when the reply leaves it out; the screens pass it on
             * as text.
             */
            private int id;
            private String kunnr;// 代理商编号
            private String kunnrName;// 代理商名称
            private String deliveryDate;// 交货日期 yyyyMMdd
            private String delivery;// 订单号
            private String mblnr;// 运单号
            private String locktime;// 锁定时间
            private String begintime;// 发车时间
            private String driname;// 司机
            private String endtime;// 到达时间
            private String ltsStatus;// 运单状态
            private String carno;// 车牌号

            public int getId() {
                return id;
            }

            public String getKunnr() {
                return kunnr;
            }

            public String getKunnrName() {
                return kunnrName;
            }

            public String getDeliveryDate() {
                return deliveryDate;
            }

            public String getDelivery() {
                return delivery;
            }

            public String getMblnr() {
                return mblnr;
            }

            public String getLocktime() {
                return locktime;
            }

            public String getBegintime() {
                return begintime;
            }

            public String getDriname() {
                return driname;
            }

            public String getEndtime() {
                return endtime;
            }

            public String getLtsStatus() {
                return ltsStatus;
            }

            public String getCarno() {
                return carno;
            }
        }
    }
}
