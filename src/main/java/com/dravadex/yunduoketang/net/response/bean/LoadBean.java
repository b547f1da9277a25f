/*
 * Holds the startup response: token, url, force-update and online flags, a public key string and
 * nested video provider settings. VideoAccount groups one BLVSConfing and one CCConfing, which
 * expose their strings through getters only. Most top-level fields also have setters. The only
 * constructor takes url and token, so there is no no-argument constructor.
 */
package com.dravadex.yunduoketang.net.response.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 启动页实体
 */
public class LoadBean {

    private String token;
    @Expose
    @SerializedName("url")
    private String url;
    /**
     * Plain ints with no range checks. appOnlineFlag has a getter but no setter.
     */
    private int forceUpdate;
    String rsapublickey;
    int appOnlineFlag;

    private VideoAccount videoAccount;

    public int getAppOnlineFlag() {
        return appOnlineFlag;
    }

    public VideoAccount getVideoAccount() {
        return videoAccount;
    }

    public void setVideoAccount(VideoAccount videoAccount) {
        this.videoAccount = videoAccount;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRsapublickey() {
        return rsapublickey;
    }

    public void setRsapublickey(String rsapublickey) {
        this.rsapublickey = rsapublickey;
    }

    /**
     * Sets only url and token. Every other field keeps its default of null or 0 until something
     * assigns it.
     */
    public LoadBean(String url, String token) {
        this.url = url;
        this.token = token;


    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    /**
     * Non-static inner classes, so each instance belongs to an enclosing LoadBean. getBlvs and
     * getCc return null while their fields are unset.
     */
    public class VideoAccount {
        BLVSConfing blvs;
        CCConfing cc;

        public BLVSConfing getBlvs() {
            return blvs;
        }

        public CCConfing getCc() {
            return cc;
        }
    }

    public class CCConfing {

        String ccUserId;
        String ccApiKey;
        String private_ccUserId;

        String private_ccApiKey;

        public String getCcUserId() {
            return ccUserId;
        }

        public String getCcApiKey() {
            return ccApiKey;
        }

        public String getPrivate_ccUserId() {
            return private_ccUserId;
        }

        public String getPrivate_ccApiKey() {
            return private_ccApiKey;
        }
    }

    public class BLVSConfing {

        String sdkSecretKey;
        String sdkPramsKey;
        String sdkScretStr;
        String private_sdkSecretKey;
        String private_sdkPramsKey;
        String private_sdkScretStr;
        String appId;
        String appSecret;

        public String getSdkSecretKey() {
            return sdkSecretKey;
        }

        public String getSdkPramsKey() {
            return sdkPramsKey;
        }

        public String getSdkScretStr() {
            return sdkScretStr;
        }

        public String getPrivate_sdkSecretKey() {
            return private_sdkSecretKey;
        }

        public String getPrivate_sdkPramsKey() {
            return private_sdkPramsKey;
        }

        public String getPrivate_sdkScretStr() {
            return private_sdkScretStr;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppSecret() {
            return appSecret;
        }
    }

}
