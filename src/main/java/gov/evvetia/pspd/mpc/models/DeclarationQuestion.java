/*
 * Pairs a question string resource and an icon drawable resource with the question's current
 * answer.
 */
package gov.evvetia.pspd.mpc.models;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import java.io.Serializable;

public class DeclarationQuestion implements Serializable {

    public @StringRes int question;
    public DeclarationAnswer answer = DeclarationAnswer.UNANSWERED; // default
    public @DrawableRes int icon;

    public DeclarationQuestion(@StringRes int question, DeclarationAnswer answer, @DrawableRes int icon) {
        this.question = question;
        // The constructor overwrites the UNANSWERED default, so passing null leaves answer null.
        this.answer = answer;
        this.icon = icon;
    }
}
