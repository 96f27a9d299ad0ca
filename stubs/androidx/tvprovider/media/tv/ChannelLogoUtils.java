// Stand-in for androidx.tvprovider's ChannelLogoUtils (androidx.tvprovider:tvprovider), which the
// project's registries do not serve: writes a channel's logo to the TV provider.
package androidx.tvprovider.media.tv;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.tv.TvContract;
import android.net.Uri;

import java.io.IOException;
import java.io.OutputStream;

public final class ChannelLogoUtils {

    private ChannelLogoUtils() {
    }

    /** Stores the bitmap as the channel's PNG logo; false when the provider cannot take it. */
    public static boolean storeChannelLogo(Context context, long channelId, Bitmap logo) {
        Uri logoUri = TvContract.buildChannelLogoUri(channelId);
        try (OutputStream out = context.getContentResolver().openOutputStream(logoUri)) {
            if (out == null) {
                return false;
            }
            boolean written = logo.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return written;
        } catch (IOException | SecurityException e) {
            return false;
        }
    }
}
