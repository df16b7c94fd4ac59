package com.norrinix.fjjhshop;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norrinix.fjjhshop.activity.LiquorShopNewActivity;
import com.norrinix.fjjhshop.activity.MyWineCurrencyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import vendorapi.VendorApiServer;

import static com.norrinix.fjjhshop.Vendor.assertToast;
import static com.norrinix.fjjhshop.Vendor.findAll;
import static com.norrinix.fjjhshop.Vendor.loginAs;
import static com.norrinix.fjjhshop.Vendor.waitUntil;
import static org.junit.Assert.assertEquals;

/** J63, J64: the wine-coin mall with its exchanges, and the daily sign-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class WineCoinTest {
    private VendorApiServer server;

    @Before
    public void setUp() {
        server = Vendor.server();
    }

    private JSONObject vendor() {
        return server.vendorByPhone("13800000001");
    }

    private static Activity mall() {
        Activity mall = Vendor.fromGrid(loginAs("13800000001"), 3);
        assertEquals(LiquorShopNewActivity.class, mall.getClass());
        return mall;
    }

    @Test
    public void exchangingGoodsSpendsCoinsAndTooDearGoodsAreRefused() {
        Activity mall = mall();
        waitUntil(() -> "300".equals(((TextView) mall.findViewById(R.id.tv_me_liquor)).getText().toString()));
        waitUntil(() -> findAll(mall, R.id.item_liquor_shop_new_type).size() == 2);
        List<View> buttons = findAll(mall, R.id.item_liquor_shop_new_type);
        buttons.get(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        waitUntil(() -> vendor().getIntValue("coins") == 200);
        assertEquals("品鉴酒杯", vendor().getJSONArray("coinGoodsRecords").getJSONObject(0).getString("goodsName"));
        buttons.get(1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        assertToast("酒币不足");
    }

    @Test
    public void signingInAddsTheDaysCoinsOnce() {
        Activity mall = mall();
        Vendor.click(mall, R.id.liquor_shop_task_v);
        Activity mine = Vendor.next(mall);
        assertEquals(MyWineCurrencyActivity.class, mine.getClass());
        waitUntil(() -> "签到".equals(((TextView) mine.findViewById(R.id.wine_currency_sign)).getText().toString()));
        Vendor.click(mine, R.id.wine_currency_sign);
        waitUntil(() -> vendor().getIntValue("coins") == 310);
        waitUntil(() -> "已签到".equals(((TextView) mine.findViewById(R.id.wine_currency_sign)).getText().toString()));
        Vendor.click(mine, R.id.wine_currency_sign);
        assertEquals(310, vendor().getIntValue("coins"));
    }
}
