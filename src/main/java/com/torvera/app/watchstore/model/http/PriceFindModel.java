/*
 * Supplies search-filter data. Four lookup methods forward to CommonInfoCache with the stored
 * Context and a type constant, a code or a group id. getFilterItem builds a fixed, ordered list of
 * filter headers, each giving a title with a ccid and cid pair.
 */
package com.torvera.app.watchstore.model.http;

import android.content.Context;

import com.torvera.app.watchstore.model.listeners.AppConstants;
import com.torvera.app.watchstore.model.user.CommonInfoCache;
import com.torvera.app.watchstore.model.entity.CommonInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @function : 条件筛选
 */

public class PriceFindModel {
    /**
     * Passed to every CommonInfoCache call. The model, and every SearchFilter created from it,
     * keeps this reference for as long as it lives.
     */
    private Context context;

    public PriceFindModel(Context context) {
        this.context = context;
    }


    /**
     * 品牌
     */
    public List<CommonInfo> getBrand() {
        return CommonInfoCache.findByType(context, AppConstants.FILTER_TYPE_BRAND);
    }

    /**
     * 筛选
     */
    public List<CommonInfo> getOther(long id) {
        // Applies both the attribute type constant and the given code, unlike getOtherNoCcid,
        // which passes the code with no type.
        return CommonInfoCache.findByTypeAndCode(context, AppConstants.FILTER_TYPE_ATTRIBUTE, id);
    }

    /**
     * 筛选
     */
    public List<CommonInfo> getOtherNoCcid(long id) {
        // Looks up by code alone; no type constant is passed.
        return CommonInfoCache.findByCode(context, id);
    }

    /**
     * 归属系列
     */
    public List<CommonInfo> getSeries(long groupId) {
        // Forwards the group id unchanged, with no type constant applied.
        return CommonInfoCache.findByGroupId(context, groupId);
    }


    /**
     * Builds a new list on every call, so callers may change it freely. Each non-null slot i takes
     * its name from FILTER_TITLES[i], so that array needs at least 19 entries or this throws
     * ArrayIndexOutOfBoundsException.
     */
    public List<SearchFilter> getFilterItem() {
        List<SearchFilter> filters = new ArrayList<>();

        // The variable is reused, but a fresh SearchFilter is created before each entry. Setting
        // fields on the previous object instead would change an entry that is already in the list.
        SearchFilter searchFilter;
        searchFilter = new SearchFilter();
        searchFilter.setName(AppConstants.FILTER_TITLES[0]);
        // The brand entry sets only ccid, so its cid stays 0, matching getBrand, which looks up by
        // type alone.
        searchFilter.setCcid(AppConstants.FILTER_TYPE_BRAND);
        filters.add(searchFilter);

        searchFilter = new SearchFilter();
        searchFilter.setName(AppConstants.FILTER_TITLES[1]);
        // Attribute entries pair the FILTER_TYPE_ATTRIBUTE ccid with a cid code, the same
        // type-plus-code shape of lookup that getOther performs.
        searchFilter.setCcid(AppConstants.FILTER_TYPE_ATTRIBUTE);
        searchFilter.setCid(AppConstants.FILTER_CODE_PRICE_RANGE);
        filters.add(searchFilter);

        // 下标 2 占位
        filters.add(null);

        // Slot 2 holds null so that list positions still equal FILTER_TITLES indices.
        // FILTER_TITLES[2] is never read here, and any consumer must null-check an entry before
        // using it.
        searchFilter = new SearchFilter();
        searchFilter.setName(AppConstants.FILTER_TITLES[3]);
        searchFilter.setCcid(AppConstants.FILTER_TYPE_ATTRIBUTE);
        searchFilter.setCid(AppConstants.FILTER_CODE_MOVEMENT_TYPE);
        filters.add(searchFilter);

        searchFilter = new SearchFilter();
        searchFilter.setName(AppConstants.FILTER_TITLES[4]);
        searchFilter.setCcid(AppConstants.FILTER_TYPE_ATTRIBUTE);
        searchFilter.setCid(AppConstants.FILTER_CODE_DIAL_DIAMETER);
        filters.add(searchFilter);

        searchFilter = new SearchFilter();
        searchFilter.setName(AppConstants.FILTER_TITLES[5]);
        searchFilter.setCcid(AppConstants.FILTER_TYPE_ATTRIBUTE);
        searchFilter.setCid(AppConstants.FILTER_CODE_DIAL_SCALE);
        filters.add(searchFilter);

        searchFilter = new SearchFilter();
        searchFilter.setName(AppConstants.FILTER_TITLES[6]);
        searchFilter.setCcid(AppConstants.FILTER_TYPE_ATTRIBUTE);
        searchFilter.setCid(AppConstants.FILTER_CODE_DIAL_COLOR);
        filters.add(searchFilter);

        searchFilter = new SearchFilter();
        searchFilter.setName(AppConstants.FILTER_TITLES[7]);
        searchFilter.setCcid(AppConstants.FILTER_TYPE_ATTRIBUTE);
        searchFilter.setCid(AppConstants.FILTER_CODE_DIAL_SHAPE);
        filters.add(searchFilter);

        searchFilter = new SearchFilter();
        searchFilter.setName(AppConstants.FILTER_TITLES[8]);
        searchFilter.setCcid(AppConstants.FILTER_TYPE_ATTRIBUTE);
        searchFilter.setCid(AppConstants.FILTER_CODE_BUCKLE_TYPE);
        filters.add(searchFilter);

        searchFilter = new SearchFilter();
        searchFilter.setName(AppConstants.FILTER_TITLES[9]);
        searchFilter.setCcid(AppConstants.FILTER_TYPE_ATTRIBUTE);
        searchFilter.setCid(AppConstants.FILTER_CODE_CASE_BACK);
        filters.add(searchFilter);

        searchFilter = new SearchFilter();
        searchFilter.setName(AppConstants.FILTER_TITLES[10]);
        searchFilter.setCcid(AppConstants.FILTER_TYPE_ATTRIBUTE);
        searchFilter.setCid(AppConstants.FILTER_CODE_WATER_RESISTANCE);
        filters.add(searchFilter);

        searchFilter = new SearchFilter();
        searchFilter.setName(AppConstants.FILTER_TITLES[11]);
        searchFilter.setCcid(AppConstants.FILTER_TYPE_ATTRIBUTE);
        searchFilter.setCid(AppConstants.FILTER_CODE_COMPLICATIONS);
        filters.add(searchFilter);

        searchFilter = new SearchFilter();
        searchFilter.setName(AppConstants.FILTER_TITLES[12]);
        searchFilter.setCcid(AppConstants.FILTER_TYPE_ATTRIBUTE);
        searchFilter.setCid(AppConstants.FILTER_CODE_TECH_CERTIFICATION);
        filters.add(searchFilter);

        searchFilter = new SearchFilter();
        searchFilter.setName(AppConstants.FILTER_TITLES[13]);
        searchFilter.setCcid(AppConstants.FILTER_TYPE_ATTRIBUTE);
        searchFilter.setCid(AppConstants.FILTER_CODE_RELEASE_TIME);
        filters.add(searchFilter);

        searchFilter = new SearchFilter();
        searchFilter.setName(AppConstants.FILTER_TITLES[14]);
        searchFilter.setCcid(AppConstants.FILTER_TYPE_ATTRIBUTE);
        searchFilter.setCid(AppConstants.FILTER_CODE_SCENARIO);
        filters.add(searchFilter);

        searchFilter = new SearchFilter();
        searchFilter.setName(AppConstants.FILTER_TITLES[15]);
        searchFilter.setCcid(AppConstants.FILTER_TYPE_ATTRIBUTE);
        searchFilter.setCid(AppConstants.FILTER_CODE_GIFT_TARGET);
        filters.add(searchFilter);

        searchFilter = new SearchFilter();
        searchFilter.setName(AppConstants.FILTER_TITLES[16]);
        searchFilter.setCcid(AppConstants.FILTER_TYPE_ATTRIBUTE);
        searchFilter.setCid(AppConstants.FILTER_CODE_AUDIENCE);
        filters.add(searchFilter);

        searchFilter = new SearchFilter();
        searchFilter.setName(AppConstants.FILTER_TITLES[17]);
        // ccid is 0 here rather than the attribute type, so only cid identifies this entry; the
        // strap entry below is built the same way.
        searchFilter.setCcid(0);
        searchFilter.setCid(AppConstants.FILTER_CODE_DIAL_MATERIAL);

        filters.add(searchFilter);

        searchFilter = new SearchFilter();
        searchFilter.setName(AppConstants.FILTER_TITLES[18]);
        searchFilter.setCcid(0);
        searchFilter.setCid(AppConstants.FILTER_CODE_STRAP_MATERIAL);
        filters.add(searchFilter);


        // 19 slots: brand, price range, null, then 16 entries in title order, the first 14 typed
        // as attributes and the last 2 with ccid 0.
        return filters;
    }

    /**
     * Non-static inner class, so each instance keeps a reference to the enclosing PriceFindModel.
     * Code outside the model must create one through an instance, as in model.new SearchFilter().
     */
    public class SearchFilter {
        private String name;
        /**
         * Both codes default to 0 when not set, which is how the brand entry ends up with cid 0.
         */
        private int ccid;
        private int cid;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCcid() {
            return ccid;
        }

        public void setCcid(int ccid) {
            this.ccid = ccid;
        }

        public int getCid() {
            return cid;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }
    }
}
