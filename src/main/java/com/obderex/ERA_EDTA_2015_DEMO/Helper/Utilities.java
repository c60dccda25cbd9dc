package com.obderex.ERA_EDTA_2015_DEMO.Helper;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obderex.ERA_EDTA_2015_DEMO.Activity.ActivityEraEdtaMembership;
import com.obderex.ERA_EDTA_2015_DEMO.Activity.ActivityHome;
import com.obderex.ERA_EDTA_2015_DEMO.Activity.ActivityRAINavigation;
import com.obderex.ERA_EDTA_2015_DEMO.Activity.ActivityShireHospitalityArea;
import com.obderex.ERA_EDTA_2015_DEMO.Activity.ActivityShireNephrology;
import com.obderex.ERA_EDTA_2015_DEMO.Activity.ActivitySponsoredServices;
import com.obderex.ERA_EDTA_2015_DEMO.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Static helpers shared by the screens: network check, the one progress dialog, message dialogs,
 * web views, times and the menus of the home screen.
 */
public class Utilities {

	private static ProgressDialog progressDialog;

	/**
	 * Whether a network is connected. When none is, a Toast tells the user.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		boolean available = info != null && info.isConnected();
		if (!available) {
			Toast.makeText(context, "No internet connection.", Toast.LENGTH_LONG).show();
		}
		return available;
	}

	public static void showProgressDialog(Context context) {
		dismissProgressDialog();
		progressDialog = ProgressDialog.show(context, "", "Please wait...", true);
	}

	public static void showProgressDialogSplash(Context context) {
		dismissProgressDialog();
		progressDialog = ProgressDialog.show(context, "", "Loading the congress data...", true);
	}

	public static void dismissProgressDialog() {
		if (progressDialog != null) {
			// Dialog.dismiss may be called from any thread; it posts to the dialog's own thread.
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * One-button message whose button closes it.
	 */
	public static void Message(Context context, String message) {
		final Dialog dialog = new Dialog(context, R.style.dialog_style);
		dialog.setContentView(R.layout.alert_message);
		((TextView) dialog.findViewById(R.id.txtMessage)).setText(message);
		dialog.findViewById(R.id.btnCloseThisMessage).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Message with one or two buttons, either of which closes it.
	 */
	public static void showMessage(Context context, String message, boolean twoButtons, String button1Txt, String button2Txt) {
		final Dialog dialog = new Dialog(context, R.style.dialog_style);
		dialog.setContentView(R.layout.popup_message);
		((TextView) dialog.findViewById(R.id.txtMessage)).setText(message);
		Button btn1 = (Button) dialog.findViewById(R.id.btnMessage1);
		Button btn2 = (Button) dialog.findViewById(R.id.btnMessage2);
		btn1.setText(button1Txt);
		btn2.setText(button2Txt);
		if (!twoButtons) {
			dialog.findViewById(R.id.lytVerticalGrayLine).setVisibility(View.GONE);
			btn2.setVisibility(View.GONE);
		}
		View.OnClickListener close = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		};
		btn1.setOnClickListener(close);
		btn2.setOnClickListener(close);
		dialog.show();
	}

	/**
	 * Keeps the links of the page inside the WebView and shows the progress dialog while a page
	 * loads.
	 */
	public static void startWebView(final Activity activity, String url, WebView webView) {
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String link) {
				view.loadUrl(link);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String link, Bitmap favicon) {
				showProgressDialog(activity);
			}

			@Override
			public void onPageFinished(WebView view, String link) {
				dismissProgressDialog();
			}
		});
		Log.d("EDTA", "Opening " + url);
	}

	/**
	 * Now as "yyyy-MM-dd HH:mm:ss", the form of every stored time.
	 */
	public static String getCurrentTimeStamp() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * Stores the distinct days of the sessions, ascending, as "dd.MM.yyyy" joined by single spaces.
	 */
	public static void dates4Prefs(Context context) {
		DatabaseHelper db = new DatabaseHelper(context);
		ArrayList<String> days = db.getSessionDays();
		db.close();
		SimpleDateFormat stored = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat shown = new SimpleDateFormat("dd.MM.yyyy");
		StringBuilder daysText = new StringBuilder();
		try {
			for (String day : days) {
				daysText.append(daysText.length() == 0 ? "" : " ").append(shown.format(stored.parse(day)));
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		AppPreferences.setDays(daysText.toString());
	}

	/**
	 * Re-bases the demo programme on today: every session and talk moves by the same whole number
	 * of days, so that the first day of the programme is today.
	 */
	public static void resetAllTimes(Context context) {
		DatabaseHelper db = new DatabaseHelper(context);
		ArrayList<String> days = db.getSessionDays();
		try {
			if (!days.isEmpty()) {
				SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
				Date firstDay = dayFormat.parse(days.get(0));
				Date today = dayFormat.parse(dayFormat.format(new Date()));
				// Rounded, so that an hour gained or lost with daylight saving time does not count.
				int shift = (int) Math.round((today.getTime() - firstDay.getTime()) / (double) DateUtils.DAY_IN_MILLIS);
				if (shift != 0) {
					db.shiftAllTimes(shift);
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		db.close();
		dates4Prefs(context);
	}

	/**
	 * A menu of screens: "congress" or "more_info". Each entry opens its screen and closes the
	 * menu.
	 */
	public static void showContextMenu(final Activity activity, String key) {
		String[] names;
		Class<?>[] screens;
		if (key.equals("congress")) {
			names = new String[] {"ERA-EDTA membership", "Venue map"};
			screens = new Class<?>[] {ActivityEraEdtaMembership.class, ActivityRAINavigation.class};
		} else {
			names = new String[] {"Sponsored services", "Shire Nephrology", "Shire Hospitality Area"};
			screens = new Class<?>[] {ActivitySponsoredServices.class, ActivityShireNephrology.class, ActivityShireHospitalityArea.class};
		}
		final Dialog dialog = new Dialog(activity, R.style.dialog_style);
		LinearLayout menu = new LinearLayout(activity);
		menu.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < names.length; i++) {
			final Class<?> screen = screens[i];
			Button entry = new Button(activity);
			entry.setText(names[i]);
			entry.setTextColor(Color.WHITE);
			entry.setBackgroundColor(Color.parseColor("#0080c7"));
			entry.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.startActivity(new Intent(activity.getApplicationContext(), screen));
					dialog.dismiss();
				}
			});
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(10, 10, 10, 0);
			menu.addView(entry, params);
		}
		menu.setPadding(0, 0, 0, 10);
		dialog.setContentView(menu);
		dialog.show();
	}

	/**
	 * Inflates the shared header into the screen's lytHeader with the given title. Back starts the
	 * given screen, or closes this one to return to the screen that opened it when back is null;
	 * home starts ActivityHome.
	 */
	public static void setHeader(Activity activity, String title, Class<?> back) {
		LayoutInflater.from(activity).inflate(R.layout.header, (RelativeLayout) activity.findViewById(R.id.lytHeader), true);
		((TextView) activity.findViewById(R.id.txtHeaderTitle)).setText(title);
		setHeaderButton(activity, R.id.btnLeft, R.id.imgLeft, R.drawable.edta_nav_back, R.drawable.edta_nav_back_pressed, back);
		setHeaderButton(activity, R.id.btnRight, R.id.imgRight, R.drawable.edta_nav_home, R.drawable.edta_nav_home_pressed, ActivityHome.class);
	}

	private static void setHeaderButton(final Activity activity, int buttonId, int imageId, final int image, final int pressedImage, final Class<?> target) {
		final View img = activity.findViewById(imageId);
		activity.findViewById(buttonId).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean result = false;
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					img.setBackgroundResource(pressedImage);
					result = true;
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					if (target == null) {
						activity.finish();
					} else {
						activity.startActivity(new Intent(activity.getApplicationContext(), target));
					}
					img.setBackgroundResource(image);
					result = true;
				}
				return result;
			}
		});
	}
}
