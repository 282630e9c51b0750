/*
 * Holds a product's image URLs as separately named lists, plus untyped details and video values,
 * and offers null-tolerant counts and a merged list over them. Each XxxPictureSize method treats a
 * null list as zero. getAllSize adds nine of these counts, and getAllPictures concatenates the
 * same nine lists in the same order, so for unchanged lists getAllSize equals
 * getAllPictures().size(). The lists peidai, details and video take part in neither total. Setters
 * keep the caller's list reference as is, so later changes to that list show here.
 */
package com.torvera.app.watchstore.model.http;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductImages extends  BaseMessage implements Serializable{
    private int pid ;

    private List<String> waiguan ;

    private List<String> xijie ;

    private List<String> shipai ;

    private List<String> guanfang ;

    private List<String> biaodai_xijie ;

    private List<String> beimian ;

    private List<String> kaixiang ;

    private List<String> yeguang ;

    //轮播图
    private List<String> lunbo ;

    //详情图
    private Object details ;

    //视频
    private Object video ;

    //佩戴效果图
    private List<String> peidai ;


    public List<String> getLunbo() {
        return lunbo;
    }

    public void setLunbo(List<String> lunbo) {
        this.lunbo = lunbo;
    }

    public Object getDetails() {
        return details;
    }

    public void setDetails(Object details) {
        this.details = details;
    }

    public Object getVideo() {
        return video;
    }

    public void setVideo(Object video) {
        this.video = video;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public List<String> getWaiguan() {
        return waiguan;
    }

    public void setWaiguan(List<String> waiguan) {
        this.waiguan = waiguan;
    }

    public List<String> getXijie() {
        return xijie;
    }

    public void setXijie(List<String> xijie) {
        this.xijie = xijie;
    }

    public List<String> getShipai() {
        return shipai;
    }

    public void setShipai(List<String> shipai) {
        this.shipai = shipai;
    }

    public List<String> getGuanfang() {
        return guanfang;
    }

    public void setGuanfang(List<String> guanfang) {
        this.guanfang = guanfang;
    }

    public List<String> getBiaodai_xijie() {
        return biaodai_xijie;
    }

    public void setBiaodai_xijie(List<String> biaodai_xijie) {
        this.biaodai_xijie = biaodai_xijie;
    }

    public List<String> getBeimian() {
        return beimian;
    }

    public void setBeimian(List<String> beimian) {
        this.beimian = beimian;
    }

    public List<String> getKaixiang() {
        return kaixiang;
    }

    public void setKaixiang(List<String> kaixiang) {
        this.kaixiang = kaixiang;
    }

    public List<String> getYeguang() {
        return yeguang;
    }

    public void setYeguang(List<String> yeguang) {
        this.yeguang = yeguang;
    }

    public List<String> getPeidai() {
        return peidai;
    }

    public void setPeidai(List<String> peidai) {
        this.peidai = peidai;
    }

    /**
     * Returns 0 for a null lunbo as well as for an empty one; the other eight size methods follow
     * the same rule for their own list.
     */
    public int getLunboPictureSize(){
        return lunbo == null ? 0 : lunbo.size() ;
    }

    public int getWaiguanPictureSize(){
        return waiguan == null ? 0 : waiguan.size() ;
    }

    public int getXijiePictureSize(){
        return xijie == null ? 0 : xijie.size() ;
    }

    public int getShipaiPictureSize(){
        return shipai == null ? 0 : shipai.size() ;
    }

    public int getGuanfangPictureSize(){
        return guanfang == null ? 0 : guanfang.size() ;
    }

    public int getBiaodaixijiePictureSize(){
        return biaodai_xijie == null ? 0 : biaodai_xijie.size() ;
    }

    public int getBeimianPictureSize(){
        return beimian == null ? 0 : beimian.size() ;
    }

    public int getKaixiangPictureSize(){
        return kaixiang == null ? 0 : kaixiang.size() ;
    }

    public int getYeguangPictureSize(){
        return yeguang == null ? 0 : yeguang.size() ;
    }

    /**
     * Sums the nine per-list counts. For example, lunbo with 2, waiguan null, xijie with 3 and the
     * rest null gives 2 + 0 + 3 = 5; peidai is never counted.
     */
    public int getAllSize(){
        return getLunboPictureSize() + getWaiguanPictureSize() + getXijiePictureSize() + getShipaiPictureSize() + getGuanfangPictureSize()
                + getBiaodaixijiePictureSize() + getBeimianPictureSize() + getKaixiangPictureSize() + getYeguangPictureSize() ;
    }

    /**
     * Builds a new ArrayList on every call, so callers may add to or remove from the result
     * without touching the stored lists.
     */
    public List<String> getAllPictures(){
        // The order of the appends fixes the order of the merged list: lunbo entries come first
        // and yeguang entries last, and a URL present in two lists appears twice.
        List<String> pictures = new ArrayList<>() ;
        // The size check also guards against null, since addAll with a null collection throws
        // NullPointerException; empty lists are skipped because they add nothing.
        if( getLunboPictureSize() > 0)
            pictures.addAll(lunbo) ;
        if( getWaiguanPictureSize() > 0)
            pictures.addAll(waiguan) ;
        if( getXijiePictureSize() > 0)
            pictures.addAll(xijie) ;
        if( getShipaiPictureSize() > 0)
            pictures.addAll(shipai) ;
        if( getGuanfangPictureSize() > 0)
            pictures.addAll(guanfang) ;
        if( getBiaodaixijiePictureSize() > 0)
            pictures.addAll(biaodai_xijie) ;
        if( getBeimianPictureSize() > 0)
            pictures.addAll(beimian) ;
        if( getKaixiangPictureSize() > 0)
            pictures.addAll(kaixiang) ;
        if( getYeguangPictureSize() > 0)
            pictures.addAll(yeguang) ;

        return pictures ;
    }
}
