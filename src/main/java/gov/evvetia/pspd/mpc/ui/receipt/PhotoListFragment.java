/*
 * Shows a three-column grid of travelers for photo review, built from the PersonInfo list passed
 * in the arguments. In onCreate, each person's id is looked up through the hosting
 * PhotoReviewActivity's view model and turned into a PersonOnTrip. That list is handed to
 * PhotoReviewAdapter in onCreateView. refresh reads the result intent from the photo capture flow
 * and swaps the updated traveler in at the reported position.
 */
package gov.evvetia.pspd.mpc.ui.receipt;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.PersonInfo;
import gov.evvetia.pspd.mpc.data.PersonWithDocuments;
import gov.evvetia.pspd.mpc.models.PersonOnTrip;
import gov.evvetia.pspd.mpc.ui.receipt.adapters.PhotoReviewAdapter;

import java.util.ArrayList;
import java.util.List;

public class PhotoListFragment extends Fragment {
    private static final String ARG_COLUMN_COUNT = "column-count";

    private int mColumnCount = 1;
    private RecyclerView recyclerView;
    private PhotoReviewAdapter photoReviewAdapter;
    private List<PersonOnTrip> personOnTripList = new ArrayList<>();

    /**
     * Column count and person list go into the arguments so they are still there when the fragment
     * is recreated.
     */
    public static PhotoListFragment newInstance(int columnCount, ArrayList<PersonInfo> person) {
        PhotoListFragment fragment = new PhotoListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        args.putSerializable("PERSON_LIST", person);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host must be a PhotoReviewActivity; people with no matching record are skipped, so
        // grid positions can differ from argument list positions.
        if (getArguments() != null && getActivity() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
            List<PersonInfo> personList = (List<PersonInfo>)
                    getArguments().getSerializable("PERSON_LIST");
            for(PersonInfo person : personList){
                List<PersonWithDocuments> peopleWithDocuments =
                        ((PhotoReviewActivity)getActivity()).getPersonInfoViewModel()
                                .getPersonWithDocuments(person.id);
                if(!peopleWithDocuments.isEmpty()){
                    PersonWithDocuments temp = peopleWithDocuments.get(0);
                    PersonOnTrip new_p = new PersonOnTrip(temp.personInfo, temp.documentInfoList, getContext());
                    personOnTripList.add(new_p);
                }
            }
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_review_list, container, false);

        // The grid is set up only when the layout root is itself a RecyclerView.
        if (view instanceof RecyclerView) {
            view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;

            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);

            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    int position = parent.getChildAdapterPosition(view);
                    // A negative position means the view has no adapter position, so it gets no
                    // offsets.
                    if (position < 0) {
                        outRect.left = 0;
                        outRect.right = 0;
                        outRect.top = 0;
                        outRect.bottom = 0;
                    } else {
                        // Offsets are in pixels. Column 0 gets left 16 and right 5, column 1 gets
                        // left 11 and right 10, and column 2 gets left 6 and right 16. Only the
                        // first row gets top spacing; every item gets bottom spacing.
                        int spacing = 16;
                        int columnIndex = position % 3;
                        outRect.left = spacing - columnIndex * spacing / 3;
                        outRect.right = (columnIndex + 1) * spacing / 3;
                        if (position < 3) {
                            outRect.top = spacing;
                        }
                        outRect.bottom = spacing;
                    }
                }
            });

            photoReviewAdapter = new PhotoReviewAdapter(personOnTripList);
            recyclerView.setAdapter(photoReviewAdapter);
        }
        return view;
    }

    /**
     * Expects the result intent from PhotoCaptureActivity with TRAVELER_ID and
     * UPDATE_PHOTO_POSITION. The record is read again so the new photo shows, and only that item
     * is rebound. It must run after onCreateView, since it uses photoReviewAdapter.
     */
    public void refresh(Intent data){
        if(getActivity() instanceof  PhotoReviewActivity && data != null){
            long updateId = data.getLongExtra("TRAVELER_ID", -1);
            int updatePosition = data.getIntExtra("UPDATE_PHOTO_POSITION", personOnTripList.size());
            List<PersonWithDocuments> peopleWithDocuments =
                    ((PhotoReviewActivity)getActivity()).getPersonInfoViewModel()
                            .getPersonWithDocuments(updateId);
            if(!peopleWithDocuments.isEmpty()){
                PersonWithDocuments temp = peopleWithDocuments.get(0);
                PersonOnTrip new_p = new PersonOnTrip(temp.personInfo, temp.documentInfoList, getContext());
                personOnTripList.set(updatePosition, new_p);
                photoReviewAdapter.notifyItemChanged(updatePosition);
            }
        }
    }
}
