/*
 * Lists saved groups and reports taps to a registered listener by adapter position. Each row shows
 * the group's name, a summary of its people and an avatar tinted in the group's color.
 * onCreateViewHolder saves the parent's context, and onBindViewHolder uses it for the people
 * summary, the dark-mode check and the tint.
 */
package gov.evvetia.pspd.mpc.ui.cbpform.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.LightingColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import gov.evvetia.pspd.mpc.data.GroupWithPeople;
import gov.evvetia.pspd.mpc.databinding.ItemSelectGroupBinding;
import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;

import java.util.List;

public class SelectGroupItemAdapter extends RecyclerView.Adapter<SelectGroupItemAdapter.ViewHolder> {

    private final List<GroupWithPeople> mValues;
    private Context context;
    /**
     * Optional; set through setOnGroupClickedListener and checked for null on each tap, so taps
     * made before registration do nothing.
     */
    private OnGroupClickedListener onGroupClickedListener;

    public interface OnGroupClickedListener {
        void onClick(int position);
    }

    public SelectGroupItemAdapter(List<GroupWithPeople> items) {
        mValues = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();

        return new ViewHolder(ItemSelectGroupBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);

        GroupWithPeople item = mValues.get(position);

        holder.groupName.setText(item.group.getGroupName());
        holder.groupPeople.setText(item.getPeopleSummary(context));

        int groupColor = holder.mItem.group.getGroupColor();

        // LightingColorFilter multiplies each pixel's RGB by the first color and adds the second,
        // ignoring both alphas. The multiplier's RGB is zero, so every pixel takes the group
        // color, while the drawable's own alpha keeps its shape.
        LightingColorFilter filter = new LightingColorFilter(0x80000000, groupColor);
        Drawable d = holder.groupAvatar.getDrawable();
        d.setColorFilter(filter);


        // Light mode gets a faint wash behind the avatar and dark mode a near-solid one. 255 * 0.1
        // truncates to alpha 25, and 255 * 0.9 truncates to 229.
        double alphaMultiplier;
        if(UtilityFunctions.isDarkMode(this.context)) {
            alphaMultiplier = 0.9;
        }
        else {
            alphaMultiplier = 0.1;
        }

        int colorWithAlpha = ColorUtils.setAlphaComponent(groupColor, (int)(255 * alphaMultiplier));
        holder.groupAvatar.setBackgroundTintList(ColorStateList.valueOf(colorWithAlpha));
        holder.groupAvatar.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);

        // holder.itemView here is the field this ViewHolder declares, the view bound as itemView,
        // not the base class's root view. The position is read when tapped, not captured at bind
        // time, so it stays current after items move.
        holder.itemView.setOnClickListener(v -> {
            if(this.onGroupClickedListener != null) {
                this.onGroupClickedListener.onClick(holder.getAdapterPosition());
            }
        });
    }

    public void setOnGroupClickedListener(OnGroupClickedListener onGroupClickedListener) {
        this.onGroupClickedListener = onGroupClickedListener;
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView groupName;
        public final TextView groupPeople;
        public ImageView groupAvatar;
        public GroupWithPeople mItem;
        public ConstraintLayout itemView;

        public ViewHolder(ItemSelectGroupBinding binding) {
            super(binding.getRoot());

            this.groupPeople = binding.groupPeople;
            this.groupName = binding.groupName;
            this.groupAvatar = binding.groupAvatar;
            this.itemView = binding.itemView;
        }

        @Override
        public String toString() {
            // Adds the group name, in quotes, to the base class's description of the holder.
            return super.toString() + " '" + groupName.getText() + "'";
        }
    }
}
