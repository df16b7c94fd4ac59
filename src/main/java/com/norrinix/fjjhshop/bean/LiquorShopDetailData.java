package com.norrinix.fjjhshop.bean;

import java.io.Serializable;

public class LiquorShopDetailData implements Serializable {
}
