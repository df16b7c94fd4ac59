/*
 * Checks the static helpers in AppUtils, DateUtils and BankUtils against fixed inputs, and checks
 * how App stores and clears a login result. It does not extend VendorTest and needs no server, but
 * it runs under Robolectric so that App and its stored preferences have an application context.
 */
package com.norrinix.fjjhshop;

import com.norrinix.fjjhshop.bean.UserBean;
import com.norrinix.fjjhshop.bean.api.ApiLoginResult;
import com.norrinix.fjjhshop.utils.AppUtils;
import com.norrinix.fjjhshop.utils.BankUtils;
import com.norrinix.fjjhshop.utils.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the jobs rest on: phone and password checks, money, dates, banks and the stored session. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void phoneAndPasswordChecks() {
        // An 11-digit number beginning "13" passes; one beginning "12" fails, and so does one with
        // 10 digits.
        assertTrue(AppUtils.isMobileNO1("13800000001"));
        assertFalse(AppUtils.isMobileNO1("12800000001"));
        assertFalse(AppUtils.isMobileNO1("1380000000"));
        // "abc123" passes, while five characters, letters alone or an embedded space all fail.
        assertTrue(AppUtils.StringTypeon("abc123"));
        assertFalse(AppUtils.StringTypeon("abc12"));
        assertFalse(AppUtils.StringTypeon("abcdef"));
        assertFalse(AppUtils.StringTypeon("abc 123"));
        assertTrue(AppUtils.StringType("6901234567890"));
        assertFalse(AppUtils.StringType("茅台"));
    }

    @Test
    public void moneyGoesToCentsAndBack() {
        // "12.34" yuan becomes 1234 cents, and getPercentage(1234) turns it back into "12.34".
        assertEquals("1234", AppUtils.moneyCalculation("12.34"));
        assertEquals("12.34", AppUtils.getPercentage(1234));
        assertEquals("0.8", AppUtils.formatTo2No0(0.80));
        // The weekday numbers "1" and "3" map to names joined by "、".
        assertEquals("周一、周三", AppUtils.getWeek(Arrays.asList("1", "3")));
    }

    @Test
    public void settlementWeekAndMonthArithmetic() throws Exception {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // 2026-12-17 is a Thursday; the Monday of that week is 12-14, and the Monday of the week
        // before is 12-07.
        assertEquals("2026-12-07", day.format(DateUtils.getLastWeekMonday(day.parse("2026-12-17"))));
        // A date that is itself a Monday still goes back one full week.
        assertEquals("2026-12-07", day.format(DateUtils.getLastWeekMonday(day.parse("2026-12-14"))));
        // Moves forward one month across the year boundary, keeping the day and the time.
        assertEquals("2027-01-31 10:00:00", DateUtils.subMonth("2026-12-31 10:00:00"));
        assertTrue(DateUtils.compare_date("2026-12-17 10:00:00", "2026-12-18 10:00:00"));
        // The first time minus the second is 26 hours, shown as 1 day and 2 hours.
        assertEquals("1天2小时", DateUtils.HrDifference("2026-12-18 12:00:00", "2026-12-17 10:00:00"));
        assertEquals("中国工商银行", BankUtils.getValue("ICBC"));
    }

    @Test
    public void sessionSurvivesInStorageAndClears() {
        App app = App.getApp();
        ApiLoginResult result = new ApiLoginResult();
        ApiLoginResult.LoginData data = new ApiLoginResult.LoginData();
        UserBean user = new UserBean();
        user.setTelephone("13800000001");
        data.setToken("t1");
        data.setUser(user);
        data.setAuthenticationStatus("20");
        data.setHasVendorInfo(true);
        result.setData(data);
        app.saveApiLoginResult(app, result);
        assertEquals("t1", app.getSPUtils().getTokenId());
        assertEquals("13800000001", app.getSPUtils().getBookBean().getTelephone());
        assertTrue(app.isHasVendorInfo());
        // Saving null clears the session: the token reads back as "" and the stored user as null.
        app.saveApiLoginResult(app, null);
        assertEquals("", app.getTokenId());
        assertNull(app.getSPUtils().getBookBean());
    }
}
