/*
 * Response wrapper whose getData returns an ExchangeRecordData. That object carries two
 * independent lists, coinPromotionList and coinGoodsRecordList.
 */
package com.norrinix.fjjhshop.bean;

import java.io.Serializable;
import java.util.List;

public class ExchangeRecordBean extends BaseBean {

    ExchangeRecordData data;
    @Override
    public ExchangeRecordData getData() {
        return data;
    }

    public void setData(ExchangeRecordData data) {
        this.data = data;
    }



    /**
     * Serializable inner class with two lists that have no default and no null guard. Either
     * getter returns null until it is set, so callers must check before iterating.
     */
    public  class ExchangeRecordData implements Serializable {
        List<CoinPromotionListData> coinPromotionList;
        List<CoinGoodsRecordListData>  coinGoodsRecordList;

        public List<CoinPromotionListData> getCoinPromotionList() {
            return coinPromotionList;
        }

        public void setCoinPromotionList(List<CoinPromotionListData> coinPromotionList) {
            this.coinPromotionList = coinPromotionList;
        }

        public List<CoinGoodsRecordListData> getCoinGoodsRecordList() {
            return coinGoodsRecordList;
        }

        public void setCoinGoodsRecordList(List<CoinGoodsRecordListData> coinGoodsRecordList) {
            this.coinGoodsRecordList = coinGoodsRecordList;
        }
    }
}
