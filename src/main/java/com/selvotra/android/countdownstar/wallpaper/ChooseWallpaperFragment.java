package com.selvotra.android.countdownstar.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.selvotra.android.countdownstar.R;
import com.selvotra.android.countdownstar.data.AppDatabase;
import com.selvotra.android.countdownstar.data.Wallpaper;
import com.selvotra.android.countdownstar.support.ImageUtils;

import java.util.List;

/**
 * Lists every wallpaper's thumbnail. A tap ends the host activity with that wallpaper's id as an
 * OK result.
 */
public class ChooseWallpaperFragment extends Fragment {

    private AppDatabase database;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        database = AppDatabase.getInstance(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_wallpaper, container, false);

        RecyclerView recyclerView = view.findViewById(R.id.wallpaper_recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(new WallpaperAdapter(database.wallpaperDao().getAll()));

        return view;
    }

    private class WallpaperAdapter extends RecyclerView.Adapter<WallpaperViewHolder> {

        private final List<Wallpaper> wallpapers;

        WallpaperAdapter(List<Wallpaper> wallpapers) {
            this.wallpapers = wallpapers;
        }

        @Override
        public WallpaperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            return new WallpaperViewHolder(inflater.inflate(R.layout.list_item_wallpaper, parent, false));
        }

        @Override
        public void onBindViewHolder(WallpaperViewHolder holder, int position) {
            holder.bind(wallpapers.get(position));
        }

        @Override
        public int getItemCount() {
            return wallpapers.size();
        }
    }

    private class WallpaperViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ImageView thumbnailView;

        private Wallpaper wallpaper;

        WallpaperViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            thumbnailView = itemView.findViewById(R.id.wallpaper_thumbnail);
        }

        void bind(Wallpaper wallpaper) {
            this.wallpaper = wallpaper;

            // The same thumbnail sources as the event list: the bundled "_thumbnail" drawable, the
            // custom file's thumbnail (made on first use), else the bundled blue bokeh one.
            RequestBuilder<Drawable> request;
            if (wallpaper.isDefault()) {
                String thumbName = wallpaper.getFilename().replaceAll("\\.\\w+", "_thumbnail");
                int resourceId = getResources().getIdentifier(thumbName, "drawable", getContext().getPackageName());
                request = Glide.with(getContext()).load(resourceId);
            } else if (wallpaper.getFile(getContext()).exists()) {
                if (!wallpaper.getThumbnailFile(getContext()).exists()) {
                    ImageUtils.saveWallpaperThumbnail(wallpaper, getContext());
                }
                request = Glide.with(getContext()).load(wallpaper.getThumbnailFilePath(getContext()));
            } else {
                int resourceId = getResources().getIdentifier("blue_bokeh_thumbnail", "drawable", getContext().getPackageName());
                request = Glide.with(getContext()).load(resourceId);
            }
            request.into(thumbnailView);
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            intent.putExtra("com.example.android.countdownstar.wallpaper_id", wallpaper.getId());
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }
}
