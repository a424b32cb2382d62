/*
 * Page wrapper with one list of read-only consignment entries. Each entry holds its id, image, two
 * counts, a status and a creation time.
 */
package com.uu.shop.my.bean;

import java.util.List;

/**
 * One page of consignment sales from order/getConsignmentQueue.
 */
public class GetConsignmentQueue {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {

        private int id;
        private String imageUrl;
        private int total;
        /**
         * Kept as its own int next to total. Neither is derived from the other, so total 10 with
         * surplus 3 just stores both numbers.
         */
        private int surplus;
        /**
         * A bare int with no named values here, so any mapping to text lives in the code that
         * reads it.
         */
        private int status;
        private String createdAt;

        public int getId() {
            return id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getTotal() {
            return total;
        }

        public int getSurplus() {
            return surplus;
        }

        public int getStatus() {
            return status;
        }

        public String getCreatedAt() {
            return createdAt;
        }
    }
}
