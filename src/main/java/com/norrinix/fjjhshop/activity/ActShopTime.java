/*
 * Lets the user set the shop's opening and closing times with 24-hour time pickers, starting from
 * the times passed in the intent. On commit it posts both times in a type 3 DataSynEvent on the
 * default EventBus and closes. Tapping any time field sets isAlter. After that, both the toolbar
 * back icon and the system back key ask the user to confirm before leaving.
 */
package com.norrinix.fjjhshop.activity;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.bean.DataSynEvent;
import com.norrinix.fjjhshop.dialog.DefaultConfirmDialog;
import com.norrinix.fjjhshop.utils.AppUtils;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 营业时间
 */
public class ActShopTime extends BaseAct {
    @ViewInject(R.id.title_brack)
    ImageView title_brack;

    @ViewInject(R.id.tv_shop_start_timeup)
    TextView tv_shop_start_timeup;

    @ViewInject(R.id.tv_shop_end_timeup)
    TextView tv_shop_end_timeup;

    @ViewInject(R.id.tv_shop_start_time)
    TextView tv_shop_start_time;

    @ViewInject(R.id.tv_shop_end_time)
    TextView tv_shop_end_time;

    @ViewInject(R.id.but_shop_time_commit)
    Button but_shop_time_commit;

    /**
     * 开始时间
     */
    public String start_time;

    /**
     * 结束时间
     */
    public String shut_time;

    /**
     * 是否编辑过界面
     */
    private boolean isAlter = false;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_shop_time);
        // Views are injected before initData, which attaches a listener to title_brack and would
        // fail on a null view if the order were swapped.
        x.view().inject(this);
        initToolBar("营业时间");
        initData();
        // Only the start_time extra is checked, and it decides both fields. When it is present,
        // shut_time is copied as well, even if its own extra is missing.
        if (getIntent().getStringExtra("start_time") != null) {
            start_time = getIntent().getStringExtra("start_time");
            shut_time = getIntent().getStringExtra("shut_time");
            tv_shop_start_time.setText(start_time);
            tv_shop_end_time.setText(shut_time);
        }
    }

    private void initData() {
        title_brack.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                // Leaves at once when nothing was touched; otherwise asks before discarding edits.
                if (isAlter) {
                    showDeleteDialog();
                } else {
                    finish();
                }
            }
        });
    }

    @Event({ R.id.tv_shop_end_time, R.id.tv_shop_start_timeup, R.id.tv_shop_end_timeup,
            R.id.tv_shop_start_time, R.id.but_shop_time_commit }) private void onClick(View v) {
        // Each field and its arrow view open the same picker. isAlter is set before the picker
        // appears, so cancelling the picker still counts as an edit.
        switch (v.getId()) {
            //营业结束时间
            case R.id.tv_shop_end_timeup:
                isAlter = true;
                showTimePickerDialog(ActShopTime.this, 0, tv_shop_end_time);
                break;
            case R.id.tv_shop_end_time:
                isAlter = true;
                showTimePickerDialog(ActShopTime.this, 0, tv_shop_end_time);
                break;
            //营业开始时间
            case R.id.tv_shop_start_timeup:
                isAlter = true;
                showTimePickerDialog(ActShopTime.this, 0, tv_shop_start_time);
                break;
            case R.id.tv_shop_start_time:
                isAlter = true;
                showTimePickerDialog(ActShopTime.this, 0, tv_shop_start_time);
                break;
            case R.id.but_shop_time_commit:
                // The start time goes into content and the end time into endTime, taken as the
                // trimmed text now shown. A field that was never filled is sent as an empty
                // string.
                DataSynEvent dataSynEvent = new DataSynEvent();
                dataSynEvent.setType(3);
                dataSynEvent.setContent(tv_shop_start_time.getText().toString().trim());
                dataSynEvent.setEndTime(tv_shop_end_time.getText().toString().trim());
                EventBus.getDefault().post(dataSynEvent);
                // finish is called directly, so committing never triggers the unsaved-changes
                // prompt.
                this.finish();
                break;

            default:
                break;
        }
    }

    /**
     * 选择具体营业时间
     */
    public static void showTimePickerDialog(Activity act, int tv, final TextView tvTime) {
        // The picker opens at the current clock time, not at the time already shown. Opened at
        // 14:05, it starts at 14:05 even if the field reads 09:00.
        Calendar calendar = Calendar.getInstance(); //获取当前时间
        // The int argument is the theme resource id for TimePickerDialog; every caller here passes
        // 0.
        new TimePickerDialog(act, tv, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                // Hour and minute each go through AppUtils.formatTime2 and are joined with a
                // colon.
                tvTime.setText(AppUtils.formatTime2(hourOfDay) + ":" + AppUtils.formatTime2(minute));
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                true) //true表示是否按照24小时制显示，如果要显示12小时候，改false
                .show();
    }

    /**
     * Same rule as the toolbar back icon: confirm only after an edit.
     */
    @Override public void onBackPressed() {
        if (isAlter) {
            showDeleteDialog();
        } else {
            finish();
        }
    }

    /**
     * 修改资料提示
     */
    private void showDeleteDialog() {
        DefaultConfirmDialog dialog = new DefaultConfirmDialog(this, false);
        dialog.setMessage("你的修改未保存，返回后将会丢失");
        dialog.setLeftButton("取消");
        // Only the right button leaves the screen; the left button is given no listener here.
        dialog.setRightButton("确定返回", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        dialog.show();
    }
}
