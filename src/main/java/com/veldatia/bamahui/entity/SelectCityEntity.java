package com.veldatia.bamahui.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.veldatia.bamahui.R;
import com.veldatia.bamahui.annotation.BindView;

/**
 * One city chosen on the city screen, kept as history. SelectCityDao deletes by the "name" column
 * and lists by descending "id", so the latest choice comes first.
 */
@DatabaseTable(tableName = "select_city")
public class SelectCityEntity {

	@DatabaseField(generatedId = true, columnName = "id")
	private int id;

	@DatabaseField(columnName = "name")
	private String name;

	@BindView(id = R.id.tv_content)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
