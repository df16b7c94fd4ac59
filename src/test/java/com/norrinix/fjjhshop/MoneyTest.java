/*
 * Tests settlement, the bank card and withdrawals for vendor 13800000001. It reaches the screens
 * through grid position 2 or the me tab and checks both the screens and the test server's vendor
 * record. The bank helpers form a chain: account opens the account screen and waits for the bound
 * card, card types a number and fires the field's focus-loss check, and fillAndCommit fills the
 * remaining fields, reads the "account" code from the server and submits. Server amounts are in
 * cents, so a 12.34 withdrawal lowers 123456 by 1234.
 */
package com.norrinix.fjjhshop;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norrinix.fjjhshop.activity.ActSettleAccount;
import com.norrinix.fjjhshop.activity.ActSettleAdmin;
import com.norrinix.fjjhshop.activity.ActSettleRecord;
import com.norrinix.fjjhshop.activity.ApplyMoneyAct;
import com.norrinix.fjjhshop.activity.ApplylistAct;
import com.norrinix.fjjhshop.utils.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import static com.norrinix.fjjhshop.Vendor.assertToast;
import static com.norrinix.fjjhshop.Vendor.click;
import static com.norrinix.fjjhshop.Vendor.loginAs;
import static com.norrinix.fjjhshop.Vendor.text;
import static com.norrinix.fjjhshop.Vendor.type;
import static com.norrinix.fjjhshop.Vendor.waitUntil;
import static org.junit.Assert.assertEquals;

/** Pending settlement, settlement records, the bank card and withdrawals. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest extends VendorTest {
    private static Activity settlement() {
        Activity main = loginAs("13800000001");
        Activity settle = Vendor.fromGrid(main, 2);
        assertEquals(ActSettleAdmin.class, settle.getClass());
        return settle;
    }

    /**
     * Logs in afresh on each call, then opens the fourth tab's row with the given id.
     */
    private static Activity meTab(int id) {
        return Vendor.fromTab(loginAs("13800000001"), R.id.main_tab4, id);
    }

    @Test
    public void pendingSettlementSumsLastWeeksCompletedOrders() {
        // Every completed order is stamped one hour after the Monday that DateUtils gives for last
        // week, so it falls in last week whatever today is. The pending sum shown is then 102.00.
        long lastWeek = DateUtils.getLastWeekMonday(new Date()).getTime() + 3600 * 1000;
        for (Object o : server.vendorByPhone("13800000001").getJSONArray("orders")) {
            JSONObject order = (JSONObject) o;
            if ("1".equals(order.getString("completeState"))) {
                order.put("updateTime", lastWeek);
            }
        }
        Activity settle = settlement();
        waitUntil(() -> "102.00".equals(text(settle, R.id.tv_settle_admin_money)));
    }

    @Test
    public void aSettlementRecordOpensOntoItsOrders() {
        Activity settle = settlement();
        click(settle, R.id.tv_settle_admin_record);
        Activity records = Vendor.next(settle);
        assertEquals(ActSettleRecord.class, records.getClass());
        ExpandableListView list = records.findViewById(R.id.settle_record_list);
        waitUntil(() -> list.getChildCount() > 0);
        // Clicking group 0 expands it. Its one child view is then built straight from the adapter,
        // so the test does not wait for it to be laid out.
        list.performItemClick(list.getChildAt(0), 0, 0);
        waitUntil(() -> list.getExpandableListAdapter().getChildrenCount(0) == 1);
        TextView child = (TextView) list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        assertEquals("订单号：20261217004  ¥38", child.getText().toString());
    }

    @Test
    public void theBankCardIsShownAndDeleted() {
        Activity settle = settlement();
        click(settle, R.id.tv_settle_admin_way);
        Activity account = Vendor.next(settle);
        assertEquals(ActSettleAccount.class, account.getClass());
        // Waits until the bound card's bank name shows before deleting it.
        waitUntil(() -> text(account, R.id.tv_settle_account_add).startsWith("中国工商银行"));
        click(account, R.id.tv_settle_account_del);
        Vendor.tapInDialog(R.id.btnConfirm);
        // Deleting clears bankInfo from the server's account record.
        waitUntil(() -> server.vendorByPhone("13800000001").getJSONObject("account").getJSONObject("bankInfo") == null);
    }

    @Test
    public void withdrawingLowersTheBalanceInCentsAndIsRecorded() {
        Activity apply = meTab(R.id.me_tx);
        assertEquals(ApplyMoneyAct.class, apply.getClass());
        // Submitting an empty amount is refused with a toast.
        click(apply, R.id.apply_bnt);
        assertToast("请输入正确金额");
        type(apply, R.id.apply_ed, "12.34");
        click(apply, R.id.apply_bnt);
        // The typed 12.34 reaches the server as 1234 cents: 123456 − 1234 = 122222.
        waitUntil(() -> server.vendorByPhone("13800000001").getLongValue("balance") == 123456 - 1234);
        Activity records = meTab(R.id.me_tx_jl);
        assertEquals(ApplylistAct.class, records.getClass());
        waitUntil(() -> ((RecyclerView) records.findViewById(R.id.message_recycler)).getAdapter().getItemCount() > 0);
    }

    private Activity account() {
        Activity settle = settlement();
        click(settle, R.id.tv_settle_admin_way);
        Activity account = Vendor.next(settle);
        waitUntil(() -> text(account, R.id.tv_settle_account_add).startsWith("中国工商银行"));
        return account;
    }

    private void card(Activity bank, String number) {
        type(bank, R.id.ed_settle_bank_card, number);
        android.view.View field = bank.findViewById(R.id.ed_settle_bank_card);
        // Calls the field's focus-change listener with hasFocus false, as leaving the field would.
        // This starts the check that fills in the bank name or refuses a credit card.
        field.getOnFocusChangeListener().onFocusChange(field, false);
    }

    private void fillAndCommit(Activity bank) {
        type(bank, R.id.ed_settle_bank_branch, "深圳南山支行");
        type(bank, R.id.ed_settle_bank_site, "科技园");
        click(bank, R.id.tv_settle_bank_getcode);
        waitUntil(() -> server.lastCode("13800000001", "account") != null);
        type(bank, R.id.ed_settle_bank_code, server.lastCode("13800000001", "account"));
        click(bank, R.id.but_settle_bank_commit);
    }

    private JSONObject bankInfo() {
        return server.vendorByPhone("13800000001").getJSONObject("account").getJSONObject("bankInfo");
    }

    @Test
    public void aDebitCardIsBoundAndACreditCardRefused() {
        Activity account = account();
        click(account, R.id.tv_settle_account_add);
        Activity bank = Vendor.next(account);
        // The credit card number is refused with a toast. The debit number then has its bank and
        // province identified and stored.
        card(bank, "4380880000000001");
        assertToast("对不起，不支持信用卡!");
        card(bank, "6227000000000000001");
        waitUntil(() -> "中国建设银行".equals(text(bank, R.id.tv__settle_bank_name)));
        fillAndCommit(bank);
        waitUntil(() -> "6227000000000000001".equals(bankInfo().getString("account")));
        assertEquals("广东省", bankInfo().getString("provinceName"));
    }

    @Test
    public void aCardTypedLastIsCheckedBeforeItIsBound() {
        Activity account = account();
        click(account, R.id.tv_settle_account_add);
        Activity bank = Vendor.next(account);
        type(bank, R.id.ed_settle_bank_card, "6227000000000000001");
        // Committing before the typed card has been checked gets the please-wait toast. Once the
        // bank name appears, a second commit binds the card.
        fillAndCommit(bank);
        assertToast("正在验证银行卡，请稍后再提交");
        waitUntil(() -> "中国建设银行".equals(text(bank, R.id.tv__settle_bank_name)));
        click(bank, R.id.but_settle_bank_commit);
        waitUntil(() -> "6227000000000000001".equals(bankInfo().getString("account")));
        assertEquals("中国建设银行", bankInfo().getString("bank"));
    }

    @Test
    public void theBoundCardIsEdited() {
        Activity account = account();
        click(account, R.id.tv_settle_account_compile);
        Activity bank = Vendor.next(account);
        // the bound card is shown first; a new number typed before it arrives would be overwritten
        waitUntil(() -> "中国工商银行".equals(text(bank, R.id.tv__settle_bank_name)));
        Vendor.awaitReplies(); // the region lists that the card's region opens
        assertEquals("广东省深圳市南山区", text(bank, R.id.ed_settle_bank_site));
        // The new number replaces the bound card, while the server record keeps its id "801".
        card(bank, "6214830000000000002");
        waitUntil(() -> "招商银行".equals(text(bank, R.id.tv__settle_bank_name)));
        fillAndCommit(bank);
        waitUntil(() -> "6214830000000000002".equals(bankInfo().getString("account")));
        assertEquals("801", bankInfo().getString("id"));
    }
}
