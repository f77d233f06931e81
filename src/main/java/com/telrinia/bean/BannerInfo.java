package com.telrinia.bean;

/**
 * Home banner. link holds a goods id, a shop id or a web address, as link_type says.
 */
public class BannerInfo {

    private String pic;
    private String link;
    // compared with BannerLinkType.getValue()
    private int link_type;

    public String getPic() {
        return pic;
    }

    public String getLink() {
        return link;
    }

    public int getLink_type() {
        return link_type;
    }
}
