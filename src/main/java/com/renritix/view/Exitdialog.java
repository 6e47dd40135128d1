/*
 * Exit confirmation Dialog that loads the oasis_exit_dialog layout by name. Taps on both the exit
 * view and the cancel view go to one listener, which tells them apart by the View it is given. The
 * dialog never dismisses itself; that is left to the listener.
 */
package com.renritix.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.renritix.config.AppConfig;

/**
 * 退出确认框：dialog_exit 退出，dialog_cancel 取消
 */
public class Exitdialog extends Dialog {

	public interface Exitdialoglistener {
		void onClick(View v);
	}

	private final Exitdialoglistener mListener;

	public Exitdialog(Context context, int theme, Exitdialoglistener listener) {
		super(context, theme);
		mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context context = getContext();
		setContentView(AppConfig.resourceId(context, "oasis_exit_dialog", "layout"));
		View.OnClickListener click = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both buttons reach this one call, so the listener must compare v's id to decide
				// between exit and cancel.
				mListener.onClick(v);
			}
		};
		// If the layout lacks either id, findViewById returns null and onCreate throws
		// NullPointerException.
		findViewById(AppConfig.resourceId(context, "dialog_exit", "id")).setOnClickListener(click);
		findViewById(AppConfig.resourceId(context, "dialog_cancel", "id")).setOnClickListener(click);
	}
}
