/*
 * Row view for managing one traveler. It inflates a layout holding a name, document text, visa
 * chip, avatar, and edit and delete buttons, fills the three text fields from styled attributes,
 * and exposes every child through getters so callers can set data and click listeners.
 */
package gov.evvetia.pspd.mpc.ui.misc;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.chip.Chip;

import gov.evvetia.pspd.mpc.R;

public class TravelersTabManageTravelerRow extends ConstraintLayout {
  /**
   * The fields are package-private, so classes in the same package can reach the child views
   * directly as well as through the getters.
   */
  TextView travelerName;
  TextView documentInfo;
  Chip visaChip;
  TravelerAvatar travelerAvatar;
  ImageButton rowEditButton;
  ImageButton rowDeleteButton;
  LinearLayout travelerInfo;

  public TravelersTabManageTravelerRow(Context context) {
    super(context);
    init(null, 0);
  }

  public TravelersTabManageTravelerRow(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(attrs, 0);
  }

  public TravelersTabManageTravelerRow(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(attrs, defStyle);
  }

  private void init(AttributeSet attrs, int defStyle) {
    inflate(this.getContext(), R.layout.row_manage_traveler_travelers_tab, this);

    // The array is obtained before the view lookups but read only after them, and it is recycled
    // at the end, after which it must not be used.
    final TypedArray a = getContext().obtainStyledAttributes(
        attrs, R.styleable.ManageTravelerRow,
        defStyle, 0);
    travelerName = findViewById(R.id.text_full_name);
    documentInfo = findViewById(R.id.text_document_info);
    visaChip = findViewById(R.id.visa_chip);
    travelerAvatar = findViewById(R.id.traveler_avatar);
    rowEditButton = findViewById(R.id.row_edit_button);
    rowDeleteButton = findViewById(R.id.row_delete_button);
    travelerInfo = findViewById(R.id.layout_traveler_information);

    // The indices are read out of order: 2 fills the name, 0 the document text and 1 the visa
    // chip. getString returns null for an unset attribute, and setText then shows empty text.
    String text = a.getString(2);
    travelerName.setText(text);
    text = a.getString(0);
    documentInfo.setText(text);
    text = a.getString(1);
    visaChip.setText(text);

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
