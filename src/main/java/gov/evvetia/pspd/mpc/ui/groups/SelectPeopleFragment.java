package gov.evvetia.pspd.mpc.ui.groups;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.PersonWithDocuments;
import gov.evvetia.pspd.mpc.ui.groups.adapters.SelectPeopleAdapter;

import java.util.List;

/**
 * Full-screen picker of a group's members (fragment_select_people). Each tap goes straight to
 * GroupActivity, which keeps the selection and its size limit.
 */
public class SelectPeopleFragment extends DialogFragment {

    public static final String TAG = "SelectPeopleFragment";

    private GroupActivity groupActivity;
    private List<PersonWithDocuments> personWithDocuments;

    public void setGroupActivity(GroupActivity groupActivity) {
        this.groupActivity = groupActivity;
    }

    public void setPersonWithDocuments(List<PersonWithDocuments> personWithDocuments) {
        this.personWithDocuments = personWithDocuments;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_people, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.baseline_close);
        toolbar.setNavigationOnClickListener(v -> dismiss());
        view.findViewById(R.id.dialog_done).setOnClickListener(v -> dismiss());

        SelectPeopleAdapter adapter = new SelectPeopleAdapter(personWithDocuments);
        adapter.setGroupActivity(groupActivity);
        adapter.hitMaxGroupSize(groupActivity.isHitMaxGroupSize());
        adapter.setOnPersonSelectListener((position, isSelected) -> {
            groupActivity.personSelected(position, isSelected);
            adapter.hitMaxGroupSize(groupActivity.isHitMaxGroupSize());
        });

        RecyclerView peopleList = view.findViewById(R.id.people_list);
        peopleList.setLayoutManager(new LinearLayoutManager(peopleList.getContext()));
        peopleList.setAdapter(adapter);
    }
}
