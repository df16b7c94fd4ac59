/*
 * Renders a goods card inside a chat bubble. All three constructors lead to inflating one fixed
 * layout into this LinearLayout and looking up its image, name and price views. setInfos then
 * fills those views from a JSON object, so it must only be called after construction has found
 * them.
 */
package com.norrinix.fjjhshop.imchat;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrinix.fjjhshop.R;
import com.bumptech.glide.Glide;

import org.json.JSONObject;

public class ChatGoodView extends LinearLayout {

    /**
     * Holds the value returned by inflate with attachToRoot true, which is this view itself rather
     * than the layout's top child.
     */
    private View mView = null;

    private ImageView img = null;
    private TextView name =null;
    private TextView price = null;

    public ChatGoodView(Context context) {
        this(context,null);
    }

    public ChatGoodView(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public ChatGoodView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context mContext) {
        mView = LayoutInflater.from(mContext)
                .inflate(R.layout.chat_goods_layout,this,true);
        img = mView.findViewById(R.id.chat_goods_show_img);
        name  = mView.findViewById(R.id.chat_goods_show_name);
        price = mView.findViewById(R.id.chat_goods_show_price);
    }

    /**
     * Shows the goods name, image and price from a goods-info JSON object
     * ("goodsName", "goodsImg", "goodsPrice").
     * @param object
     */
    public void setInfos(JSONObject object){
        // optString returns an empty string for a missing key, so absent fields show as blank text
        // and the price shows as a bare ￥.
        String goodsName = object.optString("goodsName");
        String goodsImg = object.optString("goodsImg");
        String goodsPrice = object.optString("goodsPrice");
        Glide.with(getContext())
                .load(goodsImg)
                .into(img);
        name.setText(goodsName);
        price.setText("￥" +goodsPrice);
    }

    private String dealPrice(String strPrice){
        double price = 0.00;
        try {
            // Treats the input as hundredths: "1999" becomes 19.99 and is formatted as "19.99 "
            // with a trailing space. Non-numeric or null input throws inside the try, so the
            // result stays 0.00.
            long aa = Long.parseLong(strPrice);
            price = aa/100.0;
        } catch (Exception e) {
        }
        return String.format("%.2f ", price);
    }

}
