/*
 * Mutable holder of an available update: its version code, a description, the APK's download URL
 * and the time it was added, as text. Every field is null or zero until set.
 */
package com.calrivan.master.entity;

public class UpdateInfo {
    private int versionCode;
    private String versionDesc;
    /**
     * Read by DownloadTask, which uses the part after the last '/' as the saved file's name.
     */
    private String downurl;
    private String addtime;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public void setVersionDesc(String versionDesc) {
        this.versionDesc = versionDesc;
    }

    public String getDownurl() {
        return downurl;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
