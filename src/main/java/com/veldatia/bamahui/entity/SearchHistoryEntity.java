package com.veldatia.bamahui.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One saved search word. HistorySearchDao queries the columns by these names: id (newest first),
 * name and type (a HistorySearchDao.SearchType code).
 */
@DatabaseTable(tableName = "search_history")
public class SearchHistoryEntity {

	@DatabaseField(generatedId = true, columnName = "id")
	private int id;

	@DatabaseField(columnName = "name")
	private String name;

	@DatabaseField(columnName = "type")
	private int type;

	/**
	 * ORMLite builds rows read from the database through this constructor.
	 */
	public SearchHistoryEntity() {
	}

	public SearchHistoryEntity(String name, int type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}
}
