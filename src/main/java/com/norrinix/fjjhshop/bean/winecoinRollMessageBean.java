package com.norrinix.fjjhshop.bean;

public class winecoinRollMessageBean extends BaseBean {
}
