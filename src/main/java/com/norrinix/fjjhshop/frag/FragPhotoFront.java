/*
 * Maintains a shop's gallery of type "1" photos in a 4-column grid. On creation it builds the
 * adapter over selImageList and loads the existing images; each ImageItem keeps the server id in
 * name and the image URL in path. Adding runs through picker selection, onActivityResult, a
 * cloud-storage upload in pushFile, and addShopImages, which registers the URL and appends the
 * item. Deleting asks for confirmation, calls the server, then removes the item by position.
 * selImageList is shared with the adapter, and each change to it is followed by an adapter call.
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

/**
 * 正面照片
 */
public class FragPhotoFront extends BaseFrag implements PhotoPickerAdapter.OnRecyclerViewItemClickListener {

    @ViewInject(R.id.recycler_photo)
    RecyclerView recycler_photo;

    private PhotoPickerAdapter adapter;
    /**
     * onItemClick treats position -1 as the add tile rather than an image.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Passed to the adapter as its image cap.
     */
    private int maxImgCount = 50;               //允许选择图片最大数
    //图片选择集合
    private ArrayList<ImageItem> selImageList;

    /**
     * Holds the last picker result delivered to onActivityResult.
     */
    ArrayList<ImageItem> images = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_photo, container, false);
        x.view().inject(this, view);
        initData();
        // getData runs after initData because its response appends to selImageList and the adapter
        // created there.
        getData();
        return view;
    }

    private void initData() {
        selImageList = new ArrayList<>();
        adapter = new PhotoPickerAdapter(getActivity(), selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        recycler_photo.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recycler_photo.setHasFixedSize(true);
        recycler_photo.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int position) {

        if (position == IMAGE_ITEM_ADD) {//添加图片
            dialogShow();
        } else {
            //删除图片操作
            String name = selImageList.get(position).name;
            showDeleteDialog(name, position);
        }
    }

    /**
     * 删除图片
     *
     * @param name
     */
    private void showDeleteDialog(final String name, final int position) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setMessage("要删除这张照片吗？");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Deletion happens only after the user confirms.
                delVendorImage(name, position);
            }
        });
        builder.show();
    }


    public void delVendorImage(String imageId, final int position) {
        showDialog();
        HttpRequest.getRequest().delVendorImage(App.getApp().getTokenId(), imageId, BaseBean.class, new OnHttpRequestCallBack() {

            @Override
            public void onHttpResponse(BaseBean result) {
                cancelDialog();
                showToast("删除成功");
                // The position was captured when the dialog opened. The local entry is dropped
                // only after the server confirms, and the adapter gets the same position.
                selImageList.remove(position);
                adapter.delimges(position);
            }

            @Override
            public void onHttpError(int errorCode, String errorMsg) {
                cancelDialog();
                showToast(errorMsg);
            }

            @Override
            public void onHttpComplete() {

            }
        });
    }

    /**
     * 选择相机
     */
    public void dialogShow() {
        setDialog(new SelectDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                switch (position) {
                    case 0: // 直接调起相机
                        // A limit of 1 matches onActivityResult, which reads only the first
                        // returned item.
                        ImagePicker.getInstance().setSelectLimit(1);
                        Intent intentCa = new Intent(getActivity(), ImageGridActivity.class);
                        // The TAKE extra makes the picker open the camera directly instead of the
                        // gallery.
                        intentCa.putExtra("TAKE", true);
                        startActivityForResult(intentCa, REQUEST_CODE_SELECT);


                        break;
                    case 1:// 打开相册
                        //限制选择单张
                        ImagePicker.getInstance().setSelectLimit(1);
                        Intent intent = new Intent(getActivity(), ImageGridActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_SELECT);
                        break;
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result code, such as a cancel, is ignored.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    // Only the first item is uploaded, which matches the limit of 1.
                    pushFile(images.get(0).path);//图片上传到阿里云
                }
            }
        }
    }


    /**
     * 图片上传到阿里云
     *
     * @param path
     */
    public void pushFile(String path) {
        showDialog();
        // Builds the storage key from the user id and the current time in milliseconds. For
        // example, user "42" at time 1234 gives fjjh_store_img/42/photo/curtain/1234.jpg, so each
        // upload gets its own key.
        String url = "fjjh_store_img/" + App.getApp().getUserId_2() + "/" + "photo/curtain/" + new Date().getTime() + ".jpg";
        App.getApp().instance.pushFile(url, path, new OssUpLoadFileUtil.OnOSSUploadFileListener() {

            @Override
            public void onFileUpLoadSuccess(String ossUrl) {
                // The registration request starts before this dialog closes. Its response calls
                // cancelDialog again.
                addShopImages(ossUrl);
                cancelDialog();
            }

            @Override
            public void onFileUpLoadError() {
                cancelDialog();
                showToast("图片上传失败");
            }
        });
    }

    /**
     * 添加提交照片
     *
     * @param url
     */
    public void addShopImages(final String url) {
        // "1" is the image type that getData filters on, so new photos land in this same gallery.
        HttpRequest.getRequest().addShopImages(App.getApp().getTokenId(), "1", url, PhontoFrontAddBean.class, new OnHttpRequestCallBack<PhontoFrontAddBean>() {

            @Override
            public void onHttpResponse(PhontoFrontAddBean result) {
                cancelDialog();
                showToast("图片上传成功");

                List<ImageItem> imgs = new ArrayList<>();
                ImageItem addImage = new ImageItem();
                // The server returns the new image id in data. It is stored in name so the photo
                // can be deleted later.
                addImage.name = result.getData();
                addImage.path = url;
                imgs.add(addImage);
                selImageList.addAll(imgs);

                // The adapter is handed the same shared list after the append.
                adapter.setImages(selImageList);
            }

            @Override
            public void onHttpError(int errorCode, String errorMsg) {
                // On error nothing is added to the list, and no dialog is dismissed here.
                showToast(errorMsg);
            }

            @Override
            public void onHttpComplete() {

            }
        });
    }

    public void getData() {
        showDialog();
        HttpRequest.getRequest().getShopImages(App.getApp().getTokenId(), "1", PhontoFrontBean.class, new OnHttpRequestCallBack<PhontoFrontBean>() {
            @Override
            public void onHttpResponse(PhontoFrontBean result) {

                cancelDialog();
                // A null or empty response leaves the grid as it was.
                if (result != null && result.getData().size() != 0) {
                    List<ImageItem> imgs = new ArrayList<>();
                    for (int i = 0; i < result.getData().size(); i++) {
                        // Only groups of type "1" contribute images, and every image in such a
                        // group is added.
                        if (result.getData().get(i).getType().equals("1")) {
                            for (PhontoFrontBean.PhontoFrontData.PhontoFrontImage image : result.getData().get(i).getImages()) {
                                ImageItem addImage = new ImageItem();
                                addImage.path = image.getImage();
                                addImage.name = image.getId();//记录删除ID
                                imgs.add(addImage);
                            }
                        }
                    }

                    // Loaded items are appended to the shared list, not swapped in for it.
                    selImageList.addAll(imgs);
                    adapter.setImages(selImageList);
                }
            }

            @Override
            public void onHttpError(int errorCode, String errorMsg) {
                // Errors only close the progress dialog. No message is shown.
                cancelDialog();
            }

            @Override
            public void onHttpComplete() {

            }
        });
    }
}
