/*
 * Update prompt Dialog that shows the given text in updata_text. Taps on its update button and its
 * later button go to one listener. When coerce is set, the later button is hidden.
 */
package com.renritix.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renritix.config.AppConfig;

/**
 * 更新提示框：button_updata 去更新，next_button_updata 下次再说；强制更新（coerce）没有下次再说
 */
public class UpdataDialog extends Dialog {

	public interface UpdataListener {
		void onClick(View v);
	}

	private final String mText;
	private final boolean mCoerce;
	private final UpdataListener mListener;

	public UpdataDialog(Context context, int theme, String text, boolean coerce, UpdataListener listener) {
		super(context, theme);
		mText = text;
		mCoerce = coerce;
		mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context context = getContext();
		// Layout and view ids are looked up by name at runtime, so a renamed resource fails only
		// when the dialog is shown.
		setContentView(AppConfig.resourceId(context, "oasis_updata_dialog", "layout"));
		((TextView) findViewById(AppConfig.resourceId(context, "updata_text", "id"))).setText(mText);
		View.OnClickListener click = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing here dismisses the dialog or calls setCancelable, so the Dialog default
				// of being cancelable applies, even for a forced update.
				mListener.onClick(v);
			}
		};
		findViewById(AppConfig.resourceId(context, "button_updata", "id")).setOnClickListener(click);
		View next = findViewById(AppConfig.resourceId(context, "next_button_updata", "id"));
		next.setOnClickListener(click);
		// GONE and not INVISIBLE, so the hidden button takes no space. Its click listener is still
		// set, but it cannot be tapped while it is gone.
		next.setVisibility(mCoerce ? View.GONE : View.VISIBLE);
	}
}
