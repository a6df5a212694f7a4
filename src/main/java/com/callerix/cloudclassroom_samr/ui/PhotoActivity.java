/*
 * Shows a class album as a two-column grid and handles liking, deleting and uploading photos. The
 * list comes under request code 4097, using the category_id extra and the tool id parsed from the
 * box extra. Likes go out as 4098, deletes as 4099 and uploads as 4100. Each of those replies only
 * triggers the list request again, so counts and rows always come from the server. An upload
 * starts with a system content picker; the picked image is copied to a cache file before it is
 * sent.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.cloudclassroom_samr.MyApplication;
import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.JBoxBean;
import com.callerix.cloudclassroom_samr.bean.JPhotosBean;
import com.callerix.cloudclassroom_samr.util.ImageUtil;
import com.callerix.cloudclassroom_samr.util.JsonUtil;
import com.callerix.cloudclassroom_samr.util.ToastUtil;
import com.callerix.cloudclassroom_samr.util.network.NetResults;
import com.callerix.cloudclassroom_samr.util.network.NetworkClient;
import com.callerix.cloudclassroom_samr.util.network.RequestFactory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;

/**
 * A class's album (toolbox; extras box, category_id, moduleName): the photos with their likes; a
 * tap opens them full screen, tv_like likes one or takes the like back, one's own can be deleted
 * after a confirm, and tv_right uploads an image picked from the device.
 */
public class PhotoActivity extends BaseActivity {
    /**
     * Request code for the image picker, checked in onActivityResult to tell its result from
     * others.
     */
    static final int PICK = 1;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Declared as ArrayList because it goes into the intent as a serializable extra for
     * PhotoDetailActivity.
     */
    private ArrayList<JPhotosBean.Photo> photos = new ArrayList<>();
    private BaseQuickAdapter<JPhotosBean.Photo, BaseViewHolder> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public void initViewData() {
        tvTitleBar.setText(getIntent().getStringExtra("moduleName"));
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.tv_upload);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new BaseQuickAdapter<JPhotosBean.Photo, BaseViewHolder>(R.layout.item_photo, photos) {
            @Override
            protected void convert(BaseViewHolder helper, JPhotosBean.Photo item) {
                helper.setText(R.id.tv_iv_name, item.title + " · " + item.realname);
                helper.setText(R.id.tv_like, getString(R.string.tv_like, item.likes));
                // The delete icon shows only on the user's own photos; user_id is turned into text
                // with String.valueOf to match MyApplication.getUserId().
                helper.setVisible(R.id.iv_del, MyApplication.getUserId().equals(String.valueOf(item.user_id)));
                helper.addOnClickListener(R.id.tv_like).addOnClickListener(R.id.iv_del);
                ImageUtil.ImageLoader.loadImage(item.photo, helper.<ImageView>getView(R.id.iv_bg), R.mipmap.default_photo, R.mipmap.default_photo);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The full-screen view gets the whole current list and the tapped position, so it
                // can page on from there.
                startActivity(new Intent(PhotoActivity.this, PhotoDetailActivity.class)
                        .putExtra("title", getIntent().getStringExtra("moduleName")).putExtra("photos", photos).putExtra("index", position));
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final JPhotosBean.Photo photo = photos.get(position);
                // The same like request serves for both liking and unliking. The reload after its
                // reply shows the new count.
                if (view.getId() == R.id.tv_like) {
                    NetworkClient.getInstance().post(4098, RequestFactory.createAlbumParams(interfacesBean.toolbox_album_zan, photo.id), PhotoActivity.this);
                } else {
                    confirm(R.string.hint_delete_photo, new Runnable() {
                        @Override
                        public void run() {
                            NetworkClient.getInstance().post(4099, RequestFactory.createAlbumParams(interfacesBean.toolbox_album_delete, photo.id), PhotoActivity.this);
                        }
                    });
                }
            }
        });
        recyclerView.setAdapter(adapter);
        initRetrievingData();
    }

    /**
     * Parses the box extra's id on every call; a missing box extra or a non-numeric id throws.
     */
    int toolId() {
        return Integer.parseInt(((JBoxBean.BoxBean) getIntent().getSerializableExtra("box")).id);
    }

    @Override
    public void initRetrievingData() {
        // Called from initViewData and again after every like, delete or upload reply.
        NetworkClient.getInstance().post(4097, RequestFactory.createToolParams(interfacesBean.toolbox_album,
                getIntent().getStringExtra("category_id"), toolId(), 0, "", ""), this);
    }

    @OnClick(R.id.tv_right)
    public void onViewClicked() {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignored unless it is this picker's result, the user did not cancel, and a content Uri
        // came back.
        if (requestCode != PICK || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The picked image is copied to a file, which goes up as the form's photo.
        File file = new File(getCacheDir(), data.getData().getLastPathSegment() + ".png");
        // try-with-resources closes both streams even when the copy fails.
        try (InputStream in = getContentResolver().openInputStream(data.getData()); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in blocks of 8192 bytes until read stops returning data.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            // Any failure to open or copy shows its message and returns before the upload request,
            // so nothing is posted for that pick.
            ToastUtil.show(e.getMessage());
            return;
        }
        NetworkClient.getInstance().post(4100, RequestFactory.createToolUploadParams(interfacesBean.toolbox_album_upload,
                getIntent().getStringExtra("category_id"), toolId(), Collections.singletonMap("photo", file)), this);
    }

    @Override
    public void onNetSuccess(NetResults.Result result) {
        super.onNetSuccess(result);
        // Only 4097 carries the list. The other codes mean a like, delete or upload went through,
        // so the list is fetched again to show it.
        if (result.requestCode != 4097) {
            initRetrievingData();
            return;
        }
        // The field and the adapter now share the new list, which both click handlers index by
        // position.
        photos = JsonUtil.getGson().fromJson(result.body, JPhotosBean.class).photo;
        adapter.setNewData(photos);
        if (photos.isEmpty()) {
            showNoData();
        }
    }

    @Override
    public void onNetError(NetResults.ErrorResult error) {
        super.onNetError(error);
        showListError(error);
    }
}
