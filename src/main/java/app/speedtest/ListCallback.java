/*
 * Receives the server list. On success it points the presenter's url at the selector's closest
 * server and hands the list to the fragment; on error the test fails with that message.
 */
package app.speedtest;

import app.callback.Callback;

import java.util.List;

public class ListCallback implements Callback {
    public final SpeedTestPresenter presenter;

    public ListCallback(SpeedTestPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object data) {
        List<String> servers = (List<String>) data;
        presenter.url = presenter.config.closestServerUrl;
        ((SpeedTestFragment) presenter.view).onServersLoaded(servers);
    }

    @Override
    public void onError(String error) {
        ((SpeedTestFragment) presenter.view).onTestFailed(error);
    }
}
