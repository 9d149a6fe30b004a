/*
 * Bottom sheet offering ten fixed swatch buttons and reporting the tapped swatch's colour to a
 * listener. Call setSelectedColor and setOnColorPickedListener before the view is created.
 * onViewCreated compares the stored colour against each swatch's platform colour to pre-select a
 * match. selectButton then keeps a single selected swatch through lastSelectedButton. Both the
 * close icon and the done button only dismiss the sheet, so the colour is delivered on each tap,
 * not on closing.
 */
package gov.evvetia.pspd.mpc.ui.misc;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import gov.evvetia.pspd.mpc.R;

public class ColorPickerSheet extends BottomSheetDialogFragment {

    /**
     * Starts as white, which equals none of the platform colours compared below, so no swatch
     * starts selected unless setSelectedColor was called first.
     */
    private int selectedColor = Color.WHITE;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sheet_color_picker, container, false);
    }

    /**
     * Each swatch gets the same click handler and a selected state computed from selectedColor.
     * When several comparisons match, the last matching swatch becomes lastSelectedButton.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView cancel = view.findViewById(R.id.close_sheet);
        cancel.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        Button doneButton = view.findViewById(R.id.done_button);
        doneButton.setOnClickListener(v -> dismiss());

        AppCompatImageButton red = view.findViewById(R.id.red_1);
        red.setOnClickListener(this::selectButton);
        // getContext can be null when the fragment is detached. The check skips only the
        // pre-selection, and the click listener is already attached.
        if(getContext()!=null)
        {
            // Compares exact ARGB integers, so a colour that differs from holo_red_light by any
            // channel leaves this swatch unselected.
            red.setSelected(selectedColor == ContextCompat.getColor(getContext(),android.R.color.holo_red_light));
            if(red.isSelected()){
                lastSelectedButton = red;
            }
        }

        AppCompatImageButton red2 = view.findViewById(R.id.red_2);
        red2.setOnClickListener(this::selectButton);
        if(getContext()!=null)
        {
            red2.setSelected(selectedColor == ContextCompat.getColor(getContext(),android.R.color.holo_red_dark));
            if(red2.isSelected()){
                lastSelectedButton = red2;
            }
        }

        AppCompatImageButton orange = view.findViewById(R.id.orange_1);
        orange.setOnClickListener(this::selectButton);
        if(getContext()!=null)
        {
            orange.setSelected(selectedColor == ContextCompat.getColor(getContext(),android.R.color.holo_orange_light));
            if(orange.isSelected()){
                lastSelectedButton = orange;
            }
        }

        AppCompatImageButton orange2 = view.findViewById(R.id.orange_2);
        orange2.setOnClickListener(this::selectButton);
        if(getContext()!=null)
        {
            orange2.setSelected(selectedColor == ContextCompat.getColor(getContext(),android.R.color.holo_orange_dark));
            if(orange2.isSelected()){
                lastSelectedButton = orange2;
            }
        }

        AppCompatImageButton green = view.findViewById(R.id.green_1);
        green.setOnClickListener(this::selectButton);
        if(getContext()!=null)
        {
            green.setSelected(selectedColor == ContextCompat.getColor(getContext(),android.R.color.holo_green_light));
            if(green.isSelected()){
                lastSelectedButton = green;
            }
        }

        AppCompatImageButton green2 = view.findViewById(R.id.green_2);
        green2.setOnClickListener(this::selectButton);
        if(getContext()!=null)
        {
            green2.setSelected(selectedColor == ContextCompat.getColor(getContext(),android.R.color.holo_green_dark));
            if(green2.isSelected()){
                lastSelectedButton = green2;
            }
        }

        AppCompatImageButton blue = view.findViewById(R.id.blue_1);
        blue.setOnClickListener(this::selectButton);
        if(getContext()!=null)
        {
            blue.setSelected(selectedColor == ContextCompat.getColor(getContext(),android.R.color.holo_blue_bright));
            if(blue.isSelected()){
                lastSelectedButton = blue;
            }
        }

        AppCompatImageButton blue2 = view.findViewById(R.id.blue_2);
        blue2.setOnClickListener(this::selectButton);
        if(getContext()!=null)
        {
            blue2.setSelected(selectedColor == ContextCompat.getColor(getContext(),android.R.color.holo_blue_dark));
            if(blue2.isSelected()){
                lastSelectedButton = blue2;
            }
        }

        AppCompatImageButton purple = view.findViewById(R.id.purple);
        purple.setOnClickListener(this::selectButton);
        if(getContext()!=null)
        {
            purple.setSelected(selectedColor == ContextCompat.getColor(getContext(),android.R.color.holo_purple));
            if(purple.isSelected()){
                lastSelectedButton = purple;
            }
        }

        AppCompatImageButton gray = view.findViewById(R.id.gray);
        gray.setOnClickListener(this::selectButton);
        if(getContext()!=null)
        {
            gray.setSelected(selectedColor == ContextCompat.getColor(getContext(),android.R.color.darker_gray));
            if(gray.isSelected()){
                lastSelectedButton = gray;
            }
        }
    }

    /**
     * Tracks the one swatch currently shown as selected, so the next tap can clear it. It stays
     * null until a pre-selection match or the first tap.
     */
    private View lastSelectedButton = null;

    /**
     * Clears the previous selection, reports the tapped view's default background-tint colour,
     * then marks the tapped view selected. Selection still moves when no listener is set or the
     * view has no tint list, but nothing is reported then.
     */
    private void selectButton(View view){
        if(lastSelectedButton!=null){
            lastSelectedButton.setSelected(false);
        }
        if(onColorPickedListener!=null){
            ColorStateList backgroundTintList = view.getBackgroundTintList();
            if(backgroundTintList!=null) {
                int color = backgroundTintList.getDefaultColor();
                Log.d("COLOR", "selectButton: " + color);
                onColorPickedListener.colorPicked(color);
            }
        }
        // Assigned after the clear above, so tapping the already-selected swatch clears it and
        // then selects it again, leaving it selected.
        lastSelectedButton = view;
        lastSelectedButton.setSelected(true);
    }

    /**
     * Only read in onViewCreated, so calling this after the view exists does not change the
     * highlighted swatch.
     */
    public void setSelectedColor(int avatarColor) {
        selectedColor = avatarColor;
    }

    public interface OnColorPickedListener{
        void colorPicked(int color);
    }

    private OnColorPickedListener onColorPickedListener;

    /**
     * Stored and read on each tap; setting null stops reports without affecting selection.
     */
    public void setOnColorPickedListener(OnColorPickedListener onColorPickedListener) {
        this.onColorPickedListener = onColorPickedListener;
    }
}
