/*
 * Public string fields for the IM login and profile values, each starting as an empty string
 * instead of null.
 */
package com.norrinix.fjjhshop.bean;

public class SelfImData extends BaseBean<SelfImData> {
    public String sdkAppID = "";
    public String accountType = "";
    public String identifier = "";//用户id / userid
    public String identifierNick = "";//用户昵称/姓名
    public String header = "";//用户头像
    public String userSig = "";
}
