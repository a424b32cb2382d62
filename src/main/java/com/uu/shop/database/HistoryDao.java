/*
 * Room interface for the HistoryFile table: insert, delete and update each take any number of
 * entities, and two queries either clear every row or read every row back as a list.
 */
package com.uu.shop.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * 数据表的管理类
 **/
@Dao
public interface HistoryDao {

    /**
     * 使用 @Dao 注释可以将方法转换为数据抽象对象。
     * 对于普通的方法使用 @Insert 注释进行修饰。当调用这个方法的时候，Room将在一个事务中去执行数据库的插入操作。
     */
    @Insert
    void insertName(HistoryFile... historyFile);

    /**
     * 使用@Delete注释，在一个事务中按主键删除记录。
     */
    @Delete
    void deleteName(HistoryFile... historyFile);

    /**
     * 添加事务处理修改SQL语句
     */
    @Update
    void updateName(HistoryFile... history);

    /**
     * Clears the whole table in one statement, without needing the rows in hand.
     */
    @Query("DELETE FROM HistoryFile")
    void deleteAllHistory();
    /**
     * 也可以使用@Query的方式来笔记查询
     */
    @Query("SELECT * FROM historyfile")
    List<HistoryFile> query();
}
