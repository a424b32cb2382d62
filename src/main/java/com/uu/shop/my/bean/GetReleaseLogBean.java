/*
 * One entry of the list returned by order/getReleaseLog/{id}, holding the total release amount,
 * release amount and release number as ints.
 */
package com.uu.shop.my.bean;

public class GetReleaseLogBean {

    /**
     * All three figures are plain ints defaulting to 0, so an unset value and a real zero look the
     * same to callers.
     */
    private int totalReleaseAmount;
    private int releaseAmount;
    private int releaseNum;

    public int getTotalReleaseAmount() {
        return totalReleaseAmount;
    }

    public void setTotalReleaseAmount(int totalReleaseAmount) {
        this.totalReleaseAmount = totalReleaseAmount;
    }

    public int getReleaseAmount() {
        return releaseAmount;
    }

    public void setReleaseAmount(int releaseAmount) {
        this.releaseAmount = releaseAmount;
    }

    public int getReleaseNum() {
        return releaseNum;
    }

    public void setReleaseNum(int releaseNum) {
        this.releaseNum = releaseNum;
    }
}
