/*
 * A registration form screen. onCreate binds the inputs, their containers, icons and captions, and
 * the loading, warning and success layouts. It then attaches listeners held as fields: one shared
 * focus highlighter, one checked listener per gender radio, and click listeners told apart by an
 * integer code. Last, it reads a stored TYPE preference to choose whether the main button reads
 * "next" or the agreement row is shown. Form state such as gender, isValid, isLoading and
 * isNextStep sits in public fields reachable through the activity reference each listener gets.
 */
package id.weldelin.kbk3440316.main;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import id.weldelin.kbk3440316.R;


import app.ui.FocusHighlightListener;
import app.ui.SignUpClickListener;
import app.ui.SignUpCheckedListener;

import app.download.LibraryDatabase;

public class SignUp extends AppCompatActivity {
	
	public final SignUp page = this;
	
	public LibraryDatabase api;
	
	/**
	 * Both start false before any input.
	 */
	public boolean isLoading = false, isValid = false;
	/**
	 * Set only by the TYPE switch at the end of onCreate.
	 */
	public boolean isNextStep = false;
	
	public Button signUpButton;
	public ImageButton togglePasswordButton, toggleRetypePasswordButton;
	public EditText fullNameInput, emailInput, phoneInput, passwordInput, retypePasswordInput;
	public RadioButton maleRadio, femaleRadio;
	
	public View loadingLayout, warningLayout, successLayout;
	public LinearLayout mainContainer;
	public TextView progressText, warningText, successText;
	public TextView fullNameCaption, emailCaption, genderCaption, phoneCaption, passwordCaption, retypeCaption;
	public LinearLayout fullNameContainer, emailContainer, phoneContainer, passwordContainer, retypePasswordContainer;
	public LinearLayout checkContainer;
	public ImageView fullNameIcon, emailIcon, phoneIcon, passwordIcon, retypePasswordIcon;
	
	public CheckBox agreeCheckBox;
	
	/**
	 * "L" is the value before any radio change is handled.
	 */
	public String gender = "L";
	
	/**
	 * The listeners are built at field initialisation, before onCreate binds any view, and each
	 * gets this activity.
	 */
	public final FocusHighlightListener focusListener = new FocusHighlightListener(this, 3);
	/**
	 * Code 0 is used for the male radio and 1 for the female radio.
	 */
	public final SignUpCheckedListener maleCheckedListener = new SignUpCheckedListener(this, 0);
	public final SignUpCheckedListener femaleCheckedListener = new SignUpCheckedListener(this, 1);
	/**
	 * Click codes used here: 0 privacy link, 1 password toggle, 2 retype toggle, 3 sign-up button,
	 * 4 warning retry, 5 success button.
	 */
	public final SignUpClickListener togglePasswordListener = new SignUpClickListener(this, 1);
	public final SignUpClickListener toggleRetypePasswordListener = new SignUpClickListener(this, 2);
	public final SignUpClickListener signUpListener = new SignUpClickListener(this, 3);
	public final SignUpClickListener warningRetryListener = new SignUpClickListener(this, 4);
	public final SignUpClickListener successListener = new SignUpClickListener(this, 5);
	public final SignUpClickListener privacyListener = new SignUpClickListener(this, 0);
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_sign_up);
		
		api = LibraryDatabase.getInstance(page);
		
		fullNameInput = findViewById(R.id.fullname);
		maleRadio = findViewById(R.id.rdMale);
		maleRadio.setOnCheckedChangeListener(maleCheckedListener);
		
		femaleRadio = findViewById(R.id.rdFemale);
		femaleRadio.setOnCheckedChangeListener(femaleCheckedListener);
		emailInput = findViewById(R.id.email);
		phoneInput = findViewById(R.id.phone);
		passwordInput = findViewById(R.id.password);
		retypePasswordInput = findViewById(R.id.retypePassword);
		signUpButton = findViewById(R.id.btnSignUp);
		signUpButton.setOnClickListener(signUpListener);
		togglePasswordButton = findViewById(R.id.togglePassword);
		togglePasswordButton.setOnClickListener(togglePasswordListener);
		toggleRetypePasswordButton = findViewById(R.id.toggleRetypePassword);
		toggleRetypePasswordButton.setOnClickListener(toggleRetypePasswordListener);
		
		loadingLayout = findViewById(R.id.loadingLayout);
		warningLayout = findViewById(R.id.warningLayout);
		successLayout = findViewById(R.id.successLayout);
		mainContainer = findViewById(R.id.mainContainer);
		
		// These texts are looked up inside their own layouts, not across the whole activity.
		progressText = loadingLayout.findViewById(R.id.progressText);
		warningText = warningLayout.findViewById(R.id.warningText);
		successText = successLayout.findViewById(R.id.successText);
		
		// The buttons stay local because only their listeners are needed after setup.
		Button warningButton = warningLayout.findViewById(R.id.btnWarning);
		warningButton.setOnClickListener(warningRetryListener);
		Button successButton = successLayout.findViewById(R.id.btnSuccess);
		successButton.setOnClickListener(successListener);
		
		fullNameContainer = findViewById(R.id.fullnameContainer);
		fullNameIcon = findViewById(R.id.fullnameIcon);
		emailContainer = findViewById(R.id.emailContainer);
		emailIcon = findViewById(R.id.emailIcon);
		
		phoneContainer = findViewById(R.id.phoneContainer);
		phoneIcon = findViewById(R.id.phoneIcon);
		
		passwordContainer = findViewById(R.id.passwordContainer);
		retypePasswordContainer = findViewById(R.id.retypePasswordContainer);
		
		// passwordIcon1 belongs to the password field and passwordIcon2 to the retype field.
		passwordIcon = findViewById(R.id.passwordIcon1);
		retypePasswordIcon = findViewById(R.id.passwordIcon2);
		
		fullNameCaption = findViewById(R.id.fullnameCaption);
		emailCaption = findViewById(R.id.emailCaption);
		genderCaption = findViewById(R.id.genderCaption);
		phoneCaption = findViewById(R.id.phoneCaption);
		passwordCaption = findViewById(R.id.passwordCaption);
		retypeCaption = findViewById(R.id.retypeCaption);
		
		// One focus listener serves all five inputs and both radios.
		fullNameInput.setOnFocusChangeListener(focusListener);
		emailInput.setOnFocusChangeListener(focusListener);
		phoneInput.setOnFocusChangeListener(focusListener);
		passwordInput.setOnFocusChangeListener(focusListener);
		retypePasswordInput.setOnFocusChangeListener(focusListener);
		maleRadio.setOnFocusChangeListener(focusListener);
		femaleRadio.setOnFocusChangeListener(focusListener);
		
		checkContainer = findViewById(R.id.checkContainer);
		agreeCheckBox = findViewById(R.id.checkbox);
		
		TextView privacyLink = findViewById(R.id.privacyLink);
		privacyLink.setOnClickListener(privacyListener);
		
		// TYPE is stored as a string and parsed with Integer.valueOf, so a non-numeric value
		// throws NumberFormatException here.
		switch (Integer.valueOf(api.prefs.getString("TYPE", "2"))) { // no type stored yet: the built-in one (Splash.initPreferences)
			// For example, TYPE "7" matches this list and sets isNextStep, "4" falls to default,
			// and a missing key gives "2", which matches.
			case 2, 3, 6, 7, 8, 9, 10, 11, 13, 15, 16, 17, 18, 21:
			isNextStep = true;
			break;
			default:
			isNextStep = false;
		}
		
		// Next-step types relabel the button; only the other types make the agreement row visible
		// here.
		if (isNextStep) signUpButton.setText(getString(R.string.next));
		else checkContainer.setVisibility(View.VISIBLE);
	}
}
