/*
 * Carries a ranking result as plain data: RsBean holds status and error strings plus a list of
 * MyRankBean rows. Only MyRankBean implements Parcelable. It writes its five fields to an Android
 * Parcel and reads them back through CREATOR in the same fixed order, so a single row can be
 * flattened and rebuilt while RsBean itself cannot.
 */
package com.telnovan.customer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AgentGYCXSMyRankBean {

    private RsBean rs;

    public RsBean getRs() {
        return rs;
    }

    public void setRs(RsBean rs) {
        this.rs = rs;
    }

    public static class RsBean {

        private String errcode;
        private String errmsg;
        private String msg;
        private String status;
        private List<MyRankBean> dataList;

        public List<MyRankBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<MyRankBean> dataList) {
            this.dataList = dataList;
        }

        public String getErrcode() {
            return errcode;
        }

        public void setErrcode(String errcode) {
            this.errcode = errcode;
        }

        public String getErrmsg() {
            return errmsg;
        }

        public void setErrmsg(String errmsg) {
            this.errmsg = errmsg;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * The only declared constructor takes a Parcel, so Java supplies no no-argument
         * constructor for this class.
         */
        public static class MyRankBean implements Parcelable {

            private String BILL_QTY;
            private int KUNNRSORT;
            private String KUNNRSORTCHG;
            private String KUNNR_NAME;
            private String UPDOWN;

            /**
             * Reads must mirror writeToParcel exactly: the int first, then the four strings in the
             * order KUNNR_NAME, BILL_QTY, KUNNRSORTCHG, UPDOWN, which is not the declaration
             * order. A new field has to go into both methods at the same position, or every later
             * value is read from the wrong slot.
             */
            protected MyRankBean(Parcel in) {
                KUNNRSORT = in.readInt();
                KUNNR_NAME = in.readString();
                BILL_QTY = in.readString();
                KUNNRSORTCHG=in.readString();
                UPDOWN = in.readString();
            }

            @Override
            public int describeContents() {
                // 0 means the flattened form holds no file descriptors, as none of the five fields
                // is one.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(KUNNRSORT);
                dest.writeString(KUNNR_NAME);
                dest.writeString(BILL_QTY);
                dest.writeString(KUNNRSORTCHG);
                dest.writeString(UPDOWN);
            }

            /**
             * Android looks up this public static field by the name CREATOR to rebuild rows.
             * newArray returns an array of the requested size filled with null.
             */
            public static final Creator<MyRankBean> CREATOR = new Creator<MyRankBean>() {
                @Override
                public MyRankBean createFromParcel(Parcel in) {
                    return new MyRankBean(in);
                }

                @Override
                public MyRankBean[] newArray(int size) {
                    return new MyRankBean[size];
                }
            };

            public int getKUNNRSORT() {
                return KUNNRSORT;
            }

            public void setKUNNRSORT(int KUNNRSORT) {
                this.KUNNRSORT = KUNNRSORT;
            }

            public String getKUNNR_NAME() {
                return KUNNR_NAME;
            }

            public void setKUNNR_NAME(String KUNNR_NAME) {
                this.KUNNR_NAME = KUNNR_NAME;
            }

            public String getBILL_QTY() {
                return BILL_QTY;
            }

            public void setBILL_QTY(String BILL_QTY) {
                this.BILL_QTY = BILL_QTY;
            }

            public String getKUNNRSORTCHG() {
                return KUNNRSORTCHG;
            }

            public void setKUNNRSORTCHG(String KUNNRSORTCHG) {
                this.KUNNRSORTCHG = KUNNRSORTCHG;
            }

            public String getUPDOWN() {
                return UPDOWN;
            }

            public void setUPDOWN(String UPDOWN) {
                this.UPDOWN = UPDOWN;
            }
        }
    }
}
