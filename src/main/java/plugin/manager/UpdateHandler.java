/*
 * Handles messages on the given looper's thread and calls the service's checkUpdate for what == 1.
 * Every other code is dropped without effect.
 */
package plugin.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qihoo.appstore.plugin.manager.service.UpdateService;

/**
 * Runs the service's update check when the periodic message 1 comes due.
 */
public final class UpdateHandler extends Handler {
    public final UpdateService service;

    public UpdateHandler(UpdateService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            service.checkUpdate();
        }
    }
}
