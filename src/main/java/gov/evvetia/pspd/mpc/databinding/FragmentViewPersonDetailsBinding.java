/*
 * Binds the person-details layout by inflating R.layout.fragment_view_person_details, finding
 * fifteen child views by resource ID, and keeping them in final public fields next to the
 * FrameLayout root. Callers get a binding either from inflate, which inflates the tree and then
 * calls bind, or from bind directly on a view that is already inflated. bind checks the IDs in a
 * fixed order and stops at the first one it cannot find. It then throws a NullPointerException
 * that names that ID, so a binding object exists only when every view was found. The fields are
 * set once in the private constructor and never change.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.ui.misc.BadgeCounter;
import gov.evvetia.pspd.mpc.ui.misc.OnboardingListItem;
import gov.evvetia.pspd.mpc.ui.misc.TravelerAvatar;

public final class FragmentViewPersonDetailsBinding implements ViewBinding {
    /**
     * Top of the inflated tree and the value getRoot returns. bind casts its argument to
     * FrameLayout, so a view of another type ends in a ClassCastException at the constructor call,
     * after all fifteen lookups have succeeded.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView addCircle;

    @NonNull
    public final ConstraintLayout addMembershipId;

    @NonNull
    public final TextView age;

    @NonNull
    public final TextView dob;

    @NonNull
    public final ImageView ineligibleDocumentsChevron;

    @NonNull
    public final BadgeCounter invalidCounter;

    @NonNull
    public final LinearLayout invalidDocumentsHeader;

    @NonNull
    public final TextView membershipId;

    @NonNull
    public final LinearLayout membershipIdSection;

    @NonNull
    public final OnboardingListItem noModifications;

    @NonNull
    public final TextView sex;

    @NonNull
    public final TravelerAvatar travelerAvatar;

    @NonNull
    public final FrameLayout travelerDocuments;

    @NonNull
    public final TextView travelerName;

    @NonNull
    public final LinearLayout ttpSection;

    /**
     * Private, so an instance can only come from bind, which calls this only after every lookup
     * has returned a view. The constructor stores the references as given and does no checks of
     * its own.
     */
    private FragmentViewPersonDetailsBinding(@NonNull FrameLayout rootView,
                                             @NonNull ImageView addCircle, @NonNull ConstraintLayout addMembershipId,
                                             @NonNull TextView age, @NonNull TextView dob,
                                             @NonNull ImageView ineligibleDocumentsChevron,
                                             @NonNull BadgeCounter invalidCounter,
                                             @NonNull LinearLayout invalidDocumentsHeader,
                                             @NonNull TextView membershipId,
                                             @NonNull LinearLayout membershipIdSection,
                                             @NonNull OnboardingListItem noModifications, @NonNull TextView sex,
                                             @NonNull TravelerAvatar travelerAvatar,
                                             @NonNull FrameLayout travelerDocuments,
                                             @NonNull TextView travelerName,
                                             @NonNull LinearLayout ttpSection) {
        this.rootView = rootView;
        this.addCircle = addCircle;
        this.addMembershipId = addMembershipId;
        this.age = age;
        this.dob = dob;
        this.ineligibleDocumentsChevron = ineligibleDocumentsChevron;
        this.invalidCounter = invalidCounter;
        this.invalidDocumentsHeader = invalidDocumentsHeader;
        this.membershipId = membershipId;
        this.membershipIdSection = membershipIdSection;
        this.noModifications = noModifications;
        this.sex = sex;
        this.travelerAvatar = travelerAvatar;
        this.travelerDocuments = travelerDocuments;
        this.travelerName = travelerName;
        this.ttpSection = ttpSection;
    }

    /**
     * Meets the ViewBinding contract by returning the same FrameLayout that bind received.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attachment, so the result is a detached tree
     * that the caller must add to a container itself.
     */
    @NonNull
    public static FragmentViewPersonDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always passes false to LayoutInflater and attaches afterwards with addView. If
     * LayoutInflater did the attaching, it would return the parent rather than the layout's own
     * root, and bind would then look up IDs under the wrong view. The parent still supplies layout
     * params during inflation even when attachToParent is false.
     */
    @NonNull
    public static FragmentViewPersonDetailsBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent,
                                                           boolean attachToParent) {
        @NonNull View root = inflater.inflate(R.layout.fragment_view_person_details, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, which therefore requires a non-null
            // parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentViewPersonDetailsBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after any break it still holds the ID whose
        // lookup failed. For example, if the dob view is absent, id equals R.id.dob when control
        // reaches the error path.
        int id;
        // Each lookup either succeeds and moves on to the next, or breaks out of this block at
        // once. Later IDs are not checked after one fails, and the only normal exit is the return
        // at the end.
        missingId: {
            id = R.id.add_circle;
            ImageView addCircle = ViewBindings.findChildViewById(rootView, id);
            if (addCircle == null) {
                break missingId;
            }

            id = R.id.add_membership_id;
            ConstraintLayout addMembershipId = ViewBindings.findChildViewById(rootView, id);
            if (addMembershipId == null) {
                break missingId;
            }

            id = R.id.age;
            TextView age = ViewBindings.findChildViewById(rootView, id);
            if (age == null) {
                break missingId;
            }

            id = R.id.dob;
            TextView dob = ViewBindings.findChildViewById(rootView, id);
            if (dob == null) {
                break missingId;
            }

            id = R.id.ineligible_documents_chevron;
            ImageView ineligibleDocumentsChevron = ViewBindings.findChildViewById(rootView, id);
            if (ineligibleDocumentsChevron == null) {
                break missingId;
            }

            id = R.id.invalid_counter;
            BadgeCounter invalidCounter = ViewBindings.findChildViewById(rootView, id);
            if (invalidCounter == null) {
                break missingId;
            }

            id = R.id.invalid_documents_header;
            LinearLayout invalidDocumentsHeader = ViewBindings.findChildViewById(rootView, id);
            if (invalidDocumentsHeader == null) {
                break missingId;
            }

            id = R.id.membership_id;
            TextView membershipId = ViewBindings.findChildViewById(rootView, id);
            if (membershipId == null) {
                break missingId;
            }

            id = R.id.membership_id_section;
            LinearLayout membershipIdSection = ViewBindings.findChildViewById(rootView, id);
            if (membershipIdSection == null) {
                break missingId;
            }

            id = R.id.no_modifications;
            OnboardingListItem noModifications = ViewBindings.findChildViewById(rootView, id);
            if (noModifications == null) {
                break missingId;
            }

            id = R.id.sex;
            TextView sex = ViewBindings.findChildViewById(rootView, id);
            if (sex == null) {
                break missingId;
            }

            id = R.id.traveler_avatar;
            TravelerAvatar travelerAvatar = ViewBindings.findChildViewById(rootView, id);
            if (travelerAvatar == null) {
                break missingId;
            }

            id = R.id.traveler_documents;
            FrameLayout travelerDocuments = ViewBindings.findChildViewById(rootView, id);
            if (travelerDocuments == null) {
                break missingId;
            }

            id = R.id.traveler_name;
            TextView travelerName = ViewBindings.findChildViewById(rootView, id);
            if (travelerName == null) {
                break missingId;
            }

            id = R.id.ttp_section;
            LinearLayout ttpSection = ViewBindings.findChildViewById(rootView, id);
            if (ttpSection == null) {
                break missingId;
            }

            return new FragmentViewPersonDetailsBinding((FrameLayout) rootView, addCircle,
                    addMembershipId, age, dob, ineligibleDocumentsChevron, invalidCounter,
                    invalidDocumentsHeader, membershipId, membershipIdSection, noModifications, sex,
                    travelerAvatar, travelerDocuments, travelerName, ttpSection);
        }
        // getResourceName turns the numeric id into its full package:type/entry name, so the
        // message shows which view is absent from the layout.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means no caller ever holds a binding with a null
        // field, which is what lets every public field be marked NonNull.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
