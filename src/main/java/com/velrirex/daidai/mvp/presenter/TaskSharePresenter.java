/*
 * Task loading is bracketed by the view's showLoading and hideLoading. reportShared sends the
 * share report and reloads the tasks whatever the outcome. The permission tasks ask through
 * RxPermissions and then read the actual grant state to set a button's enabled flag and text, so
 * the button follows the system setting rather than the dialog's answer.
 */
package com.velrirex.daidai.mvp.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.widget.Button;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.velrirex.daidai.bean.EveryDayTaskBean;
import com.velrirex.daidai.http.callback.EveryDayTaskCallback;
import com.velrirex.daidai.http.callback.StringCallback;
import com.velrirex.daidai.mvp.contract2.TaskView;
import com.velrirex.daidai.network.ApiConstants;
import com.velrirex.daidai.network.HttpClient;
import com.velrirex.daidai.util.UiUtils;
import com.velrirex.daidaia.R;

import okhttp3.Call;

/**
 * Loads the daily tasks for the task screen, and runs the tasks done on the device: sharing, and
 * granting the contacts and location permissions.
 */
public class TaskSharePresenter {

    private TaskView view;

    public TaskSharePresenter(TaskView view) {
        this.view = view;
    }

    /**
     * Loads the task list behind the view's loading dialog.
     */
    public void loadTasks() {
        // The loading dialog stays until either callback ends it.
        view.showLoading();
        HttpClient.get().url(ApiConstants.buildUrl(ApiConstants.TASKS_PATH)).build().execute(new EveryDayTaskCallback() {
            @Override
            public void onSuccess(EveryDayTaskBean bean, int code) {
                view.hideLoading();
                view.showTaskList(bean);
            }

            @Override
            public void onError(Call call, String msg, int code) {
                view.hideLoading();
                UiUtils.showToast(msg);
            }
        });
    }

    /**
     * After a share: reports it, then loads the tasks again so the share task shows its new state.
     */
    public void reportShared() {
        // Both outcomes reload the tasks, so the list is refreshed even when the report fails.
        HttpClient.post().url(ApiConstants.buildUrl("api/users/shared")).build().execute(new StringCallback() {
            @Override
            public void onSuccess(String response, int code) {
                loadTasks();
            }

            @Override
            public void onError(Call call, String msg, int code) {
                loadTasks();
            }
        });
    }

    /**
     * The location task: asks for the permission, then shows the button's state.
     */
    public void requestLocation(final Button button) {
        requestThenRefresh(button, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * The contacts task: asks for the permission, then shows the button's state.
     */
    public void requestContacts(final Button button) {
        requestThenRefresh(button, Manifest.permission.READ_CONTACTS);
    }

    /**
     * The refresh methods show the current grant state without prompting the user.
     */
    public void refreshLocationButton(Button button) {
        refreshButton(button, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public void refreshContactsButton(Button button) {
        refreshButton(button, Manifest.permission.READ_CONTACTS);
    }

    private void requestThenRefresh(final Button button, final String permission) {
        // view.getContext() must be an Activity, or the cast throws ClassCastException; for a
        // single permission RxPermissions emits one boolean.
        new RxPermissions((Activity) view.getContext()).request(permission).subscribe(granted -> {
            if (!granted) {
                // A refusal shows a toast; the button is refreshed either way.
                UiUtils.showToast("未获得权限，请在设置中打开");
            }
            refreshButton(button, permission);
        });
    }

    /**
     * A granted permission shows the task as completed; otherwise it can still be done.
     */
    private void refreshButton(Button button, String permission) {
        // Reads the real grant state: granted disables the button and shows the completed text,
        // while not granted leaves it enabled with the uncompleted text so the task can be tried
        // again.
        boolean granted = ContextCompat.checkSelfPermission(view.getContext(), permission) == PackageManager.PERMISSION_GRANTED;
        button.setEnabled(!granted);
        button.setText(view.getContext().getString(granted ? R.string.completed_text : R.string.unCompleted_text));
    }
}
