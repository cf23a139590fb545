package app.ui;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.AccountDetails;
import id.weldelin.kbk3440316.main.BookRequest;
import id.weldelin.kbk3440316.main.ForgotPassword;
import id.weldelin.kbk3440316.main.SignUp;
import id.weldelin.kbk3440316.main.SignUpEx;

/**
 * Shared OnFocusChangeListener that highlights form fields while they have focus.
 *
 * Mode 0: AccountDetails
 * Mode 1: BookRequest
 * Mode 2: ForgotPassword
 * Mode 3: SignUp
 * Other:  SignUpEx (gaining focus clicks the matching field)
 */
public final class FocusHighlightListener implements View.OnFocusChangeListener {

    public final int mode;
    public final AppCompatActivity activity;

    public FocusHighlightListener(AppCompatActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (mode) {
            case 0: onFocusChangeAccountDetails(v, hasFocus); break;
            case 1: onFocusChangeBookRequest(v, hasFocus); break;
            case 2: onFocusChangeForgotPassword(v, hasFocus); break;
            case 3: onFocusChangeSignUp(v, hasFocus); break;
            default: onFocusChangeSignUpEx(v, hasFocus); break;
        }
    }

    // --- ForgotPassword ---
    private void onFocusChangeForgotPassword(View v, boolean hasFocus) {
        ForgotPassword fp = (ForgotPassword) activity;
        if (hasFocus) {
            fp.inputBox.setBackground(i0.c.b(fp.context, R.drawable.cornered_background_primary));
            fp.inputIcon.setColorFilter(i0.d_2.a(fp.context, R.color.primary_dark_color));
        } else {
            fp.inputBox.setBackground(i0.c.b(fp.context, R.drawable.cornered_background));
            fp.inputIcon.setColorFilter(i0.d_2.a(fp.context, R.color.black));
        }
    }

    // --- BookRequest ---
    private void onFocusChangeBookRequest(View v, boolean hasFocus) {
        BookRequest br = (BookRequest) activity;
        if (hasFocus) {
            switch (v.getId()) {
                case R.id.authorName:
                    br.authorNameBox.setBackground(i0.c.b(br.context, R.drawable.cornered_background_primary));
                    br.authorNameLabel.setTextColor(i0.d_2.a(br.context, R.color.primary_dark_color));
                    br.authorNameIcon.setColorFilter(i0.d_2.a(br.context, R.color.primary_dark_color));
                    break;
                case R.id.bookTitle:
                    br.bookTitleBox.setBackground(i0.c.b(br.context, R.drawable.cornered_background_primary));
                    br.bookTitleLabel.setTextColor(i0.d_2.a(br.context, R.color.primary_dark_color));
                    br.bookTitleIcon.setColorFilter(i0.d_2.a(br.context, R.color.primary_dark_color));
                    break;
                case R.id.isbn:
                    br.isbnBox.setBackground(i0.c.b(br.context, R.drawable.cornered_background_primary));
                    br.isbnLabel.setTextColor(i0.d_2.a(br.context, R.color.primary_dark_color));
                    br.isbnIcon.setColorFilter(i0.d_2.a(br.context, R.color.primary_dark_color));
                    break;
                case R.id.publisherName:
                    br.publisherNameBox.setBackground(i0.c.b(br.context, R.drawable.cornered_background_primary));
                    br.publisherNameLabel.setTextColor(i0.d_2.a(br.context, R.color.primary_dark_color));
                    br.publisherNameIcon.setColorFilter(i0.d_2.a(br.context, R.color.primary_dark_color));
                    break;
                case R.id.yearPublished:
                    br.yearPublishedBox.setBackground(i0.c.b(br.context, R.drawable.cornered_background_primary));
                    br.yearPublishedLabel.setTextColor(i0.d_2.a(br.context, R.color.primary_dark_color));
                    br.yearPublishedIcon.setColorFilter(i0.d_2.a(br.context, R.color.primary_dark_color));
                    break;
            }
        } else {
            switch (v.getId()) {
                case R.id.authorName:
                    br.authorNameBox.setBackground(i0.c.b(br.context, R.drawable.cornered_background));
                    br.authorNameLabel.setTextColor(i0.d_2.a(br.context, R.color.darkGray));
                    br.authorNameIcon.setColorFilter(i0.d_2.a(br.context, R.color.darkGray));
                    break;
                case R.id.bookTitle:
                    br.bookTitleBox.setBackground(i0.c.b(br.context, R.drawable.cornered_background));
                    br.bookTitleLabel.setTextColor(i0.d_2.a(br.context, R.color.darkGray));
                    br.bookTitleIcon.setColorFilter(i0.d_2.a(br.context, R.color.darkGray));
                    break;
                case R.id.isbn:
                    br.isbnBox.setBackground(i0.c.b(br.context, R.drawable.cornered_background));
                    br.isbnLabel.setTextColor(i0.d_2.a(br.context, R.color.darkGray));
                    br.isbnIcon.setColorFilter(i0.d_2.a(br.context, R.color.darkGray));
                    break;
                case R.id.publisherName:
                    br.publisherNameBox.setBackground(i0.c.b(br.context, R.drawable.cornered_background));
                    br.publisherNameLabel.setTextColor(i0.d_2.a(br.context, R.color.darkGray));
                    br.publisherNameIcon.setColorFilter(i0.d_2.a(br.context, R.color.darkGray));
                    break;
                case R.id.yearPublished:
                    br.yearPublishedBox.setBackground(i0.c.b(br.context, R.drawable.cornered_background));
                    br.yearPublishedLabel.setTextColor(i0.d_2.a(br.context, R.color.darkGray));
                    br.yearPublishedIcon.setColorFilter(i0.d_2.a(br.context, R.color.darkGray));
                    break;
            }
        }
    }

    // --- AccountDetails ---
    private void onFocusChangeAccountDetails(View v, boolean hasFocus) {
        AccountDetails ad = (AccountDetails) activity;
        if (hasFocus) {
            switch (v.getId()) {
                case R.id.fullname:
                    ad.fullnameBox.setBackground(i0.c.b(ad.context, R.drawable.cornered_background_primary));
                    ad.fullnameIcon.setColorFilter(i0.d_2.a(ad.context, R.color.primary_dark_color));
                    ad.fullnameLabel.setTextColor(i0.d_2.a(ad.context, R.color.primary_dark_color));
                    break;
                case R.id.password:
                    ad.passwordBox.setBackground(i0.c.b(ad.context, R.drawable.cornered_background_primary));
                    ad.passwordIcon.setColorFilter(i0.d_2.a(ad.context, R.color.primary_dark_color));
                    ad.passwordToggleIcon.setColorFilter(i0.d_2.a(ad.context, R.color.primary_dark_color));
                    ad.passwordLabel.setTextColor(i0.d_2.a(ad.context, R.color.primary_dark_color));
                    break;
                case R.id.phone:
                    ad.phoneBox.setBackground(i0.c.b(ad.context, R.drawable.cornered_background_primary));
                    ad.phoneIcon.setColorFilter(i0.d_2.a(ad.context, R.color.primary_dark_color));
                    ad.phoneLabel.setTextColor(i0.d_2.a(ad.context, R.color.primary_dark_color));
                    break;
                case R.id.retypePassword:
                    ad.retypePasswordBox.setBackground(i0.c.b(ad.context, R.drawable.cornered_background_primary));
                    ad.retypePasswordIcon.setColorFilter(i0.d_2.a(ad.context, R.color.primary_dark_color));
                    ad.retypePasswordToggleIcon.setColorFilter(i0.d_2.a(ad.context, R.color.primary_dark_color));
                    ad.retypePasswordLabel.setTextColor(i0.d_2.a(ad.context, R.color.primary_dark_color));
                    break;
            }
        } else {
            switch (v.getId()) {
                case R.id.fullname:
                    ad.fullnameBox.setBackground(i0.c.b(ad.context, R.drawable.cornered_background));
                    ad.fullnameIcon.setColorFilter(i0.d_2.a(ad.context, R.color.black));
                    ad.fullnameLabel.setTextColor(i0.d_2.a(ad.context, R.color.darkGray));
                    break;
                case R.id.password:
                    ad.passwordBox.setBackground(i0.c.b(ad.context, R.drawable.cornered_background));
                    ad.passwordIcon.setColorFilter(i0.d_2.a(ad.context, R.color.black));
                    ad.passwordToggleIcon.setColorFilter(i0.d_2.a(ad.context, R.color.black));
                    ad.passwordLabel.setTextColor(i0.d_2.a(ad.context, R.color.darkGray));
                    break;
                case R.id.phone:
                    ad.phoneBox.setBackground(i0.c.b(ad.context, R.drawable.cornered_background));
                    ad.phoneIcon.setColorFilter(i0.d_2.a(ad.context, R.color.black));
                    ad.phoneLabel.setTextColor(i0.d_2.a(ad.context, R.color.darkGray));
                    break;
                case R.id.retypePassword:
                    ad.retypePasswordBox.setBackground(i0.c.b(ad.context, R.drawable.cornered_background));
                    ad.retypePasswordIcon.setColorFilter(i0.d_2.a(ad.context, R.color.black));
                    ad.retypePasswordToggleIcon.setColorFilter(i0.d_2.a(ad.context, R.color.black));
                    ad.retypePasswordLabel.setTextColor(i0.d_2.a(ad.context, R.color.darkGray));
                    break;
            }
        }
    }

    // --- SignUp ---
    private void onFocusChangeSignUp(View v, boolean hasFocus) {
        SignUp su = (SignUp) activity;
        if (hasFocus) {
            switch (v.getId()) {
                case R.id.email:
                    su.emailBox.setBackground(i0.c.b(su.context, R.drawable.cornered_background_primary));
                    su.emailIcon.setColorFilter(i0.d_2.a(su.context, R.color.primary_dark_color));
                    su.emailLabel.setTextColor(i0.d_2.a(su.context, R.color.primary_dark_color));
                    break;
                case R.id.fullname:
                    su.fullnameBox.setBackground(i0.c.b(su.context, R.drawable.cornered_background_primary));
                    su.fullnameIcon.setColorFilter(i0.d_2.a(su.context, R.color.primary_dark_color));
                    su.fullnameLabel.setTextColor(i0.d_2.a(su.context, R.color.primary_dark_color));
                    break;
                case R.id.password:
                    su.passwordBox.setBackground(i0.c.b(su.context, R.drawable.cornered_background_primary));
                    su.passwordIcon.setColorFilter(i0.d_2.a(su.context, R.color.primary_dark_color));
                    su.passwordToggleIcon.setColorFilter(i0.d_2.a(su.context, R.color.primary_dark_color));
                    su.passwordLabel.setTextColor(i0.d_2.a(su.context, R.color.primary_dark_color));
                    break;
                case R.id.phone:
                    su.phoneBox.setBackground(i0.c.b(su.context, R.drawable.cornered_background_primary));
                    su.phoneIcon.setColorFilter(i0.d_2.a(su.context, R.color.primary_dark_color));
                    su.phoneLabel.setTextColor(i0.d_2.a(su.context, R.color.primary_dark_color));
                    break;
                case R.id.retypePassword:
                    su.retypePasswordBox.setBackground(i0.c.b(su.context, R.drawable.cornered_background_primary));
                    su.retypePasswordIcon.setColorFilter(i0.d_2.a(su.context, R.color.primary_dark_color));
                    su.retypePasswordToggleIcon.setColorFilter(i0.d_2.a(su.context, R.color.primary_dark_color));
                    su.retypePasswordLabel.setTextColor(i0.d_2.a(su.context, R.color.primary_dark_color));
                    break;
                case R.id.rdFemale:
                case R.id.rdMale:
                    su.genderLabel.setTextColor(i0.d_2.a(su.context, R.color.primary_dark_color));
                    break;
            }
        } else {
            switch (v.getId()) {
                case R.id.email:
                    su.emailBox.setBackground(i0.c.b(su.context, R.drawable.cornered_background));
                    su.emailIcon.setColorFilter(i0.d_2.a(su.context, android.R.color.darker_gray));
                    su.emailLabel.setTextColor(i0.d_2.a(su.context, R.color.black));
                    break;
                case R.id.fullname:
                    su.fullnameBox.setBackground(i0.c.b(su.context, R.drawable.cornered_background));
                    su.fullnameIcon.setColorFilter(i0.d_2.a(su.context, android.R.color.darker_gray));
                    su.fullnameLabel.setTextColor(i0.d_2.a(su.context, R.color.black));
                    break;
                case R.id.password:
                    su.passwordBox.setBackground(i0.c.b(su.context, R.drawable.cornered_background));
                    su.passwordIcon.setColorFilter(i0.d_2.a(su.context, android.R.color.darker_gray));
                    su.passwordToggleIcon.setColorFilter(i0.d_2.a(su.context, android.R.color.darker_gray));
                    su.passwordLabel.setTextColor(i0.d_2.a(su.context, R.color.black));
                    break;
                case R.id.phone:
                    su.phoneBox.setBackground(i0.c.b(su.context, R.drawable.cornered_background));
                    su.phoneIcon.setColorFilter(i0.d_2.a(su.context, android.R.color.darker_gray));
                    su.phoneLabel.setTextColor(i0.d_2.a(su.context, R.color.black));
                    break;
                case R.id.retypePassword:
                    su.retypePasswordBox.setBackground(i0.c.b(su.context, R.drawable.cornered_background));
                    su.retypePasswordIcon.setColorFilter(i0.d_2.a(su.context, android.R.color.darker_gray));
                    su.retypePasswordToggleIcon.setColorFilter(i0.d_2.a(su.context, android.R.color.darker_gray));
                    su.retypePasswordLabel.setTextColor(i0.d_2.a(su.context, R.color.black));
                    break;
                case R.id.rdFemale:
                case R.id.rdMale:
                    su.genderLabel.setTextColor(i0.d_2.a(su.context, R.color.black));
                    break;
            }
        }
    }

    // --- SignUpEx: focusing a field clicks it ---
    private void onFocusChangeSignUpEx(View v, boolean hasFocus) {
        if (hasFocus) {
            int id = v.getId();
            if (id == R.id.education) {
                ((SignUpEx) activity).educationInput.performClick();
            } else if (id == R.id.idcardType) {
                ((SignUpEx) activity).idcardTypeInput.performClick();
            } else if (id == R.id.occupation) {
                ((SignUpEx) activity).occupationInput.performClick();
            }
        }
    }
}
