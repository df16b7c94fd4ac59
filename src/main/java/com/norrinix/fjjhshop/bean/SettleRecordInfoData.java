package com.norrinix.fjjhshop.bean;

import java.io.Serializable;

public class SettleRecordInfoData implements Serializable {
}
