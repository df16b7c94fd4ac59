/*
 * Drives the merchant home screen. On view creation it injects views, registers for EventBus and
 * message-observer notifications, then starts requests for the vendor header, the index
 * statistics, any pending push navigation, the QR code and an update check. Callbacks fill the
 * text views or shared fields such as Constent.ShareImageUrl and Constent.QeCoderUrl. onResume, a
 * DataSynEvent and each MessageEvent notification that carries a TIMMessage reset the unread
 * counter and query counts again through the MessUntil hook. getWeiXin loads the WeChat binding
 * state, which decides whether grid item 5 binds or unbinds.
 */
package com.norrinix.fjjhshop.frag;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrinix.fjjhshop.App;
import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.activity.ActCapture;
import com.norrinix.fjjhshop.activity.ActCommodityAdmin;
import com.norrinix.fjjhshop.activity.ActCommodityDetailsCompile;
import com.norrinix.fjjhshop.activity.ActMessage;
import com.norrinix.fjjhshop.activity.ActOrderAdminNew;
import com.norrinix.fjjhshop.activity.ActOrderDetails;
import com.norrinix.fjjhshop.activity.ActSettleAdmin;
import com.norrinix.fjjhshop.activity.ActSettleRecord;
import com.norrinix.fjjhshop.activity.ActShopGathering;
import com.norrinix.fjjhshop.activity.LiquorShopNewActivity;
import com.norrinix.fjjhshop.activity.MessageActivity;
import com.norrinix.fjjhshop.activity.MyWineCurrencyActivity;
import com.norrinix.fjjhshop.adapter.HomeAdapter;
import com.norrinix.fjjhshop.bean.BaseBean;
import com.norrinix.fjjhshop.bean.DataSynEvent;
import com.norrinix.fjjhshop.bean.IndexStatBean;
import com.norrinix.fjjhshop.bean.UpdateBean;
import com.norrinix.fjjhshop.bean.VendorBaan;
import com.norrinix.fjjhshop.bean.VendorQrcodeBean;
import com.norrinix.fjjhshop.bean.WeiXinBean;
import com.norrinix.fjjhshop.dialog.DefaultConfirmDialog;
import com.norrinix.fjjhshop.dialog.DialogUpdate;
import com.norrinix.fjjhshop.dialog.ShareDialog;
import com.norrinix.fjjhshop.http.HttpRequest;
import com.norrinix.fjjhshop.imchat.MessUntil;
import com.norrinix.fjjhshop.imchat.MessageEvent;
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack;
import com.norrinix.fjjhshop.urls.Urls;
import com.norrinix.fjjhshop.utils.AppUtils;
import com.norrinix.fjjhshop.utils.Constent;
import com.norrinix.fjjhshop.utils.ToastUtils;
import com.tencent.imsdk.TIMMessage;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FragHome extends BaseFrag implements HomeAdapter.HomeItenmOnClickListener, Observer {
    /**
     * Shared instance handed out by getInstance; created on first request and not cleared anywhere
     * in this class.
     */
    private static FragHome self;
    /**
     * Share title and image URL copied from getData's response; null until that response arrives,
     * and showShare passes whatever is current.
     */
    private String ShareImageUrl, Sharename;
    private HomeAdapter adapter;
    /**
     * Kept so a tap while the share dialog is still showing reuses that dialog instead of opening
     * a second one.
     */
    private ShareDialog dialog;
    /**
     * Unread-count hook created once in initMess; its showMesgStat callback adds each reported
     * amount to count.
     */
    private MessUntil messUntil;

    /**
     * Header counters bound by x.view().inject in onCreateView and filled by IndexStatistics; they
     * are null before injection.
     */
    @ViewInject(R.id.tv_home_flux)
    TextView tv_home_flux;
    @ViewInject(R.id.tv_home_add_bargain)
    TextView tv_home_add_bargain;
    @ViewInject(R.id.tv_home_upmoney)
    TextView tv_home_upmoney;
    @ViewInject(R.id.tv_home_money)
    TextView tv_home_money;
    @ViewInject(R.id.tv_home_send)
    TextView tv_home_send;
    @ViewInject(R.id.tv_home_comment)
    TextView tv_home_comment;

    @ViewInject(R.id.lat_home_send)
    LinearLayout lat_home_send;
    @ViewInject(R.id.lat_home_comment)
    LinearLayout lat_home_comment;
    @ViewInject(R.id.lat_home_linear)
    LinearLayout lat_home_linear;


    @ViewInject(R.id.recy_home)
    RecyclerView recy_home;

    @ViewInject(R.id.tv_home_name)
    TextView tv_home_name;

    @ViewInject(R.id.lat_home_message)
    LinearLayout lat_home_message;

    /**
     * Badge shown while count is positive and set to GONE otherwise.
     */
    @ViewInject(R.id.tv_home_message)
    View tv_home_message;


    /**
     * Returns the shared instance, creating it on the first call.
     */
    public static FragHome getInstance() {
        if (self == null) {
            self = new FragHome();
        }
        return self;
    }


    /**
     * Running unread total. It is reset to 0 before each messageCount/imUnCount pair, so the two
     * reports add up from zero: reports of 3 and 2 give 5 and show the badge, and reports of 0 and
     * 0 hide it.
     */
    private long count = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_home, container, false);
        // Injection has to come before initData, which configures recy_home.
        x.view().inject(this, view);
        // Pairs with unregister in onDestroyView; EventBus throws if the same subscriber registers
        // twice.
        EventBus.getDefault().register(this);
        initData();
        getData();
        initMess();
        IndexStatistics();
        // Acts on any push target that was stored in Constent before this view was created.
        UpushIntene();
        getQeCode();
        getApk();
        // Pairs with deleteObserver in onDestroyView, so update only runs while the view exists.
        MessageEvent.getInstances().addObserver(this);
        return view;
    }

    private void initMess() {

        // Creates the hook only once; later calls keep the existing one.
        if (messUntil == null) {
            messUntil = new MessUntil() {
                @Override
                public void showMesgStat(long message) {
                    count += message;
                    showMesgStats(count);
                }
            };
        }
    }

    private void initData() {
        adapter = new HomeAdapter(getActivity());
        // Three-column grid; each position's destination is chosen in itemOnck.
        recy_home.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recy_home.setHasFixedSize(true);
        recy_home.setAdapter(adapter);
        adapter.setItemOnck(this);
    }

    /**
     * 收到数据同步事件后刷新首页数据
     *
     * @param dataSynEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(DataSynEvent dataSynEvent) {

        getData();
        IndexStatistics();
        // Cleared before the recount so the two count calls below sum from zero.
        count = 0;
        messUntil.messageCount();
        messUntil.imUnCount();
        getWeiXin();
    }

    //注销消息监听和事件订阅
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        messUntil = null;
        MessageEvent.getInstances().deleteObserver(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Opens the screen named by the pending push type, passing Constent.UpushId as the order or
     * goods id where the target needs one. An unknown type leaves the intent without a component,
     * so nothing starts. The type is cleared afterwards in every case, so the same push is acted
     * on at most once.
     */
    public void UpushIntene() {
        if (!TextUtils.isEmpty(Constent.UpushType)) {
            Intent intent = new Intent();
            if (Constent.UpushType.equals("OrderInfo")) {//订单
                intent.setClass(getActivity(), ActOrderDetails.class);
                intent.putExtra("orderId", Constent.UpushId);
            } else if (Constent.UpushType.equals("SysNotice")) {//消息
                intent.setClass(getActivity(), ActMessage.class);
            } else if (Constent.UpushType.equals("SettleInfo")) {//提现
                intent.setClass(getActivity(), ActSettleRecord.class);
            } else if (Constent.UpushType.equals("GoodsVerifyFail")) {//商品未通过
                intent.setClass(getActivity(), ActCommodityAdmin.class);
                intent.putExtra("type", 1);
            } else if (Constent.UpushType.equals("GoodsVerifyOk")) {//商品已通过
                intent.setClass(getActivity(), ActCommodityDetailsCompile.class);
                intent.putExtra("goodsId", Constent.UpushId);
            } else if (Constent.UpushType.equals("VendorAttend")) {
                intent.setClass(getActivity(), MyWineCurrencyActivity.class);
            }
            if (intent.getComponent() != null) {
                startActivity(intent);
            }
            Constent.UpushType = "";
        }
    }


    /**
     * Maps grid positions 0 to 7 to screens or actions; any other position does nothing. Position
     * 5 relies on IsWeiXin, which is only as current as the last getWeiXin, bind or unbind
     * response.
     */
    @Override
    public void itemOnck(int item) {
        Intent intent = new Intent();
        switch (item) {
            case 0:
                intent.setClass(getActivity(), ActCommodityAdmin.class);
                startActivity(intent);
                break;
            case 1:
                intent.setClass(getActivity(), ActShopGathering.class);
                startActivity(intent);
                break;
            case 2:
                intent.setClass(getActivity(), ActSettleAdmin.class);
                startActivity(intent);
                break;
            case 3:
                intent.setClass(getActivity(), LiquorShopNewActivity.class);
                startActivity(intent);
                break;
            case 4:
                intent.setClass(getActivity(), ActOrderAdminNew.class);
                startActivity(intent);
                break;
            case 5:
                if (IsWeiXin) {
                    showUnbundleDialog();
                } else {
                    WeiXin();
                }

                break;
            case 6:
                Constent.SHARETYPE = "0";
                showShare();
                break;
            case 7:
                intent.setClass(getActivity(), ActCapture.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
        }
    }

    /**
     * True once a binding is known. It is set by a getWeiXin response with data or by a successful
     * bind, and cleared by a successful unbind or by a getWeiXin response without data.
     */
    private boolean IsWeiXin = false;


    /**
     * Asks the user to confirm unbinding WeChat; only the right button sends the request.
     */
    public void showUnbundleDialog() {
        DefaultConfirmDialog dialog = new DefaultConfirmDialog(getContext(), false);
        dialog.setMessage("确定要解除微信绑定？");
        dialog.setLeftButton("取消");
        dialog.setRightButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                unbundleWeiXin();
            }
        });
        dialog.show();
    }

    /**
     * Unbinds using the token, the stored telephone number and wxOpenId. wxOpenId is only set by a
     * getWeiXin response that carries data, and is null before that. On success, IsWeiXin becomes
     * false while wxOpenId keeps its value.
     */
    public void unbundleWeiXin() {
        showDialog();
        HttpRequest.getRequest().unbundleWeiXin(App.getApp().getTokenId(), App.getApp().getUser_2().getTelephone(), wxOpenId, BaseBean.class, new OnHttpRequestCallBack() {
            @Override
            public void onHttpResponse(BaseBean baseBean) {
                cancelDialog();
                showToast("微信解绑成功");
                IsWeiXin = false;
            }

            @Override
            public void onHttpError(int i, String s) {
                cancelDialog();
                showToast(s);
            }

            @Override
            public void onHttpComplete() {

            }
        });
    }

    /**
     * Wired by xUtils for the three rows. Both order rows open the order list, and the comment row
     * adds type 4.
     */
    @Event({R.id.lat_home_send, R.id.lat_home_comment, R.id.lat_home_message})
    private void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {

            case R.id.lat_home_send:
                intent.setClass(getActivity(), ActOrderAdminNew.class);
                startActivity(intent);
                break;
            case R.id.lat_home_comment:
                intent.setClass(getActivity(), ActOrderAdminNew.class);
                intent.putExtra("type", 4);
                startActivity(intent);
                break;

            case R.id.lat_home_message:


                intent.setClass(getActivity(), MessageActivity.class);
                startActivity(intent);


                break;
        }
    }

    //分享店铺
    private void showShare() {
        // Built at each tap that finds no share dialog showing, with the name and image that
        // getData has loaded by then.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new ShareDialog(getActivity(), Sharename, App.getApp().getUserId_2(), ShareImageUrl, "");
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * 获取商家头部显示信息
     */
    public void getData() {
        showDialog();
        // Shows the loading dialog, which is cancelled on both success and error. On success the
        // vendor bean is cached app-wide, the header name is set, and the share fields and
        // Constent.ShareImageUrl are refreshed.
        HttpRequest.getRequest().getVendor(App.getApp().getTokenId(), VendorBaan.class, new OnHttpRequestCallBack<VendorBaan>() {
            @Override
            public void onHttpResponse(VendorBaan vendorBaan) {
                cancelDialog();
                App.getApp().saveApiVend(vendorBaan);
                tv_home_name.setText(vendorBaan.getData().getName());
                ShareImageUrl = vendorBaan.getData().getImage();
                Sharename = vendorBaan.getData().getName();
                ShareImageUrl = vendorBaan.getData().getImage();
                Constent.ShareImageUrl = vendorBaan.getData().getImage();
            }

            @Override
            public void onHttpError(int i, String s) {
                cancelDialog();
                showToast(s);
            }

            @Override
            public void onHttpComplete() {

            }
        });

    }

    /**
     * Prompts only when the server's apk_id is strictly greater than the installed version code. A
     * force_update of 0 offers an optional dialog, and any other value opens the download at once.
     * For example, apk_id 12 against installed 11 with force_update 1 downloads directly, while
     * apk_id 11 does nothing. Errors are ignored.
     */
    public void getApk() {
        HttpRequest.getRequest().getApk(UpdateBean.class, new OnHttpRequestCallBack<UpdateBean>() {
            @Override
            public void onHttpResponse(UpdateBean updateBean) {
                if (updateBean.getData().getApk_id() > AppUtils.getAppVersionCode(getActivity())) {
                    if (updateBean.getData().getForce_update() == 0) {
                        showDeleteDialog(updateBean.getData().getApk_des(), updateBean.getData().getApk_url());
                    } else {
                        compelUpdate(updateBean.getData().getApk_url());
                    }
                }
            }

            @Override
            public void onHttpComplete() {

            }

            @Override
            public void onHttpError(int i, String s) {

            }
        });
    }

    /**
     * Optional update prompt. Cancel closes it; confirming takes the same download path as a
     * forced update.
     */
    private void showDeleteDialog(String message, final String apk_url) {
        DefaultConfirmDialog dialog = new DefaultConfirmDialog(getActivity(), false);
        dialog.setTitle("发现行版本是否更新");
        dialog.setMessage(message);
        dialog.setLeftButton("取消");
        dialog.setRightButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                compelUpdate(apk_url);
            }
        });
        dialog.show();
    }

    //下载最新apk文件
    private void compelUpdate(String url) {
        DialogUpdate dialogUpdate = new DialogUpdate(getActivity(), url, new DialogUpdate.OnUpdateListener() {
            @Override
            public void onError() {
                ToastUtils.showBottomStaticShortToast(getActivity(), "下载更新文件失败");
            }

            @Override
            public void onResponse(File response, int id) {
                if (!hasSameSigner(response)) {
                    ToastUtils.showBottomStaticShortToast(getActivity(), "下载更新文件失败");
                    return;
                }
                ToastUtils.showBottomStaticShortToast(getActivity(), "开始安装……");
                AppUtils.installApk(response, getActivity());
            }
        });
        dialogUpdate.show();
    }

    /**
     * Accepts the archive only if it parses, both the archive and the installed app report at
     * least one signature, the package names match, and the two signature sets are equal
     * regardless of order. A null file, a detached fragment or a failed lookup returns false.
     */
    private boolean hasSameSigner(File apk) {
        if (apk == null || getActivity() == null) {
            return false;
        }
        try {
            PackageManager pm = getActivity().getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getActivity().getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            if (!installed.packageName.equals(archive.packageName)) {
                return false;
            }
            // The sets compare with Signature.equals, so any extra or missing certificate fails:
            // archive {A} against installed {A, B} gives false.
            return new HashSet<>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 获取商家首页统计数据
     */
    public void IndexStatistics() {
        // Fills six header counters without a loading dialog. A response without data leaves the
        // previous values in place, and an error only shows a toast.
        HttpRequest.getRequest().IndexStatistics(App.getApp().getTokenId(), IndexStatBean.class, new OnHttpRequestCallBack<IndexStatBean>() {
            @Override
            public void onHttpResponse(IndexStatBean indexStatBean) {
                if (indexStatBean.getData() != null) {
                    tv_home_flux.setText(indexStatBean.getData().getPageViews());
                    tv_home_add_bargain.setText(indexStatBean.getData().getVolume());
                    tv_home_upmoney.setText(indexStatBean.getData().getSales());
                    tv_home_money.setText(indexStatBean.getData().getTodaySales());
                    tv_home_send.setText(indexStatBean.getData().getWaitReceiveOrder());
                    tv_home_comment.setText(indexStatBean.getData().getLowerOrder());
                }
            }

            @Override
            public void onHttpError(int i, String s) {
                showToast(s);
            }

            @Override
            public void onHttpComplete() {

            }
        });
    }


    /**
     * 站内消息数量通知显示
     *
     * @param count
     */
    private void showMesgStats(long count) {
        // The null check covers calls that arrive before views are injected.
        if (null != tv_home_message) {
            if (count > 0) {
                tv_home_message.setVisibility(View.VISIBLE);
            } else {
                tv_home_message.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 微信授权绑定
     */


    public void WeiXin() {
        // Starts the Umeng WeChat platform-info request. The result reaches authListener after
        // onActivityResult forwards it to UMShareAPI.
        UMShareAPI mShareAPI = UMShareAPI.get(getActivity());
        mShareAPI.getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, authListener);
    }

    //第三方登陆监听
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {


        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            /**获取到第三方登录的信息*/
            bindWechat(map.get("uid"), map.get("name"), map.get("iconurl"));

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };

    /**
     * On success, marks the account as bound and calls getWeiXin so that wxOpenId is loaded for a
     * later unbind.
     */
    public void bindWechat(String openId, String nickName, String iconUrl) {
        showDialog();
        HttpRequest.getRequest().bindWechat(App.getApp().getTokenId(), openId, nickName, iconUrl, BaseBean.class, new OnHttpRequestCallBack() {
            @Override
            public void onHttpResponse(BaseBean baseBean) {
                cancelDialog();
                showToast("微信绑定成功");
                IsWeiXin = true;
                getWeiXin();
            }

            @Override
            public void onHttpError(int i, String s) {
                cancelDialog();
                showToast(s);
            }

            @Override
            public void onHttpComplete() {

            }
        });
    }

    /**
     * Third-party id from the last getWeiXin response that had data; unbundleWeiXin sends it.
     */
    private String wxOpenId;

    /**
     * Caches the bean app-wide whatever its content, then sets IsWeiXin from whether data is
     * present. Errors leave the previous state.
     */
    public void getWeiXin() {
        HttpRequest.getRequest().getWeiXin(App.getApp().getTokenId(), WeiXinBean.class, new OnHttpRequestCallBack<WeiXinBean>() {
            @Override
            public void onHttpResponse(WeiXinBean bean) {
                App.getApp().SaveWeiXinData(bean);
                if (bean.getData() != null) {
                    IsWeiXin = true;
                    wxOpenId = bean.getData().getThird_party_id();
                } else {
                    IsWeiXin = false;
                }
            }

            @Override
            public void onHttpError(int code, String message) {
            }

            @Override
            public void onHttpComplete() {
            }
        });
    }

    //微信登陆分享回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This forwarding lets the Umeng authorisation started in WeiXin deliver its result to
        // authListener.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }


    //获取二维码
    public void getQeCode() {
        // Stores the full QR URL, built as Urls.BASE_URL plus the returned path, in
        // Constent.QeCoderUrl.
        HttpRequest.getRequest().getVendorQrcode(App.getApp().getTokenId(), VendorQrcodeBean.class, new OnHttpRequestCallBack<VendorQrcodeBean>() {
            @Override
            public void onHttpResponse(VendorQrcodeBean vendorQrcodeBean) {
                cancelDialog();
                Constent.QeCoderUrl = Urls.BASE_URL + vendorQrcodeBean.getData();
            }

            @Override
            public void onHttpError(int i, String s) {
                showToast(s);

            }

            @Override
            public void onHttpComplete() {

            }
        });


    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshes everything on each resume, so returning from any screen launched here updates
        // the header, stats, unread counts and binding state.
        getData();
        IndexStatistics();
        count = 0;
        messUntil.messageCount();
        messUntil.imUnCount();
        getWeiXin();
    }

    @Override
    public void update(Observable o, Object arg) {
        // Only MessageEvent notifications that carry an IM message trigger a recount; any other
        // notification is ignored.
        if (o instanceof MessageEvent && arg instanceof TIMMessage) {
            count = 0;
            messUntil.messageCount();
            messUntil.imUnCount();
        }
    }
}
