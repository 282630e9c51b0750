package com.torvera.app.watchstore.model.user;

import android.content.Context;

import com.torvera.app.watchstore.model.dao.CommonInfoDao;
import com.torvera.app.watchstore.model.entity.CommonInfo;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 网站信息操作
 */

public class CommonInfoCache {

    /**
     * 存储一条网站信息，已存在则更新
     * @param context Context
     * @param info CommonInfo
     */
    public static void saveInfo(Context context, CommonInfo info){
        // Looks up by id first so an existing row is updated in place; an insert with a taken key
        // would fail on the primary key.
        CommonInfo old = findById(context, info.getId());
        if(old != null){
            DaoManager.getInstance(context).getDaoSession().getCommonInfoDao().update(info);
        }else{
            DaoManager.getInstance(context).getDaoSession().getCommonInfoDao().insert(info);
        }
    }

    /**
     * 存储所有
     * @param context Context
     * @param data List
     */
    public static void saveAll(Context context, List<CommonInfo> data){
        // This dao is never used; every save goes through saveInfo, which costs one id query per
        // item.
        CommonInfoDao dao = DaoManager.getInstance(context).getDaoSession().getCommonInfoDao();
        for(CommonInfo i : data){
            saveInfo(context, i);
        }
    }

    /**
     * 替换所有
     * @param context Context
     * @param data List
     */
    public static void replaceAll(final Context context, final List<CommonInfo> data){
        // Clearing first means rows missing from data do not survive, unlike saveAll, which only
        // adds or updates. One transaction, so a reader sees the old rows or the new, never half.
        DaoManager.getInstance(context).getDaoSession().runInTx(new Runnable() {
            @Override
            public void run() {
                clearInfos(context);
                saveAll(context, data);
            }
        });
    }

    /**
     * 清除所有网站信息
     */
    public static void clearInfos(Context context){
        DaoManager.getInstance(context).getDaoSession().getCommonInfoDao().deleteAll();
    }

    /**
     * 通过类型和code寻找
     * @param context Context
     * @param ccid int
     * @param cid long
     * @return List CommonInfo
     */
    public static List<CommonInfo> findByTypeAndCode(Context context, int ccid, long cid){
        // Both conditions must match: Type equal to ccid and Code equal to cid.
        QueryBuilder<CommonInfo> query = DaoManager.getInstance(context).getDaoSession().getCommonInfoDao().queryBuilder();
        query.where(CommonInfoDao.Properties.Type.eq(ccid));
        query.where(CommonInfoDao.Properties.Code.eq(cid));
        return query.list();
    }

    /**
     * 通过分类获取全部
     * @param context Context
     * @param ccid int
     * @return List Info
     */
    public static List<CommonInfo> findByType(Context context, int ccid){
        QueryBuilder<CommonInfo> query = DaoManager.getInstance(context).getDaoSession().getCommonInfoDao().queryBuilder();
        query.where(CommonInfoDao.Properties.Type.eq(ccid));
        return query.list();
    }

    /**
     * 通过code
     * @param context Context
     * @param cid long
     * @return List CommonInfo
     */
    public static List<CommonInfo> findByCode(Context context, long cid){
        QueryBuilder<CommonInfo> query = DaoManager.getInstance(context).getDaoSession().getCommonInfoDao().queryBuilder();
        query.where(CommonInfoDao.Properties.Code.eq(cid));
        return query.list();
    }

    /**
     * 通过分组id寻找
     * @param context Context
     * @param catId long
     * @return List
     */
    public static List<CommonInfo> findByGroupId(Context context ,long catId){
        QueryBuilder<CommonInfo> query = DaoManager.getInstance(context).getDaoSession().getCommonInfoDao().queryBuilder();
        query.where(CommonInfoDao.Properties.GroupId.eq(catId));
        return query.list();
    }

    /**
     * 匹配id
     * @param context Context
     * @param id long
     * @return CommonInfo
     */
    public static CommonInfo findById(Context context ,long id){
        // Returns the first match, or null when the id is absent; callers such as saveInfo rely on
        // that null.
        QueryBuilder<CommonInfo> query = DaoManager.getInstance(context).getDaoSession().getCommonInfoDao().queryBuilder();
        query.where(CommonInfoDao.Properties.Id.eq(id));
        List<CommonInfo> all = query.list();
        if(all == null || all.size() == 0){
            return null;
        }
        return all.get(0);
    }

    /**
     * 获取标题
     * @param context Context
     * @param id long
     * @return String
     */
    public static String getTitleById(Context context ,long id){
        CommonInfo info = findById(context, id);
        if(info == null){
            // Placeholder title shown when no row has this id.
            return "暂无";
        }
        return info.getTitle();
    }

    /**
     * 获取总数
     * @param context Context
     * @return int
     */
    public static int count(Context context){
        // Loads every row just to count it, so the cost grows with table size.
        QueryBuilder<CommonInfo> query = DaoManager.getInstance(context).getDaoSession().getCommonInfoDao().queryBuilder();
        List<CommonInfo> all = query.list();
        if(all == null){
            return 0;
        }
        return all.size();
    }
}
