/*
 * Declares only a package-private Typetime string, with no accessors and no base class.
 */
package com.norrinix.fjjhshop.bean;

public class LiquorShopDetailNewBean {
    String Typetime;
}
