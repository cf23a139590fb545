/*
 * A search screen with two result tabs, generic and word, each a SearchFragment placed in one
 * frame. onCreate marks the generic tab as selected and attaches the keyboard action handler and
 * the tab listeners. When the activity is opened with a data URI, the "keyword" query parameter
 * fills the input, both fragments are built for it and showResults attaches them. Without a URI,
 * the input just takes focus.
 */
package id.weldelin.kbk3440316.main;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import androidx.core.content.ContextCompat;

import id.weldelin.kbk3440316.R;

import input.EditorActionHandler;

import app.feed.SearchFragment;

import app.ui.SearchTabListener;

import app.download.LibraryDatabase;

public class SearchPage extends AppCompatActivity {
	
	public final SearchPage page = this;
	
	public LibraryDatabase api;
	
	public LinearLayout mainContainer, genericButton, wordButton;
	public EditText keywordInput;
	public TextView genericTitle, wordTitle;
	
	public SearchFragment genericFragment;
	public SearchFragment wordFragment;
	
	/**
	 * isFirstSearch decides between creating both fragments and re-running search on the existing
	 * ones.
	 */
	public boolean isInitial = true, isFirstSearch = true;
	public String keyword = "";
	
	public FragmentTransaction transaction;
	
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
		
		
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		
		
		// reads the shared resource state before the first drawable lookup
		genericButton.setBackground(ContextCompat.getDrawable(page, R.drawable.search_generic_selected));
		// White title text goes with the selected background, so generic is shown as the active
		// tab at start.
		genericTitle.setTextColor(ContextCompat.getColor(page, R.color.white));
		
		// The same activity reference is handed to the key handler and the tab listeners.
		keywordInput.setOnEditorActionListener(new EditorActionHandler(1, this));
		// Tab index 0 is generic and 1 is word.
		genericButton.setOnClickListener(new SearchTabListener(this, 0));
		wordButton.setOnClickListener(new SearchTabListener(this, 1));
		
		if (getIntent().getData() != null) {
			keyword = getIntent().getData().getQueryParameter("keyword");
			keywordInput.setText(keyword);
			// Runs only when the keyword is present and non-empty; a URI without it leaves the
			// results empty.
			if (keyword != null && keyword.length() > 0) {
				
				// Inside onCreate isFirstSearch still holds its initial true, so this path creates
				// the fragments.
				if (isFirstSearch) {
					isFirstSearch = false;
					genericFragment = SearchFragment.newInstance("GENERIC", keyword);
					wordFragment = SearchFragment.newInstance("WORD", keyword);
					showResults();
				} else {
					genericFragment.search(keyword);
					wordFragment.search(keyword);
				}
				
			}
			
		} else keywordInput.requestFocus();
	}
	
	public final void showResults(){
		FragmentManager fm = getSupportFragmentManager();
		// The transaction is kept in a field as well as used here.
		transaction = fm.beginTransaction();
		for (Fragment restored : fm.getFragments()) transaction.remove(restored); // restored with the page after a rotation
		transaction.add(R.id.frameLayout, genericFragment);
		transaction.add(R.id.frameLayout, wordFragment);
		
		
		// Both fragments share frameLayout; hiding word leaves generic visible, matching the
		// selected tab.
		transaction.hide(wordFragment);
		
		// commit schedules the transaction and does not run it at once.
		transaction.commit();
	}
}
