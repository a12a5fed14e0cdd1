/*
 * Runnable whose kind selects one of four unrelated jobs, each casting host, extra and arg to
 * different types. Kind 0 shows a payment outcome on the member center screen. Kind 1 calls
 * endViewTransition for a view and then a() on arg. Kind 2 stores an executor and starts loading,
 * and on any throw passes the throwable to the callback and shuts the executor down. Any other
 * kind streams a PCM file to an AudioTrack in a loop until the player stops it.
 */
package app.pay;

import android.content.Context;
import android.media.AudioTrack;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.mivotix.brainrelax.databinding.ActivityMemberCenterBinding;
import com.mivotix.brainrelax.ui.acoustic.PlayerActivity;
import com.mivotix.brainrelax.ui.member.MemberCenterActivity;

import dialogs.ActivityDialogListener;

import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.ThreadPoolExecutor;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public final class PaymentTaskRunnable implements Runnable {
    public final int kind;
    public final Object host;
    public final Object extra;
    public final Object arg;

    public PaymentTaskRunnable(Object host, Object extra, Object arg, int kind) {
        this.kind = kind;
        this.host = host;
        this.extra = extra;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                MemberCenterActivity activity = (MemberCenterActivity) this.host;
                Plan plan = (Plan) this.extra;
                PayResult result = (PayResult) this.arg;
                ActivityMemberCenterBinding binding = activity.binding;
                // For every outcome, the pay button is enabled again and the plan redrawn before
                // the code branches on the result type.
                binding.btnMemberPay.setEnabled(true);
                activity.renderPlan(plan);
                if (result instanceof PayPaid) {
                    // Syncs the membership in the background, then tells the user
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO())), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MemberRefreshCoroutine(activity, plan, null));
                    androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(activity);
                    dialog.setTitle(2131887426);
                    dialog.setMessage(activity.getString(2131887425, plan.resolveName(activity)));
                    dialog.setPositiveButton(2131886210, new ActivityDialogListener(activity, 2));
                    // The dialog is not cancelable, so it closes only through its positive button.
                    dialog.setCancelable(false);
                    dialog.show();
                } else if (result instanceof PayCancelled) {
                    Toast.makeText(activity, 2131887399, Toast.LENGTH_SHORT).show();
                } else {
                    // Anything that is neither PayPaid nor PayCancelled is cast to PayFailed, so a
                    // new PayResult subtype would need its own branch here.
                    Toast.makeText(activity, ((PayFailed) result).message, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 1: {
                androidx.fragment.app.m_2 controller = (androidx.fragment.app.m_2) this.host;
                View view = (View) this.extra;
                androidx.fragment.app.i_2 animationInfo = (androidx.fragment.app.h_2) this.arg;
                controller.a.endViewTransition(view);
                animationInfo.a();
                return;
            }
            case 2: {
                n1.c_2 loader = (n1.c_2) this.host;
                h2.a_2 loaderCallback = (h2.a_2) this.extra;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) this.arg;
                try {
                    t1.r_2 config = e3.a_2.n((Context) loader.b);
                    // A null result becomes a RuntimeException so it takes the same catch path as
                    // any other failure.
                    if (config == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    t1.q_2 metadataLoader = (t1.q_2) config.a;
                    synchronized (metadataLoader.d) {
                        metadataLoader.f = executor;
                    }
                    config.a.b(new t1.l_2(loaderCallback, executor));
                } catch (Throwable e) {
                    // On any failure, the callback receives the throwable and the executor is shut
                    // down.
                    loaderCallback.C(e);
                    executor.shutdown();
                }
                return;
            }
            default: {
                File file = (File) this.host;
                PlayerActivity activity = (PlayerActivity) this.extra;
                AudioTrack track = (AudioTrack) this.arg;
                FileInputStream stream = null;
                try {
                    stream = new FileInputStream(file);
                    short[] buffer = new short[2048];
                    // Plays the PCM file over and over, reopening it at its end, until playback is stopped
                    playback:
                    while (true) {
                        while (true) {
                            // The loop rereads pcmStopped and pcmPaused from the activity on each
                            // pass, so another thread controls it by setting those flags.
                            if (activity.pcmStopped) {
                                break playback;
                            }
                            if (activity.pcmPaused) {
                                try {
                                    // While paused, the loop sleeps 80 ms between checks instead
                                    // of spinning, and an interrupt only ends the sleep early.
                                    Thread.sleep(80L);
                                } catch (InterruptedException ignored) {
                                }
                                continue;
                            }
                            int count = PlayerActivity.readPcm(stream, buffer);
                            // A count of zero or less is treated as end of file, which closes the
                            // stream and reopens the file from the start.
                            if (count <= 0) {
                                break;
                            }
                            activity.writePcm(track, buffer, count);
                        }
                        try {
                            stream.close();
                        } catch (Exception ignored) {
                        }
                        // The flag is checked again after closing, so a stop during the last chunk
                        // does not reopen the file.
                        if (activity.pcmStopped) {
                            break;
                        }
                        try {
                            stream = new FileInputStream(file);
                        } catch (Exception e) {
                            Log.e("PlayerActivity",
                                    "\u91cd\u65b0\u6253\u5f00PCM\u6587\u4ef6\u5931\u8d25: "
                                    + e.getMessage());
                            break;
                        }
                    }
                } catch (Exception e) {
                    // An exception from the first open or from reading is logged and ends the
                    // thread.
                    Log.e("PlayerActivity",
                            "PCM\u64ad\u653e\u7ebf\u7a0b\u9519\u8bef: " + e.getMessage());
                } finally {
                    // The stream is null only if the first open failed. Closing an already closed
                    // stream again is harmless, and any error from close is ignored.
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
                return;
            }
        }
    }
}
