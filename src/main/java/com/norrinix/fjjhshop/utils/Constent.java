package com.norrinix.fjjhshop.utils;

/**
 * Constants of the vendor API and the values the screens hand to each other.
 */
public class Constent {
    /** The status of a successful reply. */
    public static final String SUCCESS = "200";
    /** The error code when a reply cannot be read. */
    public static final int JSON_ERROR_CODE = -1;

    /** "0": share the shop, "1": share a goods. */
    public static String SHARETYPE = "0";
    public static String ShareName = "";
    public static String ShareImageUrl = "";
    public static String QeCoderUrl = "";

    /** 0: the order lists, 1: the order search. */
    public static int OrderSeekType = 0;
    public static int OrderType = 0;

    /** The push waiting to be shown after the start, and the id it carries. */
    public static String UpushType = "";
    public static String UpushId = "";

    /** The goods list: "1" on sale, "0" in the store; sorted by GOODSOEDER in GOODSOEDERTYPE order. */
    public static String GOODSTYPE = "1";
    public static String GOODSOEDER = "updateTime";
    public static String GOODSOEDERTYPE = "desc";

    /** 1: the goods picker changes a promotion's goods, else it hands the pick back. */
    public static int ExchangeGoodsYTPE = 0;
    public static String ExchangeGoodsID = "";
    public static String ExchangeGoodsDetailsID = "";
}
