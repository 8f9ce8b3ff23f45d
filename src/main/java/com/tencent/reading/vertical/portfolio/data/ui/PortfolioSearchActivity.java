/*
 * Runs a stock search screen. Each edit to the search field starts an HTTP request through
 * DLPluginHelper, and onHttpRecvOK parses the reply with PortfolioDataManager into the shared
 * results list that SearchAdapter displays. Each entry is a '^'-separated string: field 0 is shown
 * as the code, field 1 as the name, and field 2 becomes the prefix of the code passed on. Tapping
 * a row opens PortfolioStockDetailActivity. The back button hides the keyboard and finishes the
 * activity 300 ms later through the handler.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.dynamicload.Lib.DLBasePluginFragmentActivity;
import com.tencent.reading.dynamicload.bridge.DLPluginHelper;
import com.tencent.reading.dynamicload.bridge.DLTipsToast;
import com.tencent.reading.dynamicload.bridge.http.DLHttpCode;
import com.tencent.reading.dynamicload.bridge.http.DLHttpDataRequest;
import com.tencent.reading.dynamicload.bridge.http.DLHttpDataResponse;
import com.tencent.reading.vertical.portfolio.R;
import com.tencent.reading.vertical.portfolio.data.PortfolioDataManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PortfolioSearchActivity extends DLBasePluginFragmentActivity implements DLHttpDataResponse {

	EditText searchEdit = null; 
	private View searchIcon = null;
	View clearButton = null;
	private ProgressBar loadingBar = null;
	private Button backButton;
	
	private ListView resultList;
	SearchAdapter adapter;
	@SuppressWarnings("unused")
	private String industry,market,marketName,formWhat;
	/**
	 * The adapter holds this same list object, so every clear or addAll on it must be followed by
	 * notifyDataSetChanged for the rows to match.
	 */
	List<String> results;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		formWhat = getIntent().getStringExtra("form_what");
		marketName = getIntent().getStringExtra("portfolio_market_name");
		industry  = getIntent().getStringExtra("portfolio_industry");
		market = getIntent().getStringExtra("portfolio_market");
		
		setContentView(R.layout.portfolio_search_layout);
		
		getWindow().setBackgroundDrawableResource(android.R.color.white);
		
		
		searchEdit = (EditText) findViewById(R.id.portfolia_searche_edittext);
		searchIcon = findViewById(R.id.portfolio_search_icon);
		clearButton = findViewById(R.id.portfolia_searche_clear);
		loadingBar = (ProgressBar)findViewById(R.id.portfolio_search_loading);
		backButton = (Button)findViewById(R.id.portfolio_btn_back);
		resultList = (ListView)findViewById(R.id.search_list);
		resultList.setDividerHeight(0);
		
		results = new ArrayList<String>();
		// The adapter keeps a reference to results rather than its own list, so the activity
		// changes what is shown by changing results directly.
		adapter = new SearchAdapter(results,this);
		resultList.setAdapter(adapter);
		
		resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				DLPluginHelper.hideSoftInputFromWindow(searchEdit.getApplicationWindowToken());
				String entry = adapter.getEntry(position);
				
				Intent intent = new Intent(PortfolioSearchActivity.this,PortfolioStockDetailActivity.class);
				// The '^' is escaped because split takes a regex in which a bare ^ is an anchor.
				// The entry needs at least three fields or indexing throws. For example,
				// "ab1^Name^xy" gives name "Name" and code "xy" + "AB1" = "xyAB1".
				intent.putExtra("portfolio_web_stock_name",entry.split("\\^")[1]);// 股票名字
				intent.putExtra("portfolio_web_stock_code",entry.split("\\^")[2] + entry.split("\\^")[0].toUpperCase(Locale.US));
				PortfolioSearchActivity.this.startActivity(intent);
			}
		});
		
		resultList.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching the list hides the keyboard. Returning true marks the down event as
				// consumed by this listener, while every other action returns false and passes
				// through to the list.
				switch(event.getAction()){
					case MotionEvent.ACTION_DOWN:
						DLPluginHelper.hideSoftInputFromWindow(searchEdit.getApplicationWindowToken());
						return true;
				}
				return false;
			}
		});
		
		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Log.d("", "onTextChanged()");
				// Any non-empty text fires a new request on every keystroke. If the text equals
				// the fixed prompt string, the field is emptied instead, which re-enters this
				// method through the empty branch.
				if(s != "" && s.length() > 0){
					if(s.toString().equals("请输入股票代码/全拼/首字母")){
						searchEdit.setText("");
						results.clear();
						adapter.notifyDataSetChanged();
					}else{
						startSearch();
					}
				}else{
					// Empty text hides the spinner and empties the list, but the search icon is
					// not made visible here.
					loadingBar.setVisibility(View.INVISIBLE);
					results.clear();
					adapter.notifyDataSetChanged();
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				Log.d("", "onTextChanged()");
				// Only the Done and Search keys are handled, and returning true consumes them. The
				// prompt text returns false so the key falls through to the default handling.
				if(actionId==EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH){
					if(actionId == EditorInfo.IME_ACTION_SEND){
						searchEdit.setText(v.getText());
					}
					
					if(v.getText().length() > 0){
						if(v.getText().toString().equals("请输入股票代码/全拼/首字母")){
							return false;
						}
						startSearch();
					}
					return true;
				}
				return false;
			}
		});
		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting empty text also reaches the watcher's empty branch, and the list is
				// additionally cleared here directly.
				searchEdit.setText("");
				results.clear();
				adapter.notifyDataSetChanged();
			}
		});
		
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DLPluginHelper.hideSoftInputFromWindow(searchEdit.getApplicationWindowToken());
				// Any message makes the handler finish the activity, so finishing happens 300 ms
				// after the keyboard-hide request rather than at once.
				handler.sendEmptyMessageDelayed(0, 300);
			}
		});
	}
	
	/**
	 * Caches the row's child views in the row's tag so a recycled row skips the findViewById
	 * lookups.
	 */
	private class ItemViewHolder {
		TextView codeView;
		TextView nameView;
		RelativeLayout layout;
	}
	
	/**
	 * Ignores the message content: any message delivered to this handler closes the activity.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			closeActivity();
			super.handleMessage(msg);
		}
	};
	void closeActivity() {
		finish();
	}
	/**
	 * Hides the keyboard and closes the activity immediately, without the 300 ms delay used by the
	 * back button.
	 */
	public void targetActivity() {
		DLPluginHelper.hideSoftInputFromWindow(searchEdit.getApplicationWindowToken());
		closeActivity();
	}
	
	/**
	 * Earlier requests are not cancelled, so several replies can arrive out of order. onHttpRecvOK
	 * keeps only the reply whose URL matches the one rebuilt from the current text.
	 */
	protected void startSearch() {
		String text = searchEdit.getText().toString();
		
		String url = PortfolioDataManager.getInstance().getSearchUrl(text);

		DLPluginHelper.startHttpDataRequset(url, PortfolioSearchActivity.this);

		// The search icon is swapped for the spinner until a reply or an error swaps them back.
		searchIcon.setVisibility(View.INVISIBLE);
		loadingBar.setVisibility(View.VISIBLE);
	}
	
	class SearchAdapter extends BaseAdapter{
		private List<String> items;
		private LayoutInflater inflater;
		private Context context;
		
		public SearchAdapter(List<String> items, Context context){
			this.items = items;
			this.context = context;
			inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		public Object getItem(int i) {
			return getEntry(i);
		}
		public int getCount() {
			return items.size();
		}
		
		public String getEntry(int i){
			return items.get(i);
		}
		
		public long getItemId(int i) {
			return i;
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemViewHolder holder ;
			if(convertView == null){
				convertView = inflater.inflate(R.layout.portfolio_search_list_item, null);
				
				holder = new ItemViewHolder();
				holder.layout = (RelativeLayout)convertView.findViewById(R.id.search_layout);
				holder.codeView = (TextView)convertView.findViewById(R.id.search_stock_code);
				holder.nameView = (TextView)convertView.findViewById(R.id.search_stock_name);
				
				convertView.setTag(holder);
			}else{
				holder = (ItemViewHolder)convertView.getTag();
			}
			
			// Every bind rewrites the text and colours of the row, so a recycled row never keeps
			// values from its previous position.
			holder.codeView.setText(getEntry(position).split("\\^")[0]);
			holder.nameView.setText(getEntry(position).split("\\^")[1]);
			
			holder.layout.setBackgroundColor(Color.rgb(240, 240, 240));
			holder.codeView.setTextColor(Color.rgb(102, 102, 102));
			holder.nameView.setTextColor(Color.rgb(33, 33, 33));
			
			return convertView;
		}
	}

	@Override
	public void onHttpRecvOK(DLHttpDataRequest request, String result) {
		// If the field was emptied while the request was in flight, the reply is ignored and the
		// list is emptied.
		if(searchEdit.getText().length() <= 0){
			results.clear();
			adapter.notifyDataSetChanged();
			searchIcon.setVisibility(View.VISIBLE);
			loadingBar.setVisibility(View.INVISIBLE);
		}else{
			searchIcon.setVisibility(View.VISIBLE);
			loadingBar.setVisibility(View.INVISIBLE);
			
			// A null parse result leaves the list untouched. An empty list still clears the old
			// rows.
			List<String> list = PortfolioDataManager.getInstance().parseSearchResult(result);
			// a reply for other text than the field now holds is dropped
			if(list != null && request.getUrl().equals(PortfolioDataManager.getInstance().getSearchUrl(searchEdit.getText().toString()))) {
				// The rows are replaced rather than appended, so only the latest matching reply is
				// shown.
				results.clear();
				if(list.size() > 0){
					results.addAll(list);
				}
				
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onHttpRecvError(DLHttpDataRequest request, DLHttpCode errCode, String result) {
		// Only a no-connection error shows a toast. Every error restores the icon and keeps the
		// current rows.
		if(errCode == DLHttpCode.ERROR_NO_CONNECT){
			DLTipsToast.showTipsError("网络请求失效");
		}
		
		searchIcon.setVisibility(View.VISIBLE);
		loadingBar.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onHttpRecvCancelled(DLHttpDataRequest request) {
	}
}
