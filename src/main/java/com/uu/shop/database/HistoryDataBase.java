package com.uu.shop.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * 创建数据库
 */
@Database(entities = {HistoryFile.class}, version = 1,exportSchema = false)
public abstract class HistoryDataBase extends RoomDatabase {
    /**
     * 在DatabaseBase中创建数据表管理
     */
    public abstract HistoryDao getHistoryDao();
}
