// Stand-in for Google PAL's NonceLoader (IMA PAL is not served by any registry). There is no PAL
// service behind it, so every nonce request fails; callers then go on without a nonce.
package com.google.ads.interactivemedia.pal;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class NonceLoader {

    public NonceLoader(Context context, ConsentSettings consentSettings) {
    }

    public Task<NonceManager> loadNonceManager(NonceRequest request) {
        return Tasks.forException(new IllegalStateException("No PAL service in this build"));
    }
}
