/*
 * Holds the high-inch sales ranking (高英寸) of an agent for a month. The outer object wraps one
 * RsBean with the status and error strings and an EntityBean. The entity gives the agent's current
 * rank (kunnrsort) and the number of ranked agents (agentCount) as text, and a ListBean page whose
 * innerList has one InnerListBean per month: the month (yyyyMM), the quantity sold, the change
 * against the month before in percent, and whether that change is up ("U") or down ("D").
 */
package com.telnovan.customer.bean;

import java.util.List;

public class AgentGYCXSListBean {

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

            private String kunnrsort;// 当前排名
            private String agentCount;// 代理商总数
            /**
             * A single page object, not a list; its rows are in innerList.
             */
            private ListBean list;

            public String getKunnrsort() {
                return kunnrsort;
            }

            public String getAgentCount() {
                return agentCount;
            }

            public ListBean getList() {
                return list;
            }

            public static class ListBean {

                private List<InnerListBean> innerList;

                public List<InnerListBean> getInnerList() {
                    return innerList;
                }

                /**
                 * One month of the ranking; every field is text and may be null.
                 */
                public static class InnerListBean {

                    private String spmon;// 月份 yyyyMM
                    private String billQty;// 销量
                    private String billmonRate;// 环比(%)
                    private String updown;// U:上升 D:下降

                    public String getSpmon() {
                        return spmon;
                    }

                    public String getBillQty() {
                        return billQty;
                    }

                    public String getBillmonRate() {
                        return billmonRate;
                    }

                    public String getUpdown() {
                        return updown;
                    }
                }
            }
        }
    }
}
