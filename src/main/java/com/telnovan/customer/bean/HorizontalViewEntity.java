/*
 * Mutable record whose public fields are read and written directly; strings start null and resid
 * starts at 0.
 */
package com.telnovan.customer.bean;

public class HorizontalViewEntity extends BaseEntity {
    public String jid = null;
    public int resid = 0;
    public String imgurl = null;
    public String localimg = null;
    public String name = null;// 제목
    public String createtime = null;//시간
    public String address = null;
    public String clicktime = null;
}
