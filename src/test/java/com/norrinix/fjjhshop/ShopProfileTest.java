/*
 * Drives the Me tab of a logged-in vendor through Robolectric against the replacement vendor
 * server, checking both the screens and the vendor record the server stores. Each test logs in,
 * opens the fourth main tab, taps one of its rows and follows the screens the app starts with
 * Vendor.next. Server replies arrive asynchronously, so every check that depends on one goes
 * through waitUntil, which polls the main looper. The inherited server field starts each test at
 * the data file's state and is read back to confirm that a save reached it.
 */
package com.norrinix.fjjhshop;

import android.app.Activity;
import android.view.View;

import com.norrinix.fjjhshop.activity.ActMeApproveSucceed;
import com.norrinix.fjjhshop.activity.ActMeDetails;
import com.norrinix.fjjhshop.activity.ActQrCode;
import com.norrinix.fjjhshop.activity.ActSendCode;
import com.norrinix.fjjhshop.activity.ActShopAffiche;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static com.norrinix.fjjhshop.Vendor.assertToast;
import static com.norrinix.fjjhshop.Vendor.click;
import static com.norrinix.fjjhshop.Vendor.loginAs;
import static com.norrinix.fjjhshop.Vendor.type;
import static com.norrinix.fjjhshop.Vendor.waitUntil;
import static org.junit.Assert.assertEquals;

/** The shop profile with its notice editor, the certification page, the QR card. */
@RunWith(RobolectricTestRunner.class)
public class ShopProfileTest extends VendorTest {
    /**
     * Logs in afresh each time, so a second call relaunches the app from the splash screen and
     * closes every screen opened before it.
     */
    private static Activity meRow(int row) {
        return Vendor.fromTab(loginAs("13800000001"), R.id.main_tab4, row);
    }

    @Test
    public void theNoticeEditedIsShownAndSaved() {
        Activity details = meRow(R.id.iv_me_details);
        assertEquals(ActMeDetails.class, details.getClass());
        // The notice must first arrive from the server; editing before the reply could be
        // overwritten when the reply fills the field.
        waitUntil(() -> "好酒不贵".equals(Vendor.text(details, R.id.tv_me_details_affiche)));
        click(details, R.id.lat_me_details_affiche);
        Activity affiche = Vendor.next(details);
        assertEquals(ActShopAffiche.class, affiche.getClass());
        type(affiche, R.id.edv_shop_affiche, "新年酒水八折");
        click(affiche, R.id.but_shop_affche_commit);
        // The commit is asynchronous, so the test polls the stored vendor's label instead of
        // checking it once.
        waitUntil(() -> "新年酒水八折".equals(server.vendorByPhone("13800000001").getJSONObject("vendor").getString("label")));
        // The details screen stays open underneath the editor and must show the new notice without
        // being reopened.
        assertEquals("新年酒水八折", Vendor.text(details, R.id.tv_me_details_affiche));
    }

    @Test
    public void theCertificationPageIsReadOnly() {
        Activity page = meRow(R.id.lat_me_approve);
        assertEquals(ActMeApproveSucceed.class, page.getClass());
        // A hidden submit button is what makes the certification page read-only.
        assertEquals(View.GONE, page.findViewById(R.id.but_approve_succeed).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the QR picture for real
    public void aQrStandIsRequestedOnce() {
        Activity qr = meRow(R.id.lat_me_cede);
        assertEquals(ActQrCode.class, qr.getClass());
        // Waits until Glide has set the QR picture, so the send flow starts only after the code
        // has loaded.
        waitUntil(() -> ((android.widget.ImageView) qr.findViewById(R.id.im_arcode_code)).getDrawable()
                instanceof com.bumptech.glide.load.resource.drawable.GlideDrawable);
        click(qr, R.id.but_arcode_send);
        Activity send = Vendor.next(qr);
        assertEquals(ActSendCode.class, send.getClass());
        click(send, R.id.but_send_commit);
        // The request goes out only after the confirmation dialog is accepted.
        Vendor.tapInDialog(R.id.btnConfirm);
        // A sendQrCodeStatus of "1" on the server marks the stand as requested.
        waitUntil(() -> "1".equals(server.vendorByPhone("13800000001").getJSONObject("vendor").getString("sendQrCodeStatus")));
        Activity again = meRow(R.id.lat_me_cede);
        // The app's own copy of the status, loaded by the fresh login, must read "1" before the
        // second tap, because the toast checked below depends on it.
        waitUntil(() -> "1".equals(App.getApp().getVendorData().getSendQrCodeStatus()));
        click(again, R.id.but_arcode_send);
        Activity sendAgain = Vendor.next(again);
        click(sendAgain, R.id.but_send_commit);
        assertToast("你已经申请过二维码");
    }

    @Test
    public void theAgentsQrCardOpensFromTheMeTab() {
        // This vendor's stored data provides the agent shop name, region and address that the QR
        // and send screens show.
        Activity main = loginAs("13800000006");
        click(main, R.id.main_tab4);
        waitUntil(() -> "区域代理店".equals(Vendor.text(main, R.id.tv_me_name)));
        click(main, R.id.lat_me_cede);
        Activity qr = Vendor.next(main);
        assertEquals("区域代理店", Vendor.text(qr, R.id.tv_arcode_name));
        assertEquals("广东省|深圳市", Vendor.text(qr, R.id.tv_arcode_site));
        click(qr, R.id.but_arcode_send);
        Activity send = Vendor.next(qr);
        assertEquals("南山中心南山大道88号", Vendor.text(send, R.id.tv_send_code_site));
        click(send, R.id.but_send_commit);
        Vendor.tapInDialog(R.id.btnConfirm);
        waitUntil(() -> "1".equals(server.vendorByPhone("13800000006").getJSONObject("vendor").getString("sendQrCodeStatus")));
    }

    @Test
    public void anAlbumPhotoIsAddedThenDeleted() {
        // With no photos, the album list holds a single row, and tapping it opens the choice
        // dialog.
        Activity album = meRow(R.id.lat_me_photo);
        assertEquals(com.norrinix.fjjhshop.activity.ActPhotoManage.class, album.getClass());
        waitUntil(() -> Vendor.find(album, R.id.recycler_photo) != null
                && ((android.support.v7.widget.RecyclerView) Vendor.find(album, R.id.recycler_photo)).getChildCount() == 1);
        ((android.support.v7.widget.RecyclerView) Vendor.find(album, R.id.recycler_photo)).getChildAt(0).performClick();
        // Picks the choice at index 1, then returns a temporary file as the picker's result.
        Vendor.choose(1);
        Vendor.pickPicture(album);
        // The images array can be missing before the first upload, hence the null check.
        waitUntil(() -> server.vendorByPhone("13800000001").getJSONArray("images") != null
                && server.vendorByPhone("13800000001").getJSONArray("images").size() == 1);
        // After the upload the list holds two rows and row 0 is the photo; tapping it asks for a
        // confirmation that deletes it.
        waitUntil(() -> ((android.support.v7.widget.RecyclerView) Vendor.find(album, R.id.recycler_photo)).getChildCount() == 2);
        ((android.support.v7.widget.RecyclerView) Vendor.find(album, R.id.recycler_photo)).getChildAt(0).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> server.vendorByPhone("13800000001").getJSONArray("images").isEmpty());
    }
}
