/*
 * Shows a list of strings in a PopupWindow dropped from an anchor view, dims the host activity
 * while it is open, and reports the picked index. Both constructors store their arguments and then
 * build everything in init, which picks one of two layouts by leftSide. show opens the popup under
 * the anchor, with a horizontal offset in the left variant, and dismiss closes it. Tapping a row
 * dismisses the popup, optionally marks the row in the adapter, then calls ItemSelectListener; the
 * dismiss handler restores full window alpha and calls the optional DismissListener.
 */
package com.callerix.cloudclassroom_samr.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callerix.cloudclassroom_samr.MyApplication;
import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.adapter.ListPopupAdapter;
import com.callerix.cloudclassroom_samr.util.ScreenUtil;

import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;
import java.util.List;

public class ListPopupWindow {

    private PopupWindow popupWindow;
    private Activity activity;
    private RecyclerView recyclerView;
    private List<String> items;
    private ListPopupAdapter adapter;
    private ItemSelectListener listener;
    private View anchorView;
    /**
     * No setter is shown, so this stays true and a tapped row is always marked selected in the
     * adapter before the listener runs.
     */
    private boolean keepSelection = true;
    private boolean leftSide = false;
    private DismissListener dismissListener;


    /**
     * Uses the default layout; with no DismissListener, dismissal only restores the window alpha.
     */
    public ListPopupWindow(Activity activity, List<String> items, View anchorView, ItemSelectListener itemSelectListener) {
        this.activity = activity;
        this.listener = itemSelectListener;
        this.items = items;
        this.anchorView = anchorView;
        init();
    }

    public ListPopupWindow(Activity activity, boolean leftSide, List<String> items, View anchorView, ItemSelectListener itemSelectListener, DismissListener dismissListener) {
        this.activity = activity;
        this.listener = itemSelectListener;
        this.dismissListener = dismissListener;
        this.items = items;
        this.anchorView = anchorView;
        this.leftSide = leftSide;
        init();
    }

    /**
     * Runs from the constructors after every field is assigned, because leftSide chooses the
     * layout and items choose the height here.
     */
    private void init() {
        View contentView;
        if (leftSide) {
            contentView = createLeftView();
        } else {
            contentView = createDefaultView();
        }
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // More than five items fixes the height at 240 dp so the list scrolls, e.g. six items give
        // 240 dp. Five or fewer items, or a null list, wrap to content.
        if (items != null && items.size() > 5) {
            height = ScreenUtil.dp2px(240);
        }
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                height);
        popupWindow.setContentView(contentView);
        recyclerView = contentView.findViewById(R.id.rl_list);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(llm);
        Y_DividerItemDecoration dividerDecoration = new Y_DividerItemDecoration(activity) {
            @Override
            public Y_Divider getDivider(int i) {
                // Every row gets the same bottom line in colorBg, whatever its index.
                return new Y_DividerBuilder().setBottomSideLine(true, MyApplication.getResColor(R.color.colorBg), 2, 0, 0).create();
            }
        };
        recyclerView.addItemDecoration(dividerDecoration);
        // Any key event reaching the list dismisses the popup; returning false leaves the event
        // unconsumed for other handlers.
        recyclerView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                dismiss();
                return false;
            }
        });
        adapter = new ListPopupAdapter(items, 0);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dismissing first means the PopupWindow's dismiss handler restores the alpha and
                // calls DismissListener before onItemSelected.
                dismiss();
                if (keepSelection)
                    ListPopupWindow.this.adapter.setSelectedPosition(position);
                if (ListPopupWindow.this.listener != null)
                    ListPopupWindow.this.listener.onItemSelected(position);
            }
        });
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs for every kind of dismissal, including a touch outside, undoing the 0.6
                // alpha that showBelow or showLeft set.
                setWindowAlpha(1f);
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
        // Focusable with a non-null transparent background lets a touch outside or the back key
        // close the popup and reach the dismiss handler.
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.AnimList);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(dw);
    }

    View createDefaultView() {
        return LayoutInflater.from(activity).inflate(R.layout.layout_list_popupwindow, null);
    }

    View createLeftView() {
        return LayoutInflater.from(activity).inflate(R.layout.layout_list_popup_left, null);
    }

    /**
     * Does nothing while the popup is already showing, so repeated calls do not dim the window
     * again.
     */
    public void show() {
        if (popupWindow != null && !popupWindow.isShowing()) {
            if (leftSide) {
                showLeft();
            } else {
                showBelow();
            }
        }
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void showBelow() {
        setWindowAlpha(0.6f);
        // The negative y offset lifts the popup 10 dp so it overlaps the anchor's bottom edge.
        popupWindow.showAsDropDown(anchorView, 0, -ScreenUtil.dp2px(10));
    }

    private void showLeft() {
        setWindowAlpha(0.6f);
        // Same placement as showBelow, but shifted 16 dp to the right.
        popupWindow.showAsDropDown(anchorView, ScreenUtil.dp2px(16), -ScreenUtil.dp2px(10));
    }

    /**
     * Marks and scrolls to a row without opening the popup; position must be a valid index into
     * items.
     */
    public void selectItem(int position) {
        adapter.setSelectedPosition(position);
        recyclerView.scrollToPosition(position);
    }

    /**
     * Changes the alpha of the whole activity window, not the popup's. FLAG_DIM_BEHIND is added on
     * each call and never cleared here.
     */
    public void setWindowAlpha(float alpha) {
        Window dialogWindow = activity.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取窗口当前的参数值
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.alpha = alpha; // 透明度
        dialogWindow.setAttributes(lp);
    }

    public interface ItemSelectListener {
        void onItemSelected(int position);
    }

    public interface DismissListener {
        void onDismiss();
    }
}
