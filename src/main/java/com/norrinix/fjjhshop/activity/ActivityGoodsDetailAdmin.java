/*
 * Shows one of a merchant's goods: its share page in a WebView, a price label, a share dialog and
 * an AddEditGodosLayout panel for editing activity price, buy limit and stock. onCreate reads the
 * intent extras and requests the goods info. The response fills the price and panel, and for goods
 * outside an activity it also fetches the activity's time info. Saving runs through onBntClick, a
 * confirm dialog and commitData, which sends the auditState from the last fetched info and closes
 * on success. An id that is empty or the text "null" means the goods is not in an activity.
 */
package com.norrinix.fjjhshop.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.norrinix.fjjhshop.App;
import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.View.AddEditGodosLayout;
import com.norrinix.fjjhshop.bean.BaseBean;
import com.norrinix.fjjhshop.bean.GoodsDetailsBean;
import com.norrinix.fjjhshop.bean.SpecilTimeBean;
import com.norrinix.fjjhshop.dialog.DefaultConfirmDialog;
import com.norrinix.fjjhshop.dialog.ShareDialog;
import com.norrinix.fjjhshop.http.HttpRequest;
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack;
import com.norrinix.fjjhshop.urls.Urls;
import com.norrinix.fjjhshop.utils.Constent;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 商家商品详情
 */
public class ActivityGoodsDetailAdmin extends BaseAct implements AddEditGodosLayout.AddDialogListener{
    @ViewInject(R.id.goods_details_web)
    WebView goods_details_web;

    @ViewInject(R.id.goods_details_money)
    private TextView goods_details_money;

    @ViewInject(R.id.commodity_details_dialog)
    private AddEditGodosLayout commodity_details_dialog;

    /**
     * Share name and image, both null until the goods info arrives.
     */
    private String Sharename;
    private String ShareImageUrl; //分享图片路径
    /**
     * Taken from the fetched goods info and sent back unchanged by commitData.
     */
    private int auditState=0;

    /**
     * 商品类型 1：特价 2：99
     */
    int goodsActType = 0;
    /**
     * 商品ID
     */
    String goodsId;
    /**
     * 活动ID
     */
    String id;

    /**
     * Share dialog reused across taps and dismissed in onDestroy.
     */
    private ShareDialog dialog;
    /**
     * Price from the intent, shown at once and replaced when the goods info arrives.
     */
    private String money;

    public static void toActDetail(Context context,int goodsActType,String id,String goodsId,String money){
        Intent intent=new Intent(context,ActivityGoodsDetailAdmin.class);
        intent.putExtra("goodsId",goodsId);
        intent.putExtra("id",id);
        intent.putExtra("goodsActType",goodsActType);
        intent.putExtra("money",money);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_details);
        // goodsId stays null without the extra and is then used as is in the URL and requests.
        if (getIntent().getStringExtra("goodsId") != null) {
            goodsId = getIntent().getStringExtra("goodsId");
        }
        id = getIntent().getStringExtra("id");
        goodsActType=getIntent().getIntExtra("goodsActType",0);
        if (getIntent().getStringExtra("money") != null) {
            money = getIntent().getStringExtra("money");
        }
        // Injection must happen before initView, which uses the injected views.
        x.view().inject(this);
        initView();
        getGoodsInfo();
        lodUrl();
    }


    private void initView() {
        initToolBar("商品编辑",true);
        // Routes the panel's button, activity-state and toast callbacks to this activity.
        commodity_details_dialog.setListener(this);
        getGoodsInfo();
        if (!TextUtils.isEmpty(money)){
            goods_details_money.setText("￥"+money);
        }
    }

    /**
     * 加载商品分享Html
     */
    public void lodUrl() {
        WebSettings webSettings = goods_details_web.getSettings();
        webSettings.setJavaScriptEnabled(true);  //支持js
        webSettings.setDefaultTextEncodingName("GBK");//设置字符编码
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);//设置是否启用地理定位
        webSettings.setAppCacheEnabled(false);//是否使用缓存
        webSettings.setBuiltInZoomControls(false);  //关闭webView缩放功能
        webSettings.setSaveFormData(false); //设置当前webView是否应存储表单数据。

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        //处理定位权限请求
        goods_details_web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                // Grants location to any origin that asks, without asking the WebView to remember
                // the choice.
                callback.invoke(origin, true, false);//注意个函数，第二个参数就是是否同意定位权限，第三个是是否希望内核记住
            }

        });

        String userId = App.getApp().getUserId_2();
        // The user id and goods id are appended to Urls.COMMODITL. With userId "42" and goodsId
        // "7", the tail is "42&productID=7".
        goods_details_web.loadUrl(Urls.COMMODITL + userId + "&productID=" + goodsId);
    }


    @Event({ R.id.title_brack, R.id.title_share ,R.id.goods_details_edit}) private void onClick(View v) {

        switch (v.getId()) {
            case R.id.title_brack:
                // Goes through onBackPressed so the unsaved-edit check applies.
                onBackPressed();
                break;

            case R.id.title_share:
                // The share type is set before the dialog is built or shown.
                Constent.SHARETYPE = "1";
                showShare();
                break;
            case  R.id.goods_details_edit:
                showEditDialog(View.VISIBLE);
                break;
        }
    }

    private void showEditDialog(int type) {
        commodity_details_dialog.setVisibility(type);
    }

    @Override
    public void onBackPressed() {
        // Asks before leaving only when the panel reports edits.
        if (commodity_details_dialog.isEdit()) {
            showwaiveDialog();
        } else {
            finish();
        }
    }




    /**
     * Price choice: with no id, the goods price is shown. With an id and a non-zero activityType,
     * the activity price is shown. With an id and activityType 0, the goods price is shown.
     * getSpecialInfo is called when isAct is false, or when it is true and auditState is not 1.
     * getSpecialInfo itself sends a request only when id is empty.
     */
    private void setGoodsInfo(GoodsDetailsBean.GoodsDetailsData data) {
        auditState=data.getAuditState();
        Sharename = data.getGoodsName();
        List<GoodsDetailsBean.GoodsDetailsData.goodsImages> goodsImages = data.getGoodsImages();
        // The share image is the URL of the first goods image.
        ShareImageUrl = goodsImages.get(0).getImageUrl();
        if (TextUtils.isEmpty(id)){
            goods_details_money.setText("￥"+data.getGoodsPrice());
        }else{
            if (data.getActivityType()!=0){
                goods_details_money.setText("￥"+data.getActivityPrice());
            }else {
                goods_details_money.setText("￥"+data.getGoodsPrice());
            }
        }
        // The panel is filled from the same response that set the price.
        commodity_details_dialog.setInfo(data);
        boolean canGetSpecia = false;
        if (!isAct()) {
            canGetSpecia = true;
        } else {
            //已经参加了活动
            //如果是待审核的活动用最新的活动时间
            if (data.getAuditState() != 1) {
                canGetSpecia = true;
            }
        }
        if (canGetSpecia) {
            getSpecialInfo();
        }
    }


    /**
     * 确认更改活动信息
     */
    private void showDeleteDialog(final String activityPrice,final String buyLimit,final String stock) {
        // The three values are captured when Save is tapped and passed on only if the user
        // confirms.
        DefaultConfirmDialog dialog = new DefaultConfirmDialog(this, false);
        dialog.setMessage("确定保存更改");
        dialog.setLeftButton("取消");
        dialog.setRightButton("确定", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                commitData(activityPrice, buyLimit, stock);
            }
        });
        dialog.show();
    }

    /**
     * 修改资料提示
     */
    private void showwaiveDialog() {
        DefaultConfirmDialog dialog = new DefaultConfirmDialog(this, false);
        dialog.setMessage("确定放弃更改");
        dialog.setLeftButton("取消");
        dialog.setRightButton("确定", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        dialog.show();
    }

    public  void commitData(String activityPrice,String buyLimit,String stock){
        // The progress dialog is closed by both the success and the error callbacks.
        showDialog();
        // id+"" turns a null id into the text "null". auditState is whatever the last goods-info
        // response held, or 0 before any response.
        HttpRequest.getRequest().toCommitActInfo(App.getApp().getTokenId(), auditState,id+"",goodsId, goodsActType,
                activityPrice, buyLimit, stock, BaseBean.class, new OnHttpRequestCallBack() {
            @Override
            public void onHttpResponse(BaseBean result) {
                cancelDialog();
                // Closes only on success; on error the toast appears and the user stays to retry.
                finish();
            }

            @Override
            public void onHttpComplete() {

            }

            @Override
            public void onHttpError(int error, String msg) {
                showToast(msg);
                cancelDialog();
            }
        });
    }

    /**
     * 获取商品信息
     */
    public void getGoodsInfo() {
        // Sends both goodsId and the activity id. On error only a toast appears, and the price and
        // panel keep their earlier values.
        HttpRequest.getRequest().getActGoodsInfos(App.getApp().getTokenId(), App.getApp().getUserId_2(),
                goodsId,id, GoodsDetailsBean.class,
                new OnHttpRequestCallBack<GoodsDetailsBean>() {
                    @Override
                    public void onHttpResponse(GoodsDetailsBean result) {
                        setGoodsInfo(result.getData());
                    }

                    @Override
                    public void onHttpComplete() {

                    }

                    @Override
                    public void onHttpError(int error, String msg) {
                        showToast(msg);
                    }
                });
    }

    /**
     * 获取当前正在创建及报名的活动
     *
     */
    public void getSpecialInfo() {
        // Requests time info only when id is empty, and passes the returned show time and time
        // type to the panel.
        if (TextUtils.isEmpty(id)) {
            HttpRequest.getRequest()
                    .getSpecialInfo(App.getApp().getTokenId(), goodsActType, SpecilTimeBean.class,
                            new OnHttpRequestCallBack<SpecilTimeBean>() {
                                @Override
                                public void onHttpResponse(SpecilTimeBean result) {
                                    SpecilTimeBean.SpecilTimeInBean data = result.getData();
                                    commodity_details_dialog
                                            .setTimeInfo(data.getShowTime(), data.getTimeType());
                                }

                                @Override
                                public void onHttpComplete() {

                                }

                                @Override
                                public void onHttpError(int error, String msg) {
                                    showToast(msg);
                                }
                            });
        }
    }
    @Override protected void onDestroy() {
        super.onDestroy();
        // Dismisses a share dialog still showing when the activity is destroyed.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }

    }
    /**
     * 显示分享
     */
    private void showShare() {

        // Built at each tap that finds no share dialog showing, with the name and image known at
        // that tap.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new ShareDialog(this, Sharename, App.getApp().getUserId_2(), ShareImageUrl, goodsId);
        }
        // Tapping outside does not close the share dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    @Override
    public void onBntClick() {
        // checkInfo must pass before the confirm dialog shows; otherwise nothing happens here.
        if (commodity_details_dialog.checkInfo()) {
            showDeleteDialog(commodity_details_dialog.getActivityPrice(),
                    commodity_details_dialog.getBuyLimit(),commodity_details_dialog.getStock());
        }
    }

    @Override
    public boolean isAct() {
        // Both an empty id and the literal text "null" count as not in an activity.
        return !TextUtils.isEmpty(id)&&!"null".equals(id);
    }

    @Override
    public void toShowToast(String msg) {
        // Lets the panel show toasts through this activity.
        showToast(msg);
    }
}
