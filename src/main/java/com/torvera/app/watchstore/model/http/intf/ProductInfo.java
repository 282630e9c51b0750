/*
 * Declares the product, image, comment, recommendation and search endpoints as Retrofit
 * form-encoded POSTs returning RxJava Observables. Most methods send an auth field plus one id or
 * value, while getProduct takes every form field from a caller-built map. The images endpoint
 * yields a ProductImages, which ProductImagesData.productImagesToData groups for display.
 */
package com.torvera.app.watchstore.model.http.intf;

import io.reactivex.Observable;

import com.torvera.app.watchstore.model.http.Comments;
import com.torvera.app.watchstore.model.http.Product;
import com.torvera.app.watchstore.model.http.ProductImages;
import com.torvera.app.watchstore.model.http.Products;
import com.torvera.app.watchstore.model.http.SearchResult;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ProductInfo {
    String URL = "https://api.shop.example" ;

    /**
     * Each map key becomes a form field name and no other field is added, so any auth value has to
     * be put into the map by the caller.
     */
    @POST("/api/product/get_product")
    @FormUrlEncoded
    Observable<Products> getProduct(@FieldMap Map<String, Object> params) ;

    @POST("/api/product/get_product_by_id")
    @FormUrlEncoded
    Observable<Products> getProductById(@Field("auth")String auth, @Field("pid")long productId) ;

    /**
     * pids is a single string, so a caller joins the ids into one value before the call, and
     * Retrofit sends it as one form field.
     */
    @POST("/api/product/get_product_by_ids")
    @FormUrlEncoded
    Observable<Products> getProductByIds(@Field("auth")String auth, @Field("pids")String productIds) ;

    /**
     * Unlike the other product lookups, pid is an int here, and the result is a single Product
     * rather than Products.
     */
    @POST("/api/product/get_product_with_params_by_id")
    @FormUrlEncoded
    Observable<Product> getProductWithParamsById(@Field("auth")String auth, @Field("pid")int productId) ;

    //首页热门商品
    @POST("/api/product/get_home_remen")
    @FormUrlEncoded
    Observable<Products> shouyeRemen(@Field("auth")String auth);

    //首页最新商品
    @POST("/api/product/get_home_new")
    @FormUrlEncoded
    Observable<Products> shouyeZuixin(@Field("auth")String auth);

    //首页稀缺商品
    @POST("/api/product/get_home_xique")
    @FormUrlEncoded
    Observable<Products> shouyeXique(@Field("auth")String auth);

    //首页特价商品
    @POST("/api/product/get_home_tejian")
    @FormUrlEncoded
    Observable<Products> shouyeTejian(@Field("auth")String auth);

    @POST("/api/productimages/get_product_images_by_product_id")
    @FormUrlEncoded
    Observable<ProductImages> getProductImagesById(@Field("auth")String auth, @Field("pid")long id);

    @POST("/api/comment/get_comment_by_product_id")
    @FormUrlEncoded
    Observable<Comments> getCommentByProductId(@Field("auth")String auth,@Field("pid")long id);

    @POST("/api/comment/get_all_comment")
    @FormUrlEncoded
    Observable<Comments> getAllComments(@Field("auth")String auth,@Field("uid")int id);

    @POST("/api/product/recommend_product_by_price_rank")
    @FormUrlEncoded
    Observable<Products> getRecommendProductsByPriceRank(@Field("auth")String auth,@Field("price")int price);

    @POST("/api/product/search_products_articles_forums")
    @FormUrlEncoded
    Observable<SearchResult> searchProductsArticlesForums(@Field("auth")String auth, @Field("keyword")String keyword);
}
