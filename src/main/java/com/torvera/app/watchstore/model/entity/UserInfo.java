/*
 * Field values travel to and from a SQLite table through UserInfoDao, which binds and reads them
 * in declaration order with id first at column _id. uid and sex are primitive ints, so they are
 * never null, matching their NOT NULL columns. Every String field may be null and maps to a
 * nullable TEXT column.
 */
package com.torvera.app.watchstore.model.entity;

import com.torvera.app.watchstore.model.http.BaseMessage;

/**
 * 当前用户，也是用户接口的返回（code 来自 BaseMessage，不存库）
 */
public class UserInfo extends BaseMessage {
    /**
     * Local primary key; as a primitive it reads 0 until set, UserInfoDao always binds it, and
     * after an insert it is overwritten with the row id.
     */
    private long id;
    // 服务端用户id
    private int uid;
    private String mobile;
    private String nickname;
    // 头像地址
    private String headimg;
    // 1 为女
    private int sex;
    private String province;
    private String city;
    // 绑定的第三方账号，大于 0 为已绑定
    private String wechat_id;
    private String qq_id;
    private String weibo_id;
    private String wx_openid;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getWechat_id() {
        return wechat_id;
    }

    public void setWechat_id(String wechat_id) {
        this.wechat_id = wechat_id;
    }

    public String getQq_id() {
        return qq_id;
    }

    public void setQq_id(String qq_id) {
        this.qq_id = qq_id;
    }

    public String getWeibo_id() {
        return weibo_id;
    }

    public void setWeibo_id(String weibo_id) {
        this.weibo_id = weibo_id;
    }

    public String getWx_openid() {
        return wx_openid;
    }

    public void setWx_openid(String wx_openid) {
        this.wx_openid = wx_openid;
    }
}
