/*
 * Opens the chat database for MessageDao and creates its two tables. message holds one row per
 * chat message, with the columns named in MessageColumn; its first column, ids, is the message id.
 * ids is an integer defaulting to 0, so a row inserted without an id (a message sent from this
 * device, whose bean has id 0) reads back as 0 instead of breaking getChatList's integer parse.
 * A message the server hands out again (unread until its conversation is opened) has an id the
 * table already holds, so the unique index on nonzero ids rejects it and each message is kept
 * once. DiscussionInfo holds one row per conversation for the chat list: storing a conversation
 * again replaces its row, so the list shows its newest head. All other columns are TEXT. Both
 * tables are only a local copy of server data, so an upgrade drops and recreates them.
 */
package com.telnovan.customer.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MessageDataHelper extends SQLiteOpenHelper {

    public MessageDataHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + MessageColumn.C_NAME_TABLENAME + " ("
                + MessageColumn.C_NAME_ids + " integer default 0, "
                + MessageColumn.C_NAME_chatid + " text, "
                + MessageColumn.C_NAME_usridSend + " text, "
                + MessageColumn.C_NAME_nameSend + " text, "
                + MessageColumn.C_NAME_crmkeySend + " text, "
                + MessageColumn.C_NAME_crmNameSend + " text, "
                + MessageColumn.C_NAME_usridRece + " text, "
                + MessageColumn.C_NAME_nameRece + " text, "
                + MessageColumn.C_NAME_crmkeyRece + " text, "
                + MessageColumn.C_NAME_crmNameRece + " text, "
                + MessageColumn.C_NAME_msgType + " text, "
                + MessageColumn.C_NAME_imgName + " text, "
                + MessageColumn.C_NAME_imgPath + " text, "
                + MessageColumn.C_NAME_smemo + " text, "
                + MessageColumn.C_NAME_msgHead + " text, "
                + MessageColumn.C_NAME_msg + " text, "
                + MessageColumn.C_NAME_msgStat + " text, "
                + MessageColumn.C_NAME_msgDate + " text)");
        db.execSQL("create unique index message_ids on " + MessageColumn.C_NAME_TABLENAME + " ("
                + MessageColumn.C_NAME_ids + ") where " + MessageColumn.C_NAME_ids + " <> 0");
        //讨论组
        db.execSQL("create table DiscussionInfo (chatid text unique on conflict replace, discussionName text, msg text, msgtime text, "
                + "imgPath text, craTime text, exText1 text, exText2 text, exText3 text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists " + MessageColumn.C_NAME_TABLENAME);
        db.execSQL("drop table if exists DiscussionInfo");
        onCreate(db);
    }
}
