package com.norrinix.fjjhshop.bean;

import java.io.Serializable;

public class SettleAdminList implements Serializable {
}
