package com.telrinia.bean.user;

/**
 * Address of the share page.
 */
public class ShareInfo {

    private String share_url;

    public String getShare_url() {
        return share_url;
    }
}
