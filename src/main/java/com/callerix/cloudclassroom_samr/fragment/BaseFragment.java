/*
 * Base for the app's fragments. It builds or reuses a root view, binds views with ButterKnife, and
 * gives subclasses the activity, preferences, config and a loading dialog before initViewData
 * runs. Network callbacks from BaseView hide the hint overlay, and showHint fills that overlay
 * with a message and icon picked by a numeric type. onStop, onDestroyView and onDestroy are final,
 * and onDestroy calls release, which unregisters from EventBus and unbinds the views; teardown
 * therefore goes in release. Every view creation also asks AppPresenter to fetch the interfaces
 * and check the user's status.
 */
package com.callerix.cloudclassroom_samr.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.InterfaceJsonBean;
import com.callerix.cloudclassroom_samr.util.AppConfigUtil;
import com.callerix.cloudclassroom_samr.util.PreferenceHelper;
import com.callerix.cloudclassroom_samr.util.event.EventBusUtils;
import com.callerix.cloudclassroom_samr.util.network.AppPresenter;
import com.callerix.cloudclassroom_samr.util.network.BaseView;
import com.callerix.cloudclassroom_samr.util.network.NetResults;
import com.callerix.cloudclassroom_samr.view.LoadingDialog;

public abstract class BaseFragment extends Fragment implements BaseView {
    public LayoutInflater layoutInflater;
    public Unbinder unbinder;
    public Activity activity;
    public PreferenceHelper userInfo;
    /**
     * Re-read on every onStart, not only when the view is created.
     */
    public InterfaceJsonBean.InterfacesBean interfaceBean;

    /**
     * Kept across view recreation, so a later onCreateView reuses the same view instead of
     * inflating a new one.
     */
    private View rootView;
    private LoadingDialog waitingDialog;

    /**
     * The title-bar and hint views are optional; a field stays null when the layout lacks its
     * view.
     */
    @Nullable
    @BindView(R.id.rl_hint_view)
    RelativeLayout rlHintView;
    @Nullable
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @Nullable
    @BindView(R.id.tv_right)
    TextView tvRight;
    @Nullable
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @Nullable
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @Nullable
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutInflater = inflater;

        // A reused root view must first leave its old parent, because a view can have only one
        // parent.
        if (rootView != null) {
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        // Subclasses may override getRootView to supply a view. The default returns the kept view,
        // so inflation happens only on first creation and only for a positive layout id.
        rootView = getRootView();
        if (null == rootView && getLayoutId() > 0) {
            rootView = inflater.inflate(getLayoutId(), null);
        }
        // Binding runs again on every creation and replaces the previous unbinder.
        unbinder = ButterKnife.bind(this, rootView);
        waitingDialog = new LoadingDialog(getContext());
        activity = getActivity();
        userInfo = PreferenceHelper.getInstance();
        interfaceBean = AppConfigUtil.getConfig();

        // Runs after all the fields above are set, so subclasses can use them and the bound views.
        initViewData();
        if (tvHint != null) {
            tvHint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hides the overlay before the subclass reacts; rlHintView must be bound
                    // whenever tvHint is.
                    rlHintView.setVisibility(View.GONE);
                    onHintClick();
                }
            });
        }
        // Two separate presenters, started on every view creation.
        new AppPresenter(activity).fetchInterfaces();
        new AppPresenter(activity).checkUserStatus();
        return rootView;
    }

    public abstract int getLayoutId();

    public abstract void initViewData();

    public View getRootView() {
        return rootView;
    }

    public LoadingDialog getWaitingDialog() {
        return waitingDialog;
    }

    @Override
    public void showWaitingDialog() {
        waitingDialog.show(getResources().getString(R.string.dialog_loading), true);
    }

    @Override
    public void dismWaitingDialog() {
        if (waitingDialog != null) {
            waitingDialog.hide();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onHide runs only when this pause ends the fragment, that is, when the activity is
        // finishing or the fragment is detached.
        if (isCallDestroy()) {
            onHide();
        }
    }

    @Override
    public boolean isCallDestroy() {
        FragmentActivity fragmentActivity = getActivity();
        // A missing activity counts as not finishing, so in that case only detachment decides.
        return (fragmentActivity != null ? fragmentActivity.isFinishing() : false) || this.isDetached();
    }

    public void onHide() {
    }

    @Override
    public void onStart() {
        super.onStart();
        interfaceBean = AppConfigUtil.getConfig();
    }

    /**
     * Runs from onDestroy. The binding's unbind throws if its bindings are already cleared, so
     * release should run once per binding.
     */
    public void release() {
        EventBusUtils.unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * These lifecycle methods are final, so no subclass can override them; teardown belongs in
     * release.
     */
    @Deprecated
    @Override
    public final void onStop() {
        super.onStop();
    }

    @Deprecated
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Deprecated
    @Override
    public final void onDestroy() {
        super.onDestroy();
        release();
    }

    /**
     * Subclasses that override these should call super, so a visible hint gets cleared.
     */
    @Override
    public void onNetSuccess(NetResults.Result result) {
        hideHint();
    }

    @Override
    public void onNetError(NetResults.ErrorResult result) {
        hideHint();
    }

    public void onHintClick() {

    }

    /**
     * Needs both rlHintView and tvHint in the layout, since the static form dereferences both.
     */
    void showHint(int type) {
        showHint(rlHintView, tvHint, type);
    }

    /**
     * The same overlay for an activity's hint views.
     */
    public static void showHint(RelativeLayout rlHintView, TextView tvHint, int type) {
        // Every type starts with the no-data icon, and only type 1 swaps in the no-connection
        // icon. Example: type 1 shows the no-network text with that icon, while type 7 falls to
        // the default network-failure text with the no-data icon.
        rlHintView.setVisibility(View.VISIBLE);
        Drawable drawable = tvHint.getResources().getDrawable(R.mipmap.document_ico_nodata);

        switch (type) {
            case 1:
                tvHint.setText(R.string.hint_no_net);
                drawable = tvHint.getResources().getDrawable(R.mipmap.document_ico_noconnection);
                break;
            case 2:
                tvHint.setText(R.string.network_code_error_net_fail);
                break;
            case 3:
                tvHint.setText(R.string.network_code_error_data_fail);
                break;
            case 4:
                tvHint.setText(R.string.network_code_error_data_parase_fail_);
                break;
            case 5:
                tvHint.setText(R.string.hint_no_data);
                break;
            default:
                tvHint.setText(R.string.network_code_error_net_fail);
                break;
        }

        // Puts the icon above the text with 30 pixels between them.
        tvHint.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        tvHint.setCompoundDrawablePadding(30);
    }

    public void hideHint() {
        // Does nothing when the overlay is unbound or already hidden.
        if (rlHintView != null && rlHintView.getVisibility() == View.VISIBLE) {
            rlHintView.setVisibility(View.GONE);
        }
    }

    public void showNoData() {
        showHint(5);
    }

    public void showNoNet() {
        showHint(1);
    }
}
