/*
 * Keeps a bounded local history of browsed items in a greenDAO table. addTrace trims the table
 * once it exceeds MAX_TRACES and then inserts, and getTraces returns the rows with the highest id
 * first.
 */
package com.torvera.app.watchstore.model.user;

import android.content.Context;

import com.torvera.app.watchstore.model.dao.MyTraceDao;
import com.torvera.app.watchstore.model.entity.MyTrace;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 浏览足迹
 */

public class MyTraceCache {

    /** 本地存储多少条 */
    public static final int MAX_TRACES = 100;

    /**
     * 添加
     * @param context Context
     * @param trace MyTrace
     */
    public static final void addTrace(Context context, MyTrace trace){
        MyTraceDao dao = DaoManager.getInstance(context).getDaoSession().getMyTraceDao();
        // Once the count passes MAX_TRACES, each add removes one row and inserts one, so the size
        // stops growing. The removed row is whichever one the unordered query returns first.
        if(dao.count() > MAX_TRACES){
            // 删除第一条
            QueryBuilder<MyTrace> query = dao.queryBuilder();
            query.limit(1);
            List<MyTrace> results = query.list();
            dao.delete(results.get(0));
        }
        dao.insert(trace);
    }

    /**
     * 清空
     * @param context Context
     */
    public static final void clearTraces(Context context){
        DaoManager.getInstance(context).getDaoSession().getMyTraceDao().deleteAll();
    }

    /**
     * 获取所有，按id排序
     * @param context Context
     * @return List
     */
    public static final List<MyTrace> getTraces(Context context){
        QueryBuilder<MyTrace> query = DaoManager.getInstance(context).getDaoSession().getMyTraceDao().queryBuilder();
        // Descending id puts higher ids first, e.g. ids 3, 1, 2 come back as 3, 2, 1.
        query.orderDesc(MyTraceDao.Properties.Id);
        List<MyTrace> traces = query.list();
        return traces;
    }

}
