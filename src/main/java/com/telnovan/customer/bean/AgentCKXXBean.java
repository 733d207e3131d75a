/*
 * Holds the stock-out (出库信息) reply of an agent's store. The outer object wraps one RsBean with the
 * status and error strings and an EntityBean, whose deli list has one DeliBean per waybill. A row
 * gives the waybill number, the update time, the number of specs (c) and the number of tires (s).
 * All four are strings, so the list adapter can show them as text as they come.
 */
package com.telnovan.customer.bean;

import java.util.List;

public class AgentCKXXBean {

    private RsBean rs;

    public RsBean getRs() {
        return rs;
    }

    public static class RsBean {

        private String status;
        private String errmsg;
        /**
         * Null when the reply has no entity; it is the only route to the waybill rows.
         */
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

            /**
             * Handed to the adapter as it is, so the adapter shows the rows in reply order.
             */
            private List<DeliBean> deli;

            public List<DeliBean> getDeli() {
                return deli;
            }

            /**
             * One waybill that left the store.
             */
            public static class DeliBean {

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
}
