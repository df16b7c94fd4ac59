/*
 * Dialog that lists ProvinceListbean entries by name, hands the tapped row to a listener and then
 * dismisses. The constructor stores the activity, listener and list. onCreate inflates the layout,
 * sizes and offsets the window, and builds the adapter over the same list. The adapter reuses row
 * views through a tag holder. The listener gets the raw AdapterView arguments, so it must look up
 * the item itself by position.
 */
package com.norrinix.fjjhshop.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.bean.ProvinceListbean;

import java.util.List;

public class DistrictDialog extends Dialog implements AdapterView.OnItemClickListener {
    private Activity mActivity;
    private DistrictDialogListener mlistener;
    /**
     * The same list object is passed to the adapter, and it must be non-null, since getCount calls
     * size on it.
     */
    private List<ProvinceListbean> districtData;

    public DistrictDialog(Activity activity, DistrictDialogListener listener, List<ProvinceListbean> displayData) {
        super(activity);
        mActivity = activity;
        mlistener = listener;
        districtData = displayData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.dialog_district, null)
                , new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = this.getWindow();
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);

        WindowManager.LayoutParams p = dialogWindow.getAttributes();  // 获取对话框当前的参数值

        p.x = 0;
        // y is set to the full display height while x stays 0; the width spans the screen and the
        // height wraps the list.
        p.y = mActivity.getWindowManager().getDefaultDisplay().getHeight();

        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        onWindowAttributesChanged(p);
        initViews();
    }

    /**
     * 初始化控件
     */
    public void initViews() {
        DistrictAdapter mDialogListviewAdapter = new DistrictAdapter(districtData);
        ListView listView = (ListView) findViewById(R.id.dialog_district_list);
        listView.setOnItemClickListener(this);
        listView.setAdapter(mDialogListviewAdapter);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // mlistener is called without a null check, so a listener must be passed to the
        // constructor; dismiss runs after it returns.
        mlistener.onItemClick(parent, view, position, id);
        dismiss();
    }

    public class DistrictAdapter extends BaseAdapter {
        private List<ProvinceListbean> districtData; // 数据源
        private LayoutInflater layoutInflater; // 加载器
        /**
         * Holds the holder of the row bound most recently; getView sets it again on every call, so
         * it carries no state between rows.
         */
        private Viewholder viewholder;

        public DistrictAdapter(List<ProvinceListbean> displayNameList) {
            districtData = displayNameList;
            layoutInflater = mActivity.getLayoutInflater();
        }

        @Override
        public int getCount() {
            return districtData.size();
        }

        @Override
        public Object getItem(int position) {
            return districtData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are the positions themselves, so id and position are equal in onItemClick.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when no recycled view is offered; otherwise its holder
            // comes back from the tag. In both cases, the text is reset to the entry's name.
            if (convertView == null) {
                viewholder = new Viewholder();
                convertView = layoutInflater.inflate(R.layout.item_shop_site, null);
                viewholder.dialogItemButton = (TextView) convertView.findViewById(R.id.item_shop_site_name);
                convertView.setTag(viewholder);
            } else {
                viewholder = (Viewholder) convertView.getTag();
            }
            viewholder.dialogItemButton.setText(districtData.get(position).getName());
            return convertView;
        }

        public class Viewholder {
            public TextView dialogItemButton;
        }

    }

    public interface DistrictDialogListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }
}
