package com.box.lib_mkit_advertise.adapterwrapper;

/**
 * Where the ad rows go in a list: the first at firstAdIndex, then one after every
 * noOfDataBetweenAds content rows, at most limitOfAds of them, and never after the last content
 * row. With first 3, step 5 and 12 content rows the ads are rows 3 and 9.
 */
public class AdCalculator {

    private int firstAdIndex = 0;
    private int noOfDataBetweenAds = 10;
    private int limitOfAds = 10;

    public int getFirstAdIndex() {
        return firstAdIndex;
    }

    public void setFirstAdIndex(int firstAdIndex) {
        this.firstAdIndex = Math.max(0, firstAdIndex);
    }

    public int getNoOfDataBetweenAds() {
        return noOfDataBetweenAds;
    }

    public void setNoOfDataBetweenAds(int noOfDataBetweenAds) {
        this.noOfDataBetweenAds = noOfDataBetweenAds;
    }

    public int getLimitOfAds() {
        return limitOfAds;
    }

    public void setLimitOfAds(int limitOfAds) {
        this.limitOfAds = limitOfAds;
    }

    /**
     * How many ad rows a list of contentCount rows gets, at most adCount.
     */
    public int getAdsCountToPublish(int adCount, int contentCount) {
        if (adCount <= 0 || noOfDataBetweenAds <= 0 || contentCount <= firstAdIndex) {
            return 0;
        }
        int count = (contentCount - firstAdIndex - 1) / noOfDataBetweenAds + 1;
        return Math.min(count, Math.min(adCount, limitOfAds));
    }

    /**
     * Whether the row at this position is an ad row (one of the first adCount).
     */
    public boolean isAdPosition(int position, int adCount) {
        if (noOfDataBetweenAds <= 0 || position < firstAdIndex) {
            return false;
        }
        int offset = position - firstAdIndex;
        return offset % (noOfDataBetweenAds + 1) == 0
                && offset / (noOfDataBetweenAds + 1) < Math.min(adCount, limitOfAds);
    }

    /**
     * The content index of a content row: its position less the ad rows above it.
     */
    public int getOriginalContentPosition(int position, int adCount, int contentCount) {
        int adsAbove = 0;
        if (noOfDataBetweenAds > 0 && position >= firstAdIndex) {
            adsAbove = (position - firstAdIndex) / (noOfDataBetweenAds + 1) + 1;
        }
        return position - Math.min(adsAbove, getAdsCountToPublish(adCount, contentCount));
    }

    /**
     * The row of the content at this index: the index plus the ad rows above it.
     */
    public int getWrapperPosition(int contentIndex) {
        int adsAbove = 0;
        if (noOfDataBetweenAds > 0 && contentIndex >= firstAdIndex) {
            adsAbove = Math.min((contentIndex - firstAdIndex) / noOfDataBetweenAds + 1, limitOfAds);
        }
        return contentIndex + adsAbove;
    }
}
