/*
 * Hosts the four bottom tabs and swaps their fragments in one frame layout. Tabs are addressed by
 * a page index from 0 to 3, which maps to the icon array, the text array and the fragment array.
 * The start page is chosen only after the user-type request returns: agents open page 3 and see
 * its tab, and everyone else opens page 0. The tag of the shown fragment is kept across recreation
 * so the next switch can hide it.
 */
package com.norrinix.fjjhshop.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrinix.fjjhshop.App;
import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.bean.BaseBean;
import com.norrinix.fjjhshop.bean.DataSynEvent;
import com.norrinix.fjjhshop.bean.WeiXinBean;
import com.norrinix.fjjhshop.frag.FragHome;
import com.norrinix.fjjhshop.frag.FragIndex;
import com.norrinix.fjjhshop.frag.FragMarke;
import com.norrinix.fjjhshop.frag.FragMe;
import com.norrinix.fjjhshop.http.HttpRequest;
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack;
import com.norrinix.fjjhshop.utils.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MainAct extends BaseAct{
    /**
     * Also used to look up the previously shown fragment by tag in checkFrag.
     */
    private FragmentManager fragmentManager;
    @ViewInject(R.id.main_tab1)
    private LinearLayout main_tab1;
    @ViewInject(R.id.main_tab1_icon)
    private ImageView main_tab1_icon;
    @ViewInject(R.id.main_tab2_icon)
    private ImageView main_tab2_icon;
    @ViewInject(R.id.main_tab3_icon)
    private ImageView main_tab3_icon;
    @ViewInject(R.id.main_tab4_icon)
    private ImageView main_tab4_icon;
    @ViewInject(R.id.main_tab1_tv)
    private TextView main_tab1_tv;
    @ViewInject(R.id.main_tab2_tv)
    private TextView main_tab2_tv;
    @ViewInject(R.id.main_tab3_tv)
    private TextView main_tab3_tv;
    @ViewInject(R.id.main_tab4_tv)
    private TextView main_tab4_tv;
    @ViewInject(R.id.main_frame_layout)
    private FrameLayout main_frame_layout;

    /**
     * Ordered by page index, so tab2 is 0, tab3 is 1, tab4 is 2 and tab1 is 3. The order must
     * match onClick and checkFrag.
     */
    private ImageView[] icons;
    private TextView[] tvs;

    /**
     * -1 means no tab is selected yet, so showFragment has nothing to deselect on the first call.
     */
    private int mCurrentPage = -1;
    private Fragment frags[];
    /**
     * Set by the first back press; the next back press, however much later, finishes the activity.
     */
    private boolean hasPress;
    private boolean agent = true;

    /**
     * Empty until the first switch, so findFragmentByTag finds nothing to hide.
     */
    private String currentTag = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // After recreation the FragmentManager restores the added fragments, and this tag lets
            // the next switch hide the one that was showing.
            currentTag = savedInstanceState.getString("currentTag", "");
        }
        setContentView(R.layout.act_main);
        fragmentManager = getSupportFragmentManager();
        x.view().inject(this);
        getApplication();
        // initData starts the user-type request whose callback selects the first tab; no fragment
        // is shown before it answers.
        initData();
        getWeiXin();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("currentTag", currentTag);
    }

    public void initData() {
        icons = new ImageView[]{main_tab2_icon, main_tab3_icon, main_tab4_icon,main_tab1_icon};
        tvs = new TextView[]{main_tab2_tv, main_tab3_tv, main_tab4_tv,main_tab1_tv};
        // Filled lazily by checkFrag, one slot per page index.
        frags = new Fragment[4];
        getUserType();
    }


    @Event(value = {R.id.main_tab2,R.id.main_tab3,R.id.main_tab4,R.id.main_tab1})
    private void onClick(View v) {
        // The view id maps to a page index and to the fragment class's simple name, which is used
        // as the fragment tag.
        switch (v.getId()) {
            case R.id.main_tab1:
                showFragment(3,FragIndex.class.getSimpleName());
                break;
            case R.id.main_tab2:
                showFragment(0,FragHome.class.getSimpleName());
                break;
            case R.id.main_tab3:
                showFragment(1,FragMarke.class.getSimpleName());
                break;
            case R.id.main_tab4:
                showFragment(2,FragMe.class.getSimpleName());
                break;
        }
    }

    private void showFragment(int page, String tag) {
        // Re-selecting the current page skips the highlight change, but checkFrag still runs and
        // re-shows its fragment.
        if (page != mCurrentPage) {
            tvs[page].setSelected(true);
            icons[page].setSelected(true);
            if (mCurrentPage >= 0) {
                tvs[mCurrentPage].setSelected(false);
                icons[mCurrentPage].setSelected(false);
            }
        }
        mCurrentPage = page;
        checkFrag(page,tag);
    }

            @Override
            public void onBackPressed() {
                // The first press only shows a toast asking for another press to exit.
                if (!hasPress){
                    showToast("再次点击退出");
                    hasPress = true;
                }else{
                    hasPress = false;
                    finish();
                }
            }


    /** 显示对应的fragment并隐藏当前的      */
    private void checkFrag(int postion, String tag) {
        // The status bar colour is set before the transaction, from the same page index.
        changeBarColor(postion);
        FragmentTransaction ts = getSupportFragmentManager().beginTransaction();
        // Hides whichever fragment was shown last, found by its saved tag rather than by page
        // index.
        Fragment fragment = fragmentManager.findFragmentByTag(currentTag);
        if(fragment != null){
            ts.hide(fragment);
        }
        // An existing fragment is reused when one with this tag is already added, for example
        // after recreation.
        frags[postion] = getSupportFragmentManager().findFragmentByTag(tag);
        if(frags[postion] != null && frags[postion].isAdded()){
            ts.show(frags[postion]);
        }else{
            if (postion == 0) {
                frags[postion] = FragHome.getInstance();
            } else if (postion == 1) {
                frags[postion] = FragMarke.getInstance();
            } else if(postion == 2){
                frags[postion] = FragMe.getInstance();
            }else if(postion == 3){
                // Page 3 is built with a path and a number as its arguments.
                frags[postion] = FragIndex.getInstance("/area/areaManage",1);
            }

            if (frags[postion] != null){
                ts.add(R.id.main_frame_layout,frags[postion],tag);
            }
        }
        // Does not throw if state has already been saved, which can happen because setUserType
        // runs from an HTTP callback; the change may then be lost.
        ts.commitAllowingStateLoss();
        currentTag = tag;
        if (postion == 0){
            // Sent each time page 0 is shown, including on re-selection, so subscribers can reload
            // their data.
            EventBus.getDefault().post(new DataSynEvent());
        }
    }


    private void changeBarColor(int index){
        // Pages 0 and 1 get a white status bar; pages 2 and 3 get the color_da2220 resource.
        if (index == 0 || index == 1){
            AppUtils.changeSystemBarBackgrounds(MainAct.this,R.color.white);
        }else {
            AppUtils.changeSystemBarBackgrounds(MainAct.this,R.color.color_da2220);
        }
    }


    public void getWeiXin(){
        // The response is handed to the App object as it is; errors are ignored.
        HttpRequest.getRequest().getWeiXin(App.getApp().getTokenId(), WeiXinBean.class, new OnHttpRequestCallBack<WeiXinBean>() {
            @Override
            public void onHttpResponse(WeiXinBean msg) {
               App.getApp().SaveWeiXinData(msg);
            }

            @Override
            public void onHttpComplete() {

            }

            @Override
            public void onHttpError(int errorNo, String strMsg) {

            }
        });
    }


    //商户类型
    public void getUserType(){
        // Only status "200" is parsed. The data is read as a JSON object whose "agent" flag
        // defaults to false. For example, {"agent":true} shows tab1 and opens page 3. A parse
        // failure, another status or a network error all give false, which hides tab1 and opens
        // page 0.
        HttpRequest.getRequest().getUserType(App.getApp().getTokenId(), BaseBean.class, new OnHttpRequestCallBack<BaseBean>() {
            @Override
            public void onHttpResponse(BaseBean msg) {
                if (msg.getStatus().equals("200")){
                    // Concatenation turns the data into a string, so a null becomes "null", which
                    // is not a JSON object and ends in the catch.
                    String data = msg.getData()+"";
                    try {
                         JSONObject object = new JSONObject(data);
                         boolean isAgent = object.optBoolean("agent",false);
                         setUserType(isAgent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        setUserType(false);
                    }
                }else {
                    setUserType(false);
                }
            }

            @Override
            public void onHttpError(int errorNo, String strMsg) {
                setUserType(false);
            }

            @Override
            public void onHttpComplete() {

            }
        });
    }

    private void setUserType(boolean isStore){
        // Runs once per getUserType response and picks the visible tabs and the starting page.
        agent = isStore;
        if(agent){
            main_tab1.setVisibility(View.VISIBLE);
            showFragment(3,FragIndex.class.getSimpleName());
        }else{
            main_tab1.setVisibility(View.GONE);
            showFragment(0,FragHome.class.getSimpleName());
        }
    }



}
