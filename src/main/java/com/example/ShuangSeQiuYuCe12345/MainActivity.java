/*
 * Screen that asks for the seven numbers of the previous draw and then fills seven output fields
 * with a random pick: six distinct values from 1 to 33 and one from 1 to 16. Inputs and outputs
 * are written to the shared "data" preferences through the helpers inherited from PublicClass2,
 * and onCreate restores them into the fields, so they survive restarts. onResume runs a version
 * check each time the screen returns, and a back press opens a confirm dialog. Two buttons and two
 * menu items either launch a fixed external app, installing it from a bundled raw resource when it
 * is absent, or open UrlShow.
 */
package com.example.ShuangSeQiuYuCe12345;

import android.Wei.ActivityOper;
import android.Wei.ActivityStack;
import android.Wei.ApkOper;
import android.Wei.FileOper;
import android.Wei.MessageOper;
import android.Wei.NetworkOper;
import android.Wei.StringOper;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Time;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.mobads.AdView;
import com.baidu.mobstat.StatService;

import java.io.File;

public class MainActivity extends PublicClass2 {
	/**
	 * Button01 runs the draw, Button02 opens a search page, Button03 opens the external app and
	 * Button04 opens a fixed page; all are bound in BindingLayout.
	 */
	private Button Button01, Button02, Button03, Button04;
	/**
	 * Inputs for the previous draw; each must be non-empty before a draw runs, and each is saved
	 * zero-padded to two characters.
	 */
	private EditText EditText01, EditText02, EditText03, EditText04,EditText05,EditText06,EditText07;
	/**
	 * Outputs of the draw: 11 to 16 hold distinct values from 1 to 33, 17 holds a value from 1 to
	 * 16, and each is shown with two digits.
	 */
	private EditText EditText11, EditText12, EditText13, EditText14,EditText15,EditText16,EditText17;
	int ig = 0;
	private AdView adView;

    @Override
	protected void onResume(){
		super.onResume();
		
		// Runs on every resume, not only on first launch, so returning from another app repeats
		// the network check; the hourly guard inside UpdateVersion limits the downloads.
		UpdateVersion();
		
		// 页面统计
		StatService.onResume(this);
	}

    @Override
	protected void onPause() {
		super.onPause();
		
		// Pairs with StatService.onResume so the stats service can measure the time spent on this
		// page.
		StatService.onPause(this);
	}

    @Override
    public void onBackPressed() {
	   // Replaces the default finish on back, so the dialog decides whether the user stays or
	   // leaves.
	   ShowAlertDialog();
    }
	
	@Override
    protected void onCreate(Bundle savedInstanceState){
		// The window flags are set before super.onCreate and setContentView, so they are in place
		// before the content view is attached.
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
        super.onCreate(savedInstanceState);

		setContentView(R.layout.main_activity);
		
		// Must run before anything below touches the view fields, which stay null until they are
		// bound.
		BindingLayout(); //实现布局文件的绑定操作

        MessageOper.LocatableMessage(this, MessageOper.WelcomeSpeech(), 0, 200, Toast.LENGTH_LONG);

        FileOper.CreateShortcut(this,R.string.app_name, R.drawable.ic_launcher, MainActivity.class);
		
		//放置apk到SD卡中
		FileOper.MemoryFileToSD(MainActivity.this, "", "网址大全.apk", R.raw.yesllwzdq);
		
		//把当前这个Activity放入栈中
		ActivityStack.Add(MainActivity.this);

        // Restores the last saved inputs and draw, using the same keys the Button01 handler
        // writes; the empty default leaves a field blank on the first run.
        EditText01.setText(GetPreferences("EditText01", ""));
        EditText02.setText(GetPreferences("EditText02", ""));
        EditText03.setText(GetPreferences("EditText03", ""));
        EditText04.setText(GetPreferences("EditText04", ""));
        EditText05.setText(GetPreferences("EditText05", ""));
        EditText06.setText(GetPreferences("EditText06", ""));
        EditText07.setText(GetPreferences("EditText07", ""));

        EditText11.setText(GetPreferences("EditText11", ""));
        EditText12.setText(GetPreferences("EditText12", ""));
        EditText13.setText(GetPreferences("EditText13", ""));
        EditText14.setText(GetPreferences("EditText14", ""));
        EditText15.setText(GetPreferences("EditText15", ""));
        EditText16.setText(GetPreferences("EditText16", ""));
        EditText17.setText(GetPreferences("EditText17", ""));

        Time t = new Time();
        t.setToNow();
        int year = t.year;
        // Time.month is zero-based, so 1 is added.
        int monthly = t.month+1;
        int Day = t.monthDay;

        // Month and day are padded to two digits so the concatenated string keeps eight digits and
        // compares in calendar order. For example, month 3 and day 5 become "03" and "05";
        // unpadded, the number would be shorter and would fall outside the range check below.
        int NowDate = StringOper.ToInt(
                String.valueOf(year) +
                        EnsureLength(String.valueOf(monthly)) +
                        EnsureLength(String.valueOf(Day)));

        if (NowDate>=20160824 && NowDate<=20160826) { //8月24日到8月26日隐藏掉广告
            // INVISIBLE keeps the two buttons' space in the layout, while GONE removes the ad
            // view's space entirely.
            Button03.setVisibility(View.INVISIBLE);
            Button04.setVisibility(View.INVISIBLE);
            adView.setVisibility(View.GONE);
        }

        // Button04 and the second menu item both call ToClassList3b; Button03 and the first menu
        // item both call ToClassList3.
        Button04.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
                ToClassList3b();
			}
		});

        Button03.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                ToClassList3();
            }
        });

        Button02.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Opens UrlShow with a fixed search address passed in the Url extra.
                ToUrlShow(UrlShow.class,"http://m.baidu.com/s?word=双色球开奖结果");
            }
        });

        Button01.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Fields are checked in order and the chain stops at the first empty one, so each
                // press shows at most one toast. Only emptiness is checked, not whether the entry
                // is numeric or in range.
                if (EditText01.getText().toString().length()<1) {
                    LocatableMessage("请输入上期开奖结果、第1个数字", 0, 270);
                }else if (EditText02.getText().toString().length()<1) {
                    LocatableMessage("请输入上期开奖结果、第2个数字", 0, 270);
                }else if (EditText03.getText().toString().length()<1) {
                    LocatableMessage("请输入上期开奖结果、第3个数字", 0, 270);
                }else if (EditText04.getText().toString().length()<1) {
                    LocatableMessage("请输入上期开奖结果、第4个数字", 0, 270);
                }else if (EditText05.getText().toString().length()<1) {
                    LocatableMessage("请输入上期开奖结果、第5个数字", 0, 270);
                }else if (EditText06.getText().toString().length()<1) {
                    LocatableMessage("请输入上期开奖结果、第6个数字", 0, 270);
                }else if (EditText07.getText().toString().length()<1) {
                    LocatableMessage("请输入上期开奖结果、第7个数字", 0, 270);
                }else{
                    // Pool of candidates 1 to 33. A drawn slot is set to 0 so the rejection loops
                    // below never pick it again, which gives six distinct numbers without
                    // reordering the array.
                    int[] intSZ = {1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32,33};

                    // The draw uses only Math.random; the seven entries above decide nothing
                    // except whether the draw runs and what is saved.
                    int Random1;
                    do{
                        // Math.random()*33 truncates to an index from 0 to 32, and the loop
                        // retries while that slot is already zeroed. For example, if 7 was drawn
                        // first, index 6 holds 0 and any later hit on it loops again.
                        Random1 = (int)(Math.random()*33);
                    }while(intSZ[Random1]<=0);
                    EditText11.setText(EnsureLength(String.valueOf(intSZ[Random1])));
                    intSZ[Random1] = 0;
                    do{
                        Random1 = (int)(Math.random()*33);
                    }while(intSZ[Random1]<=0);
                    EditText12.setText(EnsureLength(String.valueOf(intSZ[Random1])));
                    intSZ[Random1] = 0;
                    do{
                        Random1 = (int)(Math.random()*33);
                    }while(intSZ[Random1]<=0);
                    EditText13.setText(EnsureLength(String.valueOf(intSZ[Random1])));
                    intSZ[Random1] = 0;
                    do{
                        Random1 = (int)(Math.random()*33);
                    }while(intSZ[Random1]<=0);
                    EditText14.setText(EnsureLength(String.valueOf(intSZ[Random1])));
                    intSZ[Random1] = 0;
                    do{
                        Random1 = (int)(Math.random()*33);
                    }while(intSZ[Random1]<=0);
                    EditText15.setText(EnsureLength(String.valueOf(intSZ[Random1])));
                    intSZ[Random1] = 0;
                    do{
                        Random1 = (int)(Math.random()*33);
                    }while(intSZ[Random1]<=0);
                    EditText16.setText(EnsureLength(String.valueOf(intSZ[Random1])));
                    intSZ[Random1] = 0;
                    // The seventh number is drawn independently: Math.random()*16 gives 0 up to
                    // just under 16, and adding 1 before truncation yields 1 to 16. It may
                    // therefore equal one of the six values above.
                    Random1 = (int)(Math.random()*16+1);
                    EditText17.setText(EnsureLength(String.valueOf(Random1)));

                    // Inputs are padded before saving, so a typed 7 is stored as "07" while the
                    // field keeps showing 7 until the next onCreate restores it.
                    SetPreferences("EditText01", EnsureLength(EditText01.getText().toString()));
                    SetPreferences("EditText02", EnsureLength(EditText02.getText().toString()));
                    SetPreferences("EditText03", EnsureLength(EditText03.getText().toString()));
                    SetPreferences("EditText04", EnsureLength(EditText04.getText().toString()));
                    SetPreferences("EditText05", EnsureLength(EditText05.getText().toString()));
                    SetPreferences("EditText06", EnsureLength(EditText06.getText().toString()));
                    SetPreferences("EditText07", EnsureLength(EditText07.getText().toString()));

                    // Outputs were already padded when they were set, so they are stored exactly
                    // as shown.
                    SetPreferences("EditText11", EditText11.getText().toString());
                    SetPreferences("EditText12", EditText12.getText().toString());
                    SetPreferences("EditText13", EditText13.getText().toString());
                    SetPreferences("EditText14", EditText14.getText().toString());
                    SetPreferences("EditText15", EditText15.getText().toString());
                    SetPreferences("EditText16", EditText16.getText().toString());
                    SetPreferences("EditText17", EditText17.getText().toString());
                }
            }
        });

	}
	
	public boolean onCreateOptionsMenu(Menu menu){
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	/**
	 * Lets the superclass see the selection first, then returns true for every item, including ids
	 * not handled here.
	 */
	public boolean onOptionsItemSelected(MenuItem item){
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		case R.id.Options1:
            ToClassList3();
			break;

        case R.id.Options2:
            ToClassList3b();
            break;
		}
		return true;
	}

    /**
     * Every id must exist in main_activity, because findViewById returns null otherwise and
     * onCreate uses each field right after this call.
     */
    public void BindingLayout(){
        Button01 = findViewById(R.id.Button01);
        Button02 = findViewById(R.id.Button02);
        Button03 = findViewById(R.id.Button03);
        Button04 = findViewById(R.id.Button04);

        EditText01 = findViewById(R.id.EditText01);
        EditText02 = findViewById(R.id.EditText02);
        EditText03 = findViewById(R.id.EditText03);
        EditText04 = findViewById(R.id.EditText04);
        EditText05 = findViewById(R.id.EditText05);
        EditText06 = findViewById(R.id.EditText06);
        EditText07 = findViewById(R.id.EditText07);

        EditText11 = findViewById(R.id.EditText11);
        EditText12 = findViewById(R.id.EditText12);
        EditText13 = findViewById(R.id.EditText13);
        EditText14 = findViewById(R.id.EditText14);
        EditText15 = findViewById(R.id.EditText15);
        EditText16 = findViewById(R.id.EditText16);
        EditText17 = findViewById(R.id.EditText17);

        adView = findViewById(R.id.adView);
    }
	
	/**
	 * FLAG_ACTIVITY_CLEAR_TOP closes the activities above cls when it is already running in the
	 * task; the target also receives ClassId "1".
	 */
	public void ToClassList(Class<?> cls){
		Intent intent = new Intent();
		intent.setClass(MainActivity.this, cls);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("ClassId", "1");
		startActivity(intent);
	}
	
	/**
	 * The target reads the address from the Url extra; no flags are set here.
	 */
	public void ToUrlShow(Class<?> cls,String Url){
		Intent intent = new Intent();
		intent.setClass(MainActivity.this, cls);
		intent.putExtra("Url", Url);
		startActivity(intent);
	}

    /**
     * If the fixed package is installed, its main activity is started explicitly through a
     * ComponentName. A negative request code makes startActivityForResult act like startActivity,
     * so no result comes back.
     */
    public void ToClassList3(){
        String PackageName = "com.src.zhang.YiErSanLingLiuWangZhiDaQuan";
        String ActivityName = "com.src.zhang.YiErSanLingLiuWangZhiDaQuan.MainActivity";

        if (ApkOper.isAvilible(MainActivity.this ,PackageName)) {
            Intent i = new Intent();
            ComponentName cn=new ComponentName(PackageName, ActivityName);
            i.setComponent(cn);
            startActivityForResult(i,-1);
        }else{
            //放置apk到SD卡中
            String Path = FileOper.GetSDDirectory()+"db";
            // Path has no trailing slash, so the file name is joined with "/"; installApk below
            // gets the directory with its own trailing slash.
            String FilePath = Path+ "/yesllwzdq.apk";

            File file = new File(FilePath);

            // Any earlier copy is deleted first, then the raw resource is written to the same
            // place and handed to installApk, so the installer reads the freshly written file.
            FileOper fo = new FileOper();
            fo.deleteFile(file);
            FileOper.MemoryFileToSD(MainActivity.this, "db", "yesllwzdq.apk", R.raw.yesllwzdq);

            ApkOper.installApk(MainActivity.this ,FileOper.GetSDDirectory()+"db/",
                    "yesllwzdq.apk");
        }
    }

    /**
     * Hands UrlShow and a fixed page address under the Url key to ActivityOper.Skip, with empty
     * strings for the last two arguments.
     */
    public void ToClassList3b(){
        ActivityOper.Skip(this, UrlShow.class, "Url", "http://www.recommend.example/tuijian.html", "", "");
    }
	
	/**
	 * The check runs only when NetworkOper.NetworkTest returns nonzero. Any exception anywhere in
	 * it is caught and ignored, so a failed download or an unreadable file never reaches the user.
	 */
	protected void UpdateVersion(){
		try {
		    if (NetworkOper.NetworkTest(this) != 0){ 		
				Time t = new Time();
				t.setToNow();
				String hour = String.valueOf(t.hour);
				// The stored value is only the hour of the last download, not a full timestamp. A
				// stored "9" with the current hour 10 triggers a download, but a stored "9" at
				// hour 9 on a later day does not.
				String LastDownloadTime = GetPreferences("ShuangSeQiuYuCe12345LastDownloadTime", "0");
						
				//检测版本更新
				UpdateManager mUpdateManager = new UpdateManager(this); //对应当前的context
					
				//对联网下载的文件进行处理 
				if (StringOper.ToInt(LastDownloadTime)!=StringOper.ToInt(hour)){					
					mUpdateManager.downloadTxt();
					// The hour is recorded after downloadTxt returns, whatever the outcome of the
					// download.
					SetPreferences("ShuangSeQiuYuCe12345LastDownloadTime", hour);
				}
						
				String Path = FileOper.GetSDDirectory() + "ShuangSeQiuYuCe12345/";
				String FilePath = Path+ "versionCode.txt";					  
				// Reads the version number from versionCode.txt in the app's SD directory; a
				// result of 0 skips the comparison.
				double versionCode = StringOper.ToDouble(FileOper.dealFile(FilePath));
						
				if (versionCode != 0){
					//比较与当前版本的差别
					if (versionCode>UpdateManager.versionCode){  	
				        	mUpdateManager.checkUpdateInfo();
				    }	        
				}
		    }
		} catch (Exception e) {
		}
	}

    private void ShowAlertDialog()//返回键处理周期
    {
        // The dialog is shown before its window content is replaced, and the custom layout is then
        // set on the window that show has created. The ids Button01 and Button02 are looked up in
        // that window, not in the activity layout.
        final AlertDialog AlertDialog1 = new AlertDialog.Builder(this).create();
        AlertDialog1.show();
        Window window = AlertDialog1.getWindow();
        window.setContentView(R.layout.alert_dialog);

        Button Continue = window.findViewById(R.id.Button01);
        // This button only cancels the dialog and leaves the activity as it is.
        Continue.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                AlertDialog1.cancel();
            }
        });

        Button cancel = window.findViewById(R.id.Button02);
        // Passes this activity to ActivityStack.DelSingle, the counterpart of ActivityStack.Add in
        // onCreate; the dialog itself is not cancelled here.
        cancel.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                ActivityStack.DelSingle(MainActivity.this);
            }
        });
    }

    /**
     * Prefixes "0" to strings shorter than two characters: "7" becomes "07", "12" and "123" are
     * unchanged, and an empty string becomes "0".
     */
    private String EnsureLength(String number2){
        if(String.valueOf(number2).length()<2)
            return "0"+number2;
        else
            return String.valueOf(number2);
    }
}
