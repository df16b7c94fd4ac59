package com.norrinix.fjjhshop.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The names of the banks by the short codes the card check answers with.
 */
public class BankUtils {
    private static final Map<String, String> BANKS = new HashMap<>();

    static {
        BANKS.put("ICBC", "中国工商银行");
        BANKS.put("ABC", "中国农业银行");
        BANKS.put("BOC", "中国银行");
        BANKS.put("CCB", "中国建设银行");
        BANKS.put("COMM", "交通银行");
        BANKS.put("PSBC", "中国邮政储蓄银行");
        BANKS.put("CMB", "招商银行");
        BANKS.put("CIB", "兴业银行");
        BANKS.put("SPDB", "浦发银行");
        BANKS.put("CMBC", "中国民生银行");
        BANKS.put("CITIC", "中信银行");
        BANKS.put("CEB", "中国光大银行");
        BANKS.put("HXBANK", "华夏银行");
        BANKS.put("GDB", "广发银行");
        BANKS.put("SPABANK", "平安银行");
    }

    /** The bank's name, or the code itself for a bank not listed. */
    public static String getValue(String code) {
        String name = BANKS.get(code);
        return name == null ? code : name;
    }
}
