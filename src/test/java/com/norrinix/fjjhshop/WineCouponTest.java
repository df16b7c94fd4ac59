/*
 * Logs in as a vendor, opens the scan screen from the home grid and types a coupon code by hand.
 * It then checks that a valid code shows its goods and is redeemed only once on the test server,
 * and that an empty code is refused.
 */
package com.norrinix.fjjhshop;

import android.app.Activity;

import com.norrinix.fjjhshop.activity.ActCapture;
import com.norrinix.fjjhshop.activity.ChangeResultsActivity;
import com.norrinix.fjjhshop.activity.InputExchangeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.norrinix.fjjhshop.Vendor.assertToast;
import static com.norrinix.fjjhshop.Vendor.click;
import static com.norrinix.fjjhshop.Vendor.loginAs;
import static com.norrinix.fjjhshop.Vendor.text;
import static com.norrinix.fjjhshop.Vendor.type;
import static com.norrinix.fjjhshop.Vendor.waitUntil;
import static org.junit.Assert.assertEquals;

/** Redeeming a customer's wine coupon by its typed code, once. */
@RunWith(RobolectricTestRunner.class)
public class WineCouponTest extends VendorTest {
    /**
     * Runs the whole path from login on each call and returns the input screen after the submit
     * tap, so the caller can take the screen it opened.
     */
    private static Activity typedCode(String code) {
        Activity capture = Vendor.fromGrid(loginAs("13800000001"), 7);
        assertEquals(ActCapture.class, capture.getClass());
        click(capture, R.id.capture_import_code);
        Activity input = Vendor.next(capture);
        assertEquals(InputExchangeActivity.class, input.getClass());
        type(input, R.id.input_exchange_ed, code);
        click(input, R.id.input_exchange_but);
        return input;
    }

    @Test
    public void aTypedCouponIsShownAndRedeemedOnce() {
        Activity result = Vendor.next(typedCode("WC20261217"));
        assertEquals(ChangeResultsActivity.class, result.getClass());
        waitUntil(() -> "飞天茅台 50ml 品鉴装".equals(text(result, R.id.change_results_goods_name)));
        click(result, R.id.change_results_commit);
        // Redeeming sets the coupon's status on the server to 1. Typing the same code again must
        // then show the already-exchanged result.
        waitUntil(() -> "1".equals(server.state.getJSONArray("winecoupons").getJSONObject(0).getString("status")));
        Activity again = Vendor.next(typedCode("WC20261217"));
        waitUntil(() -> "商品已被兑换".equals(text(again, R.id.change_results_type)));
    }

    @Test
    public void anEmptyCodeIsAskedFor() {
        // Submitting with no code typed must show the toast asking for a code.
        typedCode("");
        assertToast("请输入兑换码");
    }
}
