/*
 * Keeps each user's search history in the search_history table of the database supplied by
 * RetailDBHelper, behind one lazily created shared instance. insertContent stores a search as one
 * row per user and content: it asks isExist on the same writable database, then either inserts the
 * row or only refreshes its date_time. getResultList reads back a user's ten rows with the highest
 * date_time, and clearRecord empties the table. Each public method opens the database itself and
 * closes it before returning.
 */
package com.lenovo.smart.retailer.page.epricetag.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lenovo.smart.retailer.page.db.RetailDBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索记录数据库帮助类
 */
public class SearchDBHelper {
    /**
     * 单例对象
     */
    private static SearchDBHelper searchDBHelper;
    private RetailDBHelper retailDBHelper;
    /**
     * 私有构造方法
     * @param context
     */
    private SearchDBHelper(Context context){
        retailDBHelper = RetailDBHelper.getInstance(context);
    }

    /**
     * 获取单例对象
     * @param context
     * @return
     */
    public static SearchDBHelper getInstance(Context context) {
        // Only the first call's context is used; later calls return the same instance whatever
        // context they pass.
        if(searchDBHelper == null){
            searchDBHelper = new SearchDBHelper(context);
        }
        return searchDBHelper;
    }

    /**
     * 插入搜索记录数据
     * @param userName 用户名
     * @param dateTime 插入时间
     * @param content 搜索记录
     */
    public void insertContent(String userName , String dateTime ,String content){
        SQLiteDatabase db = null;
        SQLiteStatement stat = null;
        try {
            // Searching the same text again updates the existing row's time instead of adding a
            // duplicate, which is what moves it back to the top of getResultList.
            db = retailDBHelper .getWritableDatabase();
            // 判断记录是否已经存在
            if(!isExist(db , userName , content)){
                db.beginTransaction();
                String sql = "insert into search_history(username, date_time, content) values(?,?,?)";
                stat = db.compileStatement(sql);
                stat.bindString(1,userName);
                stat.bindString(2, dateTime);
                stat.bindString(3, content);
                stat.executeInsert();
                db.setTransactionSuccessful();
            }else{
                db.beginTransaction();
                String sql = "update search_history set date_time=? where username=? and content=?";
                stat = db.compileStatement(sql);
                stat.bindString(1, dateTime);
                stat.bindString(2,userName);
                stat.bindString(3, content);
                stat.executeUpdateDelete();
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
        } finally {
            // Errors from the insert or update are swallowed above, so the caller cannot tell
            // whether the search was saved; here endTransaction commits only if
            // setTransactionSuccessful was reached and rolls back otherwise.
            try {
                if (stat != null) {
                    stat.clearBindings();
                    stat.close();
                }
                if (db != null) {
                    db.endTransaction();
                    db.close();
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取搜索历史记录列表
     * @param userName 用户名
     * @return
     */
    public List<String> getResultList(String userName){
        List<String> searchList = new ArrayList<>();
        SQLiteDatabase db = retailDBHelper .getReadableDatabase();
        // LIMIT 0, 10 skips no rows and returns at most ten, newest date_time first; other users'
        // rows are left out by the username filter.
        String sql = "select content from  search_history WHERE username=?  ORDER BY date_time desc LIMIT 0, 10";
        Cursor c = db.rawQuery(sql, new String[]{userName});
        while(c.moveToNext()){
            String content = c.getString(c.getColumnIndex("content")) ;
            searchList.add(content);
        }
        c.close();
        db.close();
        return searchList;
    }

    /**
     * 删除搜索历史记录
     */
    public void clearRecord() {
        SQLiteDatabase db = retailDBHelper .getWritableDatabase();
        // A null where clause deletes every row, for all users, not only the current one.
        db.delete("search_history",null,null);
        db.close();
    }

    /**
     * 判断数据库中是否已经存在查询记录
     * @param content
     * @return
     */
    public boolean isExist(SQLiteDatabase db ,String userName , String content){
        // Uses the caller's open database and leaves it open; any matching row makes the result
        // true, so duplicate rows still give true.
        boolean flag = false;
        String sql = "select content from  search_history WHERE username=? AND content=? ";
        Cursor c = db.rawQuery(sql, new String[]{userName, content});
        while(c.moveToNext()){
            flag = true;
        }
        c.close();
        return flag;
    }
}
