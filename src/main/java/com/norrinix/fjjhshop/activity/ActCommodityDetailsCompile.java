/*
 * Lets the user edit one product's listing on an Android screen: a status toggle, a "major" toggle
 * and the price. onCreate reads goodsId, type and money from the Intent, injects views with
 * xUtils, wires the listeners, asks the server for the product's details and loads a product page
 * into a WebView. The details response seeds the toggles, fields and price and then clears
 * isAlter. Any later toggle or price edit sets isAlter again, which makes back ask before
 * discarding and makes save ask before committing. A confirmed save sends the edited values, posts
 * a DataSynEvent on EventBus and closes the screen.
 */
package com.norrinix.fjjhshop.activity;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.norrinix.fjjhshop.App;
import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.bean.BaseBean;
import com.norrinix.fjjhshop.bean.DataSynEvent;
import com.norrinix.fjjhshop.bean.GoodsDetailsBean;
import com.norrinix.fjjhshop.dialog.DefaultConfirmDialog;
import com.norrinix.fjjhshop.dialog.ShareDialog;
import com.norrinix.fjjhshop.http.HttpRequest;
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack;
import com.norrinix.fjjhshop.urls.Urls;
import com.norrinix.fjjhshop.utils.Constent;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ActCommodityDetailsCompile extends BaseAct {
	String goodsId;
	/**
	 * Holds "1" while rad_commodity_details is checked and "0" otherwise; it is sent as the state
	 * argument of the save request.
	 */
	String stateType = "1";
	@ViewInject(R.id.title_brack)
	ImageView title_brack;
	@ViewInject(R.id.title_share)
	ImageView title_share;
	@ViewInject(R.id.rad_commodity_details)
    RadioButton rad_commodity_details;
	@ViewInject(R.id.rad_commodity_main)
	RadioButton rad_commodity_main;
	@ViewInject(R.id.but_commodity_details)
	Button but_commodity_details;
	boolean isChecked = true;
	boolean isCheckedMain = false;
	/**
	 * Never changed here, so every save sends "1".
	 */
	String genre = "1";
	String major = "0";//为1是主推
	@ViewInject(R.id.ed_commodity_details_money)
	EditText ed_commodity_details_money;
	String details_money;
	private String ShareImageUrl;
	private String Sharename;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_commodity_details_compile);
		// Without the extra, goodsId stays null and that null reaches both requests and the page
		// URL.
		if (getIntent().getStringExtra("goodsId") != null) {
			goodsId = getIntent().getStringExtra("goodsId");
		}
		// Defaults to 0. A value of 1 makes save show the confirm dialog even when nothing was
		// edited.
		type = getIntent().getIntExtra("type",0);
		if (getIntent().getStringExtra("money") != null){
			money  = getIntent().getStringExtra("money");
		}
		// Injection fills the @ViewInject fields, so it must run before initView and initData,
		// which use them.
		x.view().inject(this);
		initToolBar("商品编辑", true);
		initView();
		initData();
		getVendorByGoodsDetails();
		lodUrl();
	}

	private void initView() {
		// Allows digits and a decimal point only, so the price cannot be typed with a minus sign.
		ed_commodity_details_money.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
		// This Intent price is shown at once; the details response replaces it later.
		if (!TextUtils.isEmpty(money)){
			commodity_details_money.setText("￥"+money);
		}
		// Shows the edit panel; the cancel button hides it again.
		commodity_details_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				commodity_details_compile.setVisibility(View.VISIBLE);
			}
		});
	}

	@ViewInject(R.id.commodity_details_compile)
	private LinearLayout commodity_details_compile;
	@ViewInject(R.id.commodity_details_price)
	private LinearLayout commodity_details_price;
	@ViewInject(R.id.commodity_details_edit)
	private TextView commodity_details_edit;
	private String money;
	@ViewInject(R.id.commodity_details_money)
	private TextView commodity_details_money;
	private void initData() {
		 // A RadioButton click can only check it, never uncheck it. So this listener keeps its own
		 // flag in isChecked and sets the checked state by hand, which makes the button act as a
		 // toggle.
		 rad_commodity_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(isChecked){
					rad_commodity_details.setChecked(false);
					stateType = "0";
					isChecked = false;
					isAlter = true;
				}else {
					rad_commodity_details.setChecked(true);
					stateType = "1";
					isChecked = true;
					isAlter = true;
				}
            }
        });
        rad_commodity_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	if(isCheckedMain){
					rad_commodity_main.setChecked(false);
					isCheckedMain = false;
					major = "0";
					isAlter = true;
				}else {
					rad_commodity_main.setChecked(true);
					isCheckedMain = true;
					major = "1";
					isAlter = true;
				}
            }
        });
         // All three callbacks set isAlter, so a setText from code marks the form as changed just
         // as typing does.
         ed_commodity_details_money.addTextChangedListener(new TextWatcher() {
			 @Override
			 public void onTextChanged(CharSequence s, int start, int before, int count) {
				 isAlter = true;
			 }

			 @Override
			 public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				 isAlter = true;
			 }

			 @Override
			 public void afterTextChanged(Editable s) {
				 isAlter = true;
			 }
		 });
		// Title back uses the same rule as onBackPressed: ask first only if something changed.
		title_brack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isAlter){
					showwaiveDialog();
				}else {
					finish();
				}
			}
		});
	}
	/**加载web*/
	public void lodUrl() {
		WebSettings settings = commodity_details_web.getSettings();
		settings.setJavaScriptEnabled(true);//要执行你写的js
		settings.setDefaultTextEncodingName("GBK");//设置字符编码
		settings.setDomStorageEnabled(true);
		settings.setGeolocationEnabled(true);
		settings.setAppCacheEnabled(false);
		settings.setBuiltInZoomControls(false);// 设置显示缩放按钮
		settings.setSaveFormData(false);// 保存表单数据
		// setMixedContentMode exists only from Lollipop on. Compatibility mode lets an HTTPS page
		// load some HTTP content.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		commodity_details_web.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onGeolocationPermissionsShowPrompt(String origin,
														   GeolocationPermissions.Callback callback) {
				// Geolocation is granted only to an origin that matches the page's base URL, and
				// the grant is not kept for later requests.
				callback.invoke(origin, isPageOrigin(origin), false);
			}
		});
		String url2 = App.getApp().getUserId_2();
		// The URL is Urls.COMMODITL, then the user id, then the productID query parameter set to
		// goodsId.
		commodity_details_web.loadUrl(Urls.COMMODITL+""+url2+"&productID="+goodsId);
	}
	/**
	 * Compares scheme and host, ignoring case, and the port exactly. Uri.getPort gives -1 when no
	 * port is written, so an origin without a port matches only a base URL that also omits it. A
	 * null origin is always denied.
	 */
	private boolean isPageOrigin(String origin) {
		if (origin == null) {
			return false;
		}
		Uri page = Uri.parse(Urls.COMMODITL);
		Uri requester = Uri.parse(origin);
		return page.getScheme() != null && page.getScheme().equalsIgnoreCase(requester.getScheme())
				&& page.getHost() != null && page.getHost().equalsIgnoreCase(requester.getHost())
				&& page.getPort() == requester.getPort();
	}
	private boolean isAlter = false;
	@Event(value = {R.id.title_brack,R.id.title_share,R.id.but_commodity_details,R.id.cancel_commodity_details})
	private void onClick(View view) {
		switch (view.getId()) {
			case R.id.title_brack:
				break;
			case R.id.but_commodity_details:
				// The price is trimmed, so input made only of spaces counts as empty and shows the
				// "enter a price" toast.
				details_money = ed_commodity_details_money.getText().toString().trim();
				if (TextUtils.isEmpty(details_money)){
					showToast("请输入价格");
				}else {
					if (type == 1){
						showDeleteDialog();
					}else {
						if (isAlter){
							showDeleteDialog();
						}else {
							finish();
						}
					}
				}
				break;
			case R.id.cancel_commodity_details:
				commodity_details_compile.setVisibility(View.GONE);
				break;
				case R.id.title_share:
				// Sets the global share type before the dialog is built.
				Constent.SHARETYPE = "1";
				showShare();
			break;
		}
	}
	int type = 0;
	@Override
	public void onBackPressed() {
		if (isAlter){
			showwaiveDialog();
		}else {
			finish();
		}
	}
	/**
	 * Despite its name, this dialog asks to confirm saving; only its right button calls
	 * commitData.
	 */
	private void showDeleteDialog(){
		DefaultConfirmDialog dialog = new DefaultConfirmDialog(this,false);
		dialog.setMessage("确定保存更改");
		dialog.setLeftButton("取消");
		dialog.setRightButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				commitData();
			}
		});
		dialog.show();
	}
	/**
	 * The right button closes the screen without saving; the left one keeps editing.
	 */
	private void showwaiveDialog(){
		DefaultConfirmDialog dialog = new DefaultConfirmDialog(this,false);
		dialog.setMessage("确定放弃更改");
		dialog.setLeftButton("取消");
		dialog.setRightButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				finish();
			}
		});
		dialog.show();
	}
	/**商品编辑*/
	public void commitData(){
		// The progress dialog is closed in both response paths before the toast is shown.
		showDialog();
		HttpRequest.getRequest().GoodsCompile(App.getApp().getTokenId(), goodsId,stateType,details_money,genre,major,BaseBean.class, new OnHttpRequestCallBack<BaseBean>() {

			@Override
			public void onHttpResponse(BaseBean object) {
				cancelDialog();
				// The server's data field is shown as the success message.
				showToast(object.getData().toString());
				/**发送数据同步事件*/
				DataSynEvent dataSynEvent = new DataSynEvent();
				// Lets subscribers elsewhere refresh after the product was changed; it is posted
				// before finish.
				EventBus.getDefault().post(dataSynEvent);

				finish();
			}

			@Override
			public void onHttpError(int errorCode, String msg) {
				showToast(msg);
				cancelDialog();
			}

			@Override
			public void onHttpComplete() {

			}
		});
	}
	/**商品详情*/
	public void getVendorByGoodsDetails(){
		showDialog();
		HttpRequest.getRequest().getVendorByGoodsDetails(App.getApp().getTokenId(),App.getApp().getUserId_2(),goodsId, GoodsDetailsBean.class, new OnHttpRequestCallBack<GoodsDetailsBean>() {

			@Override
			public void onHttpResponse(GoodsDetailsBean object) {
				cancelDialog();
				Sharename = object.getData().getGoodsName();
				// The share image is the first entry of the product's image list.
				ShareImageUrl = object.getData().getGoodsImages().get(0).getImageUrl();
				commodity_details_money.setText("￥"+object.data.getGoodsPrice());
				// A missing or empty major value, or any value other than "1", ends up unchecked
				// with major "0".
				if (!TextUtils.isEmpty(object.getData().getMajor())){
					if (object.getData().getMajor().equals("1")){
						rad_commodity_main.setChecked(true);
						isCheckedMain = true;
						major = "1";
					}else {
						rad_commodity_main.setChecked(false);
						isCheckedMain = false;
						major = "0";
					}
				}else {
					rad_commodity_main.setChecked(false);
					isCheckedMain = false;
					major = "0";
				}
				// Only a vendor status of "1" checks the status toggle; any other value unchecks
				// it and sends "0".
				if (object.getData().getGoodsVendorStatus().equals("1")){
					rad_commodity_details.setChecked(true);
					isChecked = true;
					stateType = "1";
				}else {
					rad_commodity_details.setChecked(false);
					isChecked = false;
					stateType = "0";
				}
				// This setText fires the TextWatcher, which sets isAlter to true. Resetting it on
				// the next line must come after, or the loaded data would count as an unsaved
				// edit.
				ed_commodity_details_money.setText(object.getData().getGoodsPrice());
				isAlter = false;
				Sharename = object.getData().getGoodsName();
				ShareImageUrl = object.getData().getGoodsImages().get(0).getImageUrl();
			}

			@Override
			public void onHttpError(int errorCode, String msg) {
				cancelDialog();
			}

			@Override
			public void onHttpComplete() {
				// Also closes the progress dialog here, so it closes even if a response path skips
				// it.
				cancelDialog();
			}
		});
	}
	protected void onDestroy(){
		super.onDestroy();
		// Dismisses the share dialog, if one is still showing, when the Activity is destroyed.
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = null;
		}
	}
	@ViewInject(R.id.commodity_details_web)
	WebView commodity_details_web;
	private ShareDialog dialog;
	/**
	 * 分享
	 */
	private void showShare() {
		// Built at each tap that finds no share dialog showing, with the name and image known at
		// that tap.
		if (dialog == null || !dialog.isShowing()) {
			dialog = new ShareDialog(this,Sharename,App.getApp().getUserId_2(),ShareImageUrl,goodsId);
		}
		// Touching outside the share dialog does not close it; only the dialog's own controls do.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

}
