/*
 * Holds the SQLite table name and its column names as string constants, one per column, so each
 * name is spelled in a single place.
 */
package com.telnovan.customer.sqlite;

public class MessageColumn {
    /**
     * Table name; every other constant in this class names a column of this table.
     */
    public static final String C_NAME_TABLENAME = "message";

    public static final String C_NAME_ids = "ids";
    public static final String C_NAME_chatid = "chatid";
    /**
     * Each column ending in Send pairs with one ending in Rece, one set for each side of a
     * message.
     */
    public static final String C_NAME_usridSend = "usridSend";

    public static final String C_NAME_nameSend = "nameSend";
    public static final String C_NAME_crmkeySend = "crmkeySend";
    public static final String C_NAME_crmNameSend = "crmNameSend";
    public static final String C_NAME_usridRece = "usridRece";
    public static final String C_NAME_nameRece = "nameRece";
    public static final String C_NAME_crmkeyRece = "crmkeyRece";
    public static final String C_NAME_crmNameRece = "crmNameRece";
    public static final String C_NAME_msgType = "msgType";
    public static final String C_NAME_imgName = "imgName";
    public static final String C_NAME_imgPath = "imgPath";

    public static final String C_NAME_smemo = "smemo";
    public static final String C_NAME_msgHead = "msgHead";
    public static final String C_NAME_msg = "msg";
    public static final String C_NAME_msgStat = "msgStat";
    public static final String C_NAME_msgDate = "msgDate";
}
