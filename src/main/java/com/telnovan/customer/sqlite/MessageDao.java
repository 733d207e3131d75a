/*
 * Stores chat messages and chat-list entries in a local SQLite database and reads them back as the
 * app's bean types. Write methods open a writable connection and wrap all inserts of one call in a
 * single transaction, which commits only if the loop finishes, so one call's rows are saved
 * together or not at all. Read methods open a readable connection, copy each cursor row into a new
 * bean in a fresh list, and close the connection in finally. Two tables are used: message holds
 * one row per chat message, read back by chatid, and DiscussionInfo holds one row per conversation
 * for the chat list. Every method reuses the shared db field and closes it before returning.
 */
package com.telnovan.customer.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telnovan.customer.Utils.Tools;
import com.telnovan.customer.bean.Chat;
import com.telnovan.customer.bean.MessageObjectBean;
import com.telnovan.customer.bean.UnReadMegBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Instances hold no open connection between calls: each public method opens and closes its own, so
 * one MessageDao can be kept and reused for many calls.
 */
public class MessageDao {
    /**
     * Holds the connection from the most recent call. Every method reassigns it and closes it in
     * finally, and closeDatabase reads it.
     */
    private SQLiteDatabase db;
    private String DB_NAME = "Hankookagent.db";
    /**
     * Table for single message rows; the DiscussionInfo table is named inline wherever it is used.
     */
    private String Store_TABLE = "message";
    private int ver = 7;
    private Context context;

    private MessageDataHelper messageDataHelper;

    public MessageDao(Context context) {
        this.context = context;
        messageDataHelper = new MessageDataHelper(context, DB_NAME, ver);
    }

    /**
     * Flattens grouped unread messages into message rows. Each outer item supplies the chatid and
     * each of its chatdata entries becomes one row, so two groups with three and two entries
     * insert five rows under two chatids. Returns false only when an exception escapes, after
     * everything is rolled back. An empty list commits nothing and returns true. A null chatdata
     * list makes the for-each throw, which also rolls back and returns false.
     */
    public boolean insertWithTrans(List<UnReadMegBean.RsBean.DataListBean> dataList) {
        try {
            db = messageDataHelper.getWritableDatabase();
            db.beginTransaction();
            for (UnReadMegBean.RsBean.DataListBean dataListBean : dataList) {
                String chatId = dataListBean.getChatid();
                for (UnReadMegBean.RsBean.DataListBean.ChatdataBean chatdataBean : dataListBean.getChatdata()) {
                    ContentValues values = new ContentValues();
                    // String.valueOf turns every value into text, so a null object reference is
                    // stored as the text null rather than as SQL NULL.
                    values.put("ids", String.valueOf(chatdataBean.getId()));
                    values.put("chatid", String.valueOf(chatId));
                    values.put("usridSend", String.valueOf(chatdataBean.getMsgEmpidSend()));
                    values.put("nameSend", String.valueOf(chatdataBean.getMsgEmpnmSend()));
                    values.put("usridRece", String.valueOf(chatdataBean.getMsgEmpidRece()));
                    // Unread data carries no receiver name or CRM fields, so fixed literal strings
                    // fill those columns, and msgStat and msgType are fixed at 0 below.
                    values.put("nameRece", "C_NAME_nameRece");
                    values.put("crmkeyRece", "C_NAME_crmkeyRece");
                    values.put("crmNameRece", "C_NAME_crmNameRece");
                    values.put("msg", String.valueOf(chatdataBean.getMsgDetail()));
                    values.put("msgDate", String.valueOf(chatdataBean.getMsgDate()));
                    values.put("msgStat", "0");
                    values.put("msgType", "0");
                    values.put("imgName", "C_NAME_imgName");
                    values.put("imgPath", "C_NAME_imgPath");
                    values.put("smemo", "C_NAME_smemo");
                    values.put("msgHead", String.valueOf(chatdataBean.getMsgHead()));
                    // insert returns -1 instead of throwing when a row is rejected. The result is
                    // not checked, so a rejected row does not roll back the other rows and the
                    // method still returns true.
                    db.insert(Store_TABLE, null, values);
                }
            }
            // Marks the transaction for commit. Without this call, endTransaction in finally rolls
            // back every insert made since beginTransaction.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;

        } finally {
            // Runs on both the success and the exception path, so the transaction is ended before
            // the connection closes. The return false in catch takes effect only after this block.
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return true;
    }

    //组讨论组
    public boolean insertGroupListWithTrans(List<MessageObjectBean.RsBean.DataListBean> dataList) {
        // Writes one DiscussionInfo row per conversation summary. The sender name becomes
        // discussionName, msgHead becomes msg, and the item type, detail and sender id go to
        // exText1 to exText3. craTime is stamped with Tools.getCurrentTime() at insert, so it
        // records when the row was saved on the device, not when the message was sent.
        try {
            db = messageDataHelper.getWritableDatabase();
            db.beginTransaction();
            for (MessageObjectBean.RsBean.DataListBean dataListBean : dataList) {
                ContentValues values = new ContentValues();
                values.put("chatid", dataListBean.getMsgId());
                values.put("discussionName", dataListBean.getMsgEmpnmSend());
                values.put("msg", dataListBean.getMsgHead());
                values.put("msgtime", dataListBean.getMsgDate());
                values.put("imgPath", "imgPath");
                values.put("craTime", Tools.getCurrentTime());
                values.put("exText1", String.valueOf(dataListBean.getItemType()));
                values.put("exText2", String.valueOf(dataListBean.getMsgDetail()));
                values.put("exText3", String.valueOf(dataListBean.getMsgEmpidSend()));
                // Rows are added, never updated, so saving the same conversation twice writes a
                // second row unless the table's constraints reject it.
                db.insert("DiscussionInfo", null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return true;
    }

    /**
     * Performs the same writes as insertChatListWithTrans and insertGroupListWithTrans, but inside
     * one shared transaction. It then returns the whole DiscussionInfo table, newest msgtime
     * first. Exceptions are printed and swallowed, so the caller always gets a list and never a
     * failure flag.
     */
    public ArrayList<MessageObjectBean.RsBean.DataListBean> insertChatListAndChatGroupWithTrans(List<MessageObjectBean.RsBean.DataListBean> dataList,
                                                                                                List<MessageObjectBean.RsBean.DataListBean> groupList) {
        ArrayList<MessageObjectBean.RsBean.DataListBean> listPeople = new ArrayList<>();
        try {
            db = messageDataHelper.getWritableDatabase();
            db.beginTransaction();
            for (MessageObjectBean.RsBean.DataListBean dataListBean : dataList) {
                ContentValues values = new ContentValues();
                values.put("ids", dataListBean.getId());
                values.put("chatid", String.valueOf(dataListBean.getMsgId()));
                values.put("usridSend", String.valueOf(dataListBean.getMsgEmpidSend()));
                values.put("nameSend", String.valueOf(dataListBean.getMsgEmpnmSend()));
                values.put("usridRece", String.valueOf(dataListBean.getMsgEmpidRece()));
                values.put("nameRece", String.valueOf(dataListBean.getMsgEmpnmRece()));
                values.put("crmkeyRece", String.valueOf(dataListBean.getMsgCrmkeyRece()));
                values.put("crmNameRece", String.valueOf(dataListBean.getMsgCrmkeyRece()));
                values.put("crmkeySend", String.valueOf(dataListBean.getMsgCrmkeySend()));
                values.put("crmNameSend", String.valueOf(dataListBean.getMsgCrmkeySend()));
                values.put("msg", String.valueOf(dataListBean.getMsgDetail()));
                values.put("msgDate", String.valueOf(dataListBean.getMsgDate()));
                values.put("msgStat", String.valueOf(dataListBean.getMsgStat()));
                values.put("msgType", String.valueOf(dataListBean.getItemType()));
                values.put("imgName", "C_NAME_imgName");
                values.put("imgPath", "C_NAME_imgPath");
                values.put("smemo", "C_NAME_smemo");
                values.put("msgHead", String.valueOf(dataListBean.getMsgHead()));
                db.insert(Store_TABLE, null, values);
            }

            // Uses the same column mapping as insertGroupListWithTrans, so rows from both paths
            // can be read back by getChatGroup and by the query below.
            for (MessageObjectBean.RsBean.DataListBean dataListBean : groupList) {
                ContentValues values = new ContentValues();
                values.put("chatid", dataListBean.getMsgId());
                values.put("discussionName", dataListBean.getMsgEmpnmSend());
                values.put("msg", dataListBean.getMsgHead());
                values.put("msgtime", dataListBean.getMsgDate());
                values.put("imgPath", "imgPath");
                values.put("craTime", Tools.getCurrentTime());
                values.put("exText1", String.valueOf(dataListBean.getItemType()));
                values.put("exText2", String.valueOf(dataListBean.getMsgDetail()));
                values.put("exText3", String.valueOf(dataListBean.getMsgEmpidSend()));
                db.insert("DiscussionInfo", null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                // The read-back runs on the same connection before endTransaction, so it already
                // sees the rows inserted above. It also runs on the exception path and returns
                // whatever the table holds at that moment.
                String sql = "select distinct * from DiscussionInfo order by msgtime desc";
                Cursor cursor = db.rawQuery(sql, null);
                if (cursor != null) {
                    // moveToFirst returns false for an empty table, which skips the loop and
                    // leaves listPeople empty.
                    if (cursor.moveToFirst()) {
                        do {
                            MessageObjectBean.RsBean.DataListBean dataListBean = new MessageObjectBean.RsBean.DataListBean();
                            dataListBean.setMsgId(cursor.getString(cursor.getColumnIndex("chatid")));
                            dataListBean.setMsgEmpnmSend(cursor.getString(cursor.getColumnIndex("discussionName")));
                            dataListBean.setMsgHead(cursor.getString(cursor.getColumnIndex("msg")));
                            dataListBean.setMsgDate((cursor.getString(cursor.getColumnIndex("msgtime"))));
                            dataListBean.setMsgDetail((cursor.getString(cursor.getColumnIndex("exText2"))));
                            dataListBean.setMsgEmpidSend((cursor.getString(cursor.getColumnIndex("exText3"))));
                            listPeople.add(dataListBean);
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                }
                // Commits only if setTransactionSuccessful was reached. Otherwise the inserts from
                // both lists are rolled back together.
                db.endTransaction();
                db.close();
            }
        }
        return listPeople;
    }

    /**
     * Saves parsed chat messages as message rows, one per bean. Each row carries the full sender,
     * receiver and CRM fields plus the bean's own status and item type, whereas insertWithTrans
     * fixes status and type at 0. The bean's id goes into ids as given, including 0.
     */
    public boolean insertChatListWithTrans(List<MessageObjectBean.RsBean.DataListBean> dataList) {
        try {
            db = messageDataHelper.getWritableDatabase();
            db.beginTransaction();
            for (MessageObjectBean.RsBean.DataListBean dataListBean : dataList) {
                ContentValues values = new ContentValues();
                values.put("ids", dataListBean.getId());
                values.put("chatid", String.valueOf(dataListBean.getMsgId()));
                values.put("usridSend", String.valueOf(dataListBean.getMsgEmpidSend()));
                values.put("nameSend", String.valueOf(dataListBean.getMsgEmpnmSend()));
                values.put("usridRece", String.valueOf(dataListBean.getMsgEmpidRece()));
                values.put("nameRece", String.valueOf(dataListBean.getMsgEmpnmRece()));
                values.put("crmkeyRece", String.valueOf(dataListBean.getMsgCrmkeyRece()));
                values.put("crmNameRece", String.valueOf(dataListBean.getMsgCrmkeyRece()));
                values.put("crmkeySend", String.valueOf(dataListBean.getMsgCrmkeySend()));
                values.put("crmNameSend", String.valueOf(dataListBean.getMsgCrmkeySend()));
                values.put("msg", String.valueOf(dataListBean.getMsgDetail()));
                values.put("msgDate", String.valueOf(dataListBean.getMsgDate()));
                values.put("msgStat", String.valueOf(dataListBean.getMsgStat()));
                // The item type is stored as text, and getChatList parses it back with
                // Integer.parseInt, so it must stay numeric for the row to be read.
                values.put("msgType", String.valueOf(dataListBean.getItemType()));
                values.put("imgName", "C_NAME_imgName");
                values.put("imgPath", "C_NAME_imgPath");
                values.put("smemo", "C_NAME_smemo");
                values.put("msgHead", String.valueOf(dataListBean.getMsgHead()));
                db.insert(Store_TABLE, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return true;
    }

    /**
     * Inserts one message row inside its own transaction, following the same commit-or-rollback
     * and close rules as the list inserts.
     */
    public boolean insertChatItem(MessageObjectBean.RsBean.DataListBean dataListBean) {
        try {
            db = messageDataHelper.getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            // An id of 0 leaves ids out of the row, so the column takes the table's own default.
            // getChatList later parses ids as an integer, so the stored value must be numeric for
            // that row to be read.
            if (dataListBean.getId() != 0){
                values.put("ids", dataListBean.getId());
            }
            values.put("chatid", String.valueOf(dataListBean.getMsgId()));
            values.put("usridSend", String.valueOf(dataListBean.getMsgEmpidSend()));
            values.put("nameSend", String.valueOf(dataListBean.getMsgEmpnmSend()));
            values.put("usridRece", String.valueOf(dataListBean.getMsgEmpidRece()));
            values.put("nameRece", String.valueOf(dataListBean.getMsgEmpnmRece()));
            values.put("crmkeyRece", String.valueOf(dataListBean.getMsgCrmkeyRece()));
            values.put("crmNameRece", String.valueOf(dataListBean.getMsgCrmkeyRece()));
            values.put("crmkeySend", String.valueOf(dataListBean.getMsgCrmkeySend()));
            values.put("crmNameSend", String.valueOf(dataListBean.getMsgCrmkeySend()));
            values.put("msg", String.valueOf(dataListBean.getMsgDetail()));
            values.put("msgDate", String.valueOf(dataListBean.getMsgDate()));
            values.put("msgStat", String.valueOf(dataListBean.getMsgStat()));
            values.put("msgType", String.valueOf(dataListBean.getItemType()));
            values.put("imgName", "C_NAME_imgName");
            values.put("imgPath", "C_NAME_imgPath");
            values.put("smemo", "C_NAME_smemo");
            values.put("msgHead", String.valueOf(dataListBean.getMsgHead()));
            db.insert(Store_TABLE, null, values);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return true;
    }


    /**
     * Writes grouped unread messages to the message table exactly as insertWithTrans does. In the
     * same transaction it writes one DiscussionInfo row per Chat, so messages and their chat-list
     * entries commit together or not at all.
     */
    public boolean insertChatLists(List<UnReadMegBean.RsBean.DataListBean> dataList, List<Chat> list) {
        try {
            db = messageDataHelper.getWritableDatabase();
            db.beginTransaction();
            for (UnReadMegBean.RsBean.DataListBean dataListBean : dataList) {
                String chatId = dataListBean.getChatid();
                for (UnReadMegBean.RsBean.DataListBean.ChatdataBean chatdataBean : dataListBean.getChatdata()) {
                    ContentValues values = new ContentValues();
                    values.put("ids", String.valueOf(chatdataBean.getId()));
                    values.put("chatid", String.valueOf(chatId));
                    values.put("usridSend", String.valueOf(chatdataBean.getMsgEmpidSend()));
                    values.put("nameSend", String.valueOf(chatdataBean.getMsgEmpnmSend()));
                    values.put("usridRece", String.valueOf(chatdataBean.getMsgEmpidRece()));
                    values.put("nameRece", "C_NAME_nameRece");
                    values.put("crmkeyRece", "C_NAME_crmkeyRece");
                    values.put("crmNameRece", "C_NAME_crmNameRece");
                    values.put("msg", String.valueOf(chatdataBean.getMsgDetail()));
                    values.put("msgDate", String.valueOf(chatdataBean.getMsgDate()));
                    values.put("msgStat", "0");
                    values.put("msgType", "0");
                    values.put("imgName", "C_NAME_imgName");
                    values.put("imgPath", "C_NAME_imgPath");
                    values.put("smemo", "C_NAME_smemo");
                    values.put("msgHead", String.valueOf(chatdataBean.getMsgHead()));
                    db.insert(Store_TABLE, null, values);
                }
            }
            for (Chat chatdataBean : list) {
                ContentValues values = new ContentValues();
                values.put("chatid", String.valueOf(chatdataBean.chatid));
                // Time is stored as text, and getChatlists parses it back with Long.parseLong, so
                // a Chat time of 1500 is saved as "1500" and read back as 1500.
                values.put("msgtime", String.valueOf(chatdataBean.time));
                values.put("msg", String.valueOf(chatdataBean.message));
                values.put("discussionName", String.valueOf(chatdataBean.name));
                // craTime here is epoch milliseconds as text, while insertGroupListWithTrans
                // stores Tools.getCurrentTime(). getChatGroup sorts on this column.
                values.put("craTime", String.valueOf(System.currentTimeMillis()));
                // exText1 to exText3 and imgPath are not written for Chat rows, so getChatGroup
                // reads whatever the table stores by default in those columns.
                db.insert("DiscussionInfo", null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (null != db) {
                db.endTransaction();
                db.close();
            }
        }
        return true;
    }

    /**
     * Builds the chat list from every DiscussionInfo row in table order; unlike getChatGroup, it
     * applies no sort. Errors are printed, and an empty list, or the rows read before the error,
     * is returned.
     */
    public List<Chat> getChatlists() {
        List<Chat> list = new ArrayList<>();
        try {
            db = messageDataHelper.getReadableDatabase();
            // DISTINCT drops only rows that match in every column, so two rows with the same
            // chatid but different msg both come back.
            String sql = "select distinct * from DiscussionInfo";
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        Chat chat = new Chat();
                        chat.setChatid(cursor.getString(cursor.getColumnIndex("chatid")));
                        chat.setMessage(cursor.getString(cursor.getColumnIndex("msg")));
                        chat.setName(cursor.getString(cursor.getColumnIndex("discussionName")));
                        String time = cursor.getString(cursor.getColumnIndex("msgtime"));
                        // falls back to the current time when the stored value is not a number
                        long timeLong;
                        try {
                            // Long.parseLong also throws NumberFormatException for null, so a row
                            // whose msgtime was never written takes the fallback too.
                            timeLong = Long.parseLong(time);
                        } catch (NumberFormatException e) {
                            timeLong = System.currentTimeMillis();
                        }
                        chat.setTime(timeLong);
                        list.add(chat);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                // Only the connection is closed here; the cursor was already closed inside try
                // after the loop finished.
                db.close();
            }
        }
        return list;
    }

    /**
     * Reads all DiscussionInfo rows, newest craTime first, and maps them back onto DataListBean by
     * reversing insertGroupListWithTrans's mapping. discussionName becomes the sender name, msg
     * becomes msgHead, exText2 the detail and exText3 the sender id. exText1, the stored item
     * type, is not read back.
     */
    public List<MessageObjectBean.RsBean.DataListBean> getChatGroup() {
        List<MessageObjectBean.RsBean.DataListBean> list = new ArrayList<>();
        try {
            db = messageDataHelper.getReadableDatabase();
            String sql = "select distinct * from DiscussionInfo order by craTime desc";
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        MessageObjectBean.RsBean.DataListBean dataListBean = new MessageObjectBean.RsBean.DataListBean();
                        dataListBean.setMsgId(cursor.getString(cursor.getColumnIndex("chatid")));
                        dataListBean.setMsgEmpnmSend(cursor.getString(cursor.getColumnIndex("discussionName")));
                        dataListBean.setMsgHead(cursor.getString(cursor.getColumnIndex("msg")));
                        dataListBean.setMsgDate((cursor.getString(cursor.getColumnIndex("msgtime"))));
                        dataListBean.setMsgDetail((cursor.getString(cursor.getColumnIndex("exText2"))));
                        dataListBean.setMsgEmpidSend((cursor.getString(cursor.getColumnIndex("exText3"))));
                        list.add(dataListBean);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return list;
    }

    /**
     * Returns every message row of one chat, ordered by msgDate ascending and mapped onto
     * DataListBean. chatId is bound as an argument rather than joined into the SQL. String.valueOf
     * turns a null chatId into the text null, which matches only rows stored with that text.
     */
    public ArrayList<MessageObjectBean.RsBean.DataListBean> getChatList(String chatId) {
        ArrayList<MessageObjectBean.RsBean.DataListBean> list = new ArrayList<>();
        Cursor cursor = null;

        try {
            db = messageDataHelper.getReadableDatabase();
            String sql = "select * from message t where t.chatid=? order by t.msgDate ";
            cursor = db.rawQuery(sql, new String[]{String.valueOf(chatId)});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        MessageObjectBean.RsBean.DataListBean dataListBean = new MessageObjectBean.RsBean.DataListBean();
                        // ids and msgType must parse as integers. A row that fails throws
                        // NumberFormatException and is skipped, and reading continues with the
                        // next row; a failure on the third of four rows returns three.
                        try {
                            dataListBean.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("ids"))));
                            dataListBean.setMsgId(cursor.getString(cursor.getColumnIndex("chatid")));
                            dataListBean.setMsgEmpidSend(cursor.getString(cursor.getColumnIndex("usridSend")));
                            dataListBean.setMsgEmpnmSend(cursor.getString(cursor.getColumnIndex("nameSend")));
                            dataListBean.setMsgEmpidRece((cursor.getString(cursor.getColumnIndex("usridRece"))));
                            dataListBean.setMsgEmpnmRece(cursor.getString(cursor.getColumnIndex("nameRece")));
                            dataListBean.setMsgCrmkeyRece(cursor.getString(cursor.getColumnIndex("crmkeyRece")));
                            dataListBean.setMsgCrmkeySend(cursor.getString(cursor.getColumnIndex("crmkeySend")));
                            dataListBean.setMsgDetail(cursor.getString(cursor.getColumnIndex("msg")));
                            dataListBean.setMsgDate((cursor.getString(cursor.getColumnIndex("msgDate"))));
                            dataListBean.setMsgStat(cursor.getString(cursor.getColumnIndex("msgStat")));
                            String msgType = cursor.getString(cursor.getColumnIndex("msgType"));
                            dataListBean.setType(Integer.parseInt(msgType));
                            dataListBean.setMsgHead((cursor.getString(cursor.getColumnIndex("msgHead"))));
                            list.add(dataListBean);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return list;
    }

    /**
     * Fetches the distinct message rows of one chat, sorted by msgDate, as the smaller
     * ChatdataBean used by the unread-message model. Passing true and null columns to db.query
     * selects every column with DISTINCT.
     */
    public List<UnReadMegBean.RsBean.DataListBean.ChatdataBean> queryMsgByChatid(String chatId) {
        List<UnReadMegBean.RsBean.DataListBean.ChatdataBean> list = new ArrayList<>();
        Cursor cursor = null;

        try {
            db = messageDataHelper.getReadableDatabase();
            cursor = db.query(true, Store_TABLE, null, "chatid=?", new String[]{chatId}, null, null, "msgDate", null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        UnReadMegBean.RsBean.DataListBean.ChatdataBean chatdataBean = new UnReadMegBean.RsBean.DataListBean.ChatdataBean();
                        // Reads the table's first column as the id, so this depends on the table's
                        // column order. A value that is not an integer ends the loop, and the rows
                        // read so far are returned.
                        chatdataBean.setId(Integer.parseInt(cursor.getString(0)));
                        chatdataBean.setMsgDetail(cursor.getString(cursor.getColumnIndex("msg")));
                        chatdataBean.setMsgEmpidSend(cursor.getString(cursor.getColumnIndex("usridSend")));
                        chatdataBean.setMsgEmpidRece(cursor.getString(cursor.getColumnIndex("usridRece")));
                        chatdataBean.setMsgDate((cursor.getString(cursor.getColumnIndex("msgDate"))));
                        chatdataBean.setMsgCrmkeySend(cursor.getString(cursor.getColumnIndex("crmkeySend")));
                        list.add(chatdataBean);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return list;
    }

    public void test() {
        try {
            db = messageDataHelper.getReadableDatabase();
            String sql = "select distinct usridRece,usridSend from message";
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        UnReadMegBean.RsBean.DataListBean.ChatdataBean chatdataBean = new UnReadMegBean.RsBean.DataListBean.ChatdataBean();
                        chatdataBean.setId(Integer.parseInt(cursor.getString(0)));
                        chatdataBean.setMsgEmpidSend(cursor.getString(cursor.getColumnIndex("usridSend")));
                        chatdataBean.setMsgEmpidRece(cursor.getString(cursor.getColumnIndex("usridRece")));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * db is non-null once any other method has run, so the result tells whether a connection was
     * ever opened, not whether one is open now.
     */
    public boolean closeDatabase() {
        if (null != db) {
            db.close();
            return true;
        }
        return false;
    }
}
