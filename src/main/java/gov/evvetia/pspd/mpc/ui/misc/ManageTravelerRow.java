/*
 * A traveler row view that inflates row_manage_traveler into itself, looks up its name, document,
 * visa chip, avatar, checkbox, edit and delete controls, and seeds three texts from
 * ManageTravelerRow attributes. Callers fill the row and attach listeners through the getters,
 * which return the views found in init.
 */
package gov.evvetia.pspd.mpc.ui.misc;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.chip.Chip;

import gov.evvetia.pspd.mpc.R;

public class ManageTravelerRow extends ConstraintLayout {


    /**
     * Assigned once in init; each stays null if the inflated layout lacks the matching id.
     */
    TextView travelerName;
    TextView documentInfo;
    Chip visaChip;
    TravelerAvatar travelerAvatar;
    MaterialCheckBox checkBox;
    ImageButton rowEditButton;
    ImageButton rowDeleteButton;
    LinearLayout travelerInfo;

    public ManageTravelerRow(Context context) {
        super(context);
        init(null, 0);
    }

    public ManageTravelerRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public ManageTravelerRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * The layout must be inflated before the lookups below, since every view is found inside the
     * inflated children.
     */
    private void init(AttributeSet attrs, int defStyle) {

        View.inflate(getContext(), R.layout.row_manage_traveler, this);

        // Retrieve styleable attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.ManageTravelerRow, defStyle, 0
        );

        travelerName = this.findViewById(R.id.text_full_name);
        documentInfo = this.findViewById(R.id.text_document_info);
        visaChip = this.findViewById(R.id.visa_chip);
        travelerAvatar = this.findViewById(R.id.traveler_avatar);
        checkBox = this.findViewById(R.id.row_checkbox);
        rowEditButton = this.findViewById(R.id.row_edit_button);
        rowDeleteButton = this.findViewById(R.id.row_delete_button);
        travelerInfo = this.findViewById(R.id.layout_traveler_information);

        // These are positions in the ManageTravelerRow styleable array: 2 is the name, 0 the
        // document text and 1 the visa chip label. Without attributes, all three come back null
        // and the views start empty.
        String travelerNameText = a.getString(2);
        travelerName.setText(travelerNameText);

        String documentInfoText = a.getString(0);
        documentInfo.setText(documentInfoText);

        String visaText = a.getString(1);
        visaChip.setText(visaText);

        // Must be called after obtaining attributes
        a.recycle();
    }

    public TextView getTravelerName() {
        return travelerName;
    }

    public TextView getDocumentInfo() {
        return documentInfo;
    }

    public Chip getVisaChip() {
        return visaChip;
    }

    public TravelerAvatar getTravelerAvatar() {
        return travelerAvatar;
    }

    /**
     * Returns the MaterialCheckBox typed as its CheckBox superclass.
     */
    public CheckBox getCheckBox() {
        return checkBox;
    }

    public ImageButton getRowEditButton() {
        return rowEditButton;
    }

    public ImageButton getRowDeleteButton() {
        return rowDeleteButton;
    }

    public LinearLayout getTravelerInfo() {
        return travelerInfo;
    }
}
