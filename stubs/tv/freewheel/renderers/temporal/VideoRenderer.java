// Stand-in for FreeWheel's VideoRenderer (not served by any registry): the SDK's own video ad
// renderer. The app only uses its class name.
package tv.freewheel.renderers.temporal;

public class VideoRenderer {
}
