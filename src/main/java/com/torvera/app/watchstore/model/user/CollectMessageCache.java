/*
 * Keeps the user's saved articles in a local greenDAO table, reached through DaoManager's shared
 * session. An Article is copied into a CollectMessage keyed by the article id, and the presence of
 * that id alone marks the article as saved. toggleCollect shows a Toast, so it needs a thread with
 * a Looper.
 */
package com.torvera.app.watchstore.model.user;

import android.content.Context;
import android.widget.Toast;

import com.torvera.app.watchstore.model.dao.CollectMessageDao;
import com.torvera.app.watchstore.model.http.Article;
import com.torvera.app.watchstore.model.http.CollectMessage;

import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 收藏资讯
 */

public class CollectMessageCache {

    /**
     * 添加和删除
     * @param context Context
     * @param data Article
     */
    public static void toggleCollect(Context context, Article data){
        CollectMessage mg = new CollectMessage();
        // Delete matches rows by this key, so a freshly built object carrying the same id removes
        // the stored row.
        mg.setId(data.getId());
        mg.setImgUri(data.getCover());
        mg.setIntro(data.getDesc());
        mg.setTitle(data.getTitle());
        if(isCollected(context, mg.getId())){
            DaoManager.getInstance(context).getDaoSession().getCollectMessageDao().delete(mg);
            Toast.makeText(context, "已取消收藏", Toast.LENGTH_LONG).show();
        }else{
            DaoManager.getInstance(context).getDaoSession().getCollectMessageDao().insert(mg);
            Toast.makeText(context, "已加入收藏", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * 是否已收藏
     * @param context Context
     * @param id long
     * @return boolean
     */
    public static boolean isCollected(Context context, long id){
        QueryBuilder<CollectMessage> query = DaoManager.getInstance(context).getDaoSession().getCollectMessageDao().queryBuilder();
        query.where(CollectMessageDao.Properties.Id.eq(id));
        // One matching row is enough to answer, so at most one is fetched.
        query.limit(1);
        List<CollectMessage> data = query.list();
        return !(data == null || data.isEmpty());
    }

    /**
     * 全部，倒序
     * @param context Context
     */
    public static List<CollectMessage> listAll(Context context){
        List<CollectMessage> data = DaoManager.getInstance(context).getDaoSession().getCollectMessageDao().loadAll();
        // Flips the load order in place, e.g. rows loaded as A, B, C come back as C, B, A.
        Collections.reverse(data);
        return data;
    }

    /**
     * 移除
     * @param context Context
     * @param po CollectMessage
     */
    public static void removeCollect(Context context, CollectMessage po){
        DaoManager.getInstance(context).getDaoSession().getCollectMessageDao().delete(po);
    }
}
