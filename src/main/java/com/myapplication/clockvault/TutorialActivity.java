/*
 * Runs a first-run tutorial as a row of pages 0 to 8 held in currentPage, and both the back and
 * next buttons go through SetCurrentPage, which checks its gates first and then draws the page. On
 * page 6, next leaves the page where it is and, after an interstitial, opens
 * SetClockPasswordActivity; onActivityResult then stores the returned hour and minute and jumps to
 * page 7. Page 7 shows the security question fields and will not move forward until both are
 * filled. Reaching page 8 saves the question, answer, hour and minute to shared preferences and
 * opens a dialog. The dialog's result, handled in onDialogItemClick, clears the first-run flag and
 * closes the activity.
 */
package com.myapplication.clockvault;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;

import com.myapplication.clockvault.dialogs.DialogAppTutorial;
import com.myapplication.clockvault.interfaces.OnDialogClickInterface;

public class TutorialActivity extends Activity implements View.OnClickListener, OnDialogClickInterface {


	TextView txtTutorialTittle;
	TextView txtTutorialDescription;
	TextView txtQuestion;
	TextView txtAnswer;
	EditText etxQuestion;
	EditText etxAnswer;
	ImageView imgTutorialImage;
	ImageView imgBack;
	ImageView imgNext;
	Group groupSecurityQuestion;
	/**
	 * Index of the page on screen, 0 to 8; only SetCurrentPage and onActivityResult change it.
	 */
	private int currentPage = 0;
	Toast mToast;
	/**
	 * Hour and minute returned by SetClockPasswordActivity, where empty means none chosen yet;
	 * that empty state is what sends next on page 6 to the password screen. Both stay non-null
	 * because SetCurrentPage calls length() on them.
	 */
	String hourTime = "";
	String minTime = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clockvault_activity_tutorial);
		// A single typeface, loaded from the asset path held in a string resource, is shared by
		// every label and input on this screen.
		Typeface mTypeface =  Typeface.createFromAsset(getAssets(), getString(R.string.interface_font));
		txtTutorialTittle = findViewById(R.id.txtTutorialTittle);
		txtTutorialTittle.setTypeface(mTypeface);
		txtTutorialDescription = findViewById(R.id.txtTutorialDescription);
		txtTutorialDescription.setTypeface(mTypeface);
		txtQuestion = findViewById(R.id.txtQuestion);
		txtQuestion.setTypeface(mTypeface);
		txtAnswer = findViewById(R.id.txtAnswer);
		txtAnswer.setTypeface(mTypeface);
		etxQuestion = findViewById(R.id.etxQuestion);
		etxQuestion.setTypeface(mTypeface);
		etxAnswer = findViewById(R.id.etxAnswer);
		etxAnswer.setTypeface(mTypeface);
		imgTutorialImage = findViewById(R.id.imgTutorialImage);
		imgBack = findViewById(R.id.imgBack);
		imgBack.setOnClickListener(this);
		imgNext = findViewById(R.id.imgNext);
		imgNext.setOnClickListener(this);
		groupSecurityQuestion = findViewById(R.id.groupSecurityQuestion);
		// A type of -1 matches neither step branch, so currentPage stays 0 and page 0 is only
		// drawn, with the back button hidden.
		SetCurrentPage(-1);


		LinearLayout banner = findViewById(R.id.llBanner);
		// Loads a banner ad into the llBanner container.
		FbGeneral.getInstance().loadFbbannerWithLoader(this, banner);


	}




	@Override
	public void onClick(View v) {
		// Back maps to type 0, one page down, and next maps to type 1, one page up.
		switch (v.getId()) {
		case R.id.imgBack:
			SetCurrentPage(0);
			break;
		case R.id.imgNext:
			SetCurrentPage(1);
			break;
		default:
			break;
		}

	}

	/**
	 * type is 1 for next and 0 for back; any other value redraws the current page without moving.
	 */
	private void SetCurrentPage(int type){
		// Case 6 below clears both times, so once on page 6, next opens the password screen
		// instead of stepping to 7, and moving forward happens through onActivityResult.
		if(currentPage == 6 && type == 1 && hourTime.length()==0 && minTime.length() == 0){

			FbGeneral.getInstance().displayFBInterstitial(this, new FbGeneral.FbCallback() {
				@Override
				public void callbackCall() {
					Intent i = new Intent(TutorialActivity.this, SetClockPasswordActivity.class);
					i.putExtra("INTENT_OPEN_SET_CLOCK_PASSWORD_FROM_TUTORIAL", true);
					startActivityForResult(i, 12345);

				}
			});


		}
		else if(currentPage == 7 && type == 1 && (etxAnswer.getText().toString().length() == 0 || etxQuestion.getText().toString().length() == 0)){
			// Cancelling the previous toast keeps repeated taps from queueing one warning after
			// another.
			if(mToast != null){
				mToast.cancel();
			}
			mToast = Toast.makeText(this, getString(R.string.tutorial_warning_2), Toast.LENGTH_SHORT);
			mToast.show();
		}
		else{

			// 0 = PREVIOUS PAGE BUTTON BACK; 1 = NEXT PAGE BUTTON NEXT
			if(type == 1){
				currentPage++;
			}
			else if(type == 0){
				currentPage--;
			}

			switch(currentPage){
			case 0:
				imgBack.setVisibility(View.GONE);
				imgTutorialImage.setImageResource(R.drawable.tutorial_0);
				imgTutorialImage.setVisibility(View.VISIBLE);
				txtTutorialTittle.setText(getString(R.string.tutorial_tittle_1));
				txtTutorialDescription.setText(getString(R.string.tutorial_description_1));
				break;
			case 1:
				imgBack.setVisibility(View.VISIBLE);
				imgTutorialImage.setImageResource(R.drawable.tutorial_1);
				imgTutorialImage.setVisibility(View.VISIBLE);
				txtTutorialTittle.setText(getString(R.string.tutorial_tittle_2));
				txtTutorialDescription.setText(getString(R.string.tutorial_description_2));
				break;
			case 2:
				imgTutorialImage.setImageResource(R.drawable.tutorial_2);
				imgTutorialImage.setVisibility(View.VISIBLE);
				txtTutorialTittle.setText(getString(R.string.tutorial_tittle_3));
				txtTutorialDescription.setText(getString(R.string.tutorial_description_3));
				break;
			case 3:
				imgTutorialImage.setImageResource(R.drawable.tutorial_3);
				imgTutorialImage.setVisibility(View.VISIBLE);
				txtTutorialTittle.setText(getString(R.string.tutorial_tittle_4));
				txtTutorialDescription.setText(getString(R.string.tutorial_description_4));
				break;
			case 4:
				imgTutorialImage.setImageResource(R.drawable.tutorial_4);
				imgTutorialImage.setVisibility(View.VISIBLE);
				txtTutorialTittle.setText(getString(R.string.tutorial_tittle_5));
				txtTutorialDescription.setText(getString(R.string.tutorial_description_5));
				break;
			case 5:
				imgTutorialImage.setImageResource(R.drawable.tutorial_5);
				imgTutorialImage.setVisibility(View.VISIBLE);
				txtTutorialTittle.setText(getString(R.string.tutorial_tittle_6));
				txtTutorialDescription.setText(getString(R.string.tutorial_description_6));
				break;
			case 6:
				// Going back from 7 to 6 lands here, which hides the question fields, empties both
				// inputs and wipes the chosen time, so the password has to be picked again.
				groupSecurityQuestion.setVisibility(View.GONE);
				imgTutorialImage.setVisibility(View.VISIBLE);
				imgTutorialImage.setImageResource(R.drawable.tutorial_6);
				txtTutorialTittle.setText(getString(R.string.tutorial_tittle_7));
				txtTutorialDescription.setText(getString(R.string.tutorial_description_7));
				etxQuestion.setText("");
				etxAnswer.setText("");
				minTime = "";
				hourTime = "";
				break;
			case 7:
				groupSecurityQuestion.setVisibility(View.VISIBLE);
				// INVISIBLE rather than GONE, so the image keeps its space in the layout.
				imgTutorialImage.setVisibility(View.INVISIBLE);
				txtTutorialTittle.setText(getString(R.string.tutorial_tittle_8));
				txtTutorialDescription.setText(getString(R.string.tutorial_description_8));
				break;
			case 8:
				// All four values go to the preferences file named after the package, each through
				// its own apply().
				getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE).edit().putString("SHARED_PREF_SECURITY_QUESTION",etxQuestion.getText().toString()).apply();
				getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE).edit().putString("SHARED_PREF_SECURITY_QUESTION_ANSWER",etxAnswer.getText().toString()).apply();
				getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE).edit().putString("SHARED_PREF_PASSWORD_HOUR",hourTime).apply();
				getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE).edit().putString("SHARED_PREF_PASSWORD_MIN",minTime).apply();


				// This activity is passed as the dialog's listener, so the dialog's result comes
				// back through onDialogItemClick.
				new DialogAppTutorial(this, this).show();
				break;
			}
		}
	}

	@Override
	public void onDialogItemClick(int type, String itemPath) {
		// Only btnOk opens TutorialInfoActivity, and it does so from inside the ad callback; any
		// other result skips it.
		if(type == R.id.btnOk){

			FbGeneral.getInstance().displayFBInterstitial(this, new FbGeneral.FbCallback() {
				@Override
				public void callbackCall() {
					Intent i = new Intent(TutorialActivity.this, TutorialInfoActivity.class);
					startActivity(i);

				}
			});

		}
		// Any dialog result clears the first-run flag and finishes this activity. finish() runs as
		// soon as displayFBInterstitial returns, without waiting on its callback.
		getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("SHARED_PREF_FIRST_TIME_TUTORIAL",false).apply();



		finish();

	}

	/**
	 * Left empty so the system back key is ignored and only the on-screen buttons change pages.
	 */
	@Override
	public void onBackPressed() {
		//do nothing
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode) {
		case (12345) :
			if (resultCode == Activity.RESULT_OK) {
				hourTime = data.getStringExtra("SHARED_PREF_PASSWORD_HOUR");
				minTime = data.getStringExtra("SHARED_PREF_PASSWORD_MIN");
				// With both extras present, the page is set to 7 directly and drawn the same way
				// case 7 draws it, without going through SetCurrentPage.
				if(hourTime != null && minTime != null){
					currentPage = 7;
					groupSecurityQuestion.setVisibility(View.VISIBLE);
					imgTutorialImage.setVisibility(View.INVISIBLE);
					txtTutorialTittle.setText(getString(R.string.tutorial_tittle_8));
					txtTutorialDescription.setText(getString(R.string.tutorial_description_8));

				}
				else {
					// A missing extra or a cancelled result resets both values to empty, so page 6
					// keeps its password gate and length() is never called on null.
					hourTime = "";
					minTime ="";
				}


			}
			else {
				hourTime = "";
				minTime ="";

			}
			break;
		}

	}


}
