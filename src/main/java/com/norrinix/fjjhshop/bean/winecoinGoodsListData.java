package com.norrinix.fjjhshop.bean;

import java.io.Serializable;

public class winecoinGoodsListData implements Serializable {
}
