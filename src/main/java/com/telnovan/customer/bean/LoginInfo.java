/*
 * Models a server reply as a tree of plain beans: LoginInfo wraps one RsBean, whose status,
 * errcode, errmsg and msg strings describe the outcome and whose EntityBean carries the payload.
 * EntityBean groups a CrmBean record, a DevBean record, a three-level MunBean tree, the
 * CfcaEntBean and CfcaPer beans, and lists of strings, MsgBean entries and PlantBean entries.
 * Every class only stores and hands back references through getters and setters, with no parsing,
 * validation or copying, so any field nobody set stays null, or 0 for an int. Only LoginInfo
 * implements Parcelable, and it supplies the CREATOR that Android needs to rebuild it from a
 * Parcel.
 */
package com.telnovan.customer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * 用户登录数据Bean
 */
public class LoginInfo implements Parcelable {


    /**
     * The single payload of the wrapper; it is null on a freshly built LoginInfo, so callers have
     * to check getRs() before reaching status or entity.
     */
    private RsBean rs;


    /**
     * Reached only through CREATOR.createFromParcel; whatever this body reads must match, in order
     * and in type, what writeToParcel writes.
     */
    protected LoginInfo(Parcel in) {

    }

    /**
     * Builds an empty wrapper whose rs is filled later through setRs.
     */
    public LoginInfo() {
    }

    /**
     * Android looks up this public static CREATOR field by name when it rebuilds a LoginInfo from
     * a Parcel; createFromParcel hands the Parcel to the protected constructor, and newArray sizes
     * arrays for typed-array reads.
     */
    public static final Creator<LoginInfo> CREATOR = new Creator<LoginInfo>() {
        @Override
        public LoginInfo createFromParcel(Parcel in) {
            return new LoginInfo(in);
        }

        @Override
        public LoginInfo[] newArray(int size) {
            return new LoginInfo[size];
        }
    };

    /**
     * Returns the stored reference itself, so changes made through it are seen by every holder of
     * this LoginInfo.
     */
    public RsBean getRs() {
        return rs;
    }

    public void setRs(RsBean rs) {
        this.rs = rs;
    }

    /**
     * Zero tells Android that the parcelled contents include no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each value written here must be read back by the Parcel constructor in the same position and
     * with the matching read method.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Outcome envelope; status, errcode, errmsg and msg are kept as raw strings with no
     * interpretation, so any check against them is a plain string comparison done by the caller.
     */
    public static class RsBean {

        /**
         * Data part of the reply; null unless setEntity has been called, so reading a field of it
         * needs a null check first.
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

        /**
         * Everything the reply carries beyond the outcome fields; each member is independent of
         * the others and each may be null, the three lists included.
         */
        public static class EntityBean {

            private CrmBean crm;
            private DevBean dev;
            private MunBean mun;
            /**
             * sps, perastatus and entastatus are free-form strings; no allowed values are enforced
             * here.
             */
            private String sps;
            private String perastatus;
            private String entastatus;
            /**
             * Kept in field cfcaEnt, but its accessors are named getCfcaEntBean and
             * setCfcaEntBean, so tools that go by field names see cfcaEnt while tools that go by
             * JavaBeans properties see cfcaEntBean; renaming either side changes what each of them
             * matches.
             */
            private CfcaEntBean cfcaEnt;
            private CfcaPer cfcaPer;
            /**
             * List fields are stored and returned exactly as given, never copied, so a caller that
             * adds to or clears a returned list changes this bean.
             */
            private List<String> inchs;
            private List<MsgBean> msg;
            private List<PlantBean> plant;

            /**
             * Like every getter in these beans, this returns the field with no lazy creation, so
             * an unset member comes back as null.
             */
            public CrmBean getCrm() {
                return crm;
            }

            public CfcaEntBean getCfcaEntBean() {
                return cfcaEnt;
            }

            public CfcaPer getCfcaPer() {
                return cfcaPer;
            }

            public void setCfcaEntBean(CfcaEntBean cfcaEntBean) {
                this.cfcaEnt = cfcaEntBean;
            }

            public void setCfcaPer(CfcaPer cfcaPer) {
                this.cfcaPer = cfcaPer;
            }

            public void setCrm(CrmBean crm) {
                this.crm = crm;
            }

            public DevBean getDev() {
                return dev;
            }

            public void setDev(DevBean dev) {
                this.dev = dev;
            }

            public MunBean getMun() {
                return mun;
            }

            public void setMun(MunBean mun) {
                this.mun = mun;
            }

            public String getSps() {
                return sps;
            }

            public void setSps(String sps) {
                this.sps = sps;
            }

            public String getPerastatus() {
                return perastatus;
            }

            public void setPerastatus(String perastatus) {
                this.perastatus = perastatus;
            }

            public String getEntastatus() {
                return entastatus;
            }

            public void setEntastatus(String entastatus) {
                this.entastatus = entastatus;
            }

            /**
             * May be null or empty; the two cases are distinct because nothing here replaces a
             * null with an empty list.
             */
            public List<String> getInchs() {
                return inchs;
            }

            public void setInchs(List<String> inchs) {
                this.inchs = inchs;
            }

            public List<MsgBean> getMsg() {
                return msg;
            }

            public void setMsg(List<MsgBean> msg) {
                this.msg = msg;
            }

            public List<PlantBean> getPlant() {
                return plant;
            }

            public void setPlant(List<PlantBean> plant) {
                this.plant = plant;
            }

            /**
             * Flat record of one int id and seventeen strings; it is not Serializable or
             * Parcelable itself, unlike DevBean.
             */
            public static class CrmBean {

                /**
                 * Primitive int, so an unset id reads as 0 and cannot be told apart from a real id
                 * of 0.
                 */
                private int id;
                private String kunnr;
                private String kunnrName;
                private String kunnrType;
                private String kunnrUnion;
                private String orgCd;
                private String owner;
                private String storeCd;
                private String storeJid;
                /**
                 * storeLat and storeLng are held as text; nothing here parses or range-checks
                 * them, so any distance or map work has to parse them first and cope with null.
                 */
                private String storeLat;
                private String storeLng;
                private String storeName;
                /**
                 * storeRange is also a string, so it has to be converted before it can be compared
                 * numerically.
                 */
                private String storeRange;
                private String storeaddress;
                private String storetype;
                private String vkbur;
                private String vkburName;
                private String vkburType;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getKunnr() {
                    return kunnr;
                }

                public void setKunnr(String kunnr) {
                    this.kunnr = kunnr;
                }

                public String getKunnrName() {
                    return kunnrName;
                }

                public void setKunnrName(String kunnrName) {
                    this.kunnrName = kunnrName;
                }

                public String getKunnrType() {
                    return kunnrType;
                }

                public void setKunnrType(String kunnrType) {
                    this.kunnrType = kunnrType;
                }

                public String getKunnrUnion() {
                    return kunnrUnion;
                }

                public void setKunnrUnion(String kunnrUnion) {
                    this.kunnrUnion = kunnrUnion;
                }

                public String getOrgCd() {
                    return orgCd;
                }

                public void setOrgCd(String orgCd) {
                    this.orgCd = orgCd;
                }

                public String getOwner() {
                    return owner;
                }

                public void setOwner(String owner) {
                    this.owner = owner;
                }

                public String getStoreCd() {
                    return storeCd;
                }

                public void setStoreCd(String storeCd) {
                    this.storeCd = storeCd;
                }

                public String getStoreJid() {
                    return storeJid;
                }

                public void setStoreJid(String storeJid) {
                    this.storeJid = storeJid;
                }

                public String getStoreLat() {
                    return storeLat;
                }

                public void setStoreLat(String storeLat) {
                    this.storeLat = storeLat;
                }

                public String getStoreLng() {
                    return storeLng;
                }

                public void setStoreLng(String storeLng) {
                    this.storeLng = storeLng;
                }

                public String getStoreName() {
                    return storeName;
                }

                public void setStoreName(String storeName) {
                    this.storeName = storeName;
                }

                public String getStoreRange() {
                    return storeRange;
                }

                public void setStoreRange(String storeRange) {
                    this.storeRange = storeRange;
                }

                public String getStoreaddress() {
                    return storeaddress;
                }

                public void setStoreaddress(String storeaddress) {
                    this.storeaddress = storeaddress;
                }

                public String getStoretype() {
                    return storetype;
                }

                public void setStoretype(String storetype) {
                    this.storetype = storetype;
                }

                public String getVkbur() {
                    return vkbur;
                }

                public void setVkbur(String vkbur) {
                    this.vkbur = vkbur;
                }

                public String getVkburName() {
                    return vkburName;
                }

                public void setVkburName(String vkburName) {
                    this.vkburName = vkburName;
                }

                public String getVkburType() {
                    return vkburType;
                }

                public void setVkburType(String vkburType) {
                    this.vkburType = vkburType;
                }
            }

            /**
             * Only this nested class implements Serializable; its fields are all String or int, so
             * default Java serialization covers it without needing any other type to be
             * serializable. With no serialVersionUID declared, the JVM derives one from the class
             * shape, so adding, removing or retyping a field makes copies serialized before the
             * change unreadable.
             */
            public static class DevBean implements Serializable {

                private String crmdevCd;
                private String crmdevMac;
                private String crmid;
                private String crmkey;
                private String crmname;
                private String crmphone;
                private String crmtype;
                /**
                 * An int here, defaulting to 0 when unset, whereas the MunBean tree uses string
                 * ids.
                 */
                private int id;

                public String getCrmdevCd() {
                    return crmdevCd;
                }

                public void setCrmdevCd(String crmdevCd) {
                    this.crmdevCd = crmdevCd;
                }

                public String getCrmdevMac() {
                    return crmdevMac;
                }

                public void setCrmdevMac(String crmdevMac) {
                    this.crmdevMac = crmdevMac;
                }

                public String getCrmid() {
                    return crmid;
                }

                public void setCrmid(String crmid) {
                    this.crmid = crmid;
                }

                public String getCrmkey() {
                    return crmkey;
                }

                public void setCrmkey(String crmkey) {
                    this.crmkey = crmkey;
                }

                public String getCrmname() {
                    return crmname;
                }

                public void setCrmname(String crmname) {
                    this.crmname = crmname;
                }

                public String getCrmphone() {
                    return crmphone;
                }

                public void setCrmphone(String crmphone) {
                    this.crmphone = crmphone;
                }

                public String getCrmtype() {
                    return crmtype;
                }

                public void setCrmtype(String crmtype) {
                    this.crmtype = crmtype;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }
            }

            /**
             * Root of a fixed three-level tree: MunBean holds ChildrenBeanX nodes, each holds
             * ChildrenBean nodes, and every level has an id and a text string. The depth is set by
             * the types, so a deeper structure can only be carried in the untyped list at the
             * third level.
             */
            public static class MunBean {

                private String id;
                private String text;
                /**
                 * Null until set; code walking the tree must check the list at each level before
                 * iterating.
                 */
                private List<ChildrenBeanX> children;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getText() {
                    return text;
                }

                public void setText(String text) {
                    this.text = text;
                }

                public List<ChildrenBeanX> getChildren() {
                    return children;
                }

                public void setChildren(List<ChildrenBeanX> children) {
                    this.children = children;
                }

                /**
                 * Second level; same id and text shape as the root, with children typed as
                 * ChildrenBean.
                 */
                public static class ChildrenBeanX {

                    private String id;
                    private String text;
                    private List<ChildrenBean> children;

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getText() {
                        return text;
                    }

                    public void setText(String text) {
                        this.text = text;
                    }

                    public List<ChildrenBean> getChildren() {
                        return children;
                    }

                    public void setChildren(List<ChildrenBean> children) {
                        this.children = children;
                    }

                    /**
                     * Third and last typed level of the tree.
                     */
                    public static class ChildrenBean {

                        private String id;
                        private String text;
                        /**
                         * Declared as List<?>, so its elements can only be read as Object and need
                         * a cast, and nothing can be added to it through this type except null.
                         */
                        private List<?> children;

                        public String getId() {
                            return id;
                        }

                        public void setId(String id) {
                            this.id = id;
                        }

                        public String getText() {
                            return text;
                        }

                        public void setText(String text) {
                            this.text = text;
                        }

                        public List<?> getChildren() {
                            return children;
                        }

                        public void setChildren(List<?> children) {
                            this.children = children;
                        }
                    }
                }
            }

            /**
             * Wraps a single status string, crmRegiststat, with no interpretation of its values.
             */
            public static class CfcaPer {

                private String crmRegiststat;

                public String getCrmRegiststat() {
                    return crmRegiststat;
                }

                public void setCrmRegiststat(String crmRegiststat) {
                    this.crmRegiststat = crmRegiststat;
                }
            }

            /**
             * Pairs kunnrLpphone with kunnrRegiststat, both kept as plain strings.
             */
            public static class CfcaEntBean {

                private String kunnrLpphone;
                private String kunnrRegiststat;

                public String getKunnrLpphone() {
                    return kunnrLpphone;
                }

                public void setKunnrLpphone(String kunnrLpphone) {
                    this.kunnrLpphone = kunnrLpphone;
                }

                public String getKunnrRegiststat() {
                    return kunnrRegiststat;
                }

                public void setKunnrRegiststat(String kunnrRegiststat) {
                    this.kunnrRegiststat = kunnrRegiststat;
                }
            }

            /**
             * One element of EntityBean's msg list.
             */
            public static class MsgBean {
                private int id;
                /**
                 * msgDate is a string with no parsing here, so sorting by it is textual and only
                 * matches date order if every value uses the same zero-padded format.
                 */
                private String msgDate;
                private String msgDetail;
                private String msgHead;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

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

                public String getMsgHead() {
                    return msgHead;
                }

                public void setMsgHead(String msgHead) {
                    this.msgHead = msgHead;
                }
            }

            /**
             * One element of EntityBean's plant list: an int id that reads 0 when unset and nine
             * strings.
             */
            public static class PlantBean {

                private int id;
                private String nPlant;
                private String oPlant;
                private String orgCd;
                private String plantNm;
                private String sNm;
                private String sasType;
                private String tmc1;
                private String tmc2;
                private String tmc3;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                /**
                 * Under the JavaBeans naming rules, getNPlant, getOPlant and getSNm give
                 * properties NPlant, OPlant and SNm, because a name whose first two letters are
                 * both capitals keeps its case; the fields are nPlant, oPlant and sNm, so
                 * field-based and property-based tools key these three differently.
                 */
                public String getNPlant() {
                    return nPlant;
                }

                public void setNPlant(String nPlant) {
                    this.nPlant = nPlant;
                }

                public String getOPlant() {
                    return oPlant;
                }

                public void setOPlant(String oPlant) {
                    this.oPlant = oPlant;
                }

                public String getOrgCd() {
                    return orgCd;
                }

                public void setOrgCd(String orgCd) {
                    this.orgCd = orgCd;
                }

                public String getPlantNm() {
                    return plantNm;
                }

                public void setPlantNm(String plantNm) {
                    this.plantNm = plantNm;
                }

                public String getSNm() {
                    return sNm;
                }

                public void setSNm(String sNm) {
                    this.sNm = sNm;
                }

                public String getSasType() {
                    return sasType;
                }

                public void setSasType(String sasType) {
                    this.sasType = sasType;
                }

                /**
                 * tmc1 to tmc3 are three separate fields rather than a list, so code that reads
                 * them all has to name each one.
                 */
                public String getTmc1() {
                    return tmc1;
                }

                public void setTmc1(String tmc1) {
                    this.tmc1 = tmc1;
                }

                public String getTmc2() {
                    return tmc2;
                }

                public void setTmc2(String tmc2) {
                    this.tmc2 = tmc2;
                }

                public String getTmc3() {
                    return tmc3;
                }

                public void setTmc3(String tmc3) {
                    this.tmc3 = tmc3;
                }
            }
        }
    }
}
