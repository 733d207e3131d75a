/*
 * Holds the SAP stock list (库存数量) an agent orders from. The outer object wraps one RsBean with the
 * server message and a dataList of DataListBean tires. The row keys are SAP's upper-case names:
 * brand (ZB), pattern (ZTYPE), size (ZSIZE), origin (ZPRIGIN), sidewall (ZW), tube (ZL), ply
 * rating (ZPLY) and the quantity in stock (QTY). GMSL is not in the reply: it is the quantity the
 * user enters for a row before adding the checked rows to the cart, 0 until set.
 */
package com.telnovan.customer.bean;

import java.util.List;

public class AgentSAPKCSLListBean {

    private RsBean rs;

    public RsBean getRs() {
        return rs;
    }

    public static class RsBean {

        /**
         * Shown as a toast after every reply, with or without rows.
         */
        private String msg;
        private List<DataListBean> dataList;

        public String getMsg() {
            return msg;
        }

        public List<DataListBean> getDataList() {
            return dataList;
        }

        /**
         * One tire in SAP stock.
         */
        public static class DataListBean {

            private String ZB;// 品牌
            private String ZTYPE;// 花纹
            private String ZSIZE;// 规格
            private String ZPRIGIN;// 产地
            private String ZW;// 胎侧
            private String ZL;// 内胎
            private String ZPLY;// 层级
            /**
             * Kept as text: Gson reads a JSON number into it as well, and the list only shows it.
             */
            private String QTY;// 库存数量
            /**
             * The user's order quantity for this row; client-side only, so it starts at 0 on every
             * parsed row.
             */
            private int GMSL;// 购买数量

            public String getZB() {
                return ZB;
            }

            public String getZTYPE() {
                return ZTYPE;
            }

            public String getZSIZE() {
                return ZSIZE;
            }

            public String getZPRIGIN() {
                return ZPRIGIN;
            }

            public String getZW() {
                return ZW;
            }

            public String getZL() {
                return ZL;
            }

            public String getZPLY() {
                return ZPLY;
            }

            public String getQTY() {
                return QTY;
            }

            public int getGMSL() {
                return GMSL;
            }

            public void setGMSL(int GMSL) {
                this.GMSL = GMSL;
            }
        }
    }
}
