/*
 * Gives every screen the same start-up order: shared helpers and the interface map are created,
 * the layout from getLayoutId is set and bound, the hint tap is wired, initViewData runs, and only
 * then is a default back action added. Network replies land in onNetSuccess and onNetError, and
 * the first of these hides the hint overlay; failures and empty data show it through
 * showDataOrNet. Teardown runs once through callDestroy, which unregisters from the event bus,
 * cancels this screen's requests, hides the loading dialog and unbinds the views.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.InterfaceJsonBean;
import com.callerix.cloudclassroom_samr.fragment.BaseFragment;
import com.callerix.cloudclassroom_samr.util.AppConfigUtil;
import com.callerix.cloudclassroom_samr.util.PreferenceHelper;
import com.callerix.cloudclassroom_samr.util.ToastUtil;
import com.callerix.cloudclassroom_samr.util.event.EventBusUtils;
import com.callerix.cloudclassroom_samr.util.network.AppPresenter;
import com.callerix.cloudclassroom_samr.util.network.BaseView;
import com.callerix.cloudclassroom_samr.util.network.NetResults;
import com.callerix.cloudclassroom_samr.util.network.NetworkClient;
import com.callerix.cloudclassroom_samr.view.CustomDialog;
import com.callerix.cloudclassroom_samr.view.LoadingDialog;

/**
 * Base for activities: the layout from getLayoutId, bound views, the interface map, the waiting
 * dialog and a hint overlay for network and empty-data states, whose tap calls
 * initRetrievingData. Subclasses supply getLayoutId and initViewData.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView {
    /**
     * Read again in onStart, so a screen coming back to the front sees the current configuration.
     */
    public InterfaceJsonBean.InterfacesBean interfacesBean;
    public PreferenceHelper sharedPreUtil;
    /**
     * The screen itself, for inner classes that need an Activity.
     */
    public Activity activity;
    public AppPresenter appRequest;

    /**
     * This field and the view fields below may be null; every use in this class checks first.
     */
    @Nullable
    TextView tvTitleBar;
    @Nullable
    ImageView ivBack;
    @Nullable
    ImageView ivRight;
    @Nullable
    TextView tvRight;
    @Nullable
    RelativeLayout rlHintView;
    @Nullable
    TextView tvHint;

    private Unbinder unbinder;
    private LoadingDialog loadingDialog;
    /**
     * Set the first time onDestroy runs, so callDestroy is never repeated.
     */
    private boolean destroyed;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        sharedPreUtil = PreferenceHelper.getInstance();
        interfacesBean = AppConfigUtil.getConfig();
        appRequest = new AppPresenter(this);
        loadingDialog = new LoadingDialog(this);
        // The layout has to be in place before ButterKnife.bind can find any view.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        if (tvHint != null) {
            // Hiding the overlay first means the old hint is gone while the reload runs.
            tvHint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissDataOrNet();
                    initRetrievingData();
                }
            });
        }
        // Runs before the back-arrow check below, so a listener a screen sets on ivBack here keeps
        // priority.
        initViewData();
        // A back arrow that the screen does not handle itself closes the screen.
        if (ivBack != null && !ivBack.hasOnClickListeners()) {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }

    public abstract int getLayoutId();

    public abstract void initViewData();

    /**
     * Loads the screen's data again; runs on a tap of the hint (each screen loads its data itself
     * as it opens).
     */
    public void initRetrievingData() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Picks up a configuration that changed while the screen was stopped.
        interfacesBean = AppConfigUtil.getConfig();
    }

    @Override
    protected void onStop() {
        super.onStop();
        callStop();
    }

    @Override
    protected void onDestroy() {
        // The fragments go first, while the views they report to are still bound.
        super.onDestroy();
        // The flag also makes isCallDestroy true from here on.
        if (!destroyed) {
            destroyed = true;
            callDestroy();
        }
    }

    /**
     * Hook for subclasses, called from onStop after the base has stopped; empty here.
     */
    public void callStop() {
    }

    /**
     * Runs once, as the screen is destroyed.
     */
    public void callDestroy() {
        EventBusUtils.unregister(this);
        NetworkClient.cancelAll(this);
        loadingDialog.forceHide();
        // unbinder is nulled so that a later call does not unbind again.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public boolean isCallDestroy() {
        // Also true while the screen is finishing, before onDestroy, so late callbacks can be
        // dropped early.
        return destroyed || isFinishing();
    }

    public LoadingDialog getLoadingCustom() {
        return loadingDialog;
    }

    @Override
    public void showWaitingDialog() {
        loadingDialog.show(getString(R.string.dialog_loading), true);
    }

    @Override
    public void dismWaitingDialog() {
        loadingDialog.hide();
    }

    @Override
    public void onNetSuccess(NetResults.Result result) {
        // Any successful reply hides the hint; subclasses that override this should call super to
        // keep that.
        dismissDataOrNet();
    }

    @Override
    public void onNetError(NetResults.ErrorResult error) {
    }

    /**
     * Codes as NetworkClient's error codes: 1 no network, 2 network failure, 3 data failure,
     * 4 parse failure; 5 no data.
     */
    public void showDataOrNet(int errorCode) {
        // Does nothing on a layout without both hint views; the rest is left to
        // BaseFragment.showHint.
        if (rlHintView != null && tvHint != null) {
            BaseFragment.showHint(rlHintView, tvHint, errorCode);
        }
    }

    /**
     * Asks to confirm (title tv_tip, the message, confirm and cancel); the action runs on confirm.
     */
    public void confirm(int message, final Runnable action) {
        new CustomDialog.Builder(this).setTitleRes(R.string.tv_tip).setMessage(getString(message))
                .setConfirmButtonRes(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The dialog is closed before the action runs; cancel only closes it.
                        action.run();
                    }
                }).setCancelButtonRes(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * A failed list request (4097) shows the hint; another failed request, its message.
     */
    public void showListError(NetResults.ErrorResult error) {
        if (error.requestCode == 4097) {
            showDataOrNet(error.errorCode);
        } else {
            ToastUtil.show(error.resultMessage);
        }
    }

    public void showNoData() {
        // 5 is the no-data code in the list above.
        showDataOrNet(5);
    }

    public void showNoData(String tips) {
        // The hint is shown first, so the given text is written last and is what stays visible.
        showNoData();
        if (tvHint != null) {
            tvHint.setText(tips);
        }
    }

    public void dismissDataOrNet() {
        // Does nothing when the layout has no hint overlay.
        if (rlHintView != null) {
            rlHintView.setVisibility(View.GONE);
        }
    }
}
