/*
 * Describes an app update: the server version string, download path, description text, local
 * version, a memo and three flags. Nothing here compares ver with localVersion; the bean only
 * stores what it is given.
 */
package com.telravan.rollclass.bean;

/**
 * app升级版本的信息
 */
public class VersionInfo {

    //版本
    private String ver;
    //路径
    private String path;
    //下载描述
    private String description;
    //本地版本
    private String localVersion;
    /**
     * The three flags start false until a setter runs; forceup is read through isForceup, while
     * the other two are read through getIsFormal and getIsUpdate.
     */
    private boolean forceup;
    private boolean isFormal;
    private boolean isUpdate;
    private String memo;
    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public boolean getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(boolean update) {
        this.isUpdate = update;
    }

    public boolean getIsFormal() {
        return isFormal;
    }

    public void setIsFormal(boolean isFormal) {
        this.isFormal = isFormal;
    }

    public boolean isForceup() {
        return forceup;
    }

    public void setForceup(boolean forceup) {
        this.forceup = forceup;
    }

    public String getLocalVersion() {
        return localVersion;
    }

    public void setLocalVersion(String localVersion) {
        this.localVersion = localVersion;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
