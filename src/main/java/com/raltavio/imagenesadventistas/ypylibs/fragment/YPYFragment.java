/*
 * Base fragment that inflates a view binding through createBinding and offers no-op hooks for
 * loading, refreshing and back handling. onCreate passes a Bundle to extractData, onCreateView
 * builds the binding, onViewCreated calls the parameterless hook, and onDestroyView drops the
 * binding. The dataLoaded flag and sortType are plain state that subclasses and callers read and
 * set.
 */
package com.raltavio.imagenesadventistas.ypylibs.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

public abstract class YPYFragment<B extends ViewBinding> extends Fragment {

    protected B viewBinding;
    /**
     * Defaults to the concrete subclass's simple name, evaluated when the instance is constructed.
     */
    public String requestTag = getClass().getSimpleName();
    public int sortType;
    private boolean dataLoaded;

    protected abstract B createBinding(LayoutInflater inflater, ViewGroup container);

    public void onViewCreated() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved state bundle takes precedence, so after recreation the arguments are not passed
        // to extractData.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : getArguments();
        if (bundle != null) {
            extractData(bundle);
        }
    }

    public void extractData(Bundle bundle) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewBinding = createBinding(inflater, container);
        return viewBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreated();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the destroyed view hierarchy is not kept alive; viewBinding is null until the
        // next onCreateView, so subclasses must not use it in between.
        viewBinding = null;
    }

    public void startLoadData() {
    }

    public boolean isDataLoaded() {
        return dataLoaded;
    }

    public void setDataLoaded(boolean dataLoaded) {
        this.dataLoaded = dataLoaded;
    }

    public void notifyData() {
    }

    public void notifyItemData(int position) {
    }

    public void refreshIfNoAdapter() {
    }

    public boolean onBackPressed() {
        return false;
    }

    public boolean isCurrentTab() {
        // Treats any fragment that is not hidden as the current tab.
        return !isHidden();
    }

    public String getSourceTag() {
        return getTag();
    }

    public String getSourceType() {
        return getClass().getSimpleName();
    }
}
