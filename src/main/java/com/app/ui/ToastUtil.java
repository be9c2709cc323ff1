package com.app.ui;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	private static Toast toast;
	private static String lastText = null;
	private static long lastShowTime = 0;
	private static long now;

	public static void showToast(Context cxt, String text) {
		if (toast == null) {
			toast = Toast.makeText(cxt, text, Toast.LENGTH_SHORT);
			toast.show();
			lastShowTime = System.currentTimeMillis();
		} else {
			now = System.currentTimeMillis();
			if (text.equals(lastText)) {
				long elapsed = now - lastShowTime;
				if (elapsed > 0) {
					toast.show();
				}
			} else {
				lastText = text;
				toast.setText(text);
				toast.show();
			}
		}
		lastShowTime = now;
	}

	public static void showToast(Context cxt, int resId) {
		String text = cxt.getResources().getString(resId);
		if (toast == null) {
			toast = Toast.makeText(cxt, text, Toast.LENGTH_SHORT);
			toast.show();
			lastShowTime = System.currentTimeMillis();
		} else {
			now = System.currentTimeMillis();
			if (text.equals(lastText)) {
				long elapsed = now - lastShowTime;
				if (elapsed > 0) {
					toast.show();
				}
			} else {
				lastText = text;
				toast.setText(text);
				toast.show();
			}
		}
		lastShowTime = now;

	}

	public static void showToast(Context cxt, String text, int duration) {
		if (toast == null) {
			toast = Toast.makeText(cxt, text, duration);
			toast.show();
			lastShowTime = System.currentTimeMillis();
		} else {
			now = System.currentTimeMillis();
			if (text.equals(lastText)) {
				long elapsed = now - lastShowTime;
				if (elapsed > duration) {
					toast.show();
				}
			} else {
				lastText = text;
				toast.setText(text);
				toast.show();
			}
		}
		lastShowTime = now;
	}

}
