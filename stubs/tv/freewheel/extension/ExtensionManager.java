// Stand-in for FreeWheel's ExtensionManager (not served by any registry): loads an ad SDK
// extension by class name into a context. The stand-in has no extensions, so loading does nothing.
package tv.freewheel.extension;

import tv.freewheel.ad.AdContext;

public final class ExtensionManager {

    private ExtensionManager() {
    }

    public static void loadExtension(String className, AdContext adContext)
            throws ClassNotFoundException, InstantiationException, IllegalAccessException {
    }
}
