/*
 * Fragment base that inflates its layout, binds it through BaseActivity.bind, and runs
 * initListeners and then initData once the view exists. EventBus registration is opt-in through
 * isEventBusEnabled. It is undone in onDestroyView, so each view lifetime holds one registration.
 * Permission results are forwarded to PermissionUtil.
 */
package com.dralenor.xcflkjdf.base;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralenor.xcflkjdf.util.PermissionUtil;

import org.greenrobot.eventbus.EventBus;

/** A fragment whose view is the layout of getLayoutId, bound by VB's static bind(View). */
public abstract class BaseFragment<VB> extends Fragment {
    protected VB binding;
    protected Context context;
    protected View rootView;

    public abstract int getLayoutId(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        rootView = inflater.inflate(getLayoutId(inflater, container, savedInstanceState), container, false);
        // VB must be the type argument of the fragment's direct superclass, the same rule as for
        // activities.
        binding = BaseActivity.bind(getClass(), rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration happens after the view exists, so event handlers may use the binding.
        if (isEventBusEnabled()) EventBus.getDefault().register(this);
        initListeners();
        initData();
    }

    @Override
    public void onDestroyView() {
        if (isEventBusEnabled()) EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    protected void initListeners() {
    }

    protected void initData() {
    }

    protected boolean isEventBusEnabled() {
        return false;
    }

    protected void openActivity(Class<?> activity) {
        startActivity(new Intent(context, activity));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionUtil.onRequestPermissionsResult(this, permissions, grantResults);
    }
}
