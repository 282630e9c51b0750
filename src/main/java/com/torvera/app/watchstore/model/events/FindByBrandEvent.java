/*
 * Immutable event carrying one brand id, fixed at construction and read through getBrandId.
 */
package com.torvera.app.watchstore.model.events;

/**
 * 按品牌查找腕表
 */
public class FindByBrandEvent {
    private long brandId;

    public FindByBrandEvent(long brandId) {
        this.brandId = brandId;
    }

    public long getBrandId() {
        return brandId;
    }
}
