// Stand-in for androidx.fragment's FragmentActivity (the real one needs androidx.core's R and
// resources): an Activity with a fragment manager and the activity result registry.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.app.ActivityOptionsCompat;

public class FragmentActivity extends Activity {
    private final FragmentManager fragmentManager = new FragmentManager(this);
    private int nextRequest;
    private final ActivityResultRegistry activityResultRegistry = new ActivityResultRegistry() {
        @Override
        public <I, O> void onLaunch(int requestCode, ActivityResultContract<I, O> contract, I input, ActivityOptionsCompat options) {
            // Unlike androidx, which posts a synchronous result to the main thread, this stub
            // delivers it before returning, ignores the options and sends even permission requests
            // through startActivityForResult.
            ActivityResultContract.SynchronousResult<O> result = contract.getSynchronousResult(FragmentActivity.this, input);
            if (result != null) {
                dispatchResult(requestCode, result.getValue());
            } else {
                startActivityForResult(contract.createIntent(FragmentActivity.this, input), requestCode);
            }
        }
    };

    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }

    public ActivityResultRegistry getActivityResultRegistry() {
        return activityResultRegistry;
    }

    public <I, O> ActivityResultLauncher<I> registerForActivityResult(ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        return activityResultRegistry.register("activity_rq#" + nextRequest++, contract, callback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!activityResultRegistry.dispatchResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (!fragmentManager.popBackStackImmediate()) {
            super.onBackPressed();
        }
    }
}
