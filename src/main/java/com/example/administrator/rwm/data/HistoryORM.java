/*
 * Maps one row of an ORMLite table with a generated key and two text columns.
 */
package com.example.administrator.rwm.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 搜索历史
 */
@DatabaseTable(tableName = "tb_history")
public class HistoryORM {
    /**
     * Assigned by the database on insert; with no getter, callers cannot read it back here.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String type;
    @DatabaseField
    private String info;

    /**
     * ORMLite needs this no-argument constructor to build objects from rows.
     */
    public HistoryORM() {
    }

    public HistoryORM(String type, String info) {
        this.type = type;
        this.info = info;
    }

    public String getType() {
        return type;
    }

    public String getInfo() {
        return info;
    }
}
