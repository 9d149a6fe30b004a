/*
 * Shows one person's name with a choice between two buttons in a material toggle group, plus a
 * line of subtext about that person. The name can come from an XML attribute, but only
 * setPersonName also fills the subtext, so rows built in code need that call. Callers receive the
 * toggle group and both buttons through getters, and no click handling is attached here.
 */
package gov.evvetia.pspd.mpc.ui.misc;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButtonToggleGroup;

import gov.evvetia.pspd.mpc.R;

public class PoliceCertificateItem extends LinearLayout {

    private TextView personName, subtext;
    private MaterialButtonToggleGroup toggleButtons;
    private Button yesButton, noButton;

    public PoliceCertificateItem(Context context) {
        super(context);
        init(null, 0);
    }

    public PoliceCertificateItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public PoliceCertificateItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        inflate(getContext(), R.layout.item_police_certificate, this);

        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.PoliceCertificateItem, defStyle, 0);

        personName = findViewById(R.id.person_name);
        toggleButtons = findViewById(R.id.toggleButtons);
        yesButton = findViewById(R.id.yes_button);
        noButton = findViewById(R.id.no_button);
        subtext = findViewById(R.id.subtext);

        String name = a.getString(0);
        // Without the attribute, the name view keeps whatever text the layout gives it.
        if (name != null) {
            personName.setText(name);
        }

        a.recycle();
    }

    public MaterialButtonToggleGroup getToggleButtons() {
        return toggleButtons;
    }

    public String getPersonName() {
        // Returns the text currently displayed, whether it came from the attribute or from
        // setPersonName.
        return personName.getText().toString();
    }

    public void setPersonName(String name) {
        personName.setText(name);
        // The name is passed as the format argument of the subtext string resource.
        subtext.setText(getContext().getString(R.string.police_certificate_item_subtext, name));
    }

    public Button getYesButton() {
        return yesButton;
    }

    public Button getNoButton() {
        return noButton;
    }
}
