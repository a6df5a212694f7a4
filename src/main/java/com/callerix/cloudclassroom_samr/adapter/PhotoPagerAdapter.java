/*
 * Pages through a list of photos, inflating one image page per position on demand and loading the
 * photo into it. The page is removed from the container when the pager destroys that position.
 */
package com.callerix.cloudclassroom_samr.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.JPhotosBean;
import com.callerix.cloudclassroom_samr.util.ImageUtil.ImageLoader;

import java.util.ArrayList;

public class PhotoPagerAdapter extends PagerAdapter {
    private int type;
    private ArrayList<JPhotosBean.Photo> photos;

    public PhotoPagerAdapter(ArrayList<JPhotosBean.Photo> photos,int type) {
        this.photos=photos;
        this.type = type;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * The type 2 branch and its else branch make the same call with default_photo as placeholder
     * and error image, so every type ends with that load.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_photo_detail, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.img_touch);
        JPhotosBean.Photo photosBean = photos.get(position);
        if(type ==0){
            ImageLoader.loadImage(photosBean.photo, imageView);
        }
        if(type == 2){
            ImageLoader.loadImage(photosBean.photo,imageView,R.mipmap.default_photo,R.mipmap.default_photo);
        }else{
            ImageLoader.loadImage(photosBean.photo,imageView,R.mipmap.default_photo,R.mipmap.default_photo);
        }
        // Tags the page with its position. Because isViewFromObject compares the view with the
        // returned object, the page view itself serves as the pager's key for that position.
        view.setTag(position);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }
}
