package com.norrinix.fjjhshop.bean;

import java.io.Serializable;

public class CoinGoodsRecordListData implements Serializable {
}
