/*
 * Plain mutable holder for one region record. The hierarchy exists only through parentId holding
 * another District's id, and nothing here checks that level and parentId agree.
 */
package com.torvera.app.watchstore.model.entity;

/**
 * 地区：省、市、区三级
 */
public class District {
    private long id;
    private String name;
    // 1 为省
    private int level;
    // 上级地区id
    private long parentId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }
}
