/*
 * Plain message holder whose four fields are public and mostly read directly; only message has a
 * getter and setter, and the one-argument constructor leaves the other three fields null.
 */
package com.telnovan.customer.bean;

public class Msg {
    public String message;
    public String empidsend;
    public String empidrece;
    public String msgdate;

    public Msg() {
    }

    public Msg(String message) {
        this.message = message;
    }

    public Msg(String message, String empidsend, String empidrece, String msgdate) {
        this.message = message;
        this.empidsend = empidsend;
        this.empidrece = empidrece;
        this.msgdate = msgdate;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
