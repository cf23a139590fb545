/*
 * Recolors a form field's box, icon, label or caption, and password toggles on some screens, as
 * the field gains and loses focus, for several screens that share this one listener class.
 * onFocusChange uses mode to pick a per-screen handler, and that handler casts the stored activity
 * to its screen's class and reads that screen's public view fields. If the activity does not match
 * the mode, the cast throws ClassCastException. Three handlers switch on the id of the view whose
 * focus changed: on focus they apply the primary drawable and dark primary color, and on blur they
 * put back the plain drawable and neutral colors. The fallback handler recolors nothing and
 * instead clicks a field when it gains focus.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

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

    /**
     * Chooses the handler in onFocusChange and cannot change after construction, so one instance
     * serves one screen. Every value other than 0 to 3, negatives included, reaches the SignUpEx
     * handler.
     */
    public final int mode;
    /**
     * The screen whose views are recolored. It is cast to the class that mode selects, so it must
     * be an instance of that class or the first focus change throws.
     */
    public final AppCompatActivity activity;

    /**
     * One instance can be registered on every field of a screen, because the handlers that switch
     * on v.getId() tell the fields apart themselves.
     */
    public FocusHighlightListener(AppCompatActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Only dispatches. hasFocus true means v has just gained focus, and false means it has
        // just lost it. Each recoloring handler sets on false the resting look that replaces what
        // it set on true.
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
        // v is never read, so the same box and icon are recolored whichever view changed focus. If
        // this listener were set on more than one field of that screen, those fields would share a
        // single highlight.
        ForgotPassword fp = (ForgotPassword) activity;
        if (hasFocus) {
            // Focus gives the box the primary-bordered drawable and gives the icon a dark primary
            // tint. This screen has no label to recolor.
            fp.inputBox.setBackground(ContextCompat.getDrawable(fp.context, R.drawable.cornered_background_primary));
            fp.inputIcon.setColorFilter(ContextCompat.getColor(fp.context, R.color.primary_dark_color));
        } else {
            // Blur puts back the plain drawable and tints the icon black.
            fp.inputBox.setBackground(ContextCompat.getDrawable(fp.context, R.drawable.cornered_background));
            fp.inputIcon.setColorFilter(ContextCompat.getColor(fp.context, R.color.black));
        }
    }

    // --- BookRequest ---
    private void onFocusChangeBookRequest(View v, boolean hasFocus) {
        // The cast runs before the id check, so even a view id that has no case below still
        // requires the activity to be a BookRequest.
        BookRequest br = (BookRequest) activity;
        if (hasFocus) {
            // Each of the five field ids recolors only its own box, label and icon. An id with no
            // case falls through the switch, and nothing changes.
            switch (v.getId()) {
                case R.id.authorName:
                    br.authorNameBox.setBackground(ContextCompat.getDrawable(br.context, R.drawable.cornered_background_primary));
                    br.authorNameLabel.setTextColor(ContextCompat.getColor(br.context, R.color.primary_dark_color));
                    br.authorNameIcon.setColorFilter(ContextCompat.getColor(br.context, R.color.primary_dark_color));
                    break;
                case R.id.bookTitle:
                    br.bookTitleBox.setBackground(ContextCompat.getDrawable(br.context, R.drawable.cornered_background_primary));
                    br.bookTitleLabel.setTextColor(ContextCompat.getColor(br.context, R.color.primary_dark_color));
                    br.bookTitleIcon.setColorFilter(ContextCompat.getColor(br.context, R.color.primary_dark_color));
                    break;
                case R.id.isbn:
                    br.isbnBox.setBackground(ContextCompat.getDrawable(br.context, R.drawable.cornered_background_primary));
                    br.isbnLabel.setTextColor(ContextCompat.getColor(br.context, R.color.primary_dark_color));
                    br.isbnIcon.setColorFilter(ContextCompat.getColor(br.context, R.color.primary_dark_color));
                    break;
                case R.id.publisherName:
                    br.publisherNameBox.setBackground(ContextCompat.getDrawable(br.context, R.drawable.cornered_background_primary));
                    br.publisherNameLabel.setTextColor(ContextCompat.getColor(br.context, R.color.primary_dark_color));
                    br.publisherNameIcon.setColorFilter(ContextCompat.getColor(br.context, R.color.primary_dark_color));
                    break;
                case R.id.yearPublished:
                    br.yearPublishedBox.setBackground(ContextCompat.getDrawable(br.context, R.drawable.cornered_background_primary));
                    br.yearPublishedLabel.setTextColor(ContextCompat.getColor(br.context, R.color.primary_dark_color));
                    br.yearPublishedIcon.setColorFilter(ContextCompat.getColor(br.context, R.color.primary_dark_color));
                    break;
            }
        } else {
            // On blur the label and the icon both go darkGray. AccountDetails, by contrast, tints
            // icons black.
            switch (v.getId()) {
                case R.id.authorName:
                    br.authorNameBox.setBackground(ContextCompat.getDrawable(br.context, R.drawable.cornered_background));
                    br.authorNameLabel.setTextColor(ContextCompat.getColor(br.context, R.color.darkGray));
                    br.authorNameIcon.setColorFilter(ContextCompat.getColor(br.context, R.color.darkGray));
                    break;
                case R.id.bookTitle:
                    br.bookTitleBox.setBackground(ContextCompat.getDrawable(br.context, R.drawable.cornered_background));
                    br.bookTitleLabel.setTextColor(ContextCompat.getColor(br.context, R.color.darkGray));
                    br.bookTitleIcon.setColorFilter(ContextCompat.getColor(br.context, R.color.darkGray));
                    break;
                case R.id.isbn:
                    br.isbnBox.setBackground(ContextCompat.getDrawable(br.context, R.drawable.cornered_background));
                    br.isbnLabel.setTextColor(ContextCompat.getColor(br.context, R.color.darkGray));
                    br.isbnIcon.setColorFilter(ContextCompat.getColor(br.context, R.color.darkGray));
                    break;
                case R.id.publisherName:
                    br.publisherNameBox.setBackground(ContextCompat.getDrawable(br.context, R.drawable.cornered_background));
                    br.publisherNameLabel.setTextColor(ContextCompat.getColor(br.context, R.color.darkGray));
                    br.publisherNameIcon.setColorFilter(ContextCompat.getColor(br.context, R.color.darkGray));
                    break;
                case R.id.yearPublished:
                    br.yearPublishedBox.setBackground(ContextCompat.getDrawable(br.context, R.drawable.cornered_background));
                    br.yearPublishedLabel.setTextColor(ContextCompat.getColor(br.context, R.color.darkGray));
                    br.yearPublishedIcon.setColorFilter(ContextCompat.getColor(br.context, R.color.darkGray));
                    break;
            }
        }
    }

    // --- AccountDetails ---
    private void onFocusChangeAccountDetails(View v, boolean hasFocus) {
        // As in BookRequest, the cast comes before the id switch. Ids with no case leave every
        // view as it was.
        AccountDetails ad = (AccountDetails) activity;
        if (hasFocus) {
            switch (v.getId()) {
                case R.id.fullname:
                    ad.fullnameBox.setBackground(ContextCompat.getDrawable(ad.context, R.drawable.cornered_background_primary));
                    ad.fullnameIcon.setColorFilter(ContextCompat.getColor(ad.context, R.color.primary_dark_color));
                    ad.fullnameLabel.setTextColor(ContextCompat.getColor(ad.context, R.color.primary_dark_color));
                    break;
                case R.id.password:
                    ad.passwordBox.setBackground(ContextCompat.getDrawable(ad.context, R.drawable.cornered_background_primary));
                    ad.passwordIcon.setColorFilter(ContextCompat.getColor(ad.context, R.color.primary_dark_color));
                    // The visibility toggle is tinted along with the password field's icon, so the
                    // whole row shows as focused. retypePassword below does the same with
                    // retypeToggle.
                    ad.passwordToggle.setColorFilter(ContextCompat.getColor(ad.context, R.color.primary_dark_color));
                    ad.passwordLabel.setTextColor(ContextCompat.getColor(ad.context, R.color.primary_dark_color));
                    break;
                case R.id.phone:
                    ad.phoneBox.setBackground(ContextCompat.getDrawable(ad.context, R.drawable.cornered_background_primary));
                    ad.phoneIcon.setColorFilter(ContextCompat.getColor(ad.context, R.color.primary_dark_color));
                    ad.phoneLabel.setTextColor(ContextCompat.getColor(ad.context, R.color.primary_dark_color));
                    break;
                case R.id.retypePassword:
                    ad.retypePasswordBox.setBackground(ContextCompat.getDrawable(ad.context, R.drawable.cornered_background_primary));
                    ad.retypePasswordIcon.setColorFilter(ContextCompat.getColor(ad.context, R.color.primary_dark_color));
                    ad.retypeToggle.setColorFilter(ContextCompat.getColor(ad.context, R.color.primary_dark_color));
                    ad.retypePasswordLabel.setTextColor(ContextCompat.getColor(ad.context, R.color.primary_dark_color));
                    break;
            }
        } else {
            // The resting look uses two colors: icons and toggles go black, and labels go
            // darkGray. A change to one of these colors has to be made in each case below to keep
            // the fields matching.
            switch (v.getId()) {
                case R.id.fullname:
                    ad.fullnameBox.setBackground(ContextCompat.getDrawable(ad.context, R.drawable.cornered_background));
                    ad.fullnameIcon.setColorFilter(ContextCompat.getColor(ad.context, R.color.black));
                    ad.fullnameLabel.setTextColor(ContextCompat.getColor(ad.context, R.color.darkGray));
                    break;
                case R.id.password:
                    ad.passwordBox.setBackground(ContextCompat.getDrawable(ad.context, R.drawable.cornered_background));
                    ad.passwordIcon.setColorFilter(ContextCompat.getColor(ad.context, R.color.black));
                    ad.passwordToggle.setColorFilter(ContextCompat.getColor(ad.context, R.color.black));
                    ad.passwordLabel.setTextColor(ContextCompat.getColor(ad.context, R.color.darkGray));
                    break;
                case R.id.phone:
                    ad.phoneBox.setBackground(ContextCompat.getDrawable(ad.context, R.drawable.cornered_background));
                    ad.phoneIcon.setColorFilter(ContextCompat.getColor(ad.context, R.color.black));
                    ad.phoneLabel.setTextColor(ContextCompat.getColor(ad.context, R.color.darkGray));
                    break;
                case R.id.retypePassword:
                    ad.retypePasswordBox.setBackground(ContextCompat.getDrawable(ad.context, R.drawable.cornered_background));
                    ad.retypePasswordIcon.setColorFilter(ContextCompat.getColor(ad.context, R.color.black));
                    ad.retypeToggle.setColorFilter(ContextCompat.getColor(ad.context, R.color.black));
                    ad.retypePasswordLabel.setTextColor(ContextCompat.getColor(ad.context, R.color.darkGray));
                    break;
            }
        }
    }

    // --- SignUp ---
    private void onFocusChangeSignUp(View v, boolean hasFocus) {
        // Resources for this screen are resolved through su.page as the Context, where the other
        // screens use a field named context.
        SignUp su = (SignUp) activity;
        if (hasFocus) {
            switch (v.getId()) {
                case R.id.email:
                    su.emailContainer.setBackground(ContextCompat.getDrawable(su.page, R.drawable.cornered_background_primary));
                    su.emailIcon.setColorFilter(ContextCompat.getColor(su.page, R.color.primary_dark_color));
                    su.emailCaption.setTextColor(ContextCompat.getColor(su.page, R.color.primary_dark_color));
                    break;
                case R.id.fullname:
                    su.fullNameContainer.setBackground(ContextCompat.getDrawable(su.page, R.drawable.cornered_background_primary));
                    su.fullNameIcon.setColorFilter(ContextCompat.getColor(su.page, R.color.primary_dark_color));
                    su.fullNameCaption.setTextColor(ContextCompat.getColor(su.page, R.color.primary_dark_color));
                    break;
                case R.id.password:
                    su.passwordContainer.setBackground(ContextCompat.getDrawable(su.page, R.drawable.cornered_background_primary));
                    su.passwordIcon.setColorFilter(ContextCompat.getColor(su.page, R.color.primary_dark_color));
                    su.togglePasswordButton.setColorFilter(ContextCompat.getColor(su.page, R.color.primary_dark_color));
                    su.passwordCaption.setTextColor(ContextCompat.getColor(su.page, R.color.primary_dark_color));
                    break;
                case R.id.phone:
                    su.phoneContainer.setBackground(ContextCompat.getDrawable(su.page, R.drawable.cornered_background_primary));
                    su.phoneIcon.setColorFilter(ContextCompat.getColor(su.page, R.color.primary_dark_color));
                    su.phoneCaption.setTextColor(ContextCompat.getColor(su.page, R.color.primary_dark_color));
                    break;
                case R.id.retypePassword:
                    su.retypePasswordContainer.setBackground(ContextCompat.getDrawable(su.page, R.drawable.cornered_background_primary));
                    su.retypePasswordIcon.setColorFilter(ContextCompat.getColor(su.page, R.color.primary_dark_color));
                    su.toggleRetypePasswordButton.setColorFilter(ContextCompat.getColor(su.page, R.color.primary_dark_color));
                    su.retypeCaption.setTextColor(ContextCompat.getColor(su.page, R.color.primary_dark_color));
                    break;
                // The two gender radio buttons share one caption, so focus on either one
                // highlights it. This group has no box or icon to recolor.
                case R.id.rdFemale:
                case R.id.rdMale:
                    su.genderCaption.setTextColor(ContextCompat.getColor(su.page, R.color.primary_dark_color));
                    break;
            }
        } else {
            // In the resting look, icons and toggles take the platform color
            // android.R.color.darker_gray and captions take the app's black. These are different
            // resting colors from those of the other screens.
            switch (v.getId()) {
                case R.id.email:
                    su.emailContainer.setBackground(ContextCompat.getDrawable(su.page, R.drawable.cornered_background));
                    su.emailIcon.setColorFilter(ContextCompat.getColor(su.page, android.R.color.darker_gray));
                    su.emailCaption.setTextColor(ContextCompat.getColor(su.page, R.color.black));
                    break;
                case R.id.fullname:
                    su.fullNameContainer.setBackground(ContextCompat.getDrawable(su.page, R.drawable.cornered_background));
                    su.fullNameIcon.setColorFilter(ContextCompat.getColor(su.page, android.R.color.darker_gray));
                    su.fullNameCaption.setTextColor(ContextCompat.getColor(su.page, R.color.black));
                    break;
                case R.id.password:
                    su.passwordContainer.setBackground(ContextCompat.getDrawable(su.page, R.drawable.cornered_background));
                    su.passwordIcon.setColorFilter(ContextCompat.getColor(su.page, android.R.color.darker_gray));
                    su.togglePasswordButton.setColorFilter(ContextCompat.getColor(su.page, android.R.color.darker_gray));
                    su.passwordCaption.setTextColor(ContextCompat.getColor(su.page, R.color.black));
                    break;
                case R.id.phone:
                    su.phoneContainer.setBackground(ContextCompat.getDrawable(su.page, R.drawable.cornered_background));
                    su.phoneIcon.setColorFilter(ContextCompat.getColor(su.page, android.R.color.darker_gray));
                    su.phoneCaption.setTextColor(ContextCompat.getColor(su.page, R.color.black));
                    break;
                case R.id.retypePassword:
                    su.retypePasswordContainer.setBackground(ContextCompat.getDrawable(su.page, R.drawable.cornered_background));
                    su.retypePasswordIcon.setColorFilter(ContextCompat.getColor(su.page, android.R.color.darker_gray));
                    su.toggleRetypePasswordButton.setColorFilter(ContextCompat.getColor(su.page, android.R.color.darker_gray));
                    su.retypeCaption.setTextColor(ContextCompat.getColor(su.page, R.color.black));
                    break;
                case R.id.rdFemale:
                // Either radio button losing focus resets the shared caption to black, even when
                // focus moves straight to the other button. In that case the caption's final color
                // depends on which of the two focus events is delivered last.
                case R.id.rdMale:
                    su.genderCaption.setTextColor(ContextCompat.getColor(su.page, R.color.black));
                    break;
            }
        }
    }

    // --- SignUpEx: focusing a field clicks it ---
    private void onFocusChangeSignUpEx(View v, boolean hasFocus) {
        // Only gaining focus acts. Losing focus is ignored, because nothing was changed that would
        // need undoing.
        if (hasFocus) {
            // The ids are compared in an if/else chain. An id that matches none of the three does
            // nothing, and the activity is cast only after a match, so an unmatched view never
            // requires a SignUpEx.
            int id = v.getId();
            // performClick runs the field's click listener as though the field were tapped, so
            // reaching the field through focus triggers whatever its click handler does.
            if (id == R.id.education) {
                ((SignUpEx) activity).educationField.performClick();
            } else if (id == R.id.idcardType) {
                ((SignUpEx) activity).idcardTypeField.performClick();
            } else if (id == R.id.occupation) {
                ((SignUpEx) activity).occupationField.performClick();
            }
        }
    }
}
