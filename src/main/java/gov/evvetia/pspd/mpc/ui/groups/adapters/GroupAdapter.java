/*
 * Shows a list of groups, each row with a tinted avatar, the group name and a summary of its
 * people, and passes row taps and remove taps to listeners that the owner sets. An edit mode,
 * switched by toggleEditMode, shows reorder and remove handles on every row by rebinding the whole
 * range. Dragging goes through an ItemTouchHelper that the owner hands in with setItemTouchHelper.
 * The adapter only calls startDrag, so moving items in the list is left to that helper's callback.
 * The list is held by reference, and setValues replaces it without calling any notify method.
 */
package gov.evvetia.pspd.mpc.ui.groups.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.LightingColorFilter;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import gov.evvetia.pspd.mpc.data.GroupWithPeople;
import gov.evvetia.pspd.mpc.databinding.ItemGroupBinding;
import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;

import java.util.ArrayList;
import java.util.List;

public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.ViewHolder> {

    private List<GroupWithPeople> mValues;
    private OnItemClickListener onItemClickListener;
    private OnItemDeletedListener onItemDeletedListener;
    /**
     * Set from the parent in onCreateViewHolder, so it is in place before any bind reads it for
     * the dark-mode check and the people summary.
     */
    private Context context;
    /**
     * Read on every bind, so a change only shows after a rebind, which toggleEditMode triggers.
     */
    private boolean inEditMode = false;
    private ItemTouchHelper itemTouchHelper;

    public GroupAdapter(List<GroupWithPeople> items) {
        mValues = items;
    }

    public interface OnItemClickListener {
        void onItemClick(long groupId);
    }

    public interface OnItemDeletedListener {
        void onItemDeleted(GroupWithPeople groupWithPeople, int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        context = parent.getContext();

        return new ViewHolder(ItemGroupBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);
        holder.groupName.setText(mValues.get(position).group.getGroupName());
        int groupColor = holder.mItem.group.getGroupColor();
        // Recolours the avatar drawable: the filter multiplies each pixel by the fixed first
        // argument and then adds the group colour, so the icon takes on that colour.
        LightingColorFilter colorFilter = new LightingColorFilter(0x80000000, groupColor);
        holder.groupAvatar.getDrawable().setColorFilter(colorFilter);
        // The background tint's alpha follows the theme: (int)(255 * 0.9) = 229 in dark mode and
        // (int)(255 * 0.1) = 25 otherwise, giving a nearly opaque tint in dark mode and a faint
        // one in light mode.
        int colorAlpha = ColorUtils.setAlphaComponent(groupColor, (int)(255 * (UtilityFunctions.isDarkMode(context) ? 0.9 : 0.1)));
        holder.groupAvatar.setBackgroundTintList(ColorStateList.valueOf(colorAlpha));
        holder.groupAvatar.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
        holder.groupPeople.setText(holder.mItem.getPeopleSummary(context));

        // A new listener is set on each bind and reads holder.mItem only when tapped, so a
        // recycled holder reports the group it was bound to last.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.mItem.group.groupId);
                }
            }
        });

        if(inEditMode){
            holder.reorder.setVisibility(View.VISIBLE);
            holder.remove.setVisibility(View.VISIBLE);
        }else{
            holder.reorder.setVisibility(View.GONE);
            holder.remove.setVisibility(View.GONE);
        }

        // Returning false leaves the touch unconsumed. The drag starts only on the first
        // finger-down, only in edit mode, and only once a touch helper has been set.
        holder.reorder.setOnTouchListener((v, event) -> {
            if(itemTouchHelper != null){
                if(event.getActionMasked() == MotionEvent.ACTION_DOWN){
                    if(inEditMode){
                        itemTouchHelper.startDrag(holder);
                    }
                }
            }

            return false;
        });

        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemDeletedListener != null) {
                    // The position is read at click time rather than captured at bind, so it
                    // reflects any moves made by dragging since the row was bound.
                    onItemDeletedListener.onItemDeleted(holder.mItem, holder.getAbsoluteAdapterPosition());
                }
            }
        });
    }

    public List<GroupWithPeople> getItems() {
        return mValues;
    }

    /**
     * Swaps the list reference only; the caller has to notify the adapter before the rows change
     * on screen.
     */
    public void setValues(ArrayList<GroupWithPeople> groupWithPeople) {
        mValues = groupWithPeople;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Marks every current row as changed, so each one is rebound and shows or hides its reorder
     * and remove handles for the new mode.
     */
    public void toggleEditMode(boolean isChecked) {
        inEditMode = isChecked;
        notifyItemRangeChanged(0, mValues.size());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView groupAvatar;
        public final TextView groupName;
        public final ConstraintLayout layout;
        public final TextView groupPeople;
        public GroupWithPeople mItem;
        public final ImageView reorder;
        public final ImageView remove;

        public ViewHolder(ItemGroupBinding binding) {
            super(binding.getRoot());
            groupAvatar = binding.groupAvatar;
            groupName = binding.groupName;
            layout = binding.layout;
            groupPeople = binding.groupPeople;
            reorder = binding.reorder;
            remove = binding.remove;
        }

        @Override
        public String toString() {
            return super.toString() + " '" + groupName.getText() + "'";
        }
    }

    public void setOnItemDeletedListener(OnItemDeletedListener onItemDeletedListener) {
        this.onItemDeletedListener = onItemDeletedListener;
    }

    public void setItemTouchHelper(ItemTouchHelper touchHelper) {
        itemTouchHelper = touchHelper;
    }
}
