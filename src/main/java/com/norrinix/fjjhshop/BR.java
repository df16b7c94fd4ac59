package com.norrinix.fjjhshop;

public class BR {
  /**
   * Field id 0 means all bindable properties, per the data binding convention.
   */
  public static final int _all = 0;

  /** The bindable settle_order_time of SettleAdminBaen. */
  public static final int settle_order_time = 1;
}
