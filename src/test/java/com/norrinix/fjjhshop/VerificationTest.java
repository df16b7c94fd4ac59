package com.norrinix.fjjhshop;

import android.app.Activity;

import com.norrinix.fjjhshop.activity.ActInAppreve;
import com.norrinix.fjjhshop.activity.AddShopMessAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import static com.norrinix.fjjhshop.Vendor.click;
import static com.norrinix.fjjhshop.Vendor.loginAs;
import static com.norrinix.fjjhshop.Vendor.type;
import static com.norrinix.fjjhshop.Vendor.waitUntil;
import static org.junit.Assert.assertEquals;

/** A new shop submits its verification with its pictures and the SMS code; its legal person on the QR stand page. */
@RunWith(RobolectricTestRunner.class)
public class VerificationTest extends VendorTest {
    /** Picks a picture for one slot from the album, as the picker would hand it back. */
    private static void picture(Activity form, int slot) {
        click(form, slot);
        Vendor.choose(1);
        Vendor.pickPicture(form);
        waitUntil(() -> "图片上传成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        org.robolectric.shadows.ShadowToast.reset();
    }

    /** Fills the verification form as the shop's owner would and submits it. */
    private void submit(Activity form, String phone) {
        assertEquals(AddShopMessAct.class, form.getClass());
        type(form, R.id.ed_addshop_name, "张三");
        type(form, R.id.ed_addshop_number, "440301199001011234");
        type(form, R.id.ed_addshop_company_name, "张三酒行");
        type(form, R.id.ed_addshop_code, "91440300MA5ABCDE1X");
        type(form, R.id.ed_addshop_legal_name, "张三");
        picture(form, R.id.lat_addshop_front);
        picture(form, R.id.lat_addshop_reverse);
        picture(form, R.id.lat_addshop_certificate);
        picture(form, R.id.lat_addshop_signage);
        click(form, R.id.tv_addshop_getcode);
        waitUntil(() -> server.lastCode(phone, "authentication") != null);
        type(form, R.id.edt_addshop_cede, server.lastCode(phone, "authentication"));
        click(form, R.id.but_addshoop_commit);
        assertEquals(ActInAppreve.class, Vendor.awaitNext(form).getClass());
        assertEquals("10", server.vendorByPhone(phone).getString("authenticationStatus"));
    }

    @Test
    public void aSubmittedVerificationGoesUnderReview() {
        submit(loginAs("13800000002"), "13800000002");
    }

    @Test
    public void aRefusedVerificationSubmittedAgainLosesItsFailReason() {
        Activity refused = loginAs("13800000005");
        click(refused, R.id.but_approve_defea);
        submit(Vendor.next(refused), "13800000005");
        assertEquals("", server.vendorByPhone("13800000005").getString("failReason"));
    }

    @Test
    public void theQrStandPageOfAVerifiedShopShowsItsLegalPerson() {
        submit(loginAs("13800000002"), "13800000002");
        // the review passes and the shop's details stand, as once it is approved and they are entered
        server.vendorByPhone("13800000002").fluentPut("authenticationStatus", "20").put("hasVendorInfo", true);
        Activity qr = Vendor.fromTab(loginAs("13800000002"), R.id.main_tab4, R.id.lat_me_cede);
        click(qr, R.id.but_arcode_send);
        assertEquals("张三", Vendor.text(Vendor.next(qr), R.id.tv_send_code_name));
    }
}
