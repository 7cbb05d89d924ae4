/*
 * Shows the photo template results as a tab. onCreateView inflates the layout and joins the event
 * bus, onActivityCreated sets up the grid, adapter and presenter, and each onResume asks the
 * presenter to load data, which comes back through showItems as either the grid or the empty
 * layout. Every DeleteEvent received between onCreateView and onDestroyView triggers the same
 * reload. A delete confirmation started through the launcher ends in onIntentResult, which posts a
 * DeleteEvent on success, so a confirmed delete refreshes the list through that same event path.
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

import bus.EventBusRegistrar;

import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.materiallibrary.view.TintImageView;
import com.valrerex.musicvideomaker.mystudio.adapter.PhotoTemplateResultListAdapter;

import androidx.activity.result.contract.ActivityResultContracts;

import events.DeleteEvent;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import presenter.PhotoTemplateResultPresenter;

import ui.ResultListView;

public class PhotoTemplateResultFragment extends ResultFragment implements ResultListView {

    private RecyclerView recyclerView;
    private PhotoTemplateResultListAdapter adapter;
    private LinearLayout emptyLayout;

    private PhotoTemplateResultPresenter presenter;

    /**
     * Set in a field initializer because AndroidX requires registerForActivityResult to be called
     * before the fragment is created; the launcher is handed to the adapter, and its results
     * arrive in onIntentResult.
     */
    private ActivityResultLauncher<IntentSenderRequest> launcher = registerForActivityResult(
            new ActivityResultContracts.StartIntentSenderForResult(),
            PhotoTemplateResultFragment::onIntentResult);

    /**
     * Runs from onActivityCreated. The view lookups need the layout from onCreateView to be in place.
     */
    private void initViews() {
        setupRecyclerView();
        initPresenter();
    }

    /**
     * The presenter gets this fragment as its ResultListView; this runs after setupRecyclerView,
     * so the views that showItems touches are already looked up when onResume first calls
     * loadData.
     */
    private void initPresenter() {
        this.presenter = new PhotoTemplateResultPresenter(this);
    }

    /**
     * requireView throws if onCreateView has not returned a view yet, which is why this waits for
     * onActivityCreated. The GridLayoutManager's span count of 2 is the grid the adapter's rows
     * are laid out in, and the adapter gets this fragment's launcher rather than one of its own.
     */
    private void setupRecyclerView() {
        recyclerView = (RecyclerView) requireView().findViewById(R.id.photo_template_result_list_view);
        GridLayoutManager layoutManager = new GridLayoutManager(requireActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PhotoTemplateResultListAdapter(requireActivity(), launcher);
        recyclerView.setAdapter(adapter);
        emptyLayout = (LinearLayout) requireView().findViewById(R.id.empty_layout);
    }

    public static PhotoTemplateResultFragment newInstance() {
        return new PhotoTemplateResultFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView. DeleteEvent refreshes arrive only between the two
        // calls.
        EventBusRegistrar.register(this);
        return inflater.inflate(R.layout.fragment_photo_template_result, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusRegistrar.unregister(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every onResume call, not only the first one, so the list is fetched again each
        // time.
        presenter.loadData();
    }

    @Override
    public void showItems(List<Serializable> items) {
        // A null or empty list hides the grid and shows the empty layout, but the adapter is not
        // cleared and keeps the items it last held; INVISIBLE rather than GONE keeps both views'
        // space in the layout.
        if (items != null && items.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.INVISIBLE);
            adapter.setItems(items);
        } else {
            recyclerView.setVisibility(View.INVISIBLE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getTitle() {
        // Reads the string through the application instance, so the title does not depend on the
        // fragment being attached to an activity.
        return MusicVideoMakerApplication.getInstance().getString(R.string.main_photo_template);
    }

    @Override
    public View createTabView(ViewGroup parent) {
        // Inflated with the application context and attachToRoot false, so the returned view is
        // not yet a child of parent.
        LayoutInflater inflater = LayoutInflater.from(MusicVideoMakerApplication.getInstance());
        View view = inflater.inflate(R.layout.result_tab_view, parent, false);
        TintImageView iconView = view.findViewById(R.id.icon_view);
        iconView.setImageResource(R.drawable.my_studio_photo_template);
        return view;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////EventBus/////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////////

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteEvent(DeleteEvent event) {
        // ThreadMode.MAIN delivers this on the main thread, so the reload may touch views; it
        // fires for any DeleteEvent posted while the fragment is registered, including the one
        // onIntentResult posts.
        presenter.loadData();
    }

    /**
     * Static, so it holds no reference to a fragment instance and reaches the list only through
     * the event bus; a cancelled or any other non-OK result posts nothing and the list stays as
     * loaded.
     */
    private static void onIntentResult(ActivityResult result) {
        // OK: the user confirmed the media store's delete request; the tabs reload as after a direct delete.
        if (result.getResultCode() == Activity.RESULT_OK) {
            new DeleteEvent().post();
        }
    }
}
