/*
 * A vertical LinearLayout that inflates loading_view and keeps its loadingView child to toggle.
 * show makes that child visible, setHidden makes it invisible or gone, and isShowing reports
 * whether it is visible. The one-argument constructor keeps the layout's blankView, and the byte
 * constructor hides it.
 */
package com.brinevo.sns.app.sns;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.brinevo.sns.app.R;

/**
 * 加载动画视图类
 * 
 * 
 */
public final class LoadingView extends LinearLayout {
	/**
	 * 加载视图
	 */
	private View loadingView;

	/**
	 * 构造方法
	 */
	public LoadingView(Context context) {
		super(context);
		this.initView(context, true);
	}

	/**
	 * 构造方法，不显示空白视图
	 */
	public LoadingView(Context context, byte hidden) {
		super(context);
		// Picking this overload makes initView get false, which hides the blank view whatever byte
		// is passed.
		this.initView(context, false);
	}

	/**
	 * 页面初始化方法
	 * 
	 * @param context
	 *            上下文
	 * @param hidden
	 *            是否显示空白视图
	 */
	private void initView(Context context, boolean hidden) {
		this.setOrientation(LinearLayout.VERTICAL);

		// 初始化组件
		View view = LayoutInflater.from(context).inflate(R.layout.loading_view, null);
		this.addView(view);

		// 获取加载视图控件
		this.loadingView = (View) view.findViewById(R.id.loadingView);

		// Passing false sets blankView to GONE, so it takes no space in the layout.
		if (!hidden) {
			// 隐藏空白视图
			view.findViewById(R.id.blankView).setVisibility(View.GONE);
		}
	}

	/**
	 * 显示调用方法
	 */
	public final void show() {
		// 设置加载视图可见
		this.loadingView.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏显示调用方法
	 * 
	 * @param hidden
	 *            是否同时移除布局占位
	 */
	public final void setHidden(boolean hidden) {
		// Passing true gives GONE, which also frees the view's space, and false gives INVISIBLE,
		// which keeps the space reserved.
		int visibility = hidden ? View.GONE : View.INVISIBLE;
		this.loadingView.setVisibility(visibility);
	}

	/**
	 * 判断是否显示
	 */
	public final boolean isShowing() {
		return (this.loadingView.getVisibility() == View.VISIBLE);
	}
}
