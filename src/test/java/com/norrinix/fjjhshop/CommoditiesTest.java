/*
 * Drives the goods screens of one vendor account, found by phone 13800000001, under Robolectric.
 * Each test starts at the goods admin screen and acts through taps, typing and dialogs. It then
 * checks both the vendor's JSON records on the server inherited from VendorTest and the names the
 * lists show. Replies come in asynchronously, so each check that follows a request polls with
 * waitUntil rather than asserting at once. The tests change the shared vendor record, and each one
 * logs in anew through goodsAdmin.
 */
package com.norrinix.fjjhshop;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.norrinix.fjjhshop.activity.ActCapture;
import com.norrinix.fjjhshop.activity.ActCommodityAdmin;
import com.norrinix.fjjhshop.activity.ActCommoditySeek;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.norrinix.fjjhshop.Vendor.assertToast;
import static com.norrinix.fjjhshop.Vendor.click;
import static com.norrinix.fjjhshop.Vendor.findAll;
import static com.norrinix.fjjhshop.Vendor.loginAs;
import static com.norrinix.fjjhshop.Vendor.type;
import static com.norrinix.fjjhshop.Vendor.waitUntil;
import static org.junit.Assert.assertEquals;

/** The goods list with shelving and deleting, scanning a barcode and searching. */
@RunWith(RobolectricTestRunner.class)
public class CommoditiesTest extends VendorTest {
    /**
     * Logs in and opens grid entry 0. It asserts that this entry is the goods admin screen, so a
     * change in grid order fails here rather than deep inside a test.
     */
    private static Activity goodsAdmin() {
        Activity main = loginAs("13800000001");
        Activity admin = Vendor.fromGrid(main, 0);
        assertEquals(ActCommodityAdmin.class, admin.getClass());
        return admin;
    }

    /**
     * Collects the text of each view with that id, in the order findAll returns them. The id must
     * belong to TextViews, or the cast throws.
     */
    private static List<String> names(Activity activity, int id) {
        List<String> names = new ArrayList<>();
        for (View view : findAll(activity, id)) {
            names.add(((TextView) view).getText().toString());
        }
        return names;
    }

    /**
     * A linear search of the vendor's "goods" array by goodsId. It returns null when no entry
     * matches, which is how the tests detect a deletion.
     */
    private JSONObject goods(String id) {
        for (Object o : server.vendorByPhone("13800000001").getJSONArray("goods")) {
            if (((JSONObject) o).getString("goodsId").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static void longPressRow(Activity admin, String name) {
        // Each row holds one name and one row layout, so they pair up by their order.
        int i = names(admin, R.id.item_order_details_name).indexOf(name);
        // If the name is not shown, indexOf gives -1 and get throws, so every caller first waits
        // for the name to appear.
        findAll(admin, R.id.lat_item_order_details).get(i).performLongClick();
    }

    /** The goods editor that the screen opened, once it shows the price, switched to editing. */
    private static Activity priceEditor(Activity from, String price) {
        Activity edit = Vendor.next(from);
        assertEquals(com.norrinix.fjjhshop.activity.ActCommodityDetailsCompile.class, edit.getClass());
        // The price field fills only once the details reply has arrived, so the edit tap waits for
        // it.
        waitUntil(() -> price.equals(Vendor.text(edit, R.id.ed_commodity_details_money)));
        edit.findViewById(R.id.commodity_details_edit).performClick();
        return edit;
    }

    private static void confirm() {
        Vendor.tapInDialog(R.id.btnConfirm);
    }

    @Test
    public void unshelvingMovesGoodsToTheStoreWhereItIsDeleted() {
        Activity admin = goodsAdmin();
        waitUntil(() -> names(admin, R.id.item_order_details_name).contains("五粮液"));
        longPressRow(admin, "五粮液");
        Vendor.tapInDialog(R.id.dialog_commodity_state);
        confirm();
        // Unshelving is seen on the server as goodsStatus "0", the same value as the store tab's
        // goods type.
        waitUntil(() -> "0".equals(goods("9002").getString("goodsStatus")));
        click(admin, R.id.commodity_admin_rdb_store);
        waitUntil(() -> names(admin, R.id.item_order_details_name).contains("五粮液"));
        // the two tabs take turns: back to the goods on sale, then the store again
        click(admin, R.id.commodity_admin_rdb_sale);
        // The goods has left the on-sale list, so that tab was reloaded from the server and is not
        // a stale copy.
        waitUntil(() -> !names(admin, R.id.item_order_details_name).contains("五粮液"));
        click(admin, R.id.commodity_admin_rdb_store);
        waitUntil(() -> names(admin, R.id.item_order_details_name).contains("五粮液"));
        longPressRow(admin, "五粮液");
        Vendor.tapInDialog(R.id.dialog_commodity_compile);
        confirm();
        // A goods deleted from the store disappears from the server's goods array entirely; its
        // status is not just changed.
        waitUntil(() -> goods("9002") == null);
        // the app has its reply: the list it reloads no longer holds the goods
        waitUntil(() -> !names(admin, R.id.item_order_details_name).contains("五粮液"));
    }

    /**
     * The add button opens a chooser. As the tests assert, position 0 leads to the barcode scanner
     * and position 1 to the search.
     */
    private static Activity chooseAdd(Activity admin, int position) {
        click(admin, R.id.commodity_admin_rdb_add);
        Vendor.choose(position);
        return Vendor.next(admin);
    }

    @Test
    public void aScannedBarcodeIsSearched() throws Exception {
        Activity capture = chooseAdd(goodsAdmin(), 0);
        assertEquals(ActCapture.class, capture.getClass());
        // Renders the 13 digits as a 400×120 EAN-13 bit matrix.
        BitMatrix code = new EAN13Writer().encode("6901234567939", BarcodeFormat.EAN_13, 400, 120);
        // Builds a frame with one byte per pixel, row after row. A bar becomes 0 (dark) and a
        // space 255 (light). With width 400, pixel (3, 2) lands at index 2·400+3 = 803.
        byte[] frame = new byte[code.getWidth() * code.getHeight()];
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                frame[y * code.getWidth() + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        ((ActCapture) capture).decodeFrame(frame, code.getWidth(), code.getHeight());
        // The scanner does not search on its own; it starts ActCommoditySeek with the decoded
        // digits in the "result" extra.
        Intent next = Shadows.shadowOf(capture).getNextStartedActivity();
        assertEquals(ActCommoditySeek.class.getName(), next.getComponent().getClassName());
        assertEquals("6901234567939", next.getStringExtra("result"));
        // Opening the search with that same intent must list the catalogue goods that has this
        // barcode.
        Activity seek = Vendor.open(ActCommoditySeek.class, next);
        waitUntil(() -> names(seek, R.id.item_seek_details_name).contains("汾酒青花20"));
    }

    @Test
    public void searchingByNameFindsTheGoods() {
        Activity seek = chooseAdd(goodsAdmin(), 1);
        assertEquals(ActCommoditySeek.class, seek.getClass());
        click(seek, R.id.tv_seek_commodity);
        // A search with an empty keyword is refused with a toast before any request is sent.
        assertToast("请输入关键字");
        type(seek, R.id.commodity_seek, "五粮液");
        click(seek, R.id.tv_seek_commodity);
        waitUntil(() -> names(seek, R.id.item_seek_details_name).contains("五粮液"));
    }

    /** The form for a goods that the search does not find, with the given number of pictures added. */
    private void newGoods(int pictureCount) {
        Activity seek = chooseAdd(goodsAdmin(), 1);
        type(seek, R.id.commodity_seek, "茅台新品");
        click(seek, R.id.tv_seek_commodity);
        // The add button appears only once the search has answered and found no match for the
        // name.
        waitUntil(() -> seek.findViewById(R.id.but_seek_commodity_add).isShown());
        click(seek, R.id.but_seek_commodity_add);
        Activity add = Vendor.next(seek);
        assertEquals(com.norrinix.fjjhshop.activity.ActAddCommodity.class, add.getClass());
        assertEquals("茅台新品", Vendor.text(add, R.id.ed_add_commodity_name));
        RecyclerView pictures = add.findViewById(R.id.add_commodity_recycle);
        // Pass i taps the tile at index i, which is the add tile once i pictures are in. It waits
        // for that tile to exist, because each picked picture adds a child.
        for (int i = 0; i < pictureCount; i++) {
            int addTile = i;
            waitUntil(() -> pictures.getChildCount() > addTile);
            pictures.getChildAt(addTile).performClick();
            Vendor.choose(1);
            Vendor.pickPicture(add);
        }
        type(add, R.id.ed_add_commodity_number, "6909999999999");
        type(add, R.id.ed_add_commodity_money, "1999");
        // Waits until no dialog is showing, so that the commit tap reaches the form.
        waitUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        click(add, R.id.but_add_commodity_commit);
        // The vendor starts with one goods under verification, so a count of 2 means the
        // submission arrived, at index 1.
        waitUntil(() -> verifyGoods().size() == 2);
    }

    @Test
    public void aNewGoodsWithAPictureGoesToVerification() {
        newGoods(1);
        JSONObject submitted = verifyGoods().getJSONObject(1);
        assertEquals("茅台新品", submitted.getString("goodsName"));
        assertEquals("0", submitted.getString("verifyState"));
        // The object stored under the recorded goodsImage address holds the bytes "jpeg". This
        // proves the picture reached storage under the very address the form submitted.
        assertEquals("jpeg", new String(server.stored(submitted.getString("goodsImage"))));
        // the store tab lists it under review
        Activity admin = goodsAdmin();
        click(admin, R.id.commodity_admin_rdb_store);
        waitUntil(() -> names(admin, R.id.item_order_details_name).contains("茅台新品"));
    }

    @Test
    public void everyPictureOfANewGoodsIsStoredUnderItsAddress() {
        newGoods(2);
        // The picture addresses are joined by '^'. split takes a regex, so the caret is escaped,
        // and two pictures give two parts.
        String[] images = verifyGoods().getJSONObject(1).getString("verifyGoodsPhoto").split("\\^");
        assertEquals(2, images.length);
        for (String image : images) {
            assertEquals("jpeg", new String(server.stored(image)));
        }
    }

    private com.alibaba.fastjson.JSONArray verifyGoods() {
        return server.vendorByPhone("13800000001").getJSONArray("verifyGoods");
    }

    @Test
    public void aRefusedGoodsIsDeletedFromTheStore() {
        Activity admin = goodsAdmin();
        click(admin, R.id.commodity_admin_rdb_store);
        // The refused goods is seeded in the store tab and also appears in the vendor's
        // verifyGoods.
        waitUntil(() -> names(admin, R.id.item_order_details_name).contains("老白干 500ml"));
        longPressRow(admin, "老白干 500ml");
        Vendor.tapInDialog(R.id.dialog_commodity_state);
        confirm();
        // The state action on a refused goods deletes its verification entry, leaving verifyGoods
        // empty.
        waitUntil(() -> verifyGoods().isEmpty());
        // the tab shown reloads; the next type's tab keeps its copy until it is opened again
        waitUntil(() -> java.util.Collections.frequency(names(admin, R.id.item_order_details_name), "老白干 500ml") == 1);
    }

    @Test
    public void aCatalogueGoodsFoundBySearchIsStockedAtThePriceTyped() {
        Activity seek = chooseAdd(goodsAdmin(), 1);
        type(seek, R.id.commodity_seek, "汾酒青花20");
        click(seek, R.id.tv_seek_commodity);
        waitUntil(() -> Vendor.find(seek, R.id.lat_item_seek_details) != null);
        Vendor.find(seek, R.id.lat_item_seek_details).performClick();
        // The editor opens prefilled with the catalogue price 420, and the test then replaces it.
        Activity edit = priceEditor(seek, "420");
        type(edit, R.id.ed_commodity_details_money, "399");
        click(edit, R.id.but_commodity_details);
        confirm();
        // The goods is added to the vendor's own goods under the catalogue id 9101, with the price
        // typed.
        waitUntil(() -> goods("9101") != null);
        assertEquals("399", goods("9101").getString("goodsPrice"));
    }

    @Test
    public void editingThePriceSavesIt() {
        Activity admin = goodsAdmin();
        waitUntil(() -> names(admin, R.id.item_order_details_name).contains("五粮液"));
        // Pairs the name with its row by index, as longPressRow does, but a plain tap opens the
        // editor instead of the action dialog.
        findAll(admin, R.id.lat_item_order_details).get(names(admin, R.id.item_order_details_name).indexOf("五粮液")).performClick();
        Activity edit = priceEditor(admin, "1290");
        type(edit, R.id.ed_commodity_details_money, "");
        click(edit, R.id.but_commodity_details);
        // An empty price is refused with a toast, and nothing is saved.
        assertToast("请输入价格");
        type(edit, R.id.ed_commodity_details_money, "1199");
        click(edit, R.id.but_commodity_details);
        confirm();
        waitUntil(() -> "1199".equals(goods("9002").getString("goodsPrice")));
        // Saving the price leaves the goods on sale, with goodsStatus "1".
        assertEquals("1", goods("9002").getString("goodsStatus"));
    }

    @Test
    public void aTypedBarcodeGoesToTheSearch() {
        Activity capture = chooseAdd(goodsAdmin(), 0);
        click(capture, R.id.capture_import_code);
        Activity manual = Vendor.next(capture);
        assertEquals(com.norrinix.fjjhshop.activity.ActBarCode.class, manual.getClass());
        // The typed code travels the same way as a scanned one: to ActCommoditySeek in the
        // "result" extra.
        type(manual, R.id.ed_bar_code, "6901234567939");
        click(manual, R.id.but_bar_code);
        Intent next = Shadows.shadowOf(manual).getNextStartedActivity();
        assertEquals(ActCommoditySeek.class.getName(), next.getComponent().getClassName());
        assertEquals("6901234567939", next.getStringExtra("result"));
    }
}
