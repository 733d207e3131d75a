/*
 * Carries a second nested result in which the entity is a set of seventeen named string lists
 * rather than scalar fields. The outer object holds one RsBean with the same four status strings
 * as its sibling beans, and RsBean holds one EntityBean. Reading a list means walking getRs,
 * getEntity and then the list getter, and any of the three may return null. Setters keep the
 * passed list by reference and getters hand it back unchanged, so no defaulting, sorting or
 * removal of duplicates happens here.
 */
package com.telnovan.customer.bean;

import java.util.List;

public class AgentTireExInfoBean {

    private RsBean rs;

    public RsBean getRs() {
        return rs;
    }

    public void setRs(RsBean rs) {
        this.rs = rs;
    }

    public static class RsBean {

        /**
         * Null until set; the lists inside it belong to whoever built them, since every setter
         * stores the caller's reference.
         */
        private EntityBean entity;
        /**
         * Kept as text alongside errmsg, msg and status, so the caller compares strings and must
         * allow for null.
         */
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
         * Holds lists, unlike the EntityBean of the detail bean whose fields are single strings.
         * The ExtrasBean in AgentTireInfoBean covers only BRAND, BREAD, DESCRS, FLAT, INCH,
         * PATTERN and PCTB of these seventeen, so neither type can stand in for the other.
         */
        public static class EntityBean {
            /**
             * Upper-case field names produce upper-case bean properties. Under the JavaBeans
             * decapitalize rule, getBRAND yields property BRAND because its first two letters are
             * both capitals, whereas a getter named getBrand would yield brand.
             */
            private List<String> BRAND;
            private List<String> BREAD;
            private List<String> CARRY;
            private List<String> DESCRS;
            private List<String> FLAT;
            private List<String> INCH;
            private List<String> LOAD;
            private List<String> MIMPORT;
            private List<String> OTHER;
            /**
             * A list of strings here, while the detail record keeps pattern as one String, so
             * moving values between the two shapes is left to the caller.
             */
            private List<String> PATTERN;
            private List<String> PCTB;
            private List<String> PR;
            private List<String> REOE;
            private List<String> RFT;
            private List<String> SIDEWALL;
            private List<String> SPEEDLEV;
            private List<String> TUBE;

            /**
             * Returns the stored list itself, so edits to it change this entity; null means
             * setBRAND was never called or was given null.
             */
            public List<String> getBRAND() {
                return BRAND;
            }

            public void setBRAND(List<String> BRAND) {
                this.BRAND = BRAND;
            }

            public List<String> getBREAD() {
                return BREAD;
            }

            public void setBREAD(List<String> BREAD) {
                this.BREAD = BREAD;
            }

            public List<String> getCARRY() {
                return CARRY;
            }

            public void setCARRY(List<String> CARRY) {
                this.CARRY = CARRY;
            }

            public List<String> getDESCRS() {
                return DESCRS;
            }

            public void setDESCRS(List<String> DESCRS) {
                this.DESCRS = DESCRS;
            }

            public List<String> getFLAT() {
                return FLAT;
            }

            public void setFLAT(List<String> FLAT) {
                this.FLAT = FLAT;
            }

            public List<String> getINCH() {
                return INCH;
            }

            public void setINCH(List<String> INCH) {
                this.INCH = INCH;
            }

            public List<String> getLOAD() {
                return LOAD;
            }

            public void setLOAD(List<String> LOAD) {
                this.LOAD = LOAD;
            }

            public List<String> getMIMPORT() {
                return MIMPORT;
            }

            public void setMIMPORT(List<String> MIMPORT) {
                this.MIMPORT = MIMPORT;
            }

            public List<String> getOTHER() {
                return OTHER;
            }

            public void setOTHER(List<String> OTHER) {
                this.OTHER = OTHER;
            }

            public List<String> getPATTERN() {
                return PATTERN;
            }

            public void setPATTERN(List<String> PATTERN) {
                this.PATTERN = PATTERN;
            }

            public List<String> getPCTB() {
                return PCTB;
            }

            public void setPCTB(List<String> PCTB) {
                this.PCTB = PCTB;
            }

            public List<String> getPR() {
                return PR;
            }

            public void setPR(List<String> PR) {
                this.PR = PR;
            }

            public List<String> getREOE() {
                return REOE;
            }

            public void setREOE(List<String> REOE) {
                this.REOE = REOE;
            }

            public List<String> getRFT() {
                return RFT;
            }

            public void setRFT(List<String> RFT) {
                this.RFT = RFT;
            }

            public List<String> getSIDEWALL() {
                return SIDEWALL;
            }

            public void setSIDEWALL(List<String> SIDEWALL) {
                this.SIDEWALL = SIDEWALL;
            }

            public List<String> getSPEEDLEV() {
                return SPEEDLEV;
            }

            public void setSPEEDLEV(List<String> SPEEDLEV) {
                this.SPEEDLEV = SPEEDLEV;
            }

            public List<String> getTUBE() {
                return TUBE;
            }

            public void setTUBE(List<String> TUBE) {
                this.TUBE = TUBE;
            }
        }

    }
}
