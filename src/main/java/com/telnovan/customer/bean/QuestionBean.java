/*
 * One row of the feedback history list: a question's id, text and time, and the reply's text, time
 * and department. Built once from the six values and only read afterwards.
 */
package com.telnovan.customer.bean;

public class QuestionBean {

    private String ID;// 问题编号
    private String questioncontent;// 问题描述
    private String createtime;// 问题时间
    private String reply;// 回复内容
    private String replytime;// 回复时间
    private String replyperson;// 回复部门

    public QuestionBean(String ID, String questioncontent, String createtime, String reply, String replytime, String replyperson) {
        this.ID = ID;
        this.questioncontent = questioncontent;
        this.createtime = createtime;
        this.reply = reply;
        this.replytime = replytime;
        this.replyperson = replyperson;
    }

    public String getID() {
        return ID;
    }

    public String getQuestioncontent() {
        return questioncontent;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getReply() {
        return reply;
    }

    public String getReplytime() {
        return replytime;
    }

    public String getReplyperson() {
        return replyperson;
    }
}
