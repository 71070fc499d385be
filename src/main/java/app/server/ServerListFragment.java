/*
 * Shows the list of available servers and sends the chosen one back to the main screen. servers
 * and currentServer must be set before onCreateView runs, since both are read there without null
 * checks. onCreateView hands servers to a ServerAdapter. A background thread then finds the entry
 * whose field 5 matches currentServer's field 5, ignoring case, and posts to the main thread to
 * highlight it and scroll to it. Tapping a row passes that server to MainActivity's speedFragment
 * and removes this fragment. The back view only removes the fragment.
 */
package app.server;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.msc.speedtest.R;
import com.tt.newspeed.screen.main.MainActivity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class ServerListFragment extends Fragment {
    public View btnBack;
    public List<String> currentServer;
    public RecyclerView recyclerView;
    public List<List<String>> servers;
    public ServerAdapter serverAdapter;

    /**
     * Removes this fragment through the activity's fragment manager without passing on any server.
     * The view argument is unused, and getActivity must be non-null here.
     */
    public void onBackClicked(View view) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(this);
        transaction.commit();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View root = layoutInflater.inflate(R.layout.fragmnet_server, viewGroup, false);
        this.recyclerView = root.findViewById(R.id.reServer);
        View backView = root.findViewById(R.id.btnBack);
        this.btnBack = backView;
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ServerListFragment.this.onBackClicked(view);
            }
        });
        this.serverAdapter = new ServerAdapter();
        this.serverAdapter.onServerClickListener = new ServerAdapter.OnServerClickListener() {
            @Override
            public void onServerClick(List<String> list) {
                ServerListFragment.this.onServerSelected(list);
            }
        };
        // The adapter gets this same list object, not a copy, so later changes to servers appear
        // after the next notify call.
        this.serverAdapter.servers = this.servers;
        this.serverAdapter.notifyDataSetChanged();
        // Vertical, and the list is not reversed.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        this.recyclerView.setAdapter(this.serverAdapter);
        // Find the current server off the main thread, then select and scroll to it
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The scan stops at the first match, so with duplicate names the earliest row
                // wins; with no match nothing is selected.
                int i = 0;
                while (true) {
                    // i2 is a final copy so that the posted Runnable can capture the matching
                    // index.
                    final int i2 = i;
                    if (i2 < ServerListFragment.this.servers.size()) {
                        if (ServerListFragment.this.servers.get(i2).get(5).equalsIgnoreCase(ServerListFragment.this.currentServer.get(5))) {
                            // Adapter and RecyclerView calls belong on the main thread, so the
                            // result is posted to the main looper instead of being applied on this
                            // thread.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // setSelectedIndex redraws the old and new rows, then
                                    // scrollToPosition brings the selected row into view.
                                    ServerListFragment.this.serverAdapter.setSelectedIndex(i2);
                                    ServerListFragment.this.recyclerView.scrollToPosition(i2);
                                }
                            });
                            return;
                        }
                        i = i2 + 1;
                    } else {
                        return;
                    }
                }
            }
        }).start();
        return root;
    }

    /**
     * When the fragment is detached, getActivity returns null and the tap is ignored. Otherwise
     * the host is cast to MainActivity, which throws if the host is some other activity.
     */
    public final void onServerSelected(List<String> list) {
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            // The server is handed over before removal, so the speed screen already has it when
            // this list goes away.
            mainActivity.speedFragment.setServer(list);
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(this);
            transaction.commit();
        }
    }
}
