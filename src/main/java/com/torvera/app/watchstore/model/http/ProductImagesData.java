/*
 * Turns a ProductImages into a titled set of image groups for display. productImagesToData adds
 * one combined group, then one group per image list, each with its count and list, and stores the
 * combined count as totalImageSize. addProductImagesItem creates the backing list on first use, so
 * a freshly constructed object has a null item list until something is added.
 */
package com.torvera.app.watchstore.model.http;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductImagesData implements Serializable {
    private String title ;
    private List<ProductImagesItem> productImagesItemList ;
    private int totalImageSize ;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ProductImagesItem> getProductImagesItemList() {
        return productImagesItemList;
    }

    public void setProductImagesItemList(List<ProductImagesItem> productImagesItemList) {
        this.productImagesItemList = productImagesItemList;
    }

    public int getTotalImageSize() {
        return totalImageSize;
    }

    public void setTotalImageSize(int totalImageSize) {
        this.totalImageSize = totalImageSize;
    }

    /**
     * 分组图片对象
     */
    public static class ProductImagesItem implements Serializable{
        /**
         * The picture count is taken as given, not computed from pictures, so a caller must keep
         * the two consistent. productImagesToData does this by pairing each list with its matching
         * size method, which reports 0 where the list is null.
         */
        public ProductImagesItem(String title, int picturesize, List<String> pictures) {
            this.title = title;
            this.picturesize = picturesize;
            this.pictures = pictures;
        }

        private String title ;
        private int picturesize ;
        private List<String> pictures ;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<String> getPictures() {
            return pictures;
        }

        public void setPictures(List<String> pictures) {
            this.pictures = pictures;
        }

        public int getPicturesize() {
            return picturesize;
        }

        public void setPicturesize(int picturesize) {
            this.picturesize = picturesize;
        }
    }

    /**
     * 添加图片分组item
     */
    public void addProductImagesItem(ProductImagesItem item){
        if( productImagesItemList == null){
            productImagesItemList = new ArrayList<>() ;
        }
        productImagesItemList.add(item) ;
    }

    /**
     * 把商品图片按分组转换成图片数据
     */
    public static ProductImagesData productImagesToData( String ptitle, ProductImages productImages){
        // Always yields exactly ten groups, even when lists are empty, so a group may have size 0
        // and a null picture list; a null productImages throws NullPointerException at the first
        // getter call.
        ProductImagesData productImagesData = new ProductImagesData();

        productImagesData.setTitle(ptitle);
        // The first group holds the fresh merged list from getAllPictures, while the nine groups
        // after it hold the ProductImages lists themselves, so changes to those lists are visible
        // through the groups.
        productImagesData.addProductImagesItem(new ProductImagesItem("全部", productImages.getAllSize(), productImages.getAllPictures()));
        productImagesData.addProductImagesItem(new ProductImagesItem("商品轮播图", productImages.getLunboPictureSize(), productImages.getLunbo()));
        productImagesData.addProductImagesItem(new ProductImagesItem("整体外观图", productImages.getWaiguanPictureSize(), productImages.getWaiguan()));
        productImagesData.addProductImagesItem(new ProductImagesItem("局部细节图", productImages.getXijiePictureSize(), productImages.getXijie()));
        productImagesData.addProductImagesItem(new ProductImagesItem("实拍图", productImages.getShipaiPictureSize(), productImages.getShipai()));
        productImagesData.addProductImagesItem(new ProductImagesItem("官方图", productImages.getGuanfangPictureSize(), productImages.getGuanfang()));
        productImagesData.addProductImagesItem(new ProductImagesItem("表带细节", productImages.getBiaodaixijiePictureSize(), productImages.getBiaodai_xijie()));
        productImagesData.addProductImagesItem(new ProductImagesItem("背面图", productImages.getBeimianPictureSize(), productImages.getBeimian()));
        productImagesData.addProductImagesItem(new ProductImagesItem("开箱图", productImages.getKaixiangPictureSize(), productImages.getKaixiang()));
        productImagesData.addProductImagesItem(new ProductImagesItem("夜光效果", productImages.getYeguangPictureSize(), productImages.getYeguang()));

        // Recomputes the same total used for the first group, so totalImageSize equals that
        // group's picturesize; for example, 2 lunbo and 3 xijie pictures give 5 for both.
        productImagesData.setTotalImageSize(productImages.getAllSize());

        return productImagesData ;
    }
}
