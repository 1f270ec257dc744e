/*
 * Base for the app's fragments. onCreateView inflates the subclass layout, binds ButterKnife views
 * and calls initViews. onViewCreated then calls loadData only the first time this instance creates
 * a view, and onDestroy cancels any dialogs held in fields.
 */
package com.zenlerix.theme.icon.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public abstract class BaseFragment extends QMUIFragment {
    private QMUITipDialog dialog;
    protected Context context;
    private QMUITipDialog loadingDialog;
    /**
     * Limits loadData to one call per fragment instance, even when the view is recreated.
     */
    private boolean firstVisible = true;

    protected abstract int getLayoutId();

    protected void initViews() {
    }

    protected void loadData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

    @Override
    protected View onCreateView() {
        context = getContext();
        // The layout is inflated with no parent, so its root's layout params are not resolved
        // against a container.
        View view = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    protected void onViewCreated(View rootView) {
        super.onViewCreated(rootView);
        if (firstVisible) {
            loadData();
            firstVisible = false;
        }
    }
}
