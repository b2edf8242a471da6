/*
 * Keeps a history of selected city names in a local ORMLite table, newest id first, and notifies
 * registered screens when it changes. It follows the same pattern as HistorySearchDao but has its
 * own static observer list, so city changes never reach search-history observers. add removes any
 * earlier row with the same name before inserting one, queryForAll sorts by id descending, and
 * only add and deleteAll notify.
 */
package com.veldatia.bamahui.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.veldatia.bamahui.db.OrmDBHelper;
import com.veldatia.bamahui.entity.SelectCityEntity;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class SelectCityDao extends Observable {
    private OrmDBHelper helper;
    private Dao<SelectCityEntity,Integer> historyDao;
    private Context context;
    /**
     * Static and separate from HistorySearchDao's list, despite the same class name; every
     * SelectCityDao instance shares it.
     */
    private static HistoryObservable  historyObservable=new HistoryObservable();

    public  static class HistoryObservable extends Observable{
        public void dataBaseChanged(){
            setChanged();
            notifyObservers();

        }
    }

    public SelectCityDao(Context context, Observer observer) {
        this.context = context;
        // There is no null check here, and Observable.addObserver throws NullPointerException for
        // null, so a caller must always pass an observer.
        historyObservable.addObserver(observer);
        helper = OrmDBHelper.getHelper(context);
        try {
            historyDao = helper.getDao(SelectCityEntity.class);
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

    /**
     * Unlike HistorySearchDao.add, there is no empty-name check and no type, so an empty name is
     * still stored and observers are notified for it.
     */
    public void add(String name){
        try {
            historyDao.queryBuilder();
            // remove any older entry with the same name so the new one is newest
            DeleteBuilder<SelectCityEntity, Integer> db = historyDao.deleteBuilder();
            // Matches every row with this exact name, so at most one entry per city remains after
            // the insert.
            db.where().eq("name", name);
            PreparedDelete<SelectCityEntity> pd = db.prepare();
            historyDao.delete(pd);
            SelectCityEntity SelectCityEntity=new SelectCityEntity();
            SelectCityEntity.setName(name);
            historyDao.create(SelectCityEntity);
        } catch (android.database.SQLException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Notifies after the try, even when the delete or insert failed.
        historyObservable.dataBaseChanged();
    }

    public void deleteAll(){
        try {
            DeleteBuilder<SelectCityEntity, Integer> db = historyDao.deleteBuilder();
            PreparedDelete<SelectCityEntity> pd = db.prepare();
            historyDao.delete(pd);
        } catch (android.database.SQLException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        historyObservable.dataBaseChanged();
    }

    /**
     * Does not notify observers, so open lists are not refreshed.
     */
    public void update(SelectCityEntity SelectCityEntity){
        try {
            historyDao.update(SelectCityEntity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<SelectCityEntity> queryForAll() {
        List<SelectCityEntity> list_all = new ArrayList<SelectCityEntity>();
        QueryBuilder<SelectCityEntity, Integer> queryBuilder = historyDao.queryBuilder();
        // Descending id puts the most recently added city first; the result is an empty list on
        // error.
        queryBuilder.orderBy("id", false).distinct();
        PreparedQuery<SelectCityEntity> pq;
        try {
            pq = queryBuilder.prepare();
            list_all.addAll(historyDao.query(pq));
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list_all;
    }

}
