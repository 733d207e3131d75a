/*
 * One entry of the local chat list (table DiscussionInfo): the chat's id, its latest message, the
 * name shown for the chat and the message time in epoch milliseconds. The fields are public
 * because the message DAO reads them directly when it writes a row, and fills a new Chat through
 * the setters when it reads one back.
 */
package com.telnovan.customer.bean;

public class Chat {

    public String chatid;
    public String message;
    public String name;
    /**
     * Epoch milliseconds; stored in the table as text.
     */
    public long time;

    public void setChatid(String chatid) {
        this.chatid = chatid;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
