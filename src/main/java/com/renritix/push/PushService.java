/*
 * Shows and hides one "SDK" label on top of the Activity held in Fgysdk.mContext. The label is
 * kept in a static field, so a second show does nothing and hide removes exactly the label that
 * was added.
 */
package com.renritix.push;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syrorix.sdk.Fgysdk;

/**
 * SDK 悬浮窗：显示在 SDK 绑定的 Activity 窗口左上角
 */
public class PushService {

	/**
	 * Non-null only while the label is attached; it holds a View that belongs to that Activity.
	 */
	private static View mFloat;

	public static void showFloat() {
		// Also returns when mContext is null, because instanceof is false for null.
		if (mFloat != null || !(Fgysdk.mContext instanceof Activity)) {
			return;
		}
		Activity activity = (Activity) Fgysdk.mContext;
		// The decor view is a FrameLayout, so the gravity in the layout params puts the label in
		// the top-left corner over the content.
		TextView view = new TextView(activity);
		view.setText("SDK");
		((ViewGroup) activity.getWindow().getDecorView()).addView(view, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
		mFloat = view;
	}

	/**
	 * 没有显示悬浮窗时什么也不做
	 */
	public static void hideFloat() {
		if (mFloat == null) {
			return;
		}
		// The parent can already be null if the view was detached. The field is cleared either
		// way, so showFloat can add a new label later.
		ViewGroup parent = (ViewGroup) mFloat.getParent();
		if (parent != null) {
			parent.removeView(mFloat);
		}
		mFloat = null;
	}
}
