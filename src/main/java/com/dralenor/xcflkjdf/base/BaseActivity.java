/*
 * Base activity that inflates the layout id from initContentView, sets it as the content, builds
 * the view binding by reflection and then calls initView. adControl is created before inflation
 * when isUserADControl is true. context and viewBinding are set before initView, so subclasses can
 * use both there. BaseFragment shares bind.
 */
package com.dralenor.xcflkjdf.base;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yingyongduoduo.ad.ADControl;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 页面基类：initContentView 给出布局，由布局生成 VB 绑定，再 initView
 */
public abstract class BaseActivity<VB> extends Activity {
    protected Context context;
    protected VB viewBinding;
    protected ADControl adControl;

    protected abstract int initContentView(Bundle savedInstanceState);

    protected abstract void initView();

    /** true: the page shows ads, adControl is made before the content */
    public boolean isUserADControl() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        if (isUserADControl()) adControl = new ADControl();
        // The layout is inflated without a parent, so the root's own layout params are dropped and
        // the window supplies them.
        View root = getLayoutInflater().inflate(initContentView(savedInstanceState), null);
        setContentView(root);
        viewBinding = bind(getClass(), root);
        initView();
    }

    /** VB is the type argument that page gives its base class; its static bind(View) makes the binding. */
    @SuppressWarnings("unchecked")
    static <VB> VB bind(Class<?> page, View root) {
        // Reads the first type argument of the page's direct superclass, so the page must extend
        // BaseActivity<SomeBinding> directly; a subclass of such a page has a plain superclass,
        // and this cast throws.
        Type vb = ((ParameterizedType) page.getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            // The static bind is invoked with a null receiver; a lookup or invocation failure is
            // rethrown as IllegalStateException.
            return (VB) ((Class<?>) vb).getMethod("bind", View.class).invoke(null, root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 标题栏右侧文字 */
    protected void setTitleRight(String text) {
        ActionBar bar = getActionBar();
        // Themes without an action bar get no right-hand title.
        if (bar == null) return;
        TextView view = new TextView(bar.getThemedContext());
        view.setText(text);
        bar.setCustomView(view, new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        bar.setDisplayShowCustomEnabled(true);
    }
}
