/*
 * Models a message-list reply: the outer bean wraps one RsBean whose string fields give the
 * outcome and whose dataList holds DataListBean messages. DataListBean is Parcelable, so a single
 * message can be passed between Android components, and it is a MultiItemEntity, so a multi-type
 * adapter from BaseRecyclerViewAdapterHelper can choose a layout from getItemType. Parcelling
 * writes twelve fields in one fixed order, and the Parcel constructor reads them back in that same
 * order, which is the only link between the two.
 */
package com.telnovan.customer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class MessageObjectBean {

        /**
         * Null until setRs is called; callers must check it before reading dataList.
         */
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
            /**
             * Stored and returned without copying; it stays null unless set, so an absent list and
             * an empty list are different states.
             */
            private List<DataListBean> dataList;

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

            public List<DataListBean> getDataList() {
                return dataList;
            }

            public void setDataList(List<DataListBean> dataList) {
                this.dataList = dataList;
            }

            /**
             * A single message, used both as a parcelled object and as an adapter item.
             */
            public static class DataListBean implements Parcelable, MultiItemEntity{

                /**
                 * The item type the adapter sees; every new instance starts at 2, and only setType
                 * changes it. It is neither written nor read in the parcel, and field initializers
                 * run before the Parcel constructor's body, so a copy rebuilt through CREATOR
                 * reports 2 whatever setType stored on the original.
                 */
                private int type = 2;

                private int id;
                private String msgCrmkeyRece;
                private String msgDate;
                private String msgDetail;
                private String msgEmpidSend;
                private String msgHead;
                private String msgId;// 消息ID
                private String msgEmpnmSend;// 发送人名字
                private String msgEmpnmRece;// 接收人名字
                private String msgStat;// 消息状态

                public void setType(int type) {
                    this.type = type;
                }

                public String getMsgStat() {
                    return msgStat;
                }

                public void setMsgStat(String msgStat) {
                    this.msgStat = msgStat;
                }

                public String getMsgEmpnmRece() {
                    return msgEmpnmRece;
                }

                public void setMsgEmpnmRece(String msgEmpnmRece) {
                    this.msgEmpnmRece = msgEmpnmRece;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getMsgCrmkeyRece() {
                    return msgCrmkeyRece;
                }

                public void setMsgCrmkeyRece(String msgCrmkeyRece) {
                    this.msgCrmkeyRece = msgCrmkeyRece;
                }

                /**
                 * Declared partway down the class but still parcelled, as the third value right
                 * after msgCrmkeyRece.
                 */
                private String msgCrmkeySend; // 发送人

                public String getMsgCrmkeySend() {
                    return msgCrmkeySend;
                }

                public void setMsgCrmkeySend(String msgCrmkeySend) {
                    this.msgCrmkeySend = msgCrmkeySend;
                }

                /**
                 * Also parcelled, as the sixth value between msgDetail and msgEmpidSend.
                 */
                private String msgEmpidRece;

                public String getMsgDate() {
                    return msgDate;
                }

                public void setMsgDate(String msgDate) {
                    this.msgDate = msgDate;
                }

                public String getMsgDetail() {
                    return msgDetail;
                }

                public void setMsgDetail(String msgDetail) {
                    this.msgDetail = msgDetail;
                }

                public String getMsgEmpidRece() {
                    return msgEmpidRece;
                }

                public void setMsgEmpidRece(String msgEmpidRece) {
                    this.msgEmpidRece = msgEmpidRece;
                }

                public String getMsgEmpidSend() {
                    return msgEmpidSend;
                }

                public void setMsgEmpidSend(String msgEmpidSend) {
                    this.msgEmpidSend = msgEmpidSend;
                }

                public String getMsgHead() {
                    return msgHead;
                }

                public void setMsgHead(String msgHead) {
                    this.msgHead = msgHead;
                }

                public String getMsgId() {
                    return msgId;
                }

                public void setMsgId(String msgId) {
                    this.msgId = msgId;
                }

                public String getMsgEmpnmSend() {
                    return msgEmpnmSend;
                }

                public void setMsgEmpnmSend(String msgEmpnmSend) {
                    this.msgEmpnmSend = msgEmpnmSend;
                }

                public DataListBean() {
                }

                /**
                 * Reads in exactly the order writeToParcel writes: id, msgCrmkeyRece,
                 * msgCrmkeySend, msgDate, msgDetail, msgEmpidRece, msgEmpidSend, msgHead, msgId,
                 * msgEmpnmSend, msgEmpnmRece, msgStat. A field added to one method but not the
                 * other, or at a different position, shifts every later read onto the wrong field.
                 */
                protected DataListBean(Parcel in) {
                    id = in.readInt();
                    msgCrmkeyRece = in.readString();
                    msgCrmkeySend = in.readString();
                    msgDate = in.readString();
                    msgDetail = in.readString();
                    msgEmpidRece = in.readString();
                    msgEmpidSend = in.readString();
                    msgHead = in.readString();
                    msgId = in.readString();
                    msgEmpnmSend = in.readString();
                    msgEmpnmRece = in.readString();
                    msgStat = in.readString();
                }

                /**
                 * Zero means the parcel carries no file descriptors.
                 */
                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * The write order does not follow declaration order; the Parcel constructor's read
                 * order is the only thing it must match.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeInt(id);
                    dest.writeString(msgCrmkeyRece);
                    dest.writeString(msgCrmkeySend);
                    dest.writeString(msgDate);
                    dest.writeString(msgDetail);
                    dest.writeString(msgEmpidRece);
                    dest.writeString(msgEmpidSend);
                    dest.writeString(msgHead);
                    dest.writeString(msgId);
                    dest.writeString(msgEmpnmSend);
                    dest.writeString(msgEmpnmRece);
                    dest.writeString(msgStat);
                }

                /**
                 * Android finds this field by name whenever it rebuilds a DataListBean from a
                 * Parcel, including elements of a parcelled typed list.
                 */
                public static final Creator<DataListBean> CREATOR = new Creator<DataListBean>() {
                    @Override
                    public DataListBean createFromParcel(Parcel in) {
                        return new DataListBean(in);
                    }

                    @Override
                    public DataListBean[] newArray(int size) {
                        return new DataListBean[size];
                    }
                };

                /**
                 * Returns the type field, which is 2 unless setType changed it.
                 */
                @Override
                public int getItemType() {
                    return type;
                }
            }
        }

}
