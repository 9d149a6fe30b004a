/*
 * Binds the item_certifcate_person layout, whose LinearLayout root holds a single TextView found
 * by the ID person_name. inflate builds the tree and hands it to bind, which either returns a
 * binding with both views set or throws a NullPointerException naming the absent ID.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gov.evvetia.pspd.mpc.R;

public final class ItemCertifcatePersonBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView personName;

    private ItemCertifcatePersonBinding(@NonNull LinearLayout rootView,
                                        @NonNull TextView personName) {
        this.rootView = rootView;
        this.personName = personName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCertifcatePersonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCertifcatePersonBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // False is always passed here, so the inflater returns the layout root. Attaching, when
        // asked for, happens through addView just after.
        @NonNull View root = inflater.inflate(R.layout.item_certifcate_person, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCertifcatePersonBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // With only one lookup, the failure path can only ever report R.id.person_name.
            id = R.id.person_name;
            TextView personName = ViewBindings.findChildViewById(rootView, id);
            if (personName == null) {
                break missingId;
            }

            // The cast requires rootView to be a LinearLayout; any other view type throws a
            // ClassCastException here.
            return new ItemCertifcatePersonBinding((LinearLayout) rootView, personName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
