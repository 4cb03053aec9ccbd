/*
 * ORMLite table row that stores one phone number under a database-generated id.
 */
package com.example.administrator.rwm.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 提问过的电话号码
 */
@DatabaseTable(tableName = "tb_ask_tel")
public class AskTelORM {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String tel;

    /**
     * ORMLite needs this no-argument constructor to build rows read from tb_ask_tel.
     */
    public AskTelORM() {
    }

    public AskTelORM(String tel) {
        this.tel = tel;
    }

    public String getTel() {
        return tel;
    }
}
