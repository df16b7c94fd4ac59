/*
 * Edits the shop name, prefilled from the "name" intent extra with the cursor placed at the end.
 * Submitting trims the input, rejects an empty result with a toast, and otherwise posts a
 * DataSynEvent of type 0 carrying the name, then finishes. Unlike the other editors, there is no
 * unsaved-change prompt on back.
 */
package com.norrinix.fjjhshop.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.bean.DataSynEvent;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ActShopNameSeting extends BaseAct implements View.OnClickListener {
    @ViewInject(R.id.but_shop_name_commit)
    Button but_shop_name_commit;
    @ViewInject(R.id.edv_shop_name)
    EditText edv_shop_name;
    /**
     * Holds only the original extra; onClick declares a local of the same name that shadows it.
     */
    String name;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_shop_name);
        x.view().inject(this);
        if (getIntent().getStringExtra("name")!=null){
            name =getIntent().getStringExtra("name");
            edv_shop_name.setText(name);
            edv_shop_name.setSelection(name.length());
        }
        initToolBar("店铺名称");
        initData();

    }
  private  void initData(){
      // The activity itself is the listener. Only the commit button is registered, so onClick
      // never checks the view id.
      but_shop_name_commit.setOnClickListener(this);
  }

    @Override
    public void onClick(View v) {
        String name=edv_shop_name.getText().toString().trim();
        // Input of only spaces trims to length 0, so it is refused and the screen stays open.
        if (name.length()==0){
            showToast("店铺名称不能为空");
        }else{
            DataSynEvent dataSynEvent=new DataSynEvent();
            dataSynEvent.setType(0);
            dataSynEvent.setContent(name);
            EventBus.getDefault().post(dataSynEvent);
            finish();
        }
    }
}
