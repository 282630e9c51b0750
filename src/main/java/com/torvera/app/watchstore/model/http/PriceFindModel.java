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
    private Context context;

    public PriceFindModel(Context context) {
        this.context = context;
    }


    /**
     * 品牌
     */
    public List<CommonInfo> getBrand() {
        // Brands are the cached entries of type 20, matching the ccid of the first filter below.
        return CommonInfoCache.findByType(context, 20);
    }

    /**
     * 筛选
     */
    public List<CommonInfo> getOther(long id) {
        // Type 19 is the ccid shared by most of the filters below; the id narrows the lookup
        // further.
        return CommonInfoCache.findByTypeAndTime(context, 19, id);
    }

    /**
     * 筛选
     */
    public List<CommonInfo> getOtherNoCcid(long id) {
        return CommonInfoCache.findByCode(context, id);
    }

    /**
     * 归属系列
     */
    public List<CommonInfo> getSeries(long groupId) {
        return CommonInfoCache.findByGroupId(context, groupId);
    }


    /**
     * Index i of the result uses FILTER_TITLES[i], so the order here must match that array;
     * FILTER_TITLES needs at least 19 entries.
     */
    public List<SearchFilter> getFilterItem() {
        List<SearchFilter> filters = new ArrayList<>();

        SearchFilter searchFilter;
        searchFilter = new SearchFilter();
        searchFilter.setName(AppConstants.FILTER_TITLES[0]);
        searchFilter.setCcid(20);
        filters.add(searchFilter);

        searchFilter = new SearchFilter();
        searchFilter.setName(AppConstants.FILTER_TITLES[1]);
        searchFilter.setCcid(19);
        searchFilter.setCid(21);
        filters.add(searchFilter);

        // 下标 2 占位
        filters.add(null);

        searchFilter = new SearchFilter();
        searchFilter.setName(AppConstants.FILTER_TITLES[3]);
        searchFilter.setCcid(19);
        searchFilter.setCid(22);
        filters.add(searchFilter);

        searchFilter = new SearchFilter();
        searchFilter.setName(AppConstants.FILTER_TITLES[4]);
        searchFilter.setCcid(19);
        searchFilter.setCid(27);
        filters.add(searchFilter);

        searchFilter = new SearchFilter();
        searchFilter.setName(AppConstants.FILTER_TITLES[5]);
        searchFilter.setCcid(19);
        searchFilter.setCid(62);
        filters.add(searchFilter);

        searchFilter = new SearchFilter();
        searchFilter.setName(AppConstants.FILTER_TITLES[6]);
        searchFilter.setCcid(19);
        searchFilter.setCid(61);
        filters.add(searchFilter);

        searchFilter = new SearchFilter();
        searchFilter.setName(AppConstants.FILTER_TITLES[7]);
        searchFilter.setCcid(19);
        searchFilter.setCid(29);
        filters.add(searchFilter);

        searchFilter = new SearchFilter();
        searchFilter.setName(AppConstants.FILTER_TITLES[8]);
        searchFilter.setCcid(19);
        searchFilter.setCid(64);
        filters.add(searchFilter);

        searchFilter = new SearchFilter();
        searchFilter.setName(AppConstants.FILTER_TITLES[9]);
        searchFilter.setCcid(19);
        searchFilter.setCid(60);
        filters.add(searchFilter);

        searchFilter = new SearchFilter();
        searchFilter.setName(AppConstants.FILTER_TITLES[10]);
        searchFilter.setCcid(19);
        searchFilter.setCid(65);
        filters.add(searchFilter);

        searchFilter = new SearchFilter();
        searchFilter.setName(AppConstants.FILTER_TITLES[11]);
        searchFilter.setCcid(19);
        searchFilter.setCid(31);
        filters.add(searchFilter);

        searchFilter = new SearchFilter();
        searchFilter.setName(AppConstants.FILTER_TITLES[12]);
        searchFilter.setCcid(19);
        searchFilter.setCid(30);
        filters.add(searchFilter);

        searchFilter = new SearchFilter();
        searchFilter.setName(AppConstants.FILTER_TITLES[13]);
        searchFilter.setCcid(19);
        searchFilter.setCid(32);
        filters.add(searchFilter);

        searchFilter = new SearchFilter();
        searchFilter.setName(AppConstants.FILTER_TITLES[14]);
        searchFilter.setCcid(19);
        searchFilter.setCid(24);
        filters.add(searchFilter);

        searchFilter = new SearchFilter();
        searchFilter.setName(AppConstants.FILTER_TITLES[15]);
        searchFilter.setCcid(19);
        searchFilter.setCid(66);
        filters.add(searchFilter);

        searchFilter = new SearchFilter();
        searchFilter.setName(AppConstants.FILTER_TITLES[16]);
        searchFilter.setCcid(19);
        searchFilter.setCid(23);
        filters.add(searchFilter);

        searchFilter = new SearchFilter();
        searchFilter.setName(AppConstants.FILTER_TITLES[17]);
        // The last two filters use ccid 0 instead of 19, so they are not looked up by the type 19
        // path.
        searchFilter.setCcid(0);
        searchFilter.setCid(149);

        filters.add(searchFilter);

        searchFilter = new SearchFilter();
        searchFilter.setName(AppConstants.FILTER_TITLES[18]);
        searchFilter.setCcid(0);
        searchFilter.setCid(119);
        filters.add(searchFilter);


        return filters;
    }

    /**
     * Inner, non-static class: each instance needs an enclosing PriceFindModel. ccid and cid
     * default to 0 when unset, as in the brand filter whose cid is never set.
     */
    public class SearchFilter {
        private String name;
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
