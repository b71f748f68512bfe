/*
 * Builds one photo page from its arguments bundle. newInstance stores the path, title, caption and
 * caption state in the arguments, which outlive fragment recreation; the ImageCache goes in a
 * plain field, which does not. onCreateView inflates the page, fills in the texts and sets the
 * panel state without animation. It then loads the full photo from assets through Glide, with a
 * cached thumbnail as placeholder when one exists.
 */
package com.mivorio.dev707059.app787405;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * One page of the viewer: the photo, with its title and caption in a sliding panel.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String PATH = "path";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_SHOWN = "captions_shown";

    private ImageCache imageCache;
    private SlidingPanel captionPanel;

    public static PhotoViewerFragment newInstance(String path, String title, String caption, boolean captionsShown, ImageCache imageCache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(PATH, path);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTIONS_SHOWN, captionsShown);
        fragment.setArguments(args);
        // Not kept in the arguments, so a recreated fragment starts with null here and
        // onCreateView takes the singleton instead.
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        String path = args.getString(PATH);
        if (imageCache == null) {
            imageCache = ImageCache.getInstance(inflater.getContext());
        }
        View page = inflater.inflate(R.layout.photo_page, container, false);
        ImageView photo = page.findViewById(R.id.photo);
        ((TextView) page.findViewById(R.id.photo_title)).setText(args.getString(TITLE));
        ((TextView) page.findViewById(R.id.photo_caption)).setText(args.getString(CAPTION));
        captionPanel = page.findViewById(R.id.caption_panel);
        // No animation on first layout; only later changes through setCaptionVisibility may
        // animate.
        captionPanel.setExpanded(args.getBoolean(CAPTIONS_SHOWN), false);
        // A long press on the photo opens the context menu.
        registerForContextMenu(photo);

        // A thumbnail already in the cache stands in while the photo loads.
        Glide.with(this).load(Uri.parse("file:///android_asset/" + path))
                .placeholder(imageCache.loadDrawable(path, new ImageLoadRequest(photo, path)))
                .into(new ColorFilterImageTarget(photo, null));
        return page;
    }

    public void setCaptionVisibility(boolean shown, boolean animate) {
        // Written to the arguments first, so a page created or recreated later starts in the new
        // state. Before onCreateView the panel is null, and only the argument changes.
        getArguments().putBoolean(CAPTIONS_SHOWN, shown);
        if (captionPanel != null) {
            captionPanel.setExpanded(shown, animate);
        }
    }
}
