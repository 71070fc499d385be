/*
 * Shows the tools screen with two entries. Wi-Fi analysis goes through LocationPermissionHelper,
 * while data usage opens its activity directly. After a permission request with code 0, it opens
 * the analysis screen only if every requested permission was granted; a denial leaves the user
 * here with nothing opened.
 */
package app.tool.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.msc.speedtest.R;
import com.tt.newspeed.screen.tool.data_usage.DataUsageActivity;
import com.tt.newspeed.screen.tool.wifi_analysis.WifiAnalysisActivity;

import permissions.dispatcher.PermissionUtils;

public class ToolFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View views = inflater.inflate(R.layout.fragmnet_tool, container, false);

        views.findViewById(R.id.llAnalysis).setOnClickListener(
                v -> LocationPermissionHelper.requestLocationPermission(ToolFragment.this)
        );
        views.findViewById(R.id.llDataUsed).setOnClickListener(
                v -> startActivity(new Intent(getContext(), DataUsageActivity.class))
        );

        return views;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Code 0 matches the request made in LocationPermissionHelper, and any other code is
        // ignored.
        if (requestCode == 0 && PermissionUtils.verifyPermissions(grantResults)) {
            startActivity(new Intent(getActivity(), WifiAnalysisActivity.class));
        }
    }
}
