/*
 * Represents a text chat message and converts between three forms. The first is a TIMMessage of
 * elements. The second is edit-box text whose emoticons are ImageSpans over numeric indexes. The
 * third is display text where bracketed emoticon codes are drawn as images from assets. Outgoing
 * text replaces each span with the code at that index in EmoticonUtil.emoticonData. Display goes
 * the other way through getString and handlerEmojiText, which look codes up in the same list and
 * load emoticon/<index>.png.
 */
package com.norrinix.fjjhshop.imchat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.widget.TextView;

import com.norrinix.fjjhshop.App;
import com.norrinix.fjjhshop.R;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.ext.message.TIMMessageDraft;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文本消息
 */
public class TextMessage extends ChatMessage {

    /**
     * Wraps an existing SDK message, such as one received or loaded from history.
     */
    public TextMessage(TIMMessage message){
        this.message = message;
    }

    /**
     * Builds an outgoing message with a single text element.
     */
    public TextMessage(String message){
        this.message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(message);
        this.message.addElement(elem);
    }

    /**
     * Copies the draft's elements, in order, into a new message.
     */
    public TextMessage(TIMMessageDraft draft){
        this.message = new TIMMessage();
        for(TIMElem e : draft.getElems()) {
            this.message.addElement(e);
        }
    }

    /**
     * getSpans does not promise positional order, so spans are sorted by start offset for the
     * left-to-right walk in the Editable constructor.
     */
    private List<ImageSpan> sortByIndex(final Editable editInput, ImageSpan[] drawables) {
        List<ImageSpan> drawableList = new ArrayList<ImageSpan>();
        for (ImageSpan span : drawables) {
            drawableList.add(span);
        }
        Collections.sort(drawableList, new Comparator<ImageSpan>() {
            @Override
            public int compare(ImageSpan o1, ImageSpan o2) {
                return editInput.getSpanStart(o1) - editInput.getSpanStart(o2);
            }
        });
        return drawableList;
    }

    /**
     * The text under each ImageSpan must be a decimal index into EmoticonUtil.emoticonData; other
     * text makes parseInt throw NumberFormatException, and an index at or past the list size drops
     * the emoticon. For example, "hi", then a span over "3", then "!" gives "hi" + entry 3 + "!"
     * in one text element.
     */
    public TextMessage(Editable msg){
        this.message = new TIMMessage();

        int startIndex = 0;
        int currentIndex = 0;
        int len=msg.length();
        // 表情span按在文本中的位置排序
        List<ImageSpan> spans = sortByIndex(msg, msg.getSpans(0, len, ImageSpan.class));

        StringBuilder buffer = new StringBuilder();
        for (ImageSpan span : spans) {
            startIndex = msg.getSpanStart(span);
            int endIndex = msg.getSpanEnd(span);
            // Copies the plain text between the previous span and this one.
            if (currentIndex < startIndex)
                buffer.append(msg.subSequence(currentIndex, startIndex).toString());

            String resId = msg.subSequence(startIndex, endIndex).toString();
            int index=Integer.parseInt(resId);
            if(index<EmoticonUtil.emoticonData.size()){
                buffer.append(EmoticonUtil.emoticonData.get(index));
            }
            currentIndex = endIndex;
        }
        // Appends the text after the last span, or the whole input when there were no spans.
        if (currentIndex < msg.length())
            buffer.append(msg.subSequence(currentIndex, msg.length()).toString());

        TIMTextElem elem = new TIMTextElem();
        String text=buffer.toString();
        elem.setText(text);
        message.addElement(elem);
    }

    @Override
    public void showMessage(ImChatAdapter.ImChatHolder viewHolder, Context context) {
        clearView(viewHolder);
        // A revoked message is rendered by checkRevoke, and the method stops here.
        if(checkRevoke(viewHolder)) return;


        TextView textView = new TextView(App.getApp());

        float max_text = App.getApp().getResources().getDimension(R.dimen.height_216);

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,App.getApp().getResources().getDimension(R.dimen.text_size_15));
        textView.setMaxWidth((int)max_text);
        // Own messages use white text; others use col_333333.
        int color = isSelfed() ? R.color.white : R.color.col_333333;

        int pad = (int) App.getApp().getResources().getDimension(R.dimen.text_size_10);

        // Vertical padding is half the horizontal: a 10px dimension gives 10px left and right and
        // 5px top and bottom.
        textView.setPadding(pad,pad / 2,pad,pad / 2);

        textView.setTextColor(App.getApp().getResources().getColor(color));
        List<TIMElem> elemList = new ArrayList<>();
        boolean hasText = false;
        for (int i = 0;i < message.getElementCount();++i){
            elemList.add(message.getElement(i));
            if (message.getElement(i).getType() == TIMElemType.Text){
                hasText = true;
            }
        }
        SpannableStringBuilder builder = getString(elemList, context);
        // With no Text element, getString returns an empty builder, so this space is the whole
        // text shown.
        if (!hasText){//如果只发了表情
            builder.insert(0, " ");
        }
        textView.setText(builder);
        getBubbleView(viewHolder).addView(textView);

        showStatus(viewHolder);

    }

    @Override
    public String getSummary() {
        //对于被撤回的消息，第一个Elem是NullElem，没有Text字段，需要单独处理
        String revoke = getRevokeSummary();
        if(revoke != null) {
            return revoke;
        }
        StringBuilder sb = new StringBuilder();
        // Only Text elements contribute, so emoticons appear as their bracketed codes.
        for(int i = 0; i<message.getElementCount(); ++i) {
            if(message.getElement(i).getType() == TIMElemType.Text) {
                sb.append(((TIMTextElem) message.getElement(i)).getText());
            }
        }
        return sb.toString();
    }

    private static int getNumLength(int num) {
        String t = "" + num;
        return t.length();
    }


    /**
     * Concatenates the text of Text elements in list order and skips every other element type
     * before emoticon spans are applied.
     */
    public static SpannableStringBuilder getString(List<TIMElem> elems, Context context) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        for (int i = 0; i < elems.size(); i++) {
            if(elems.get(i).getType() == TIMElemType.Text) {
                builder.append(((TIMTextElem) elems.get(i)).getText());
            }
        }
        return handlerEmojiText(context, builder.toString());
    }

    /**
     * 根据文本替换成图片
     *
     * @param content
     *            文本内容
     */
    private static SpannableStringBuilder handlerEmojiText(Context context, String content) {
        SpannableStringBuilder sb = new SpannableStringBuilder(content);
        // Non-greedy match of the shortest bracketed run without whitespace: "a[x]b[y]" yields
        // "[x]" and then "[y]". Codes absent from emoticonData stay as text.
        String regex = "\\[(\\S+?)\\]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(content);
        while (m.find()) {
            String tempText = m.group();
            if (EmoticonUtil.emoticonData.contains(tempText)) {

                // The code's position in emoticonData is the asset number, so the entry at index 5
                // loads emoticon/5.png.
                ImageSpan span = getEmotIcon(context,EmoticonUtil.emoticonData.indexOf(tempText));

                if (span != null) {
                    // If the image cannot be loaded, the code stays as plain text.
                    sb.setSpan(span, m.start(), m.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }

        return sb;
    }

    /**
     * 匹配表情
     */
    private static ImageSpan getEmotIcon(Context context, int position) {

        try {
            InputStream fis = context.getAssets().open(String.format("emoticon/%d.png",position));
            if (null != fis) {
                Bitmap bitmap = BitmapFactory.decodeStream(fis);
                Matrix matrix = new Matrix();
                int with = bitmap.getWidth();
                int height = bitmap.getHeight();
                float height_scale = (float) 0.9;
                float width_scale = (float) 0.9;
                // Scales both axes to 0.9, so a 40x40 asset becomes 36x36.
                matrix.postScale(height_scale, width_scale);
                Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, with, height, matrix, true);
                ImageSpan imageSpan = new ImageSpan(context, bitmap1, ImageSpan.ALIGN_BOTTOM);
                fis.close();
                return imageSpan;
            }
        } catch (IOException e) {
        }
        // A missing or unreadable asset gives null, and the caller then leaves that code
        // unspanned.
        return null;
    }

    @Override
    public void save() {

    }
}
