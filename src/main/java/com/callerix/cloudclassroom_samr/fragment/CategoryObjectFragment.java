package com.callerix.cloudclassroom_samr.fragment;

import com.callerix.cloudclassroom_samr.R;

/**
 * The category tab: courses by category. Not working yet: only the tab and its title; a later
 * issue brings its work.
 */
public class CategoryObjectFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_category;
    }

    @Override
    public void initViewData() {
        tvTitleBar.setText(R.string.tab_category);
        ivBack.setVisibility(android.view.View.INVISIBLE);
    }
}
