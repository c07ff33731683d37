/*
 * Shows a web page in a full-screen activity whose URL and key arrive as intent extras, with four
 * buttons for back, forward, reload and a fixed search page. onCreate binds the views first, so
 * the lifecycle and button handlers can rely on webView1 being set. When the URL contains the
 * "*NotPracticalWebView" marker, the marker is stripped and no WebViewClient is installed.
 * Otherwise a client saves each finished page under the "CurrentURL" preference and hands tel: and
 * sms: links to other apps.
 */
package com.example.ShuangSeQiuYuCe12345;

import android.Wei.NetworkOper;
import android.Wei.StringOper;
import android.Wei.WebViewDownLoadListener;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Time;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import com.baidu.mobads.AdView;
import com.baidu.mobstat.StatService;

public class UrlShow extends PublicClass2 
{
	/**
	 * Starts empty and is replaced by the "Url" extra in onCreate.
	 */
	private String Url="";
	private String Key;
	private WebView webView1;
    private Button button1,button2,button3,button4;
    private AdView adView;
    
	@Override    
	protected void onResume() 
	{    		
		super.onResume();
		StatService.onResume(this);
		// Pausing and resuming the WebView along with the activity keeps its page activity in step
		// with what is on screen.
		webView1.onResume();
	}    
	 
	@Override 
	protected void onPause() 
	{    		
		super.onPause();
		StatService.onPause(this);
		webView1.onPause();
	}
	
	@Override
    public void onBackPressed()
    {
		SetPreferences("CurrentURL","0");
		this.finish();
		// Calling System.exit after finish ends the whole process, not just this screen, right
		// after the saved URL is reset to "0".
		System.exit(0);
    }
    
    protected void onCreate(Bundle savedInstanceState) 
    {
        // Window features must be requested before setContentView, which is why these calls come
        // before super.onCreate and the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.url_show);
        
        BindingLayout();

        NetworkOper.GuideTheUser(this,Toast.LENGTH_LONG,0,200);
        
        //日期转换  
		Time t = new Time(); 
		t.setToNow();
		int year = t.year;
		int monthly=t.month+1;
		int Day=t.monthDay;
		// Time.month is zero-based, hence the +1. Year, month and day are joined as text through
		// EnsureLength and turned into one integer, so the check below can compare dates as plain
		// numbers.
		int NowDate=StringOper.ToInt(year+PublicClass.EnsureLength(monthly+"")+PublicClass.EnsureLength(Day+"") );
        
		// The ad view is hidden only while today lies inside this inclusive range.
		if ( NowDate>=20160824 && NowDate<=20160826)
		{
			adView.setVisibility(View.GONE);
		}
        
        // getExtras returns null for an intent with no extras, so the two reads below need the
        // caller to supply them.
        final Bundle bundle=getIntent().getExtras();
        Url=bundle.getString("Url"); 
        Key=bundle.getString("Key"); 
        
        
        //支持缩放
    	webView1.getSettings().setSupportZoom(true);
    	webView1.getSettings().setBuiltInZoomControls(true);
    	webView1.getSettings().setJavaScriptEnabled(true);
    	
        String UrlWithoutMarker=Url.replace("*NotPracticalWebView", "");
        // Equal strings mean the marker was absent, and only then does the page get the custom
        // client.
        if (StringOper.equals(UrlWithoutMarker,Url))
        {
        	webView1.setWebViewClient(new WebViewClient()
        	{
				@Override
				public void onPageFinished(WebView view, String url) 
				{
				    super.onPageFinished(view, url);
				    // Reads the WebView's own URL, so the saved value is the page actually shown.
				    SetPreferences("CurrentURL",webView1.getUrl());
				}
				
			    public boolean shouldOverrideUrlLoading(WebView view, String url) 
			    {
			    	// Returning false lets the WebView load every other scheme itself, while true
			    	// marks tel: and sms: links as handled by the started activity.
			    	boolean Re=false;
			        if (url.startsWith("tel:") || url.startsWith("sms:")) 
			        {
			        	Re=true;
			            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			            startActivity(intent);
			        }
			        return Re;
			    }
        	});
        }
        
	    webView1.setWebChromeClient(new WebChromeClient() //支持Javascript弹框，视频监听等等
	    {
	        @SuppressWarnings("deprecation")
	        @Override
	        public void onShowCustomView(View view, CustomViewCallback callback) 
	        {
	            super.onShowCustomView(view, callback);
	        }
	    }); 
	    
	    
	    //下载监听
	    WebViewDownLoadListener MyWebViewDownLoadListener=new WebViewDownLoadListener(this);
	    webView1.setDownloadListener(MyWebViewDownLoadListener);
	    
		// The stripped URL is loaded, so the marker never reaches the network.
		webView1.loadUrl(UrlWithoutMarker);
		
		
		
		button1.setOnClickListener(new View.OnClickListener() 
		{ 
			public void onClick(View v) 
			{
                // 回退网页至上一个访问页面  
				webView1.goBack();
			}
		}); 
		
		button2.setOnClickListener(new View.OnClickListener() 
		{ 
			public void onClick(View v) 
			{
                // 前进至下一个访问页面  
				webView1.goForward();
			}
		}); 
		
		button3.setOnClickListener(new View.OnClickListener() 
		{ 
			public void onClick(View v) 
			{
                // 刷新网页  
				webView1.reload();
			}
		}); 
		
		button4.setOnClickListener(new View.OnClickListener() 
		{ 
			public void onClick(View v) 
			{
                // 打开双色球搜索页面  
				webView1.loadUrl("http://m.baidu.com/s?word=双色球");
			}
		}); 
		
		
	}
	
	
 
	/**
	 * Must run after setContentView, because findViewById searches the current layout.
	 */
	public void BindingLayout()
	{
		webView1=findViewById(R.id.webView1);
		button1=findViewById(R.id.button1);
		button2=findViewById(R.id.button2);
		button3=findViewById(R.id.button3);
		button4=findViewById(R.id.button4);
		adView =findViewById(R.id.adView);
	}
}
