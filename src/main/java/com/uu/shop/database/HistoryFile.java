package com.uu.shop.database;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One saved search keyword (table HistoryFile). The columns must stay as the committed
 * HistoryDao_Impl and HistoryDataBase_Impl expect them: Id, then history_name.
 */
@Entity
public class HistoryFile {

    /**
     * 0 until Room inserts the row and assigns the next key.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "Id")
    private int id;

    @ColumnInfo(name = "history_name")
    private String name;

    public HistoryFile(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }
}
