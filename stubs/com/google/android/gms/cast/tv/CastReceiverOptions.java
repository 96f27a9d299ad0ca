// Stand-in for play-services-cast-tv's CastReceiverOptions (cast-tv is not served by any
// registry): the receiver's custom message namespaces and the check run on each launch request.
package com.google.android.gms.cast.tv;

import android.content.Context;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public final class CastReceiverOptions {

    private final List<String> customNamespaces;
    private final LaunchRequestChecker launchRequestChecker;

    private CastReceiverOptions(Builder builder) {
        customNamespaces = new ArrayList<>(builder.customNamespaces);
        launchRequestChecker = builder.launchRequestChecker;
    }

    /** Decides whether a launch request is accepted. */
    public interface LaunchRequestChecker {
        Task<Boolean> checkLaunchRequestSupported(CastLaunchRequest launchRequest);
    }

    public static final class Builder {
        private final List<String> customNamespaces = new ArrayList<>();
        private LaunchRequestChecker launchRequestChecker;

        public Builder(Context context) {
        }

        public Builder setCustomNamespaces(List<String> customNamespaces) {
            this.customNamespaces.clear();
            this.customNamespaces.addAll(customNamespaces);
            return this;
        }

        public Builder setLaunchRequestChecker(LaunchRequestChecker launchRequestChecker) {
            this.launchRequestChecker = launchRequestChecker;
            return this;
        }

        public CastReceiverOptions build() {
            return new CastReceiverOptions(this);
        }
    }
}
