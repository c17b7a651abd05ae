/*
 * Runs the main screen of a UV meter that reads a SmartSensor through the headset jack, shows the
 * reading on a gauge and as a five-level label whose band limits depend on the chosen lamp type,
 * and offers a drawer for saving readings, history and web pages, plus a screenshot action. A
 * headset-plug broadcast enables the start button, Start_Process starts the sensor, and each
 * sensor callback posts a message to mHandlerOver. That message runs ServiceLoop on the thread
 * that built the activity, and ServiceLoop scales the index, moves the gauge and calls
 * UV_Index_display. UV_Index_display stores the shown level text in UV_Index_Range, which
 * selectItem saves together with UV_Index. Static flags are shared across these paths: start_flag
 * gates saving, exit_flag decides whether leaving the screen ends the process, and m_close_flag
 * drives the double back press.
 */
package com.tornebex.uvtester;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.tornebex.uvtester.utils.MediaScanner;
import com.tornebex.uvtester.utils.MenuList;
import com.tornebex.uvtester.utils.UVCheckerDBAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import kr.ftlab.lib.DataInfo;
import kr.ftlab.lib.SmartSensor;
import kr.ftlab.lib.SmartSensorEventListener;

public class MainActivity extends AppCompatActivity implements SmartSensorEventListener{
	private static final String TAG = "MainActivity";
	/**
	 * Compile-time switch for the lifecycle debug logs; each log call below is guarded by it.
	 */
	private static final boolean D = true;
	/**
	 * Set to the application context in onCreate and null before that; it is static, so it is
	 * shared by every instance of this activity in the process.
	 */
	public static Context mMyContext = null;
	public String mSdPath = null;

	private static boolean start_flag = false;//측정 중일 때만 저장하기 위한 flag 변수
	private static boolean exit_flag = true;//onUserLeaveHint에서 finish 시키기 위한 변수
	/**
	 * Armed by the first back-key release and cleared two seconds later by Back_Key_Handler, so
	 * exit needs a second release inside that window.
	 */
	private static boolean m_close_flag = false;
	private static boolean delay_start = false;

	Button btnStart;
	TextView txtDebug;
	TextView txtTemp;
	TextView txtViewer;

	ConfigData mPref;
	/**
	 * Set to 0 on disconnect and to 1 once the connect toast has shown; being static, it keeps its
	 * value across activity instances for the life of the process.
	 */
	static int toastMsgFlag = 0;
	static boolean saveFlag = false;

	private GaugeView mGaugeView1;
	float Chart_UVv = 0;

	private DrawerLayout mDrawerLayout;
	private ListView mMenuList;
	private ActionBarDrawerToggle mDrawerToggle;
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;

	ArrayList<MenuList> mList;

	UVCheckerDBAdapter mdb;

	static final int ACT_SETUP = 0;
	private OrientationEventListener orientationEventListener;

	/**
	 * Latest snapshot from mMI.getDataInfo(), refreshed at the start of each ServiceLoop call.
	 */
	private DataInfo mInfo;

	SmartSensor mMI = null;//UVData Instance

	boolean mUpdate = false;//Graph Update

	/**
	 * Set to UV in onCreate; ServiceLoop only has a branch for UV, so any other value makes it do
	 * nothing after fetching data.
	 */
	int Mode = 0;//Mode discrimination
	int UV_Mode = 0;
	int mLimitTime_min = 0;//측정제한시간
	float UV_maxValue = 0f;
	/**
	 * Holds the scaled index (sensor index times 1.5) that the gauge, the label and the saved
	 * record all use.
	 */
	float UV_Index = 0f;
	float UV_Value = 0f;

	TextView zero, two, four, six, eight, ten, elevenPlus;

	/**
	 * 1 while measuring and 0 otherwise; Start_Process uses it to choose between start and stop,
	 * and onDestroy stops the sensor only when it is 1.
	 */
	int mStartProcess_Status = 0;//Measurement_Status_flag
	int mSec_Count = 0;

	private static final int THIRD_GROUP = 2;
	private static final int SECOND_GROUP = 1;
	/**
	 * NORMAL doubles as the group id and the order for both action-bar items in
	 * onCreateOptionsMenu.
	 */
	private static final int NORMAL		= 0;
	private static final int UV = 3;
	/**
	 * Message code that Back_Key_Handler uses to disarm the double-back exit after its delay.
	 */
	public static final int BACK_KEY = 2;

	float Graph_VPM = 0f; //Chart Value
	float Text_VPM = 0f;  //Value Text
	
	/**
	 * Text of the level label from the last UV_Index_display call, stored with each saved reading;
	 * it stays null until the first reading is shown.
	 */
	private String UV_Index_Range;
	
	//언어 별로 UV Level 라벨 위치를 조정하기 위한 변수
    ScalableLayout.LayoutParams scalableLayoutParams;
	/**
	 * These two labels take the place of the hidden "two" and "four" gauge marks once a lamp type
	 * is chosen, and their text changes per lamp.
	 */
	TextView tv_two_T5_4W;
	TextView tv_four_T5_4W;

	//저장을 위해 현재 Lamp Mode를 저장해두는 변수
    private String UV_LampMode;
    TextView tv_VeryLow, tv_Low, tv_Moderate, tv_High, tv_Excellent;


	/**
	 * Cleared by Start_Process; mHandler's update case tests it, but that branch is empty.
	 */
	public boolean mStop = false;

	//사용자의 시스템 언어를 확인하기 위한 변수
	String systemLanguage;


	/**
	 * 이어폰 단자에 device가 연결되거나 분리될 때 동작하는 BroadcastReceiver
	 * state 0 = 분리, state 1 = 연결
	 */
	BroadcastReceiver mHeadSetConnectReceiver = new BroadcastReceiver() {

		// The platform sends ACTION_HEADSET_PLUG as a sticky broadcast, so registering in onResume
		// delivers the current plug state at once; that delivery is what enables btnStart, which
		// onCreate leaves disabled.
		@Override
		public void onReceive(Context context, Intent intent) {

			// plugin
			if (intent.getAction().equalsIgnoreCase(Intent.ACTION_HEADSET_PLUG)
					&& intent.hasExtra("state")) {
				//disconnect
				if (intent.getIntExtra("state", 0) == 0) {
					// On unplug, the device is marked unavailable and any running measurement is
					// stopped, so start_flag also goes false and saving is refused until the next
					// start.
					mPref.DeviceAvailable = false;

					Stop_Process();

					/** toastMsgFlag 초기화 */
					toastMsgFlag = 0;

					btnStart.setEnabled(false);

					Toast.makeText(MainActivity.this, getString(R.string.UVCheckerConn), Toast.LENGTH_SHORT)
							.show();
				}
				// connect
				else if (intent.getIntExtra("state", 0) == 1) {
					// On plug-in, the connect toast shows only when toastMsgFlag is 0, so repeated
					// sticky deliveries on each resume do not repeat it.
					mPref.DeviceAvailable = true;

					if (MainActivity.toastMsgFlag == 0) {
						// 분리 후 처음 연결될 때만 toast message 출력
						Toast.makeText(MainActivity.this, getString(R.string.startUVChecker),
								Toast.LENGTH_SHORT).show();
						MainActivity.toastMsgFlag = 1; // connect 경우의 toast message 가 출력되었음을 알리기 위해 flag 변수 값 셋팅
					}


					/** Preferenecs 의 초기화값을 다시 셋팅하기 위해 */
					PreferencesManager.INSTANCE.Init_Var = false;

					// The start button is usable only while the plug state is 1.
					btnStart.setEnabled(true);
				}
			}
		}
	};

	/**
	 * Runs on the thread that created the activity; after BACK_KEY arrives (posted with a 2000 ms
	 * delay in onKeyUp), a later back release shows the toast again instead of exiting.
	 */
	public final Handler Back_Key_Handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case BACK_KEY:
					m_close_flag = false;
					return;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Message 2 stops the measurement; message 1 falls through an empty branch and does nothing.
	 */
	public final Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1://업데이트 메세지
					if (mStop) {
					}
					break;

				case 2://스탑메세지
					Stop_Process();
					break;
			}
		}
	};
	/**
	 * Bridges sensor callbacks to the activity's thread: message 1 comes from onMeasured, message
	 * 2 from onSelfConfigurated, and message 100 reschedules itself.
	 */
	public final Handler mHandlerOver = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					mUpdate = false;
					Log.e(TAG,"handeler mUpdate : " + mUpdate);
					// The gauge, labels and debug text are updated from here, not inside the
					// sensor callback, so all view work happens on this handler's thread.
					ServiceLoop();
					break;
				
				case 2:
					// Resets the state to idle and restores the off image without calling
					// mMI.stop(), so the next button press starts the sensor again.
					mStartProcess_Status = 0;
					btnStart.setBackgroundResource(R.drawable.btn_off);
					break;
					
				case 100:
					mUpdate = true;
					Log.e(TAG,"mUpdate : " + mUpdate);
					// Re-posting itself every 1000 ms means that once a 100 message arrives,
					// mUpdate is set to true once a second with nothing here to stop the cycle.
					mHandlerOver.sendEmptyMessageDelayed(100, 1000);
					break;
			}
		}
	};

	/**
	 * Forwards drawer row taps to selectItem with the row position, which must match the order
	 * rows are added to mList.
	 */
	private class DrawerItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			selectItem(position);
		}
	}

	ProgressDialog progress;

	/** 선택된 Lamp Type */
	private int selectedLampMode = 0;

	/** Lamp Type을 선택하기 위한 spinner */
	private Spinner lampType_Spinner;

	/** UV 측정지수를 알리기 위한 ImageView */
	ImageView uvImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The sensor object is created and configured before any view lookup, and the preferences
		// are loaded last, after the views exist.
		if(D) Log.d(TAG,"onCreate");
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		// The activity is passed both as the context and as the SmartSensorEventListener, so
		// onMeasured and onSelfConfigurated below receive the sensor events; device 3 and light
		// type UV_Mode (0) are set before any start.
		mMI = new SmartSensor(this, this);

		//uv mode 선택
		UV_Mode = 0;
		Mode = UV;
		mMI.selectDevice(3);

		mMI.setLight_Type(UV_Mode);

		ActionBar actionbar = getSupportActionBar();
		actionbar.setBackgroundDrawable(new ColorDrawable(Color.rgb(76,177,84)));	//action_bar

		//사용자의 시스템 언어를 확인하기 위한 코드
		Locale systemLocale = getResources().getConfiguration().locale;
		// Kept in a field because both the Chinese label layout below and the date format in
		// selectItem depend on it.
		systemLanguage = systemLocale.getLanguage();
		Log.i(TAG, "systemLanguage : " + systemLanguage);

		/************************************************* drawerLayout  ******************************************************************/
		mTitle = mDrawerTitle = getTitle();
		progress = new ProgressDialog(this);

		zero = (TextView) findViewById(R.id.tv_zero);
		two = (TextView) findViewById(R.id.tv_two);
		four = (TextView) findViewById(R.id.tv_four);
		six = (TextView) findViewById(R.id.tv_six);
		eight = (TextView) findViewById(R.id.tv_eight);
		ten = (TextView) findViewById(R.id.tv_ten);
		elevenPlus = (TextView) findViewById(R.id.tv_elevenPlus);

		/** Lamp Type을 선택하기 위한 spinner */
		lampType_Spinner = (Spinner) findViewById(R.id.lampType_Spinner);

		// These colours are the same five shades that UV_Index_display uses for the levels, so
		// each gauge mark matches its level's label.
		zero.setTextColor(Color.rgb(204, 32, 16));
		two.setTextColor(Color.rgb(204, 32, 16));
		four.setTextColor(Color.rgb(255, 169, 84));
		six.setTextColor(Color.rgb(146, 208, 80));
		eight.setTextColor(Color.rgb(0, 180, 76));
		ten.setTextColor(Color.rgb(0, 180, 76));
		elevenPlus.setTextColor(Color.rgb(0, 116, 52));

		tv_two_T5_4W = (TextView) findViewById(R.id.tv_two_T5_4W);
		tv_four_T5_4W = (TextView) findViewById(R.id.tv_four_T5_4W);

		tv_two_T5_4W.setTextColor(Color.rgb(255, 169, 84));
		tv_four_T5_4W.setTextColor(Color.rgb(146, 208, 80));

		tv_VeryLow = (TextView) findViewById(R.id.tv_VeryLow);
		tv_Low = (TextView) findViewById(R.id.tv_Low);
		tv_Moderate = (TextView) findViewById(R.id.tv_Moderate);
		tv_High = (TextView) findViewById(R.id.tv_High);
		tv_Excellent = (TextView) findViewById(R.id.tv_Excellent);

		// 중국어일 때 UV Level 라벨의 좌표와 글자 크기를 조정
		if (systemLanguage.equals("zh")) {
			// Each level label's layout params are fetched, edited and set back; only the fields
			// set here change, and the other positions come from the layout.
			scalableLayoutParams = (ScalableLayout.LayoutParams) tv_VeryLow.getLayoutParams();
			scalableLayoutParams.setScale_Left(265.0f);
			scalableLayoutParams.setScale_TextSize(80.0f);
			tv_VeryLow.setLayoutParams(scalableLayoutParams);

			scalableLayoutParams = (ScalableLayout.LayoutParams) tv_Low.getLayoutParams();
			scalableLayoutParams.setScale_Left(445.0f);
			scalableLayoutParams.setScale_Top(255.0f);
			scalableLayoutParams.setScale_TextSize(80.0f);
			tv_Low.setLayoutParams(scalableLayoutParams);

			scalableLayoutParams = (ScalableLayout.LayoutParams) tv_Moderate.getLayoutParams();
			scalableLayoutParams.setScale_Left(735.0f);
			scalableLayoutParams.setScale_Top(190.0f);
			scalableLayoutParams.setScale_TextSize(80.0f);
			tv_Moderate.setLayoutParams(scalableLayoutParams);

			scalableLayoutParams = (ScalableLayout.LayoutParams) tv_High.getLayoutParams();
			scalableLayoutParams.setScale_Left(1035.0f);
			scalableLayoutParams.setScale_Top(345.0f);
			scalableLayoutParams.setScale_TextSize(80.0f);
			tv_High.setLayoutParams(scalableLayoutParams);

			scalableLayoutParams = (ScalableLayout.LayoutParams) tv_Excellent.getLayoutParams();
			scalableLayoutParams.setScale_Left(1060.0f);
			scalableLayoutParams.setScale_TextSize(80.0f);
			tv_Excellent.setLayoutParams(scalableLayoutParams);
		}

		//test 용
		txtDebug = (TextView) findViewById(R.id.debug);

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mMenuList = (ListView) findViewById(R.id.left_drawer);

		// The order of these rows defines the positions selectItem acts on: 0 save, 1 history, 2
		// website, 3 FAQ, 4 market.
		mList = new ArrayList<MenuList>();

		//drawer 메뉴 목록

		mList.add(new MenuList(R.drawable.icon_menu_save, getString(R.string.save)));
		mList.add(new MenuList(R.drawable.icon_menu_history, getString(R.string.history)));
		mList.add(new MenuList(R.drawable.icon_menu_website, getString(R.string.website)));
		mList.add(new MenuList(R.drawable.icon_menu_faq, getString(R.string.faq)));
		mList.add(new MenuList(R.drawable.icon_menu_other_apps, getString(R.string.market)));

		MenuListAdapter adapter = new MenuListAdapter(this, R.layout.drawer_list_item, mList);
		mMenuList.setAdapter(adapter);

		mMenuList.setOnItemClickListener(new DrawerItemClickListener());

		// Both drawer callbacks are empty; the toggle is kept for syncState and configuration
		// changes in onPostCreate and onConfigurationChanged.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_drawer, R.string.app_name, R.string.app_name) {
			public void onDrawerClosed(View view) {
			}

			public void onDrawerOpened(View drawerView) {
			}
		};

		mDrawerLayout.setDrawerListener(mDrawerToggle);

		// View orientation change
		orientationEventListener = new OrientationEventListener(this) {

			// A flip is requested only when the sensor angle lies strictly between 10 and 20
			// degrees from the target, so a device held near upright keeps its current
			// orientation.
			final int threshHold_Low = 10;
			final int threshHold_High = 20;

			@Override
			public void onOrientationChanged(int orientation) {

				// For example, orientation 15 gives delta 15 and requests portrait; 350 gives
				// delta 350 and matches nothing, so only the side just above 0 triggers; the
				// unknown value -1 gives delta 1 and is ignored.
				int orientation_delta = Math.abs(orientation - 0);
				if (orientation_delta > threshHold_Low && orientation_delta < threshHold_High) {
					Log.i(TAG,"onOrientationChanged : PORTRAIT (" + orientation + ")");
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}

				// Orientation 165 or 195 gives delta 15 and requests reverse portrait, so this
				// window covers both sides of 180.
				orientation_delta = Math.abs(orientation - 180);
				if (orientation_delta > threshHold_Low && orientation_delta < threshHold_High) {
					Log.i(TAG,"onOrientationChanged : REVERSE_PORTRAIT (" + orientation + ")");
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
				}
			}

		};

		/************************************************* Spinner 생성자부분 *****************************************************/
		String arrLamp_type[] = {"Choose your Lamp : 15W - T8", "Choose your Lamp : 4W - T5", "Choose your Lamp : 6W - T5", "Choose your Lamp : 8W - T5", "Choose your Lamp : 11W - T5", "Choose your Lamp : 15W - T5", "Choose your Lamp : 18W - T8", "Choose your Lamp : 25W - T8", "Choose your Lamp : 36W - T8", "Choose your Lamp : 18W - PL","Choose your Lamp : 36W - PL"};
		// Every entry starts with the same 19-character prefix, which SpinnerAdapter styles and
		// which selectItem strips before saving the lamp name.
		SpinnerAdapter s1Adapter = new SpinnerAdapter(this, android.R.layout.simple_spinner_item, arrLamp_type);
		lampType_Spinner.setAdapter(s1Adapter);

		lampType_Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView <?> parent, View view, int position, long id) {
				Log.d(TAG, "Selected Position : " + position);

				// The fixed marks two, four, six and ten are hidden on every selection, and the
				// two T5_4W labels plus eight and elevenPlus are relabelled per lamp.
				two.setVisibility(View.INVISIBLE);
				four.setVisibility(View.INVISIBLE);
				six.setVisibility(View.INVISIBLE);
				ten.setVisibility(View.INVISIBLE);

				tv_two_T5_4W.setVisibility(View.VISIBLE);
				tv_four_T5_4W.setVisibility(View.VISIBLE);

				// Spinner positions are compared with LampMode ordinals, so the array order above
				// must follow the LampMode declaration order; UV_Index_display reads this value to
				// pick its bands.
				selectedLampMode = position;

				//lamp mode 에 따른 눈금 변경
				if (position == LampMode.GENERAL.ordinal()) {
					// For example, choosing the LampMode.T8_25W position redraws the gauge for
					// that mode and sets the marks to 4, 8, 12 and 18.
					mGaugeView1.drawGauge(LampMode.GENERAL.ordinal());
					tv_two_T5_4W.setText("3");
					tv_four_T5_4W.setText("6");
					eight.setText("8");
					elevenPlus.setText("11");
				} else if (position == LampMode.T5_4W.ordinal()) {
					mGaugeView1.drawGauge(LampMode.T5_4W.ordinal());
					tv_two_T5_4W.setText("2");
					tv_four_T5_4W.setText("4");
					eight.setText("7");
					elevenPlus.setText("15");
				} else if (position == LampMode.T5_6W.ordinal()) {
					mGaugeView1.drawGauge(LampMode.T5_6W.ordinal());
					tv_two_T5_4W.setText("3");
					tv_four_T5_4W.setText("5");
					eight.setText("9");
					elevenPlus.setText("20");
				} else if (position == LampMode.T5_8W.ordinal()) {
					mGaugeView1.drawGauge(LampMode.T5_8W.ordinal());
					tv_two_T5_4W.setText("3");
					tv_four_T5_4W.setText("5");
					eight.setText("9");
					elevenPlus.setText("20");
				} else if (position == LampMode.T5_11W.ordinal()) {
					mGaugeView1.drawGauge(LampMode.T5_11W.ordinal());
					tv_two_T5_4W.setText("5");
					tv_four_T5_4W.setText("9");
					eight.setText("14");
					elevenPlus.setText("30");
				} else if (position == LampMode.T5_15W.ordinal()) {
					mGaugeView1.drawGauge(LampMode.T5_15W.ordinal());
					tv_two_T5_4W.setText("6");
					tv_four_T5_4W.setText("13");
					eight.setText("17");
					elevenPlus.setText("30");
				} else if (position == LampMode.T8_18W.ordinal()) {
					mGaugeView1.drawGauge(LampMode.T8_18W.ordinal());
					tv_two_T5_4W.setText("3");
					tv_four_T5_4W.setText("6");
					eight.setText("8");
					elevenPlus.setText("11");
				} else if (position == LampMode.T8_25W.ordinal()) {
					mGaugeView1.drawGauge(LampMode.T8_25W.ordinal());
					tv_two_T5_4W.setText("4");
					tv_four_T5_4W.setText("8");
					eight.setText("12");
					elevenPlus.setText("18");
				} else if (position == LampMode.T8_36W.ordinal()) {
					mGaugeView1.drawGauge(LampMode.T8_36W.ordinal());
					tv_two_T5_4W.setText("5");
					tv_four_T5_4W.setText("9");
					eight.setText("13");
					elevenPlus.setText("25");

				} else if (position == LampMode.PL_18W.ordinal()) {
					mGaugeView1.drawGauge(LampMode.PL_18W.ordinal());
					tv_two_T5_4W.setText("2");
					tv_four_T5_4W.setText("4");
					eight.setText("6");
					elevenPlus.setText("15");

				} else if (position == LampMode.PL_36W.ordinal()) {
					mGaugeView1.drawGauge(LampMode.PL_36W.ordinal());
					tv_two_T5_4W.setText("3");
					tv_four_T5_4W.setText("5");
					eight.setText("8");
					elevenPlus.setText("20");
				}
				// Forces the gauge to redraw with the scale set by drawGauge.
				mGaugeView1.invalidate();
            }

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});

		uvImage = (ImageView) findViewById(R.id.uvImage);

		//아래옵션은 측정중에 화면이 절전 모드로 되지 않게 한다.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		btnStart = (Button)findViewById(R.id.button_start);
		// Stays disabled until the headset receiver reports state 1.
		btnStart.setEnabled(false);
		btnStart.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
                /*시작*/
				Start_Process();
			}
		});

		/** GaugeView */
		mGaugeView1 = (GaugeView) findViewById(R.id.gauge_view);

		// mSdPath is computed here but screenShot writes to a fixed path instead.
		mMyContext = getApplicationContext();
		mSdPath = Environment.getExternalStorageDirectory().getAbsolutePath();

		// File_Read's result replaces the ConfigData just created, and writing it straight back
		// stores that loaded value; setContext has to come first so the manager has a context to
		// use.
		mPref = new ConfigData();

		PreferencesManager.INSTANCE.setContext(mMyContext);
		mPref = PreferencesManager.INSTANCE.File_Read();
		PreferencesManager.INSTANCE.File_Write(mPref);
	}

	/**
	 * drawerlayout에서 menu list를 click할 시 동작되는 메소드.
	 */
	private void selectItem(int position) {

		// Position 0 saves a reading, and positions 1 to 4 open other screens; each of those
		// clears exit_flag first.
		if (position == 0) {
			//저장
			mdb = new UVCheckerDBAdapter(this);

			//언어별 날짜포맷형식
			Calendar cal = Calendar.getInstance();
			String date;
			// Spanish, German, English and Russian get day first as DD. MM. YYYY.; every other
			// language gets YYYY. MM. DD.; Calendar.MONTH counts from 0, hence the +1.
			if (systemLanguage.equals("es")|| systemLanguage.equals("de")|| systemLanguage.equals("en") || systemLanguage.equals("ru")){
				date = String.format("%02d. %02d. %04d.", cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.MONTH)+1, cal.get(Calendar.YEAR));
			}
			else{
				date = String.format("%04d. %02d. %02d.", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH)+1, cal.get(Calendar.DAY_OF_MONTH));
			}

			String UVIndex = String.format("%3.1f", UV_Index);
			// The spinner text always starts with the 19-character prefix, so cutting from index
			// 19 leaves just the lamp name, such as "25W - T8".
			UV_LampMode = lampType_Spinner.getSelectedItem().toString();
			UV_LampMode = (UV_LampMode.substring(19, UV_LampMode.length()));

			/*측정 중일 때만 저장*/
			if (start_flag == true){
				// The database is opened for a single insert and closed at once; the values saved
				// are the formatted index (6.0 becomes "6.0"), the level text from
				// UV_Index_display, and the lamp name.
				mdb.open();
				mdb.DataDbInsert(date, UVIndex, UV_Index_Range, UV_LampMode);
				mdb.close();
				Toast.makeText(getApplicationContext(), getString(R.string.saveToastMsg), Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(getApplicationContext(), getString(R.string.noData), Toast.LENGTH_SHORT).show();
			}
		}else if (position == 1) {
        /*기록저장*/
			exit_flag = false;
			// Clearing exit_flag first keeps onUserLeaveHint from ending the process while this
			// screen hands over to the next; onRestart sets the flag back on return.
			Intent intent = new Intent(this, HistoryManager.class);
			startActivity(intent);
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		}else if (position == 2) {
        /*공식홈페이지*/
			exit_flag = false;
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example/pages/mobile-uv-tester"));
			startActivity(intent);
		}else if (position == 3) {
        /*FAQ*/
			exit_flag = false;
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example/pages/faqs"));
			startActivity(intent);
		}else if (position == 4) {
        /*다른 앱 보기*/
			exit_flag = false;
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=examplevendor"));
			startActivity(intent);
		}

		// clear the selection, then close the drawer
		mMenuList.setItemChecked(position, false);
		// The drawer closes after every tap, including taps that only showed a toast.
		mDrawerLayout.closeDrawer(mMenuList);
	}

	/**
	 * Inflates a row only when no recycled view is given, then fills the icon and text from the
	 * MenuList at that position.
	 */
	class MenuListAdapter extends ArrayAdapter <MenuList> {
		Context mContext;
		ArrayList <MenuList> list;
		int mLayout;

		public MenuListAdapter(Context context, int layout, ArrayList <MenuList> list) {
			super(context, layout, list);
			this.mContext = context;
			this.list = list;
			this.mLayout = layout;
		}

		@Override
		public int getCount() {
			// Counts the activity's mList, which is the same list passed to the constructor in
			// onCreate, so both sizes agree.
			return mList.size();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int nPosition, View convertView, ViewGroup parent) {
			// A recycled row is reused as-is and only its icon and text are overwritten, so every
			// row needs both set on each call.
			View view = convertView;
			if (view == null) {
				LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = mInflater.inflate(mLayout, parent, false);
			}

			MenuList row = list.get(nPosition);
			if (row != null) {
				ImageView iv = (ImageView) view.findViewById(R.id.menuIcon);
				TextView tv = (TextView) view.findViewById(R.id.textMenu);

				if (iv != null) {
					iv.setImageResource(row.getmIcon());
				}
				if (tv != null) {
					tv.setText(row.getMenu());
				}
			}
			return view;
		}
	}

	/**
	 * Called post onStart, when restoring state has been requested.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Syncing after the activity's own restore lets the toggle reflect whether the drawer came
		// back open.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onStart() {
		if (D) Log.d(TAG,"onStart()");
		super.onStart();
	}

	@Override
	protected void onRestart() {
		// Runs when the user returns from a screen opened through the drawer, so the next Home
		// press ends the process again.
		exit_flag = true;

		if (D) Log.d(TAG,"onRestart()");
		super.onRestart();
	}

	@Override
	protected void onResume() {
		if (D) Log.d(TAG,"onResume");
		super.onResume();

		IntentFilter intflt = new IntentFilter();
		intflt.addAction(Intent.ACTION_HEADSET_PLUG);
		// Registration here pairs with unregisterReceiver in onPause, so plug events are handled
		// only while this screen is in the foreground.
		registerReceiver(mHeadSetConnectReceiver, intflt);

		orientationEventListener.enable();
	}

	@Override
	protected void onPause() {
		if (D) Log.d(TAG,"onPause()");

		super.onPause();

		// Unregistering here matches the registration in onResume; unregistering without a prior
		// registration would throw.
		unregisterReceiver(mHeadSetConnectReceiver);

		// View orientation change
		orientationEventListener.disable();
	}

	@Override
	protected void onStop() {

		if (D) Log.d(TAG,"onStop()");
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		if (D) Log.d(TAG, "onDestroy");

		// Stops the sensor only if a measurement is running, which leaves start_flag false as
		// well.
		if(1 == mStartProcess_Status){
			Stop_Process();
		}
		System.gc();

		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Both items are added without titles and shown by icon only; capture is added first, and
		// both use group and order NORMAL.
		MenuItem capture = menu.add(NORMAL, R.id.action_capture, NORMAL, "");
		MenuItem item = menu.add(NORMAL, R.id.action_menu, NORMAL, "");
		item.setIcon(R.drawable.icon_menu);
		MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_IF_ROOM);
		capture.setIcon(R.drawable.icon_capture);
		MenuItemCompat.setShowAsAction(capture, MenuItem.SHOW_AS_ACTION_IF_ROOM);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The decor view covers the whole window, so the capture includes the action bar.
		View capView = getWindow().getDecorView();

		switch (item.getItemId()) {
		case R.id.action_capture:


			try {
				// The drawing cache is enabled on first use and never turned off here, so later
				// captures reuse it; any exception, including the RuntimeException screenShot
				// throws on IOException, is caught below and skips the toast.
				capView.setDrawingCacheEnabled(true);
				Bitmap bitmap = capView.getDrawingCache();

				screenShot(bitmap);
				Toast.makeText(this, getString(R.string.captureToastMsg), Toast.LENGTH_SHORT).show();
			}catch (Exception e) {
				e.printStackTrace();
			}

			break;

		case R.id.action_menu:
			// The drawer opens from Gravity.RIGHT, and returning false ends handling here without
			// reaching the superclass.
			if ((item != null) && (item.getItemId() == R.id.action_menu)) {
				if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
					mDrawerLayout.closeDrawer(Gravity.RIGHT);
				} else {
					mDrawerLayout.openDrawer(Gravity.RIGHT);
				}
				return false;
			}
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	public void screenShot(android.graphics.Bitmap bitmap) {

		// 현재시간으로 파일 이름을 만든다.
		Calendar cal = Calendar.getInstance();
		// Builds the name as yyMMdd_HHmmss from the current time, with the year reduced by 2000 to
		// two digits; for example, 14:07:09 ends the name with "_140709".
		String fileName = String.format("%02d%02d%02d_%02d%02d%02d", cal.get(Calendar.YEAR)-2000, cal.get(Calendar.MONTH)+1, cal.get(Calendar.DATE), cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND));

		try{
			// mkdir creates only the last directory level and returns false without throwing if it
			// fails. The stream below then throws IOException, which reaches the caller.
			File file = new File("/sdcard/UVCheckerCapture/");

			if (!file.isDirectory()) {
				file.mkdir();
			}


			// The stream opens before compressing, and fos.close() runs only if compress and the
			// MediaScanner call complete; any IOException is rethrown unchecked.
			FileOutputStream fos = new FileOutputStream("/sdcard/UVCheckerCapture/" + fileName + "_screenshot.png");//화면캡쳐 저장 경로
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

			new MediaScanner(MainActivity.this, new File(file, fileName + "_screenshot.png"));//MediaScanner.java파일을 이용해 캡쳐 파일이 바로 갤러리에서 보이게한다.

			fos.close();
		}catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	protected void onUserLeaveHint() {
		if (D) Log.d(TAG,"Home key");
		// While exit_flag is set, leaving with Home finishes the activity and ends the process,
		// which also stops sensor callbacks; drawer navigation clears the flag so starting another
		// screen does not do this.
		if (exit_flag) {
			finish();
			System.exit(0);
		}

		super.onUserLeaveHint();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode)
		{
		case ACT_SETUP:
			// The config comes back as a Serializable extra keyed by the
			// simple name of ConfigData.
			if(resultCode == RESULT_OK)
			{
				mPref = (ConfigData) data.getSerializableExtra(ConfigData.class.getSimpleName());
			}
			break;
		}
	}


	/**
	 * Only the back key is consumed here; every other key goes to the superclass.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// The first release of back shows a toast and arms m_close_flag. A
		// second release within two seconds stops the sensor and ends the whole process. Returning
		// false in both cases skips the default back handling.
		if(event.getKeyCode()  == KeyEvent.KEYCODE_BACK) {
			if (m_close_flag == false) {
				Toast.makeText(MainActivity.this, R.string.btnBackFinish, Toast.LENGTH_SHORT).show();
				m_close_flag = true;
				Back_Key_Handler.sendEmptyMessageDelayed(BACK_KEY, 2000);
			} else {
				Stop_Process();

				finish();
				System.exit(0);
			}

			return false;
		}
		return super.onKeyUp(keyCode, event);
	}

	/*
	 * UV Index 값과 선택된 램프 종류별 UV 단계를 표시한다.
	 * 램프 종류마다 단계의 구간 경계가 다르다.
	 */
	public void UV_Index_display (float uv_index){
		// Picks one of five levels from bands chosen by selectedLampMode, then sets the label
		// text, its colour and the matching image; the first band that matches wins.
		TextView txtViewer = (TextView) findViewById(R.id.textuv_index);

		/** UVIndex setText */
		txtViewer.setText(getString(R.string.text_uv_index) + String.format(" %3.1f", uv_index));

		TextView uv_exp_level = (TextView) findViewById(R.id.uv_exp_level);
		uvImage = (ImageView) findViewById(R.id.uvImage);

		// For example, in GENERAL mode 4.5 falls in [3, 6) and shows the low level in orange, and
		// 9.9 skips the high band, which ends below 9.9f, and shows excellent.
		if(LampMode.GENERAL.ordinal()==selectedLampMode){

			if ((uv_index >= 0) && (uv_index <3)){
				uv_exp_level.setText(getString(R.string.very_low));
				uv_exp_level.setTextColor(Color.rgb(204,32,16));

				uvImage.setImageResource(R.drawable.uv_index_1_1);
			}
			else if (uv_index >= 3 && uv_index < 6){
				uv_exp_level.setText(getString(R.string.low));
				uv_exp_level.setTextColor(Color.rgb(255, 169, 84));

				uvImage.setImageResource(R.drawable.uv_index_2_2);
			}
			else if (uv_index >= 6 && uv_index < 8){
				uv_exp_level.setText(getString(R.string.moderate));
				uv_exp_level.setTextColor(Color.rgb(146, 208, 80));

				uvImage.setImageResource(R.drawable.uv_index_3_3);
			}
			else if (uv_index >= 8 && uv_index < 9.9f){
				uv_exp_level.setText(getString(R.string.high));
				uv_exp_level.setTextColor(Color.rgb(0,180,76));

				uvImage.setImageResource(R.drawable.uv_index_4_4);
			}
			else if ((uv_index >= 9.9f && uv_index <= 11) || uv_index > 11) {
				uv_exp_level.setText(getString(R.string.excellent));
				uv_exp_level.setTextColor(Color.rgb(0,116,52));

				uvImage.setImageResource(R.drawable.uv_index_5_5);
			}
		}else if(LampMode.T5_4W.ordinal()==selectedLampMode){

			// T5_4W uses the bands 0, 2, 4, 7, 9.2 and 15; a value above 15 matches no band.
			if((uv_index >= 0) && (uv_index < 2)){
				uv_exp_level.setText(getString(R.string.very_low));
				uv_exp_level.setTextColor(Color.rgb(204,32,16));
				uvImage.setImageResource(R.drawable.uv_index_1_1);
			}
			else if((uv_index >= 2) && (uv_index < 4)){
				uv_exp_level.setText(getString(R.string.low));
				uv_exp_level.setTextColor(Color.rgb(255, 169, 84));
				uvImage.setImageResource(R.drawable.uv_index_2_2);
			}
			else if((uv_index >= 4) && (uv_index < 7)){
				uv_exp_level.setText(getString(R.string.moderate));
				uv_exp_level.setTextColor(Color.rgb(146, 208, 80));
				uvImage.setImageResource(R.drawable.uv_index_3_3);
			}
			else if((uv_index >= 7) && (uv_index < 9.2f)){
				uv_exp_level.setText(getString(R.string.high));
				uv_exp_level.setTextColor(Color.rgb(0,180,76));
				uvImage.setImageResource(R.drawable.uv_index_4_4);
			}
			else if ((uv_index >= 9.2f) && (uv_index <= 15) ) {
				uv_exp_level.setText(getString(R.string.excellent));
				uv_exp_level.setTextColor(Color.rgb(0,116,52));
				uvImage.setImageResource(R.drawable.uv_index_5_5);
			}
		}else if(LampMode.T5_6W.ordinal()==selectedLampMode){

			if((uv_index >= 0) && (uv_index < 3)){
				uv_exp_level.setText(getString(R.string.very_low));
				uv_exp_level.setTextColor(Color.rgb(204,32,16));
				uvImage.setImageResource(R.drawable.uv_index_1_1);
			}
			else if((uv_index >= 3) && (uv_index < 5)){
				uv_exp_level.setText(getString(R.string.low));
				uv_exp_level.setTextColor(Color.rgb(255, 169, 84));
				uvImage.setImageResource(R.drawable.uv_index_2_2);
			}
			else if((uv_index >= 5) && (uv_index < 9)){
				uv_exp_level.setText(getString(R.string.moderate));
				uv_exp_level.setTextColor(Color.rgb(146, 208, 80));
				uvImage.setImageResource(R.drawable.uv_index_3_3);
			}
			else if((uv_index >= 9) && (uv_index <= 12.3f)){
				uv_exp_level.setText(getString(R.string.high));
				uv_exp_level.setTextColor(Color.rgb(0,180,76));
				uvImage.setImageResource(R.drawable.uv_index_4_4);
			}
			else if ((uv_index >= 12.3f) && (uv_index <= 20.0f)) {
				uv_exp_level.setText(getString(R.string.excellent));
				uv_exp_level.setTextColor(Color.rgb(0,116,52));
				uvImage.setImageResource(R.drawable.uv_index_5_5);
			}
		}else if(LampMode.T5_8W.ordinal()==selectedLampMode){

			if((uv_index >= 0) && (uv_index < 3)){
				uv_exp_level.setText(getString(R.string.very_low));
				uv_exp_level.setTextColor(Color.rgb(204,32,16));
				uvImage.setImageResource(R.drawable.uv_index_1_1);
			}
			else if((uv_index >= 3) && (uv_index < 5)){
				uv_exp_level.setText(getString(R.string.low));
				uv_exp_level.setTextColor(Color.rgb(255, 169, 84));
				uvImage.setImageResource(R.drawable.uv_index_2_2);
			}
			else if((uv_index >= 5) && (uv_index < 9)){
				uv_exp_level.setText(getString(R.string.moderate));
				uv_exp_level.setTextColor(Color.rgb(146, 208, 80));
				uvImage.setImageResource(R.drawable.uv_index_3_3);
			}
			else if((uv_index >= 9) && (uv_index <= 12.1f)){
				uv_exp_level.setText(getString(R.string.high));
				uv_exp_level.setTextColor(Color.rgb(0,180,76));
				uvImage.setImageResource(R.drawable.uv_index_4_4);
			}
			else if ((uv_index >= 12.1f) && (uv_index <= 20.0f)) {
				uv_exp_level.setText(getString(R.string.excellent));
				uv_exp_level.setTextColor(Color.rgb(0,116,52));
				uvImage.setImageResource(R.drawable.uv_index_5_5);
			}
		}else if(LampMode.T5_11W.ordinal()==selectedLampMode){

			if((uv_index >= 0) && (uv_index < 5)){
				uv_exp_level.setText(getString(R.string.very_low));
				uv_exp_level.setTextColor(Color.rgb(204,32,16));
				uvImage.setImageResource(R.drawable.uv_index_1_1);
			}
			else if((uv_index >= 5) && (uv_index < 9)){
				uv_exp_level.setText(getString(R.string.low));
				uv_exp_level.setTextColor(Color.rgb(255, 169, 84));
				uvImage.setImageResource(R.drawable.uv_index_2_2);
			}
			else if((uv_index >= 9) && (uv_index < 14)){
				uv_exp_level.setText(getString(R.string.moderate));
				uv_exp_level.setTextColor(Color.rgb(146, 208, 80));
				uvImage.setImageResource(R.drawable.uv_index_3_3);
			}
			else if((uv_index >= 14) && (uv_index <= 19)){
				uv_exp_level.setText(getString(R.string.high));
				uv_exp_level.setTextColor(Color.rgb(0,180,76));
				uvImage.setImageResource(R.drawable.uv_index_4_4);
			}
			else if ((uv_index >= 19) && (uv_index <= 30)) {
				uv_exp_level.setText(getString(R.string.excellent));
				uv_exp_level.setTextColor(Color.rgb(0,116,52));
				uvImage.setImageResource(R.drawable.uv_index_5_5);
			}
		}else if(LampMode.T5_15W.ordinal()==selectedLampMode){

			if((uv_index >= 0) && (uv_index < 6)){
				uv_exp_level.setText(getString(R.string.very_low));
				uv_exp_level.setTextColor(Color.rgb(204,32,16));
				uvImage.setImageResource(R.drawable.uv_index_1_1);
			}
			else if((uv_index >= 6) && (uv_index < 13)){
				uv_exp_level.setText(getString(R.string.low));
				uv_exp_level.setTextColor(Color.rgb(255, 169, 84));
				uvImage.setImageResource(R.drawable.uv_index_2_2);
			}
			else if((uv_index >= 13) && (uv_index < 17)){
				uv_exp_level.setText(getString(R.string.moderate));
				uv_exp_level.setTextColor(Color.rgb(146, 208, 80));
				uvImage.setImageResource(R.drawable.uv_index_3_3);
			}
			else if((uv_index >= 17) && (uv_index <= 23.5f)){
				uv_exp_level.setText(getString(R.string.high));
				uv_exp_level.setTextColor(Color.rgb(0,180,76));
				uvImage.setImageResource(R.drawable.uv_index_4_4);
			}
			else if ((uv_index >= 23.5f) && (uv_index <= 30.0f)) {
				uv_exp_level.setText(getString(R.string.excellent));
				uv_exp_level.setTextColor(Color.rgb(0,116,52));
				uvImage.setImageResource(R.drawable.uv_index_5_5);
			}
		}else if(LampMode.T8_18W.ordinal()==selectedLampMode){

			if((uv_index >= 0) && (uv_index < 3)){
				uv_exp_level.setText(getString(R.string.very_low));
				uv_exp_level.setTextColor(Color.rgb(204, 32, 16));
				uvImage.setImageResource(R.drawable.uv_index_1_1);
			}
			else if((uv_index >= 3) && (uv_index < 6)){
				uv_exp_level.setText(getString(R.string.low));
				uv_exp_level.setTextColor(Color.rgb(255, 169, 84));
				uvImage.setImageResource(R.drawable.uv_index_2_2);
			}
			else if((uv_index >= 6) && (uv_index < 8)){
				uv_exp_level.setText(getString(R.string.moderate));
				uv_exp_level.setTextColor(Color.rgb(146, 208, 80));
				uvImage.setImageResource(R.drawable.uv_index_3_3);
			}
			else if((uv_index >= 8) && (uv_index <= 9.9f)){
				// This T8_18W band includes 9.9, unlike GENERAL, so 9.9 shows high here and
				// excellent only covers values above it, up to 11.0.
				uv_exp_level.setText(getString(R.string.high));
				uv_exp_level.setTextColor(Color.rgb(0,180,76));
				uvImage.setImageResource(R.drawable.uv_index_4_4);
			}
			else if ((uv_index >= 9.9f) && (uv_index <= 11.0f)) {
				uv_exp_level.setText(getString(R.string.excellent));
				uv_exp_level.setTextColor(Color.rgb(0,116,52));
				uvImage.setImageResource(R.drawable.uv_index_5_5);
			}
		}else if(LampMode.T8_25W.ordinal()==selectedLampMode){

			// This lamp type has four bands: values from 12 through 18 go straight from moderate
			// to excellent.
			if((uv_index >= 0) && (uv_index < 4)){
				uv_exp_level.setText(getString(R.string.very_low));
				uv_exp_level.setTextColor(Color.rgb(204,32,16));
				uvImage.setImageResource(R.drawable.uv_index_1_1);
			}
			else if((uv_index >= 4) && (uv_index < 8)){
				uv_exp_level.setText(getString(R.string.low));
				uv_exp_level.setTextColor(Color.rgb(255, 169, 84));
				uvImage.setImageResource(R.drawable.uv_index_2_2);
			}
			else if((uv_index >= 8) && (uv_index < 12)){
				uv_exp_level.setText(getString(R.string.moderate));
				uv_exp_level.setTextColor(Color.rgb(146, 208, 80));
				uvImage.setImageResource(R.drawable.uv_index_3_3);
			}
			else if ((uv_index >= 12) && (uv_index <= 18.0f)) {
				uv_exp_level.setText(getString(R.string.excellent));
				uv_exp_level.setTextColor(Color.rgb(0,116,52));
				uvImage.setImageResource(R.drawable.uv_index_5_5);
			}
		}else if(LampMode.T8_36W.ordinal()==selectedLampMode){

			if((uv_index >= 0) && (uv_index < 5)){
				uv_exp_level.setText(getString(R.string.very_low));
				uv_exp_level.setTextColor(Color.rgb(204,32,16));
				uvImage.setImageResource(R.drawable.uv_index_1_1);
			}
			else if((uv_index >= 5) && (uv_index < 9)){
				uv_exp_level.setText(getString(R.string.low));
				uv_exp_level.setTextColor(Color.rgb(255, 169, 84));
				uvImage.setImageResource(R.drawable.uv_index_2_2);
			}
			else if((uv_index >= 9) && (uv_index < 13)){
				uv_exp_level.setText(getString(R.string.moderate));
				uv_exp_level.setTextColor(Color.rgb(146, 208, 80));
				uvImage.setImageResource(R.drawable.uv_index_3_3);
			}
			else if((uv_index >= 13) && (uv_index <= 17.8f)){
				uv_exp_level.setText(getString(R.string.high));
				uv_exp_level.setTextColor(Color.rgb(0,180,76));
				uvImage.setImageResource(R.drawable.uv_index_4_4);
			}

			else if ((uv_index >= 17.8f) && (uv_index <= 25.0f)) {
				uv_exp_level.setText(getString(R.string.excellent));
				uv_exp_level.setTextColor(Color.rgb(0,116,52));
				uvImage.setImageResource(R.drawable.uv_index_5_5);
			}
		}else if(LampMode.PL_18W.ordinal()==selectedLampMode){

			if((uv_index >= 0) && (uv_index < 2)){
				uv_exp_level.setText(getString(R.string.very_low));
				uv_exp_level.setTextColor(Color.rgb(204,32,16));
				uvImage.setImageResource(R.drawable.uv_index_1_1);
			}
			else if((uv_index >= 2) && (uv_index < 4)){
				uv_exp_level.setText(getString(R.string.low));
				uv_exp_level.setTextColor(Color.rgb(255, 169, 84));
				uvImage.setImageResource(R.drawable.uv_index_2_2);
			}
			else if((uv_index >= 4) && (uv_index < 6)){
				uv_exp_level.setText(getString(R.string.moderate));
				uv_exp_level.setTextColor(Color.rgb(146, 208, 80));
				uvImage.setImageResource(R.drawable.uv_index_3_3);
			}
			else if((uv_index >= 6) && (uv_index <= 7.6f)){
				uv_exp_level.setText(getString(R.string.high));
				uv_exp_level.setTextColor(Color.rgb(0,180,76));
				uvImage.setImageResource(R.drawable.uv_index_4_4);
			}

			else if ((uv_index >= 7.6f) && (uv_index <= 15)) {
				uv_exp_level.setText(getString(R.string.excellent));
				uv_exp_level.setTextColor(Color.rgb(0,116,52));
				uvImage.setImageResource(R.drawable.uv_index_5_5);
			}
		}else if(LampMode.PL_36W.ordinal()==selectedLampMode){

			if((uv_index >= 0) && (uv_index < 3)){
				uv_exp_level.setText(getString(R.string.very_low));
				uv_exp_level.setTextColor(Color.rgb(204,32,16));
				uvImage.setImageResource(R.drawable.uv_index_1_1);
			}
			else if((uv_index >= 3) && (uv_index < 5)){
				uv_exp_level.setText(getString(R.string.low));
				uv_exp_level.setTextColor(Color.rgb(255, 169, 84));
				uvImage.setImageResource(R.drawable.uv_index_2_2);
			}
			else if((uv_index >= 5) && (uv_index < 8)){
				uv_exp_level.setText(getString(R.string.moderate));
				uv_exp_level.setTextColor(Color.rgb(146, 208, 80));
				uvImage.setImageResource(R.drawable.uv_index_3_3);
			}
			else if((uv_index >= 8) && (uv_index <= 10.3f)){
				uv_exp_level.setText(getString(R.string.high));
				uv_exp_level.setTextColor(Color.rgb(0,180,76));
				uvImage.setImageResource(R.drawable.uv_index_4_4);
			}

			else if ((uv_index >= 10.3f) && (uv_index <= 20)) {
				uv_exp_level.setText(getString(R.string.excellent));
				uv_exp_level.setTextColor(Color.rgb(0,116,52));
				uvImage.setImageResource(R.drawable.uv_index_5_5);
			}
		}

		// 저장 시 사용할 현재 UV Level
		UV_Index_Range = uv_exp_level.getText().toString();
	}

	/*
	 * 각 눈금 글자 rotate
	 */
	private void indexNumberRotation(){
		// Each mark is rotated about its own top-left corner, since no pivot is given;
		// setFillAfter keeps the end angle, and with no duration set the turn applies at once.
		RotateAnimation ani_0 = new RotateAnimation(0f, 240f);
		ani_0.setFillAfter(true);
		zero.startAnimation(ani_0);

		RotateAnimation ani_2 = new RotateAnimation(0f, 270f);
		ani_2.setFillAfter(true);
		two.startAnimation(ani_2);

		RotateAnimation ani_4 = new RotateAnimation(0f, 323f);
		ani_4.setFillAfter(true);
		four.startAnimation(ani_4);

		RotateAnimation ani_8 = new RotateAnimation(0f, 40f);
		ani_8.setFillAfter(true);
		eight.startAnimation(ani_8);

		RotateAnimation ani_10 = new RotateAnimation(0,82);
		ani_10.setFillAfter(true);
		ten.startAnimation(ani_10);

		RotateAnimation ani_11Plus = new RotateAnimation(0,110);
		ani_11Plus.setFillAfter(true);
		elevenPlus.startAnimation(ani_11Plus);
	}

    /*Start 버튼 눌렀을 시 동작부분*/
	public void Start_Process() {

		// One button both starts and stops: a nonzero status means a measurement is running, so
		// the press stops it.
		if (mStartProcess_Status > 0){
      	/*정지*/
			Stop_Process();
		}
		else{
      	/*시작*/
			mStop = false;

			// Enables saving from the drawer; Stop_Process clears it, so only readings taken
			// during a run can be saved.
			start_flag = true;

			btnStart.setBackgroundResource(R.drawable.btn_on);  //버튼 이미지 변경
			mStartProcess_Status = 1;
			mSec_Count = 0;

			// The visible state is set before the sensor starts, so a quick onSelfConfigurated
			// reset that arrives through mHandlerOver is not overwritten.
			mMI.start();
		}
	}

    //Stop_버튼 눌렀을시 동작부분
	public void Stop_Process() {

		// Clears the state and button image before stopping the sensor, so the screen shows idle
		// even if mMI.stop() fails.
		start_flag = false;

		mStartProcess_Status = 0;
		btnStart.setBackgroundResource(R.drawable.btn_off);

		mMI.stop();
	}
	
	public void ServiceLoop() {
		// Called from mHandlerOver for each onMeasured event; it reads the sensor's current
		// DataInfo rather than data carried by the message.
		mInfo = mMI.getDataInfo();
		Log.e(TAG, "ServiceLoop Mode : " + Mode);

		switch(Mode)
		{
			case UV:
				String str = String.format("UV_Value : %1.2f\n", mInfo.UV_Value);
					str+= String.format("UV_Index : %3.1f\n", mInfo.UV_Index);

				Log.i(TAG, "UV Index : " + mInfo.UV_Index);

				// The sensor index is multiplied by 1.5 before use, so a sensor value of 4.0
				// becomes 6.0, which in GENERAL mode lands in [6, 8) and shows moderate.
				UV_Index = mInfo.UV_Index * 1.5f;
				mGaugeView1.setTargetValue(UV_Index);//그래프 수치 적용
				UV_Index_display(UV_Index);           //UV INDEX관련 TEXT Display

				str += String.format("UV_Frq : %3.2f\n", mInfo.UV_Frq);
				str += String.format("UV_Volt : %3.2f\n", mInfo.UV_Volt);
				
				// The debug view lists the raw value and the unscaled sensor index, while the
				// gauge and label use the scaled index.
				txtDebug.setText(str);
				break;
		}
	}

	/**
	 * Styles the shared "Choose your Lamp : " prefix: bold in the closed spinner and on the first
	 * dropdown row, and invisible on the other dropdown rows.
	 */
	public class SpinnerAdapter extends ArrayAdapter <String> {
		Context context;
		String[] items = new String[] {};

		public SpinnerAdapter(final Context context, final int textViewResourceId, final String[] objects) {
			super(context, textViewResourceId, objects);
			items = objects;
			this.context = context;
		}

		//드롭다운뷰 활성시
		@Override
		public View getDropDownView (int position, View convertView, ViewGroup parent) {

			// A recycled row is reused and its text and spans are set fresh on each call.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
			}
			TextView tv = (TextView)convertView.findViewById(android.R.id.text1);
			tv.setText(items[position]);
			tv.setTextColor(Color.BLACK);

			// 첫 항목은 앞부분을 bold, 나머지 항목은 앞부분을 투명하게 처리
			SpannableStringBuilder sps = new SpannableStringBuilder();
			SpannableString ss = new SpannableString(tv.getText().toString());

			// Characters 0 to 16 cover "Choose your Lamp"; every item must be at least this long
			// or setSpan throws.
			if (position == 0) {
				ss.setSpan(new StyleSpan(Typeface.BOLD), 0, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				// Color.alpha(0) is 0, a fully transparent colour, so the first 18 characters
				// ("Choose your Lamp :") stay in place but cannot be seen, and only the lamp name
				// shows.
				ss.setSpan(new ForegroundColorSpan(Color.alpha(0)), 0, 18,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			sps.append(ss);
			tv.setText(sps);

			return convertView;
		}

		//스피너 탭하기 전 현재 화면에 표시한 스피너 값.
        @Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_item, parent, false);
			}
			TextView tv = (TextView)convertView.findViewById(android.R.id.text1);
			tv.setText(items[position]);

			SpannableStringBuilder sps = new SpannableStringBuilder();
			SpannableString ss = new SpannableString(tv.getText().toString());

			// In the closed spinner every entry shows its first 16 characters in bold, whatever
			// position is selected.
			ss.setSpan(new StyleSpan(Typeface.BOLD), 0, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			sps.append(ss);
			tv.setText(sps);

            return convertView;
         }
	}

	@Override
	public void onMeasured() {
		Log.i(TAG, "onMeasured()");
		// Only a message is sent here, so the view updates in ServiceLoop run on mHandlerOver's
		// thread, whichever thread the sensor uses for this callback.
		mHandlerOver.sendEmptyMessage(1);
	}

	@Override
	public void onSelfConfigurated() {
		Log.i(TAG, "onSelfConfigurated()");
		// Message 2 makes mHandlerOver reset the state to idle and switch the button to its off
		// image.
		mHandlerOver.sendEmptyMessage(2);		
	}

}
