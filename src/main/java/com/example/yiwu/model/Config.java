/*
 * Plain data holder filled by field name from the config response. It holds contact details, a
 * banner, an open URL, a status string and nested share settings in a WeiBo object.
 */
package com.example.yiwu.model;

/**
 * 返回的的json数据的配置的model
 */

public class Config {
    /**
     * Field names match the JSON keys exactly, since no annotations rename them; renaming a field
     * stops that key from being parsed.
     */
    String service_phone;
    WeiBo weibo_share;
    String banner;
    String open_url;
    String status;
    String service_qq;

    public String getService_qq() {
        return service_qq;
    }

    public void setService_qq(String service_qq) {
        this.service_qq = service_qq;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOpen_url() {
        return open_url;
    }

    public void setOpen_url(String open_url) {
        this.open_url = open_url;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getService_phone() {
        return service_phone;
    }

    public void setService_phone(String service_phone) {
        this.service_phone = service_phone;
    }

    public WeiBo getWeibo_share() {
        return weibo_share;
    }

    public void setWeibo_share(WeiBo weibo_share) {
        this.weibo_share = weibo_share;
    }
}
