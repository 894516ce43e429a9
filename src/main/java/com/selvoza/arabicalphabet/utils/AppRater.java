/*
 * Decides when to ask the user to rate the app, keeping a launch count, the first launch time and
 * a stop flag in the "apprater" preferences. app_launched must run on every launch. Once both
 * thresholds are met it shows the dialog. The rate and decline buttons set the stop flag for good,
 * while the later button zeroes the count and the first launch time so the wait starts over.
 */
package com.selvoza.arabicalphabet.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.selvoza.arabicalphabet.R;

// Every time the app is launched, call "app_launched" method /////////

public class AppRater {
	private final static int LAUNCHES_UNTIL_PROMPT = 3;                   //AFTER THIS NUMBER OF LAUNCHES THE DIALOG WILL SHOW UP
	private final static int DAYS_UNTIL_PROMPT = 3;                       //AT LEAST 3 DAYS BEFORE PROMPT

	public static void app_launched(Context mContext) {    
		SharedPreferences prefs = mContext.getSharedPreferences("apprater", 0);

		// Once either the rate or the decline button has set this flag, nothing is counted or
		// shown again.
		if (prefs.getBoolean("dontshowagain", false)) { return ; }

		SharedPreferences.Editor editor = prefs.edit();        

		// Increment launch counter//////// 
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launch_count);        

		// Get date of first launch /////// 
		Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
		// Zero marks a date not yet recorded, so the first call stores the current time; after
		// resetCounter, the next launch starts a fresh waiting period.
		if (date_firstLaunch == 0) {
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", date_firstLaunch);
		}

		// Wait at least n days after the first launch before prompting
		if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
			// Three days is 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms, which still fits in an int;
			// with three launches on day one, the dialog first appears at the first launch at
			// least three days later.
			if (System.currentTimeMillis() >= date_firstLaunch  + 
					(DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
				showRateDialog(mContext, editor);
			}
		}
		// show() does not wait for a click, so the new count is committed here right away; a later
		// button press then overwrites it through resetCounter.
		editor.commit(); }   


	public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) { 
		final String APP_PNAME = "com.selvoza.arabicalphabet";//Package name///// 

		new AlertDialog.Builder(mContext)
				.setTitle("تقييم") 
				.setMessage(R.string.dialogRating_msg)  //App message/////// 
				.setPositiveButton(R.string.dialogRating_ok, new DialogInterface.OnClickListener() {         
					public void onClick(DialogInterface dialog, int which) {                 
						mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+APP_PNAME)));                 
						if (editor != null) {                         
							editor.putBoolean("dontshowagain", true);                         
							editor.commit();                     
							}                 
						dialog.dismiss();             
						}         
				})        
		        .setNegativeButton(R.string.dialogRating_no, new DialogInterface.OnClickListener() {    
					public void onClick(DialogInterface dialog, int which) {                 
						if (editor != null) {                     
							editor.putBoolean("dontshowagain", true);                     
							editor.commit();                 }                
						dialog.dismiss();             
						}        
				})        
		        .setNeutralButton(R.string.dialogRating_later, new DialogInterface.OnClickListener() {    
					public void onClick(DialogInterface dialog, int which) {                 
						// Unlike the other two buttons, this one leaves the stop flag unset, so
						// prompting resumes after another three launches and three days.
						resetCounter(mContext);
						dialog.dismiss();             
						}        
				})        
		        .setIcon(android.R.drawable.ic_dialog_alert)        
		        .show(); }   


	/*   Called every time the user decides to be nagged later*/
	private static void resetCounter(Context mContext){
		SharedPreferences prefs = mContext.getSharedPreferences("apprater", 0); 
			SharedPreferences.Editor editor = prefs.edit();
		        editor.putLong("launch_count", 0);        
		        editor.putLong("date_firstlaunch", 0);
		            editor.commit();
		    }
}
