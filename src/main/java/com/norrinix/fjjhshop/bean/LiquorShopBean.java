/*
 * A typed reply that narrows BaseBean's data to a list of LiquorShopData. Each entry carries an
 * imageUrl, brandName, goodsPrice and id, all as text, behind plain accessors.
 */
package com.norrinix.fjjhshop.bean;

import java.io.Serializable;
import java.util.List;

public class LiquorShopBean extends BaseBean {
    /**
     * Hides BaseBean's public data field of the same name. getData and setData read and write this
     * list, not the base field.
     */
    private List<LiquorShopData> data;

    /**
     * Legal as an override because BaseBean is extended raw, so the list type replaces Object and
     * callers need no cast.
     */
    @Override
    public List<LiquorShopData> getData() {
        return data;
    }

    public void setData(List<LiquorShopData> data) {
        this.data = data;
    }

    public static class LiquorShopData implements Serializable {
        private String imageUrl;
        private String brandName;
        private String goodsPrice;
        private String id;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(String goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
