package com.norrinix.fjjhshop;

import android.app.Activity;
import android.content.Intent;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.norrinix.fjjhshop.activity.ActInAppreve;
import com.norrinix.fjjhshop.activity.AddShopMessAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import vendorapi.VendorApiServer;

import static com.norrinix.fjjhshop.Vendor.click;
import static com.norrinix.fjjhshop.Vendor.loginAs;
import static com.norrinix.fjjhshop.Vendor.type;
import static com.norrinix.fjjhshop.Vendor.waitUntil;
import static org.junit.Assert.assertEquals;

/** J07: a new shop submits its verification with its pictures and the SMS code. */
@RunWith(RobolectricTestRunner.class)
public class VerificationTest {
    private VendorApiServer server;

    @Before
    public void setUp() {
        server = Vendor.server();
    }

    /** Picks a picture for one slot from the album, as the picker would hand it back. */
    private static void picture(Activity form, int slot) throws Exception {
        click(form, slot);
        Vendor.choose(1);
        ShadowActivity.IntentForResult picker = Shadows.shadowOf(form).getNextStartedActivityForResult();
        File photo = File.createTempFile("shop", ".jpg");
        Files.write(photo.toPath(), "jpeg".getBytes());
        ImageItem item = new ImageItem();
        item.path = photo.getAbsolutePath();
        item.name = photo.getName();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(item);
        Shadows.shadowOf(form).receiveResult(picker.intent, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));
        waitUntil(() -> "图片上传成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        org.robolectric.shadows.ShadowToast.reset();
    }

    @Test
    public void aSubmittedVerificationGoesUnderReview() throws Exception {
        Activity form = loginAs("13800000002");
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
        waitUntil(() -> server.lastCode("13800000002", "authentication") != null);
        type(form, R.id.edt_addshop_cede, server.lastCode("13800000002", "authentication"));
        while (Shadows.shadowOf(form).getNextStartedActivity() != null) {
            // the picker screens started above
        }
        click(form, R.id.but_addshoop_commit);
        assertEquals(ActInAppreve.class, Vendor.awaitNext(form).getClass());
        assertEquals("10", server.vendorByPhone("13800000002").getString("authenticationStatus"));
    }
}
