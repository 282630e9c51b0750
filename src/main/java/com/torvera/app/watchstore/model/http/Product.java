/*
 * Serializable data model of one watch, with ids, text, prices, many int attribute codes and a
 * list of Params. It holds only getters and setters with no logic or validation, so nothing keeps
 * related fields consistent. ProductCompare extends it and replaces how id and title are stored.
 */
package com.torvera.app.watchstore.model.http;

import java.io.Serializable;
import java.util.List;

/**
 * function: 表款实体类
 */

public class Product implements Serializable {
    /**
     * With a fixed UID, Java serialization keeps accepting stored forms after fields are added or
     * removed: unknown fields are skipped and missing ones take their defaults. Changing this
     * number makes every earlier serialized Product unreadable.
     */
    private static final long serialVersionUID = 15656541L;

    // 表款的ID
    private long id;
    // 关键字
    private String keywords;
    // 摘要
    private String desc;
    // 标题
    private String reci_title;
    /**
     * cid, pid, price_first and the other int fields without a comment default to 0 until set. 0
     * is therefore also what an unset field reads as, with no separate "absent" marker.
     */
    private int cid;
    private int price_first;
    private int pid;
    private String xb_id;
    private String shuxing;
    // 标题
    private String title;
    // 别名
    private String bieming;
    // 编号
    private String bianhao;
    // 品牌 ID
    private int pinpai;
    // 系列 ID
    private int xilie;
    /**
     * price_rank and price_first are ints, while the prices below are Strings. Sorting or
     * comparing by a String price needs parsing first, and a null or non-numeric value must be
     * handled by the caller.
     */
    private int price_rank;

    // 表仓价(高级)
    private String mar_price;
    // 二手参考价(高级)
    private String ershou_price;
    // 欧元参考价(高级)
    private String ouyuan;
    // 港币参考价(高级)
    private String gangbi;
    // 机芯(高级)
    private int jixin;
    // 性别(高级)
    private int sexs;
    private int changhe;
    // 表镜(高级)
    private String biaojing;
    /**
     * biaojing_rank is an int stored next to the String biaojing, and fangshui_rank is stored the
     * same way next to fangshui. Each is set on its own, and nothing keeps a pair in step.
     */
    private int biaojing_rank;
    // 表壳厚度(高级)
    private String biaoke_houdu;
    // 表盘刻度
    private int biaopan_kedu;
    // 表盘颜色(高级)
    private int biaopan_color;
    // 表盘形状(高级)
    private int biaopan_xingzhuang;
    // 表带颜色(高级)
    private int biaodai_color;
    // 表扣材质(高级)
    private int biaokou_cat;
    // 背透材质(高级)
    private int beitou_cat;
    // 背透(高级)
    private String beitou;
    // 重量(高级)
    private String weight;
    // 防水(高级)
    private int fangshui;
    // 防水等级(高级)
    private int fangshui_rank;
    // 功能(高级)
    private String gongneng;
    private int jishurz;
    // 首次发布时间(高级)
    private int fabu_time;
    private String songli;
    private String cover;
    private int hits;
    // 创建时间
    private String create_time;
    // 修改时间
    private String update_time;

    /**
     * Null until setParams is called. Serializing a Product also serializes this list and each
     * element, so both the list and Params must be serializable for that to succeed.
     */
    private List<Params> params;

    /**
     * The id is a long, while pid, cid, pinpai and xilie are ints.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Accessor names keep the underscores, so standard bean introspection reports the property as
     * reci_title, the same as the field; the other snake_case fields behave alike.
     */
    public String getReci_title() {
        return reci_title;
    }

    public void setReci_title(String reci_title) {
        this.reci_title = reci_title;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getXb_id() {
        return xb_id;
    }

    public void setXb_id(String xb_id) {
        this.xb_id = xb_id;
    }

    public String getShuxing() {
        return shuxing;
    }

    public void setShuxing(String shuxing) {
        this.shuxing = shuxing;
    }

    public int getPrice_first() {
        return price_first;
    }

    public void setPrice_first(int price_first) {
        this.price_first = price_first;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBieming() {
        return bieming;
    }

    public void setBieming(String bieming) {
        this.bieming = bieming;
    }

    public String getBianhao() {
        return bianhao;
    }

    public void setBianhao(String bianhao) {
        this.bianhao = bianhao;
    }

    public int getPinpai() {
        return pinpai;
    }

    public void setPinpai(int pinpai) {
        this.pinpai = pinpai;
    }

    public int getXilie() {
        return xilie;
    }

    public void setXilie(int xilie) {
        this.xilie = xilie;
    }

    public int getPrice_rank() {
        return price_rank;
    }

    public void setPrice_rank(int price_rank) {
        this.price_rank = price_rank;
    }

    public String getMar_price() {
        return mar_price;
    }

    public void setMar_price(String mar_price) {
        this.mar_price = mar_price;
    }

    public String getErshou_price() {
        return ershou_price;
    }

    public void setErshou_price(String ershou_price) {
        this.ershou_price = ershou_price;
    }

    public String getOuyuan() {
        return ouyuan;
    }

    public void setOuyuan(String ouyuan) {
        this.ouyuan = ouyuan;
    }

    public String getGangbi() {
        return gangbi;
    }

    public void setGangbi(String gangbi) {
        this.gangbi = gangbi;
    }

    public int getJixin() {
        return jixin;
    }

    public void setJixin(int jixin) {
        this.jixin = jixin;
    }

    public int getSexs() {
        return sexs;
    }

    public void setSexs(int sexs) {
        this.sexs = sexs;
    }

    public int getChanghe() {
        return changhe;
    }

    public void setChanghe(int changhe) {
        this.changhe = changhe;
    }

    public String getBiaojing() {
        return biaojing;
    }

    public void setBiaojing(String biaojing) {
        this.biaojing = biaojing;
    }

    public int getBiaojing_rank() {
        return biaojing_rank;
    }

    public void setBiaojing_rank(int biaojing_rank) {
        this.biaojing_rank = biaojing_rank;
    }

    public String getBiaoke_houdu() {
        return biaoke_houdu;
    }

    public void setBiaoke_houdu(String biaoke_houdu) {
        this.biaoke_houdu = biaoke_houdu;
    }

    public int getBiaopan_kedu() {
        return biaopan_kedu;
    }

    public void setBiaopan_kedu(int biaopan_kedu) {
        this.biaopan_kedu = biaopan_kedu;
    }

    public int getBiaopan_color() {
        return biaopan_color;
    }

    public void setBiaopan_color(int biaopan_color) {
        this.biaopan_color = biaopan_color;
    }

    public int getBiaopan_xingzhuang() {
        return biaopan_xingzhuang;
    }

    public void setBiaopan_xingzhuang(int biaopan_xingzhuang) {
        this.biaopan_xingzhuang = biaopan_xingzhuang;
    }

    public int getBiaodai_color() {
        return biaodai_color;
    }

    public void setBiaodai_color(int biaodai_color) {
        this.biaodai_color = biaodai_color;
    }

    public int getBiaokou_cat() {
        return biaokou_cat;
    }

    public void setBiaokou_cat(int biaokou_cat) {
        this.biaokou_cat = biaokou_cat;
    }

    public int getBeitou_cat() {
        return beitou_cat;
    }

    public void setBeitou_cat(int beitou_cat) {
        this.beitou_cat = beitou_cat;
    }

    public String getBeitou() {
        return beitou;
    }

    public void setBeitou(String beitou) {
        this.beitou = beitou;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public int getFangshui() {
        return fangshui;
    }

    public void setFangshui(int fangshui) {
        this.fangshui = fangshui;
    }

    public int getFangshui_rank() {
        return fangshui_rank;
    }

    public void setFangshui_rank(int fangshui_rank) {
        this.fangshui_rank = fangshui_rank;
    }

    public String getGongneng() {
        return gongneng;
    }

    public void setGongneng(String gongneng) {
        this.gongneng = gongneng;
    }

    public int getJishurz() {
        return jishurz;
    }

    public void setJishurz(int jishurz) {
        this.jishurz = jishurz;
    }

    public int getFabu_time() {
        return fabu_time;
    }

    public void setFabu_time(int fabu_time) {
        this.fabu_time = fabu_time;
    }

    public String getSongli() {
        return songli;
    }

    public void setSongli(String songli) {
        this.songli = songli;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getHits() {
        return hits;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    /**
     * Returns the stored reference itself, so changes made by the caller show up in this Product.
     */
    public List<Params> getParams() {
        return params;
    }

    public void setParams(List<Params> params) {
        this.params = params;
    }
}
