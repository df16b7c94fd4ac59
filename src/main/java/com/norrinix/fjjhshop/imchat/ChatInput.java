/*
 * Builds the input bar in code inside a vertical LinearLayout: a row with a weighted EditText and
 * a send button, then a row of three more buttons. Every button goes through one helper that
 * guards on the ChatView, so setChatView must be called before taps do anything.
 */
package com.norrinix.fjjhshop.imchat;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The chat's input bar: the text field with 发送, and 图片, 拍照 and 文件 for the other kinds of
 * message. Each button hands its action to the ChatView.
 */
public class ChatInput extends LinearLayout {
    private final EditText editText;
    /**
     * Null until setChatView; the button lambdas read it at tap time, so a later set takes effect
     * for every button.
     */
    private ChatView chatView;

    public ChatInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        editText.setHint("请输入消息");
        // Width 0 with weight 1 lets the field take all the row width the send button leaves.
        row.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.addView(button(context, "发送", () -> chatView.sendText()));
        addView(row);
        LinearLayout more = new LinearLayout(context);
        more.addView(button(context, "图片", () -> chatView.sendImage()));
        more.addView(button(context, "拍照", () -> chatView.sendPhoto()));
        more.addView(button(context, "文件", () -> chatView.sendFile()));
        addView(more);
    }

    private Button button(Context context, String text, final Runnable action) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(v -> {
            // Taps before setChatView are ignored instead of failing on a null view.
            if (chatView != null) {
                action.run();
            }
        });
        return button;
    }

    public void setChatView(ChatView chatView) {
        this.chatView = chatView;
    }

    public Editable getText() {
        // Returns the field's live Editable, so a read after the user types gives the current
        // text.
        return editText.getText();
    }

    public void setText(String text) {
        editText.setText(text);
    }
}
