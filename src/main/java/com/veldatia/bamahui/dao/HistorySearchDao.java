/*
 * Stores the user's recent search terms in a local ORMLite table and tells interested screens when
 * that list changes. Each row holds a name and a type code from SearchType. add drops any earlier
 * row with the same name before inserting the new one, and both queries sort by id descending. A
 * single static observer list is notified after add and deleteAll, but not after update. Checked
 * SQLExceptions are printed and swallowed, so a failed query returns an empty list instead of
 * throwing.
 */
package com.veldatia.bamahui.dao;

import android.content.Context;
import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.veldatia.bamahui.db.OrmDBHelper;
import com.veldatia.bamahui.entity.SearchHistoryEntity;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class HistorySearchDao extends Observable {
    private OrmDBHelper helper;
    /**
     * Stays null if getDao throws in the constructor, since that exception is only printed.
     */
    private Dao<SearchHistoryEntity,Integer> historyDao;
    private Context context;
    /**
     * Static, so every instance shares one observer list: an add or deleteAll through any instance
     * notifies the observers that every screen registered.
     */
    private static HistoryObservable  historyObservable=new HistoryObservable();

    /**
     * setChanged is protected in Observable, so this subclass exposes one method that sets the
     * flag and then notifies; notifyObservers alone skips observers while the flag is clear. Each
     * observer's update runs synchronously on the thread that changed the database.
     */
    public  static class HistoryObservable extends Observable{
        public void dataBaseChanged(){
            setChanged();
            notifyObservers();

        }
    }

    /**
     * Observers added here stay until deleteObserver removes them. Observable.addObserver
     * ignores one already present and throws NullPointerException on null, hence the check.
     */
    public HistorySearchDao(Context context, Observer observer) {
        this.context = context;
        if(observer!=null){
            historyObservable.addObserver(observer);
        }
        helper = OrmDBHelper.getHelper(context);
        try {
            historyDao = helper.getDao(SearchHistoryEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the observer from the list shared by all instances, where the constructor put it;
     * a screen calls this when it is destroyed.
     */
    @Override
    public void deleteObserver(Observer observer) {
        historyObservable.deleteObserver(observer);
    }

    //type 保存的类型  全部（0） 问答（1） 文章（2） 商品（3） 用户（4） 板块（5）
    public void add(String name,int type){
        // TextUtils.isEmpty is true for both null and "", so those calls change nothing and notify
        // no one.
        if(!TextUtils.isEmpty(name)) {
            try {
                historyDao.queryBuilder();
                // remove any older entry with the same name so the new one is newest
                DeleteBuilder<SearchHistoryEntity, Integer> db = historyDao.deleteBuilder();
                // The match is on name alone, so an earlier entry with the same text is removed
                // even if it was saved under another type. SelectArg sends the name as a bound
                // parameter rather than as inline SQL text.
                db.where().eq("name", new SelectArg(name));
                PreparedDelete<SearchHistoryEntity> pd = db.prepare();
                historyDao.delete(pd);
                historyDao.create(new SearchHistoryEntity(name, type));
            } catch (android.database.SQLException e) {
                e.printStackTrace();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Runs after the try, so observers are notified even when the delete or insert failed.
            historyObservable.dataBaseChanged();
        }
    }

    /**
     * Deletes every row of every type.
     */
    public void deleteAll(){
        try {
            DeleteBuilder<SearchHistoryEntity, Integer> db = historyDao.deleteBuilder();
            PreparedDelete<SearchHistoryEntity> pd = db.prepare();
            historyDao.delete(pd);
        } catch (android.database.SQLException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        historyObservable.dataBaseChanged();
    }

    /**
     * Writes the entity by its id without notifying observers, so lists that are already open are
     * not refreshed.
     */
    public void update(SearchHistoryEntity SearchHistoryEntity){
        try {
            historyDao.update(SearchHistoryEntity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the rows whose type equals the given code, newest id first. Code 0 (SearchType.All)
     * matches only rows saved with 0, not every type, so use queryForAll for that. The returned
     * list is new and is empty on error.
     */
    public List<SearchHistoryEntity> queryByType(int type) {
        List<SearchHistoryEntity> list_all = new ArrayList<SearchHistoryEntity>();
        QueryBuilder<SearchHistoryEntity, Integer> queryBuilder = historyDao.queryBuilder();
        try {
            queryBuilder.where().eq("type",type);
        } catch (SQLException e1) {
            e1.printStackTrace();
        }
        // false means descending by id.
        queryBuilder.orderBy("id", false).distinct();
        PreparedQuery<SearchHistoryEntity> pq;
        try {
            pq = queryBuilder.prepare();
            list_all.addAll(historyDao.query(pq));
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list_all;
    }

    /**
     * Same ordering as queryByType, but with no type filter.
     */
    public List<SearchHistoryEntity> queryForAll() {
        List<SearchHistoryEntity> list_all = new ArrayList<SearchHistoryEntity>();
        QueryBuilder<SearchHistoryEntity, Integer> queryBuilder = historyDao.queryBuilder();
        queryBuilder.orderBy("id", false).distinct();
        PreparedQuery<SearchHistoryEntity> pq;
        try {
            pq = queryBuilder.prepare();
            list_all.addAll(historyDao.query(pq));
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list_all;
    }

    /**
     * These codes are the values that add and queryByType expect for type, matching the comment
     * above add; the messages are display names.
     */
    public enum SearchType{
        All{
            @Override
            public int getCode() {
                return 0;
            }

            @Override
            public String getMessage() {
                return "所有";
            }
        },Question{
            @Override
            public int getCode() {
                return 1;
            }

            @Override
            public String getMessage() {
                return "问答";
            }
        },Article{
            @Override
            public int getCode() {
                return 2;
            }

            @Override
            public String getMessage() {
                return "文章";
            }
        },Goods{
            @Override
            public int getCode() {
                return 3;
            }

            @Override
            public String getMessage() {
                return "商品";
            }
        },User{
            @Override
            public int getCode() {
                return 4;
            }

            @Override
            public String getMessage() {
                return "用户";
            }
        },Module{
            @Override
            public int getCode() {
                return 5;
            }

            @Override
            public String getMessage() {
                return "板块";
            }
        };

        public abstract int getCode();
        public abstract String getMessage();
    }
}
