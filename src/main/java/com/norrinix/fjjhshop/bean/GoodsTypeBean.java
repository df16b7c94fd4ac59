/*
 * A typed reply that narrows BaseBean's data to a list of GoodsTypeData, each pairing a
 * goodsTypeId with a goodsTypeName.
 */
package com.norrinix.fjjhshop.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsTypeBean extends BaseBean {
    /**
     * Hides BaseBean's public data field. getData and setData here use this list, which is null
     * until set.
     */
    private List<GoodsTypeData> data;

    @Override
    public List<GoodsTypeData> getData() {
        return data;
    }

    public void setData(List<GoodsTypeData> data) {
        this.data = data;
    }

    public static class GoodsTypeData implements Serializable {
        private String goodsTypeId;
        private String goodsTypeName;

        public String getGoodsTypeId() {
            return goodsTypeId;
        }

        public void setGoodsTypeId(String goodsTypeId) {
            this.goodsTypeId = goodsTypeId;
        }

        public String getGoodsTypeName() {
            return goodsTypeName;
        }

        public void setGoodsTypeName(String goodsTypeName) {
            this.goodsTypeName = goodsTypeName;
        }
    }
}
