/*
 * Pages through photos full screen, starting at the index extra. It accepts either a serialized
 * list of album photos or, when that is absent, a list of image address strings. The addresses are
 * wrapped into photo objects, so the pager adapter always works on one type. newIntent builds the
 * address form.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.adapter.PhotoPagerAdapter;
import com.callerix.cloudclassroom_samr.bean.JPhotosBean;

import java.util.ArrayList;

/**
 * Photos shown full screen, paged, from the given index: an album's photos (extra photos) or
 * images by address (extra urls, as the profile's avatar).
 */
public class PhotoDetailActivity extends BaseActivity {
    @BindView(R.id.vp_photos)
    ViewPager vpPhotos;

    /**
     * Builds the launch for plain image addresses; the album screen puts its photo list under
     * "photos" instead.
     */
    public static Intent newIntent(Context context, String title, ArrayList<String> urls, int index) {
        Intent intent = new Intent(context, PhotoDetailActivity.class);
        intent.putExtra("title", title);
        intent.putStringArrayListExtra("urls", urls);
        intent.putExtra("index", index);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_detail;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initViewData() {
        tvTitleBar.setText(getIntent().getStringExtra("title"));
        ArrayList<JPhotosBean.Photo> photos = (ArrayList<JPhotosBean.Photo>) getIntent().getSerializableExtra("photos");
        // Without a photos extra, the urls extra must be present, since the loop reads it
        // directly.
        if (photos == null) {
            photos = new ArrayList<>();
            for (String url : getIntent().getStringArrayListExtra("urls")) {
                JPhotosBean.Photo photo = new JPhotosBean.Photo();
                photo.photo = url;
                photos.add(photo);
            }
        }
        vpPhotos.setAdapter(new PhotoPagerAdapter(photos, 0));
        // Set after the adapter so the index lands on an existing page. Without an index extra the
        // first page shows, and ViewPager clamps an index past the end to the last page.
        vpPhotos.setCurrentItem(getIntent().getIntExtra("index", 0));
    }
}
