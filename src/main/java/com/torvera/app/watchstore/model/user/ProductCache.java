/*
 * Manages two local product lists, favourites and comparison, each a greenDAO table keyed by
 * product id. A Product is copied field by field into a CollectProduct or a ProductCompare before
 * it is stored, and the id alone decides membership. A second toggle of a favourite removes it.
 * The comparison list grows only through addToCompare, which refuses duplicates, and shrinks
 * through removeFromCompare. Each add or toggle reports its outcome with a long Toast, so callers
 * need a thread with a Looper.
 */
package com.torvera.app.watchstore.model.user;

import android.content.Context;
import android.widget.Toast;

import com.torvera.app.watchstore.model.dao.CollectProductDao;
import com.torvera.app.watchstore.model.dao.ProductCompareDao;
import com.torvera.app.watchstore.model.http.CollectProduct;
import com.torvera.app.watchstore.model.http.Product;
import com.torvera.app.watchstore.model.http.ProductCompare;

import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 商品收藏与对比
 */

public class ProductCache {

    /**
     * 添加和删除
     * @param context Context
     * @param pro Product
     * @return 是否已加入收藏
     */
    public static boolean toggleCollectProduct(Context context, Product pro){
        // The favourite row is a snapshot of the cover, description, title and price fields at
        // this moment. Later changes to the Product do not reach it.
        CollectProduct mg = new CollectProduct();
        mg.setId(pro.getId());
        mg.setImgUri(pro.getCover());
        mg.setIntro(pro.getDesc());
        mg.setTitle(pro.getTitle());
        mg.setGanbi(pro.getGangbi());
        mg.setMarPrice(pro.getMar_price());
        mg.setReferencePrice(pro.getErshou_price());
        mg.setRecyclePrice(pro.getOuyuan());
        // Delete matches by key, so the freshly built object removes the stored row even if its
        // other fields differ. A return of true means the product is now a favourite.
        if(isProductCollected(context, mg.getId())){
            DaoManager.getInstance(context).getDaoSession().getCollectProductDao().delete(mg);
            Toast.makeText(context, "已取消收藏", Toast.LENGTH_LONG).show();
            return false;
        }else{
            DaoManager.getInstance(context).getDaoSession().getCollectProductDao().insert(mg);
            Toast.makeText(context, "已加入收藏", Toast.LENGTH_LONG).show();
            return true;
        }
    }

    /**
     * 加入对比列表
     * @param context Context
     * @param pro Product
     * @return 是否新加入
     */
    public static boolean addToCompare(Context context, Product pro){
        ProductCompare mg = new ProductCompare();
        mg.setId(pro.getId());
        mg.setImgUri(pro.getCover());
        mg.setIntro(pro.getDesc());
        mg.setTitle(pro.getTitle());
        mg.setGanbi(pro.getGangbi());
        mg.setMarPrice(pro.getMar_price());
        mg.setReferencePrice(pro.getErshou_price());
        mg.setRecyclePrice(pro.getOuyuan());
        // A duplicate leaves the stored row, with its older prices, untouched and returns false.
        if(isInCompare(context, mg.getId())){
            Toast.makeText(context, "已在列表中", Toast.LENGTH_LONG).show();
            return false;
        }else{
            DaoManager.getInstance(context).getDaoSession().getProductCompareDao().insert(mg);
            Toast.makeText(context, "成功加入对比列表", Toast.LENGTH_LONG).show();
            return true;
        }
    }

    /**
     * 是否已收藏
     * @param context Context
     * @param id long
     * @return boolean
     */
    public static boolean isProductCollected(Context context, long id){
        QueryBuilder<CollectProduct> query = DaoManager.getInstance(context).getDaoSession().getCollectProductDao().queryBuilder();
        query.where(CollectProductDao.Properties.Id.eq(id));
        // One matching row is enough to answer, so at most one is fetched.
        query.limit(1);
        List<CollectProduct> data = query.list();
        return !(data == null || data.isEmpty());
    }

    /**
     * 是否已在对比列表
     * @param context Context
     * @param id long
     * @return boolean
     */
    public static boolean isInCompare(Context context, long id){
        QueryBuilder<ProductCompare> query = DaoManager.getInstance(context).getDaoSession().getProductCompareDao().queryBuilder();
        query.where(ProductCompareDao.Properties.Id.eq(id));
        query.limit(1);
        List<ProductCompare> data = query.list();
        return !(data == null || data.isEmpty());
    }

    /**
     * 移除
     * @param context Context
     * @param po CollectProduct
     */
    public static void removeCollectProduct(Context context, CollectProduct po){
        DaoManager.getInstance(context).getDaoSession().getCollectProductDao().delete(po);
    }

    /**
     * 移除
     * @param context Context
     * @param po Product
     */
    public static void removeFromCompare(Context context, Product po){
        // The cast requires the argument to be a ProductCompare at runtime. Any other Product
        // throws ClassCastException.
        DaoManager.getInstance(context).getDaoSession().getProductCompareDao().delete((ProductCompare) po);
    }

    /**
     * 全部，倒序
     * @param context Context
     */
    public static List<CollectProduct> getCollectedProducts(Context context){
        List<CollectProduct> data = DaoManager.getInstance(context).getDaoSession().getCollectProductDao().loadAll();
        // Reversed in place, so the last row that loadAll returns comes first.
        Collections.reverse(data);
        return data;
    }

    /**
     * 全部，倒序
     * @param context Context
     */
    public static List<ProductCompare> getCompareProducts(Context context){
        List<ProductCompare> data = DaoManager.getInstance(context).getDaoSession().getProductCompareDao().loadAll();
        // Uses the same ordering as getCollectedProducts, applied to the comparison table.
        Collections.reverse(data);
        return data;
    }

}
