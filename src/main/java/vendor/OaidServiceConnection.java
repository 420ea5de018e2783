package vendor;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import java.util.concurrent.LinkedBlockingQueue;

/** Hands the bound service's binder to the thread that waits for it. */
public final class OaidServiceConnection implements ServiceConnection {
    public final int kind;
    /**
     * Capacity one: offer drops a second binder while the first is still waiting.
     */
    private final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);

    public OaidServiceConnection(int kind) {
        this.kind = kind;
    }

    /**
     * Runs on the main thread, so it only hands the binder over and never blocks.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        binders.offer(service);
    }

    /**
     * A disconnect leaves any queued binder in place.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    /** Blocks until the binder arrives; never call it on the main thread. */
    public IBinder awaitBinder() throws InterruptedException {
        // No timeout: if the service never connects, the caller blocks until interrupted.
        return binders.take();
    }
}
