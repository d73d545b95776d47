// Stand-in for androidx.hilt:hilt-work (refused by the registry in every version tried): the
// factory that makes one kind of worker from its context and parameters.
package androidx.hilt.work;

import android.content.Context;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

public interface WorkerAssistedFactory<T extends ListenableWorker> {
    T create(Context appContext, WorkerParameters parameters);
}
