package com.norrinix.fjjhshop.urls;

public class Urls {
 
    
    public static final boolean IS_FORMAL_SERVER = false;


    /**
     * The system property fjjh.base.url, where set, points the app at another vendor API server.
     */
    public static String BASE_URL = System.getProperty("fjjh.base.url", "https://api.mall.example/fjjh");


    public static int TX_SDK_APPID = 0;

    public static String BASE_URL_USER=  BASE_URL+ "/user/";
    public static String BASE_URL_OSS=  BASE_URL+ "/sts/getKey";

    public static boolean DEBUG = false;
    /**
     * Both branches of each ternary below hold the same address, so IS_FORMAL_SERVER does not
     * change these values.
     */
    public static String REGINSTERURL=IS_FORMAL_SERVER?"https://sj.mall.example/#/registerAgreement?fromType=android":"https://sj.mall.example/#/registerAgreement?fromType=android";
    public static String RULESRURL=IS_FORMAL_SERVER?"https://sj.mall.example/#/vendor/theRules?fromType=android":"https://sj.mall.example/#/vendor/theRules?fromType=android";
    /**
     * COMMODITL, SHAREURL and SHAREURLDE end in "vendorId=", so callers append the vendor id.
     */
    public static String COMMODITL=IS_FORMAL_SERVER?"https://sj.mall.example/#/ProductsList/ProductEdit?fromType=Android&vendorId=":"https://sj.mall.example/#/ProductsList/ProductEdit?fromType=Android&vendorId=";
    public static String SHAREURL=IS_FORMAL_SERVER?"https://wap.mall.example/#/ShopInfo/ShopInfo?isShare=1&vendorId=":"https://wap.mall.example/#/ShopInfo/ShopInfo?isShare=1&vendorId=";
    public static String SHAREURLDE=IS_FORMAL_SERVER?"https://wap.mall.example/#/Goods/GoodsDetail?isShare=1&vendorId=":"https://wap.mall.example/#/Goods/GoodsDetail?isShare=1&vendorId=";
}
