/*
 * Lists saved photo collages in a two-column grid tab of the studio pager, and shows an empty
 * layout when none exist. The view is inflated and registered on the event bus in onCreateView.
 * The grid and presenter are set up in onActivityCreated, and the presenter's loadResults, called
 * from onResume, answers through showResults. A delete confirmed through pickerLauncher posts a
 * DeleteEvent, and onDeleteEvent reloads the grid for every DeleteEvent received while the view
 * exists.
 */
package com.valrerex.musicvideomaker.mystudio;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.activity.result.contract.ActivityResultContracts;

import bus.EventBusRegistrar;

import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.materiallibrary.view.TintImageView;
import com.valrerex.musicvideomaker.mystudio.adapter.PhotoCollageResultListAdapter;

import java.io.Serializable;
import java.util.List;

import views.PhotoCollageResultView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import events.DeleteEvent;

public class PhotoCollageResultFragment extends ResultFragment implements PhotoCollageResultView {
    private presenters.PhotoCollageResultPresenter presenter;
    private RecyclerView resultListView;
    private PhotoCollageResultListAdapter adapter;
    private LinearLayout emptyLayout;
    /**
     * Handed to the adapter in setupResultList; handlePickerResult receives what it returns.
     */
    private ActivityResultLauncher<IntentSenderRequest> pickerLauncher;

    public PhotoCollageResultFragment() {
        // Must be registered before the fragment is created, which the constructor guarantees; a
        // later call to registerForActivityResult throws.
        this.pickerLauncher = this.registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), result -> PhotoCollageResultFragment.handlePickerResult(result));
    }

    /**
     * Uses no fragment state, so it can be static. Any result other than RESULT_OK, for example a
     * dismissed dialog, triggers no reload.
     */
    private static void handlePickerResult(ActivityResult result) {
        // OK: the user confirmed the media store's delete request; the tabs reload as after a direct delete.
        if (result.getResultCode() == Activity.RESULT_OK) {
            new DeleteEvent().post();
        }
    }

    private void initViews() {
        this.setupResultList();

        this.initPresenter();
    }

    private void initPresenter() {
        this.presenter = new presenters.PhotoCollageResultPresenter(this);
    }

    private void setupResultList() {
        // Runs from onActivityCreated through initViews. These ids belong to fragment_photo_collage_result, which
        // onCreateView inflates.
        this.resultListView = (RecyclerView) this.requireView().findViewById(com.valrerex.musicvideomaker.R.id.photo_collage_result_list_view);

        // Two items per row, so seven collages take four rows with one item in the last.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.requireActivity(), 2);
        this.resultListView.setLayoutManager(gridLayoutManager);

        // set adapter
        this.adapter = new PhotoCollageResultListAdapter(this.requireActivity(), this.pickerLauncher);
        this.resultListView.setAdapter(this.adapter);

        this.emptyLayout = (LinearLayout) this.requireView().findViewById(com.valrerex.musicvideomaker.R.id.empty_layout);
    }

    public static PhotoCollageResultFragment newInstance() {
        return new PhotoCollageResultFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered on every onCreateView and unregistered in onDestroyView. Keep them paired so one view is never
        // registered twice.
        EventBusRegistrar.register(this);
        View rootView = inflater.inflate(com.valrerex.musicvideomaker.R.layout.fragment_photo_collage_result, container, false);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusRegistrar.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Results are reloaded on every onResume call and are not cached here.
        this.presenter.loadResults();
    }

    @Override
    public void showResults(List<Serializable> entities) {
        // A null list and an empty list both go to the else branch. There the adapter is not
        // updated and keeps its previous items behind the hidden list. INVISIBLE, unlike GONE,
        // keeps the list's space.
        if (entities != null && entities.size() > 0) {
            this.resultListView.setVisibility(View.VISIBLE);
            this.emptyLayout.setVisibility(View.INVISIBLE);
            this.adapter.setItems(entities);
        }
        else {
            this.resultListView.setVisibility(View.INVISIBLE);
            this.emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getTitle() {
        // Taken from the application context rather than the fragment, so it works whether or not
        // the fragment is attached; the activity shows it as the page title.
        return MusicVideoMakerApplication.getContext().getString(com.valrerex.musicvideomaker.R.string.main_photo_collage);
    }

    @Override
    public View createTabView(ViewGroup container) {
        // The container is used only for layout params with attachToRoot false, and the tab strip
        // adds the returned view. Only the icon drawable differs from the other result tabs.
        View rootView = LayoutInflater.from(MusicVideoMakerApplication.getContext()).inflate(com.valrerex.musicvideomaker.R.layout.result_tab_view, container, false);

        TintImageView iconView = (TintImageView) rootView.findViewById(com.valrerex.musicvideomaker.R.id.icon_view);
        iconView.setImageResource(com.valrerex.musicvideomaker.R.drawable.my_studio_photo_collage);

        return rootView;
    }

    /**
     * Delivered on the UI thread by MAIN, so views may be touched. The music video, photo collage
     * and photo freestyle fragments all subscribe, so one delete reloads each that has a view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteEvent(DeleteEvent event) {
        this.presenter.loadResults();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so requireView() works in setupResultList, and the presenter is
        // created before onResume uses it.
        this.initViews();
    }
}
