// Small working replacement of AwesomeValidation (com.basgeekball:awesome-validation, not served): only the members the
// app calls. Each rule matches the whole text of its field; a failing rule puts its message on the field (setError).
package com.basgeekball.awesomevalidation;

import android.widget.EditText;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class AwesomeValidation {
    private final ArrayList<EditText> fields = new ArrayList<>();
    private final ArrayList<Pattern> patterns = new ArrayList<>();
    private final ArrayList<String> messages = new ArrayList<>();

    public AwesomeValidation(ValidationStyle style) {
    }

    public void addValidation(EditText editText, String regex, String errMsg) {
        addValidation(editText, Pattern.compile(regex), errMsg);
    }

    public void addValidation(EditText editText, Pattern pattern, String errMsg) {
        fields.add(editText);
        patterns.add(pattern);
        messages.add(errMsg);
    }

    /** Checks every rule; true only when all pass. A field shows the message of its first failing rule. */
    public boolean validate() {
        ArrayList<EditText> failed = new ArrayList<>();
        for (int i = 0; i < fields.size(); i++) {
            EditText field = fields.get(i);
            if (!patterns.get(i).matcher(field.getText().toString()).matches() && !failed.contains(field)) {
                failed.add(field);
                field.setError(messages.get(i));
            }
        }
        for (EditText field : fields) {
            if (!failed.contains(field)) {
                field.setError(null);
            }
        }
        return failed.isEmpty();
    }
}
