/*
 * Carries one news-feed entry as parsed from a server answer, on top of whatever BaseFeedItem
 * holds, and is the item type UserInfoResult lists. Every member is a plain getter or setter with
 * no checks and no derived values, so the strings, the author and both image lists can be null and
 * the counts can be any int. Fields that describe the same thing are stored apart and are never
 * kept in step here.
 */
package com.box.lib_apidata.entities.feed;

import com.box.lib_apidata.entities.ImageItem;
import com.box.lib_apidata.entities.User;

import java.util.List;

public class NewsFeedItem extends BaseFeedItem {

    private String cid;
    private String url;
    private String playUrl;
    private String watermarkUrl;
    private String content;
    /**
     * Stored apart from content: setContent leaves this unchanged, so code that edits content must
     * set the length itself.
     */
    private int contentLen;
    private int strategyId;
    private User author;
    /**
     * Covers and images are two separate lists, and filling one does not fill the other; the
     * getters hand back the stored list itself, not a copy.
     */
    private List<ImageItem> covers;
    private List<ImageItem> images;
    /**
     * addTime and displayTime are kept separately, and nothing here formats addTime into
     * displayTime, so changing one leaves the other as it was.
     */
    private long addTime;
    private String displayTime;
    private int commentCount;
    /**
     * likeCount and liked are independent: setLiked does not move likeCount, so toggling a like
     * means updating both, for example liked false to true together with likeCount 4 to 5.
     */
    private int likeCount;
    private int readCount;
    /**
     * Primitive fields: a new instance has read, topNews and liked false and every count 0 until a
     * setter or the parser sets them.
     */
    private boolean read;
    private boolean topNews;
    private boolean liked;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getWatermarkUrl() {
        return watermarkUrl;
    }

    public void setWatermarkUrl(String watermarkUrl) {
        this.watermarkUrl = watermarkUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getContentLen() {
        return contentLen;
    }

    public void setContentLen(int contentLen) {
        this.contentLen = contentLen;
    }

    public int getStrategyId() {
        return strategyId;
    }

    public void setStrategyId(int strategyId) {
        this.strategyId = strategyId;
    }

    public User getAuthor() {
        return author;
    }

    public void setAuthor(User author) {
        this.author = author;
    }

    public List<ImageItem> getCovers() {
        return covers;
    }

    public void setCovers(List<ImageItem> covers) {
        this.covers = covers;
    }

    public List<ImageItem> getImages() {
        return images;
    }

    public void setImages(List<ImageItem> images) {
        this.images = images;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isTopNews() {
        return topNews;
    }

    public void setTopNews(boolean topNews) {
        this.topNews = topNews;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }
}
