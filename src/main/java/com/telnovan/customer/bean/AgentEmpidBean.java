/*
 * Holds the list of salesmen an agent can rate for a feedback. The outer object wraps one RsBean
 * whose dataList has one DataListBean per salesman, with the employee id that goes back in the
 * rating request and the name shown next to the rating bar.
 */
package com.telnovan.customer.bean;

import java.util.List;

public class AgentEmpidBean {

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
         * One salesman.
         */
        public static class DataListBean {

            private String empid;
            private String empname;

            public String getEmpid() {
                return empid;
            }

            public String getEmpname() {
                return empname;
            }
        }
    }
}
