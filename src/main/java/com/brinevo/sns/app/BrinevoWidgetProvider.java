/*
 * Builds the home-screen widget, whose four tappable areas each open a different activity in a new
 * task. For every widget id passed to onUpdate, one RemoteViews is created from the widget layout.
 * buildPendingIntent supplies a click intent for each area, and the finished views are pushed to
 * the widget host through AppWidgetManager.updateAppWidget.
 */
package com.brinevo.sns.app;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.brinevo.sns.app.call.PersonalInfo;
import com.brinevo.sns.app.myapp.AppMainActivity;
import com.brinevo.sns.app.sns.CitySocialFriendActivity;
import com.brinevo.sns.app.sns.MyFriendsActivity;

public class BrinevoWidgetProvider extends AppWidgetProvider {

	/**
	 * Maps one of four fixed action strings to the activity it should open, then wraps that
	 * activity in an immutable PendingIntent.
	 */
	private static PendingIntent buildPendingIntent(Context context,String action) {
		Class<?> widgetActivity = null;

		if ("WIDGET_SNS".equals(action))
			widgetActivity = CitySocialFriendActivity.class;
		else if ("WIDGET_APP".equals(action))
			widgetActivity = AppMainActivity.class;
		else if ("WIDGET_MY_FRIENDS".equals(action))
			widgetActivity = MyFriendsActivity.class;
		else if ("WIDGET_MY_INFO".equals(action))
			widgetActivity = PersonalInfo.class;

		Intent newIntent = new Intent(context, widgetActivity);
		// A widget click starts from a non-activity context, so the activity must be launched with
		// FLAG_ACTIVITY_NEW_TASK.
		newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// The request code is a random integer from 0 to 9999. FLAG_IMMUTABLE keeps the holder of
		// the PendingIntent from altering the wrapped intent.
		PendingIntent pendingIntent = PendingIntent.getActivity(context,
				(int) (Math.random() * 10000), newIntent, PendingIntent.FLAG_IMMUTABLE);

		return pendingIntent;
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		
		// Each id receives its own RemoteViews, wired to the same four click targets.
		for (int i = 0; i < appWidgetIds.length; i++) {
			int appWidgetId = appWidgetIds[i];
			RemoteViews views = new RemoteViews(context.getPackageName(),
					R.layout.widget_layout);
			views.setOnClickPendingIntent(R.id.widget_sns,
					buildPendingIntent(context, "WIDGET_SNS"));
			views.setOnClickPendingIntent(R.id.widget_app,
					buildPendingIntent(context, "WIDGET_APP"));
			views.setOnClickPendingIntent(R.id.widget_my_friends,
					buildPendingIntent(context, "WIDGET_MY_FRIENDS"));
			views.setOnClickPendingIntent(R.id.widget_my_info,
					buildPendingIntent(context, "WIDGET_MY_INFO"));

			appWidgetManager.updateAppWidget(appWidgetId, views);
		}
	}
}
