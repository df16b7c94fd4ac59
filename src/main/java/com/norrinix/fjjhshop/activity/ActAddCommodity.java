/*
 * Lets a merchant enter a new product's name, barcode and price, attach photos, and submit it.
 * Photos are picked one at a time through ImagePicker. Each pick is added to the grid and uploaded
 * at once by pushFile, whose success callback appends the returned URL to imageData and the local
 * path to imagePaths at the same index. On submit the fields are checked, the URLs are joined with
 * '^', and commit sends them with the on-shelf or off-shelf state. A successful submit closes the
 * screen.
 */
package com.norrinix.fjjhshop.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.norrinix.fjjhshop.App;
import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.adapter.PhotoPickerAdapter;
import com.norrinix.fjjhshop.bean.BaseBean;
import com.norrinix.fjjhshop.dialog.SelectDialog;
import com.norrinix.fjjhshop.http.HttpRequest;
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack;
import com.norrinix.fjjhshop.utils.AppUtils;
import com.norrinix.fjjhshop.utils.OssUpLoadFileUtil;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ActAddCommodity extends BaseAct implements PhotoPickerAdapter.OnRecyclerViewItemClickListener {

    /**
     * Position value the adapter reports for the add-photo cell; onItemClick treats any other
     * position as an existing photo to delete.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Request code for the ImagePicker screen; onActivityResult ignores results that carry any
     * other code.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    private PhotoPickerAdapter adapter;
    private ArrayList<ImageItem> selImageList = new ArrayList<>();
    /**
     * Passed to PhotoPickerAdapter as its capacity; the add check in onItemClick uses its own
     * limit of three.
     */
    private int maxImgCount = 4;//默认最多上传四张图片
    @ViewInject(R.id.ed_add_commodity_name)
    EditText ed_add_commodity_name;
    @ViewInject(R.id.ed_add_commodity_number)
    EditText ed_add_commodity_number;
    @ViewInject(R.id.ed_add_commodity_putaway)
    RadioButton ed_add_commodity_putaway;
    @ViewInject(R.id.ed_add_commodity_money)
    EditText ed_add_commodity_money;
    @ViewInject(R.id.but_add_commodity_commit)
    Button but_add_commodity_commit;
    @ViewInject(R.id.add_commodity_recycle)
    RecyclerView add_commodity_recycle;
    String stateType = "1";//商品状态  1上架    0下架
    /**
     * Works with stateType as a flip-flop: false means the next click of the putaway button turns
     * the product off-shelf, and true means it turns it back on.
     */
    boolean isChecked = false;
    @ViewInject(R.id.tv_add_commodity_hint)
    TextView tv_add_commodity_hint;
    private String keyword;

    /**
     * 图片上传的信息
     */
    List<String> imageData;

    /**
     * 与imageData一一对应的本地图片路径
     */
    private List<String> imagePaths = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_add_commodity);
        x.view().inject(this);
        // A search keyword arrives when no product matched it. When AppUtils.StringType returns
        // true for it, it fills the barcode field; otherwise it fills the name field, and the hint
        // names the keyword either way.
        if (getIntent().getStringExtra("keyword") != null) {
            keyword = getIntent().getStringExtra("keyword");
            tv_add_commodity_hint.setText("未搜索到关键字为" + keyword + "的商品,请添加");
            if (AppUtils.StringType(keyword)) {
                ed_add_commodity_number.setText(keyword + "");
            } else {
                ed_add_commodity_name.setText(keyword);
            }
        }
        // initData must run after inject because it configures the injected money field and
        // RecyclerView, and it creates imageData, which the submit branch of onClick reads.
        initData();
        initToolBar("添加商品");
    }

    @Event({R.id.but_add_commodity_commit, R.id.ed_add_commodity_putaway})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.but_add_commodity_commit:
                String commodity = ed_add_commodity_name.getText().toString();
                String bar_code = ed_add_commodity_number.getText().toString();
                String money = ed_add_commodity_money.getText().toString();

                // The checks run in order and stop at the first failure, so only one toast shows.
                // Only the exact text "0" counts as a zero price; the money field accepts digits
                // and a decimal point.
                if (TextUtils.isEmpty(commodity)) {
                    showToast("商品名称不能为空");
                } else if (TextUtils.isEmpty(bar_code)) {
                    showToast("商品条码不能为空");
                } else if (TextUtils.isEmpty(money)) {
                    showToast("商品价格不能为空");
                } else if (money.equals("0")) {
                    showToast("请输入正确的商品价格");
                } else {
                    // Copies the uploaded URLs in upload order. Photos with no successful upload
                    // have no entry here and are not sent.
                    String[] image = new String[imageData.size()];
                    for (int i = 0; i < imageData.size(); i++) {
                        image[i] = imageData.get(i);
                    }
                    // Arrays.toString gives "[u1, u2]", which becomes "u1^u2". No uploaded images
                    // gives "".
                    commit(commodity, bar_code, money, Arrays.toString(image).replace("[", "").replace("]", "").replace(", ", "^"));
                }
                break;
            // Trace from the start, with isChecked false and stateType "1": the first click
            // unchecks the button, sets "0" and makes isChecked true; the second click rechecks
            // it, sets "1" and makes isChecked false. The explicit setChecked is needed because a
            // RadioButton cannot uncheck itself when clicked.
            case R.id.ed_add_commodity_putaway:
                if (isChecked) {
                    ed_add_commodity_putaway.setChecked(true);
                    stateType = "1";
                    isChecked = false;
                } else {
                    ed_add_commodity_putaway.setChecked(false);
                    stateType = "0";
                    isChecked = true;
                }
                break;
        }
    }

    /**
     * 提交添加的商品信息
     *
     * @param commodity
     * @param bar_code
     * @param money
     * @param file
     */

    public void commit(String commodity, String bar_code, String money, String file) {
        Log.e("this", "" + file);
        // The progress dialog is dismissed in both the response and the error callback;
        // onHttpComplete does nothing.
        showDialog();
        // Sends the session token, the three fields, the shelf state as it is at call time, and
        // the '^'-joined image URLs. On success it shows a toast and closes the activity; on error
        // it shows the server message and keeps the form.
        HttpRequest.getRequest().addGoods(App.getApp().getTokenId(), commodity, bar_code, stateType, money, file, BaseBean.class, new OnHttpRequestCallBack() {
            @Override
            public void onHttpResponse(BaseBean baseBean) {
                cancelDialog();
                showToast("商品提交成功");
                finish();
            }

            @Override
            public void onHttpError(int i, String s) {
                showToast(s);
                cancelDialog();
            }

            @Override
            public void onHttpComplete() {

            }
        });
    }

    private void initData() {
        //允许输入数字和小数点
        ed_add_commodity_money.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);   //注意，这里只是允许输入小数点，如果想要限制小数点的位数，仍然需要特殊处理
        //选择的图片适配器
        adapter = new PhotoPickerAdapter(this, selImageList, maxImgCount);
        // Each later photo change updates selImageList first and then tells the adapter through
        // setImages or delimges.
        adapter.setOnItemClickListener(this);
        // Three photos per row; setHasFixedSize tells the RecyclerView that its own size does not
        // change with the adapter's content.
        add_commodity_recycle.setLayoutManager(new GridLayoutManager(this, 3));
        add_commodity_recycle.setHasFixedSize(true);
        add_commodity_recycle.setAdapter(adapter);
        //初始化图片上传路径
        imageData = new ArrayList<>();
    }


    @Override
    public void onItemClick(View view, final int position) {

        // Clicking a photo offers to delete it. Clicking the add cell opens the camera/album
        // chooser only while fewer than three photos are shown; with three photos, a fourth tap
        // only shows the limit toast.
        if (position != IMAGE_ITEM_ADD) {
            showDeleteDialog(position);
        } else {
            if (adapter.getImages().size() < 3) {
                dialogShow();
            } else {
                showToast("商品图片最多上传三张!");
            }
        }

    }


    /**
     * 移除照片
     */
    private void showDeleteDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("要删除这张照片吗？");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // imagePaths and imageData share indexes, so the photo's path locates its URL. A
                // photo whose upload never succeeded gets index -1 and only leaves the grid. The
                // lookup reads selImageList before that entry is removed.
                int index = imagePaths.indexOf(selImageList.get(position).path);
                if (index >= 0) {
                    imagePaths.remove(index);
                    imageData.remove(index);
                }
                selImageList.remove(position);
                adapter.delimges(position);
            }
        });
        builder.show();
    }

    /**
     * 选择图片拍照选项窗
     */
    public void dialogShow() {
        setDialog(new SelectDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                switch (position) {
                    case 0: // 拍照
                        // Both choices limit the picker to one image, which matches
                        // onActivityResult uploading only the first returned item.
                        ImagePicker.getInstance().setSelectLimit(1);
                        Intent intent = new Intent(ActAddCommodity.this, ImageGridActivity.class);
                        intent.putExtra("TAKE", true); // 是否是直接打开相机
                        startActivityForResult(intent, ActAddCommodity.REQUEST_CODE_SELECT);
                        break;
                    case 1: // 相册
                        ImagePicker.getInstance().setSelectLimit(1);//设置选择图片数量
                        Intent intent1 = new Intent(ActAddCommodity.this, ImageGridActivity.class);
                        startActivityForResult(intent1, ActAddCommodity.REQUEST_CODE_SELECT);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    //上传商品图片
    ArrayList<ImageItem> images = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only ImagePicker's items result carrying this screen's request code; any other
        // result leaves the grid unchanged.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);

                if (null != images) {
                    // Only the first item is uploaded, while all returned items join the grid;
                    // with the select limit of one, both are the same photo. If the upload fails,
                    // its error callback removes that path from selImageList again.
                    pushFile(images.get(0).path);
                    selImageList.addAll(images);

                    adapter.setImages(selImageList);
                }
            }
        }
    }

    /*
     * 上传文件方法
     * */
    public void pushFile(final String filePath) {

        showDialog();
        //图片上传路径
        String objectKey = "fjjh_store_img/commodity/" + new Date().getTime() + ".jpg";
        //上传文件
        App.getApp().instance.pushFile(objectKey, filePath, new OssUpLoadFileUtil.OnOSSUploadFileListener() {
            @Override
            public void onFileUpLoadSuccess(String fileUrl) {
                // Appending the URL and the path together keeps the two lists index-aligned, which
                // showDeleteDialog relies on.
                imageData.add(fileUrl);
                imagePaths.add(filePath);
                cancelDialog();
            }

            @Override
            public void onFileUpLoadError() {
                showToast("图片上传失败");
                // Searches from the end, so the most recently added entry with this path is
                // removed, then refreshes the grid. imageData and imagePaths were not changed on
                // failure, so nothing else needs undoing.
                for (int i = selImageList.size() - 1; i >= 0; i--) {
                    if (TextUtils.equals(selImageList.get(i).path, filePath)) {
                        selImageList.remove(i);
                        adapter.setImages(selImageList);
                        break;
                    }
                }
                cancelDialog();
            }
        });
    }

}
