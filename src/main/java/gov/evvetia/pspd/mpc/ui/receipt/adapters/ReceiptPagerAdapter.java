/*
 * Keeps ReceiptFragment instances in a list and hands them to ViewPager2 by index, so page count
 * and page order follow the addFragment calls made before the pager is shown.
 */
package gov.evvetia.pspd.mpc.ui.receipt.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import gov.evvetia.pspd.mpc.ui.receipt.ReceiptFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the old receipt pager: one ReceiptFragment per traveler, in the order added.
 */
public class ReceiptPagerAdapter extends FragmentStateAdapter {

    private static final String TAG = "ReceiptPagerAdapter";

    /**
     * Position n is the n-th fragment added, and the class offers no way to remove one.
     */
    private final List<ReceiptFragment> fragments = new ArrayList<>();

    public ReceiptPagerAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    public void addFragment(ReceiptFragment fragment) {
        fragments.add(fragment);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
