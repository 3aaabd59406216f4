/*
 * Keeps each user's messages in the "message" table of the database that RetailDBHelper opens.
 * insertNotice writes a batch of MessageInfo rows in one transaction, and getMessageList reads
 * them back oldest first. updateIsRead and deleteAllNotice change rows selected by userId. Each
 * method gets its own database handle and closes it before returning, so no connection is held
 * between calls.
 */
package com.lenovo.smart.retailer.page.message.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lenovo.smart.retailer.page.db.RetailDBHelper;
import com.lenovo.smart.retailer.page.message.bean.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class MessageDBHelper {

    /**
     * Created on the first getInstance call and then kept for the life of the process.
     */
    private static MessageDBHelper instance;

    private RetailDBHelper retailDBHelper;

    private MessageDBHelper(Context context) {
        // All message access goes through the shared RetailDBHelper, so this class and other
        // tables use the same database file.
        retailDBHelper = RetailDBHelper.getInstance(context);
    }

    /**
     * Only the context from the first call is used; later calls get the same instance whatever
     * context they pass.
     */
    public static MessageDBHelper getInstance(Context context) {
        if (null == instance) {
            instance = new MessageDBHelper(context);
        }
        return instance;
    }

    /**
     * 插入消息数据
     */
    public void insertNotice(String userId, List<MessageInfo> messageInfos) {
        // Each MessageInfo becomes one new row for userId; existing rows are not checked, so
        // inserting the same notice twice stores it twice.
        SQLiteDatabase db = null;
        SQLiteStatement statement = null;
        try {
            db = retailDBHelper.getWritableDatabase();
            db.beginTransaction();
            String sql = "insert into message(" +
                    "userId,noticeId, title, content, date_time, headerImage,unReader,orderNo) values(?,?,?,?,?,?,?,?)";
            statement = db.compileStatement(sql);
            // One compiled statement is reused for every row, and all eight parameters are bound
            // again on each pass so no value carries over. An empty list commits an empty
            // transaction.
            for (int i = 0; i < messageInfos.size(); i++) {
                MessageInfo info = messageInfos.get(i);
                statement.bindString(1, userId);
                statement.bindLong(2, info.getId());
                // Concatenating with "" means a null title, content or picture is stored as the
                // text "null", where bindString would reject the null.
                statement.bindString(3, info.getTitle() + "");
                statement.bindString(4, info.getLastMessageContent() + "");
                // The time is stored as a number, and getMessageList sorts on this column.
                statement.bindLong(5, info.getLastMessageTime());
                statement.bindString(6, info.getPicture() + "");
                // The message count goes into unReader, which updateIsRead later sets to 0.
                statement.bindLong(7, info.getMessageCount());
                statement.bindString(8, info.getOrderNo() + "");
                statement.executeInsert();
            }
            // Marking the transaction successful before ending it is what commits the batch;
            // without it endTransaction would roll every row back.
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            // A failed insert rolls the whole batch back; the failure is printed, not dropped.
            e.printStackTrace();
        } finally {
            try {
                if (statement != null) {
                    statement.clearBindings();
                    statement.close();
                }
                if (db != null) {
                    // A failure after beginTransaction skipped endTransaction above.
                    if (db.inTransaction()) {
                        db.endTransaction();
                    }
                    db.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns an empty list, never null, when the user has no rows. Rows come back ordered by
     * date_time ascending, so rows with times 300, 100 and 200 are returned as 100, 200, 300.
     */
    public ArrayList<MessageInfo> getMessageList(String userId) {
        ArrayList<MessageInfo> messageList = new ArrayList<>();
        SQLiteDatabase db = retailDBHelper.getReadableDatabase();
        String sql = "select * from  message WHERE userId=? ORDER BY date_time ASC";
        Cursor c = db.rawQuery(sql, new String[]{userId});
        while (c.moveToNext()) {
            MessageInfo messageBean = new MessageInfo();
            // noticeId is read back with getInt even though it was written with bindLong.
            messageBean.setId(c.getInt(c.getColumnIndex("noticeId")));
            messageBean.setTitle(c.getString(c.getColumnIndex("title")));
            messageBean.setLastMessageContent(c.getString(c.getColumnIndex("content")));
            messageBean.setLastMessageTime(c.getLong(c.getColumnIndex("date_time")));
            messageBean.setPicture(c.getString(c.getColumnIndex("headerImage")));
            messageBean.setMessageCount(c.getInt(c.getColumnIndex("unReader")));
            messageBean.setOrderNo(c.getString(c.getColumnIndex("orderNo")));
            messageList.add(messageBean);
        }
        c.close();
        db.close();
        return messageList;
    }

    /**
     * Returns true when at least one row matches both userId and noticeId.
     */
    private boolean isExistNotice(String userId, String noticeId) {
        boolean exists = false;
        SQLiteDatabase db = retailDBHelper.getReadableDatabase();
        String sql = "select id from  message WHERE userId=? AND noticeId=? ORDER BY date_time ASC";
        Cursor c = db.rawQuery(sql, new String[]{userId, noticeId});
        if (c.moveToNext()) {
            exists = true;
        }
        c.close();
        db.close();
        return exists;
    }

    /**
     * Passes every value as a string, so the time and count are converted to text before binding.
     */
    private void updateNotice(String userId, MessageInfo info) {
        SQLiteDatabase db = retailDBHelper.getReadableDatabase();
        String sql = "UPDATE from  message SET title=?, content=?, date_time=?, headerImage=?, unReader=?" +
                " WHERE userId=? AND noticeId=?";
        db.execSQL(sql, new String[]{info.getTitle(), info.getLastMessageContent(), info.getLastMessageTime() + "",
                info.getPicture(), info.getMessageCount() + "", userId, info.getId() + ""});
        db.close();
        db.close();
    }

    /**
     * Removes every row stored for this user, whatever its noticeId.
     */
    public void deleteAllNotice(String userId) {
        SQLiteDatabase db = retailDBHelper.getReadableDatabase();
        String sql = "DELETE from  message WHERE userId=?";
        db.execSQL(sql, new String[]{userId});
        db.close();
        db.close();
    }

    /**
     * Marks messages as read by setting unReader to 0 on the rows whose noticeId matches. The
     * presenter passes a message type here, so a type of 3 clears rows with noticeId "3".
     */
    public void updateIsRead(String userId,String noticeId){
        SQLiteDatabase db = retailDBHelper.getReadableDatabase();
        String sql = "UPDATE message SET " +
                "unReader=0 " +
                "WHERE userId=? AND noticeId=?";
        db.execSQL(sql, new String[]{userId,noticeId});
        db.close();
    }

}
