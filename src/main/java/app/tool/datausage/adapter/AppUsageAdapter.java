/*
 * Lists apps with their data usage. Each row shows the app label, a size formatted in B, KB, MB or
 * GB, and the app icon, and a tap passes the entry to listener. The first time an entry is shown,
 * its icon loads on a background thread and is then kept on the entry. That result is posted back
 * to the main thread and shown only if the row still belongs to that app.
 */
package app.tool.datausage.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.storage.AppStorageEntry;
import app.utils.AppUtils;

import com.bumptech.glide.Glide;

import com.msc.speedtest.R;

import java.util.ArrayList;
import java.util.List;

public class AppUsageAdapter extends RecyclerView.Adapter<AppUsageAdapter.AppViewHolder> {

    public Context context;
    public List<AppStorageEntry> apps = new ArrayList<>();
    public AppClickListener listener;

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is taken from the parent so that binds can reach the package manager and
        // Glide. It is always set before any bind, because a holder is created first.
        context = parent.getContext();
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_app_data, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
        AppStorageEntry app = apps.get(position);
        holder.boundApp = app;
        // Drops an icon load still running for the app this holder showed before.
        Glide.with(context).clear(holder.iconView);

        PackageManager pm = context.getPackageManager();
        holder.nameView.setText(pm.getApplicationLabel(app.appInfo));
        // Sizes step up by 1024 and keep one decimal through roundDouble: 512 stays "512 B", 1536
        // becomes 1.5 KB, and 1572864 becomes 1536 KB and then 1.5 MB.
        StringBuilder fileSizeText = new StringBuilder(String.valueOf(app.storageSize) + " B");
        float size = app.storageSize;
        if (size >= 1024.0f) {
            float kb = size / 1024.0f;
            fileSizeText = new StringBuilder(AppUtils.roundDouble(kb, 1) + " KB");
            if (kb >= 1024.0f) {
                float mb = kb / 1024.0f;
                fileSizeText = new StringBuilder(AppUtils.roundDouble(mb, 1) + " MB");
                if (mb >= 1024.0f) {
                    fileSizeText = new StringBuilder(AppUtils.roundDouble(mb / 1024.0f, 1) + " GB");
                }
            }
        }
        holder.totalView.setText(fileSizeText);
        if(app.icon == null) {
            // The icon is fetched off the main thread once and cached in app.icon. Later binds use
            // the cache directly. Until then the row shows no icon, and a holder reused for another
            // app meanwhile does not take this one.
            holder.iconView.setImageDrawable(null);
            new Thread(() -> {
                try {
                    Drawable icon = context.getPackageManager().getApplicationIcon(app.appInfo.packageName);
                    // Written on the worker thread; later binds on the main thread read it to skip
                    // the lookup.
                    app.icon = icon;
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (holder.boundApp == app) Glide.with(context).load(icon).into(holder.iconView);
                    });
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e("appUsageAdapter", "onBindViewHolder: ", e);
                }
            }).start();
        } else {
            holder.iconView.setImageDrawable(app.icon);
        }

        // listener must be set before a row is tapped. Each bind replaces the click handler, so a
        // reused row reports the app it currently shows.
        holder.itemView.setOnClickListener(v -> listener.onAppClick(app));
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameView, totalView;
        /** The app this holder was last bound to. */
        public AppStorageEntry boundApp;

        public AppViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.imvAppIcon);
            nameView = view.findViewById(R.id.tvName);
            totalView = view.findViewById(R.id.tvTotal);
        }
    }

    public interface AppClickListener {
        void onAppClick(AppStorageEntry app);
    }
}
