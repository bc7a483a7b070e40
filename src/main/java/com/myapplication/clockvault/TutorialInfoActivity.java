/*
 * Shows help pages in five tabs, each with its own set of pages in a ViewPager. A tab click sets
 * TYPE and one of five selection flags, installs a new adapter built with TYPE, writes the
 * description for page 0 and calls ChangeImages. ChangeImages styles the tab buttons, resets the
 * page dots and sets the title. As the user swipes, the page listener fetches the description by a
 * resource name built from TYPE and the position, and moves the filled dot. A local broadcast with
 * the action "LOCAL_BROADCAST_MANAGER_INTENT" closes the activity from elsewhere in the app.
 */
package com.myapplication.clockvault;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.myapplication.clockvault.adapters.Clockvault_ViewPagerTutorialAdapter;

public class TutorialInfoActivity extends Activity implements View.OnClickListener{
	
	/**
	 * onClick sets exactly one of these five flags to true, and ChangeImages reads them; first
	 * starts true to match TYPE 0 at launch.
	 */
	private  boolean firstSelected = true;
	private  boolean secondSelected = false;
	private  boolean thirdSelected = false;
	private  boolean fourthSelected = false;
	private  boolean fifthSelected = false;
	
	TextView txtTutorialTittle;
	TextView txtTutorialDescription;

    /**
     * Five tab buttons, one for each TYPE value from 0 to 4, in order.
     */
    Button btnType1;
    Button btnType2;
    Button btnType3;
    Button btnType4;
    Button btnType5;
    
    /**
     * Four dot indicators for the pager: ChangeImages decides how many are visible, and
     * onPageSelected decides which one is full.
     */
    ImageView imgPinFirst;
    ImageView imgPinSecond;
    ImageView imgPinThird;
    ImageView imgPinFourth;
	
	ViewPager mViewPager;
	Clockvault_ViewPagerTutorialAdapter mViewPagerAdapter;
	
	
	/**
	 * Tab index from 0 to 4, set together with the flags; it is passed to each new adapter and
	 * forms the middle of the description's string name.
	 */
	int TYPE = 0;
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onResume, so the receiver stays active while the activity
		// is paused, until it is destroyed.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
	}
	@Override
	public void onResume() {
		super.onResume();
        // Unregistering first keeps repeated onResume calls from adding the same receiver more
        // than once.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("LOCAL_BROADCAST_MANAGER_INTENT"));
	}
	
	@Override
	public void onUserLeaveHint() {
		super.onUserLeaveHint();
		
	}

	/**
	 * Any broadcast with the filtered action ends this activity; the log call only writes a
	 * message.
	 */
	private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("AccelerometerService", "UninstallProtectionActivity Finished");
            finish();
        }
    };
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clockvault_activity_tutorial_info);
		// The same asset typeface is applied to the header, title, description and all five tab
		// buttons.
		Typeface mTypeface =  Typeface.createFromAsset(getAssets(), getString(R.string.interface_font));
		TextView txtHeader = findViewById(R.id.txtTittle);
		txtHeader.setTypeface(mTypeface);
		txtTutorialTittle = findViewById(R.id.txtTutorialTittle);
		txtTutorialTittle.setTypeface(mTypeface);		
		txtTutorialDescription = findViewById(R.id.txtTutorialDescription);
		txtTutorialDescription.setTypeface(mTypeface);
		// Text for tab 0, page 0 is set by hand, because the listener below only runs when a page
		// is selected.
		txtTutorialDescription.setText(getString(R.string.tutorial_0_0));
	
		imgPinFirst = findViewById(R.id.imgPin1);
		imgPinSecond = findViewById(R.id.imgPin2);
		imgPinThird = findViewById(R.id.imgPin3);
		imgPinFourth = findViewById(R.id.imgPin4);
		
		
		mViewPager = findViewById(R.id.viewPagerTutorial); 
		// The pager starts on tab 0, matching the initial value of TYPE.
		mViewPagerAdapter = new Clockvault_ViewPagerTutorialAdapter(TutorialInfoActivity.this,0);
		mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            	
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            	
            }

            @Override
            public void onPageSelected(int position) {
                // The string name is built at run time, so each page of each tab needs a matching
                // entry: TYPE 2 at position 3 looks up tutorial_2_3. getIdentifier returns 0 when
                // no such name exists, and getString then throws Resources.NotFoundException.
                int resId = getResources().getIdentifier("tutorial_" + TYPE + "_" + position, "string", getPackageName());
                            
                 txtTutorialDescription.setText(getResources().getString(resId));
                 
                 // The filled dot follows the position, and positions 0 to 3 each fill their own
                 // dot.
                 if(position == 0){
             		imgPinFirst.setImageResource(R.drawable.pin_full);
             		imgPinSecond.setImageResource(R.drawable.pin_empty);
             		imgPinThird.setImageResource(R.drawable.pin_empty);
             		imgPinFourth.setImageResource(R.drawable.pin_empty);
                 }
                 else if(position == 1){
              		imgPinFirst.setImageResource(R.drawable.pin_empty);
              		imgPinSecond.setImageResource(R.drawable.pin_full);
              		imgPinThird.setImageResource(R.drawable.pin_empty);
              		imgPinFourth.setImageResource(R.drawable.pin_empty);
                 }
                 else if(position == 2){
              		imgPinFirst.setImageResource(R.drawable.pin_empty);
              		imgPinSecond.setImageResource(R.drawable.pin_empty);
              		imgPinThird.setImageResource(R.drawable.pin_full);
              		imgPinFourth.setImageResource(R.drawable.pin_empty);
                 }
                 else if(position == 3){
              		imgPinFirst.setImageResource(R.drawable.pin_empty);
              		imgPinSecond.setImageResource(R.drawable.pin_empty);
              		imgPinThird.setImageResource(R.drawable.pin_empty);
              		imgPinFourth.setImageResource(R.drawable.pin_full);
                 }
                 else{
              		// Any position from 4 upward fills the first dot, the same as position 0.
              		imgPinFirst.setImageResource(R.drawable.pin_full);
              		imgPinSecond.setImageResource(R.drawable.pin_empty);
              		imgPinThird.setImageResource(R.drawable.pin_empty);
              		imgPinFourth.setImageResource(R.drawable.pin_empty);
                 }
                
            }
            
           
		});
		
		btnType1 = findViewById(R.id.btnType1);
		btnType1.setOnClickListener(this);
		btnType1.setTypeface(mTypeface);
		
		btnType2 = findViewById(R.id.btnType2);
		btnType2.setOnClickListener(this);
		btnType2.setTypeface(mTypeface);
		
		btnType3 = findViewById(R.id.btnType3);
		btnType3.setOnClickListener(this);
		btnType3.setTypeface(mTypeface);
		
		btnType4 = findViewById(R.id.btnType4);
		btnType4.setOnClickListener(this);
		btnType4.setTypeface(mTypeface);
		
		btnType5 = findViewById(R.id.btnType5);
		btnType5.setOnClickListener(this);
		btnType5.setTypeface(mTypeface);


		// The header back image calls onBackPressed, which this class does not override, so it
		// acts like the system back key.
		findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});

		ChangeImages();
	}

	@Override
	public void onClick(View view) {
		
		// Each tab case repeats the same steps with its own number: set its flag alone, set TYPE,
		// show that tab's page-0 text, swap in a new adapter, then restyle.
		switch(view.getId()){
		
		case R.id.btnType1:
			
			firstSelected = true;
			secondSelected = false;
			thirdSelected = false;
			fourthSelected = false;
			fifthSelected = false;
			TYPE = 0;
			// tutorial_0_0 is the same name onPageSelected would build for TYPE 0 at position 0.
			txtTutorialDescription.setText(getString(R.string.tutorial_0_0));
			
			// A fresh adapter built with the new TYPE replaces the old one, and the pager starts
			// again from its first page.
			mViewPagerAdapter = new Clockvault_ViewPagerTutorialAdapter(TutorialInfoActivity.this,TYPE);
			mViewPager.setAdapter(mViewPagerAdapter);
			ChangeImages();
			
			break;
		case R.id.btnType2:
			
			firstSelected = false;
			secondSelected = true;
			thirdSelected = false;
			fourthSelected = false;
			fifthSelected = false;
			TYPE = 1;
			txtTutorialDescription.setText(getString(R.string.tutorial_1_0));
			
			mViewPagerAdapter = new Clockvault_ViewPagerTutorialAdapter(TutorialInfoActivity.this,TYPE);
			mViewPager.setAdapter(mViewPagerAdapter);
			ChangeImages();
			
			break;
		case R.id.btnType3:
			
			firstSelected = false;
			secondSelected = false;
			thirdSelected = true;
			fourthSelected = false;
			fifthSelected = false;
			TYPE = 2; 
			txtTutorialDescription.setText(getString(R.string.tutorial_2_0));
			mViewPagerAdapter = new Clockvault_ViewPagerTutorialAdapter(TutorialInfoActivity.this,TYPE);
			mViewPager.setAdapter(mViewPagerAdapter);
			ChangeImages();
			
			break;
		case R.id.btnType4:
			
			firstSelected = false;
			secondSelected = false;
			thirdSelected = false;
			fourthSelected = true;
			fifthSelected = false;
			TYPE = 3;
			txtTutorialDescription.setText(getString(R.string.tutorial_3_0));
			
			 mViewPagerAdapter = new Clockvault_ViewPagerTutorialAdapter(TutorialInfoActivity.this,TYPE);
			mViewPager.setAdapter(mViewPagerAdapter);
			ChangeImages();
			
			break;
		case R.id.btnType5:
			
			firstSelected = false;
			secondSelected = false;
			thirdSelected = false;
			fourthSelected = false;
			fifthSelected = true;
			TYPE = 4;
			txtTutorialDescription.setText(getString(R.string.tutorial_4_0));
			
			mViewPagerAdapter = new Clockvault_ViewPagerTutorialAdapter(TutorialInfoActivity.this,TYPE);
			mViewPager.setAdapter(mViewPagerAdapter);
			ChangeImages();
			
			break;
		}
	}

    /**
     * Runs after every tab change and once at the end of onCreate. The selected flag's block
     * highlights its button, fills the first dot because the new adapter starts at page 0, shows
     * either two or four dots and sets the title from a fixed English string. Each unselected
     * block resets its button to the plain style.
     */
    private void ChangeImages()
    {
        // Tab 1, which is TYPE 0, shows only the first two dots.
        if (firstSelected)
        {
            btnType1.setBackgroundResource(R.drawable.btn_tab_sel);
            btnType1.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.txt_tutorial_btn_tab_color_selected));
            
            imgPinFirst.setImageResource(R.drawable.pin_full);
    		imgPinSecond.setImageResource(R.drawable.pin_empty);
    		imgPinThird.setImageResource(R.drawable.pin_empty);
    		imgPinFourth.setImageResource(R.drawable.pin_empty);
            
            imgPinFirst.setVisibility(View.VISIBLE);
    		imgPinSecond.setVisibility(View.VISIBLE);
    		// GONE rather than INVISIBLE, so the hidden dots take no space in the layout.
    		imgPinThird.setVisibility(View.GONE);
    		imgPinFourth.setVisibility(View.GONE);
    		
    		txtTutorialTittle.setText("How to access your secret gallery");
        }
        else
        {
            // Each unselected tab goes back to the plain background and text color, so the
            // previously chosen tab loses its highlight.
            btnType1.setBackgroundResource(R.drawable.btn_tab);
            btnType1.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.txt_tutorial_btn_tab_color));
        }

        if (secondSelected)
        {
        	btnType2.setBackgroundResource(R.drawable.btn_tab_sel);
            btnType2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.txt_tutorial_btn_tab_color_selected));
            
            imgPinFirst.setImageResource(R.drawable.pin_full);
    		imgPinSecond.setImageResource(R.drawable.pin_empty);
    		imgPinThird.setImageResource(R.drawable.pin_empty);
    		imgPinFourth.setImageResource(R.drawable.pin_empty);
    		
    		// Tabs 2, 3 and 5 show all four dots.
    		imgPinFirst.setVisibility(View.VISIBLE);
    		imgPinSecond.setVisibility(View.VISIBLE);
    		imgPinThird.setVisibility(View.VISIBLE);
    		imgPinFourth.setVisibility(View.VISIBLE);
    		
    		txtTutorialTittle.setText("How to create a new folder");
            
        }
        else
        {
            btnType2.setBackgroundResource(R.drawable.btn_tab);
            btnType2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.txt_tutorial_btn_tab_color));
        }
        
        if (thirdSelected)
        {
        	btnType3.setBackgroundResource(R.drawable.btn_tab_sel);
            btnType3.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.txt_tutorial_btn_tab_color_selected));
            
            imgPinFirst.setImageResource(R.drawable.pin_full);
    		imgPinSecond.setImageResource(R.drawable.pin_empty);
    		imgPinThird.setImageResource(R.drawable.pin_empty);
    		imgPinFourth.setImageResource(R.drawable.pin_empty);
    		
    		imgPinFirst.setVisibility(View.VISIBLE);
    		imgPinSecond.setVisibility(View.VISIBLE);
    		imgPinThird.setVisibility(View.VISIBLE);
    		imgPinFourth.setVisibility(View.VISIBLE);
    		
    		txtTutorialTittle.setText("How to add files to your secret gallery");
            
        }
        else
        {
            btnType3.setBackgroundResource(R.drawable.btn_tab);
            btnType3.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.txt_tutorial_btn_tab_color));
        }

        if (fourthSelected)
        {
        	btnType4.setBackgroundResource(R.drawable.btn_tab_sel);
            btnType4.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.txt_tutorial_btn_tab_color_selected));
            
            imgPinFirst.setImageResource(R.drawable.pin_full);
    		imgPinSecond.setImageResource(R.drawable.pin_empty);
    		imgPinThird.setImageResource(R.drawable.pin_empty);
    		imgPinFourth.setImageResource(R.drawable.pin_empty);
    		
    		// Tab 4, which is TYPE 3, shows two dots, the same as tab 1.
    		imgPinFirst.setVisibility(View.VISIBLE);
    		imgPinSecond.setVisibility(View.VISIBLE);
    		imgPinThird.setVisibility(View.GONE);
    		imgPinFourth.setVisibility(View.GONE);
    		
    		txtTutorialTittle.setText("How to export files/folders from your secret gallery");
    		
        }
        else
        {
            btnType4.setBackgroundResource(R.drawable.btn_tab);
            btnType4.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.txt_tutorial_btn_tab_color));
        }

        if (fifthSelected)
        {
        	btnType5.setBackgroundResource(R.drawable.btn_tab_sel);
            btnType5.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.txt_tutorial_btn_tab_color_selected));
            
            imgPinFirst.setImageResource(R.drawable.pin_full);
    		imgPinSecond.setImageResource(R.drawable.pin_empty);
    		imgPinThird.setImageResource(R.drawable.pin_empty);
    		imgPinFourth.setImageResource(R.drawable.pin_empty);
    		
    		imgPinFirst.setVisibility(View.VISIBLE);
    		imgPinSecond.setVisibility(View.VISIBLE);
    		imgPinThird.setVisibility(View.VISIBLE);
    		imgPinFourth.setVisibility(View.VISIBLE);
    		
    		txtTutorialTittle.setText("How to lock your apps");
            
        }
        else
        {
            btnType5.setBackgroundResource(R.drawable.btn_tab);
            btnType5.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.txt_tutorial_btn_tab_color));
        }

    }
  
}
