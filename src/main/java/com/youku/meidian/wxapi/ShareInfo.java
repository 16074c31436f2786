package com.youku.meidian.wxapi;

public final class ShareInfo {

    private String vid;
    String title;
    String description;
    String imageUrl;
    String pageUrl;
    int shareType;
    boolean isTimeline;

    public final String getVid() {
        return vid;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setTimeline(boolean isTimeline) {
        this.isTimeline = isTimeline;
    }

    public final String getDescription() {
        return description;
    }

    public final void setVid(String vid) {
        this.vid = vid;
    }

    public final void setShareTypeVideo() {
        // 3367681 is the code for which shareToWechat builds a WXVideoObject message.
        shareType = 3367681;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public final String toString() {
        return "ShareInfo{title='"
                + title
                + "', vid='"
                + vid
                + "', desc='"
                + description
                + "', pageUrl='" + pageUrl
                + "', imgUrl='" + imageUrl
                + "', shareType=" + shareType
                + ", isTimeline=" + isTimeline
                + "}";
    }
}
