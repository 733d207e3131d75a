/*
 * Holds the reply listing the stores of the logged-in agent. The outer object wraps one RsBean with
 * the status and error strings and a dataList of DataListBean stores. Each store carries its type,
 * name and code, the numeric storejid, and the agent (kunnr) and sales office (vkbur) it belongs to,
 * each with a type and a name. The screens copy every row field by field into their own spinner
 * entries, so nothing here is shown directly.
 */
package com.telnovan.customer.bean;

import java.util.List;

public class AgentAllStoresBean {

    /**
     * Null until parsed or set; callers check it before reading status or dataList.
     */
    private RsBean rs;

    public RsBean getRs() {
        return rs;
    }

    public static class RsBean {

        private String status;
        private String errmsg;
        /**
         * Kept as parsed; null when the reply has no dataList key, which callers treat like an
         * empty list.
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
         * One store of the agent.
         */
        public static class DataListBean {

            private String storetypename;
            private String storename;
            private String storecd;
            /**
             * The store's numeric key; a primitive int, so it reads 0 when the reply leaves it
             * out.
             */
            private int storejid;
            private String storetype;
            private String kunnr;
            private String kunnrtype;
            private String kunnrname;
            private String vkbur;
            private String vkburname;
            private String vkburtype;

            public String getStoretypename() {
                return storetypename;
            }

            public String getStorename() {
                return storename;
            }

            public String getStorecd() {
                return storecd;
            }

            public int getStorejid() {
                return storejid;
            }

            public String getStoretype() {
                return storetype;
            }

            public String getKunnr() {
                return kunnr;
            }

            public String getKunnrtype() {
                return kunnrtype;
            }

            public String getKunnrname() {
                return kunnrname;
            }

            public String getVkbur() {
                return vkbur;
            }

            public String getVkburname() {
                return vkburname;
            }

            public String getVkburtype() {
                return vkburtype;
            }
        }
    }
}
