/*
 * Holds a paged response of rows together with a list of type entries. The outer object wraps one
 * RsBean, whose String status and error fields sit next to an EntityBean. The entity holds an
 * FbkBean page, made of paging counters and a list of InnerListBean rows, and a list of TysBean
 * pairs. All classes are plain field holders with getters and setters and no checks or copies.
 * InnerListBean alone implements Parcelable, so a single row can be written to and rebuilt from a
 * Parcel; its writeToParcel and Parcel constructor must keep the same field order.
 */
package com.telnovan.customer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AgentDDFKBean {

    /**
     * Null until setRs is called; reach entity, fbk and innerList only after a null check at each
     * level.
     */
    private RsBean rs;

    public RsBean getRs() {
        return rs;
    }

    public void setRs(RsBean rs) {
        this.rs = rs;
    }

    public static class RsBean {

        /**
         * Status and error fields travel beside the entity; they are Strings and may be null.
         */
        private EntityBean entity;
        private String errcode;
        private String errmsg;
        private String msg;
        private String status;

        public EntityBean getEntity() {
            return entity;
        }

        public void setEntity(EntityBean entity) {
            this.entity = entity;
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

        public static class EntityBean {

            /**
             * The paged result; it is not Parcelable, so only its rows can be put in a Parcel.
             */
            private FbkBean fbk;
            /**
             * May be null rather than empty when never set; iterate only after a null check.
             */
            private List<TysBean> tys;

            public FbkBean getFbk() {
                return fbk;
            }

            public void setFbk(FbkBean fbk) {
                this.fbk = fbk;
            }

            /**
             * Returns the stored list itself, not a copy, so edits through it change this entity.
             */
            public List<TysBean> getTys() {
                return tys;
            }

            public void setTys(List<TysBean> tys) {
                this.tys = tys;
            }

            /**
             * Paging counters plus the rows of one page; the class keeps them as given and never
             * computes one from another, so totalPages and recordCount can disagree with
             * innerList.size().
             */
            public static class FbkBean {

                /**
                 * Counters are primitive ints and read 0 when never set.
                 */
                private int maxRowNumber;
                private int minRowNumber;
                private int pageNumber;
                private int pageSize;
                /**
                 * Reads false when never set; the getter is named isPagging to match the field.
                 */
                private boolean pagging;
                private int recordCount;
                private int totalPages;
                /**
                 * Rows of this page; may be null, and its size is not checked against pageSize.
                 */
                private List<InnerListBean> innerList;

                public int getMaxRowNumber() {
                    return maxRowNumber;
                }

                public void setMaxRowNumber(int maxRowNumber) {
                    this.maxRowNumber = maxRowNumber;
                }

                public int getMinRowNumber() {
                    return minRowNumber;
                }

                public void setMinRowNumber(int minRowNumber) {
                    this.minRowNumber = minRowNumber;
                }

                /**
                 * Nothing here fixes whether pageNumber counts from 0 or 1, or how it relates to
                 * minRowNumber and maxRowNumber.
                 */
                public int getPageNumber() {
                    return pageNumber;
                }

                public void setPageNumber(int pageNumber) {
                    this.pageNumber = pageNumber;
                }

                public int getPageSize() {
                    return pageSize;
                }

                public void setPageSize(int pageSize) {
                    this.pageSize = pageSize;
                }

                public boolean isPagging() {
                    return pagging;
                }

                public void setPagging(boolean pagging) {
                    this.pagging = pagging;
                }

                public int getRecordCount() {
                    return recordCount;
                }

                public void setRecordCount(int recordCount) {
                    this.recordCount = recordCount;
                }

                public int getTotalPages() {
                    return totalPages;
                }

                public void setTotalPages(int totalPages) {
                    this.totalPages = totalPages;
                }

                public List<InnerListBean> getInnerList() {
                    return innerList;
                }

                /**
                 * Keeps the caller's list reference; later changes to that list show here.
                 */
                public void setInnerList(List<InnerListBean> innerList) {
                    this.innerList = innerList;
                }

                /**
                 * One row, Parcelable so it can be passed through an Intent or Bundle; every field
                 * is written and read in one fixed order.
                 */
                public static class InnerListBean implements Parcelable {

                    private String cradate;
                    private String craempid;
                    private String delchk;
                    private String fbkAct1;
                    private String fbkAct2;
                    private String fbkContent;
                    private String fbkJid;
                    private String fbkKunnr;
                    private String fbkStatus;
                    private String fbkTypecd;
                    private String fbkUpdatetime;
                    /**
                     * The only int in the row; every other field is a String and may be null.
                     */
                    private int id;
                    private String moddate;
                    private String modempid;
                    private String sapchk;
                    private String syschk;
                    private String usechk;

                    public String getCradate() {
                        return cradate;
                    }

                    public void setCradate(String cradate) {
                        this.cradate = cradate;
                    }

                    public String getCraempid() {
                        return craempid;
                    }

                    public void setCraempid(String craempid) {
                        this.craempid = craempid;
                    }

                    public String getDelchk() {
                        return delchk;
                    }

                    public void setDelchk(String delchk) {
                        this.delchk = delchk;
                    }

                    public String getFbkAct1() {
                        return fbkAct1;
                    }

                    public void setFbkAct1(String fbkAct1) {
                        this.fbkAct1 = fbkAct1;
                    }

                    public String getFbkAct2() {
                        return fbkAct2;
                    }

                    public void setFbkAct2(String fbkAct2) {
                        this.fbkAct2 = fbkAct2;
                    }

                    public String getFbkContent() {
                        return fbkContent;
                    }

                    public void setFbkContent(String fbkContent) {
                        this.fbkContent = fbkContent;
                    }

                    public String getFbkJid() {
                        return fbkJid;
                    }

                    public void setFbkJid(String fbkJid) {
                        this.fbkJid = fbkJid;
                    }

                    public String getFbkKunnr() {
                        return fbkKunnr;
                    }

                    public void setFbkKunnr(String fbkKunnr) {
                        this.fbkKunnr = fbkKunnr;
                    }

                    public String getFbkStatus() {
                        return fbkStatus;
                    }

                    public void setFbkStatus(String fbkStatus) {
                        this.fbkStatus = fbkStatus;
                    }

                    public String getFbkTypecd() {
                        return fbkTypecd;
                    }

                    public void setFbkTypecd(String fbkTypecd) {
                        this.fbkTypecd = fbkTypecd;
                    }

                    public String getFbkUpdatetime() {
                        return fbkUpdatetime;
                    }

                    public void setFbkUpdatetime(String fbkUpdatetime) {
                        this.fbkUpdatetime = fbkUpdatetime;
                    }

                    public int getId() {
                        return id;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public String getModdate() {
                        return moddate;
                    }

                    public void setModdate(String moddate) {
                        this.moddate = moddate;
                    }

                    public String getModempid() {
                        return modempid;
                    }

                    public void setModempid(String modempid) {
                        this.modempid = modempid;
                    }

                    public String getSapchk() {
                        return sapchk;
                    }

                    public void setSapchk(String sapchk) {
                        this.sapchk = sapchk;
                    }

                    public String getSyschk() {
                        return syschk;
                    }

                    public void setSyschk(String syschk) {
                        this.syschk = syschk;
                    }

                    public String getUsechk() {
                        return usechk;
                    }

                    public void setUsechk(String usechk) {
                        this.usechk = usechk;
                    }

                    /**
                     * Returns 0 because the Parcel holds no file descriptors, only Strings and an
                     * int.
                     */
                    @Override

                    public int describeContents() {
                        return 0;
                    }

                    /**
                     * Writes all seventeen fields in declaration order and ignores the flags
                     * argument i. Null Strings are allowed, since writeString records null and
                     * readString returns it.
                     */
                    @Override
                    public void writeToParcel(Parcel parcel, int i) {
                        parcel.writeString(cradate);
                        parcel.writeString(craempid);
                        parcel.writeString(delchk);
                        parcel.writeString(fbkAct1);
                        parcel.writeString(fbkAct2);
                        parcel.writeString(fbkContent);
                        parcel.writeString(fbkJid);
                        parcel.writeString(fbkKunnr);
                        parcel.writeString(fbkStatus);
                        parcel.writeString(fbkTypecd);
                        parcel.writeString(fbkUpdatetime);
                        // id sits twelfth, between fbkUpdatetime and moddate; moving it here
                        // without moving the readInt in the constructor shifts every later field.
                        parcel.writeInt(id);
                        parcel.writeString(moddate);
                        parcel.writeString(modempid);
                        parcel.writeString(sapchk);
                        parcel.writeString(syschk);
                        parcel.writeString(usechk);
                    }
                    /**
                     * Reads fields back in exactly the order writeToParcel wrote them: eleven
                     * Strings, the int id, then five Strings. Declaring this constructor also
                     * removes the implicit no-argument constructor, so new InnerListBean() does
                     * not compile.
                     */
                    protected InnerListBean(Parcel in) {
                        cradate = in.readString();
                        craempid = in.readString();
                        delchk = in.readString();
                        fbkAct1 = in.readString();
                        fbkAct2 = in.readString();
                        fbkContent = in.readString();
                        fbkJid = in.readString();
                        fbkKunnr = in.readString();
                        fbkStatus = in.readString();
                        fbkTypecd = in.readString();
                        fbkUpdatetime = in.readString();
                        id = in.readInt();
                        moddate = in.readString();
                        modempid = in.readString();
                        sapchk = in.readString();
                        syschk = in.readString();
                        usechk = in.readString();
                    }

                    /**
                     * Parcelable requires a public static final field named CREATOR; Android reads
                     * rows from a Parcel through it.
                     */
                    public static final Creator<InnerListBean> CREATOR = new Creator<InnerListBean>() {
                        @Override
                        public InnerListBean createFromParcel(Parcel in) {
                            // Delegates to the Parcel constructor, so it reads the Parcel from its
                            // current position.
                            return new InnerListBean(in);
                        }

                        @Override
                        public InnerListBean[] newArray(int size) {
                            // Returns an array of the requested size filled with nulls, for the
                            // Parcel code to fill.
                            return new InnerListBean[size];
                        }
                    };

                }
            }

            /**
             * Pairs fbkType with fbkTypecd; the only link to the rows is the shared name
             * fbkTypecd, and nothing here matches the two.
             */
            public static class TysBean {

                private String fbkType;
                private String fbkTypecd;

                public String getFbkType() {
                    return fbkType;
                }

                public void setFbkType(String fbkType) {
                    this.fbkType = fbkType;
                }

                public String getFbkTypecd() {
                    return fbkTypecd;
                }

                public void setFbkTypecd(String fbkTypecd) {
                    this.fbkTypecd = fbkTypecd;
                }
            }
        }
    }
}
