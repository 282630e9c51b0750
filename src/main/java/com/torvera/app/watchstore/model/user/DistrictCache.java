/*
 * Caches a district tree locally, where each District has a Level and a ParentId that links it to
 * its parent. saveAllDistricts replaces the whole table. Lookups start at the level-1 rows and
 * walk down by parent id. Both finders return null rather than an empty list, and isEmpty relies
 * on that.
 */
package com.torvera.app.watchstore.model.user;

import android.content.Context;

import com.torvera.app.watchstore.model.dao.DistrictDao;
import com.torvera.app.watchstore.model.entity.District;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 地区缓存
 */

public class DistrictCache {

    /**
     * 插入一条地区
     * @param context Context
     * @param province District
     */
    public static void saveDistrict(Context context, District province){
        DaoManager.getInstance(context).getDaoSession().getDistrictDao().insert(province);
    }

    /**
     * 清空后存储所有地区
     * 不需要批量判断
     * @param data List
     */
    public static void saveAllDistricts(Context context, List<District> data){
        DistrictDao dao = DaoManager.getInstance(context).getDaoSession().getDistrictDao();
        // Clearing first means rows absent from data do not survive. Each row is then inserted one
        // by one.
        dao.deleteAll();
        for(District pro : data){
            saveDistrict(context, pro);
        }
    }

    /**
     * 更新一条地区
     * @param context Context
     * @param pro District
     */
    public static void updateDistrict(Context context, District pro){
        DaoManager.getInstance(context).getDaoSession().getDistrictDao().update(pro);
    }

    /**
     * 清除所有地区
     */
    public static void clearDistricts(Context context){
        DaoManager.getInstance(context).getDaoSession().getDistrictDao().deleteAll();
    }


    /**
     * 获取一级城市
     * @param context Context
     * @return List
     */
    public static List<District> findTopLevel(Context context){
        QueryBuilder<District> query = DaoManager.getInstance(context).getDaoSession().getDistrictDao().queryBuilder();
        query.where(DistrictDao.Properties.Level.eq(1));
        List<District> list = query.list();
        // Callers must check for null: no level-1 rows gives null, not an empty list.
        if(list == null || list.size() == 0){
            return null;
        }
        return list;
    }

    /**
     * 通过上级id获取下级地区，无结果返回null
     * @param context Context
     * @param upid long
     * @return List
     */
    public static List<District> findByParentId(Context context,long upid){
        QueryBuilder<District> query = DaoManager.getInstance(context).getDaoSession().getDistrictDao().queryBuilder();
        query.where(DistrictDao.Properties.ParentId.eq(upid));
        List<District> list = query.list();
        // A district with no children yields null rather than an empty list.
        if(list == null || list.size() == 0){
            return null;
        }
        return list;
    }

    /**
     * 检测当前是否为空
     *
     * @return boolean
     */
    public static boolean isEmpty(Context context){
        List<District> list = findTopLevel(context);
        // True only when no level-1 rows exist. A table that holds only level-2 rows still counts
        // as empty.
        return list == null;
    }

}
