/*
 * Data holder for the share settings nested in Config's weibo_share, with share, auto and booking
 * texts. is_auto is a string, so callers test it by string comparison rather than as a boolean.
 */
package com.example.yiwu.model;

public class WeiBo {
    String share_content;
    String is_auto;
    String auto_content;
    String booking_content;

    public String getAuto_content() {
        return auto_content;
    }

    public void setAuto_content(String auto_content) {
        this.auto_content = auto_content;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getIs_auto() {
        return is_auto;
    }

    public void setIs_auto(String is_auto) {
        this.is_auto = is_auto;
    }

    public String getBooking_content() {
        return booking_content;
    }

    public void setBooking_content(String booking_content) {
        this.booking_content = booking_content;
    }
}
