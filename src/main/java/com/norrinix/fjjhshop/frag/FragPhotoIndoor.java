/*
 * Shows a four-column grid of the shop's type "2" photos, loaded from the server when the view is
 * created, and lets the user add or delete them one at a time. Tapping the add cell opens a choice
 * of two picker modes. The single image picked returns in onActivityResult, is uploaded by
 * pushFile, and is then registered through addShopImages, which appends it to selImageList.
 * Tapping an existing photo asks for confirmation and deletes it on the server by its name field,
 * which holds the server id. selImageList is shared by the adapter and every callback, so initData
 * must create it before getData runs.
 */
package com.norrinix.fjjhshop.frag;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.norrinix.fjjhshop.App;
import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.adapter.PhotoPickerAdapter;
import com.norrinix.fjjhshop.bean.BaseBean;
import com.norrinix.fjjhshop.bean.PhontoFrontAddBean;
import com.norrinix.fjjhshop.bean.PhontoFrontBean;
import com.norrinix.fjjhshop.dialog.SelectDialog;
import com.norrinix.fjjhshop.http.HttpRequest;
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack;
import com.norrinix.fjjhshop.utils.OssUpLoadFileUtil;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FragPhotoIndoor extends BaseFrag implements PhotoPickerAdapter.OnRecyclerViewItemClickListener {
    /**
     * Filled by xUtils injection in onCreateView; it is null before that call.
     */
    @ViewInject(R.id.recycler_photo)
    RecyclerView recycler_photo;

    /**
     * onItemClick treats this position as the add cell and any other position as an index into
     * selImageList.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * The picker is started with the literal 100, which equals this value, so onActivityResult
     * accepts its result.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    /**
     * Passed to the adapter as its image limit; this fragment itself never checks the count.
     */
    private int maxImgCount =50;
    private PhotoPickerAdapter adapter;
    private ArrayList<ImageItem> selImageList;//当前选择的所有图片

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_photo, container, false);
        // Must run before initData, which configures recycler_photo through the injected
        // reference.
        x.view().inject(this, view);
        initData();
        // getData's callback writes into selImageList and adapter, so it runs only after initData
        // has created them.
        getData();
        return view;
    }

    private void initData() {

        selImageList = new ArrayList<>();
        adapter = new PhotoPickerAdapter(getActivity(),selImageList,maxImgCount);
        adapter.setOnItemClickListener(this);
        // Four columns: 50 photos plus any add cell fill 13 rows.
        recycler_photo.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recycler_photo.setHasFixedSize(true);
        recycler_photo.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        if(position != IMAGE_ITEM_ADD){
            // name holds the server id set in getData or addShopImages, which the delete request
            // needs.
            showDeleteDialog(selImageList.get(position).name,position);
        }else {
            dialogShow();
        }
    }
    /**
     * s is the server id and position the list index; both are captured now and used only after
     * the user confirms.
     */
    private void showDeleteDialog(final String s, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setMessage("要删除这张照片吗？");
        builder.setNegativeButton("取消",null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                delVendorImage(s,position);
            }
        });
        builder.show();
    }

    /**
     * 删除图片
     */
    public void delVendorImage(String s, final int position) {
        showDialog();
        HttpRequest.getRequest().delVendorImage(App.getApp().getTokenId(),s, BaseBean.class, new OnHttpRequestCallBack() {
            @Override
            public void onHttpResponse(BaseBean data) {
                cancelDialog();
                showToast("删除成功");
                // List and adapter are both changed by index only after the server confirms,
                // keeping them aligned.
                selImageList.remove(position);
                adapter.delimges(position);

            }

            @Override
            public void onHttpError(int code, String msg) {
                cancelDialog();
                showToast(msg);
            }

            @Override
            public void onHttpComplete() {

            }
        });
    }

    /**
     * 弹出选择图片方式
     */
    public void dialogShow() {

        // Option 0 starts the picker with the "TAKE" extra and option 1 starts it plain; other
        // choices do nothing.
        setDialog(new SelectDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int which, long l) {
                switch (which) {
                    case 0:
                        // A limit of 1 matches onActivityResult, which uploads only the first
                        // returned item.
                        ImagePicker.getInstance().setSelectLimit(1);
                        Intent intentTake = new Intent(getActivity(), ImageGridActivity.class);
                        intentTake.putExtra("TAKE", true);//是调用相机
                        startActivityForResult(intentTake, 100);
                        break;
                    case 1:
                        ImagePicker.getInstance().setSelectLimit(1);
                        Intent intent = new Intent(getActivity(), ImageGridActivity.class);
                        startActivityForResult(intent, 100);
                        break;
                }
            }
        });
    }
    /**
     * Holds the latest picker result; only its first item is used.
     */
    ArrayList<ImageItem> images = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // All three must hold; a cancelled pick or another request code is ignored.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == REQUEST_CODE_SELECT)
        {
            images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);

            if(images!=null){

                pushFile(images.get(0).path);
            }
        }
    }
    /** 推送文件 */
    public void pushFile(final String x){
        showDialog();
        // Builds a unique object key from the user id and current millis, e.g. user 42 at
        // 1234567890123 gives fjjh_store_img/42/photo/indoor/1234567890123.jpg.
        String path = "fjjh_store_img/"+ App.getApp().getUserId_2() + "/photo/indoor/"+ new Date().getTime()+".jpg";
        App.getApp().instance.pushFile(path,x,new OssUpLoadFileUtil.OnOSSUploadFileListener() {

            @Override
            public void onFileUpLoadSuccess(String data) {
                // The string returned by the upload is what gets registered with the server; the
                // dialog closes here, right after that request is sent.
                addShopImages(data);
                cancelDialog();
            }

            @Override
            public void onFileUpLoadError() {
                cancelDialog();
                showToast("图片上传失败");
            }
        });
    }
    public void addShopImages(final String image){

        // Type "2" matches the group getData filters on, so photos added here show up after a
        // reload.
        HttpRequest.getRequest().addShopImages(App.getApp().getTokenId(),"2",image, PhontoFrontAddBean.class, new OnHttpRequestCallBack<PhontoFrontAddBean>() {

            @Override
            public void onHttpResponse(PhontoFrontAddBean data) {
                cancelDialog();
                showToast("图片上传成功");
                List<ImageItem> list = new ArrayList<>();
                ImageItem item = new ImageItem();
                // The server's returned value becomes the id later used for deletion, while path
                // keeps the uploaded string for display.
                item.name=data.getData();
                item.path=image;
                list.add(item);

                selImageList.addAll(list);
                // The whole list is handed to the adapter again so it shows the new item.
                adapter.setImages(selImageList);

            }

            @Override
            public void onHttpError(int code, String msg) {

                // The dialog was already closed by pushFile's success callback, so only the
                // message is shown.
                showToast(msg);
            }

            @Override
            public void onHttpComplete() {

            }
        });
    }
    public void getData(){
        showDialog();
        HttpRequest.getRequest().getShopImages(App.getApp().getTokenId(), "2", PhontoFrontBean.class, new OnHttpRequestCallBack<PhontoFrontBean>() {
            @Override
            public void onHttpResponse(PhontoFrontBean data) {
                cancelDialog();
                // A null or empty reply leaves the grid empty; the request's own dialog is still
                // closed above.
                if(data!=null&&data.getData().size() !=0){
                    List<ImageItem> imageItems = new ArrayList<>();
                    List<PhontoFrontBean.PhontoFrontData.PhontoFrontImage> frontImages;
                    for(int i=0;i<data.getData().size();i++){
                        // The reply is grouped by type; only groups of type "2" are turned into
                        // grid items.
                        if(data.getData().get(i).getType().equals("2")){
                            frontImages=data.getData().get(i).getImages();
                            for(PhontoFrontBean.PhontoFrontData.PhontoFrontImage image:frontImages){
                                ImageItem item = new ImageItem();
                                item.path=image.getImage();
                                item.name=image.getId();
                                imageItems.add(item);
                            }
                        }
                    }
                    // Appends to the list initData just created, so each view creation starts from
                    // an empty grid.
                    selImageList.addAll(imageItems);
                    adapter.setImages(selImageList);

                }
            }

            @Override
            public void onHttpError(int code, String msg) {

                // Failures only close the dialog; the grid stays empty and no message is shown.
                cancelDialog();
            }

            @Override
            public void onHttpComplete() {

            }
        });
    }

}
