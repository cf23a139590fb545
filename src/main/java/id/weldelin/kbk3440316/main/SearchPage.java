package id.weldelin.kbk3440316.main;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

import res.ColorLoader;
import res.DrawableLoader;
import res.ResourceState;

import id.weldelin.kbk3440316.R;

import input.EditorActionHandler;

import feed.SearchResultFragment;

import app.ui.SearchTabListener;

import app.download.LibraryDatabase;

public class SearchPage extends AppCompatActivity {
	
	public final SearchPage page = this;
	
	public LibraryDatabase api;
	
	public LinearLayout mainContainer, genericButton, wordButton;
	public EditText keywordInput;
	public TextView genericTitle, wordTitle;
	
	public SearchResultFragment genericFragment;
	public SearchResultFragment wordFragment;
	
	public boolean isInitial = true, isFirstSearch = true;
	public String keyword = "";
	
	public BackStackRecord transaction;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_page);
		api = LibraryDatabase.getInstance(page);
		
		genericButton = findViewById(R.id.btnGeneric);
		wordButton = findViewById(R.id.btnWord);
		
		keywordInput = findViewById(R.id.edKeyword);
		genericTitle = findViewById(R.id.titleGeneric);
		wordTitle = findViewById(R.id.titleWord);
		
		mainContainer = findViewById(R.id.mainContainer);
		
		setSupportActionBar(findViewById(R.id.toolbar));
		
		
		getSupportActionBar().n();
		
		
		// reads the shared resource state before the first drawable lookup
		Object state = ResourceState.state;
		genericButton.setBackground(DrawableLoader.load(page, R.drawable.search_generic_selected));
		genericTitle.setTextColor(ColorLoader.load(page, R.color.white));
		
		keywordInput.setOnEditorActionListener(new EditorActionHandler(1, this));
		genericButton.setOnClickListener(new SearchTabListener(this, 0));
		wordButton.setOnClickListener(new SearchTabListener(this, 1));
		
		if (getIntent().getData() != null) {
			keyword = getIntent().getData().getQueryParameter("keyword");
			keywordInput.setText(keyword);
			if (keyword.length() > 0) {
				
				if (isFirstSearch) {
					isFirstSearch = false;
					genericFragment = SearchResultFragment.newInstance("GENERIC", keyword);
					wordFragment = SearchResultFragment.newInstance("WORD", keyword);
					showResults();
				} else {
					genericFragment.search(keyword);
					wordFragment.search(keyword);
				}
				
			}
			
		} else keywordInput.requestFocus();
	}
	
	public final void showResults(){
		FragmentManager fm = v.d();
		transaction = new BackStackRecord(fm);
		transaction.b(genericFragment);
		transaction.b(wordFragment);
		
		
		transaction.j(wordFragment);
		
		transaction.f(false);
	}
}
