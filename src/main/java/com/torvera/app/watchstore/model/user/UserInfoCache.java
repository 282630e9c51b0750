package com.torvera.app.watchstore.model.user;

import android.content.Context;

import com.torvera.app.watchstore.model.dao.UserInfoDao;
import com.torvera.app.watchstore.model.entity.UserInfo;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 用户个人信息缓存
 */
public class UserInfoCache {

    /**
     * 插入或更新用户数据
     *
     * @param context Context
     * @param user UserInfo
     */
    public static void saveUser(Context context ,final UserInfo user){
        UserInfo old = getUser(context);
        // Id 0 forces an insert even when a user exists; any other id with a stored user is an
        // update, keyed by this user's id, not the old one's.
        if(old == null || user.getId() == 0){
            DaoManager.getInstance(context).getDaoSession().getUserInfoDao().insert(user);
        }else {
            DaoManager.getInstance(context).getDaoSession().getUserInfoDao().update(user);
        }
    }

    /**
     * 更新一条用户数据
     * @param context Context
     * @param user UserInfo
     */
    public static void updateUser(Context context , final UserInfo user){
        DaoManager.getInstance(context).getDaoSession().getUserInfoDao().update(user);
    }

    /**
     * 清空所有用户
     */
    public static void clearUsers(Context context){
        DaoManager.getInstance(context).getDaoSession().getUserInfoDao().deleteAll();
    }

    /**
     * 删除用户
     *
     * @param context Context
     * @param user UserInfo
     */
    public static void deleteUser(Context context , UserInfo user){
        deleteUserById(context ,user.getId());
    }

    /**
     * 删除用户
     * @param context Context
     * @param id long
     */
    public static void deleteUserById(Context context ,long id){
        // Deletes by primary key; an unknown id deletes nothing.
        DaoManager.getInstance(context).getDaoSession().getUserInfoDao().deleteByKey(id);
    }

    /**
     * 查询用户信息
     * @param context Context
     * @param cond WhereCondition
     * @param condMore WhereCondition
     * @return List UserInfo
     */
    public static List<UserInfo> queryUsers(Context context ,WhereCondition cond , WhereCondition... condMore){
        UserInfoDao dao = DaoManager.getInstance(context).getDaoSession().getUserInfoDao();
        QueryBuilder<UserInfo> query= dao.queryBuilder();
        // Every condition must hold, since where joins them with AND.
        query.where(cond, condMore);
        return query.list();
    }

    /**
     * 获取当前用户
     *
     * @param context Context
     * @return UserInfo
     */
    public static UserInfo getUser(Context context){
        UserInfoDao dao = DaoManager.getInstance(context).getDaoSession().getUserInfoDao();
        QueryBuilder<UserInfo> query = dao.queryBuilder();
        // The first row is the current user; more than one stored user is not expected, and
        // replaceUser clears the table first.
        List<UserInfo> users = query.list();
        if(users == null || users.size() == 0){
            return null;
        }
        return users.get(0);
    }

    /**
     * 检测当前是否已经登录
     *
     * @param context Context
     * @return boolean
     */
    public static boolean isLoggedIn(Context context){
        return getUser(context) != null;
    }

    /**
     * 登出
     *
     * @param context Context
     */
    public static void logout(Context context){
        clearUsers(context);
    }

    /**
     * 自动登出旧用户并登录新用户
     *
     * @param context Context
     * @param user UserInfo
     */
    public static void replaceUser(Context context ,UserInfo user){
        // The clear must run first so that saveUser finds no old user and inserts; otherwise it
        // would update by the new id and could change nothing.
        clearUsers(context);
        saveUser(context ,user);
    }

}
