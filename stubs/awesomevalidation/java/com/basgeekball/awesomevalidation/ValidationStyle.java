// Small working replacement of AwesomeValidation (not served): the validation style; only BASIC is used.
package com.basgeekball.awesomevalidation;

public enum ValidationStyle {
    BASIC
}
