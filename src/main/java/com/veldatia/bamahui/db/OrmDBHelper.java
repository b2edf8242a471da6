package com.veldatia.bamahui.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.veldatia.bamahui.entity.SearchHistoryEntity;
import com.veldatia.bamahui.entity.SelectCityEntity;

import java.sql.SQLException;

/**
 * The app's own database: the search history and the recently chosen cities. One helper per
 * application; the DAOs take their Dao objects from it.
 */
public class OrmDBHelper extends OrmLiteSqliteOpenHelper {

	private static final String DATABASE_NAME = "bamahui.db";

	private static final int DATABASE_VERSION = 1;

	private static OrmDBHelper instance;

	private final Context appContext;

	private OrmDBHelper(Context appContext) {
		super(appContext, DATABASE_NAME, null, DATABASE_VERSION);
		this.appContext = appContext;
	}

	/**
	 * The helper of the running application; a new application instance gets a new helper, so a
	 * helper never outlives the context it opened its database with.
	 */
	public static synchronized OrmDBHelper getHelper(Context context) {
		Context appContext = context.getApplicationContext();
		if (instance == null || instance.appContext != appContext) {
			instance = new OrmDBHelper(appContext);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, SearchHistoryEntity.class);
			TableUtils.createTable(connectionSource, SelectCityEntity.class);
		} catch (SQLException e) {
			throw new RuntimeException("creating the tables failed", e);
		}
	}

	/**
	 * Both tables only hold recent choices, so an upgrade drops and recreates them.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			TableUtils.dropTable(connectionSource, SearchHistoryEntity.class, true);
			TableUtils.dropTable(connectionSource, SelectCityEntity.class, true);
		} catch (SQLException e) {
			throw new RuntimeException("dropping the tables failed", e);
		}
		onCreate(database, connectionSource);
	}
}
