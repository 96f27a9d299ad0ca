// Stand-in for play-services-cast-tv's ReceiverOptionsProvider (cast-tv is not served by any
// registry): the app class, named in the manifest, that gives the receiver its options.
package com.google.android.gms.cast.tv;

import android.content.Context;

public interface ReceiverOptionsProvider {

    CastReceiverOptions getOptions(Context context);
}
