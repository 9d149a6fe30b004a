/*
 * Circular avatar view that shows a person in one of three ways: as a circle-cropped photo, as
 * text initials on a tinted background, or as a white person icon when neither is available.
 * Construction inflates the layout and caches the four child views. It then reads index 0 of the
 * styleable as a boolean, which switches on margins and a 4-unit elevation for the outer circle.
 * Callers pick a mode through one of the setTraveler overloads, and setColor can retint the
 * background later. Each mode toggles the photo and initials views so that only one of them shows.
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

public class TravelerAvatar extends ConstraintLayout {
  private ConstraintLayout layoutOuter;
  private ConstraintLayout layoutInner;
  private ImageView imageTravelerPhoto;
  private TextView textTravelerInitials;

  public TravelerAvatar(Context context) {
    super(context);
    init(null, 0);
  }

  public TravelerAvatar(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(attrs, 0);
  }

  public TravelerAvatar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(attrs, defStyle);
  }

  /**
   * Runs for every constructor. The child lookups must follow inflate because the views exist only
   * once the layout is attached under this view, and setAttributes needs them non-null.
   */
  private void init(AttributeSet attrs, int defStyle) {
    inflate(this.getContext(), R.layout.traveler_avatar, this);
    layoutOuter = this.findViewById(R.id.layout_outer_circle);
    layoutInner = this.findViewById(R.id.layout_inner_circle);
    imageTravelerPhoto = this.findViewById(R.id.image_traveler_photo);
    textTravelerInitials = this.findViewById(R.id.text_traveler_initials);
    setAttributes(attrs, defStyle);
  }


  private void setAttributes(AttributeSet attrs, int defStyle) {
    // attrs is null for the code-only constructor, so index 0 falls back to false and every margin
    // and the elevation become 0.
    final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TravelerAvatar, defStyle, 0);
    boolean isElevationEnabled = a.getBoolean(0, false);

    // These values go to setMargins, which takes pixels, so they are not scaled by density. With
    // elevation on, the outer circle is inset 4, the inner circle 12 and the initials text 16.
    int highPadding = 12;
    int lowPadding = 4;
    int initialHighPadding = 16;
    setMargin(layoutInner, isElevationEnabled ? highPadding : 0);
    setMargin(layoutOuter, isElevationEnabled ? lowPadding : 0);
    setMargin(textTravelerInitials, isElevationEnabled ? initialHighPadding : 0);

    layoutOuter.setElevation(isElevationEnabled ? 4f : 0f);

    // Recycling returns the TypedArray to the shared pool, so it must not be read after this.
    a.recycle();
  }

  /**
   * Chooses the mode in priority order: photo, then initials, then placeholder icon. traveler must
   * be non-null, and getInitials must return non-null when there is no photo, because both are
   * dereferenced.
   */
  public void setTraveler(Traveler traveler) {

    if (traveler.hasPhoto()) {
      imageTravelerPhoto.setVisibility(View.VISIBLE);
      textTravelerInitials.setVisibility(View.GONE);
      // Padding is cleared so the circle-cropped bitmap fills the image view.
      imageTravelerPhoto.setPadding(0, 0, 0, 0);
      Glide.with(getContext()).asBitmap().load(traveler.photoPathUri).circleCrop().into(imageTravelerPhoto);
    } else {
      String initials = traveler.getInitials();
      if (!initials.isEmpty()) {
        imageTravelerPhoto.setVisibility(View.GONE);
        textTravelerInitials.setVisibility(View.VISIBLE);
        textTravelerInitials.setText(initials);
        // LightingColorFilter computes each RGB channel as pixel*mul/255 + add. The RGB of mul is
        // zero, so every background pixel becomes the add colour: add 0x3366CC gives
        // (0x33,0x66,0xCC) whatever the drawable held. The filter ignores the alpha of mul and
        // add, so the drawable keeps its own alpha.
        layoutOuter.getBackground().setColorFilter(new LightingColorFilter(0x80000000, new UtilityFunctions.RandomColors(getContext()).getColor()));
      } else {
        // Placeholder path: the image is capped at the margin_medium dimension and shows the
        // person icon, wrapped so DrawableCompat can tint it white.
        imageTravelerPhoto.setMaxHeight(getResources().getDimensionPixelSize(R.dimen.margin_medium));
        imageTravelerPhoto.setVisibility(View.VISIBLE);
        textTravelerInitials.setVisibility(View.GONE);
        Drawable defaultPhotoDrawable = DrawableCompat.wrap(AppCompatResources.getDrawable(getContext(), R.drawable.ic_person));
        DrawableCompat.setTint(defaultPhotoDrawable, ContextCompat.getColor(getContext(), R.color.colorWhite));
        imageTravelerPhoto.setImageDrawable(defaultPhotoDrawable);
      }
    }
  }

  /**
   * Builds up to two initials from the first character of each name, and a null or empty name adds
   * a space that trim removes. ("Ann", null) gives "A " and then "A". (null, "") gives two spaces,
   * which trim to empty, so the photo view shows instead. Unlike the other overloads, this one
   * sets no tint and no image.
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
   * Replaces the view's layout params with new MATCH_PARENT params that carry equal margins on all
   * four sides, so any params the view had before are discarded.
   */
  private void setMargin(View view, int margin) {
    ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    layoutParams.setMargins(margin, margin, margin, margin);
    view.setLayoutParams(layoutParams);
  }

  /**
   * Same three-way choice as the Traveler overload, but the photo URI comes from the nested
   * photoInfo and the initials background takes the person's avatarColor field.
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
        imageTravelerPhoto.setVisibility(View.VISIBLE);
        textTravelerInitials.setVisibility(View.GONE);
        Drawable defaultPhotoDrawable = DrawableCompat.wrap(AppCompatResources.getDrawable(getContext(), R.drawable.ic_person));
        DrawableCompat.setTint(defaultPhotoDrawable, ContextCompat.getColor(getContext(), R.color.colorWhite));
        imageTravelerPhoto.setImageDrawable(defaultPhotoDrawable);
      }
    }
  }

  /**
   * Uses the same filter as the initials path, so the outer background shows exactly the RGB of
   * color.
   */
  public void setColor(int color){
    layoutOuter.getBackground().setColorFilter(new LightingColorFilter(0x80000000, color));
  }
}
