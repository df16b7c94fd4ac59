/*
 * Tests the message centre and the chat against the test server's IM relay. messageCentre logs in,
 * waits until the app flags its IM login, has a customer send a text, and opens the message centre
 * once that conversation's row appears. The tests then act on the conversation row through touch
 * events or clicks, and check results both on screen and in the relay's inbox. The helpers button,
 * shown and count search the view tree by text.
 */
package com.norrinix.fjjhshop;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.norrinix.fjjhshop.activity.ChatImActivity;
import com.norrinix.fjjhshop.activity.MessageActivity;
import com.norrinix.fjjhshop.imchat.ChatInput;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.norrinix.fjjhshop.Vendor.click;
import static com.norrinix.fjjhshop.Vendor.find;
import static com.norrinix.fjjhshop.Vendor.loginAs;
import static com.norrinix.fjjhshop.Vendor.waitUntil;
import static org.junit.Assert.assertEquals;

/** The message centre's conversations and a chat with a customer through the IM relay. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends VendorTest {
    /**
     * Returns null for a missing view, so waits can poll a row that has not appeared yet.
     */
    private static String text(View view) {
        return view == null ? null : ((TextView) view).getText().toString();
    }

    private Activity messageCentre() {
        Activity main = loginAs("13800000001");
        // The customer's text is sent only after isImlogin reads "1", so it is sent once the app
        // counts as logged into IM.
        waitUntil(() -> "1".equals(App.getApp().getSPUtils().getString("isImlogin")));
        server.imText("user_3001", "vendor_101", "还有货吗");
        waitUntil(() -> main.findViewById(R.id.lat_home_message) != null);
        click(main, R.id.lat_home_message);
        Activity messages = Vendor.next(main);
        assertEquals(MessageActivity.class, messages.getClass());
        waitUntil(() -> "李雷".equals(text(find(messages, R.id.new_message_item_name))));
        return messages;
    }

    @Test
    public void aCustomersConversationShowsWithItsUnreadCountAndIsDeleted() {
        Activity messages = messageCentre();
        assertEquals("1", text(find(messages, R.id.new_message_item_stat)));
        View row = find(messages, R.id.new_message_item_swipe);
        float y = row.getHeight() / 2f;
        // before a swipe, a tap on the row's right end opens the chat: 删除 lies under the row
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, row.getWidth() - 10, y, 0));
        // Down and up at the same point, 10 px from the row's right edge, make a tap rather than a
        // drag.
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, row.getWidth() - 10, y, 0));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(ChatImActivity.class, Vendor.next(messages).getClass());
        // a left swipe slides the row open onto its delete button
        for (int[] step : new int[][]{{android.view.MotionEvent.ACTION_DOWN, 300}, {android.view.MotionEvent.ACTION_MOVE, 250},
                {android.view.MotionEvent.ACTION_MOVE, 100}, {android.view.MotionEvent.ACTION_UP, 100}}) {
            // DOWN at 300, MOVE to 250 and 100, UP at 100: a 200 px drag to the left.
            row.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, step[0], step[1], y, 0));
        }
        // Fully open means the content is shifted left by exactly the delete button's width,
        // within half a pixel.
        assertEquals(-find(messages, R.id.new_message_item_delete).getWidth(), find(messages, R.id.new_message_item_click).getTranslationX(), 0.5f);
        find(messages, R.id.new_message_item_delete).performClick();
        // Deleting removes the conversation, so no name row remains.
        waitUntil(() -> find(messages, R.id.new_message_item_name) == null);
    }

    /**
     * Depth-first search for the first Button whose text equals the label exactly. Returns null
     * when there is none.
     */
    private static Button button(View view, String label) {
        if (view instanceof Button && label.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aChatTextReachesTheCustomerAndTheReplyShows() throws InterruptedException {
        Activity messages = messageCentre();
        server.imText("user_3001", "vendor_101", "要两瓶");
        // A second text from the customer raises the unread count to 2 while the list is open.
        waitUntil(() -> "2".equals(text(find(messages, R.id.new_message_item_stat))));
        find(messages, R.id.new_message_item_click).performClick();
        Activity chat = Vendor.next(messages);
        assertEquals(ChatImActivity.class, chat.getClass());
        // the history reads oldest first
        android.support.v7.widget.RecyclerView rows = chat.findViewById(R.id.chat_list_recycle);
        Vendor.awaitReplies();
        assertEquals(List.of("还有货吗", "要两瓶"), shown(rows, "还有货吗", "要两瓶"));
        ChatInput input = chat.findViewById(R.id.input_panel);
        input.setText("有的，欢迎下单");
        button(input, "发送").performClick();
        // Waits first on the customer's inbox, which shows the send reached the relay, and then on
        // the text appearing in the chat.
        waitUntil(() -> server.inboxText("user_3001").contains("有的，欢迎下单"));
        android.support.v7.widget.RecyclerView list = chat.findViewById(R.id.chat_list_recycle);
        waitUntil(() -> count(chat.getWindow().getDecorView(), "有的，欢迎下单") > 0);
        Thread.sleep(500); // the relay's answer to the send has come by now
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // After the relay's answer has been handled, the sent text must still appear in exactly
        // one text view.
        assertEquals("the message sent shows once", 1, count(chat.getWindow().getDecorView(), "有的，欢迎下单"));
        server.imText("user_3001", "vendor_101", "好的谢谢");
        // the last row, once the reply has come, is the reply
        waitUntil(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return count(chat.getWindow().getDecorView(), "好的谢谢") > 0;
        });
    }

    @Test
    public void aFileOverTenMegabytesIsRefused() throws Exception {
        Activity messages = messageCentre();
        find(messages, R.id.new_message_item_click).performClick();
        Activity chat = Vendor.next(messages);
        button(chat.findViewById(R.id.input_panel), "文件").performClick();
        // The file button starts an activity for result, and its intent is answered below with a
        // file URI.
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = org.robolectric.Shadows.shadowOf(chat).getNextStartedActivityForResult();
        java.io.File big = java.io.File.createTempFile("big", ".zip");
        try (java.io.RandomAccessFile file = new java.io.RandomAccessFile(big, "rw")) {
            // 11 × 1024 × 1024 = 11,534,336 bytes, above the ten megabytes the test name gives.
            file.setLength(11L * 1024 * 1024);
        }
        org.robolectric.Shadows.shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.fromFile(big)));
        Vendor.assertToast(chat.getString(R.string.chat_file_too_large));
    }

    /** Which of the texts the list's rows show, from its first row. */
    private static List<String> shown(android.support.v7.widget.RecyclerView list, String... texts) {
        // Unbound rows come back null and are skipped. Matches are added in row order, with each
        // row checked against every text, so a row holding two texts adds both.
        List<String> found = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            android.support.v7.widget.RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            for (String text : texts) {
                if (row != null && count(row.itemView, text) > 0) {
                    found.add(text);
                }
            }
        }
        return found;
    }

    /** How many text views under the view show the text. */
    private static int count(View view, String text) {
        // Counts the view itself and all its descendants. contains lets partial matches count too.
        int found = view instanceof TextView && ((TextView) view).getText().toString().contains(text) ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found += count(((ViewGroup) view).getChildAt(i), text);
            }
        }
        return found;
    }
}
