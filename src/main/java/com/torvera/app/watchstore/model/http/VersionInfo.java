/*
 * Holds version data: an id, platform, thirdmarket, describe text, url, savedir and apkname, plus
 * an int flag for mandatory update read through isForceUpdate.
 */
package com.torvera.app.watchstore.model.http;

import java.io.Serializable;

public class VersionInfo extends BaseMessage implements Serializable {
    private int versionid ;

    private String platform ;

    private String thirdmarket ;

    private String describe ;

    /**
     * Kept as an int code rather than a boolean; an unset field stays 0.
     */
    private int forceupdate ;

    private String url ;

    private String savedir ;

    private String apkname ;

    public int getVersionid() {
        return versionid;
    }

    public void setVersionid(int versionid) {
        this.versionid = versionid;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getThirdmarket() {
        return thirdmarket;
    }

    public void setThirdmarket(String thirdmarket) {
        this.thirdmarket = thirdmarket;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getForceupdate() {
        return forceupdate;
    }

    public void setForceupdate(int forceupdate) {
        this.forceupdate = forceupdate;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSavedir() {
        return savedir;
    }

    public void setSavedir(String savedir) {
        this.savedir = savedir;
    }

    public String getApkname() {
        return apkname;
    }

    public void setApkname(String apkname) {
        this.apkname = apkname;
    }

    /**
     * Only the value 1 counts as forced: 0, 2 or -1 all return false, so any other value read into
     * forceupdate yields a non-forced update.
     */
    public boolean isForceUpdate(){
        return forceupdate == 1 ;
    }
}
