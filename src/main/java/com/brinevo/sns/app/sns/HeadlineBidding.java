/*
 * Holds one headline bidding round: price, bid count, id, show time, duration text, current time,
 * status and its list of bidders. Values are filled in through setters. getTopBidAmount derives
 * the top bid from the bidder list, and getTimeLengthSeconds parses the duration text. Status,
 * timeLength and the bidder list have no plain getter.
 */
package com.brinevo.sns.app.sns;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public final class HeadlineBidding implements Serializable {
    private int price;
    private int bidCount;

    private int biddingId;
    private String showTime;
    private String timeLength;
    private String curTime;
    private List headlineBidUsers;
    private int status;

    public HeadlineBidding() {
    }

    // 出价排序后取最高出价
    public int getTopBidAmount() {
        // A null or empty bidder list gives 0.
        int ret = 0;
        if(headlineBidUsers != null && headlineBidUsers.size() != 0){
            // Sorts the stored list in place with ItemOrderComparator and takes its last element
            // as the top bid. The setter keeps the caller's reference, so the caller's list order
            // changes too, and each element must be a HeadlineBidUser.
            Collections.sort(headlineBidUsers, new ItemOrderComparator(this));
            HeadlineBidUser headlineBidUser = (HeadlineBidUser)headlineBidUsers.get(headlineBidUsers.size() - 1);
            ret = headlineBidUser.getBidAmount();
        }
        return ret;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public void setHeadlineBidUsers(List headlineBidUsers) {
        this.headlineBidUsers = headlineBidUsers;
    }

    public int getBiddingId() {
        return biddingId;
    }

    public void setBiddingId(int biddingId) {
        this.biddingId = biddingId;
    }

    public void setTimeLength(String timeLength) {
        this.timeLength = timeLength;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setCurTime(String curTime) {
        this.curTime = curTime;
    }

    /**
     * For example, "90" gives 90; null or non-numeric text is printed and yields 0.
     */
    public int getTimeLengthSeconds() {
        int ret = 0;
        try {
            ret = Integer.parseInt(timeLength);
        } catch(Exception e){
            e.printStackTrace();
        }
        return ret;
    }

    public void setBidCount(int bidCount) {
        this.bidCount = bidCount;
    }

    public String getCurTime() {
        return curTime;
    }

    public int getPrice() {
        return price;
    }

    public int getBidCount() {
        return bidCount;
    }

    @Override
    public String toString() {
        return "HeadlineBiddingObject [biddingId=" + biddingId + ", showTime="
                + showTime + ", timeLength=" + timeLength + ", curTime="
                + curTime + ", headlineBidUser=" + headlineBidUsers
                + "]";
    }
}
