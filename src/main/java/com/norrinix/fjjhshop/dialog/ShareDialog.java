/*
 * Shows a full-width bottom dialog with two WeChat share targets through the Umeng share SDK. One
 * sends a mini-program card built from the shop id and an optional goods id. The other posts the
 * image to Moments with the time string as text. Both targets report to the static shareListener,
 * whose success callback sends winecoinShare to the server with the current token. Each share
 * click starts the share and then dismisses the dialog at once.
 */
package com.norrinix.fjjhshop.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.norrinix.fjjhshop.App;
import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.bean.BaseBean;
import com.norrinix.fjjhshop.http.HttpRequest;
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack;
import com.norrinix.fjjhshop.utils.AppUtils;
import com.norrinix.fjjhshop.utils.Constent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;

public class ShareDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private LinearLayout dialog_share_wei;
    private LinearLayout dialog_share_friend;
    private Button dialog_share_dismiss;
    /**
     * Share data captured in the constructor: time is both the mini-program title and the Moments
     * text, id is the shop id in either mini-program path, imageUrl feeds the thumbnail or image,
     * and a non-empty goodsId selects the product path.
     */
    private String time;
    private String id;
    private String imageUrl;
    private String goodsId;

    public ShareDialog(Activity context, String time, String id, String imageUrl, String goodsId) {
        super(context, R.style.dialog);
        this.activity = context;
        this.time = time;
        this.id = id;
        this.imageUrl = imageUrl;
        this.goodsId = goodsId;
        // initView runs inside the constructor, so the dialog is fully wired before the caller
        // shows it.
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_share);
        dialog_share_wei = (LinearLayout) findViewById(R.id.dialog_share_wei);
        dialog_share_friend = (LinearLayout) findViewById(R.id.dialog_share_friend);
        dialog_share_dismiss = (Button) findViewById(R.id.dialog_share_dismiss);
        dialog_share_wei.setOnClickListener(this);
        dialog_share_friend.setOnClickListener(this);
        dialog_share_dismiss.setOnClickListener(this);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // The screen width together with the bottom gravity set below makes the dialog span the
        // screen as a bottom sheet.
        int width = AppUtils.getScreenWidth(activity);
        params.width = width;
        dialogWindow.setAttributes(params);
        dialogWindow.setWindowAnimations(R.style.dialog_animation);
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_share_wei:
                ShareWeichat();
                // dismiss runs right after share() returns, so the outcome reaches shareListener
                // with the dialog already gone; the listener is static and holds no reference to
                // it.
                dismiss();
                break;
            case R.id.dialog_share_friend:
                ShareFriends();
                dismiss();
                break;
            case R.id.dialog_share_dismiss:
                // cancel rather than dismiss, so a cancel listener set by the caller fires for
                // this button but not for the two share buttons.
                cancel();
                break;
        }
    }

    private void ShareWeichat() {
        UMImage image = new UMImage(activity, imageUrl);
        UMMin umMin = new UMMin("http://wap.shop.example");
        umMin.setThumb(image);
// 小程序消息封面图片
        umMin.setTitle(time);
// 小程序消息title
        umMin.setDescription("他家卖酒挺靠谱，了解一下~");
// 小程序消息描述
        if (!TextUtils.isEmpty(goodsId)) {
            // With a goods id the card opens the product page, e.g. id 12 and goodsId 34 give
            // productDetail?shopID=12&goodsId=34&isShare=1.
            umMin.setPath("pages/productDetail/productDetail?shopID=" + id + "&goodsId=" + goodsId + "&isShare=1");
        } else {
            // Without a goods id it opens the shop page, e.g. id 12 gives
            // shopInfo?id=12&isShare=1.
            umMin.setPath("pages/shopInfo/shopInfo?id=" + id + "&isShare=1");
        }
        umMin.setUserName("YOUR_MINI_PROGRAM_ID");
        new ShareAction(activity).withMedia(umMin)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(shareListener)
                .share();
    }

    private void ShareFriends() {
        UMImage image = new UMImage(activity, imageUrl);
        // The Moments post carries the plain image and text, not a mini-program card.
        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .withText(time)
                .withMedia(image)
                .setCallback(shareListener)
                .share();
    }

    /**
     * Shared by every ShareDialog instance; only onResult does work beyond logging.
     */
    public static UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Each reported success sends one winecoinShare request, whichever platform it came
            // from.
            winecoinShare();
            Log.e("", "成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.e("this", "失败" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.e("this", "取消");
        }
    };

    public static void winecoinShare() {
        // Sends the current token and the fixed share type; none of the three callbacks acts on
        // the outcome.
        HttpRequest.getRequest().winecoinShare(App.getApp().getTokenId(), Constent.SHARETYPE, BaseBean.class, new OnHttpRequestCallBack<BaseBean>() {

            @Override
            public void onHttpResponse(BaseBean bean) {

            }

            @Override
            public void onHttpError(int status, String msg) {

            }

            @Override
            public void onHttpComplete() {

            }
        });
    }
}
