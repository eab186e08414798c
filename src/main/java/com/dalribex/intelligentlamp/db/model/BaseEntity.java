/*
 * Shared root of the mapped entities; a fresh instance has _id -1 and a null dbName until a
 * subclass or caller sets it.
 */
package com.dalribex.intelligentlamp.db.model;

/**
 * Base of the entities that DbUtils maps: _id is the row id (-1 while the entity has no row) and
 * dbName names the table "tb_" + dbName. Every other public field of a subclass is a column.
 */
public class BaseEntity {
    public int _id = -1;
    public String dbName;

    public BaseEntity() {
    }
}
