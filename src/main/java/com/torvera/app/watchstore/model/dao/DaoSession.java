/*
 * Holds the DAOs for one unit of work, one instance for each of the seven entity types. The
 * constructor takes the configs that DaoMaster prepared, clones each one, and gives the clone an
 * identity scope of the requested type. It then builds the DAO from the clone and registers it
 * under its entity class. Registration lets the session's generic methods find the right DAO for a
 * given entity, and the getters hand out the same instances for direct queries.
 */
package com.torvera.app.watchstore.model.dao;

import com.torvera.app.watchstore.model.entity.CommonInfo;
import com.torvera.app.watchstore.model.entity.District;
import com.torvera.app.watchstore.model.entity.MyTrace;
import com.torvera.app.watchstore.model.entity.UserInfo;
import com.torvera.app.watchstore.model.http.CollectMessage;
import com.torvera.app.watchstore.model.http.CollectProduct;
import com.torvera.app.watchstore.model.http.ProductCompare;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds one DAO per entity type, each with its own identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Each DAO is created once in the constructor and kept for the whole life of the session;
     * every getter returns that same object.
     */
    private final CommonInfoDao commonInfoDao;
    private final UserInfoDao userInfoDao;
    private final DistrictDao districtDao;
    private final MyTraceDao myTraceDao;
    private final CollectMessageDao collectMessageDao;
    private final CollectProductDao collectProductDao;
    private final ProductCompareDao productCompareDao;

    /**
     * daoConfigMap must contain an entry for each of the seven DAO classes. DaoMaster's
     * constructor registers all of them; if one were missing, get would return null and the clone
     * call would throw.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone is what gives this session its own identity scope. Calling initIdentityScope
        // on the shared config would change it for every session.
        DaoConfig commonInfoDaoConfig = daoConfigMap.get(CommonInfoDao.class).clone();
        commonInfoDaoConfig.initIdentityScope(type);
        commonInfoDao = new CommonInfoDao(commonInfoDaoConfig, this);
        // Ties the entity class to its DAO, so that session-level calls on a CommonInfo object go
        // to this DAO.
        registerDao(CommonInfo.class, commonInfoDao);

        DaoConfig userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        registerDao(UserInfo.class, userInfoDao);

        DaoConfig districtDaoConfig = daoConfigMap.get(DistrictDao.class).clone();
        districtDaoConfig.initIdentityScope(type);
        districtDao = new DistrictDao(districtDaoConfig, this);
        registerDao(District.class, districtDao);

        DaoConfig myTraceDaoConfig = daoConfigMap.get(MyTraceDao.class).clone();
        myTraceDaoConfig.initIdentityScope(type);
        myTraceDao = new MyTraceDao(myTraceDaoConfig, this);
        registerDao(MyTrace.class, myTraceDao);

        // The same clone, scope, build and register sequence is repeated for each remaining entity
        // type.
        DaoConfig collectMessageDaoConfig = daoConfigMap.get(CollectMessageDao.class).clone();
        collectMessageDaoConfig.initIdentityScope(type);
        collectMessageDao = new CollectMessageDao(collectMessageDaoConfig, this);
        registerDao(CollectMessage.class, collectMessageDao);

        DaoConfig collectProductDaoConfig = daoConfigMap.get(CollectProductDao.class).clone();
        collectProductDaoConfig.initIdentityScope(type);
        collectProductDao = new CollectProductDao(collectProductDaoConfig, this);
        registerDao(CollectProduct.class, collectProductDao);

        DaoConfig productCompareDaoConfig = daoConfigMap.get(ProductCompareDao.class).clone();
        productCompareDaoConfig.initIdentityScope(type);
        productCompareDao = new ProductCompareDao(productCompareDaoConfig, this);
        registerDao(ProductCompare.class, productCompareDao);
    }

    /**
     * Returns the session's single CommonInfoDao; queries through it share the session's identity
     * scope.
     */
    public CommonInfoDao getCommonInfoDao() {
        return commonInfoDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    public DistrictDao getDistrictDao() {
        return districtDao;
    }

    public MyTraceDao getMyTraceDao() {
        return myTraceDao;
    }

    public CollectMessageDao getCollectMessageDao() {
        return collectMessageDao;
    }

    public CollectProductDao getCollectProductDao() {
        return collectProductDao;
    }

    public ProductCompareDao getProductCompareDao() {
        return productCompareDao;
    }
}
