/*
 * Holds one bidder in a headline bidding: id, nickname, avatar URL and bid amount. Only the amount
 * can be read back; the other three have setters only.
 */
package com.brinevo.sns.app.sns;

import java.io.Serializable;

public final class HeadlineBidUser implements Serializable {
    private String userId;
    private String nickName;
    private String headUrl;
    private int bidAmount;

    public HeadlineBidUser() {
    }

    public int getBidAmount() {
        return this.bidAmount;
    }

    public void setBidAmount(int bidAmount) {
        this.bidAmount = bidAmount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }
}
