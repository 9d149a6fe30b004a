/*
 * Circular, checkable avatar that renders a person as a circle-cropped photo, as initials on a
 * tinted background, or as a white camera icon when neither exists, with a separate checkmark view
 * for the selected state. Construction inflates the checkable layout, caches the child views
 * including the checkmark, and reads index 0 of the styleable as a boolean that switches on
 * margins and a 4-unit elevation for the outer circle. A setTraveler overload picks the display
 * mode, and setChecked and isChecked keep the checked flag and the checkmark visibility in step.
 */
package gov.evvetia.pspd.mpc.ui.misc;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.bumptech.glide.Glide;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.PersonInfo;
import gov.evvetia.pspd.mpc.models.Traveler;
import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;

public class TravelerAvatarClickable extends ConstraintLayout {
  private ConstraintLayout layoutOuter;
  private ConstraintLayout layoutInner;
  private ImageView imageTravelerPhoto;
  private TextView textTravelerInitials;
  /**
   * The checked flag starts false and only setChecked changes it, which updates the checkmark
   * visibility at the same moment.
   */
  private boolean isChecked;
  private ConstraintLayout checkmark;

  public TravelerAvatarClickable(Context context) {
    super(context);
    init(null, 0);
  }

  public TravelerAvatarClickable(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(attrs, 0);
  }

  public TravelerAvatarClickable(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(attrs, defStyle);
  }

  /**
   * The views are looked up after inflation because they exist only once the checkable layout is
   * attached under this view, and setAttributes needs them non-null.
   */
  private void init(AttributeSet attrs, int defStyle) {
    inflate(this.getContext(), R.layout.traveler_avatar_checkable, this);
    checkmark = this.findViewById(R.id.checkmark);
    layoutOuter = this.findViewById(R.id.layout_outer_circle);
    layoutInner = this.findViewById(R.id.layout_inner_circle);
    imageTravelerPhoto = this.findViewById(R.id.image_traveler_photo);
    textTravelerInitials = this.findViewById(R.id.text_traveler_initials);
    setAttributes(attrs, defStyle);
  }


  private void setAttributes(AttributeSet attrs, int defStyle) {
    // Null attrs, as from the code-only constructor, leave index 0 at false, giving zero margins
    // and no elevation.
    final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TravelerAvatarClickable, defStyle, 0);
    boolean isElevationEnabled = a.getBoolean(0, false);

    // setMargins takes pixels, so these are unscaled. With elevation on, the outer circle is inset
    // 4, the inner circle 12 and the initials text 16.
    int highPadding = 12;
    int lowPadding = 4;
    int initialHighPadding = 16;
    setMargin(layoutInner, isElevationEnabled ? highPadding : 0);
    setMargin(layoutOuter, isElevationEnabled ? lowPadding : 0);
    setMargin(textTravelerInitials, isElevationEnabled ? initialHighPadding : 0);

    layoutOuter.setElevation(isElevationEnabled ? 4f : 0f);

    // The TypedArray goes back to the shared pool here and must not be read afterwards.
    a.recycle();
  }

  /**
   * Priority order is photo, then initials, then camera icon. traveler must be non-null, and
   * getInitials must return non-null when there is no photo, because both are dereferenced.
   */
  public void setTraveler(Traveler traveler) {

    if (traveler.hasPhoto()) {
      imageTravelerPhoto.setVisibility(View.VISIBLE);
      textTravelerInitials.setVisibility(View.GONE);
      // Padding is cleared so the circle-cropped bitmap Glide delivers fills the image view.
      imageTravelerPhoto.setPadding(0, 0, 0, 0);
      Glide.with(getContext()).asBitmap().load(traveler.photoPathUri).circleCrop().into(imageTravelerPhoto);
    } else {
      String initials = traveler.getInitials();
      if (!initials.isEmpty()) {
        imageTravelerPhoto.setVisibility(View.GONE);
        textTravelerInitials.setVisibility(View.VISIBLE);
        textTravelerInitials.setText(initials);
        // The RGB of mul is zero, so LightingColorFilter turns each background pixel into the add
        // colour's RGB (pixel*0/255 + add). For example, 0x3366CC yields (0x33,0x66,0xCC). The
        // alpha of mul and add is ignored.
        layoutOuter.getBackground().setColorFilter(new LightingColorFilter(0x80000000, new UtilityFunctions.RandomColors(getContext()).getColor()));
      } else {
        // The placeholder path caps both height and width at margin_medium and shows the camera
        // icon tinted white through a wrapped drawable.
        imageTravelerPhoto.setMaxHeight(getResources().getDimensionPixelSize(R.dimen.margin_medium));
        imageTravelerPhoto.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.margin_medium));
        imageTravelerPhoto.setVisibility(View.VISIBLE);
        textTravelerInitials.setVisibility(View.GONE);
        Drawable defaultPhotoDrawable = DrawableCompat.wrap(AppCompatResources.getDrawable(getContext(), R.drawable.ic_camera));
        DrawableCompat.setTint(defaultPhotoDrawable, ContextCompat.getColor(getContext(), R.color.colorWhite));
        imageTravelerPhoto.setImageDrawable(defaultPhotoDrawable);
      }
    }
  }

  /**
   * Takes the first character of each name, or a space for a null or empty name, then trims.
   * (null, "Lee") gives " L", which becomes "L". Two missing names give blank text, so the photo
   * view shows instead. No tint or image is set here.
   */
  public void setTraveler(String firstName, String lastName) {
    char firstInitial = ' ';
    if ((firstName != null) && !firstName.isEmpty()) {
      firstInitial = firstName.charAt(0);
    }
    char lastInitial = ' ';
    if ((lastName != null) && !lastName.isEmpty()) {
      lastInitial = lastName.charAt(0);
    }
    String initials = firstInitial + "" + lastInitial;
    if (!initials.trim().isEmpty()) {
      textTravelerInitials.setText(initials.trim());
      imageTravelerPhoto.setVisibility(View.GONE);
      textTravelerInitials.setVisibility(View.VISIBLE);

    } else {
      imageTravelerPhoto.setVisibility(View.VISIBLE);
      textTravelerInitials.setVisibility(View.GONE);
    }
  }

  /**
   * Swaps in new MATCH_PARENT layout params with the same margin on every side, discarding the
   * view's earlier params.
   */
  private void setMargin(View view, int margin) {
    ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    layoutParams.setMargins(margin, margin, margin, margin);
    view.setLayoutParams(layoutParams);
  }

  /**
   * Same three-way choice as the Traveler overload, but the photo URI is read through photoInfo
   * and the initials tint comes from the person's avatarColor field.
   */
  public void setTraveler(PersonInfo currentPerson) {
    if (currentPerson.hasPhoto()) {
      imageTravelerPhoto.setVisibility(View.VISIBLE);
      textTravelerInitials.setVisibility(View.GONE);
      imageTravelerPhoto.setPadding(0, 0, 0, 0);
      Glide.with(getContext()).asBitmap().load(currentPerson.photoInfo.photoPathUri).circleCrop().into(imageTravelerPhoto);
    } else {
      String initials = currentPerson.getInitials();
      if (!initials.isEmpty()) {
        imageTravelerPhoto.setVisibility(View.GONE);
        textTravelerInitials.setVisibility(View.VISIBLE);
        textTravelerInitials.setText(initials);
        layoutOuter.getBackground().setColorFilter(new LightingColorFilter(0x80000000, currentPerson.avatarColor));
      } else {
        imageTravelerPhoto.setMaxHeight(getResources().getDimensionPixelSize(R.dimen.margin_medium));
        imageTravelerPhoto.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.margin_medium));
        imageTravelerPhoto.setVisibility(View.VISIBLE);
        textTravelerInitials.setVisibility(View.GONE);
        Drawable defaultPhotoDrawable = DrawableCompat.wrap(AppCompatResources.getDrawable(getContext(), R.drawable.ic_camera));
        DrawableCompat.setTint(defaultPhotoDrawable, ContextCompat.getColor(getContext(), R.color.colorWhite));
        imageTravelerPhoto.setImageDrawable(defaultPhotoDrawable);
      }
    }
  }

  public boolean isChecked() {
    return isChecked;
  }

  /**
   * Keeps the flag and the checkmark together. GONE, rather than INVISIBLE, removes the checkmark
   * from layout while unchecked.
   */
  public void setChecked(boolean checked) {
    isChecked = checked;
    if (checked) {
      checkmark.setVisibility(View.VISIBLE);
    } else {
      checkmark.setVisibility(View.GONE);
    }
  }
}
