/*
 * Shows one content item on a detail screen: its title, optional tags, an artwork image, an
 * HTML-formatted description and a share button. The item is written to the saved state in
 * onSaveInstanceState and read back in extractData under the same "extra_model" key, so both must
 * keep using that key. onViewCreated binds the views only when an item has been read by then;
 * otherwise the layout stays unfilled and the share button gets no listener.
 */
package com.raltavio.imagenesadventistas.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltavio.imagenesadventistas.R;
import com.raltavio.imagenesadventistas.TumaxMainActivity;
import com.raltavio.imagenesadventistas.model.ContentModel;
import com.raltavio.imagenesadventistas.ypylibs.fragment.YPYFragment;
import com.raltavio.imagenesadventistas.ypylibs.imageloader.GlideImageLoader;

import unnamed.FragmentDetailContentBinding;
import unnamed.ShareHelper;
import unnamed.TextFormatter;

public class FragmentDetailContent extends YPYFragment<FragmentDetailContentBinding> implements View.OnClickListener {

    private TumaxMainActivity activity;
    private ContentModel content;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("extra_model", content);
    }

    @Override
    public void extractData(Bundle savedInstanceState) {
        super.extractData(savedInstanceState);
        content = savedInstanceState.getParcelable("extra_model");
    }

    @Override
    protected FragmentDetailContentBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentDetailContentBinding.inflate(inflater);
    }

    @Override
    public void onViewCreated() {
        // The host is cast to TumaxMainActivity before binding because bindContent and the share
        // click both use it, and a different host would throw ClassCastException here.
        activity = (TumaxMainActivity) requireActivity();
        if (content != null) {
            bindContent();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_share) {
            ShareHelper.share(activity, content);
        }
    }

    private void bindContent() {
        viewBinding.btnShare.setOnClickListener(this);
        viewBinding.tvTitle.setText(content.getName());
        // TextUtils.isEmpty treats both null and "" as empty, and in that case the tags view is
        // removed from the layout instead of showing a blank line.
        if (!TextUtils.isEmpty(content.getTags())) {
            viewBinding.tvTags.setText(content.getTags());
        } else {
            viewBinding.tvTags.setVisibility(View.GONE);
        }
        // The model builds the artwork address from the endpoint string resource, and the loader
        // is then given that address together with a default drawable.
        String artwork = content.getArtWork(activity.getString(R.string.url_endpoint));
        GlideImageLoader.displayImage(activity, viewBinding.imgContent, artwork, R.drawable.ic_fav_content);
        String desc = content.getDes();
        viewBinding.tvDescription.setText(TextFormatter.fromHtml(desc));
    }

}
